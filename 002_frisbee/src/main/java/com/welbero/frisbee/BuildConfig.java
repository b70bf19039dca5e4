package com.welbero.frisbee;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welbero.frisbee";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2.37";
  public static final int VERSION_CODE = 78;
}
