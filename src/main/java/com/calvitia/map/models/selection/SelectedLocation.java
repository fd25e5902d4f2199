package com.calvitia.map.models.selection;

import androidx.annotation.Nullable;

import com.calvitia.corepositioning.cppObjects.swig.Zone;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.PropertyInfo;

/**
 * Holds the selected property and building ids. -1 means nothing is selected, and any id of 0 or
 * less counts as not selected.
 */
public class SelectedLocation {
    private final CoreApi coreApi;
    private int selectedPropertyId = -1;
    private int selectedBuildingId = -1;
    public SelectedLocation(CoreApi coreApi) {
        this.coreApi = coreApi;
    }

    /**
     * Set selected property id.
     *
     * @param selectedPropertyId selected property id.
     */
    public void setSelectedPropertyId(int selectedPropertyId) {
        this.selectedPropertyId = selectedPropertyId;
    }

    /**
     * Set selected building id.
     *
     * @param selectedBuildingId selected building id.
     */
    public void setSelectedBuildingId(int selectedBuildingId) {
        this.selectedBuildingId = selectedBuildingId;
    }

    /**
     * Get current selected building id.
     *
     * @return current selected building id.
     */
    public int getBuildingId() {
        return selectedBuildingId;
    }

    /**
     * Get current selected property id.
     * @return current selected property id.
     */
    public int getPropertyId() {
        return selectedPropertyId;
    }

    /**
     * Get current selected building data if not null and have building data..
     *
     * @return current selected building data, if not null and have data. It could also be null.
     */
    @Nullable
    public BuildingData getBuildingData() {
        // The lookup is done on every call, so the result always follows the current id and can be
        // null if the building is not cached.
        return coreApi.buildings().getCachedBuildingData(selectedBuildingId);
    }

    /**
     * Get current selected property data if not null and have data.
     *
     * @return current selected property data, if not null and have data. It could also be null.
     */
    @Nullable
    public PropertyData getPropertyData() {
        return coreApi.properties().getCached(selectedPropertyId);
    }

    public PropertyInfo getPropertyInfo() {
        return coreApi.properties().getInfo(selectedPropertyId);
    }

    /**
     * Get zone (propertyId, buildingId, floorId) of current selected location.
     *
     * @return the zone of the selected location. Under the hood it returns (propertyId, buildingId, -1).
     */
    public Zone getSelectedZone() {
        // The floor is always -1, meaning no floor is specified.
        return new Zone(selectedPropertyId, selectedBuildingId, -1);
    }

    /**
     *  Get zone (propertyId, buildingId, floorId) of current selected location.
     *
     * @param floorId the floor id the of selected location zone.
     * @return the zone of the selected location.
     */
    public Zone getSelectedZone(int floorId) {
        return new Zone(selectedPropertyId, selectedBuildingId, floorId);
    }

    /**
     * Check if a property is currently selected.
     *
     * @return true if a property is currently selected, false otherwise.
     */
    public boolean isPropertySelected() {
        // Ids of 0 count as unselected, the same as -1.
        return selectedPropertyId > 0;
    }

    /**
     * Check if a building is currently selected. This will always be false if
     * isPropertySelected() returns false;
     *
     * @return true if a building is currently selected, false otherwise.
     */
    public boolean isBuildingSelected() {
        // A building counts as selected only when a property is too, so a building id alone
        // reports false.
        return selectedPropertyId > 0 && selectedBuildingId > 0;
    }

}
