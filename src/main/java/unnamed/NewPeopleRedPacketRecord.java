/*
 * Keeps a single boolean flag in SharedPrefsHelper storage through one shared INSTANCE; setTaken
 * writes true and then commits.
 */
package unnamed;

import android.app.Activity;

import com.quavafen.stepaward.business.utils.SharedPrefsHelper;

/**
 * 新人红包的领取状态
 */
public class NewPeopleRedPacketRecord {

    public static final NewPeopleRedPacketRecord INSTANCE = new NewPeopleRedPacketRecord();

    /**
     * The preference key; any code that reads the flag must use this same string.
     */
    private static final String KEY_NEW_PEOPLE_RED_PACKET_TAKEN = "new_people_red_packet_taken";

    /**
     * 记下新人红包已领取
     */
    public void setTaken(Activity activity) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(activity);
        prefs.putBoolean(KEY_NEW_PEOPLE_RED_PACKET_TAKEN, true);
        prefs.commit();
    }
}
