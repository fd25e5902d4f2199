/*
 * Implements the native DatabaseCallback interface by asking CalvitiaDb for the matching table on
 * every call. No table reference is cached, so the tables must be available from CalvitiaDb
 * whenever a callback arrives.
 */
package com.calvitia.positioning.core.database;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.DatabaseCallback;
import com.calvitia.corepositioning.cppObjects.swig.BuildingDataType;
import com.calvitia.corepositioning.cppObjects.swig.ObjectDataMap;
import com.calvitia.corepositioning.cppObjects.swig.StringVector;

/**
 * Answers the DatabaseCallback requests by delegating to the property and building tables of
 * CalvitiaDb.
 */
public class CalvitiaDatabase implements DatabaseCallback {
    private final CalvitiaDb calvitiaDb;

    public CalvitiaDatabase(CalvitiaDb calvitiaDb) {
        this.calvitiaDb = calvitiaDb;
    }

    @Override
    public void populatePropertyInfoJsonList(StringVector versionInfoJsons) {
        calvitiaDb.getPropertyDataTable().loadAllJsons(versionInfoJsons);
    }

    @Override
    public String getPropertyInfoJson(int propertyId) {
        return calvitiaDb.getPropertyDataTable().getJson(propertyId);
    }

    @Override
    public int getPropertyData(int propertyId, ObjectDataMap objectDataMap) {
        return  calvitiaDb.getPropertyDataTable().getPropertyData(propertyId, objectDataMap);
    }

    @Override
    public int getBuildingData(int propertyId, BuildingDataType buildingDataType, ObjectDataMap objectDataMap) {
        // The buildingDataType argument is ignored: propertyId is passed as the building id, and
        // every type group is loaded.
        return calvitiaDb.getBuildingDataTable().getBuildingData(propertyId, objectDataMap);
    }

}
