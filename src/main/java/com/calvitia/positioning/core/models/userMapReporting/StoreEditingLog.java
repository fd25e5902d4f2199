package com.calvitia.positioning.core.models.userMapReporting;

/**
 * The StoreEditingLog defines
 * the functionalities that include a user customized store name editing from the user.
 */
public class StoreEditingLog {

    /**
     * The store entity identifier.
     */
    private Integer storeEntityId;

    /**
     * The user customized store name.
     */
    private String newName;

    /**
     * Alternative Constructor for StoreEditingLog.
     *
     * @param storeEntityId The store entity identifier
     * @param newName The user customized store name
     */
    public StoreEditingLog(Integer storeEntityId, String newName) {
        // Neither value is checked, and storeEntityId is boxed, so it may be null. There are no
        // setters, so both fields are fixed after construction.
        this.storeEntityId = storeEntityId;
        this.newName = newName;
    }

    /**
     * Get the store entity identifier.
     *
     * @return The store entity identifier.
     */
    public Integer getStoreEntityId() {
        return storeEntityId;
    }

    /**
     * Get the user customized store name.
     *
     * @return The user customized store name.
     */
    public String getNewName() {
        return newName;
    }
}
