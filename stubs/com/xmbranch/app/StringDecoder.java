package com.xmbranch.app;

/** Stand-in for the app's string-hiding call: it returns its argument unchanged and decodes nothing. */
public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
