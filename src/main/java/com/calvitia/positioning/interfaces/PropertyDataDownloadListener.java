/*
 * Receives download progress as progress out of max, then either the loaded data or a failure.
 */
package com.calvitia.positioning.interfaces;

import com.calvitia.corepositioning.cppObjects.swig.CppPropertyData;

/** Progress and result of loading a property's map data. */
public interface PropertyDataDownloadListener {
    void onPropertyDataReady(CppPropertyData propertyData);

    void onPropertyDataProgress(int progress, int max);

    /**
     * Empty by default, so implementers may ignore failures.
     */
    default void onPropertyDataFailure(int errorCode, String message) {
    }
}
