/*
 * Serves stored data to the engine: property info JSON by id, and property or building data
 * written into the caller's ObjectDataMap, with an int result.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.BuildingDataType;
import com.calvitia.corepositioning.cppObjects.swig.ObjectDataMap;
import com.calvitia.corepositioning.cppObjects.swig.StringVector;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface DatabaseCallback {
    /**
     * Fills the StringVector it is given instead of returning a list.
     */
    void populatePropertyInfoJsonList(StringVector versionInfoJsons);
    String getPropertyInfoJson(int propertyId);
    int getPropertyData(int propertyId, ObjectDataMap objectDataMap);
    int getBuildingData(int buildingId, BuildingDataType buildingDataType, ObjectDataMap objectDataMap);
}
