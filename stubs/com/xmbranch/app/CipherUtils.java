package com.xmbranch.app;

/** Stand-in for the app's string-hiding call: it returns its argument unchanged and decodes nothing. */
public final class CipherUtils {
    public static String decrypt(String s) {
        return s;
    }
}
