package com.calvitia.map.utils;

import com.calvitia.corepositioning.cppObjects.swig.MapAnalyticsActionType;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.map.models.layers.PropertyLayers;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.SearchEntity;

import java.util.function.Consumer;

/**
 * The type Entity selection manager.
 */
public class EntitySelectionManager {

    private final CalvitiaMapApi mapApi;
    /**
     * Holds at most one entity. It is null when nothing is selected.
     */
    private Entity selectedEntity = null;

    /**
     * Instantiates a new Entity selection manager.
     *
     * @param mapApi the map api
     */
    public EntitySelectionManager(CalvitiaMapApi mapApi) {
        this.mapApi = mapApi;
    }

    /**
     * Select entity.
     *
     * @param entity   the entity
     * @param callback the callback
     */
    public void selectEntity(Entity entity, Consumer<Boolean> callback) {
        // Sameness is decided by the four IDs, not by reference. Reselecting the same entity only
        // reports false, with no analytics event and no layer change.
        if (selectedEntity != null &&
                selectedEntity.getPropertyId() == entity.getPropertyId() &&
                selectedEntity.getBuildingId() == entity.getBuildingId() &&
                selectedEntity.getFloorId() == entity.getFloorId() &&
                selectedEntity.getEntityId() == entity.getEntityId()) {

            /* Call with false because the entity is already selected */
            callback.accept(false);
            return;
        }

        SearchEntity searchEntity = entity.getSearchEntity();
        if (searchEntity != null) {
            mapApi.getCoreApi().analytics().addMapAnalyticsEvent(searchEntity, MapAnalyticsActionType.SELECTED);
        }

        boolean shouldDeselect = selectedEntity != null
                && (entity.getBuildingId() != selectedEntity.getBuildingId()
                || entity.getMapDataType() == selectedEntity.getMapDataType());

        // Deselect first if the entity is in another building or has the same map data type
        if (shouldDeselect) {
            // The same callback gets the deselect result here and then the select result, so it
            // can be called twice.
            deselectEntity(callback);
        }

        applySelection(entity, true, result -> {
            callback.accept(result);
        });
        // Recorded whatever applySelection reports, including false when the property has no
        // layer.
        this.selectedEntity = entity;
    }

    /**
     * Deselect entity.
     *
     * @param callback the callback
     */
    public void deselectEntity(Consumer<Boolean> callback) {
        SearchEntity searchEntity = selectedEntity != null ? selectedEntity.getSearchEntity() : null;
        if (searchEntity != null) {
            mapApi.getCoreApi().analytics().addMapAnalyticsEvent(searchEntity, MapAnalyticsActionType.DESELECTED);
        }
        if (selectedEntity != null) {
            applySelection(selectedEntity, false, result -> {
                callback.accept(result);
            });
            // Cleared straight away without waiting for the layer callback.
            selectedEntity = null;
        }
    }

    /**
     * Gets selected entity.
     *
     * @return the selected entity
     */
    public Entity getSelectedEntity() {
        return selectedEntity;
    }

    private void applySelection(Entity entity, boolean selected, Consumer<Boolean> callback) {
        int propertyId = entity.getPropertyId();
        PropertyLayers propertyLayer = mapApi.mapView().layers().getPropertyLayer(propertyId);
        if (propertyLayer != null) {
            propertyLayer.handleEntitySelection(entity, selected, callback);
        } else {
            // A property with no loaded layer reports false.
            callback.accept(false);
        }
    }
}
