/*
 * Gson model of a registration reply: the new user's id from its capitalised key, plus a Social
 * value that callers may also overwrite through setSocial.
 */
package com.calvitia.template_core.data.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    @SerializedName("CalvitiaId")
    @Expose
    private String calvitiaId;
    @SerializedName("Social")
    @Expose
    private String social;

    public String getCalvitiaId() {
        return calvitiaId;
    }

    public String getSocial() {
        return social;
    }

    public void setSocial(String social) {
        this.social = social;
    }
}
