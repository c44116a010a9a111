/*
 * Stores the web and API server addresses in a private SharedPreferences file and caches each one
 * in a static field. A getter reads preferences only while its cache is empty, falling back to a
 * fixed default address. A setter writes with commit and then updates its cache.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 环境配置
 *
 */
public class ServerEnvironment {

    public static final String PREFS_NAME = "switch_environment_file";

    public static final String WEB_SERVER_KEY = "web_server";
    private static String cachedWebServer;

    public static final String API_SERVER_KEY = "api_server";
    private static String cachedApiServer;

    public static String getWebServer(Context context) {
        // An empty value counts as uncached. If an empty string is saved, every call reads
        // preferences again.
        if (!TextUtils.isEmpty(cachedWebServer)) {
            return cachedWebServer;
        }
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        cachedWebServer = preferences.getString(WEB_SERVER_KEY, "http://test.example/");
        return cachedWebServer;
    }

    public static void setWebServer(Context context, String webServer) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // commit blocks until the write finishes, and its boolean result is ignored. The cache is
        // updated even if the write fails.
        preferences.edit().putString(WEB_SERVER_KEY, webServer).commit();
        cachedWebServer = webServer;
    }

    public static String getApiServer(Context context) {
        if (!TextUtils.isEmpty(cachedApiServer)) {
            return cachedApiServer;
        }
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // Works the same way as getWebServer, with its own key and cache field.
        cachedApiServer = preferences.getString(API_SERVER_KEY, "http://test.example/");
        return cachedApiServer;
    }

    public static void setApiServer(Context context, String apiServer) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(API_SERVER_KEY, apiServer).commit();
        cachedApiServer = apiServer;
    }
}
