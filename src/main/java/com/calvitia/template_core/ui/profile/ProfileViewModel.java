/*
 * Holds an editable copy of the user profile plus LiveData streams for save status and
 * password-reset replies. retrieveUserProfile copies the data manager's profile into the edit
 * LiveData, and the screen then changes that copy in place, for example through
 * countryCodeSelected or a picked photo. saveProfile validates the email and uploads the copy on a
 * short-lived background thread, posting status arrays the fragment reads. An atomic flag set
 * after a photo pick makes the next load skip once, so the chosen image is not overwritten.
 * Instances come only from createProvider's factory, because the constructor is private.
 */
package com.calvitia.template_core.ui.profile;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.positioning.CoreApi;
import com.calvitia.template_core.data.manager.ProfileDataManager;
import com.calvitia.template_core.data.models.login.ForgotPasswordResponse;
import com.calvitia.template_core.data.models.profile.UserProfile;
import com.calvitia.template_core.ui.base.AppBaseViewModel;
import com.calvitia.ui.MapUiApi;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Viewmodel to handle modifying the user profile
 */

public class ProfileViewModel extends AppBaseViewModel  {


    /**
     * Holds a copy rather than the manager's object, so edits stay local until saveProfile uploads
     * them. resetProfile swaps in a new instance.
     */
    private MutableLiveData<UserProfile> userProfileMutableLiveData = new MutableLiveData<>();
    /**
     * Reassigned by getProfileStatusChanges. saveProfile posts to whichever instance the field
     * holds when it runs.
     */
    private MutableLiveData<ProfileStatus[]> profileStatusMutableLiveData = new MutableLiveData<>();
    /**
     * Read in saveProfile; when non-null its text is written into the profile photo before upload.
     */
    private MutableLiveData<String> mBase64StringMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<ForgotPasswordResponse> resetPasswordMessageMutableLiveData;

    /**
     * Set by setBase64StringMutableLiveData and cleared by the next retrieveUserProfile, which
     * skips its copy that one time.
     */
    private AtomicBoolean comingFromCameraOrGallery = new AtomicBoolean(false);

    private CoreApi coreApi;
    private ProfileDataManager profileDataManager;

