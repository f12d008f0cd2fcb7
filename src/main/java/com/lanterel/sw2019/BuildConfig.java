package com.lanterel.sw2019;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanterel.sw2019";
  public static final String BUILD_TYPE = "sw";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "1.2.5";
  public static final String BUILD = "PRODUCT";
  // The game server; the stand-in from stubs/server listens here.
  public static final String SERVER_URL = "http://localhost:8642/";
}
