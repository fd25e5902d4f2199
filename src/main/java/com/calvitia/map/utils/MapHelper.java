/*
 * Supplies map camera tilt and zoom values and turns lists of Mercator points into padded map
 * bounds. The tilt getters read MapParams.mapPerspective on every call and choose the 3D constants
 * when it equals 30, otherwise the 2D ones. toMapBounds builds the bounds that getZoomByMapBounds
 * can turn into a zoom level from their diagonal.
 */
package com.calvitia.map.utils;

import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.map.views.MapParams;
import com.calvitia.map.views.CalvitiaMapBounds;

@SuppressWarnings("unused")
public class MapHelper {
    public static class Tilts {

        private static final float DEFAULT_2D = 90f;
        private static final float DEFAULT_3D = 70f;
        private static final float NAVIGATION_MODE_3D = 45f;
        private static final float NAVIGATION_MODE_2D = 45f;
        private static final float TOO_FAR_TH_3D = 40f;
        private static final float TOO_FAR_TH_2D = 60f;
        /**
         * Works out to 69.9, just below the 3D default, and its getter returns it whatever the
         * perspective.
         */
        private static final float NAV_NOT_FAR_ENOUGH_TH = DEFAULT_3D -.1f;

        public static float getNavigationMode() {
            // Both navigation constants are 45, so this getter returns 45 in either perspective.
            if (MapParams.mapPerspective == 30) {
                return NAVIGATION_MODE_3D;
            }
            return NAVIGATION_MODE_2D;
        }

        public static float getDefault() {
            if (MapParams.mapPerspective == 30) {
                return DEFAULT_3D;
            }
            return DEFAULT_2D;
        }

        public static float getTiltedTooFar() {
            if (MapParams.mapPerspective == 30) {
                return TOO_FAR_TH_3D;
            }
            return TOO_FAR_TH_2D;
        }

        public static float getNavNotTiltedFarEnough() {
            return NAV_NOT_FAR_ENOUGH_TH;
        }
    }
    public static class Zooms {
        public static final float MY_LOCATION_TARGET = 19f;
        public static final float NAVIGATION_MODE = 20f;
        public static final float NAVIGATION_ZOOM_OUT = 17f;
        public static final float MY_LOCATION_ZOOM_OUT_TOO_FAR = 18f;
        public static final float MY_LOCATION_ZOOM_OUT_TOO_FAR_NAV = 19.1f;

        public static final float DEFAULT = 17f;

        public static float getZoomByMapBounds(CalvitiaMapBounds mapBounds) {
            // Zoom falls as the log of the diagonal grows; for a diagonal of 1000, ln gives 6.908,
            // times -1.477 plus 27.013 gives 16.81, minus 1 gives 15.81, which lies inside the
            // clamp.
            double d = Math.log(mapBounds.getDeltaDiagonal()) * -1.477f + 27.013f;
            float zoom = (float)d - 1.0f;
            return Math.min( Math.max( zoom, 14.5f ), 23.0f );
        }

        public static CalvitiaMapBounds toMapBounds(MercatorVector locations) {
            // Default padding is 5% of the width and 50% of the height on each side, but at least
            // 2.5 in X and 25.0 in Y.
            return toMapBounds(locations, .05, .5, 2.5, 25.0);
        }

        public static CalvitiaMapBounds toMapBoundsTightFit(MercatorVector points) {
            // Zero ratios and minimums give the exact box of the points, though a single point
            // still gets the 15.0 floor below.
            return toMapBounds(points, 0.0, 0.0, 0.0, 0.0);
        }

        @SuppressWarnings("NumericOverflow")
        public static CalvitiaMapBounds toMapBounds(MercatorVector locations,
                                                   double boxDiagonalEdgeDistanceScaleRatioX, double boxDiagonalEdgeDistanceScaleRatioY,
                                                    double boxDiagonalEdgeDistanceMeterFixMinX, double boxDiagonalEdgeDistanceMeterFixMinY) {
            // Null or empty input yields null, so callers must cope with having no bounds.
            if (locations == null || locations.size() == 0) {
                return null;
            }
            Mercator m1, m2;
            // A single point has no extent, so the box is centred on it with half-sizes of at
            // least 15.0; m1 is the min-X/max-Y corner and m2 the max-X/min-Y corner, the same
            // order as the multi-point case.
            if (locations.size() == 1) {
                Mercator m = locations.get(0);
                double dx = Math.max(boxDiagonalEdgeDistanceMeterFixMinX, 15.0);
                double dy = Math.max(boxDiagonalEdgeDistanceMeterFixMinY, 15.0);
                m1 = new Mercator(m.getX() - dx, m.getY() + dy);
                m2 = new Mercator(m.getX() + dx, m.getY() - dy);

                return new CalvitiaMapBounds(m1, m2);
            }

            /* Bounding box logic to fit all points in. */
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            // The maxima start at -Double.MAX_VALUE rather than Double.MIN_VALUE, which is
            // positive, so that any coordinate, negative ones included, replaces them.
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            for (int i = 0; i < locations.size(); i++) {
                Mercator p = locations.get(i);
                if (p.getX() < minX) {
                    minX = p.getX();
                }
                if (p.getX() > maxX) {
                    maxX = p.getX();
                }
                if (p.getY() < minY) {
                    minY = p.getY();
                }
                if (p.getY() > maxY) {
                    maxY = p.getY();
                }
            }

            /* Pad the box by the scaled extent, at least by the fixed minimum. */
            double diffX = maxX - minX;
            double diffY = maxY - minY;
            double ratioDeltaX = (diffX * boxDiagonalEdgeDistanceScaleRatioX);
            double ratioDeltaY = (diffY * boxDiagonalEdgeDistanceScaleRatioY);
            // For points spanning 100 in X and 20 in Y with the defaults, dx is max(5, 2.5) = 5
            // and dy is max(10, 25) = 25.
            double dx = Math.max(ratioDeltaX, boxDiagonalEdgeDistanceMeterFixMinX);
            double dy = Math.max(ratioDeltaY, boxDiagonalEdgeDistanceMeterFixMinY);
            m1 = new Mercator(minX - dx, maxY + dy);
            m2 = new Mercator(maxX + dx, minY - dy);

            return new CalvitiaMapBounds(m1, m2);
        }
    }
}
