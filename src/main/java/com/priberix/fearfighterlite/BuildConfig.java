package com.priberix.fearfighterlite;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "playstore";
    public static final int VERSION_CODE = 2000800;
    public static final String VERSION_NAME = "2.0.8";
    public static final String APPLICATION_ID = "com.priberix.fearfighterlite";
    public static final String BUILD_TYPE = "release";
    public static final boolean COUNT_FPS = false;
    public static final Boolean IS_ALPHA = false;
    public static final boolean IS_AMAZON_RELEASE = false;
}
