/*
 * Drives RedPacketResultViewModel directly and reads its LiveData values: the formatted amount
 * with its double flag, and the visibility of the double-video button as the network state
 * changes.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Pair;

/** What the red packet result screen shows, as its view model works it out. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketResultViewModelTest {

    @Test
    public void theAmountHasTwoDecimalsAndCarriesTheDoubleFlag() {
        RedPacketResultViewModel vm = new RedPacketResultViewModel();
        // 1.234 becomes 1.23, cut to two decimals, and before initData the flag is false.
        vm.updateAmount("1.234");
        assertEquals(new Pair<>("1.23", false), vm.getLiveAmount().getValue());
        vm.initData(true);
        // After initData(true), 2 becomes 2.00 and the flag is true.
        vm.updateAmount("2");
        assertEquals(new Pair<>("2.00", true), vm.getLiveAmount().getValue());
    }

    @Test
    public void theDoubleVideoButtonNeedsTheNetwork() {
        RedPacketResultViewModel vm = new RedPacketResultViewModel();
        vm.processDifferentEcpm();
        // Robolectric starts with a connected network, so the button shows.
        assertEquals(View.VISIBLE, (int) vm.getLiveIvDoubleMovieVisible().getValue());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info reads as no connection, so the next call hides the button.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        vm.processDifferentEcpm();
        assertEquals(View.GONE, (int) vm.getLiveIvDoubleMovieVisible().getValue());
    }
}
