package com.calvitia.map.models.plotting;

import com.rallevia.core.MapPos;
import com.rallevia.styles.MarkerStyle;
import com.rallevia.vectorelements.Marker;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.IZoneEditable;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.models.interfaces.IsMapItemInitialized;
import com.calvitia.map.models.interfaces.CalvitiaVectorElement;
import com.calvitia.map.utils.PlotHelper;

/**
 * Wrapper class for a Carto Marker Vector Element. This class is used to store additional
 * information that should always be remembered when plotting a marker on a map (i.e. buildingId,
 * floorId)
 */

public class CalvitiaMarker implements IZoneEditable, IsMapItemInitialized, CalvitiaVectorElement {

    private Marker marker = null;
    private int propertyId;
    private int buildingId;
    private int floorId;
    private boolean initialized;

    /**
     * Constructor for a Calvitia Carto Marker Vector Element
     *
     * @param propertyId propertyId associated with the marker that will be created
     * @param buildingId buildingId associated with the marker that will be created
     * @param floorId floorId associated with the marker that will be created
     * @param mercatorData position/zone for the marker that will be created
     * @param style style for the marker that will be created
     */
    public CalvitiaMarker(int propertyId, int buildingId, int floorId, IMercator mercatorData, MarkerStyle style) {
        this.marker = new Marker(PlotHelper.convert(mercatorData), style);
        this.propertyId = propertyId;
        this.buildingId = buildingId;
        this.floorId = floorId;

        // A new marker always starts uninitialized, so it must be set up before use.
        this.initialized = false;
    }

    /**
     * Constructor for a Calvitia Carto Marker Vector Element
     * @param mercatorData position for the marker that will be created
     * @param style style for the marker that will be created
     */
    public CalvitiaMarker(Position mercatorData, MarkerStyle style) {
        // Property, building and floor ids are copied from the Position itself rather than passed
        // in separately.
        this.marker = new Marker(PlotHelper.convert(mercatorData), style);
        this.propertyId = mercatorData.getPropertyId();
        this.buildingId = mercatorData.getBuildingId();
        this.floorId = mercatorData.getFloorId();

        this.initialized = false;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Recreates the Carto marker from the old one's style and centre position only. Both are read
     * before delete() frees the old element, so this order must be kept. Other state set on the
     * old marker, such as rotation or visibility, is not copied. References previously obtained
     * from getVectorElement point at the deleted element. initialized is reset so the new marker
     * is set up again.
     */
    @Override
    public void reInitialize() {
        MarkerStyle markerStyle = this.marker.getStyle();
        MapPos position = this.marker.getGeometry().getCenterPos();

        Marker newMarker = new Marker(position, markerStyle);

        this.marker.delete();
        this.marker = newMarker;
        this.setInitialized(false);
    }

    /**
     * Visibility, position and rotation calls do nothing when no marker is held.
     */
    public void setVisible(boolean visible) {
        if (this.marker != null) {
            this.marker.setVisible(visible);
        }
    }

    public boolean isVisible() {
        return marker != null && this.marker.isVisible();
    }

    @Override
    public Marker getVectorElement() {
        return this.marker;
    }

    public void setPosition(IMercator mercatorDataObject) {
        if (this.marker != null) {
            this.marker.setPos(PlotHelper.convert(mercatorDataObject));
        }
    }

    public void setRotation(float rotation) {
        if (this.marker != null) {
            this.marker.setRotation(rotation);
        }
    }

    /**
     * Both interface pointer methods return 0 instead of a native pointer.
     */
    @Override
    public long IZoneEditable_GetInterfaceCPtr() {
        return 0;
    }

    @Override
    public long IZone_GetInterfaceCPtr() {
        return 0;
    }
}
