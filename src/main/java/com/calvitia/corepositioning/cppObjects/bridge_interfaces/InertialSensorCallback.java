/*
 * Lets the engine start and stop inertial sensor listening, and takes each reading as a sensor
 * type, timestamp, value vector and accuracy.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.FloatVector;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface InertialSensorCallback {
    void startListening();
    void stopListening();
    void addSensorData(Common.SensorType sensorType, double timestamp, FloatVector sensorValues, int accuracy);
}
