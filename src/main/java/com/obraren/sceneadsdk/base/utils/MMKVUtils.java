package com.obraren.sceneadsdk.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.oOooO00;

public class MMKVUtils {
    private static String CURRENT_PROCESS_SUFFIX;

    private static void checkCurrentProcessSuffix() {
        if (CURRENT_PROCESS_SUFFIX != null) {
            return;
        }
        final String currentProcessName = ProcessUtils.getCurrentProcessName();
        if (!currentProcessName.contains(oOooO00.oO0oo00O(""))) {
            CURRENT_PROCESS_SUFFIX = "";
            return;
        }

        CURRENT_PROCESS_SUFFIX = currentProcessName.replaceAll(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O("")) + oOooO00.oO0oo00O("") ;
    }

    public static MMKV mmkvWithID(String mmapID) {
        checkCurrentProcessSuffix();
        return MMKV.mmkvWithID(CURRENT_PROCESS_SUFFIX + mmapID);
    }
}
