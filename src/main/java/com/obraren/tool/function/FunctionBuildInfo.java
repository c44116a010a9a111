/*
 * Holds fixed build constants for the function module; its version 3.0.5 and code 305 differ from
 * the core module's.
 */
package com.obraren.tool.function;

final public class FunctionBuildInfo {
    final public static String versionName = "3.0.5";
    final public static String packageName = "com.obraren.tool.function";
    final public static int versionCode = 305;
    final public static boolean debug = false;
    final public static String buildType = "release";
}
