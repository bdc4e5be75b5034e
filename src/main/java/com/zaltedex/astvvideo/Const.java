package com.zaltedex.astvvideo;

/**
 * File paths, set by SplashActivity at start.
 */
public class Const {
    /** The app's data folder. */
    public static String EXTERNAL_FILE_PATH = "";
    /** Where the downloaded update package is kept. */
    public static String EXTERNAL_FILE_UPDATE_APK_PATH = "";
}
