/*
 * Receives session analytics as an ObjectDataMap together with the debugIdDbl int, one package per
 * call.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.ObjectDataMap;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface AnalyticsSessionCallback {
    void sendAnalyticsSessionPackage(int debugIdDbl, ObjectDataMap analyticsDataMap);
}
