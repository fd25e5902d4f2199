/*
 * Reports the start-up result through onSuccess or through onFailure with an SdkErrorType, and
 * reports status as SdkUpdateType values through onStatusUpdate.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.SdkErrorType;
import com.calvitia.corepositioning.cppObjects.swig.SdkUpdateType;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface CalvitiaInitializationCallback {
    void onSuccess();
    void onStatusUpdate(SdkUpdateType sdkUpdateType);
    void onFailure(SdkErrorType sdkErrorType);
}