    /**
     * Loads the profile at once, so a value is usually posted before the fragment's own call in
     * onCreateView.
     */
    private ProfileViewModel(@NonNull Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);
        coreApi = mapUiApi.getMapApi().getCoreApi();
        profileDataManager = new ProfileDataManager(application.getApplicationContext(), coreApi);
        retrieveUserProfile();
    }

    public static ViewModelProvider.Factory createProvider(@NonNull Application application,
                                                           @Nullable MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // isAssignableFrom accepts ProfileViewModel or any of its supertypes; any other
                // class is rejected with an exception.
                if (!modelClass.isAssignableFrom(ProfileViewModel.class)) {
                    throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
                }
                return (T) new ProfileViewModel(application, mapUiApi);
            }
        };
    }



    /**
     * Changes the current profile in place without posting it again. Example: phone "+44123", old
     * "+44", new "+33" gives "+33123". With no old code and phone "123", the result is "+33123". A
     * phone holding "+" but not the old code stays unchanged. A null or empty phone leaves
     * everything as it was, including the country code.
     */
    public void countryCodeSelected(String newCountryCode, String oldCountryCode, String countryCodeName) {
        UserProfile profile = userProfileMutableLiveData.getValue();
        if (profile != null) {
            if (profile.getPhoneNumber() != null && !profile.getPhoneNumber().isEmpty()) {
                profile.setCountryCode(countryCodeName);
                String updatedPhoneNumber = profile.getPhoneNumber();

                if (oldCountryCode != null && updatedPhoneNumber.contains(oldCountryCode)) {
                    updatedPhoneNumber = updatedPhoneNumber.replace(oldCountryCode, newCountryCode);
                } else {
                    if (!updatedPhoneNumber.contains("+")) {
                        updatedPhoneNumber = newCountryCode + updatedPhoneNumber;
                    }
                }
                profile.setPhoneNumber(updatedPhoneNumber);
            }
        }
    }

    MutableLiveData<String>  getBase64StringMutableLiveData() {
        return mBase64StringMutableLiveData;
    }

    public LiveData<ProfileStatus[]> getProfileStatusChanges() {
        // A fresh LiveData per call means a new observer sees only statuses posted after it
        // subscribed.
        profileStatusMutableLiveData = new MutableLiveData<>();
        return profileStatusMutableLiveData;
    }

    public MutableLiveData<ProfileStatus[]> getProfileStatusLiveData() {
        return profileStatusMutableLiveData;
    }

    public LiveData<ForgotPasswordResponse> getResetPasswordMessage() {
        // Must be called before resetPassword, which posts into this field.
        resetPasswordMessageMutableLiveData = new MutableLiveData<>();
        return resetPasswordMessageMutableLiveData;
    }

    public LiveData<ArrayList<Object>> getUserInterests() {
        // Returns a new LiveData with no value on every call.
        return new MutableLiveData<>();
    }


    public LiveData<UserProfile> getUserProfile() {
        return userProfileMutableLiveData;
    }

    /**
     * quitSafely still lets the runnable posted just before it run, then the looper exits, so each
     * call uses a one-off thread. The reply reaches observers through postValue on the main
     * thread.
     */
    public void resetPassword(String email) {

        HandlerThread handlerThread = new HandlerThread("UpdateProfile");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(() -> {
            ForgotPasswordResponse resetPasswordResponse= profileDataManager.resetPassword(email);
            resetPasswordMessageMutableLiveData.postValue(resetPasswordResponse);
        });
        handlerThread.quitSafely();
    }

    public void resetProfile() {
        // A fresh, empty LiveData makes retrieveUserProfile's null-value check pass, so a new copy
        // is loaded.
        userProfileMutableLiveData = new MutableLiveData<>();
        retrieveUserProfile();
    }

    public void retrieveUserProfile() {
        UserProfile profile = profileDataManager.getUserProfile();
        // Copies only when the manager has a profile, nothing is loaded yet, and no image was just
        // picked.
        if (profile != null && userProfileMutableLiveData.getValue() == null && !comingFromCameraOrGallery.get()) {
            // Fields are copied one by one so that editing the copy leaves the manager's object
            // untouched.
            UserProfile clonedUserProfile = new UserProfile(null, null, null, "", null, null, null, null, null);
            clonedUserProfile.setName(profile.getName());
            clonedUserProfile.setSurname(profile.getSurname());
            clonedUserProfile.setEmail(profile.getEmail());
            clonedUserProfile.setCountryCode(profile.getCountryCode());
            clonedUserProfile.setPhoneNumber(profile.getPhoneNumber());
            clonedUserProfile.setBio(profile.getBio());
            clonedUserProfile.setPhoto(profile.getPhoto());
            clonedUserProfile.setBaseUrl(profile.getBaseUrl());
            clonedUserProfile.setProfileImageUrl(profile.getProfileImageUrl());

            // postValue delivers later on the main thread, so getValue can stay null for a short
            // moment after this.
            userProfileMutableLiveData.postValue(clonedUserProfile);
        }

        // Clearing here means only one load is skipped per image pick.
        if (comingFromCameraOrGallery.get()) {
            comingFromCameraOrGallery.set(false);
        }
    }

    public void saveProfile() {
        // Posted before the background work starts, so the fragment shows its spinner at once.
        profileStatusMutableLiveData.postValue(new ProfileStatus[]{ProfileStatus.IN_PROGRESS});

        HandlerThread handlerThread = new HandlerThread("UpdateProfile");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        handler.post(() -> {
            UserProfile profile = userProfileMutableLiveData.getValue();
            if (profile != null) {
                // Only slot 0 is filled, but a length of 5 sends the fragment into its validation
                // branch instead of the single-status one.
                ProfileStatus[] statuses = new ProfileStatus[5];

                if (profile.getEmail() == null || profile.getEmail().isEmpty()) {
                    statuses[0] = ProfileStatus.EMAIL_MISSING;

                } else if (!Patterns.EMAIL_ADDRESS.matcher(profile.getEmail()).matches()) {
                    statuses[0] = ProfileStatus.EMAIL_FORMAT;

                }

                if (statuses[0] == null) {
                    String base64String = mBase64StringMutableLiveData.getValue();
                    if (base64String != null) {
                        profile.changeToBase64Photo(base64String);
                    }

                    String userId = coreApi.config().getDeviceInfo(getApplication().getApplicationContext()).getUserId();
                    // updateProfile's boolean result picks between a single OK and a single
                    // TECHNICAL_ISSUES status; either way the method returns here.
                    if (profileDataManager.updateProfile(profile, userId)) {
                        profileStatusMutableLiveData.postValue(new ProfileStatus[]{ProfileStatus.OK});
                        return;
                    } else {
                        profileStatusMutableLiveData.postValue(new ProfileStatus[]{ProfileStatus.TECHNICAL_ISSUES});
                        return;
                    }
                }

                // Reached only when the email check failed.
                profileStatusMutableLiveData.postValue(statuses);
            }
        });
        handlerThread.quitSafely();


    }

    /**
     * Despite its name, this does not set the base64 LiveData. It raises the skip flag and writes
     * the image into the current profile copy.
     */
    void setBase64StringMutableLiveData(String base64String) {
        comingFromCameraOrGallery.set(true);
        UserProfile profile = userProfileMutableLiveData.getValue();
        if (profile != null) {
            profile.changeToBase64Photo(base64String);
        }
    }

    /**
     * The fragment handles IN_PROGRESS, OK and TECHNICAL_ISSUES only when each arrives alone in a
     * single-element array.
     */
    enum ProfileStatus {
        OK,
        IN_PROGRESS,
        EMAIL_MISSING,
        EMAIL_FORMAT,
        PHONE_FORMAT,
        TECHNICAL_ISSUES,
        DONE
    }
}
