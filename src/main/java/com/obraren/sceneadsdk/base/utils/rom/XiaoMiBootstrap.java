package com.obraren.sceneadsdk.base.utils.rom;

import android.os.Build;

import com.obraren.step_obraren.oOooO00;

import java.lang.reflect.Method;

final class XiaoMiBootstrap {

    private static final String TAG = oOooO00.oO0oo00O("");

    private static Object sVmRuntime;
    private static Method setHiddenApiExemptions;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Method forName = Class.class.getDeclaredMethod(oOooO00.oO0oo00O(""), String.class);
                Method getDeclaredMethod = Class.class
                        .getDeclaredMethod(oOooO00.oO0oo00O(""), String.class, Class[].class);

                Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, oOooO00.oO0oo00O(""));
                Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass,
                        oOooO00.oO0oo00O(""), (Object[]) null);
                setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass,
                        oOooO00.oO0oo00O(""), new Class[]{String[].class});

                sVmRuntime = getRuntime.invoke(null);
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    /**
     * @param signature 部分类签名
     * @return 是否豁免成功
     */
    public static boolean exempt(String signature) {
        return exempt(new String[]{signature});
    }

    public static boolean exemptAll() {
        return exempt(new String[]{oOooO00.oO0oo00O("")});
    }

    public static boolean exempt(String... signature) {
        if (sVmRuntime != null && setHiddenApiExemptions != null) {
            try {
                setHiddenApiExemptions.invoke(sVmRuntime, new Object[]{signature});
                return true;
            } catch (Throwable e) {
                // ignore
            }
        }
        return false;
    }
}
