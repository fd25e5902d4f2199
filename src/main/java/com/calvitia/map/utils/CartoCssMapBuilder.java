/*
 * Turns positioning entities into map features and text labels for a vector map styled by layer
 * and class name. Each populate method finds the entity behind a polygon, polyline or point and
 * gets or creates the FeatureVector for that entity's layer name in the caller's map. It adds a
 * geometry feature tagged with class, ids, selectability and name, then a label through
 * populateText and an icon through VectorElementMapBuilder. Label size comes from two static
 * strings that setDensityDpi sets, so the density must be set before features are built for it to
 * apply.
 */
package com.calvitia.map.utils;

import android.util.Pair;

import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapPosVectorVector;
import com.rallevia.core.VariantObjectBuilder;
import com.rallevia.geometry.Feature;
import com.rallevia.geometry.FeatureVector;
import com.rallevia.geometry.LineGeometry;
import com.rallevia.geometry.PointGeometry;
import com.rallevia.geometry.PolygonGeometry;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.models.plotting.IconDetails;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.MapPoint;
import com.calvitia.positioning.coreObjects.MapPolygon;
import com.calvitia.positioning.coreObjects.MapPolyline;

import java.util.List;
import java.util.Map;

public class CartoCssMapBuilder {

    public static String PREFERRED_TEXT_SIZE_SINGLE_LINE = "large";
    public static String PREFERRED_TEXT_SIZE_MULTI_LINE = "normal";

    /**
     * Densities of 360 and above keep the large/normal pair; anything lower, for example 320,
     * drops to normal for single-line labels and medium for wrapped ones.
     */
    public static void setDensityDpi(int densityDpi) {
        if (densityDpi >= 360) {
            PREFERRED_TEXT_SIZE_SINGLE_LINE = "large";
            PREFERRED_TEXT_SIZE_MULTI_LINE = "normal";
        } else {
            PREFERRED_TEXT_SIZE_SINGLE_LINE = "normal";
            PREFERRED_TEXT_SIZE_MULTI_LINE = "medium";
        }
    }

    /**
     * Only polylines reach a populate method from here, so the featureVectorMap and iconDetailsMap
     * passed in get nothing for other entity kinds.
     */
    public static void populateGeometry(CoreApi coreApi, Entity entity, Map<String, FeatureVector> featureVectorMap, Map<String, List<IconDetails>> iconDetailsMap) {
        if (entity == null) return;

        // Only polylines are plotted here; polygons and points are left out
        MapPolygon polygon = entity.getPolygon();
        if (polygon != null) {
            return;
        }
        MapPolyline polyline = entity.getPolyline();
        if (polyline != null) {
            populatePolyline(coreApi, polyline, featureVectorMap, iconDetailsMap);
            return;
        }
    }

    /**
     * A transition with a parent stops after its icon, and an empty layer or class name stops with
     * nothing added. Otherwise one polygon feature goes into the layer's vector, followed by the
     * label and the icon.
     */
    public static void populatePolygon(CoreApi coreApi, MapPolygon polygon, Map<String, FeatureVector> featureVectorMap, Map<String, List<IconDetails>> iconDetailsMap) {
        Entity entity = polygon.getEntity();
        if (entity == null) {
            Logger.wtf("populatePolygon: entity was null (cannot happen). coreApi=%s, polygon=%s, featureVectorMap=%s, iconDetailsMap=%s,  ", coreApi, polygon, featureVectorMap, iconDetailsMap);
            return;
        }

        // Transitions with a parent only get their icon.
        if (entity.isTransition() && entity.hasParent()) {
            VectorElementMapBuilder.populateIcon(entity, iconDetailsMap);
            return;
        }

        String layerName = entity.getCartoCssLayerName();
        if (layerName.isEmpty()) {
            return;
        }

        // Vectors are created lazily and keyed by layer name, so every entity with the same layer
        // name appends to one shared FeatureVector held by the caller.
        if (!featureVectorMap.containsKey(layerName)) {
            featureVectorMap.put(layerName, new FeatureVector());
        }

        FeatureVector featureVector = featureVectorMap.get(layerName);
        if (featureVector == null) {
            Logger.wtf("populatePolygon: featureVector was null (cannot happen). coreApi=%s, polygon=%s, featureVectorMap=%s, iconDetailsMap=%s,  ", coreApi, polygon, featureVectorMap, iconDetailsMap);
            return;
        }

        String className = entity.getCartoCssClassName();
        if (className.isEmpty()) {
            return;
        }

        // These keys are the feature properties that layer styling and selection work from;
        // render_height is set only for polygons.
        VariantObjectBuilder metadata = new VariantObjectBuilder();
        metadata.setString("class", className);
        metadata.setLong("PROPERTY_ID", entity.getPropertyId());
        metadata.setLong("BUILDING_ID", entity.getBuildingId());
        metadata.setLong("FLOOR_ID", entity.getFloorId());
        metadata.setLong("ENTITY_ID", entity.getEntityId());
        metadata.setBool("IS_SELECTABLE", entity.isSearchable());
        metadata.setString("name", entity.getMapName());
        metadata.setDouble("render_height", entity.getCartoCssHeight());

        MapPosVector boundary = PlotHelper.convert(polygon.getBoundary());

        PolygonGeometry geometry;
        // Holes are optional: a null or empty hole list yields a plain boundary polygon.
        if (polygon.getHoles() != null && !polygon.getHoles().isEmpty()) {
            MapPosVectorVector holes = PlotHelper.convert(polygon.getHoles());
            geometry = new PolygonGeometry(boundary, holes);
        } else {
            geometry = new PolygonGeometry(boundary);
        }

        // The polygon feature is added before the label, which may go into a different vector
        // under the text layer name.
        featureVector.add(new Feature(geometry, metadata.buildVariant()));
        populateText(coreApi, entity, featureVectorMap);
        VectorElementMapBuilder.populateIcon(entity, iconDetailsMap);
    }

