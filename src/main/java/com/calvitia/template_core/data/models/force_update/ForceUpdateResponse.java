/*
 * Gson model of the force-update reply: the ForceUpdate key fills forceUpdate, and a missing key
 * leaves it false.
 */
package com.calvitia.template_core.data.models.force_update;

import com.google.gson.annotations.SerializedName;

public class ForceUpdateResponse {

    @SerializedName("ForceUpdate")
    private boolean forceUpdate;

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
