/*
 * Converts colours into the engine's Color type, either from a packed RGB int with a separate
 * opacity or from the core's Colour, whose channels are copied as they are.
 */
package com.calvitia.map.utils;

import com.rallevia.graphics.Color;
import com.calvitia.corepositioning.cppObjects.swig.Colour;

/**
 * Engine colours from RGB values and from the core's Colour.
 */
public class Colours {
    /**
     * ARGB colours of the route paths.
     */
    public static class Calvitia {
        public static final int PATH_COLOR_BLUE = 0xFF0A7AFF;
        public static final int PATH_COLOR_GRAY = 0xFF666666;
    }

    /**
     * @param rgb   the colour as 0xRRGGBB (any alpha bits are dropped)
     * @param alpha the opacity, 0 to 1
     */
    public static Color GetColor(int rgb, float alpha) {
        // Alpha is clamped to 0..1, then scaled and rounded to 0..255. For example,
        // PATH_COLOR_BLUE at 0.5 gives r=10, g=122, b=255 and a=128, because its top byte is
        // masked off.
        short a = (short) Math.round(Math.max(0, Math.min(1, alpha)) * 255);
        return new Color((short) ((rgb >> 16) & 0xff), (short) ((rgb >> 8) & 0xff), (short) (rgb & 0xff), a);
    }

    public static Color GetColor(Colour colour) {
        return new Color(colour.getR(), colour.getG(), colour.getB(), colour.getA());
    }
}
