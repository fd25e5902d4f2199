/*
 * Holds a rectangular map area as two Mercator corners and answers geometric questions about it:
 * size, centre, overlap with another area and whether a point lies inside. The corners are kept as
 * given and never reordered. The size and centre methods read only the corners' X and Y values.
 * Point tests are handed to the map library's own bounds type after each coordinate is converted.
 */
package com.calvitia.map.views;

import com.rallevia.core.MapBounds;
import com.rallevia.core.MapPos;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.map.utils.PlotHelper;

/**
 * Map bounds defined by a min and a max Mercator corner.
 */

public class CalvitiaMapBounds {

    private Mercator min;
    private Mercator max;
    /**
     * Only stored and read back through its accessors; nothing in this class changes its
     * behaviour.
     */
    private boolean avoidFarZoomOut = false;

    public CalvitiaMapBounds(Mercator min, Mercator max) {
        this.min = min;
        this.max = max;
    }

    public void setAvoidFarZoomOut(boolean avoid) {
        this.avoidFarZoomOut = avoid;
    }

    public boolean isAvoidFarZoomOut() {
        return avoidFarZoomOut;
    }

    public boolean contains(IMercator point) {
        // A new library bounds object is built from the converted corners on every call, so the
        // test always reflects the current corners.
        return new MapBounds(PlotHelper.convert(this.min), PlotHelper.convert(this.max)).contains(PlotHelper.convert(point));
    }

    public Mercator getMin() {
        return min;
    }

    public Mercator getMax() {
        return max;
    }

    public double getDeltaX() {
        return this.max.getX() - this.min.getX();
    }

    public double getDeltaY() {
        return this.min.getY() - this.max.getY();
    }

    public double getDeltaDiagonal() {
        final double w = this.getDeltaX();
        final double h = this.getDeltaY();
        // Squaring removes the sign of each delta, so deltas of 3 and -4 give a diagonal of 5.
        return Math.sqrt( (w * w) + (h * h));
    }

    public double getArea() {
        return this.getDeltaX() * this.getDeltaY();
    }

    public Mercator getCentroid() {
        // Midpoint of the two corners, e.g. min (0, 0) and max (10, 4) give (5, 2).
        return new Mercator(
                (this.min.getX() + this.max.getX()) * 0.5,
                (this.min.getY() + this.max.getY()) * 0.5
        );
    }

    public boolean intersects(CalvitiaMapBounds otherBounds) {
        final double min_x = this.min.getX();
        final double max_x = this.max.getX();
        final double min_y = this.min.getY();
        final double max_y = this.max.getY();

        final double other_min_x = otherBounds.min.getX();
        final double other_max_x = otherBounds.max.getX();
        final double other_min_y = otherBounds.min.getY();
        final double other_max_y = otherBounds.max.getY();

        // Separating-axis test: the boxes are disjoint only if one lies wholly left, right, above
        // or below the other. Edges that only touch still count as intersecting, e.g. this box
        // from x 0 to 5 and another from x 5 to 9.
        return !(other_max_x < min_x || max_x < other_min_x || min_y > other_max_y || other_min_y > max_y);
    }
}
