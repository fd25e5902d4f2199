/*
 * Exposes a polygon boundary as MercatorVector and its native interface pointer.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public interface IMercatorPolygon {
    long IMercatorPolygon_GetInterfaceCPtr();

    MercatorVector getBoundary();
}
