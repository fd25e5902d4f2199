/*
 * Two-dimensional point with X and Y getters and a native interface pointer.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public interface IPoint {
    long IPoint_GetInterfaceCPtr();

    double getX();

    double getY();
}
