/*
 * Pairs a vector Point with an optional building id and layer index. The no-argument and
 * point-only constructors leave both boxed fields null, so readers must handle null.
 */
package com.calvitia.map.models.plotting;

import com.rallevia.vectorelements.Point;

public class MapPoint {

    private Point point;

    private Integer buildingId;

    private Integer layerIdx;

    public MapPoint() {
    }

    /**
     * The int arguments are boxed, so a MapPoint built here always has non-null ids.
     */
    public MapPoint(Point point, int buildingId, int layerIdx) {
        this.point = point;
        this.buildingId = buildingId;
        this.layerIdx = layerIdx;
    }

    public MapPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public Integer getLayerIdx() {
        return layerIdx;
    }

    public void setLayerIdx(Integer layerIdx) {
        this.layerIdx = layerIdx;
    }
}
