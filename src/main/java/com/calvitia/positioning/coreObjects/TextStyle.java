/*
 * Wraps an entity's CMS text style for label drawing, substituting a default style when the entity
 * has none.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.Colour;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;

/** How an entity's label is drawn, from its CMS text style (layer -1 when it has none). */
public class TextStyle {
    private final Cms.TextStyle cms;

    public TextStyle(Entity entity) {
        Cms.TextStyle style = entity.getTextStyle();
        // The fallback keeps the Cms.TextStyle defaults for every field except the layer set
        // below.
        this.cms = style != null ? style : new Cms.TextStyle();
        if (style == null) this.cms.layerIdx = -1;
    }

    public Colour getFontColour(String theme, boolean highlighted) {
        // Uses the highlight colour only when highlighted and one is set; otherwise it uses the
        // normal font colour, resolved for the theme by LineStyle.colour.
        return LineStyle.colour(highlighted && cms.highlightFontColour != null ? cms.highlightFontColour : cms.fontColour, theme);
    }

    public float getFontSize() {
        return cms.fontSize;
    }

    public int getLayerIdx() {
        return cms.layerIdx;
    }

    public int getPlacementPriority() {
        return cms.placementPriority;
    }

    public Float getRotation() {
        return cms.getRotation();
    }

    public boolean isFreeRotation() {
        return cms.freeRotation;
    }
}
