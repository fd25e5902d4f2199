/*
 * Told of each change in licence state as a LicenceStatus value.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface LicenceStatusCallback {
    void onLicenceStatusChanged(LicenceStatus status);
}
