/*
 * Looks up the default accelerometer, magnetometer, gyroscope, barometer and gravity sensors once,
 * at construction. startListening then registers one shared SensorEventListener for all of them.
 * Each event is mapped from its platform type to the matching SensorType, copied into a
 * FloatVector and passed to CalvitiaSensors.addSensorData. Magnetometer accuracy changes fan out
 * to the registered accuracy listeners. The sensor fields are assigned only in the constructor, so
 * the missing-sensor answers stay the same until onDestroy sets the destroyed flag.
 */
package com.calvitia.positioning.cppObjects.modules.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.Common.SensorType;
import com.calvitia.corepositioning.cppObjects.swig.FloatVector;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the platform SensorManager for five sensor types and forwards every reading to the
 * CalvitiaSensors callback. A sensor the device lacks stays null and is reported as missing.
 */
public class InertialSensorListeners  {

  /**
   * Only the barometer is registered at this slower rate; the other four sensors use sensorDelay.
   */
  private final int sensorDelayUi = SensorManager.SENSOR_DELAY_NORMAL;
  private int sensorDelay = SensorManager.SENSOR_DELAY_FASTEST;
  private SensorManager sensorManager;
  private Sensor accelerometer = null;
  private Sensor magnetometer = null;
  private Sensor gyroscope = null;
  private Sensor barometer = null;
  private Sensor gravity = null;

  final CalvitiaSensors sensorCallback;
  private final Context context;
  /**
   * An AtomicBoolean, so a set from onDestroy is visible to the missing-sensor queries on any
   * thread.
   */
  private final AtomicBoolean destroyed = new AtomicBoolean(false);
  /**
   * A set, so adding the same listener twice has no effect, and add returns false the second time.
   */
  final Set<CoreApi.Sensors.MagnetometerAccuracyListener> magnetometerAccuracyListeners = new HashSet<>();
  private final SensorEventListener sensorEventListener = new SensorEventListener() {
    @Override
    public final void onSensorChanged(SensorEvent event) {
      // Any other sensor type falls through the switch and its event is dropped.
      switch (event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
          sendSensorData(SensorType.kAccelerometer, event);
          break;
        case Sensor.TYPE_MAGNETIC_FIELD:
          sendSensorData(SensorType.kMagnetometer, event);
          break;
        case Sensor.TYPE_GYROSCOPE:
          sendSensorData(SensorType.kGyroscope, event);
          break;
        case Sensor.TYPE_GRAVITY:
          sendSensorData(SensorType.kGravity, event);
          break;
        case Sensor.TYPE_PRESSURE:
          sendSensorData(Common.SensorType.kBarometer, event);
          break;
      }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
      Object[] arguments = {sensor, accuracy};
      // Only magnetometer accuracy is forwarded; for the other sensors, accuracy still travels
      // with each reading as event.accuracy.
      if(sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
        magnetometerAccuracyListeners.forEach(l -> l.accept(accuracy));
      }
    }

    private void sendSensorData(SensorType sensorType, SensorEvent event) {
      // A fresh vector is built for each event, in value order; an accelerometer event with three
      // values gives a three-element vector. event.timestamp, a long in nanoseconds, widens to the
      // double parameter.
      FloatVector floatArray = new FloatVector();
      for (int i = 0; i < event.values.length; i++) floatArray.add(event.values[i]);
      sensorCallback.addSensorData(sensorType, event.timestamp, floatArray, event.accuracy);
    }
  };

  public InertialSensorListeners(Context context, CalvitiaSensors callback) {
    this.context = context;
    sensorCallback = callback;

    // getDefaultSensor returns null when the device has no such sensor, and the field then stays
    // null; the missing-sensor methods test exactly these nulls.
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!= null){
      accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)!= null){
      magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    if(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)!= null){
      gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    if(sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)!= null){
      barometer = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
    }

    if(sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)!= null){
      gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    }
  }

  /**
   * Only sets the flag and does not unregister, so stopListening must run first, as
   * CalvitiaSensors.onDestroy does. Afterwards the missing-sensor queries report nothing.
   */
  public void onDestroy() {
    destroyed.set(true);
  }

  /**
   * One listener object serves all five sensors; onSensorChanged tells them apart by type.
   */
  public void startListening() {
    sensorManager.registerListener(sensorEventListener, accelerometer, sensorDelay);
    sensorManager.registerListener(sensorEventListener, magnetometer, sensorDelay);
    sensorManager.registerListener(sensorEventListener, gyroscope, sensorDelay);
    sensorManager.registerListener(sensorEventListener, gravity, sensorDelay);
    sensorManager.registerListener(sensorEventListener, barometer, sensorDelayUi);
  }

  /**
   * Unregisters each sensor with the same listener instance used in startListening, undoing each
   * of its five registrations.
   */
  public void stopListening() {
    sensorManager.unregisterListener(sensorEventListener, accelerometer);
    sensorManager.unregisterListener(sensorEventListener, magnetometer);
    sensorManager.unregisterListener(sensorEventListener, gyroscope);
    sensorManager.unregisterListener(sensorEventListener, gravity);
    sensorManager.unregisterListener(sensorEventListener, barometer);
  }

  /**
   * Calls the callback at once instead of keeping it. After onDestroy it passes null. Otherwise it
   * passes the localized names of absent sensors in a fixed order, or an empty list when all five
   * exist.
   */
  public void setMissingSensorsCallback(CoreApi.Sensors.MissingSensorsCallback callback) {
    if (destroyed.get()) {
      callback.accept(null);
      return;
    }
    List<String> missingSensors = new ArrayList<>();
    if (accelerometer == null) missingSensors.add(context.getString(R.string.sensor_accelerometer));
    if (magnetometer == null) missingSensors.add(context.getString(R.string.sensor_magnetometer));
    if (gyroscope == null) missingSensors.add(context.getString(R.string.sensor_gyroscope));
    if (barometer == null) missingSensors.add(context.getString(R.string.sensor_barometer));
    if (gravity == null) missingSensors.add(context.getString(R.string.sensor_gravity));
    callback.accept(missingSensors);
  }

  /**
   * Makes the same checks as the callback variant but returns SensorType values; a device without
   * barometer and gravity gives [kBarometer, kGravity]. After onDestroy it returns an empty list.
   */
  public List<SensorType> getMissingSensors() {
    if (destroyed.get()) return new LinkedList<>();
    List<SensorType> missingSensors = new ArrayList<>();
    if (accelerometer == null) missingSensors.add(SensorType.kAccelerometer);
    if (magnetometer == null) missingSensors.add(SensorType.kMagnetometer);
    if (gyroscope == null) missingSensors.add(SensorType.kGyroscope);
    if (barometer == null) missingSensors.add(SensorType.kBarometer);
    if (gravity == null) missingSensors.add(SensorType.kGravity);
    return missingSensors;
  }

  /**
   * Returns false for null or for a listener already in the set.
   */
  public boolean addMagnetometerAccuracyListener(CoreApi.Sensors.MagnetometerAccuracyListener listener) {
    return listener != null && magnetometerAccuracyListeners.add(listener);
  }

  /**
   * Returns false for null or for a listener that is not in the set.
   */
  public boolean removeMagnetometerAccuracyListener(CoreApi.Sensors.MagnetometerAccuracyListener listener) {
    return listener != null && magnetometerAccuracyListeners.remove(listener);
  }
}
