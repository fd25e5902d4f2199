/*
 * Gson body for registering a user, sending email, password, device id, a subscription flag and a
 * social value as Email, Password, DeviceId, Subscribed and Social. Unlike the login body it
 * includes Subscribed, a primitive that Gson always writes and that is false unless set.
 */
package com.calvitia.template_core.data.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRequest {


    @SerializedName("Email")
    @Expose
    private String emailId;
    @SerializedName("DeviceId")
    @Expose
    private String userId;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("Subscribed")
    @Expose
    private boolean subscribed;
    @SerializedName("Social")
    @Expose
    private String social;

    /**
     * Model for Register User.
     */
    public RegisterRequest(String emailId, String password, String phone, String userId,
                           boolean subscribed, String social) {
        // The device id is the fourth argument, after phone; it is stored in userId and sent as
        // DeviceId, and getUserId and setUserId work on that same value.
        this.emailId = emailId;
        this.userId = userId;
        this.password = password;
        this.subscribed = subscribed;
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

    public boolean isSubscribed() {
        return subscribed;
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

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setUserId(String deviceId) {
        this.userId = deviceId;
    }
}
