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
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.EntityVectorElements;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.models.layers.VectorElementMapLayer;
import com.calvitia.map.models.plotting.IconDetails;
import com.calvitia.map.utils.PlotHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Target class for handling marker icon loading.
 */
final class MarkerIconTarget extends CustomTarget<Bitmap> {
    /**
     * Receives one loaded bitmap and builds markers for every IconDetails that shares its image
     * path.
     */
    final MapPlotterForBuilding plotter;
    /**
     * Width in pixels shared by all markers made from this bitmap.
     */
    final int iconWidth;
    /**
     * Raw list holding IconDetails, cast when iterated.
     */
    final List iconDetails;
    final int buildingId;

    MarkerIconTarget(MapPlotterForBuilding plotter, int iconWidth, List iconDetails, int buildingId) {
        this.plotter = plotter;
        this.iconWidth = iconWidth;
        this.iconDetails = iconDetails;
        this.buildingId = buildingId;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap originalBmp = resource;

        // Calculate height maintaining aspect ratio
        float aspectRatio = (float) originalBmp.getHeight() / (float) originalBmp.getWidth();
        // Height keeps the bitmap's proportions. A 64×128 bitmap at width 100 gives ratio 2.0 and
        // height 200.
        int iconHeight = Math.round(iconWidth * aspectRatio);

        // Create per bitmap, keep memory usage low
        SparseArray<SparseArray<EntityVectorElements>> floorIconMapLayers = new SparseArray<>();

        // Styles are cached by detail size and by whether the detail has a rotation. A later
        // detail with both the same reuses the orientation chosen for the first one.
        Map<Object, MarkerStyle> styleMap = new HashMap<>();
        for (IconDetails detail : (List<IconDetails>) iconDetails) {

            // Check if we already converted this style to a marker and reuse the style instead of creating a new style
            Object styleKey = Arrays.asList(detail.getSize(), detail.getRotation() != null);
            MarkerStyle markerStyle = styleMap.get(styleKey);
            if (markerStyle == null) {
                // A rotated icon lies flat on the ground so that its rotation applies. An icon
                // without rotation faces the camera.
                BillboardOrientation orientation = detail.getRotation() != null ?
                        BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
                        : BillboardOrientation.BILLBOARD_ORIENTATION_FACE_CAMERA;

                markerStyle = PlotHelper.getMarkerStyleFromBitmap(
                        originalBmp, detail.getSize(), BillboardScaling.BILLBOARD_SCALING_WORLD_SIZE,
                        orientation, iconWidth, iconHeight);
                styleMap.put(styleKey, markerStyle);
            }

            // Skip an invalid floor ID
            int floorId = detail.getLocation().getFloorId();
            if (floorId < 0) {
                continue;
            }

            // Grab or initialize the list of markers for this floor ID
            SparseArray<EntityVectorElements> floorEntities = floorIconMapLayers.get(floorId);
            // Entities are grouped per floor, then per entity ID. Details with the same entity
            // share one EntityVectorElements.
            if (floorEntities == null) {
                floorEntities = new SparseArray<>();
                floorIconMapLayers.put(floorId, floorEntities);
            }

            // Create a new marker at the specified location and style
            Marker marker = new Marker(PlotHelper.convert(detail.getLocation()), markerStyle);

            Number rotation = detail.getRotation();
            if (rotation != null) {
                marker.setRotation(rotation.floatValue());
            }

            // Attach the icon to an entity ID if available
            if (detail.getEntityId() <= 0) {
                continue;
            }

            // Grab array of entity vector elements for this floor layer
            EntityVectorElements entityMarkers = floorEntities.get(detail.getEntityId());
            if (entityMarkers == null) {
                entityMarkers = new EntityVectorElements(detail.getEntityId());
                floorEntities.put(detail.getEntityId(), entityMarkers);
            }

            // Set the marker by map style
            if (detail.getMapStyle() != null) {
                // Style 1 sets the light marker and 2 the dark marker. Any other value, or null,
                // sets the default marker.
                if (detail.getMapStyle().equals(1)) {
                    entityMarkers.setLightMarker(marker);
                } else if (detail.getMapStyle().equals(2)) {
                    entityMarkers.setDarkMarker(marker);
                } else if (detail.getMapStyle().equals(3)) {
                    // No marker is set for this style
                } else {
                    entityMarkers.setDefaultMarker(marker);
                }
            } else {
                entityMarkers.setDefaultMarker(marker);
            }
        }

        // Without building layers the markers built above are discarded.
        BuildingLayers buildingLayers = plotter.mapApi.mapView().layers().getBuildingLayers(buildingId);
        if (buildingLayers != null) {
            // Add markers per floor
            for (int i = 0; i < floorIconMapLayers.size(); i++) {
                int floorId = floorIconMapLayers.keyAt(i);
                SparseArray<EntityVectorElements> entities = floorIconMapLayers.valueAt(i);

                // Floors with no entity markers are skipped.
                if (entities == null || entities.size() == 0) {
                    continue;
                }

                // Grab layer ref for this floor layer
                FloorLayer floorLayer = buildingLayers.getFloorLayer(floorId);
                // Floors without a floor layer are skipped.
                if (floorLayer == null) {
                    continue;
                }

                // Grab map layer for the marker style and add the vector elements
                VectorElementMapLayer iconLayer = floorLayer.getIconLayer();
                // All of a floor's markers are added in one call.
                if (iconLayer != null) {
                    iconLayer.addAllVectorElements(entities);
                }
            }
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        // Do nothing
    }
}
