/*
 * Write-only request body for a profile update. The constructor fills all seven fields, and Gson
 * turns them into JSON under capitalised keys.
 */
package com.calvitia.template_core.data.models.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Profile update body for Gson.
 */
public class Profile {
    @SerializedName("Name")
    private String name;
    @SerializedName("Surname")
    private String surname;
    @SerializedName("Email")
    private String email;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Bio")
    private String bio;
    @SerializedName("Photo")
    private String photo;

    /**
     * With Gson's default settings, as built in RetrofitClientInstance, a null argument leaves its
     * key out of the body instead of sending null.
     */
    public Profile(String name, String surname, String email, String deviceId, String phone, String bio, String photo) {
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.deviceId = deviceId;
        this.phone = phone;
        this.bio = bio;
        this.photo = photo;
    }
}
