/*
 * Holds the static base URLs and the user id that the network code reads. Each mutable URL is
 * computed at class load through serverUrl and recomputed by initialize. A "calvitia.server"
 * override set after class loading therefore takes effect only once initialize runs, while the
 * final IMAGE_BASE_URL keeps its class-load value. The server-name getters parse whichever URLs
 * are current.
 */
package com.calvitia.positioning.core.utils.common;

import android.content.Context;

import java.net.URI;

/**
 * The SDK's singleton parameters: the server base URLs and the user id shared with the network
 * code. Every base URL goes through {@link #serverUrl(String)}, so the system property
 * "calvitia.server" (scheme://host[:port]) can point all of them at another server.
 */
public class Params {

    private static final String POS_DATA_URL = "https://positioning.example/v4.7/api/";
    private static final String FILE_DATA_URL = "https://positioning.example/v4.7/api/";
    private static final String ANALYTICS_URL = "https://positioning.example/v4.7/api/";
    private static final String CALIBRATION_URL = "https://positioning.example/v4.7/api/";

    public static String posDataUrl = serverUrl(POS_DATA_URL);
    public static String fileDataUrl = serverUrl(FILE_DATA_URL);
    public static String analyticsUrl = serverUrl(ANALYTICS_URL);
    public static String calibrationUrl = serverUrl(CALIBRATION_URL);
    public static final String IMAGE_BASE_URL = serverUrl("https://public.calvitia.com/images/");

    /** Set from the device info once the private API knows it. */
    public static String userId = null;

    /** 0 is production; any other value marks requests as testing. */
    private static int environment = 0;

    /**
     * The context isn't read; the call only re-applies serverUrl to the four base URLs.
     */
    public static void initialize(Context context) {
        posDataUrl = serverUrl(POS_DATA_URL);
        fileDataUrl = serverUrl(FILE_DATA_URL);
        analyticsUrl = serverUrl(ANALYTICS_URL);
        calibrationUrl = serverUrl(CALIBRATION_URL);
    }

    public static int getEnvironment(Context context) {
        return environment;
    }

    public static boolean useStagingData() {
        return environment != 0;
    }

    /**
     * URI.create throws IllegalArgumentException for a malformed URL, and getHost gives null when
     * no host can be parsed.
     */
    public static String getPosDataServerName() {
        return URI.create(posDataUrl).getHost();
    }

    public static String getAnalyticsServerName() {
        return URI.create(analyticsUrl).getHost();
    }

    public static String getCalibrationServerName() {
        return URI.create(calibrationUrl).getHost();
    }

    /**
     * Returns url unchanged when the system property "calvitia.server" is unset, else url with its
     * scheme://host[:port] replaced by the property's value (path kept).
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("calvitia.server");
        if (server == null || server.isEmpty() || url == null) return url;
        // A url without "://" can't be split into server and path, so it is returned unchanged.
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) return url;
        int pathStart = url.indexOf('/', schemeEnd + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        return server + rest;
    }
}
