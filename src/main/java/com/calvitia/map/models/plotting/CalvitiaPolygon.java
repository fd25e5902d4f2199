package com.calvitia.map.models.plotting;

import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapPosVectorVector;
import com.rallevia.styles.PolygonStyle;
import com.rallevia.vectorelements.Polygon;
import com.rallevia.vectorelements.VectorElement;
import com.calvitia.corepositioning.cppObjects.swig.IZoneEditable;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.map.models.interfaces.IsMapItemInitialized;
import com.calvitia.map.models.interfaces.CalvitiaVectorElement;
import com.calvitia.map.utils.PlotHelper;

/**
 * Wrapper class for a Carto Polygon Vector Element. This class is used to store additional
 * information that should always be remembered when plotting a polygon on a map (i.e. buildingId,
 * floorId)
 */
public class CalvitiaPolygon implements IZoneEditable, IsMapItemInitialized, CalvitiaVectorElement {

    private Polygon polygon = null;
    private int propertyId;
    private int buildingId;
    private int floorId;
    private boolean initialized;

    /**
     * Constructor for a Calvitia Carto Polygon Vector Element
     *
     * @param mapPosVector vector of mapPos objects that defines the outer ring of the polygon
     * @param holes vector of mapPosVectors that define inner rings of the polygon
     * @param style style for the polygon to be created
     */
    public CalvitiaPolygon(int propertyId, int buildingId, int floorId, MapPosVector mapPosVector, MapPosVectorVector holes, PolygonStyle style) {
        this.polygon = new Polygon(mapPosVector, holes, style);
        this.propertyId = propertyId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.initialized = false;
    }

    /**
     * Constructor for a Calvitia Carto Polygon Vector Element
     *
     * @param mapPosVector  vector of mapPos objects that defines the outer ring of the polygon
     * @param style style for the polygon to be created
     */
    public CalvitiaPolygon(int buildingId, int floorId, MapPosVector mapPosVector, PolygonStyle style) {
        // This constructor creates a polygon without holes and leaves propertyId at its default of
        // 0.
        this.polygon = new Polygon(mapPosVector, style);
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.initialized = false;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Rebuilds the Carto polygon from the old one's outer ring, holes and style. All three are
     * read before delete() frees the old element. The constructor with holes is used only when
     * getHoles returns non-null. References from earlier getVectorElement calls point at the
     * deleted element. initialized is reset so the new polygon is set up again.
     */
    public void reInitialize() {
        PolygonStyle polygonStyle = this.polygon.getStyle();
        MapPosVector poses = this.polygon.getPoses();
        MapPosVectorVector holes = this.polygon.getHoles();

        Polygon newPolygon;
        if (holes != null) {
            newPolygon = new Polygon(poses, holes, polygonStyle);
        } else {
            newPolygon = new Polygon(poses, polygonStyle);
        }

        this.polygon.delete();
        this.polygon = newPolygon;
        this.setInitialized(false);
    }

    /**
     * Converts the mercator points to map positions and replaces the outer ring. Unlike the
     * visibility methods, this does not check for a null polygon.
     */
    public void setPositions(MercatorVector mercatorVector) {
        this.polygon.setPoses(PlotHelper.convert(mercatorVector));
    }

    public void setVisible(boolean visible) {
        if (this.polygon != null) {
            this.polygon.setVisible(visible);
        }
    }

    public boolean isVisible() {
        return polygon != null && this.polygon.isVisible();
    }

    @Override
    public VectorElement getVectorElement() {
        return this.polygon;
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
