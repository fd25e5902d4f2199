/*
 * Fades map polygons and their labels in and out as the camera zoom changes. Each element carries
 * per-zoom opacity breakpoints as JSON in its metadata, written by MapOverlayResponseConverter
 * when it builds the element. processDynamicSettingForElements walks a layer, finds the pair of
 * breakpoints around the current zoom, and blends their opacities with interpolateAlpha. It
 * rebuilds an element's style only when the resulting alpha differs from the one already applied.
 * The converter also calls interpolateAlpha to choose the opacities an element starts with.
 */
package com.calvitia.map.map_overlay;

import com.rallevia.core.StringVariantMap;
import com.rallevia.graphics.Color;
import com.rallevia.styles.LineStyle;
import com.rallevia.styles.LineStyleBuilder;
import com.rallevia.styles.PolygonStyle;
import com.rallevia.styles.PolygonStyleBuilder;
import com.rallevia.styles.TextStyle;
import com.rallevia.styles.TextStyleBuilder;
import com.rallevia.vectorelements.Polygon;
import com.rallevia.vectorelements.Text;
import com.rallevia.vectorelements.VectorElement;
import com.rallevia.vectorelements.VectorElementVector;
import com.calvitia.map.map_overlay.datasource.MapOverlayResponseItem.DynamicOverlaySettings;
import com.calvitia.map.map_overlay.datasource.MapOverlayResponseItem.DynamicOverlaySettings.Zoom;
import com.calvitia.map.models.layers.VectorElementMapLayer;

import java.util.List;

/**
 * This processor changes VectorElements in accordance with zoom
 */
public class DynamicMapOverlaySettingProcessor  {

    public void onDestroy() {

    }


