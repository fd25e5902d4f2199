/*
 * Gson model of the licence JSON; its "Key" field fills key, which stays null when the field is
 * absent.
 */
package com.calvitia.positioning.core.models.licences;

import com.google.gson.annotations.SerializedName;

/** The licence file a client app ships (JSON); the engine validates its "Key". */
public class ClientLicenceFile {
    @SerializedName("Key")
    private String key;

    public String getKey() {
        return key;
    }
}
