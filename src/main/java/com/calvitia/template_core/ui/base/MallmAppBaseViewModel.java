/*
 * Abstract view-model base over CommonViewModel that reads the stored user profile through a
 * ProfileDataManager built from the core API. It also keeps a welcome-message flag in an
 * AtomicBoolean.
 */
package com.calvitia.template_core.ui.base;

import android.app.Application;

import androidx.annotation.Nullable;

import com.calvitia.template_core.data.manager.ProfileDataManager;
import com.calvitia.template_core.data.models.profile.UserProfile;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.map.CommonViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MallmAppBaseViewModel extends CommonViewModel {
    private AtomicBoolean isWelcomeMessageShown = new AtomicBoolean(false);
    private ProfileDataManager profileDataManager;

    protected MallmAppBaseViewModel(Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);
        // Built once per instance; getApplication() is valid only after the super call.
        profileDataManager = new ProfileDataManager(getApplication(), mapUiApi.getMapApi().getCoreApi());
    }

    /**
     * Returns the full profile image url, or null if the profile has none
     */
    @Nullable
    String getUserProfileImageUrl() {
        UserProfile userProfile = profileDataManager.getUserProfile();
        // A profile with base URL B and image path P yields B followed directly by P, with no
        // separator added. A null profile, a null path or an empty path all yield null.
        if (userProfile != null && userProfile.getProfileImageUrl() != null && !userProfile.getProfileImageUrl().isEmpty()) {
            return userProfile.getBaseUrl() + userProfile.getProfileImageUrl();
        }
        return null;
    }

    @Nullable
    public String getUserPhoto() {
        UserProfile userProfile = profileDataManager.getUserProfile();
        if (userProfile != null) {
            return userProfile.getPhoto();
        }
        return null;
    }

    public boolean isWelcomeMessageShown() {
        return isWelcomeMessageShown.get();
    }

    public void setIsWelcomeMessageShown(boolean value) {
        isWelcomeMessageShown.set(value);
    }
}
