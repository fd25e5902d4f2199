/*
 * Receives heading updates in degrees for the phone, the user and the fused user heading, plus the
 * phone heading's accuracy as a Confidence.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.Confidence;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface BearingCallback {
    void onPhoneHeadingChange(float deg);
    void onPhoneHeadingAccuracyChange(Confidence confidence);
    void onUserHeadingChange(float deg);
    void onFusedUserHeadingChange(float deg);
}
