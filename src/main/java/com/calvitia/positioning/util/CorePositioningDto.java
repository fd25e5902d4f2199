/*
 * Turns a PropertyInfo into a list of its BuildingInfo values for the UI layers.
 */
package com.calvitia.positioning.util;

import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.PropertyInfo;

import java.util.ArrayList;
import java.util.List;

/** Conversions between the core's objects for the UI layers. */
public class CorePositioningDto {
    /** The property's buildings, in the property's order. */
    public static List<BuildingInfo> getAllBuildingsByProperty(MetadataRepository metadataRepository, PropertyInfo propertyInfo) {
        // A null property gives a new empty list. Otherwise the map's values are copied into a new
        // ArrayList, so callers may change the list without touching the property's map.
        return propertyInfo == null ? new ArrayList<>() : new ArrayList<>(propertyInfo.getBuildingInfos().values());
    }
}
