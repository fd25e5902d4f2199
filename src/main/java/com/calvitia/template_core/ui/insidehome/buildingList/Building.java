/*
 * Holds one building's property id, building id, name, image URL and favorite flag for the
 * building list, and orders buildings by name so a list of them can be sorted.
 */
package com.calvitia.template_core.ui.insidehome.buildingList;

public class Building implements Comparable<Building>{
    private int propertyId;
    private int buildingId;
    private String buildingImageIcon;
    private String buildingName;
    private String buildingImageUrl;
    private boolean isFavorite;

    public Building(int propertyId, int buildingId, String buildingImageIcon, String buildingName, String buildingImageUrl, boolean isFavorite) {
        this.propertyId = propertyId;
        this.buildingId = buildingId;
        this.buildingImageIcon = buildingImageIcon;
        this.buildingName = buildingName;
        this.buildingImageUrl = buildingImageUrl;
        this.isFavorite = isFavorite;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingImageUrl() {
        return buildingImageUrl;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingImageUrl(String buildingImageUrl) {
        this.buildingImageUrl = buildingImageUrl;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    @Override
    public int compareTo(Building object) {
        // Uses String.compareTo, so the order is case-sensitive and by character code: "Zeta"
        // sorts before "alpha". Both names must be non-null or the comparison throws.
        return buildingName.compareTo(object.buildingName);
    }
}
