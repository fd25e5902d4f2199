/*
 * Extends IMercator with variance, covariance, accuracy and timestamp getters plus its own
 * interface pointer.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public interface IMercatorTime extends IMercator {
    long IMercatorTime_GetInterfaceCPtr();

    float getVarX();

    float getVarY();

    float getCovXY();

    float getMercatorAccuracy();

    long getTimestamp();
}
