/*
 * Wraps the CMS line record in a LineStyle and forwards colour, width and layer to it, so
 * highlight and theme fallbacks work the same as for polygon outlines.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.Colour;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;

/** Style of a polyline entity, from the CMS. */
public class PolylineStyle {
    private final LineStyle line;

    public PolylineStyle(Cms.LineStyle cms) {
        this.line = new LineStyle(cms);
    }

    public Colour getLineColour(String theme, boolean highlighted) {
        return line.getLineColour(theme, highlighted);
    }

    public float getLineWidth() {
        return line.getLineWidth();
    }

    public int getLayerIdx() {
        return line.getLayerIdx();
    }
}
