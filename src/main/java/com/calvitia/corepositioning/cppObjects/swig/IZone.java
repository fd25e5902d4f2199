/*
 * Property, building and floor ids plus a native interface pointer.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public interface IZone {
    long IZone_GetInterfaceCPtr();

    int getPropertyId();

    int getBuildingId();

    int getFloorId();
}
