/*
 * Holds one overlay response item together with its ids, tooltip, localized name and the map
 * position of its shape's centre. The constructor runs the item through
 * MapOverlayResponseConverter.convert only to read that centre. It keeps the position as raw x/y,
 * and getMercator and getMercatorZone build positioning objects from it on demand.
 */
package com.calvitia.map.map_overlay;

import android.util.Pair;

import com.rallevia.core.MapPos;
import com.rallevia.vectorelements.Text;
import com.rallevia.vectorelements.VectorElement;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.map_overlay.datasource.MapOverlayResponseItem;

public class MapOverlayItem {

    String id = "";
    String localizedName = "";
    int propertyId;
    int buildingId;
    int floorId;
    String tooltip = "";
    private double x = 0;
    private double y = 0;
    private final MapOverlayResponseItem data;

    /**
     * If conversion returns null, for example for a non-polygon shape, x and y stay 0, which
     * getMercator reports as no position.
     */
    public MapOverlayItem(MapOverlayResponseItem requestItem) {
        this.id = requestItem._id;
        this.localizedName = requestItem.getLocalizedName();
        this.propertyId = requestItem.propertyId;
        this.buildingId = requestItem.buildingId;
        this.floorId = requestItem.floorId;
        this.tooltip = requestItem.getLocalizedToolTipText();

        // The built polygon and text are used only for the centre position here and are not
        // stored.
        Pair<VectorElement, Text> pair = MapOverlayResponseConverter.convert(requestItem);

        if (pair != null) {
            VectorElement vectorElement = pair.first;
            MapPos mapPos = vectorElement.getGeometry().getCenterPos();

            if (mapPos != null) {
                setPosition(mapPos);
            }
        }

        this.data = requestItem;
    }

    public String getId() {
        return id;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public int getFloorId() {
        return floorId;
    }

    public String getTooltip() {
        return tooltip;
    }

    /**
     * (0, 0) serves as the "no position" marker, so a centre lying exactly at the Mercator origin
     * is also reported as null.
     */
    public Mercator getMercator() {
        if (x == 0 && y == 0) {
            return null;
        }
        return new Mercator(x, y);
    }

    /**
     * Combines the property, building and floor ids with the centre point. It returns null
     * whenever getMercator does.
     */
    public MercatorZone getMercatorZone() {
        Mercator mercator = getMercator();
        if (mercator == null) {
            return null;
        }

        MercatorZone mercatorZone = new MercatorZone.Builder()
                .setPropertyId(this.propertyId)
                .setBuildingId(this.buildingId)
                .setFloorId(this.floorId)
                .setMercator(mercator)
                .build();
        return mercatorZone;
    }

    /**
     * Priority is the item's index in the response.
     */
    public int getPriority() {
        return data.index;
    }

    public MapOverlayResponseItem getMapOverlayResponseItem() {
        return data;
    }

    public void setPosition(MapPos position) {
        this.x = position.getX();
        this.y = position.getY();
    }

}
