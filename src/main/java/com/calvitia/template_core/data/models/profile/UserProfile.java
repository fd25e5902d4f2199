/*
 * Keeps the signed-in user's profile as an observable object, so that data-binding layouts refresh
 * when a field changes. Each @Bindable getter pairs with a setter that stores the value and then
 * calls notifyPropertyChanged with the matching BR id, which makes bound views read the getter
 * again. Gson maps the same fields to and from JSON through their SerializedName keys. It reads
 * and writes the fields directly, not through the setters, so a Gson read sends no change
 * notifications.
 */
package com.calvitia.template_core.data.models.profile;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvitia.template_core.BR;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile, stored as JSON by PreferenceManager and bound two-way on the profile screen.
 */
public class UserProfile extends BaseObservable {
    @SerializedName("Name")
    private String name;
    @SerializedName("Surname")
    private String surname;
    @SerializedName("Email")
    private String email;
    @SerializedName("CountryCode")
    private String countryCode;
    /**
     * The field is phoneNumber, but its JSON key is Phone.
     */
    @SerializedName("Phone")
    private String phoneNumber;
    @SerializedName("Bio")
    private String bio;
    @SerializedName("Photo")
    private String photo;
    @SerializedName("BaseUrl")
    private String baseUrl;
    @SerializedName("ProfileImageUrl")
    private String profileImageUrl;

    public UserProfile(String name, String surname, String email, String countryCode, String phoneNumber,
                       String bio, String photo, String baseUrl, String profileImageUrl) {
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.bio = bio;
        this.photo = photo;
        this.baseUrl = baseUrl;
        this.profileImageUrl = profileImageUrl;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // The notification comes after the assignment, so listeners that read getName see the new
        // value.
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
        notifyPropertyChanged(BR.surname);
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Bindable
    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
        notifyPropertyChanged(BR.bio);
    }

    @Bindable
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
        notifyPropertyChanged(BR.photo);
    }

    @Bindable
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        notifyPropertyChanged(BR.baseUrl);
    }

    @Bindable
    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
        notifyPropertyChanged(BR.profileImageUrl);
    }

    /** A picked photo replaces the server image: the Base64 photo is shown and sent instead of the URL. */
    public void changeToBase64Photo(String base64Photo) {
        // Each setter notifies on its own, so bound views first see the URL cleared and then the
        // new photo. A null argument leaves both fields null.
        setProfileImageUrl(null);
        setPhoto(base64Photo);
    }
}