    /**
     * Works like populatePolygon but has no transition check and no render_height. An empty class
     * name does not stop the feature from being added.
     */
    public static void populatePolyline(CoreApi coreApi, MapPolyline polyline, Map<String, FeatureVector> featureVectorMap, Map<String, List<IconDetails>> iconDetailsMap) {
        Entity entity = polyline.getEntity();
        if (entity == null) {
            Logger.wtf("populatePolyline: entity was null (cannot happen). coreApi=%s, polyline=%s, featureVectorMap=%s, iconDetailsMap=%s,  ", coreApi, polyline, featureVectorMap, iconDetailsMap);
            return;
        }

        String layerName = entity.getCartoCssLayerName();
        if (layerName.isEmpty()) return;

        if (!featureVectorMap.containsKey(layerName)) {
            featureVectorMap.put(layerName, new FeatureVector());
        }

        FeatureVector featureVector = featureVectorMap.get(layerName);
        if (featureVector == null) {
            return;
        }

        String className = entity.getCartoCssClassName();
        VariantObjectBuilder metadata = new VariantObjectBuilder();
        metadata.setString("class", className);
        metadata.setLong("PROPERTY_ID", entity.getPropertyId());
        metadata.setLong("BUILDING_ID", entity.getBuildingId());
        metadata.setLong("FLOOR_ID", entity.getFloorId());
        metadata.setLong("ENTITY_ID", entity.getEntityId());
        metadata.setBool("IS_SELECTABLE", entity.isSearchable());
        metadata.setString("name", entity.getMapName());

        MapPosVector points = PlotHelper.convert(polyline.getPoints());

        LineGeometry geometry = new LineGeometry(points);

        featureVector.add(new Feature(geometry, metadata.buildVariant()));

        populateText(coreApi, entity, featureVectorMap);
        VectorElementMapBuilder.populateIcon(entity, iconDetailsMap);
    }

    /**
     * A point adds no geometry of its own: only its label and icon are plotted.
     */
    public static void populatePoint(CoreApi coreApi, MapPoint point, Map<String, FeatureVector> featureVectorMap, Map<String, List<IconDetails>> iconDetailsMap) {
        Entity entity = point.getEntity();
        if (entity == null) {
            Logger.wtf("populatePoint:entity was null (cannot happen). coreApi=%s, point=%s, featureVectorMap=%s, iconDetailsMap=%s,  ", coreApi, point, featureVectorMap, iconDetailsMap);
            return;
        }

        populateText(coreApi, entity, featureVectorMap);
        VectorElementMapBuilder.populateIcon(entity, iconDetailsMap);
    }

