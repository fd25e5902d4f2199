/*
 * Combines IMercator and IZone; routing calls pass its interface pointer natively.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public interface IMercatorZone extends IMercator, IZone {
    long IMercatorZone_GetInterfaceCPtr();
}
