/*
 * A deprecated holder that pairs a FloorInfo with a geometry. The nested geometry type only
 * declares a Data interface whose coordinates are untyped.
 */
package com.calvitia.ui.map.arbitrary_location;

import com.calvitia.positioning.coreObjects.FloorInfo;

@Deprecated
public class ArbitraryLocationZZ {
    FloorInfo floorInfo;
    GeoJSONGeometry geometry;

    public ArbitraryLocationZZ(FloorInfo floorInfo, GeoJSONGeometry geometry) {
        this.floorInfo = floorInfo;
        this.geometry = geometry;
    }

    static class GeoJSONGeometry {
        interface Data {

            Object getCoordinates();
        }
    }
}
