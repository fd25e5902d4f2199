/*
 * A mutable data holder for one building row, with two ids, an icon string, a name and a favorite
 * flag, that sorts by building name.
 */
package com.calvitia.ui_components.presentation;

public class BuildingsListItem implements Comparable<BuildingsListItem> {

    private int propertyId;
    private int buildingId;
    private String buildingImageIcon;
    private String buildingName;
    private boolean isFavorite;


    public BuildingsListItem(int propertyId, int buildingId, String buildingImageIcon,
                             String buildingName, boolean isFavorite) {
        this.propertyId = propertyId;
        this.buildingId = buildingId;
        this.buildingImageIcon = buildingImageIcon;
        this.buildingName = buildingName;
        this.isFavorite = isFavorite;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingImageIcon() {
        return buildingImageIcon;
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

    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingImageIcon(String buildingImageIcon) {
        this.buildingImageIcon = buildingImageIcon;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    @Override
    public int compareTo(BuildingsListItem comparing) {
        // Ordering is case-sensitive String order on buildingName alone, so "Zeta" sorts before
        // "alpha" because uppercase letters come first. A null name on either side throws
        // NullPointerException, and neither the ids nor the favorite flag take part.
        return this.buildingName.compareTo(comparing.buildingName);
    }
}
