/*
 * Lazy singleton over the step_award preferences file that keeps one Editor for its whole life.
 * The put methods only queue changes in that shared editor. commit writes every queued change from
 * every caller at once; until then, the get methods return the previously stored values.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences: put之后commit才写入
 */
public class SharedPrefsHelper {

    private static final String NAME = "step_award";
    private static SharedPrefsHelper instance;

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private SharedPrefsHelper(Context context) {
        // Uses the application context, so the singleton keeps no reference to the Activity or
        // Service that first called getInstance.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * synchronized so two threads cannot create separate instances; later calls ignore their
     * context argument.
     */
    public static synchronized SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        // Writes synchronously on the calling thread and empties the queue, so the next commit
        // carries only newer puts.
        editor.commit();
    }
}
