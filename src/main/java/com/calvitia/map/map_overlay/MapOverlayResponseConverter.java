/*
 * Turns one overlay response item into a map Polygon plus an optional Text label placed at its
 * centre. GeoJSON-style rings in longitude/latitude order are projected to Mercator map positions.
 * The first ring is the outline and any further rings are holes. Opacities come either from the
 * item's defaults or from its dynamic zoom levels blended with
 * DynamicMapOverlaySettingProcessor.interpolateAlpha. Metadata is stamped on both elements so the
 * processor can re-fade them later as the zoom changes. Only shapes typed "polygon" or "Polygon"
 * produce a result; anything else returns null.
 */
package com.calvitia.map.map_overlay;

import android.util.Pair;

import androidx.core.graphics.ColorUtils;

import com.rallevia.core.MapPos;
import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapPosVectorVector;
import com.rallevia.core.StringVariantMap;
import com.rallevia.core.Variant;
import com.rallevia.geometry.PolygonGeometry;
import com.rallevia.graphics.Color;
import com.rallevia.styles.PolygonStyle;
import com.rallevia.styles.TextStyle;
import com.rallevia.styles.TextStyleBuilder;
import com.rallevia.vectorelements.Polygon;
import com.rallevia.vectorelements.Text;
import com.rallevia.vectorelements.VectorElement;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.map.map_overlay.datasource.GeoJsonGeometryParser;
import com.calvitia.map.map_overlay.datasource.MapOverlayResponseItem;
import com.calvitia.map.map_overlay.datasource.MapOverlayResponseItem.DynamicOverlaySettings;
import com.calvitia.map.utils.PlotHelper;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.util.ArrayList;
import java.util.List;

public class MapOverlayResponseConverter {

    static {
        Logger.disableVerboseLogFromThisClass(MapOverlayResponseConverter.class.getName());
    }

    /**
     * With no zoom, the item's default opacities are always used.
     */
    static Pair<VectorElement, Text> convert(MapOverlayResponseItem mapOverlayItem) {
        return convertItem(mapOverlayItem, null);
    }

