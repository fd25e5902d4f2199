/*
 * Converts between latitude/longitude degrees and spherical Web Mercator metres on a sphere of the
 * equatorial radius; toMercator and toLatLng invert each other.
 */
package com.calvitia.positioning.core.utils.calcs;

import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;

/** Latitude/longitude to and from Web Mercator metres (EPSG:3857), the engine's coordinates. */
public class MapCalc {
    private static final double EARTH_RADIUS = 6378137.0;

    public static Mercator toMercator(double lat, double lon) {
        // Longitude 180 gives x = π·6378137 ≈ 20037508 m, the edge of the projection.
        double x = Math.toRadians(lon) * EARTH_RADIUS;
        // At the equator y is 0; as lat nears ±90 the tangent grows without bound, so y heads to
        // infinity.
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH_RADIUS;
        return new Mercator(x, y);
    }

    public static Mercator toMercator(LatLng latLng) {
        return toMercator(latLng.getLatitude(), latLng.getLongitude());
    }

    public static LatLng toLatLng(double x, double y) {
        double lon = Math.toDegrees(x / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
        return new LatLng(lat, lon);
    }
}
