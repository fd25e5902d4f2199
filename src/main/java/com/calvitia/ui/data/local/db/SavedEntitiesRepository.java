/*
 * Gives callers one entry point for favourites and recently viewed places and passes reads
 * straight to SavedEntitiesDbHelper. Writes run in a fixed order: the helper's update runs first,
 * and only when it changed no row does a full save create the row. This order lets an existing row
 * keep the columns that the update leaves alone, such as the favourite flag when a place is viewed
 * again.
 */
package com.calvitia.ui.data.local.db;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.Entity;

import java.util.List;

public class SavedEntitiesRepository {
    private final CoreApi coreApi;
    private final SavedEntitiesDbHelper savedEntitiesDbHelper;

    public SavedEntitiesRepository(CoreApi coreApi, SavedEntitiesDbHelper savedEntitiesDbHelper) {
        this.savedEntitiesDbHelper = savedEntitiesDbHelper;
        this.coreApi = coreApi;
    }

    public List<SavedEntitiesDbHelper.SavedEntityRow> getFavoritePois(int propertyId, int limit) {
        return savedEntitiesDbHelper.getFavoritePois(propertyId, limit);
    }

    public List<SavedEntitiesDbHelper.SavedEntityRow> getFavoriteBuildings(int propertyId, int limit) {
        return savedEntitiesDbHelper.getFavoriteBuildings(propertyId, limit);
    }

    /**
     * Recently viewed here means the helper's non-favourite queries, ordered by LAST_VIEWED_IN_S.
     */
    public List<SavedEntitiesDbHelper.SavedEntityRow> getRecentlyViewedPois(int propertyId, int limit) {
        return savedEntitiesDbHelper.getSavedPois(propertyId, limit);
    }

    public List<SavedEntitiesDbHelper.SavedEntityRow> getRecentlyViewedBuildings(int propertyId, int limit) {
        return savedEntitiesDbHelper.getSavedBuildings(propertyId, limit);
    }

    public SavedEntitiesDbHelper.SavedEntityRow getEntity(Entity entity) {
        return savedEntitiesDbHelper.getEntity(entity.getPropertyId(), entity.getBuildingId(), entity.getEntityId(), entity.getFloorId(), entity.getEntityNameKey());
    }

    public SavedEntitiesDbHelper.SavedEntityRow getEntityDetails(Entity entity) {
        return savedEntitiesDbHelper.getEntity(entity.getPropertyId(), entity.getBuildingId(), entity.getEntityId(), entity.getFloorId(), entity.getEntityNameKey());
    }

    /**
     * Id-based form of updateAsJustViewedByEntity with the same fallback through save.
     */
    @Deprecated
    public void updateAsJustViewed(int propertyId, int buildingId, int entityId, int floorId, String nameKey) {
        int result = savedEntitiesDbHelper.updateAsJustViewed(propertyId, buildingId, entityId, floorId, nameKey);
        if (result == 0) {
            savedEntitiesDbHelper.save(propertyId, buildingId, entityId, floorId, nameKey, null);
        }
    }

    /**
     * A first view inserts a row with isFavorite null, so IS_FAVORITE stays empty and the row
     * shows only in the recent lists.
     */
    public void updateAsJustViewedByEntity(Entity entity) {
        int result = savedEntitiesDbHelper.updateAsJustViewedByEntity(entity);
        if (result == 0) {
            savedEntitiesDbHelper.saveEntity(entity, null);
        }
    }

    /**
     * When the place was never saved, the inserted row has LAST_VIEWED_IN_S 0, so it shows among
     * favourite buildings but not among recently viewed buildings.
     */
    public void updateFavorite(int propertyId, int buildingId, int entityId, int floorId, String entityNameKey, boolean isFavorite) {
        int result = savedEntitiesDbHelper.updateFavorite(propertyId, buildingId, entityId, floorId, entityNameKey, isFavorite);
        if (result == 0) {
            savedEntitiesDbHelper.save(propertyId, buildingId, entityId, floorId, entityNameKey, isFavorite);
        }
    }

    public SavedEntitiesDbHelper.SavedEntityRow getFavoriteEntity(Entity entity) {
        return savedEntitiesDbHelper.getFavoriteEntity(entity);
    }
}
