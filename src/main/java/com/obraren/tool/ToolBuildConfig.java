/*
 * Compile-time constants for this module's package, release build type and version 3.0.0, code
 * 300.
 */
package com.obraren.tool;

public final class ToolBuildConfig {
  public static final String packageName = "com.obraren.tool";
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String versionName = "3.0.0";
  public static final int versionCode = 300;
}
