/*
 * Polygon view of an entity. Boundary and holes are read from the native entity on every call,
 * while the style is built from the entity's CMS record.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.CppEntity;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVectorVector;

/** An entity's polygon on one floor. */
public class MapPolygon {
    private final Entity entity;
    private final CppEntity cppEntity;

    public MapPolygon(Entity entity) {
        this.entity = entity;
        this.cppEntity = entity.getCppEntity();
    }

    public MercatorVector getBoundary() {
        return cppEntity.getPoints();
    }

    public MercatorVectorVector getHoles() {
        return cppEntity.getHoles();
    }

    public PolygonStyle getPolygonStyle() {
        Cms.Entity cms = entity.cms();
        // Null when the entity has no CMS record or the record has no polygon style; otherwise a
        // new PolygonStyle is made on each call.
        return cms == null || cms.polygonStyle == null ? null : new PolygonStyle(cms.polygonStyle);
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