    /**
     * Adds one point feature at the entity's text location. The label is skipped when style
     * options are missing or turn text off, when the entity has no text, when the text layer name
     * is empty, or when there is no location.
     */
    public static void populateText(CoreApi coreApi, Entity entity, Map<String, FeatureVector> featureVectorMap) {

        Cms.StyleOptions styleOptions = entity.getMapPlotStyleOptions();
        if (styleOptions == null || !styleOptions.useText || !entity.hasText()) {
            return;
        }

        String layerName = entity.getCartoCssTextLayerName();
        if (layerName.isEmpty()) {
            return;
        }

        MercatorZone textLocation = entity.getTextLocation();
        if (textLocation == null) {
            return;
        }

        FeatureVector featureVector = featureVectorMap.get(layerName);
        if (featureVector == null) {
            featureVector = new FeatureVector();
            featureVectorMap.put(layerName, featureVector);
        }

        // The primary "name" comes from the English map name; the translated name goes under a
        // language-suffixed key below.
        Pair<Boolean, String> nameMultiLine = getNameMultiLine(entity.getMapNameEnglish());
        boolean isMultiLine = nameMultiLine.first;
        String name = nameMultiLine.second;

        VariantObjectBuilder metadata = new VariantObjectBuilder();
        metadata.setString("class", entity.getCartoCssTextClassName());
        metadata.setLong("PROPERTY_ID", entity.getPropertyId());
        metadata.setLong("BUILDING_ID", entity.getBuildingId());
        metadata.setLong("FLOOR_ID", entity.getFloorId());
        metadata.setLong("ENTITY_ID", entity.getEntityId());
        metadata.setBool("IS_SELECTABLE", entity.isSearchable());

        if (isMultiLine) {
            metadata.setString("size", PREFERRED_TEXT_SIZE_MULTI_LINE);
            /* Identifies the character to wrap at. */
            metadata.setString("text-wrap-character", "\n");
        } else {
            metadata.setString("size", PREFERRED_TEXT_SIZE_SINGLE_LINE);
        }
        metadata.setString("name", name);
        // Both flags are written as the string "true" when on and as an empty string when off.
        metadata.setString("fade", entity.isCartoCssFade() ? "true" : "");
        metadata.setString("rotation_lock", entity.allowTextRotation() ? "" : "true");

        // Rotation defaults to 0 when the entity has no text style or the style has no rotation.
        float rotation = 0;
        Cms.TextStyle textStyle = entity.getTextStyle();
        Number textRotation = textStyle != null ? textStyle.getRotation() : null;
        if (textRotation != null) {
            rotation = textRotation.floatValue();
        }
        metadata.setDouble("rotation", rotation);

        String languageCode = coreApi.config().getLanguageCode();
        // For a language other than "en", for example "fr", the translated name is stored under
        // "name:fr". If that name wraps but the English one does not, the label switches to the
        // multi-line size and wrap character.
        if (!languageCode.equals("en")) {

            Pair<Boolean, String> transNameMultiLine = getNameMultiLine(entity.getMapName());
            boolean isTransNameMultiLine = transNameMultiLine.first;
            String transName = transNameMultiLine.second;

            /* Multi-line is enabled if the main name is NOT multi-line and the translated name is multi-line */
            if (!isMultiLine && isTransNameMultiLine) {
                metadata.setString("size", PREFERRED_TEXT_SIZE_MULTI_LINE);
                /* Identifies the character to wrap at. */
                metadata.setString("text-wrap-character", "\n");
            }

            metadata.setString("name:" + languageCode, transName);
        }

        PointGeometry geometry = new PointGeometry(PlotHelper.convert(textLocation));
        featureVector.add(new Feature(geometry, metadata.buildVariant()));
    }

    /**
     * Splits on runs of whitespace. With three or more words, a newline goes after the second word
     * and single spaces go elsewhere, so "Main Street Station" becomes "Main Street\nStation". Two
     * words are split onto two lines only if either word has at least 7 characters: "Central Hall"
     * wraps, but "Big Hall" comes back unchanged as single-line. A single word is returned as it
     * is.
     */
    public static Pair<Boolean, String> getNameMultiLine(String name) {
        String[] parts = name.split("\\s+");
        if (parts.length > 2) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                sb.append(parts[i]);
                if (i < parts.length - 1) {
                    // Only the gap after the second word becomes a newline, which gives at most
                    // two lines: "A B C D" becomes "A B\nC D".
                    if (i == 1) {
                        sb.append("\n");
                    } else {
                        sb.append(" ");
                    }
                }
            }
            // The rebuilt string joins parts with single spaces, so repeated whitespace in the
            // input is collapsed here. The single-line results return the input unchanged.
            return new Pair<>(true, sb.toString());
        } else if (parts.length == 2) {
            boolean isMultiLine = false;
            for (String part : parts) {
                if (part.length() >= 7) {
                    isMultiLine = true;
                    break;
                }

            }
            if (isMultiLine) {
                return new Pair<>(true, parts[0] + "\n" + parts[1]);
            } else {
                return new Pair<>(false, name);
            }

        }
        return new Pair<>(false, name);
    }
}
