/*
 * Holds fixed build constants for the router module, which carries version 3.0.5 and code 305 like
 * the function module.
 */
package com.obraren.tool.router;

final public class RouterBuildInfo {
    final public static String versionName = "3.0.5";
    final public static String packageName = "com.obraren.tool.router";
    final public static int versionCode = 305;
    final public static boolean debug = false;
    final public static String buildType = "release";
}
