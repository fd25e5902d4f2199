/*
 * Static helpers for drawing on the map. They copy positioning coordinates (the Mercator and
 * position vector types) into the map SDK's MapPos containers and build marker, line, point and
 * polygon styles from Android resources, drawables or bitmaps. They also clear routing, pin and
 * overlay layers for one floor, found through the map API's layer registry. The methods share only
 * the static Random used for jittering values. No call order is required.
 */
package com.calvitia.map.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rallevia.core.MapPos;
import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapPosVectorVector;
import com.rallevia.graphics.Bitmap;
import com.rallevia.graphics.Color;
import com.rallevia.styles.BillboardOrientation;
import com.rallevia.styles.BillboardScaling;
import com.rallevia.styles.LineJoinType;
import com.rallevia.styles.LineStyle;
import com.rallevia.styles.LineStyleBuilder;
import com.rallevia.styles.MarkerStyle;
import com.rallevia.styles.MarkerStyleBuilder;
import com.rallevia.styles.PointStyle;
import com.rallevia.styles.PointStyleBuilder;
import com.rallevia.styles.PolygonStyle;
import com.rallevia.styles.PolygonStyleBuilder;
import com.rallevia.utils.BitmapUtils;
import com.rallevia.vectorelements.Line;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorTimeVector;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVectorVector;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZoneVector;
import com.calvitia.corepositioning.cppObjects.swig.PositionVector;
import com.calvitia.map.MapApi;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.PropertyLayers;

import java.util.Random;

public class PlotHelper {

    /**
     * Every getRandom call draws from this one generator. Because it is public and not final,
     * other code can replace it, which changes the sequence of values getRandom returns.
     */
    public static Random random = new Random();

    @Nullable
    public static Line create(@NonNull MapPosVector input, @NonNull LineStyle style) {
        // Null is the result unless the input holds at least two positions. For example, a vector
        // of size 1 gives null, so callers must check the result before adding it to a layer.
        Line line = null;
        if(input.size() > 1)
            line = new Line(input, style);

        return line;
    }

    @NonNull
    public static Mercator convert(@NonNull MapPos input) {
        // x, y and z are copied across unchanged. No projection or unit change happens in either
        // direction.
        return new Mercator(input.getX(), input.getY(), input.getZ());
    }

    @NonNull
    public static MapPos convert(@NonNull IMercator input) {
        return new MapPos(input.getX(),input.getY(),input.getZ());
    }

    @NonNull
    public static MapPosVector convert(@NonNull MercatorVector input) {
        // Each element is turned into a MapPos through a single-point convert overload, and input
        // order is kept. An empty input gives an empty vector, not null.
        MapPosVector converted = new MapPosVector();
        for(int i = 0; i < input.size(); i++)
            converted.add(convert(input.get(i)));
        return converted;
    }

    @NonNull
    public static MapPosVector convert(@NonNull MercatorZoneVector input) {
        // Same element-by-element copy as the MercatorVector overload, for zone vectors.
        MapPosVector converted = new MapPosVector();
        for(int i = 0; i < input.size(); i++)
            converted.add(convert(input.get(i)));
        return converted;
    }

    @NonNull
    public static MapPosVector convert(@NonNull MercatorTimeVector input) {
        // Same element-by-element copy, for time vectors.
        MapPosVector converted = new MapPosVector();
        for(int i = 0; i < input.size(); i++)
            converted.add(convert(input.get(i)));
        return converted;
    }

    @NonNull
    public static MapPosVector convert(@NonNull PositionVector input) {
        // Same element-by-element copy, for position vectors.
        MapPosVector converted = new MapPosVector();
        for(int i = 0; i < input.size(); i++)
            converted.add(convert(input.get(i)));
        return converted;
    }

    @Nullable
    public static MapPosVectorVector convert(@Nullable MercatorVectorVector input) {
        // A null input and an empty input both give null, not an empty container. An inner vector
        // that is empty still becomes an empty MapPosVector in the output.
        MapPosVectorVector output = null;

        if(input != null && !input.isEmpty()) {
            output = new MapPosVectorVector();
            for(int i = 0; i < input.size();i++)
                output.add(convert(input.get(i)));
        }

        return output;
    }

    public static MapPosVector convertSubset(@NonNull MercatorVector input, int fromIndex, int toIndex) {
        MapPosVector converted = new MapPosVector();
        // Both bounds are inclusive and clamped to the input. With 5 elements, fromIndex -2 and
        // toIndex 10 copy indices 0 to 4. fromIndex 3 with toIndex 1 gives an empty vector.
        for(int i = Math.max(0, fromIndex); i <= toIndex && i < input.size(); i++)
            converted.add(convert(input.get(i)));
        return converted;
    }

    public static MarkerStyle getMarkerStyle(Resources resources, int drawableResourceId, float size, BillboardScaling scalingMode) {
        // Delegates with anchor offsets 0, 0.
        return PlotHelper.getMarkerStyle(resources, drawableResourceId, size, scalingMode, 0, 0);
    }

