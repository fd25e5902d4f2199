/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): how line segments join; values 0-3. */
package com.rallevia.styles;

public enum LineJoinType {
    LINE_JOIN_TYPE_NONE,
    LINE_JOIN_TYPE_MITER,
    LINE_JOIN_TYPE_BEVEL,
    LINE_JOIN_TYPE_ROUND;

    public final int swigValue() { return ordinal(); }

    public static LineJoinType swigToEnum(int swigValue) {
        LineJoinType[] values = values();
        if (swigValue >= 0 && swigValue < values.length) return values[swigValue];
        throw new IllegalArgumentException("No enum " + LineJoinType.class + " with value " + swigValue);
    }
}
