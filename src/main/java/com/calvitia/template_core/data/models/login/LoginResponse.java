/*
 * Read-only Gson model of a successful login. The server's capitalised keys, such as FirstName or
 * ProfileImageUrl, fill the user's id, names, contact details, bio and image location, and the
 * class offers getters only.
 */
package com.calvitia.template_core.data.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * Each field is filled only through Gson's reflection. A key missing from the reply leaves its
     * field null, so callers must treat every getter as possibly null.
     */
    @SerializedName("CalvitiaId")
    @Expose
    private String calvitiaId;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("CountryCode")
    @Expose
    private String countryCode;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Bio")
    @Expose
    private String bio;
    @SerializedName("BaseUrl")
    @Expose
    private String baseUrl;
    @SerializedName("ProfileImageUrl")
    @Expose
    private String profileImageUrl;

    public String getCalvitiaId() {
        return calvitiaId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getBio() {
        return bio;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
