package com.obraren.step_obraren;

/** Stand-in for the SDK's string-hiding call: it returns its argument unchanged and decodes nothing. */
public final class oOooO00 {
    public static String oO0oo00O(String s) {
        return s;
    }
}
