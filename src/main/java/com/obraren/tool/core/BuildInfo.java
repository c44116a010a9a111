/*
 * Holds fixed build constants for the core module: version name and code, package name, debug flag
 * and build type.
 */
package com.obraren.tool.core;

public final class BuildInfo {

    public final static String versionName = "3.0.4";
    public final static String packageName = "com.obraren.tool.core";
    public final static int versionCode = 304;
    public final static boolean debug = false;
    public final static String buildType = "release";
}
