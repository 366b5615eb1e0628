package com.cymeza.breathcloud;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cymeza.breathcloud";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "v1.0.1.11";
  public static final int VERSION_CODE = 34;
}
