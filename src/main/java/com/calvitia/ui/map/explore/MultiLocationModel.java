/*
 * Holds the display data for one location row: entity, building and floor names, the zone, an
 * optional distance from the user, and a landmark name that arrives later. All fields except the
 * landmark name are filled in before the list is handed to an adapter. The landmark name is kept
 * in LiveData so rows already on screen can update when it arrives.
 */
package com.calvitia.ui.map.explore;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.calvitia.positioning.coreObjects.EntityZone;

public class MultiLocationModel {
    private String searchEntityName;
    private String buildingName;
    private String floorName;
    /**
     * Observed by the adapter's view holder; empty text or null means no landmark is shown.
     */
    private final MutableLiveData<String> nearByLandmarkName = new MutableLiveData<>();
    /**
     * Null means no distance is known; such rows sort last and count as farthest in the adapter's
     * nearest-item lookup.
     */
    private Float distanceFromUser = null;
    private EntityZone entityZone;

    public MultiLocationModel() {
    }

    public String getSearchEntityName() {
        return searchEntityName;
    }

    public void setSearchEntityName(String searchEntityName) {
        this.searchEntityName = searchEntityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public MutableLiveData<String> getNearByLandmarkName() {
        return nearByLandmarkName;
    }

    /**
     * Safe to call from any thread: the value is handed to the main looper and then posted, so
     * getValue() does not show it right after this call returns.
     */
    public void setNearByLandmarkName(String nearByLandmarkName) {
        new Handler(Looper.getMainLooper()).post(() -> this.nearByLandmarkName.postValue(nearByLandmarkName));
    }

    public Float getDistanceFromUser() {
        return distanceFromUser;
    }

    /**
     * Takes a primitive float, so a distance once set cannot be cleared back to null.
     */
    public void setDistanceFromUser(float distanceFromUser) {
        this.distanceFromUser = distanceFromUser;
    }

    public void setEntityZone(EntityZone entityZone) {
        this.entityZone = entityZone;
    }

    public EntityZone getEntityZone() {
        return entityZone;
    }

    @Override
    public String toString() {
        // Shows the LiveData's current value, which is null until a landmark name has been
        // delivered.
        return "MultiLocationModel{" +
                "searchEntityName='" + searchEntityName + '\'' +
                ", buildingName='" + buildingName + '\'' +
                ", floorName='" + floorName + '\'' +
                ", nearByLandmarkName='" + nearByLandmarkName.getValue() + '\'' +
                ", distanceFromUserFuture='" + distanceFromUser + '\'' +
                ", entityZone=" + entityZone +
                '}';
    }
}
