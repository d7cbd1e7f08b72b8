package com.valdaren.newsleader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valdaren.newsleader";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.3.13";
  public static final long BUILD_TIME = 1764142625040L;
  public static final int VERSION_CODE = 20313;
}
