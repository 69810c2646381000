package com.fennera.geely;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennera.geely";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 905043698;
  public static final String VERSION_NAME = "v1.0.7.0415";
  public static final boolean isOverseas = false;
}
