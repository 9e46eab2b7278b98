package com.sylevo.mayhem;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sylevo.mayhem.jp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jp";
  public static final int VERSION_CODE = 10046;
  public static final String VERSION_NAME = "1.0.46";
}
