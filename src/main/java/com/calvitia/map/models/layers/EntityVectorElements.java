package com.calvitia.map.models.layers;

import com.rallevia.vectorelements.Line;
import com.rallevia.vectorelements.Marker;
import com.rallevia.vectorelements.Point;
import com.rallevia.vectorelements.Polygon;
import com.rallevia.vectorelements.Polygon3D;
import com.rallevia.vectorelements.Text;
import com.calvitia.map.views.MapParams;

/**
 * Class that keeps all vector elements for single entity
 *
 */
public class EntityVectorElements {
    /**
     * Every element slot is optional; counting, merging and visibility skip null slots, so an
     * entity may have any mix of the eight elements.
     */
    private int entityId;
    /**
     * Only stored here; setVisible ignores it and clear resets it to false.
     */
    private boolean selected = false;

    private Polygon3D polygon3D = null;
    private Polygon polygon = null;
    private Line line = null;
    private Point point = null;
    private Text text = null;
    private Marker defaultMarker = null;
    private Marker lightMarker = null;
    private Marker darkMarker = null;

    /**
     * Constructor
     *
     * @param entityId  entity id
     */
    public EntityVectorElements(int entityId) {
        this.entityId = entityId;
    }

    /**
     * Returns entity id
     *
     * @return  entity id
     */
    public int getEntityId() {
        return entityId;
    }

    /**
     * Return 3D polygon
     *
     * @return  3D polygon
     */
    public Polygon3D getPolygon3D() {
        return this.polygon3D;
    }

    /**
     * Sets 3D polygon
     *
     * @param polygon3D 3D polygon
     */
    public void setPolygon3D(Polygon3D polygon3D) {
        this.polygon3D = polygon3D;
    }

    /**
     * Returns polygon
     *
     * @return  polygon
     */
    public Polygon getPolygon() {
        return this.polygon;
    }

    /**
     * Sets polygon
     *
     * @param polygon polygon
     */
    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    /**
     * Returns line
     *
     * @return  line
     */
    public Line getLine() {
        return this.line;
    }

    /**
     * Sets line
     *
     * @param line line
     */
    public void setLine(Line line) {
        this.line = line;
    }

    /**
     * Returns text
     *
     * @return  text
     */
    public Text getText() {
        return this.text;
    }

    /**
     * Sets text
     *
     * @param text text
     */
    public void setText(Text text) {
        this.text = text;
    }

    /**
     * Returns point
     *
     * @return  point
     */
    public Point getPoint() {
        return this.point;
    }

    /**
     * Sets point
     *
     * @param point point
     */
    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * Returns default marker
     *
     * @return  default marker
     */
    public Marker getDefaultMarker() {
        return this.defaultMarker;
    }

    /**
     * Sets default marker
     *
     * @param defaultMarker default marker
     */
    public void setDefaultMarker(Marker defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /**
     * Returns light variant marker
     *
     * @return  light variant marker
     */
    public Marker getLightMarker() {
        return this.lightMarker;
    }

    /**
     * Sets light variant marker
     *
     * @param lightMarker   light variant marker
     */
    public void setLightMarker(Marker lightMarker) {
        this.lightMarker = lightMarker;
    }

    /**
     * Returns dark variant marker
     *
     * @return  dark variant marker
     */
    public Marker getDarkMarker() {
        return this.darkMarker;
    }

    /**
     * Sets dark variant marker
     *
     * @param darkMarker    dark variant marker
     */
    public void setDarkMarker(Marker darkMarker) {
        this.darkMarker = darkMarker;
    }

    /**
     * Returns selection state
     *
     * @return  selection state
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets selection state
     *
     * @param selected  selection state
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns number of vector elements
     *
     * @return  number of vector elements
     */
    public int getNumElements() {
        // Counts the non-null slots, from 0 to 8. For example, a polygon, a text and a default
        // marker give 3.
        int numElements = 0;
        if (polygon3D != null) numElements++;
        if (polygon != null) numElements++;
        if (line != null) numElements++;
        if (point != null) numElements++;
        if (text != null) numElements++;
        if (defaultMarker != null) numElements++;
        if (lightMarker != null) numElements++;
        if (darkMarker != null) numElements++;
        return numElements;
    }

    /**
     * Sets each element whose slot is still empty
     *
     * @param entityVectorElements  entity layer vector elements
     */
    public void appendNoOverwrite(EntityVectorElements entityVectorElements) {
        // Existing elements always win and only empty slots are filled. For example, if this holds
        // polygon A and the argument holds polygon B and line L, the result keeps A and gains L.
        // The entity id and selection flag are never copied, and the argument must not be null.
        if (entityVectorElements.polygon3D != null && this.polygon3D == null) this.polygon3D = entityVectorElements.polygon3D;
        if (entityVectorElements.polygon != null && this.polygon == null) this.polygon = entityVectorElements.polygon;
        if (entityVectorElements.line != null && this.line == null) this.line = entityVectorElements.line;
        if (entityVectorElements.point != null && this.point == null) this.point = entityVectorElements.point;
        if (entityVectorElements.text != null && this.text == null) this.text = entityVectorElements.text;
        if (entityVectorElements.defaultMarker != null && this.defaultMarker == null) this.defaultMarker = entityVectorElements.defaultMarker;
        if (entityVectorElements.lightMarker != null && this.lightMarker == null) this.lightMarker = entityVectorElements.lightMarker;
        if (entityVectorElements.darkMarker != null && this.darkMarker == null) this.darkMarker = entityVectorElements.darkMarker;
    }

    /**
     * Changes visibility of vector elements
     *
     * @param visible   new visibility state
     */
    public void setVisible(boolean visible) {
        // The 3D polygon is shown only when visible is true and MapParams.mapPerspective equals
        // 30. In any other perspective it stays hidden even if visible is true.
        if (polygon3D != null) polygon3D.setVisible(visible && MapParams.mapPerspective == 30);
        if (polygon != null) polygon.setVisible(visible);
        if (line != null) line.setVisible(visible);
        if (point != null) point.setVisible(visible);
        if (text != null) text.setVisible(visible);
        if (defaultMarker != null) defaultMarker.setVisible(visible);
        if (lightMarker != null) lightMarker.setVisible(visible);
        if (darkMarker != null) darkMarker.setVisible(visible);
    }

    /**
     * Delete all elements and reset selection state
     */
    public void clear() {
        // Only drops the references; it neither hides the elements nor removes them from any
        // layer. The entity id is kept.
        selected = false;
        polygon3D = null;
        polygon = null;
        line = null;
        point = null;
        text = null;
        defaultMarker = null;
        lightMarker = null;
        darkMarker = null;
    }
}
