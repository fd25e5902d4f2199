/*
 * Exposes a CMS polygon style. Fill colours are parsed per theme through LineStyle.colour, and the
 * outline is wrapped as a LineStyle.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.Colour;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;

/** Style of a polygon entity, from the CMS: fill colour by theme, outline, layer. */
public class PolygonStyle {
    private final Cms.PolygonStyle cms;

    public PolygonStyle(Cms.PolygonStyle cms) {
        this.cms = cms;
    }

    public Colour getFillColour(String theme, boolean highlighted) {
        // The highlight fill map is used only when highlighted and present; otherwise the normal
        // fill map is used.
        return LineStyle.colour(highlighted && cms.highlightFillColour != null ? cms.highlightFillColour : cms.fillColour, theme);
    }

    public LineStyle getLine() {
        // Null when the polygon has no outline style.
        return cms.line == null ? null : new LineStyle(cms.line);
    }

    public int getLayerIdx() {
        return cms.layerIdx;
    }
}
