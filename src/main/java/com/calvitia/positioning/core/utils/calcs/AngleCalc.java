/*
 * Stateless degree-based angle math. It gives a shortest-distance difference and a weighted
 * circular mean that sums unit vectors, so the wrap at 0/360 is handled.
 */
package com.calvitia.positioning.core.utils.calcs;

/** Angle helpers (degrees unless said). */
public class AngleCalc {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
    public static final float RAD_TO_DEG = (float) (180.0 / Math.PI);

    /** The smallest difference between two angles in degrees, 0..180. */
    public static float angleDiff(float a, float b) {
        // abs comes first, so the order of a and b doesn't matter; a=350, b=10 gives 340, which is
        // folded to 360-340=20.
        float d = Math.abs(a - b) % 360f;
        return d > 180f ? 360f - d : d;
    }

    /** The weighted mean of two angles in degrees, taken on the circle (so 350 and 10 give 0). */
    public static float getWeightedAngle(double w1, float angle1, double w2, float angle2) {
        double x = w1 * Math.cos(angle1 * DEG_TO_RAD) + w2 * Math.cos(angle2 * DEG_TO_RAD);
        double y = w1 * Math.sin(angle1 * DEG_TO_RAD) + w2 * Math.sin(angle2 * DEG_TO_RAD);
        float deg = (float) (Math.atan2(y, x) * RAD_TO_DEG);
        // atan2 gives -180..180, and adding 360 to negatives maps the result into 0..360; for
        // example, -30 becomes 330.
        return deg < 0 ? deg + 360f : deg;
    }
}
