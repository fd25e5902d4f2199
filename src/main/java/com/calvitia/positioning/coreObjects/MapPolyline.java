/*
 * Polyline view of an entity. Points are read from the native entity on each call, and the style
 * comes from its CMS record.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.CppEntity;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;

/** An entity's polyline on one floor. */
public class MapPolyline {
    private final Entity entity;
    private final CppEntity cppEntity;

    public MapPolyline(Entity entity) {
        this.entity = entity;
        this.cppEntity = entity.getCppEntity();
    }

    public MercatorVector getPoints() {
        return cppEntity.getPoints();
    }

    public PolylineStyle getPolylineStyle() {
        Cms.Entity cms = entity.cms();
        // Null without a CMS record or polyline style; otherwise a new PolylineStyle wrapping the
        // record's line style.
        return cms == null || cms.polylineStyle == null ? null : new PolylineStyle(cms.polylineStyle);
    }

    public Entity getEntity() {
        return entity;
    }

    public int getFloorId() {
        return entity.getFloorId();
    }

    public String getName() {
        return entity.getMapName();
    }
}
