/*
 * Bundles the drawing settings for a map line: width, stretch factor, a JoinType join and a colour
 * resource, which default to 6, 2, round joins and path_blue. Its Builder writes into the one
 * LineStyle made in its constructor, and build returns that same object.
 */
package com.calvitia.map.views;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;

import com.calvitia.map.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LineStyle {

    /**
     * Join values run from 0 to 3, and TypeDef lets lint flag other ints passed where a join type
     * is expected.
     */
    public static class JoinType {
        public static final int LINE_JOIN_TYPE_NONE =0;
        public static final int LINE_JOIN_TYPE_MITER =1;
        public static final int LINE_JOIN_TYPE_BEVEL =2;
        public static final int LINE_JOIN_TYPE_ROUND =3;

        @IntDef({LINE_JOIN_TYPE_NONE, LINE_JOIN_TYPE_MITER, LINE_JOIN_TYPE_BEVEL, LINE_JOIN_TYPE_ROUND})
        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeDef {}
    }

    public float width = 6f;
    public float stretchFactor = 2f;
    public @JoinType.TypeDef int lineJoinType = JoinType.LINE_JOIN_TYPE_ROUND;
    public @ColorRes int lineColor = R.color.path_blue;

    /**
     * Setters store values unchecked, and calling one after build still changes the LineStyle that
     * build returned.
     */
    public static class Builder {
        private final LineStyle lineStyle;
        public Builder() {
            lineStyle = new LineStyle();
        }

        public Builder setWidth(float width) {
            lineStyle.width = width;
            return this;
        }
        public Builder setLineColor(@ColorRes int colorId) {
            lineStyle.lineColor = colorId;
            return this;
        }
        public Builder setStretchFactor(float value) {
            lineStyle.stretchFactor = value;
            return this;
        }
        public Builder setLineJoinType(@JoinType.TypeDef int joinType) {
            lineStyle.lineJoinType = joinType;
            return this;
        }

        public LineStyle build() {
            return lineStyle;
        }
    }
}
