/*
 * Opens MainActivity under Robolectric and exercises its dialogs: the exit prompt behind the back
 * key, the gold pig and step rewards, calendar reminder removal and the new-user reward. The test
 * ad loads only when the main looper is idled, and it shows a text view starting with AD. Tests
 * therefore idle before they check an ad or press a button that needs one. Listener callbacks and
 * EventBus posts are collected into lists and compared in order. The step reward test also reads
 * the granted record back from the test backend.
 */
package com.quavafen.stepaward.module.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.NewUserRewardEvent;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog;
import com.quavafen.stepaward.module.dialog.stepReward.StepRewardDialog;
import com.quavafen.stepaward.module.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.BackendStandIn;
import backend.MainLooper;
import unnamed.CalendarHelper;
import unnamed.ServerEnvironment;

/** The reward and exit dialogs, opened from the app's main screen, with the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private MainActivity activity;
    /**
     * Callbacks from every dialog in a test land here in the order they fire.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every task posted to the main looper, which gives the test ad its chance to load and
     * show.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each callback adds its own entry, with the cancel flag spelled out, so order and flags can
     * be compared as strings.
     */
    private AwardDialogListener recording() {
        return new AwardDialogListener() {
            @Override
            public void onRewarded() {
                calls.add("rewarded");
            }

            @Override
            public void onDismiss(boolean canceled) {
                calls.add("dismiss " + canceled);
            }
        };
    }

    /** The stand-in's banner placeholder, once the ad has loaded and been shown. */
    private static void assertAdShownIn(ViewGroup container) {
        // Expects exactly one child, the ad's text view; a container that is still empty fails
        // here.
        assertEquals(1, container.getChildCount());
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().startsWith("AD"));
    }

    @Test
    public void backKeyAsksBeforeExitAndExitClosesTheApp() {
        // The back key raises the exit prompt rather than finishing straight away.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitConfirmDialog);
        // Idling lets the ad load; the width check that follows expects 300 dp in pixels, for
        // example 600 at a density of 2.0.
        idle();
        assertAdShownIn(dialog.findViewById(R.id.ad_container));
        // inflated with no parent, the layout keeps its width through its minimum width
        assertEquals(Math.round(300 * activity.getResources().getDisplayMetrics().density),
                dialog.getWindow().getDecorView().getWidth());

        // Cancel here means leave: it dismisses the prompt and finishes the activity.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogsReceiveStopsAtItsHiddenRoute() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // no retain activity is configured, so it routes to a hidden (empty) path, which ARouter refuses
        assertThrows(RuntimeException.class, () -> dialog.findViewById(R.id.btn_receive).performClick());
    }

    @Test
    public void goldPigRewardsOnClaimAndReportsACancel() {
        // The first dialog is idled so its ad shows before the reward button; the second is
        // cancelled without idling.
        GoldPigAwardDialog claimed = new GoldPigAwardDialog(activity);
        claimed.setDismissListener(recording());
        claimed.show();
        idle();
        assertAdShownIn(claimed.findViewById(R.id.fl_ad_container));
        claimed.findViewById(R.id.tv_gold_pig_reward_btn).performClick();

        GoldPigAwardDialog canceled = new GoldPigAwardDialog(activity);
        canceled.setDismissListener(recording());
        canceled.show();
        canceled.findViewById(R.id.tv_gold_pig_cancel_btn).performClick();

        // Claiming gives rewarded and then a non-cancel dismiss; the cancel button gives a cancel
        // dismiss.
        assertEquals(List.of("rewarded", "dismiss false", "dismiss true"), calls);
        assertFalse(claimed.isShowing() || canceled.isShowing());
    }

    @Test
    public void stepRewardGrantsTheCoinsAfterTheVideo() throws Exception {
        // Started on the activity and stopped in finally, so a failing assertion still shuts the
        // server down.
        BackendStandIn server = new BackendStandIn();
        server.start(activity);
        try {
            // Grants 30 coins for 1000 steps, with the text that the dialog shows as a toast once
            // the reward has been granted.
            StepRewardDialog dialog = new StepRewardDialog(activity, 30, 1000, "+30 coins");
            dialog.setListener(new StepRewardDialog.RewardListener() {
                @Override
                public void onDismiss() {
                    calls.add("dismiss");
                }

                @Override
                public void onVideoFinish() {
                    calls.add("video");
                }
            });
            dialog.show();
            dialog.findViewById(R.id.watch_video_btn).performClick();
            // The grant goes through the backend, so the test waits for the toast instead of
            // checking at once.
            MainLooper.await(() -> "+30 coins".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(List.of("video", "dismiss"), calls);
            assertFalse(dialog.isShowing());

            // the server holds the granted reward
            List<String> got = new ArrayList<>();
            // Asks the backend for the step reward route; the Success callback adds the raw
            // response body.
            GETNetRequest.requestBuilder(activity).Url(ServerEnvironment.getApiServer(activity)
                    + "currency-service-api/api/step/reward").Success(got::add).build().request();
            MainLooper.await(() -> !got.isEmpty());
            JSONObject[] record = {new JSONObject(got.get(0)).getJSONObject("data")};
            assertEquals(30, record[0].getInt("coin"));
            assertEquals(1000, record[0].getInt("stepNum"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void deleteCalendarTipsDeletesTheAppsRemindersOnceAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds one key in the store that the dialog reads, as if the app had written that
        // reminder itself.
        app.getSharedPreferences("calendar_reminders", Context.MODE_PRIVATE).edit()
                .putStringSet("event_keys", Set.of("Walk reminder")).commit();
        // With both calendar permissions granted, the delete runs without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        DeleteCalendarTipsDialog dialog = new DeleteCalendarTipsDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.dialog_delete_image_comfirm).performClick();

        // The delete goes to the events table's content URI.
        assertEquals(CalendarContract.Events.CONTENT_URI,
                shadowOf(app.getContentResolver()).getDeletedUris().get(0));
        assertTrue(CalendarHelper.getEventKeys().isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteCalendarTipsAsksForTheCalendarPermissionOnUtilcodesScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // each test is a new process: utilcode keeps the first test's application otherwise
        Utils.init(app);
        app.getSharedPreferences("calendar_reminders", Context.MODE_PRIVATE).edit()
                .putStringSet("event_keys", Set.of("Walk reminder")).commit();
        DeleteCalendarTipsDialog dialog = new DeleteCalendarTipsDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.dialog_delete_image_comfirm).performClick();
        // Idling lets the permission request start its activity.
        idle();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), ask.getComponent().getClassName());
        // resolveActivity is non-null only when the manifest declares the utilcode activity, so
        // the request can really open.
        assertNotNull(app.getPackageManager().resolveActivity(ask, 0));
    }

    @Test
    public void deleteCalendarTipsClosesWhenTheAppWroteNoReminders() {
        DeleteCalendarTipsDialog dialog = new DeleteCalendarTipsDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.dialog_delete_image_comfirm).performClick();
        // With no stored keys, the dialog just closes and deletes nothing.
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getDeletedUris().isEmpty());
    }

    /**
     * Filled by onReward from EventBus posts while the test is registered.
     */
    private final List<NewUserRewardEvent> rewards = new ArrayList<>();

    /**
     * EventBus finds this method through the annotation and by default calls it on the posting
     * thread.
     */
    @Subscribe
    public void onReward(NewUserRewardEvent event) {
        rewards.add(event);
    }

    @Test
    public void newUserRewardIsPostedAfterTheAdCloses() throws Exception {
        // The default bus is shared across tests, so the test unregisters in finally.
        EventBus.getDefault().register(this);
        try {
            NewUserRewardDialog dialog = new NewUserRewardDialog(activity, "0.3");
            dialog.show();
            // not loaded yet: a hint and no ad
            dialog.findViewById(R.id.bottom_btn).performClick();
            assertTrue(rewards.isEmpty());

            idle();
            assertEquals("0.3", ((TextView) dialog.findViewById(R.id.rmb_num)).getText().toString());
            assertAdShownIn(dialog.findViewById(R.id.ad_content_layout));
            dialog.findViewById(R.id.bottom_btn).performClick();
            // One second of looper time lets the test ad close, after which the reward is posted
            // and the dialog dismissed.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

            assertEquals(1, rewards.size());
            // The event's extras carry the amount as the same string the dialog was given.
            assertEquals("0.3", rewards.get(0).getExtra().getString(""));
            assertFalse(dialog.isShowing());

            // with no network the ad fails, and the button hands out the reward without it
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, the test ad fails to load.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            NewUserRewardDialog offline = new NewUserRewardDialog(activity, "0.5");
            offline.show();
            idle();
            offline.findViewById(R.id.bottom_btn).performClick();
            // With no ad to wait for, the reward is posted during the click itself.
            assertEquals(2, rewards.size());
            assertFalse(offline.isShowing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
