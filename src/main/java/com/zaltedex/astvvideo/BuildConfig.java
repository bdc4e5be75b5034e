package com.zaltedex.astvvideo;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.zaltedex.astvvideo";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.7.9";
  public static final String FLAVOR = "GooglePlay";
}
