package com.vallezo.android.boox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.boox_helper";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final String VERSION_NAME = "3.3.1 (21278 - be01b44)";
  public static final int VERSION_CODE = 21278;
}
