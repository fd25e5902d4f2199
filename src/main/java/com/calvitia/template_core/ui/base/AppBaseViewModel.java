/*
 * Abstract view-model base that extends CommonViewModel with a profile data manager, a category
 * repository and a welcome-message flag. Both helpers are built once in the constructor from the
 * same core API reached through the map UI API. Category lookups pass straight to the repository,
 * either for one property id or for a list of ids. The user photo is read again from the profile
 * manager on every call.
 */
package com.calvitia.template_core.ui.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calvitia.locmarketing.model.Feed;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.template_core.data.manager.ProfileDataManager;
import com.calvitia.template_core.data.models.profile.UserProfile;
import com.calvitia.template_core.data.repositories.CategoryRepository;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.map.CommonViewModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppBaseViewModel extends CommonViewModel {
    private final ProfileDataManager profileDataManager;
    private final CategoryRepository categoryRepository;
    /**
     * Starts false for each new view model instance and is not persisted here; the AtomicBoolean
     * makes each read see the latest write from any thread.
     */
    private final AtomicBoolean isWelcomeMessageShown = new AtomicBoolean(false);
    private final MutableLiveData<List<Feed>> feedsLiveData = new MutableLiveData<>();

    protected AppBaseViewModel(Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);

        // getApplication() is usable only after the super call, and both helpers share the single
        // CoreApi instance taken from mapUiApi.
        profileDataManager = new ProfileDataManager(getApplication(), mapUiApi.getMapApi().getCoreApi());
        categoryRepository = new CategoryRepository(mapUiApi.getMapApi().getCoreApi());
    }

    @NonNull
    public CategoryRepository getCategoryRepository() {
        return categoryRepository;
    }

    public boolean getIsWelcomeMessageShown() {
        return isWelcomeMessageShown.get();
    }

    @NonNull
    public LiveData<List<Category>> getRootCategoriesLiveData(@NonNull List<Integer> propertyIds) {
        return categoryRepository.getRootCategoriesLiveData(propertyIds);
    }

    @Nullable
    public String getUserPhoto() {
        UserProfile userProfile = profileDataManager.getUserProfile();

        // With no stored profile this returns null; otherwise it returns the profile's photo
        // value, which may itself be null.
        if (userProfile != null) {
            return userProfile.getPhoto();
        }

        return null;
    }

    public void setIsWelcomeMessageShown(boolean value) {
        isWelcomeMessageShown.set(value);
    }

    /**
     * Single-id counterpart of the list overload; both return the repository's LiveData unchanged.
     */
    @NonNull
    public LiveData<List<Category>> getRootCategoriesLiveData(int propertyId) {
        return categoryRepository.getRootCategoriesLiveData(propertyId);
    }
}
