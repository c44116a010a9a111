/*
 * Compile-time constants for the bucket module; BucketManager.getVersionCode returns the
 * versionCode 328 from here.
 */
package com.obraren.tool.bucket;

public final class BucketBuildConfig {
  public static final String packageName = "com.obraren.tool.bucket";
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String versionName = "3.2.8.1";
  public static final int versionCode = 328;
}
