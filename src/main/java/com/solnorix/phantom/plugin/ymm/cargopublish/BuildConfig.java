package com.solnorix.phantom.plugin.ymm.cargopublish;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solnorix.phantom.plugin.ymm.cargopublish";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 72725;
  public static final String VERSION_NAME = "7.27.25";
}