    public static MarkerStyle getMarkerStyle(Drawable drawable, float size, BillboardScaling scalingMode) {
        // Delegates with anchor offsets 0, 0.
        return PlotHelper.getMarkerStyle(drawable, size, scalingMode, 0, 0);
    }

    public static MarkerStyle getMarkerStyle(Resources resources, int drawableResourceId, float size, BillboardScaling scalingMode,
                                             float anchorOffsetX, float anchorOffsetY) {
        Bitmap markerBitmap;
        Drawable drawable = resources.getDrawable(drawableResourceId);

        // A vector drawable is rasterized at its intrinsic size, because BitmapFactory cannot
        // decode vector XML resources. Any other drawable is decoded again from the same resource
        // id.
        if (drawable instanceof VectorDrawable) {
            markerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(getBitmapFromVectorDrawable(drawable));
        } else {
            markerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(resources, drawableResourceId));
        }

        MarkerStyleBuilder markerBuilder = new MarkerStyleBuilder();
        markerBuilder.setBitmap(markerBitmap);
        markerBuilder.setSize(size);
        markerBuilder.setAnchorPoint(anchorOffsetX, anchorOffsetY);
        // This placement priority is the same fixed value used by the Drawable overload.
        markerBuilder.setPlacementPriority(5);
        // When scalingMode is null, the builder's default scaling is left in place.
        if (scalingMode != null)
            markerBuilder.setScalingMode(scalingMode);

