/*
 * Lets the engine turn listening on and off for GPS and cellular, Wi-Fi scans, Wi-Fi connectivity
 * and BLE.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.StringVector;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface WirelessCallback {
    void startListeningGpsCellular();
    void stopListeningGpsCellular();
    void startListeningWifi();
    void stopListeningWifi();
    void startListeningWifiConnectivity();
    void stopListeningWifiConnectivity();
    void startListeningBle();
    /**
     * This overload passes a list of UUIDs along with the BLE listening request.
     */
    void startListeningBle(StringVector uuids);
    void stopListeningBle();
}