    /**
     * An element is skipped when it has no metadata, when its enabled flag is missing or false, or
     * when it lists fewer than two zoom levels. elementsVisible == false hides polygons only; text
     * labels still get their alpha updated.
     */
    public void processDynamicSettingForElements(
            VectorElementMapLayer layer,
            float camRot,
            float zoom,
            boolean elementsVisible
    ) {
        VectorElementVector vectorElements = layer.getAll();

        if (vectorElements == null) {
            return;
        }

        for (int i = 0; i < vectorElements.size(); i++) {
            VectorElement vectorElement = vectorElements.get(i);
            StringVariantMap metaData = vectorElement.getMetaData();

            if (metaData == null) {
                continue;
            }

            boolean dynamicOverlaySettingEnabled = metaData.has_key("dynamicOverlaySettings.enabled")
                    && metaData.get("dynamicOverlaySettings.enabled").getBool();

            if (!dynamicOverlaySettingEnabled) {
                continue;
            }

            // The zoom JSON is parsed again on every call for every enabled element, so nothing is
            // cached between camera updates.
            String zoomsJson = metaData.get("dynamicOverlaySettings.zooms").getString();

            DynamicOverlaySettings dos = DynamicOverlaySettings.fromJson(zoomsJson);

            // Interpolation needs a start and an end breakpoint, so a single level is not enough.
            if (dos.zoomLevels == null || dos.zoomLevels.size() < 2) { // At least two zoom levels must be specified
                continue;
            }

            List<DynamicOverlaySettings.Zoom> zoomLevels = dos.zoomLevels;

            int zoomIndex = -1; // -1 means not found

            if (!zoomLevels.isEmpty()) {
                Zoom zo0 = zoomLevels.get(0);

                // Example with levels at 14, 16 and 18: zoom 13 gives index 0, zoom 19 gives index
                // 2, and zoom 17 gives index 1 (the 16..18 pair).
                if (zoom <= zo0.value) {
                    zoomIndex = 0;
                } else {
                    Zoom zoN = zoomLevels.get(zoomLevels.size() - 1);

                    if (zoom >= zoN.value) {
                        zoomIndex = zoomLevels.size() - 1;
                    } else {
                        // A zoom that sits exactly on an inner breakpoint matches the lower pair
                        // first. For example, zoom 16 picks j = 0, and interpolation then yields
                        // level 16's opacity anyway.
                        for (int j = 0; j + 1 < zoomLevels.size(); j++) {
                            Zoom z0 = zoomLevels.get(j);
                            Zoom z1 = zoomLevels.get(j + 1);

                            if (zoom >= z0.value && zoom <= z1.value) {
                                zoomIndex = j;
                                break;
                            }
                        }
                    }
                }
            }

            if (zoomIndex < 0) {
                continue;
            }

            // Found index: find the two adjacent zoom levels and interpolate values using alpha
            Zoom zoA = zoomLevels.get(zoomIndex);
            // At the last index zoB is the same level as zoA, which sends interpolateAlpha into
            // its equal-zoom branch and returns that level's opacity. At index 0 with a zoom below
            // the first level, clamping in interpolateAlpha returns level 0's opacity.
            Zoom zoB = zoomLevels.get(Math.min(zoomIndex + 1, zoomLevels.size() - 1));

            if (vectorElement instanceof Polygon) {

                // A hidden polygon keeps its old style. The visibility check further down makes it
                // visible again on the next call with elementsVisible true.
                if(!elementsVisible){
                    vectorElement.setVisible(false);
                    continue;
                }

                Polygon poly = (Polygon) vectorElement;
                // Opacities in the settings are 0..1; interpolateAlpha turns them into 0..255
                // alpha values comparable with Color.getA().
                short newBorderAlpha = interpolateAlpha(zoA.borderFillOpacity, zoB.borderFillOpacity, zoA.value, zoB.value, zoom);
                short newFillAlpha = interpolateAlpha(zoA.fillOpacity, zoB.fillOpacity, zoA.value, zoB.value, zoom);

                PolygonStyle polygonStyle = poly.getStyle();
                Color oldFillColor = polygonStyle.getColor();
                // Comparing against the alpha already applied lets unchanged elements skip the
                // style rebuild and the change notification.
                boolean changeFill = oldFillColor.getA() != newFillAlpha;

                LineStyle oldLineStyle = polygonStyle.getLineStyle();
                Color oldColor = oldLineStyle.getColor();
                boolean changeFrame = oldColor.getA() != newBorderAlpha;

                if (changeFrame) {
                    // Change vector element frame opacity
                    short newAlpha = newBorderAlpha;
                    Color newColor = new Color(oldColor.getR(), oldColor.getG(), oldColor.getB(), newAlpha);

                    // The new line style copies only the width and the recoloured stroke from the
                    // old one.
                    LineStyleBuilder newLineStyleBuilder = new LineStyleBuilder();
                    newLineStyleBuilder.setWidth(oldLineStyle.getWidth());
                    newLineStyleBuilder.setColor(newColor);

                    // The new polygon style below picks up this rebuilt line style.
                    oldLineStyle = newLineStyleBuilder.buildStyle();
                }

                // The line style lives inside the polygon style, so a border change alone still
                // needs a new polygon style. That style is given the new fill alpha and the line
                // style chosen above.
                if (changeFill || changeFrame) {
                    // Change vector element fill opacity and take the line style above
                    short newAlpha = newFillAlpha;
                    Color newFillColor = new Color(oldFillColor.getR(), oldFillColor.getG(), oldFillColor.getB(), newAlpha);

                    PolygonStyleBuilder newPolygonStyleBuilder = new PolygonStyleBuilder();
                    newPolygonStyleBuilder.setColor(newFillColor);
                    newPolygonStyleBuilder.setLineStyle(oldLineStyle);

                    polygonStyle = newPolygonStyleBuilder.buildStyle();
                }

                // The polygon is hidden only when both fill and border are fully transparent. A
                // polygon hidden above while overlays were not allowed is shown again here even
                // when no alpha changed.
                boolean visible = newFillAlpha > 0 || newBorderAlpha > 0;
                // The element is touched only if a style changed or its visibility must flip,
                // which avoids needless notifyElementChanged calls.
                if (changeFill || changeFrame || poly.isVisible() != visible) {
                    poly.setStyle(polygonStyle);
                    poly.setVisible(visible);
                    poly.notifyElementChanged();
                }
            } else if (vectorElement instanceof Text) {
                // Texts are not affected by elementsVisible. Their visibility is recomputed only
                // when their alpha changes.
                Text text = (Text) vectorElement;
                short newAlpha = interpolateAlpha(zoA.textOpacity, zoB.textOpacity, zoA.value, zoB.value, zoom);

                Color oldColor = text.getStyle().getFontColor();
                if (oldColor.getA() != newAlpha) { // Only update if there is a change
                    // The style starts from Defaults rather than the text's current style, so only
                    // the colours set here carry the new alpha. Fill, border and stroke all get
                    // the same colour.
                    TextStyleBuilder newTextStyleBuilder = Defaults.defaultTextStyleBuilder();
                    Color newColor = new Color(oldColor.getR(), oldColor.getG(), oldColor.getB(), newAlpha);
                    newTextStyleBuilder.setColor(newColor);
                    newTextStyleBuilder.setBorderColor(newColor);
                    newTextStyleBuilder.setStrokeColor(newColor);
                    // Placement priority follows the alpha, so a more opaque label gets a higher
                    // priority in the 0..255 range.
                    newTextStyleBuilder.setPlacementPriority(newAlpha);

                    TextStyle textStyle = newTextStyleBuilder.buildStyle();

                    text.setStyle(textStyle);
                    boolean visible = newAlpha > 0;
                    text.setVisible(visible);
                    text.notifyElementChanged();
                }
            }
        }
    }

    /**
     * Maps camZoom to a factor between zoStart and zoEnd, clamps it to [0, 1], blends the two
     * opacities linearly and scales the result to 0..255 with truncation. Example: opacities 0 and
     * 1 over zooms 10..20 at zoom 15 give factor 0.5, opacity 0.5 and 127 after truncating 127.5.
     */
    static short interpolateAlpha(float alphaAStart, float alphaAEnd, float zoStart, float zoEnd, float camZoom) {
        // Equal zoom values would divide by zero; take the end value then
        float alpha = zoEnd == zoStart ? 1 : (camZoom - zoStart) / (zoEnd - zoStart);
        // Clamping makes a zoom outside the pair return the nearer endpoint's opacity instead of
        // extrapolating.
        alpha = Math.max(0, alpha);
        alpha = Math.min(1, alpha);

        alpha = alphaAStart + alpha * (alphaAEnd - alphaAStart); // alpha in [0, 1]

        return (short) (alpha * 255);
    }

}
