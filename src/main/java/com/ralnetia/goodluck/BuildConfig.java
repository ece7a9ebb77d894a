package com.ralnetia.goodluck;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralnetia.goodluck";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10000014;
  public static final String VERSION_NAME = "1.0.14";
}
