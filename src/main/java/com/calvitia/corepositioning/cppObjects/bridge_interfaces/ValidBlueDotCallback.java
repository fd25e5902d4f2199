/*
 * Reports each change in blue dot validity as a ValidBlueDotErrorType.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.ValidBlueDotErrorType;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface ValidBlueDotCallback {
    void onValidBlueDotStateChange(ValidBlueDotErrorType errorType);
}
