/*
 * Reads an Android system property through reflection on android.os.SystemProperties.get(String,
 * String), returning the caller's default whenever the lookup fails.
 */
package unnamed;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public static String get(String key, String defaultValue) {
        String result = defaultValue;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            result = (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
