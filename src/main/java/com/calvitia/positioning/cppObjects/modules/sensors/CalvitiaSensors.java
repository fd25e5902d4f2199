/*
 * Connects the native positioning core to the device motion sensors. The core starts and stops
 * listening through the InertialSensorCallback methods. InertialSensorListeners is built here with
 * this object as its target, and it sends each reading back through addSensorData into the private
 * API. The other public methods pass missing-sensor queries and magnetometer accuracy listeners to
 * that same listener object, and onDestroy shuts it down.
 */
package com.calvitia.positioning.cppObjects.modules.sensors;

import android.content.Context;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.InertialSensorCallback;
import com.calvitia.corepositioning.cppObjects.swig.Common.SensorType;
import com.calvitia.corepositioning.cppObjects.swig.FloatVector;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaPrivateApi;

import java.util.List;

public class CalvitiaSensors implements InertialSensorCallback {

  private final InertialSensorListeners inertialSensorListeners;
  private final CalvitiaPrivateApi privateApi;

  public CalvitiaSensors(Context context, CalvitiaPrivateApi privateApi) {
    Object[] arguments = {context, privateApi};
    this.privateApi = privateApi;
    // Passing this closes the loop: every reading forwarded by InertialSensorListeners comes back
    // through addSensorData below.
    inertialSensorListeners = new InertialSensorListeners(context, this);
  }

  @Override
  public void startListening() {
    try {
      inertialSensorListeners.startListening();
    } catch (Exception e) { //exception shouldn't propagate to cpp
    }
  }

  @Override
  public void stopListening() {
    try {
      inertialSensorListeners.stopListening();
    } catch (Exception e) { //exception shouldn't propagate to cpp
    }
  }

  @Override
  public void addSensorData(SensorType sensorType, double timestamp, FloatVector sensorValues, int accuracy) {
    try {
      privateApi.addSensorData(sensorType, timestamp, sensorValues, accuracy);
    } catch (Exception e) { //exception shouldn't propagate to cpp
    }
  }

  /**
   * Unlike stopListening, this has no try block, so any exception from unregistering reaches the
   * caller.
   */
  public void unRegisterListeners() {
    inertialSensorListeners.stopListening();
  }

  public void setMissingSensorsCallback(CoreApi.Sensors.MissingSensorsCallback callback) {
    inertialSensorListeners.setMissingSensorsCallback(callback);
  }

  public List<SensorType> getMissingSensors() {
    return inertialSensorListeners.getMissingSensors();
  }

  public boolean addMagnetometerAccuracyListener(CoreApi.Sensors.MagnetometerAccuracyListener listener) {
    return inertialSensorListeners.addMagnetometerAccuracyListener(listener);
  }

  public boolean removeMagnetometerAccuracyListener(CoreApi.Sensors.MagnetometerAccuracyListener listener) {
    return inertialSensorListeners.removeMagnetometerAccuracyListener(listener);
  }

  /**
   * Sensors are unregistered before the listener object raises its destroyed flag, because that
   * flag alone does not stop events.
   */
  public void onDestroy() {
    unRegisterListeners();
    inertialSensorListeners.onDestroy();
  }
}
