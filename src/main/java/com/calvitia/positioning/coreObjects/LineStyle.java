/*
 * Wraps a CMS line style and turns its per-theme hex strings into engine colours; PolygonStyle
 * reuses the static colour parser for fill colours.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.Colour;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;

import java.util.Map;

/** A line (polygon outline or polyline) style from the CMS: colour by theme, width, layer. */
public class LineStyle {
    private final Cms.LineStyle cms;

    public LineStyle(Cms.LineStyle cms) {
        this.cms = cms;
    }

    /** The colour for a map theme ("light"/"dark"), highlighted or not; null when none is set. */
    public Colour getLineColour(String theme, boolean highlighted) {
        // When present, the highlight map replaces the normal one as a whole, so a highlight map
        // missing the theme falls back to its own "default", not to the normal colour.
        return colour(highlighted && cms.highlightLineColour != null ? cms.highlightLineColour : cms.lineColour, theme);
    }

    public float getLineWidth() {
        return cms.lineWidth;
    }

    public int getLayerIdx() {
        return cms.layerIdx;
    }

    /** The colour of a theme ("#RRGGBB" or "#AARRGGBB"), else of "default"; null when neither is set. */
    static Colour colour(Map<String, String> byTheme, String theme) {
        if (byTheme == null) return null;
        String hex = byTheme.get(theme);
        if (hex == null) hex = byTheme.get("default");
        if (hex == null || !hex.startsWith("#")) return null;
        long v = Long.parseLong(hex.substring(1), 16);
        // Nine characters means alpha comes first; otherwise alpha is 0xFF. E.g. "#80FF0000" gives
        // alpha 0x80, red 0xFF, green and blue 0, and "#336699" gives opaque 0x33, 0x66, 0x99.
        // Non-hex digits throw NumberFormatException.
        int a = hex.length() == 9 ? (int) ((v >> 24) & 0xFF) : 0xFF;
        return new Colour((short) ((v >> 16) & 0xFF), (short) ((v >> 8) & 0xFF), (short) (v & 0xFF), (short) a);
    }
}