        return markerBuilder.buildStyle();
    }

    public static MarkerStyle getMarkerStyle(Drawable drawable, float size, BillboardScaling scalingMode,
                                             float anchorOffsetX, float anchorOffsetY) {
        Bitmap markerBitmap;

        if (drawable instanceof VectorDrawable) {
            markerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(getBitmapFromVectorDrawable(drawable));
        } else {
            // A non-vector drawable is converted through GlideUtils rather than decoded from a
            // resource, so this overload also works for drawables that were not loaded from
            // resources.
            markerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(GlideUtils.drawableToBitmap(drawable));
        }

        MarkerStyleBuilder markerBuilder = new MarkerStyleBuilder();
        markerBuilder.setBitmap(markerBitmap);
        markerBuilder.setSize(size);
        markerBuilder.setAnchorPoint(anchorOffsetX, anchorOffsetY);
        markerBuilder.setPlacementPriority(5);
        if (scalingMode != null)
            markerBuilder.setScalingMode(scalingMode);

        return markerBuilder.buildStyle();
    }

    public static MarkerStyle getMarkerStyle(Context context, int drawableResourceId, float size, BillboardScaling scalingMode, BillboardOrientation orientationMode) {
        // The resource is decoded directly with BitmapFactory, with no vector branch. Unlike the
        // Resources overloads, no placement priority is set, but an orientation mode can be
        // applied.
        Bitmap markerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(context.getResources(), drawableResourceId));
        MarkerStyleBuilder markerBuilder = new MarkerStyleBuilder();
        markerBuilder.setBitmap(markerBitmap);
        markerBuilder.setSize(size);
        markerBuilder.setAnchorPoint(0, 0);
        if (scalingMode != null)
            markerBuilder.setScalingMode(scalingMode);

        // When orientationMode is null, the builder's default orientation is kept.
        if (orientationMode != null)
            markerBuilder.setOrientationMode(orientationMode);

        return markerBuilder.buildStyle();
    }

    public static android.graphics.Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        // Null is returned when the id resolves to no drawable.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        if (drawable == null) {
            return null;
        }

        // The bitmap takes the drawable's intrinsic pixel size, in ARGB_8888 so transparency is
        // kept.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the whole canvas so the drawable fills the bitmap exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


    /**
     * Same rasterization as the id-based overload, for a drawable the caller has already loaded. A
     * null drawable gives null.
     */
    public static android.graphics.Bitmap getBitmapFromVectorDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static MarkerStyle getMarkerStyleFromBitmap(android.graphics.Bitmap markerBitmap, float size, BillboardScaling scalingMode, BillboardOrientation orientationMode) {
        // Passing -1 for both dimensions keeps the bitmap's original size.
        return getMarkerStyleFromBitmap(markerBitmap, size, scalingMode, orientationMode, -1, -1);
    }

    public static MarkerStyle getMarkerStyleFromBitmap(android.graphics.Bitmap mapBitmap, float size, BillboardScaling scalingMode,
                                                       BillboardOrientation orientationMode, int width, int height) {
        com.rallevia.graphics.Bitmap markerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(mapBitmap);
        com.rallevia.graphics.Bitmap finalMarkerBitmap = markerBitmap;
        // Resizing happens only when both dimensions are positive. For example, width 64 with
        // height 0 keeps the original bitmap.
        if (height > 0 && width > 0) {
            finalMarkerBitmap = markerBitmap.getResizedBitmap(width, height);
        }

        MarkerStyleBuilder markerBuilder = new MarkerStyleBuilder();
        markerBuilder.setBitmap(finalMarkerBitmap);
        markerBuilder.setSize(size);
        markerBuilder.setAnchorPoint(0, 0);
        if (scalingMode != null)
            markerBuilder.setScalingMode(scalingMode);

        if (orientationMode != null)
            markerBuilder.setOrientationMode(orientationMode);

        return markerBuilder.buildStyle();
    }

    public static MarkerStyle getMarkerStyle(Context context, int drawableResourceId, float size) {
        // Passes a null scaling mode, so the builder's default scaling applies.
        return PlotHelper.getMarkerStyle(context.getResources(),drawableResourceId, size, null);
    }

    public static MarkerStyle getMarkerStyle(Context context, Drawable drawable, float size) {
        // Resolves the Drawable overload with a null scaling mode, so the builder's default
        // scaling applies.
        return PlotHelper.getMarkerStyle(drawable,size, null);
    }

    public static LineStyle getLineStyle(Color color, float width, float stretchFactor, LineJoinType joinType) {
        // Builds a solid-colour line. stretchFactor and joinType are passed to the builder
        // unchanged.
        LineStyleBuilder builder = new LineStyleBuilder();

        builder.setColor(color);
        builder.setWidth(width);
        builder.setStretchFactor(stretchFactor);
        builder.setLineJoinType(joinType);

        return builder.buildStyle();
    }

    public static LineStyle getLineStyle(android.graphics.Bitmap lineBitmap, float width, float stretchFactor, LineJoinType joinType) {
        // The line is textured with the converted bitmap instead of a solid colour.
        com.rallevia.graphics.Bitmap bitmap = BitmapUtils.createBitmapFromAndroidBitmap(lineBitmap);

        LineStyleBuilder builder = new LineStyleBuilder();

        builder.setBitmap(bitmap);
        builder.setWidth(width);
        builder.setStretchFactor(stretchFactor);
        builder.setLineJoinType(joinType);

        return builder.buildStyle();

    }

    public static PointStyle getPointStyle(Color color, float size) {
        // Builds a point style from a colour and a size only.
        PointStyleBuilder builder = new PointStyleBuilder();
        builder.setColor(color);
        builder.setSize(size);
        return builder.buildStyle();
    }
    
    public static PolygonStyle getPolygonStyle(Color color, Color lineColor, float lineWidth) {
        // The outline is built as its own line style and attached to the polygon, so the fill
        // colour and the outline colour are set separately.
        LineStyleBuilder lineBuilder = new LineStyleBuilder();
        lineBuilder.setColor(lineColor);
        lineBuilder.setWidth(lineWidth);

        PolygonStyleBuilder polygonBuilder = new PolygonStyleBuilder();
        polygonBuilder.setColor(color);
        polygonBuilder.setLineStyle(lineBuilder.buildStyle());

        return polygonBuilder.buildStyle();
    }

    public static void clearBuildingRoutes(int floorId, CalvitiaMapApi mapApi) {
        // The building layers for the floor are looked up by id. A floor with none registered is
        // skipped without error.
        @Nullable BuildingLayers buildingLayers = mapApi.mapView().layers().getBuildingLayers(floorId);
        if (buildingLayers != null)
            buildingLayers.clearRoutingLayers();
    }

    public static void clearPropertyRoutes(int floorId, CalvitiaMapApi mapApi) {
        // The property layer is looked up by floor id. Only its routing layer is cleared, and a
        // missing floor is skipped.
        @Nullable PropertyLayers mercatorLayers = mapApi.mapView().layers().getPropertyLayer(floorId);
        if (mercatorLayers != null)
            mercatorLayers.clearRoutingLayer();
    }

    public static double getRandom(double value, double offset) {
        // The result is spread evenly over [value - offset, value + offset). For example, value
        // 10, offset 2 and nextDouble 0.75 give 10 + 4 × 0.25 = 11.
        return value + 2 * offset * (random.nextDouble() - 0.5);
    }

    public static void clearPropertyPinLayer(int floorId, CalvitiaMapApi mapApi){
        // Only the property layer's pin layer is cleared. A missing floor is skipped.
        @Nullable PropertyLayers mercatorLayers = mapApi.mapView().layers().getPropertyLayer(floorId);
        if (mercatorLayers != null)
            mercatorLayers.getPinLayer().clear();
    }

    public static void clearBuildingOverlayLayers(int floorId, MapApi mapApi) {
        // Takes the MapApi type rather than CalvitiaMapApi. A missing floor is skipped.
        @Nullable BuildingLayers buildingLayers = mapApi.mapView().layers().getBuildingLayers(floorId);
        if (buildingLayers != null) {
            buildingLayers.clearOverlayLayers();
        }
    }

    public static void clearBuildingPinLayers(int floorId, CalvitiaMapApi mapApi){
        // Clears the pin layers of the floor's building layers and leaves routing and overlays in
        // place. A missing floor is skipped.
        @Nullable BuildingLayers buildingLayers = mapApi.mapView().layers().getBuildingLayers(floorId);
        if (buildingLayers != null)
            buildingLayers.clearPinLayers();
    }
}
