/*
 * Adds setters for the three IZone ids plus another interface pointer.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public interface IZoneEditable extends IZone {
    long IZoneEditable_GetInterfaceCPtr();

    void setPropertyId(int id);

    void setBuildingId(int id);

    void setFloorId(int id);
}
