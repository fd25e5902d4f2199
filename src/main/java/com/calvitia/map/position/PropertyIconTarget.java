/*
 * Glide target that turns one downloaded icon bitmap into map markers for every IconDetails
 * sharing its URL, then adds them per building to the property's icon layers. The bitmap keeps its
 * aspect ratio at iconSize width. Marker styles are built once per size and rotation combination,
 * and markers are grouped by building and entity and filed as light, dark or default by map style.
 */
package com.calvitia.map.position;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rallevia.styles.BillboardOrientation;
import com.rallevia.styles.BillboardScaling;
import com.rallevia.styles.MarkerStyle;
import com.rallevia.vectorelements.Marker;
import com.calvitia.map.models.layers.EntityVectorElements;
import com.calvitia.map.models.layers.PropertyLayers;
import com.calvitia.map.models.plotting.IconDetails;
import com.calvitia.map.utils.PlotHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PropertyIconTarget extends CustomTarget<Bitmap> {
    final MapPlotterForProperty owner;
    final int iconSize;
    final List<IconDetails> details;
    final int propertyId;

    PropertyIconTarget(MapPlotterForProperty mapPlotterForProperty, int iconSize, List<IconDetails> details, int propertyId) {
        this.owner = mapPlotterForProperty;
        this.iconSize = iconSize;
        this.details = details;
        this.propertyId = propertyId;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // A 200×100 bitmap with iconSize 48 gives a ratio of 0.5 and a height of 24.
        float aspectRatio = (float) bitmap.getHeight() / bitmap.getWidth();
        int iconHeight = Math.round(this.iconSize * aspectRatio);
        // building id --> entity id --> EntityVectorElements
        SparseArray<SparseArray<EntityVectorElements>> layers = new SparseArray<>();
        Map<Object, MarkerStyle> stylesBySize = new HashMap<>();

        for (IconDetails icon : this.details) {
            // A List key compares by its elements, so icons with equal size and the same presence
            // or absence of rotation share one MarkerStyle. Rotated icons lie on the ground, while
            // the others face the camera.
            Object styleKey = Arrays.asList(icon.getSize(), icon.getRotation() != null);
            MarkerStyle markerStyle = stylesBySize.get(styleKey);
            if (markerStyle == null) {
                BillboardOrientation billboardOrientation = icon.getRotation() != null ? BillboardOrientation.BILLBOARD_ORIENTATION_GROUND : BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA;
                markerStyle = PlotHelper.getMarkerStyleFromBitmap(bitmap, icon.getSize(), BillboardScaling.BILLBOARD_SCALING_WORLD_SIZE, billboardOrientation, this.iconSize, iconHeight);
                stylesBySize.put(styleKey, markerStyle);
            }

            // Icons on floors above 0 are skipped, as plotEntities skips such entities, but their
            // style was already built above.
            if (icon.getLocation().getFloorId() > 0) {
                continue;
            }

            int buildingId = icon.getLocation().getBuildingId();
            SparseArray<EntityVectorElements> entityMap = layers.get(buildingId);
            if (entityMap == null) {
                entityMap = new SparseArray<>();
                layers.put(buildingId, entityMap);
            }

            Marker marker = new Marker(PlotHelper.convert(icon.getLocation()), markerStyle);
            Number rotation = icon.getRotation();
            if (rotation != null) {
                marker.setRotation(rotation.floatValue());
            }

            // Markers for entity ids of 0 or below are built but never stored, so they never reach
            // the map.
            int entityId = icon.getEntityId();
            if (entityId <= 0) {
                continue;
            }
            EntityVectorElements existingVectorElements = entityMap.get(entityId);
            if (existingVectorElements == null) {
                existingVectorElements = new EntityVectorElements(entityId);
                entityMap.put(entityId, existingVectorElements);
            }

            // Map style 1 makes a light marker, 2 a dark marker, and 3 drops the icon. Null or any
            // other value makes the default marker.
            if (icon.getMapStyle() != null) {
                if (icon.getMapStyle().equals(1)) {
                    existingVectorElements.setLightMarker(marker);
                    continue;
                }

                if (icon.getMapStyle().equals(2)) {
                    existingVectorElements.setDarkMarker(marker);
                    continue;
                }

                if (icon.getMapStyle().equals(3)) {
                    continue;
                }
            }

            existingVectorElements.setDefaultMarker(marker);
        }

        // If the property's layers are gone by the time the bitmap arrives, the markers are
        // dropped. Buildings with no entity markers are skipped.
        PropertyLayers mapPlotLayer = this.owner.mapApi.mapView().layers().getPropertyLayer(this.propertyId);
        if (mapPlotLayer != null) {
            for (int i = 0; i < layers.size(); i++) {
                int buildingId = layers.keyAt(i);
                SparseArray<EntityVectorElements> entityMap = layers.valueAt(i);
                if (entityMap != null && entityMap.size() != 0) {
                    mapPlotLayer.getIconLayer(buildingId).addAllVectorElements(entityMap);
                }
            }
        }
    }

    /**
     * Nothing is released here, so markers already added stay on the layer.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
