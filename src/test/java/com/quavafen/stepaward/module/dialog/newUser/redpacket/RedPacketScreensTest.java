/*
 * Opens the new-user screens with Robolectric and steps the paused main looper by hand to check
 * countdowns, ads, closing and the points where a screen stops. The result screen runs against the
 * test backend, which is started per test and stopped after each one. The other screens need no
 * server.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialogB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendStandIn;
import backend.MainLooper;
import backend.Records;

/** The new-user flow's screens, started with the extras their routes would carry. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketScreensTest {

    /**
     * One backend per test instance; tearDown stops it after every test, including tests that
     * never started it.
     */
    private final BackendStandIn server = new BackendStandIn();

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void newPeoplePacketCountsDownShowsItsAdAndClosesOnTheFinger() {
        NewPeopleRedPacketDialog activity = Robolectric.buildActivity(NewPeopleRedPacketDialog.class).setup().get();
        // Just over one second in, the countdown has ticked once and reads 7, one below the eight
        // seconds after which the screen closes by itself.
        idleFor(1100);
        assertEquals("7", ((TextView) activity.findViewById(R.id.new_people_tv_time)).getText().toString());
        View ad = activity.findViewById(R.id.new_people_flow_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());

        View finger = activity.findViewById(R.id.new_people_lottie_finger);
        assertEquals(View.VISIBLE, finger.getVisibility());
        // Tapping the finger finishes the screen at once, ahead of the countdown.
        finger.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newPeoplePacketClosesByItselfAfterEightSeconds() {
        NewPeopleRedPacketDialog activity = Robolectric.buildActivity(NewPeopleRedPacketDialog.class).setup().get();
        // 8100 ms is just past the eight-second countdown.
        idleFor(8100);
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs a screen against the stand-in backend, which already holds a reward of 1.5 for the new user.
     * It runs in Robolectric's legacy graphics (its default) to reach the code past the screen's font
     * line: native graphics, as a device, refuses its empty font asset name in onCreate.
     */
    private RedPacketResultDialog openResult() throws Exception {
        // The server starts before the screen is built, so the screen's first request reaches it.
        server.start(RuntimeEnvironment.getApplication());
        // Seeds the reward under the named field for that API path; the screen later shows it with
        // two decimals, so 1.5 appears as 1.50.
        Records.store("currency-service-api/api/newUser/redPacket", "rewardCoid", "1.5");
        // The intent carries 0.30 as the amount extra, but the value shown comes from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketResultDialog.class).putExtra("", "0.30");
        return Robolectric.buildActivity(RedPacketResultDialog.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void redPacketResultShowsTheRewardFromTheServerAndCloses() throws Exception {
        RedPacketResultDialog activity = openResult();
        TickerView amount = activity.findViewById(R.id.red_packet_tv_amount);
        // The ticker animates towards its value, so the test waits until the text reads 1.50
        // rather than checking at once.
        MainLooper.await(() -> "1.50".equals(amount.getText()));
        // the flow ad has shown, so the double button and the close button are out
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_packet_group_double).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.red_packet_group_loading).getVisibility());

        activity.findViewById(R.id.red_packet_iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redPacketDoubleStopsAtItsHiddenRoute() throws Exception {
        RedPacketResultDialog activity = openResult();
        // A short idle lets the screen's posted start-up tasks run before the click.
        idleFor(100);
        assertThrows(RuntimeException.class, () -> activity.findViewById(R.id.red_packet_layout_double_movie).performClick());
    }

    @Test
    public void guideRewardShowsTheRewardThenStopsAtItsHiddenAnimation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideRewardStartDialogB.class).putExtra("", "0.30");
        // Only create runs here, so the views can be checked before the screen is attached.
        ActivityController<GuideRewardStartDialogB> controller = Robolectric.buildActivity(GuideRewardStartDialogB.class, intent).create();
        GuideRewardStartDialogB activity = controller.get();
        assertEquals("0.30", ((TextView) activity.findViewById(R.id.rmb_num)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.close_bt).getVisibility());
        // its Lottie animation, set once the screen is attached, has an empty asset name: Lottie fails to parse it
        // on its own thread and throws on the main thread, while the screen shows or soon after
        assertThrows(IllegalStateException.class, () -> {
            controller.start().resume().visible();
            // Each round advances the looper 100 ms and sleeps 20 ms of real time, giving Lottie's
            // own thread time to fail and post back: up to 10 s of looper time and 2 s of real
            // time in all.
            for (int i = 0; i < 100; i++) {
                idleFor(100);
                Thread.sleep(20);
            }
        });
    }
}
