/*
 * Base for a map layer bound to a property, to a building floor, or to nothing, with abstract
 * hooks for visibility, opacity, styling, selection and removal that subclasses fill in. The ids
 * given at construction decide, through getMapDataType, whether cached property data or cached
 * building data is fetched. getEntity resolves entity ids against whichever of the two was loaded.
 * onDestroy drops the cached data and the view references.
 */
package com.calvitia.map.models.layers;

import com.rallevia.layers.VectorElementEventListener;
import com.rallevia.projections.Projection;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.PropertyData;

import java.util.List;

public abstract class MapLayer {

    /**
     * Placement codes as plain ints; ON_BOTTOM is DEFAULT + ON_TOP, which is 1 + 2 = 3.
     */
    public static class LayerPlacement {
        public static final int DEFAULT = 1;
        public static final int ON_TOP = 2;
        public static final int ON_BOTTOM = DEFAULT + ON_TOP;
    }

    protected Projection projection;

    protected final Object mMapLayerLock = new Object();

    protected String layerName;

    public void setLayerName(final String layerName) {
        this.layerName = layerName;
    }

    protected int propertyId;
    protected int buildingId;
    protected int floorId;

    protected CoreApi coreApi;
    /**
     * The id-based constructor sets at most one of these two, matching the data type.
     */
    private BuildingData buildingData = null;
    private PropertyData propertyData = null;

    protected CalvitiaMapView mMapView = null;

    /**
     * Example: buildingId 5 with floorId 2 gives BUILDING and loads building 5's cached data.
     * buildingId 0 with propertyId 7 gives PROPERTY and loads property 7's. With neither, nothing
     * is fetched.
     */
    public MapLayer(CoreApi coreApi, int propertyId, int buildingId, int floorId) {
        this.propertyId = propertyId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.coreApi = coreApi;

        Common.MapDataType type = getMapDataType();
        if(type == Common.MapDataType.PROPERTY) {
            propertyData = coreApi.properties().getCached(propertyId);
        } else if(type == Common.MapDataType.BUILDING) {
            buildingData = coreApi.buildings().getCachedBuildingData(buildingId);
        }
    }

    /**
     * Ids are set to -1, so getMapDataType yields UNKNOWN_DATA_TYPE, coreApi stays null and
     * getEntity returns null.
     */
    public MapLayer(final String layerName) {
        this.propertyId = -1;
        this.buildingId = -1;
        this.floorId = -1;
        this.layerName = layerName;
    }

    abstract void setClickEventListener(VectorElementEventListener vectorElementEventListener,
                                        ICalvitiaVectorTileClicked calvitiaVectorTileClicked);

    public abstract void refreshAllText();

    public abstract void setEntityVisibility(int id, final boolean isVisible);

    public abstract void setEntityVisibility(List<Integer> ids, final boolean isVisible);

    public abstract void setEntityTextVisibility(int id, final boolean isVisible);

    public abstract float getOpacity();

    public abstract void setOpacity(float opacity);

    public abstract Boolean isNull();

    public abstract void clear();

    public abstract void setVisible(final boolean isVisible);

    public abstract void moveLayerToTop();

    abstract public boolean handleEntitySelection(Entity entity, boolean isSelected);

    public abstract void removeFromMap();

    protected abstract void applyStyle(int style);

    protected abstract void applyMapPerspective(int perspective);

    /**
     * Building data wins when both are set; returns null when no data was loaded or after
     * onDestroy.
     */
    protected Entity getEntity(int entityId) {
        if(buildingData != null) {
            return buildingData.getEntity(entityId);
        } else if(propertyData != null) {
            return propertyData.getEntity(entityId);
        }

        return null;
    }

    protected Common.MapDataType getMapDataType() {
        // Both the building and floor ids must be positive for BUILDING; a positive building with
        // floor 0 falls through to the property check.
        if(buildingId > 0 && floorId > 0) {
            return Common.MapDataType.BUILDING;
        } else if(propertyId > 0) {
            return Common.MapDataType.PROPERTY;
        }
        return Common.MapDataType.UNKNOWN_DATA_TYPE;
    }

    public String getLayerName() {
        return layerName;
    }

    @Override
    public String toString() {
        return "MapLayer{" +
                "layerName='" + layerName + '\'' +
                '}';
    }

    /**
     * Only releases references; it does not call removeFromMap or clear.
     */
    public void onDestroy() {
        buildingData = null;
        propertyData = null;
        mMapView = null;
        projection = null;
    }
}
