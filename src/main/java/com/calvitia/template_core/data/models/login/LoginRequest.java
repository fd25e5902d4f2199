/*
 * Gson body for a login call, carrying email, password, device id and a social value under the
 * keys Email, Password, DeviceId and Social.
 */
package com.calvitia.template_core.data.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {


    @SerializedName("Email")
    @Expose
    private String emailId;
    @SerializedName("DeviceId")
    @Expose
    private String userId;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("Social")
    @Expose
    private String social;

    /**
     * Arguments come in the order email, password, device id, social, which differs from the field
     * order. The device id is stored in userId, which is serialized as DeviceId.
     */
    public LoginRequest(String emailId, String password, String deviceId, String social) {
        this.emailId = emailId;
        this.userId = deviceId;
        this.password = password;
        this.social = social;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPassword() {
        return password;
    }

    public String getSocial() {
        return social;
    }

    public String getUserId() {
        return userId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSocial(String social) {
        this.social = social;
    }

    public void setUserId(String deviceId) {
        this.userId = deviceId;
    }
}
