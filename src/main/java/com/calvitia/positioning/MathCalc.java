/*
 * Planar geometry helpers on Mercator coordinates, plus distance lookups that go through a
 * CoreApi. The pure methods work on x/y values directly. The distance-to-place methods ask the
 * core's utilities for the base distance and read the user's last known position from its
 * locations. Nothing is stored between calls.
 */
package com.calvitia.positioning;

import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.positioning.core.utils.calcs.MapCalc;

/** Plane geometry on Mercator points, used where the engine is not asked. */
public class MathCalc {
    /** Added per floor between two places on different floors. */
    private static final double FLOOR_PENALTY_METRES = 10.0;

    /**
     * Straight-line distance in the Mercator plane, in whatever unit x and y use; e.g. (0,0) to
     * (3,4) gives 5. Math.hypot avoids overflow when squaring large differences.
     */
    public static double distance(IMercator a, IMercator b) {
        return Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }

    public static double distance(LatLng a, LatLng b) {
        // Both points are converted to Mercator first, so the result is a plane distance, not a
        // great-circle one.
        return distance(MapCalc.toMercator(a), MapCalc.toMercator(b));
    }

    /** The mean of the polygon's points. */
    public static Mercator centroid(MercatorVector polygon) {
        // Averages the vertices, which differs from the area centroid for irregular polygons; e.g.
        // the square (0,0),(2,0),(2,2),(0,2) gives (1,1).
        double x = 0, y = 0;
        for (int i = 0; i < polygon.size(); i++) {
            x += polygon.get(i).getX();
            y += polygon.get(i).getY();
        }
        // Dividing by at least 1 turns an empty polygon into (0,0) instead of NaN.
        int n = Math.max(1, polygon.size());
        return new Mercator(x / n, y / n);
    }

    /**
     * Each result entry is the dot product of one matrix row with the vector; e.g. [[1,2],[3,4]]
     * times [5,6] gives [17,39]. The result has one entry per matrix row, and every row needs at
     * least vector.length entries.
     */
    public static float[] matrixTimesVector(float[][] matrix, float[] vector) {
        float[] result = new float[matrix.length];
        for (int r = 0; r < matrix.length; r++) {
            float sum = 0;
            for (int c = 0; c < vector.length; c++) sum += matrix[r][c] * vector[c];
            result[r] = sum;
        }
        return result;
    }

    /** The distance from a position to a place, plus a penalty per floor between them. */
    public static double distanceWithFloorPenalty(CoreApi coreApi, Position position, IMercatorZone location) {
        double d = coreApi.utilities().getDistance(position, location);
        // The penalty applies only when both sit in the same building; e.g. floors 1 and 3 add 2 ×
        // 10 = 20. Different buildings add nothing to the core's distance.
        if (position.getBuildingId() == location.getBuildingId()) {
            d += Math.abs(position.getFloorId() - location.getFloorId()) * FLOOR_PENALTY_METRES;
        }
        return d;
    }

    /** As {@link #distanceWithFloorPenalty} from the last known position; null when none is known. */
    public static Number distanceWithFloorPenaltyFromUser(CoreApi coreApi, IMercatorZone location) {
        Position position = coreApi.locations().getLastKnownPosition();
        // A null location also gives null, so callers must handle a null Number.
        if (position == null || location == null) return null;
        return distanceWithFloorPenalty(coreApi, position, location);
    }

    /** The distance from the last known position to a place; null when no position is known. */
    public static Double distanceToCurrentUserPosition(IMercator location, CoreApi coreApi) {
        Position position = coreApi.locations().getLastKnownPosition();
        if (position == null || location == null) return null;
        return coreApi.utilities().getDistance(position, location);
    }
}
