/*
 * Immutable bundle of device facts: user id, screen resolution, carrier, model and OS version.
 * Each is set once in the constructor and read through getters.
 */
package com.calvitia.positioning.core.models.beans;

/** What the SDK tells the engine and the servers about this device. */
public class DeviceInfo {
    /**
     * Screen size in pixels and density in pixels per inch, fixed at construction.
     */
    public static class ScreenRes {
        public final int widthPixel;
        public final int heightPixel;
        public final int pixelPerInch;

        public ScreenRes(int widthPixel, int heightPixel, int pixelPerInch) {
            this.widthPixel = widthPixel;
            this.heightPixel = heightPixel;
            this.pixelPerInch = pixelPerInch;
        }
    }

    private final String userId;
    private final ScreenRes screenRes;
    private final String carrierName;
    private final String model;
    private final String osVersion;

    /**
     * Values are stored as given; null arguments come back as null from the getters.
     */
    public DeviceInfo(String userId, ScreenRes screenRes, String carrierName, String model, String osVersion) {
        this.userId = userId;
        this.screenRes = screenRes;
        this.carrierName = carrierName;
        this.model = model;
        this.osVersion = osVersion;
    }

    /**
     * PropertyListRequest.setDeviceInfo sends this value as its deviceId.
     */
    public String getUserId() {
        return userId;
    }

    public ScreenRes getScreenRes() {
        return screenRes;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }
}
