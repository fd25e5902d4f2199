/*
 * Reads the current camera state from one map view on demand; it holds no copies, so each call
 * reflects the view at that moment. The visible area is found by projecting the four screen
 * corners onto the map and taking the smallest box that contains them all, so a rotated or tilted
 * view is still fully covered.
 */
package com.calvitia.map.views;

import com.rallevia.core.ScreenPos;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.map.utils.PlotHelper;

import java.util.Iterator;

/**
 * Status of the map view: zoom, tilt, rotation, focus position and visible bounds.
 */
@SuppressWarnings("unused")
public class CalvitiaMapViewStatus {

    /**
     * Set once by the package-private constructor, which the map view calls with itself.
     */
    private CalvitiaMapView mMapView;

    CalvitiaMapViewStatus(CalvitiaMapView mapView) {
        mMapView = mapView;
    }

    /**
     * @return Map zoom
     */
    public float getZoom() {
        return mMapView.getZoom();
    }

    /**
     * @return the camera tilt
     */
    public float getTilt() {
        return mMapView.getTilt();
    }

    /**
     * @return the map rotation
     */
    public float getMapRotation() {
        return mMapView.getMapRotation();
    }

    /**
     * @return position of the map focus point.
     */
    public Mercator getFocusPosition() {
        // Copies the library focus position into a new Mercator with the same X and Y.
        return new Mercator(mMapView.getFocusPos().getX(), mMapView.getFocusPos().getY());
    }

    public CalvitiaMapBounds getMapBounds() {
        final MercatorVector poi = new MercatorVector();

        //retrieve the 4 corners of the current mapView
        final Mercator bottom_left = PlotHelper.convert(mMapView.screenToMap(new ScreenPos(0, 0)));
        // Which corner gets which name has no effect, because only the overall minimum and maximum
        // of the four points are kept.
        poi.add(bottom_left);

        final Mercator bottom_right = PlotHelper.convert(mMapView.screenToMap(new ScreenPos(mMapView.getWidth(), 0)));
        poi.add(bottom_right);

        final Mercator top_left = PlotHelper.convert(mMapView.screenToMap(new ScreenPos(0, mMapView.getHeight())));
        poi.add(top_left);

        final Mercator top_right = PlotHelper.convert(mMapView.screenToMap(new ScreenPos(mMapView.getWidth(), mMapView.getHeight())));
        poi.add(top_right);

        //create the map bounds
        double min_x, min_y;
        min_x = min_y = Double.MAX_VALUE;

        double max_x, max_y;
        // Starts at the most negative double, not Double.MIN_VALUE, which is the smallest positive
        // value and would break a map whose coordinates are all negative.
        max_x = max_y = -Double.MAX_VALUE;

        //noinspection ForLoopReplaceableByForEach
        for (Iterator iterator = poi.iterator(); iterator.hasNext(); ) {
            final Mercator l = (Mercator) iterator.next();

            if (l.getX() > max_x) {
                max_x = l.getX();
            }
            if (l.getY() > max_y) {
                max_y = l.getY();
            }
            if (l.getX() < min_x) {
                min_x = l.getX();
            }
            if (l.getY() < min_y) {
                // Each point is tested on every axis independently, e.g. corner X values 2, 8, 1
                // and 9 give min_x 1 and max_x 9.
                min_y = l.getY();
            }

        }
        return new CalvitiaMapBounds(new Mercator(min_x, min_y), new Mercator(max_x, max_y));

    }
}
