package com.gallarix.platform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xiaozu.yigou.driver";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "2.2.7";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
  public static final boolean USE_CANARY = false;
}
