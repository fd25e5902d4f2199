package com.calvitia.positioning.core.models.userMapReporting;

import com.google.gson.annotations.SerializedName;

/**
 * The UserMapReportEvent defines
 * the functionalities that include a user map event edits from the user.
 */
public class UserMapReportEvent {
    /**
     * The property identifier.
     */
    @SerializedName("PropertyId")
    private int propertyId;
    /**
     * The building identifier.
     */
    @SerializedName("BuildingId")
    private int buildingId;
    /**
     * The entity identifier.
     */
    @SerializedName("EntityId")
    private int entityId;
    /**
     * The username.
     */
    @SerializedName("UserName")
    private String userName;
    /**
     * The previously renamed entity name.
     */
    @SerializedName("OldEntityName")
    private String oldEntityName;
    /**
     * The newly given entity name from user.
     */
    @SerializedName("NewEntityName")
    private String newEntityName;

    /**
     * A part of the data that is not serialized and will only be in memory,
     * it is either an entity renaming or entity POI tagging or both.
     */
    private transient ReportEntityName reportEntityName = null;

    /**
     * Check if this report is actually something that will be needed to on the report container (send to server).
     *
     * @return Whether the POI report event should be sent or not.
     */
    public boolean checkIfShouldSend() {
        // Only an event with a ReportEntityName attached is to be sent. The field is transient, so
        // an event Gson reads back always returns false here even if its serialized name fields
        // are filled.
        return reportEntityName != null;
    }

    /**
     * Set the property identifier.
     *
     * @param propertyId The property identifier
     */
    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * Get the property identifier.
     *
     * @return The property identifier
     */
    public int getPropertyId() {
        return propertyId;
    }

    /**
     * Get the building identifier.
     *
     * @return The building identifier
     */
    public int getBuildingId() {
        return buildingId;
    }

    /**
     * Set the building identifier.
     *
     * @param buildingId The building identifier
     */
    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * Get the entity identifier.
     *
     * @return The entity identifier
     */
    public int getEntityId() {
        return entityId;
    }

    /**
     * Set the entity identifier.
     *
     * @param entityId The entity identifier
     */
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * Get the previously renamed entity name and the newly given name for that entity.
     *
     * @return The previously renamed entity name and newly given name for that entity.
     */
    public ReportEntityName getReportEntityName() {
        return reportEntityName;
    }

    /**
     * Set the previously renamed entity name and the newly given name for that entity.
     *
     * @param reportEntityName The previously renamed entity name
     */
    public void setReportEntityName(ReportEntityName reportEntityName) {
        // Replacing the ReportEntityName overwrites both serialized names, so a name set earlier
        // through another object is lost.
        this.reportEntityName = reportEntityName;
        // reportEntityName must not be null. The names are copied into the serialized fields so
        // they reach the JSON; the entity ID is not copied and needs setEntityId.
        this.newEntityName = reportEntityName.getNewEntityName();
        this.oldEntityName = reportEntityName.getOldEntityName();
    }

    /**
     * Get the username.
     *
     * @return The username
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Set the username.
     *
     * @param userName The username
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
