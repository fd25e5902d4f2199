/*
 * Search entity whose name, map data type and building id are held in plain fields set by its
 * setters, overriding what the base entity would report. Its entity id still comes from the base
 * class.
 */
package com.calvitia.ui.data.local.db.repositories.search.custom.uniqlo;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.CppEntity;

public class UniqloEntity extends CppEntity {
    @Override
    public int getEntityId() {
        return super.getEntityId();
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    @Override
    public Common.MapDataType getMapDataType() {
        return mapDataType;
    }

    public void setMapDataType(Common.MapDataType mapDataType) {
        this.mapDataType = mapDataType;
    }

    private Common.MapDataType mapDataType;


    private int buildingId;

    @Override
    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }
}