    /**
     * @param zoom - if null, will use defaultXxxOpacity form the mapOverlayResponse,
     * otherwise will apply dynamicOverlaySetting
     */
    static Pair<VectorElement, Text> convertItem(MapOverlayResponseItem mapOverlayItem,
                                                 Float zoom) {
        // Both spellings are accepted; any other shape type skips the switch and returns null.
        switch (mapOverlayItem.shape.type) {
            case "polygon":
            case "Polygon": {
                Logger.vv("convert: case Polygon ");

                try {
                    ArrayList<ArrayList<ArrayList<Double>>> polygonOuterRings = mapOverlayItem.shape.getAsPolygon();
                    if (polygonOuterRings == null) return null;

                    boolean dynamicSettingsEnabled = false;

                    ZoomOpacities zoomOpacities;
                    // Dynamic opacities apply only when a zoom is given, the settings are enabled
                    // and at least two levels exist; in every other case the defaults are used.
                    if (zoom != null) {
                        if (mapOverlayItem.dynamicOverlaySettings.isEnabled()
                                && mapOverlayItem.dynamicOverlaySettings.zoomLevels != null
                                && mapOverlayItem.dynamicOverlaySettings.zoomLevels.size() >= 2 ) {
                            dynamicSettingsEnabled = true;
                        }
                    }

                    if (dynamicSettingsEnabled) {
                        DynamicOverlaySettings settings = mapOverlayItem.dynamicOverlaySettings;
                        List<DynamicOverlaySettings.Zoom> zoomLevels = settings.zoomLevels; // at least 2

                        // Check if the zoom is outside range
                        final DynamicOverlaySettings.Zoom firstZoom = zoomLevels.get(0);
                        final DynamicOverlaySettings.Zoom lastZoom = zoomLevels.get(zoomLevels.size() - 1);
                        // Outside the level range the endpoint opacities are used directly on
                        // their 0..1 scale, without the 255 round trip.
                        if (zoom <= firstZoom.value) {
                            // zoom is min in range
                            zoomOpacities = new ZoomOpacities(firstZoom.fillOpacity, firstZoom.borderFillOpacity, firstZoom.textOpacity);
                        } else if (zoom >= lastZoom.value) {
                            // zoom is max in range
                            zoomOpacities = new ZoomOpacities(lastZoom.fillOpacity, lastZoom.borderFillOpacity, lastZoom.textOpacity);
                        } else {
                            // zoom is between firstZoom and lastZoom
                            // find matching zoom level, interpolate between adjacent zoom levels;
                            // fall back to the default opacities if none matches
                            zoomOpacities = new ZoomOpacities(mapOverlayItem.defaultFillOpacity, mapOverlayItem.defaultBorderFillOpacity, mapOverlayItem.defaultTextOpacity);
                            // The blended value passes through a truncated 0..255 short before
                            // dividing by 255f, so it is slightly quantized. For example, 0.5
                            // becomes 127 and then about 0.498.
                            for (int j = 0; j + 1 < zoomLevels.size(); j++) {
                                DynamicOverlaySettings.Zoom zoomA = zoomLevels.get(j);
                                DynamicOverlaySettings.Zoom zoomB = zoomLevels.get(j + 1);
                                if (zoom >= zoomA.value && zoom <= zoomB.value) {
                                    // interpolateAlpha returns 0..255, opacities here are 0..1
                                    float fillOpacity = DynamicMapOverlaySettingProcessor.interpolateAlpha(zoomA.fillOpacity,
                                            zoomB.fillOpacity, zoomA.value, zoomB.value, zoom) / 255f;
                                    float borderFillOpacity = DynamicMapOverlaySettingProcessor.interpolateAlpha(zoomA.borderFillOpacity,
                                            zoomB.borderFillOpacity, zoomA.value, zoomB.value, zoom) / 255f;
                                    float textOpacity = DynamicMapOverlaySettingProcessor.interpolateAlpha(zoomA.textOpacity,
                                            zoomB.textOpacity, zoomA.value, zoomB.value, zoom) / 255f;
                                    zoomOpacities = new ZoomOpacities(fillOpacity, borderFillOpacity, textOpacity);
                                    break;
                                }
                            }
                        }
                    } else {
                        // application of dynamic settings is disabled/unavailable.
                        // set default value.
                        zoomOpacities = new ZoomOpacities(mapOverlayItem.defaultFillOpacity, mapOverlayItem.defaultBorderFillOpacity, mapOverlayItem.defaultTextOpacity);
                    }

                    // A non-empty tooltip controls both whether a label is created and whether the
                    // polygon is marked selectable.
                    String localizedToolTipText = mapOverlayItem.getLocalizedToolTipText();
                    boolean hasTooltip = localizedToolTipText != null && !localizedToolTipText.isEmpty();

                    // createColorFromHexColor returns null when the hex string cannot be parsed.
                    Color lineColor = createColorFromHexColor(mapOverlayItem.lineColor, zoomOpacities.borderFillOpacity);
                    Color fillColor = createColorFromHexColor(mapOverlayItem.fillColor, zoomOpacities.fillOpacity);

                    PolygonStyle polygonStyle = PlotHelper.getPolygonStyle(fillColor, lineColor, 2.0F);

                    // Ring 0 is the outer boundary and every later ring becomes a hole.
                    MapPosVector outerRing = toMapPosVector(polygonOuterRings.get(0));

                    MapPosVectorVector holesVector = new MapPosVectorVector();

                    if (polygonOuterRings.size() > 1) {
                        List<ArrayList<ArrayList<Double>>> subList = polygonOuterRings.subList(1, polygonOuterRings.size());

                        for (ArrayList<ArrayList<Double>> list : subList) {
                            MapPosVector mapPosVector = toMapPosVector(list);
                            holesVector.add(mapPosVector);
                        }
                    }

                    // The holes constructor is used only when at least one hole ring exists.
                    PolygonGeometry polygonGeometry = holesVector.isEmpty()
                            ? new PolygonGeometry(outerRing)
                            : new PolygonGeometry(outerRing, holesVector);

                    Polygon polygon = new Polygon(polygonGeometry, polygonStyle);
                    StringVariantMap metaData = createStringVariantMap(mapOverlayItem, polygon.getClass().getName(), hasTooltip);
                    polygon.setMetaData(metaData);

                    Text text = null;

                    if (hasTooltip) {
                        Color textColor = createColorFromHexColor(mapOverlayItem.textColor, zoomOpacities.textOpacity);
                        String textMessage = localizedToolTipText;

                        // The label is anchored at the centre of the polygon geometry just built.
                        MapPos mapPos = polygon.getGeometry().getCenterPos();

                        TextStyleBuilder newTextStyleBuilder = Defaults.defaultTextStyleBuilder();
                        newTextStyleBuilder.setColor(textColor);
                        newTextStyleBuilder.setStrokeColor(textColor);
                        newTextStyleBuilder.setBorderColor(textColor);

                        TextStyle textStyle = newTextStyleBuilder.buildStyle();
                        text = new Text(mapPos, textStyle, textMessage);

                        // Text metadata is always marked selectable, since a label exists only
                        // when there is a tooltip.
                        StringVariantMap textMetaData = createStringVariantMap(mapOverlayItem, text.getClass().getName(), true);
                        text.setMetaData(textMetaData);

                        // This follows the processor's rule, under which a label with zero alpha
                        // is hidden.
                        boolean textIsVisible = zoomOpacities.textOpacity > 0;
                        text.setVisible(textIsVisible);
                    }


                    return new Pair<>(polygon, text);
                } catch (GeoJsonGeometryParser.GeoJsonGeometryParserException e) {
                    return null;
                } catch (Exception e) {
                    ErrorHelper.getError(e);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Represent only 3 fields from DynamicOverlaySettings.Zoom.
     */
    static final class ZoomOpacities {
        /**
         * All three values are opacities on a 0..1 scale, as createColorFromHexColor expects.
         */
        float fillOpacity;
        float borderFillOpacity;
        float textOpacity;

        ZoomOpacities(float fillOpacity,
                      float borderFillOpacity,
                      float textOpacity
        ) {

            this.fillOpacity = fillOpacity;
            this.borderFillOpacity = borderFillOpacity;
            this.textOpacity = textOpacity;
        }
    }

    /**
     * Builds the element metadata. The two dynamicOverlaySettings keys are the ones
     * DynamicMapOverlaySettingProcessor reads. The zooms JSON is written whenever the level list
     * is non-empty, even with a single level, which the processor then skips because it needs at
     * least two.
     */
    private static StringVariantMap createStringVariantMap(
            MapOverlayResponseItem mapOverlay,
            String className,
            boolean selectable
    ) {
        Logger.vv("createStringVariantMap: mapOverlay=%s, className=%s,  ", mapOverlay, className);
        String localizedName = mapOverlay.getLocalizedName();
        StringVariantMap map = new StringVariantMap();

        map.set("IS_SELECTABLE", new Variant(selectable));
        map.set("class_name", new Variant(className));
        map.set("PROPERTY_ID", new Variant(mapOverlay.propertyId));
        map.set("BUILDING_ID", new Variant(mapOverlay.buildingId));
        map.set("FLOOR_ID", new Variant(mapOverlay.floorId));
        map.set("MAP_OVERLAY_ID", new Variant(mapOverlay._id));

        final boolean dynamicOverlaySettingEnabled = mapOverlay.dynamicOverlaySettings.isEnabled();
        map.set("dynamicOverlaySettings.enabled", new Variant(dynamicOverlaySettingEnabled));

        if (dynamicOverlaySettingEnabled) {
            // When dynamic overlay is enabled, then it should have valid zoom levels
            // create json string for those zoom levels and save it inside vector element

            if (mapOverlay.dynamicOverlaySettings.zoomLevels != null && !mapOverlay.dynamicOverlaySettings.zoomLevels.isEmpty()) {
                map.set("dynamicOverlaySettings.zooms", new Variant(mapOverlay.dynamicOverlaySettings.toJson()));
            }
        }

        return map;
    }


    /**
     * Each coordinate list is read as [longitude, latitude], the GeoJSON order, so the two values
     * are swapped for MapCalc.toMercator. Any further entries, such as altitude, are ignored.
     */
    private static MapPosVector toMapPosVector(ArrayList<ArrayList<Double>> polygonRing) {
        MapPosVector outerRing = new MapPosVector();

        for (ArrayList<Double> c : polygonRing) {
            double lng = c.get(0);
            double lat = c.get(1);

            Mercator mercator = MapCalc.toMercator(lat, lng);

            MapPos p = new MapPos(mercator.getX(), mercator.getY());
            outerRing.add(p);
        }
        return outerRing;
    }

    /**
     * parseColor reads the hex string. Its alpha is then replaced by the opacity, clamped to 0..1,
     * times 255 and truncated; for example, 0.5 gives 127. Any parse failure, including a null
     * string, returns null instead of throwing.
     */
    public static Color createColorFromHexColor(String hexColor, float opacity0to1) {
        try {
            // Parse the hex color string to ARGB color
            int color = android.graphics.Color.parseColor(hexColor);
            // Modify the alpha channel based on the opacity
            color = ColorUtils.setAlphaComponent(color, (int) (255 * Math.min(Math.max(0, opacity0to1), 1)));
            return new Color(
                    (short) android.graphics.Color.red(color),
                    (short) android.graphics.Color.green(color),
                    (short) android.graphics.Color.blue(color),
                    (short) android.graphics.Color.alpha(color));
        } catch (Exception e) {
            // Invalid color string
            return null;
        }
    }

}
