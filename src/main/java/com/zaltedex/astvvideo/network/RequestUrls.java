package com.zaltedex.astvvideo.network;

/**
 * 服务器地址. SplashActivity probes urls in turn and keeps the first that answers in RY_URL.
 * The addresses come from the system property "astv.api.urls" (comma-separated base URLs).
 */
public class RequestUrls {
    public static String[] urls = readUrls(System.getProperty("astv.api.urls", "http://127.0.0.1:18080/"));

    public static String RY_URL = urls[0];

    private static String[] readUrls(String value) {
        String[] list = value.split(",");
        for (int i = 0; i < list.length; i++) {
            list[i] = list[i].trim();
            // Retrofit needs a base URL that ends with "/"
            if (!list[i].endsWith("/")) {
                list[i] = list[i] + "/";
            }
        }
        return list;
    }
}
