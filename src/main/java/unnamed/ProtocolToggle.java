/*
 * A WakeupListener whose setEnable passes the flag to com.mob.u640.ק and then sends a stat tagged
 * with getType().
 */
package unnamed;

import com.xmbranch.app.CipherUtils;

public class ProtocolToggle extends WakeupListener {

    @Override
    protected String getType() {
        return CipherUtils.decrypt("");
    }

    @Override
    public void setEnable(boolean enable) {

        com.mob.u640.ק(enable, null);

        sendStat(CipherUtils.decrypt(""), getType());
    }
}
