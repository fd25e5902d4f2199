/*
 * Process-wide holder of the last licence status; all three feature checks derive from that single
 * value.
 */
package com.calvitia.positioning;

import android.content.Context;

import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;

/**
 * The features the licence grants (map, positioning, routing). They follow the licence status the
 * engine last reported: granted only while the licence is verified.
 */
public class SdkPermissionsWrapper {
    private static final SdkPermissionsWrapper instance = new SdkPermissionsWrapper();
    /**
     * Volatile, so a status set on one thread is seen by checks on another. It stays null until
     * setLicenceStatus is first called, which makes every check false.
     */
    private volatile LicenceStatus licenceStatus;

    private SdkPermissionsWrapper() {
    }

    public static SdkPermissionsWrapper getInstance() {
        return instance;
    }

    /**
     * Returns the same single instance as the no-argument overload.
     */
    public static SdkPermissionsWrapper getInstance(Context context) {
        return instance;
    }

    public void setLicenceStatus(LicenceStatus status) {
        this.licenceStatus = status;
    }

    private boolean isLicensed() {
        return licenceStatus == LicenceStatus.VERIFIED;
    }

    public boolean isMap() {
        return isLicensed();
    }

    public boolean isPositioning() {
        return isLicensed();
    }

    public boolean isRouting() {
        return isLicensed();
    }
}
