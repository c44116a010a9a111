/*
 * Compile-time constants for the release build of this package: channel, build type, version code
 * and the base URLs, with separate staging values for the test and huyi endpoints.
 */
package com.obraren.stepaward.business;

public final class StepAwardBuildConfig {
  public static final boolean debug = false;
  public static final String channel = "xmaili";
  public static final String buildType = "release";
  public static final String testUrl = "http://staging-service.example/";
  public static final Integer versionCode = 1;
  public static final String huyiUrl = "https://api.example/";
  public static final String testHuyiUrl = "https://staging-api.example/";
  public static final String packageName = "com.obraren.stepaward.business";
  public static final String toolUrl = "https://service.example/";
}
