package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MMKV, whose native core does not load on a JVM: each MMKV id is kept in
 * SharedPreferences of the same name. Like MMKV, a key holds one value of any type, read back as the
 * type asked for. Only the members the app calls.
 */
public class MMKV {

    public static final int MULTI_PROCESS_MODE = 2;

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static Context context;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * The native core's loader form: this stand-in has no native library and no Context to keep
     * its values in, so it asks for initialize(Context).
     */
    public static String initialize(String rootDir, LibLoader loader) {
        throw new UnsupportedOperationException("MMKV stand-in: call initialize(Context)");
    }

    /**
     * The mode is ignored: unlike MMKV's multi-process mode, SharedPreferences does not keep
     * values in step between processes.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Integer ? (Integer) value != 0 : value instanceof Boolean ? (Boolean) value : defValue;
    }

    public int getInt(String key, int defValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Integer ? (Integer) value : value instanceof Boolean ? ((Boolean) value ? 1 : 0) : defValue;
    }

    public MMKV putBoolean(String key, boolean value) {
        preferences.edit().remove(key).putBoolean(key, value).apply();
        return this;
    }

    public MMKV putInt(String key, int value) {
        preferences.edit().remove(key).putInt(key, value).apply();
        return this;
    }
}
