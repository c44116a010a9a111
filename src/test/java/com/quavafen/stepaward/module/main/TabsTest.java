/*
 * Opens MainActivity, idles the main looper so that the first tab loads, and drives the tab bar by
 * child position: 1 is the video tab, 2 the drink tab, 3 the classify tab and 0 the mine tab. The
 * video fragment is first in the support fragment manager, and the drink fragment is second once
 * its tab has been opened.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private MainActivity activity;
    private ViewGroup tabBar;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabBar = activity.findViewById(R.id.main_tab_bar);
        // Idling runs the tasks that setup posted, so the first tab's content has loaded before
        // each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVideoTabShowsTheContentPageOnceLoaded() {
        // The video tab at position 1 is selected on start.
        assertTrue(tabBar.getChildAt(1).isSelected());
        View progress = activity.findViewById(R.id.progressBar2);
        assertEquals(View.GONE, progress.getVisibility());
        // The content text is the first child of the progress bar's parent.
        ViewGroup page = (ViewGroup) progress.getParent();
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().startsWith("Short video content"));
    }

    @Test
    public void theDrinkTabCountsTodaysCupsAndEachTabIsToldWhenItShows() {
        Fragment video = activity.getSupportFragmentManager().getFragments().get(0);
        tabBar.getChildAt(2).performClick();
        // Switching tabs posts its fragment work, so the looper is idled before the drink page is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabBar.getChildAt(2).isSelected());
        activity.findViewById(R.id.btn_drink).performClick();
        activity.findViewById(R.id.btn_drink).performClick();
        assertEquals("2 cups of water today", ((TextView) activity.findViewById(R.id.tv_drink_cups)).getText().toString());

        Fragment drink = activity.getSupportFragmentManager().getFragments().get(1);
        // While the drink tab shows, the video fragment's visible hint is false until its tab is
        // picked again.
        assertFalse(video.getUserVisibleHint());
        tabBar.getChildAt(1).performClick();
        assertTrue(video.getUserVisibleHint());
        assertFalse(drink.getUserVisibleHint());
        // the drink tab hands its hint to its inner page
        assertFalse(drink.getChildFragmentManager().getFragments().get(0).getUserVisibleHint());
    }

    @Test
    public void theClassifyTabStopsAtItsHiddenRoute() {
        // its page is looked up by an empty ARouter path, which ARouter refuses
        assertThrows(RuntimeException.class, () -> tabBar.getChildAt(3).performClick());
    }

    @Test
    public void theMineTabStopsAtItsHiddenColour() {
        // its view parses an empty colour for the sign-in tip
        assertThrows(StringIndexOutOfBoundsException.class, () -> tabBar.getChildAt(0).performClick());
    }
}
