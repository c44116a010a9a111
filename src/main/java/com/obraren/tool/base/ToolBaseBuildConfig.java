/*
 * Compile-time constants for this base module's package, release build type and version 3.0.4,
 * code 304.
 */
package com.obraren.tool.base;

public final class ToolBaseBuildConfig {
  public static final String packageName = "com.obraren.tool.base";
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String versionName = "3.0.4";
  public static final int versionCode = 304;
}
