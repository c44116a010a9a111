/*
 * Fixed build constants for this package; SensorsTracker.init registers VERSION_CODE among its
 * analytics super properties.
 */
package com.obraren.tool.statistics;

public final class BuildInfo {
    public static final String VERSION_NAME = "3.0.3";
    public static final String PACKAGE_NAME = "com.obraren.tool.statistics";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 303;
    public static final String BUILD_TYPE = "release";
}
