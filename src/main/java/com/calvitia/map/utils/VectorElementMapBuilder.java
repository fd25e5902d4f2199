/*
 * Turns map entities into rendering-library vector elements and icon placement records, and builds
 * the styles and outline rings that go with them. populateGeometry picks the entity's polygon,
 * else its polyline, else its point, builds shapes from the get*Style builders, then hands the
 * same entity to populateText and populateIcon. Results go into two caller-owned collections that
 * are filled in place: a layer-to-entity table of EntityVectorElements and a map from icon image
 * URL to placement lists. Every style colour is chosen through the static MapParams.baseMapStyle
 * read at call time, so a change of base map style needs a rebuild. The remaining static helpers
 * build a plain styled polygon and confidence-ellipse or circle rings around a position.
 */
package com.calvitia.map.utils;

import android.renderscript.Matrix2f;
import android.util.SparseArray;

import com.rallevia.core.MapPos;
import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapPosVectorVector;
import com.rallevia.core.StringVariantMap;
import com.rallevia.core.Variant;
import com.rallevia.graphics.Color;
import com.rallevia.styles.BillboardOrientation;
import com.rallevia.styles.BillboardScaling;
import com.rallevia.styles.LineStyleBuilder;
import com.rallevia.styles.Polygon3DStyleBuilder;
import com.rallevia.styles.PolygonStyleBuilder;
import com.rallevia.styles.TextStyleBuilder;
import com.rallevia.vectorelements.Line;
import com.rallevia.vectorelements.Polygon;
import com.rallevia.vectorelements.Polygon3D;
import com.rallevia.vectorelements.Text;
import com.calvitia.corepositioning.cppObjects.swig.Colour;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorTime;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.models.layers.BaseMapStyle;
import com.calvitia.map.models.layers.EntityVectorElements;
import com.calvitia.map.models.plotting.IconDetails;
import com.calvitia.map.views.MapParams;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.MathCalc;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.LineStyle;
import com.calvitia.positioning.coreObjects.MapPoint;
import com.calvitia.positioning.coreObjects.MapPolygon;
import com.calvitia.positioning.coreObjects.MapPolyline;
import com.calvitia.positioning.coreObjects.PolygonStyle;
import com.calvitia.positioning.coreObjects.PolylineStyle;
import com.calvitia.positioning.coreObjects.TextStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VectorElementMapBuilder {

    /**
     * Only one geometry is handled per call, tested in the order polygon, polyline, point; an
     * entity carrying several uses the first non-null one. Both collections are mutated in place
     * and never replaced, so the caller keeps its own references. Early returns in the polygon and
     * polyline branches also skip the text and icon steps, so such an entity adds nothing at all.
     */
    public static void populateGeometry(CoreApi coreApi,
                                        Entity entity,
                                        SparseArray<SparseArray<EntityVectorElements>> perLayerPerEntityVectorElements,
                                        Map<String, List<IconDetails>> iconDetailsMap) {
        if (entity.getPolygon() != null) {
            MapPolygon polygon = entity.getPolygon();
            // A polygon whose own entity is null falls through every branch and is silently
            // ignored, unlike the polyline and point branches, which log that case.
            Entity polygonEntity = polygon.getEntity();
            if (polygonEntity != null) {
                // Property polygons tied to a positive building id are plotted only once that
                // building's data is cached.
                if (polygonEntity.getMapDataType() == Common.MapDataType.PROPERTY) {
                    int buildingId = polygonEntity.getBuildingId();
                    if (buildingId > 0) {
                        BuildingData buildingData = coreApi.buildings().getCachedBuildingData(buildingId);
                        BuildingInfo buildingInfo = null;
                        if (buildingData != null) {
                            buildingInfo = buildingData.getBuildingInfo();
                        }

                        String buildingString = "";
                        if (buildingInfo == null) {
                            buildingString = String.valueOf(buildingId);
                        } else {
                            buildingString = buildingInfo.getLongName() + "(" + buildingId + ")";
                        }

                        int polygonSize = polygon.getBoundary().size();
                        int buildingSize = -1;
                        // A boundary size is never negative, so buildingSize stays -1 and the
                        // return below fires only when no building data is cached; the entity,
                        // together with its text and icon, is then dropped for this pass.
                        if (buildingData != null) {
                            buildingSize = buildingData.getBuildingBoundary().getBoundary().size();
                        }

                        // no cached building boundary: skip this entity
                        if (buildingSize < 0) {
                            return;
                        }
                    }
                }

                PolygonStyle polygonStyle = polygon.getPolygonStyle();
                if (polygonStyle == null) {
                    return;
                }

                // The layer index doubles as the outer key of the table; a negative index means
                // the polygon is not assigned to any layer and nothing is plotted.
                int layerId = polygonStyle.getLayerIdx();
                if (layerId < 0) {
                    return;
                }

                // Extrusion height for the 3D variant; it comes from the entity, not from the
                // polygon style.
                float polygonHeight = (float) polygonEntity.getCartoCssHeight();

                // Either builder may come back null when the current base map style gives no fill
                // colour; each shape below is built only if its builder exists, so a polygon can
                // get a 3D shape, a flat shape, both or neither.
                Polygon3DStyleBuilder polygon3DStyle = getPolygon3DStyle(polygonEntity, false);
                PolygonStyleBuilder polygonStyleBuilder = getPolygonStyle(polygonEntity, false);
                int areaPropertyId = polygonEntity.getPropertyId();
                int areaBuildingId = polygonEntity.getBuildingId();
                int areaEntityId = polygonEntity.getEntityId();
                String areaTypeLabel = polygonEntity.getEntityTypeLabel();

                // Get-or-create of the layer bucket and then of the entity's slot, keyed by entity
                // id. The slot is created before any shape is known to exist, so an entity can
                // leave an empty EntityVectorElements behind. A later call for the same layer and
                // entity id reuses the slot rather than adding a second one.
                SparseArray<EntityVectorElements> perEntityVectorElements = perLayerPerEntityVectorElements.get(layerId);
                if (perEntityVectorElements == null) {
                    perEntityVectorElements = new SparseArray<>();
                    perLayerPerEntityVectorElements.put(layerId, perEntityVectorElements);
                }

                EntityVectorElements entityVectorElements = perEntityVectorElements.get(polygonEntity.getEntityId());
                if (entityVectorElements == null) {
                    entityVectorElements = new EntityVectorElements(polygonEntity.getEntityId());
                    perEntityVectorElements.put(polygonEntity.getEntityId(), entityVectorElements);
                }

                // Records the element's property, building, floor and entity ids and whether it is
                // searchable; the same map object is passed to both polygon variants.
                StringVariantMap metaData = new StringVariantMap();
                metaData.set("PROPERTY_ID", new Variant(polygonEntity.getPropertyId()));
                metaData.set("BUILDING_ID", new Variant(polygonEntity.getBuildingId()));
                metaData.set("FLOOR_ID", new Variant(polygonEntity.getFloorId()));
                metaData.set("ENTITY_ID", new Variant(polygonEntity.getEntityId()));
                metaData.set("IS_SELECTABLE", new Variant(polygonEntity.isSearchable()));

                // One converted boundary serves both the 3D and the flat polygon.
                MapPosVector boundary = PlotHelper.convert(polygon.getBoundary());

                if (polygon3DStyle != null) {
                    Polygon3D polygon3D = new Polygon3D(
                            boundary,
                            polygon3DStyle.buildStyle(),
                            polygonHeight);

                    polygon3D.setMetaData(metaData);

                    entityVectorElements.setPolygon3D(polygon3D);
                }

                if (polygonStyleBuilder != null) {
                    // A null result from converting the holes selects the two-argument
                    // constructor, giving a polygon without holes.
                    MapPosVectorVector holes = PlotHelper.convert(polygon.getHoles());

                    Polygon cartoPolygon;
                    if (holes != null) {
                        cartoPolygon = new Polygon(
                                boundary,
                                holes,
                                polygonStyleBuilder.buildStyle());
                    } else {
                        cartoPolygon = new Polygon(
                                boundary,
                                polygonStyleBuilder.buildStyle());
                    }

                    cartoPolygon.setMetaData(metaData);

                    entityVectorElements.setPolygon(cartoPolygon);
                }

                // Text and icon are added only after the polygon style and layer checks pass; text
                // is filed under its own text-style layer, which need not match the polygon's
                // layer.
                VectorElementMapBuilder.populateText(coreApi, polygonEntity, perLayerPerEntityVectorElements);
                VectorElementMapBuilder.populateIcon(polygonEntity, iconDetailsMap);
            }
        } else if (entity.getPolyline() != null) {
            MapPolyline polyline = entity.getPolyline();
            Entity polylineEntity = polyline.getEntity();
            // Unlike the polygon branch, a missing entity here is logged as an unexpected state
            // before the polyline is skipped.
            if (polylineEntity == null) {
                Logger.wtf("populatePolyline:entity was null (cannot happen). coreApi=%s, polyline=%s, perLayerPerEntityVectorElements=%s, iconDetailsMap=%s,  ",
                        coreApi, polyline, perLayerPerEntityVectorElements, iconDetailsMap);
                return;
            }

            PolylineStyle polylineStyle = polyline.getPolylineStyle();
            if (polylineStyle == null) {
                return;
            }

            int layerId = polylineStyle.getLayerIdx();
            if (layerId < 0) {
                return;
            }

            // A null builder, meaning no line colour for the current base map style, skips the
            // line and also this entity's text and icon, since both calls sit inside this block.
            LineStyleBuilder lineStyleBuilder = getLineStyle(polylineEntity, false);
            if (lineStyleBuilder != null) {
                int linePropertyId = polylineEntity.getPropertyId();
                int lineBuildingId = polylineEntity.getBuildingId();
                int lineEntityId = polylineEntity.getEntityId();
                String lineTypeLabel = polylineEntity.getEntityTypeLabel();

                MapPosVector boundary = PlotHelper.convert(polyline.getPoints());
                Line cartoPolyline = null;

                // Same get-or-create as in the polygon branch; the slot exists even if the line
                // below fails to build.
                SparseArray<EntityVectorElements> perEntityVectorElements = perLayerPerEntityVectorElements.get(layerId);
                if (perEntityVectorElements == null) {
                    perEntityVectorElements = new SparseArray<>();
                    perLayerPerEntityVectorElements.put(layerId, perEntityVectorElements);
                }

                EntityVectorElements entityVectorElements = perEntityVectorElements.get(polylineEntity.getEntityId());
                if (entityVectorElements == null) {
                    entityVectorElements = new EntityVectorElements(polylineEntity.getEntityId());
                    perEntityVectorElements.put(polylineEntity.getEntityId(), entityVectorElements);
                }

                // PlotHelper.create may return null; the slot created above then stays without a
                // line, while text and icon are still populated.
                cartoPolyline = PlotHelper.create(boundary, lineStyleBuilder.buildStyle());
                if (cartoPolyline != null) {
                    StringVariantMap metaData = new StringVariantMap();
                    metaData.set("PROPERTY_ID", new Variant(polylineEntity.getPropertyId()));
                    metaData.set("BUILDING_ID", new Variant(polylineEntity.getBuildingId()));
                    metaData.set("FLOOR_ID", new Variant(polylineEntity.getFloorId()));
                    metaData.set("ENTITY_ID", new Variant(polylineEntity.getEntityId()));
                    metaData.set("IS_SELECTABLE", new Variant(polylineEntity.isSearchable()));

                    cartoPolyline.setMetaData(metaData);

                    entityVectorElements.setLine(cartoPolyline);
                }

                VectorElementMapBuilder.populateText(coreApi, polylineEntity, perLayerPerEntityVectorElements);
                VectorElementMapBuilder.populateIcon(polylineEntity, iconDetailsMap);
            }

        } else if (entity.getPoint() != null) {
            // Points get no shape of their own; only their text label and icon are produced, and
            // any layer filtering happens inside populateText.
            MapPoint point = entity.getPoint();
            Entity pointEntity = point.getEntity();
            if (pointEntity == null) {
                Logger.wtf("populatePoint: entity was null (cannot happen). coreApi=%s, point=%s, perLayerPerEntityVectorElements=%s, iconDetailsMap=%s,  ",
                        coreApi, point, perLayerPerEntityVectorElements, iconDetailsMap);
                return;
            }

            int pointPropertyId = pointEntity.getPropertyId();
            int pointBuildingId = pointEntity.getBuildingId();
            int pointEntityId = pointEntity.getEntityId();
            String pointTypeLabel = pointEntity.getEntityTypeLabel();

            VectorElementMapBuilder.populateText(coreApi, pointEntity, perLayerPerEntityVectorElements);
            VectorElementMapBuilder.populateIcon(pointEntity, iconDetailsMap);
        }
    }

    /**
     * Adds a Text element for the entity under the layer given by its TextStyle, not the layer of
     * its geometry. It plots only when the plot style options exist, enable text and the entity
     * has text; each later missing piece (negative layer, no text location, null label string)
     * returns without touching the table.
     */
    public static void populateText(CoreApi coreApi,
                                    Entity entity,
                                    SparseArray<SparseArray<EntityVectorElements>> perLayerPerEntityVectorElements) {
        Cms.StyleOptions styleOptions = entity.getMapPlotStyleOptions();
        boolean isValidPlot =
                styleOptions != null && styleOptions.useText && entity.hasText();

        if (isValidPlot) {
            TextStyle textStyle = new TextStyle(entity);
            int layerId = textStyle.getLayerIdx();
            if (layerId < 0) {
                return;
            }

            int propertyId = entity.getPropertyId();
            int buildingId = entity.getBuildingId();
            int entityId = entity.getEntityId();
            String entityType = entity.getEntityTypeLabel();

            MercatorZone textLocation = entity.getTextLocation();
            if (textLocation == null) {
                return;
            }

            // Only the second element of the pair from getNameMultiLine is shown; a null there
            // skips the label.
            String text = CartoCssMapBuilder.getNameMultiLine(entity.getMapName()).second;
            if (text == null) {
                return;
            }

            TextStyleBuilder textStyleBuilder = getTextStyle(entity, false);
            if (textStyleBuilder == null) {
                return;
            }

            // The slot may already exist from populateGeometry when text and geometry share a
            // layer index; otherwise a separate slot for the same entity id is created under the
            // text layer.
            SparseArray<EntityVectorElements> perEntityVectorElements = perLayerPerEntityVectorElements.get(layerId);
            if (perEntityVectorElements == null) {
                perEntityVectorElements = new SparseArray<>();
                perLayerPerEntityVectorElements.put(layerId, perEntityVectorElements);
            }

            EntityVectorElements entityVectorElements = perEntityVectorElements.get(entity.getEntityId());
            if (entityVectorElements == null) {
                entityVectorElements = new EntityVectorElements(entity.getEntityId());
                perEntityVectorElements.put(entity.getEntityId(), entityVectorElements);
            }

            StringVariantMap metaData = new StringVariantMap();
            metaData.set("PROPERTY_ID", new Variant(entity.getPropertyId()));
            metaData.set("BUILDING_ID", new Variant(entity.getBuildingId()));
            metaData.set("FLOOR_ID", new Variant(entity.getFloorId()));
            metaData.set("ENTITY_ID", new Variant(entity.getEntityId()));
            metaData.set("IS_SELECTABLE", new Variant(entity.isSearchable()));

            // The label is anchored at the entity's text location, not at the geometry's boundary.
            Text cartoText = new Text(
                    PlotHelper.convert(textLocation),
                    textStyleBuilder.buildStyle(),
                    text);

            cartoText.setMetaData(metaData);

            // A fixed rotation is applied only when the style is not free-rotating; free-rotating
            // labels are set to face the camera in getTextStyle, and a null rotation leaves the
            // element's default.
            Number rotation = textStyle.getRotation();
            boolean isFreeRotation = textStyle.isFreeRotation();
            if (!isFreeRotation && rotation != null) {
                cartoText.setRotation(rotation.floatValue());
            }

            entityVectorElements.setText(cartoText);
        } else {
            int propertyId = entity.getPropertyId();
            int buildingId = entity.getBuildingId();
            int entityId = entity.getEntityId();
        }
    }

    /**
     * Appends up to three IconDetails to iconDetailsMap, one for each of the default, light and
     * dark variants whose image URL is non-empty and whose location is non-null. Entries are
     * grouped under their image URL, so entities that share an image end up in one list; repeated
     * calls for the same entity append again instead of replacing.
     */
    public static void populateIcon(Entity entity, Map<String, List<IconDetails>> iconDetailsMap) {
        Cms.StyleOptions styleOptions = entity.getMapPlotStyleOptions();
        boolean isValidPlot = styleOptions != null && styleOptions.useIcon;

        if (isValidPlot) {
            // Without a default icon style no variant is added, even if light or dark URLs exist.
            if (entity.getDefaultMapIconStyle() == null) {
                return;
            }

            String defaultMapIconImageUrl = entity.getDefaultMapIconImageUrl();
            String lightMapIconImageUrl = entity.getLightMapIconImageUrl();
            String darkMapIconImageUrl = entity.getDarkMapIconImageUrl();

            // Null and empty URLs are treated alike; a variant that has a URL but no location is
            // skipped on its own below.
            boolean hasDefault = defaultMapIconImageUrl != null && !defaultMapIconImageUrl.isEmpty();
            boolean hasLight = lightMapIconImageUrl != null && !lightMapIconImageUrl.isEmpty();
            boolean hasDark = darkMapIconImageUrl != null && !darkMapIconImageUrl.isEmpty();

            if (!hasDefault && !hasLight && !hasDark) {
                return;
            }

            IMercatorZone defaultIconLocation = entity.getDefaultMapIconLocation();
            if (hasDefault && defaultIconLocation != null) {
                List<IconDetails> iconDetailsList = iconDetailsMap.get(defaultMapIconImageUrl);
                if (iconDetailsList == null) {
                    iconDetailsList = new ArrayList<>();
                    iconDetailsMap.put(defaultMapIconImageUrl, iconDetailsList);
                }

                // The default variant sets no base map style, unlike the light and dark entries
                // below, which are tagged BaseMapStyle.LIGHT and BaseMapStyle.DARK and use their
                // own size and rotation.
                IconDetails iconDetails = IconDetails.Builder.newInstance(entity.getMapDataType(), defaultIconLocation)
                        .setEntityId(entity.getEntityId())
                        .setSize(entity.getDefaultMapIconSize())
                        .setRotation(entity.getDefaultMapIconRotation())
                        .build();
                iconDetailsList.add(iconDetails);
            }

            IMercatorZone lightIconLocation = entity.getLightMapIconLocation();
            if (hasLight && lightIconLocation != null) {
                List<IconDetails> iconDetailsList = iconDetailsMap.get(lightMapIconImageUrl);
                if (iconDetailsList == null) {
                    iconDetailsList = new ArrayList<>();
                    iconDetailsMap.put(lightMapIconImageUrl, iconDetailsList);
                }

                IconDetails iconDetails = IconDetails.Builder.newInstance(entity.getMapDataType(), lightIconLocation)
                        .setEntityId(entity.getEntityId())
                        .setSize(entity.getLightMapIconSize())
                        .setRotation(entity.getLightMapIconRotation())
                        .setBaseMapStyle(BaseMapStyle.LIGHT)
                        .build();
                iconDetailsList.add(iconDetails);
            }

            IMercatorZone darkIconLocation = entity.getDarkMapIconLocation();
            if (hasDark && darkIconLocation != null) {
                List<IconDetails> iconDetailsList = iconDetailsMap.get(darkMapIconImageUrl);
                if (iconDetailsList == null) {
                    iconDetailsList = new ArrayList<>();
                    iconDetailsMap.put(darkMapIconImageUrl, iconDetailsList);
                }

                IconDetails iconDetails = IconDetails.Builder.newInstance(entity.getMapDataType(), darkIconLocation)
                        .setEntityId(entity.getEntityId())
                        .setSize(entity.getDarkMapIconSize())
                        .setRotation(entity.getDarkMapIconRotation())
                        .setBaseMapStyle(BaseMapStyle.DARK)
                        .build();
                iconDetailsList.add(iconDetails);
            }
        }
    }

    /**
     * Returns null when the entity has no polygon, no polygon style, a negative layer index, or no
     * fill colour for the current base map style and highlight flag; isHighlighted selects which
     * fill colour is looked up.
     */
    public static Polygon3DStyleBuilder getPolygon3DStyle(Entity entity,
                                                          boolean isHighlighted) {
        MapPolygon polygon = entity.getPolygon();
        if (polygon == null) {
            return null;
        }

        PolygonStyle polygonStyle = polygon.getPolygonStyle();
        if (polygonStyle == null) {
            return null;
        }

        int layerId = polygonStyle.getLayerIdx();
        if (layerId < 0) {
            return null;
        }

        // MapParams.baseMapStyle is static, so the colour depends on the base map style current at
        // call time, passed to the style lookup in its string form.
        String baseMapStyle = BaseMapStyle.toString(MapParams.baseMapStyle);
        Colour colour = polygonStyle.getFillColour(baseMapStyle, isHighlighted);
        if (colour == null) {
            return null;
        }

        // The 3D fill is a new Colour built from the looked-up fill with a 0.70f argument rather
        // than the fill used directly.
        Colour finalColour = new Colour(colour, 0.70f);
        Polygon3DStyleBuilder polygon3DStyleBuilder = new Polygon3DStyleBuilder();
        polygon3DStyleBuilder.setColor(Colours.GetColor(finalColour));
        return polygon3DStyleBuilder;
    }

    /**
     * Same null rules as getPolygon3DStyle, but the fill colour is used as looked up, and an
     * outline is added when the polygon style has a LineStyle that yields a colour for the current
     * base map style.
     */
    public static PolygonStyleBuilder getPolygonStyle(Entity entity,
                                                      boolean isHighlighted) {
        MapPolygon polygon = entity.getPolygon();
        if (polygon == null) {
            return null;
        }

        PolygonStyle polygonStyle = polygon.getPolygonStyle();
        if (polygonStyle == null) {
            return null;
        }

        int layerId = polygonStyle.getLayerIdx();
        if (layerId < 0) {
            return null;
        }

        String baseMapStyle = BaseMapStyle.toString(MapParams.baseMapStyle);
        String entityLabel = entity.getEntityTypeLabel();
        Colour colour = polygonStyle.getFillColour(baseMapStyle, isHighlighted);
        if (colour == null) {
            return null;
        }

        PolygonStyleBuilder polygonStyleBuilder = new PolygonStyleBuilder();
        polygonStyleBuilder.setColor(Colours.GetColor(colour));

        LineStyle line = polygonStyle.getLine();
        Colour lineColour = null;
        if (line != null) {
            lineColour = line.getLineColour(baseMapStyle, isHighlighted);
        }

        // lineColour can only be non-null when line is non-null, so the getLineWidth call below
        // never runs on a null line.
        if (lineColour != null) {
            LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();
            lineStyleBuilder.setColor(Colours.GetColor(lineColour));
            lineStyleBuilder.setWidth(line.getLineWidth());
            polygonStyleBuilder.setLineStyle(lineStyleBuilder.buildStyle());
        }

        return polygonStyleBuilder;
    }

    /**
     * Returns null when the entity has no polyline, no polyline style, a negative layer index or
     * no line colour for the current base map style; populateGeometry treats that null as a reason
     * to skip the whole polyline entity.
     */
    public static LineStyleBuilder getLineStyle(Entity entity,
                                                boolean isHighlighted) {
        MapPolyline polyline = entity.getPolyline();
        if (polyline == null) {
            return null;
        }

        PolylineStyle polylineStyle = polyline.getPolylineStyle();
        if (polylineStyle == null) {
            return null;
        }

        int layerId = polylineStyle.getLayerIdx();
        if (layerId < 0) {
            return null;
        }

        String baseMapStyle = BaseMapStyle.toString(MapParams.baseMapStyle);
        Colour colour = polylineStyle.getLineColour(baseMapStyle, isHighlighted);
        if (colour == null) {
            return null;
        }

        LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();
        lineStyleBuilder.setColor(Colours.GetColor(colour));
        lineStyleBuilder.setWidth(polylineStyle.getLineWidth());

        return lineStyleBuilder;
    }

    /**
     * Always returns a builder; a missing font colour only leaves the builder's default colour in
     * place.
     */
    public static TextStyleBuilder getTextStyle(Entity entity, boolean isHighlighted) {
        TextStyle textStyle = new TextStyle(entity);

        TextStyleBuilder textStyleBuilder = new TextStyleBuilder();

        String baseMapStyle = BaseMapStyle.toString(MapParams.baseMapStyle);
        Colour colour = textStyle.getFontColour(baseMapStyle, isHighlighted);

        if (colour != null) {
            textStyleBuilder.setColor(Colours.GetColor(colour));
        }

        textStyleBuilder.setFontSize(textStyle.getFontSize());
        textStyleBuilder.setPlacementPriority(textStyle.getPlacementPriority());

        // Free-rotation labels keep a constant on-screen size and turn to face the camera; the
        // others scale with the map as world-sized billboards.
        if (textStyle.isFreeRotation()) {
            textStyleBuilder.setScalingMode(BillboardScaling.BILLBOARD_SCALING_CONST_SCREEN_SIZE);
            textStyleBuilder.setOrientationMode(BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA);
        } else {
            textStyleBuilder.setScalingMode(BillboardScaling.BILLBOARD_SCALING_WORLD_SIZE);
            textStyleBuilder.setRenderScale(5f);
        }

        textStyleBuilder.setBreakLines(true);

        return textStyleBuilder;
    }

    /**
     * Builds a plain polygon from raw points and colours with no entity metadata or layer; the
     * outline style is always attached, whatever the width.
     */
    public static Polygon CreateCustomPolygon(MapPosVector points, Color fillColor, Color lineColor, float lineWidth) {
        PolygonStyleBuilder psb = new PolygonStyleBuilder();
        LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();

        psb.setColor(fillColor);

        lineStyleBuilder.setColor(lineColor);
        lineStyleBuilder.setWidth(lineWidth);
        psb.setLineStyle(lineStyleBuilder.buildStyle());

        return new Polygon(points, psb.buildStyle());
    }

    /**
     * Fixes the confidence level at 0.68 for the ellipse.
     */
    public static MapPosVector GenerateErrorEllipse(IMercatorTime position) {
        float conf = (float) 0.68;
        return GenerateErrorEllipse(position, conf);
    }

    /**
     * Builds the error ellipse of the position's covariance as a ring of 50 points.
     *
     * @param position position with variance/covariance values
     * @param conf     confidence level; a higher value gives a larger ellipse
     * @return the ellipse boundary
     */
    public static MapPosVector GenerateErrorEllipse(IMercatorTime position, float conf) {
        // -2·ln(1 − conf) is the chi-square quantile for two degrees of freedom; for conf 0.68 it
        // gives −2·ln(0.32) ≈ 2.279. conf must stay below 1: at 1 the log is negative infinity and
        // the value becomes infinite, and above 1 it is NaN.
        float chiSquare = (float) (Math.log(1 - conf) * -2.0);
        float varXX = position.getVarX();
        float covXY = position.getCovXY();
        // varYX reads the same covariance as covXY, since the covariance matrix is symmetric.
        float varYX = position.getCovXY();
        float varYY = position.getVarY();
        double newX = position.getX();
        double newY = position.getY();
        // get some square roots
        float varDiff = varXX - varYY;
        // sqroot is the gap between the two eigenvalues of [[varXX, covXY], [covXY, varYY]], which
        // are (varXX + varYY ± sqroot) / 2.
        double sqroot = Math.sqrt(varDiff * varDiff + covXY * 4.0f * varYX);

        // eigenvectors of the covariance matrix, one per column
        Matrix2f eigenVectors = new Matrix2f();
        float a = (float) 1.0;
        float b = (float) 1.0;
        float c = (float) 1.0;
        float d = (float) 1.0;
        // With zero covariance and unequal variances the columns lie along the X and Y axes; equal
        // variances keep both columns at (1, 1). The guard keeps the divisions below from
        // dividing by zero.
        if (varYX != 0) {
            // With c and d left at 1, (a, 1) is the eigenvector of the smaller eigenvalue and (b,
            // 1) that of the larger, each scaled so its second component is 1.
            a = (float) (-(sqroot - varXX + varYY) / (varYX * 2.0));
            b = (float) ((varXX + sqroot - varYY) / (varYX * 2.0));
        } else if (varDiff < 0) {
            // smaller eigenvalue is varXX: column 0 along X, column 1 along Y
            b = 0.0f;
            c = 0.0f;
        } else if (varDiff > 0) {
            // smaller eigenvalue is varYY: column 0 along Y, column 1 along X
            a = 0.0f;
            d = 0.0f;
        }
        // Entries with second index 0 hold (a, c) and entries with second index 1 hold (b, d), so
        // index k pairs with axisLengths[k] below.
        eigenVectors.set(0, 0, a);
        eigenVectors.set(0, 1, b);
        eigenVectors.set(1, 0, c);
        eigenVectors.set(1, 1, d);

        // semi-axis lengths scaled by the chi-square value
        float[] axisLengths = new float[2];
        double varSum = varXX + varYY;
        // axisLengths[0] is sqrt(chiSquare times the smaller eigenvalue) and axisLengths[1] uses
        // the larger one; since sqroot is never negative, index 1 is never shorter. Example: varX
        // 4, varY 1, covariance 0 gives sqroot 3, eigenvalues 1 and 4, and with chiSquare 2.279
        // lengths of about 1.51 and 3.02.
        axisLengths[0] = (float) Math.sqrt((varSum - sqroot) * chiSquare / 2.0);
        axisLengths[1] = (float) Math.sqrt(chiSquare * (varSum + sqroot) / 2.0);

        // normalise the eigenvector columns
        float norm0 = (float) Math.hypot(eigenVectors.get(0, 0), eigenVectors.get(1, 0));
        float norm1 = (float) Math.hypot(eigenVectors.get(0, 1), eigenVectors.get(1, 1));
        eigenVectors.set(0, 0, eigenVectors.get(0, 0) / norm0);
        eigenVectors.set(1, 0, eigenVectors.get(1, 0) / norm0);
        eigenVectors.set(0, 1, eigenVectors.get(0, 1) / norm1);
        eigenVectors.set(1, 1, eigenVectors.get(1, 1) / norm1);

        // Picks the longer axis, which is index 1 unless both lengths are equal (a circle), when
        // index 0 is used.
        int majorIndex = axisLengths[0] < axisLengths[1] ? 1 : 0;
        int minorIndex = 1 - majorIndex;

        // Endpoints of the major and minor semi-axes offset from the centre; subtracting the
        // centre again below recovers the axis lengths and the major axis direction.
        double majorX = eigenVectors.get(0, majorIndex) * axisLengths[majorIndex] + newX;
        double majorY = eigenVectors.get(1, majorIndex) * axisLengths[majorIndex] + newY;

        double minorX = eigenVectors.get(0, minorIndex) * axisLengths[minorIndex] + newX;
        double minorY = eigenVectors.get(1, minorIndex) * axisLengths[minorIndex] + newY;

        float majorAxis = (float) Math.hypot(majorX - newX, majorY - newY);
        float minorAxis = (float) Math.hypot(minorX - newX, minorY - newY);
        // rad is the major axis angle from the +X direction; in the worked example varDiff is 3,
        // so the major vector is (1, 0), rad is 0, and the ellipse spans about 3.02 along X and
        // 1.51 along Y.
        float rad = (float) (Math.atan2(majorY - newY, majorX - newX));
        float[][] rotMat = new float[2][2];
        rotMat[0] = new float[2];
        rotMat[1] = new float[2];

        // Counter-clockwise rotation by rad in the form [[cos, −sin], [sin, cos]], passed with
        // each sample to MathCalc.matrixTimesVector.
        rotMat[0][0] = (float) (Math.cos(rad));
        rotMat[1][1] = rotMat[0][0];
        rotMat[1][0] = (float) (Math.sin(rad));
        rotMat[0][1] = -rotMat[1][0];

        // sample 50 points around the unrotated ellipse and rotate them onto the major axis
        MapPosVector boundary = new MapPosVector();
        // Samples are 2π/50 apart starting at angle 0 on the major axis; the ring is not closed,
        // so the last point sits one step before the first.
        for (int i = 0; i < 50; i++) {
            double ang = (i % 50) * 2 * Math.PI / (float) 50;
            // get unrotated point modified by coeffs
            float[] vec = new float[2];
            vec[0] = (float) Math.cos(ang) * majorAxis;
            vec[1] = (float) Math.sin(ang) * minorAxis;
            float[] fRow = MathCalc.matrixTimesVector(rotMat, vec);
            double newXcart = newX + fRow[0];
            double newYcart = newY + fRow[1];
            // Every point keeps the position's Z, so the ring lies flat at the position's height.
            MapPos newPos = new MapPos(newXcart, newYcart, position.getZ());
            boundary.add(newPos);
        }

        return boundary;
    }

    /**
     * Uses the position's Mercator accuracy as the circle radius.
     */
    public static MapPosVector GenerateErrorBoundary(IMercatorTime position) {
        float accuracy = position.getMercatorAccuracy();
        return GenerateErrorBoundary(position, accuracy);
    }

    /**
     * Draws a circle of radius {@code minObvAcc} around the position.
     *
     * @param position  centre of the circle
     * @param minObvAcc radius of the circle
     * @return the circle boundary
     */
    public static MapPosVector GenerateErrorBoundary(IMercator position, float minObvAcc) {
        // number of boundary points grows with the radius
        int N = 0;
        // Radii up to 20 use 50 points and radii of 50 or more use 100; between them the count is
        // blended linearly.
        if (minObvAcc <= (float) 20.0) {
            N = 50;
        } else if (minObvAcc >= (float) 50.0) {
            N = 100;
        } else {
            // in the middle shape so do a weighted combo
            float weight = (50.0f - minObvAcc) / 30.0f;
            // weight falls from 1 at radius 20 to 0 at radius 50, so N moves from 50 to 100
            // without a jump; radius 35 gives weight 0.5 and N = round(25 + 50) = 75. A NaN radius
            // fails both tests, the weight is NaN and Math.round returns 0, so the boundary comes
            // back empty.
            N = Math.round(weight * 50.0f + (1.0f - weight) * 100.0f);
        }

        MapPosVector boundary = new MapPosVector();
        // Points are evenly spaced from angle 0, the ring is not closed, and Z is copied from the
        // position. A zero radius gives 50 copies of the centre; a negative radius still counts as
        // small and traces the same circle starting from the opposite side.
        for (int i = 0; i < N; i++) {
            double ang = (i % N) * 2 * Math.PI / (float) N;
            double dx = (double) minObvAcc * Math.cos(ang);
            double dy = (double) minObvAcc * Math.sin(ang);
            MapPos ePt = new MapPos(position.getX() + dx, position.getY() + dy, position.getZ());
            boundary.add(ePt);

        }
        return boundary;
    }
}
