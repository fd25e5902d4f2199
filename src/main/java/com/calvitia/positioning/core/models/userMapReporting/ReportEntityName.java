package com.calvitia.positioning.core.models.userMapReporting;

import com.google.gson.annotations.SerializedName;

/**
 * Gson writes only the two names, under the keys OldEntityName and NewEntityName; entityId is
 * transient, stays in memory and has no getter.
 */
public class ReportEntityName {
    /**
     * The previously given name of entity.
     */
    @SerializedName("OldEntityName")
    private String oldEntityName;
    /**
     * The newly given name of entity.
     */
    @SerializedName("NewEntityName")
    private String newEntityName;
    /**
     * The entity ID.
     */
    private transient int entityId;

    /**
     * Alternative Constructor.
     * @param oldEntityName The previously given name of entity.
     * @param newEntityName The newly given name of entity.
     * @param entityId The entity ID.
     */
    public ReportEntityName(String oldEntityName, String newEntityName, int entityId) {
        this.oldEntityName = oldEntityName;
        this.newEntityName = newEntityName;
        this.entityId = entityId;
    }

    public String getOldEntityName() {
        return oldEntityName;
    }

    public String getNewEntityName() {
        return newEntityName;
    }
}
