/*
 * Reads and writes a user's favourite malls and stores, the user profile and password resets,
 * using both a remote profile service and local storage. Each remote call needs a non-empty
 * licence id from CoreApi, and all except the reset also need a non-empty device id from
 * PreferenceManager; without them, the code works only with local data. Reads prefer remote
 * results and fall back to the local FavoritesRepository when the remote set comes back empty.
 * Saves write locally first and then push remotely, all on one shared background HandlerThread, so
 * mall and store saves run in the order they were posted.
 */
package com.calvitia.template_core.data.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.login.ForgotPasswordResponse;
import com.calvitia.template_core.data.models.profile.UserProfile;
import com.calvitia.template_core.data.repositories.FavoritesRepository;
import com.calvitia.template_core.data.service.profile.ProfileService;
import com.calvitia.template_core.managers.PreferenceManager;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ProfileDataManager {

    private static ProfileDataManager INSTANCE;
    private ProfileService mProfileService;
    private FavoritesRepository mFavoriteRepository;
    private Context applicationContext;
    /**
     * Created on first use and shared by both save methods, so every favourite save runs one at a
     * time on the same looper, in posting order.
     */
    private HandlerThread thread;
    private final CoreApi coreApi;


    public ProfileDataManager(Context context, CoreApi coreApi) {
        // Holding the application context rather than the given one keeps this object from holding
        // on to a shorter-lived context.
        this.applicationContext = context.getApplicationContext();
        this.mFavoriteRepository = new FavoritesRepository(applicationContext);
        mProfileService = new ProfileService();
        this.coreApi = coreApi;
    }

    /**
     * Returns the remote mall ids when the service yields any, and otherwise the locally stored
     * list. For example, with no licence id, or with a remote list of zero ids, the result is the
     * repository's list. The service is called directly on the caller's thread, and the
     * LinkedHashSet keeps the order the service returned.
     */
    public LinkedHashSet<Integer> getFavoriteMalls() {
        String deviceId = PreferenceManager.getInstance(applicationContext).getCalvitiaId();
        LinkedHashSet<Integer> remoteFavorites = new LinkedHashSet<>();
        String token = coreApi.licence().getLicenceId();
        if (token != null && !token.isEmpty() && deviceId != null && !deviceId.isEmpty()) {
            remoteFavorites.addAll(mProfileService.getFavoriteMalls(token, deviceId).getMallList());
        }
        return remoteFavorites.isEmpty() ? mFavoriteRepository.getFavoriteMallList() : remoteFavorites;
    }

    /**
     * Uses the same remote-then-local rule as for malls, but collects into a HashSet, so the order
     * of store ids is not kept.
     */
    public Set<String> getFavoriteStores() {
        final String deviceId = PreferenceManager.getInstance(applicationContext).getCalvitiaId();
        Set<String> remoteFavorites = new HashSet<>();
        String token = coreApi.licence().getLicenceId();
        if (token != null && !token.isEmpty() && deviceId != null && !deviceId.isEmpty()) {
            remoteFavorites.addAll(mProfileService.getFavoriteStores(token, deviceId).getStoresList());
        }
        return remoteFavorites.isEmpty() ? mFavoriteRepository.getFavoriteStoreList() : remoteFavorites;
    }

    public UserProfile getUserProfile() {
        return PreferenceManager.getInstance(applicationContext).getUserProfile();
    }

    /**
     * Without a licence id this returns code 0 with the technical-issues text. Codes 200, 409 and
     * 403 each get their own message, and any other code gets the technical-issues text.
     */
    public ForgotPasswordResponse resetPassword(String email) {
        Logger.d("resetPassword: ");
        ForgotPasswordResponse result = new ForgotPasswordResponse();
        String message;
        String technicalIssueMessage = applicationContext.getResources().getString(R.string.technical_issues);
        int responseCode;
        String token = coreApi.licence().getLicenceId();
        result.setMessage(technicalIssueMessage);
        if (token != null && !token.isEmpty()) {
            // The status code returned by the service becomes the result code and also chooses
            // which message is shown.
            responseCode = mProfileService.resetPassword(token, email);
            if (responseCode == 200) {
                message = applicationContext.getResources().getString(R.string.reset_password_success);
            } else if (responseCode == 409) {
                message = applicationContext.getResources().getString(R.string.user_registered_social_network);
            } else if (responseCode == 403) {
                message = applicationContext.getResources().getString(R.string.email_dont_exist);
            } else {
                message = technicalIssueMessage;
            }

            result.setCode(responseCode);
            result.setMessage(message);
        }
        return result;
    }

    public void saveFavoriteMalls(Set<Integer> favoriteMalls) {
        final String deviceId = PreferenceManager.getInstance(applicationContext).getCalvitiaId();
        // HandlerThread.getLooper returns null for a thread that is not alive, so the thread must
        // exist and be started before the Handler is built.
        if (thread == null) {
            thread = new HandlerThread("SaveFavorites");
        }

        if (!thread.isAlive()) {
            thread.start();
        }

        // Building a new Handler on each call still sends every task to the same looper.
        Handler handler = new Handler(thread.getLooper());
        handler.post(() -> {
            // The local insert runs first and does not depend on credentials, so favourites are
            // stored even without ids. The device id was read on the caller's thread, while the
            // licence id is read when the task runs.
            mFavoriteRepository.insertFavoriteMalls(favoriteMalls);
            String token = coreApi.licence().getLicenceId();
            if (token != null && !token.isEmpty() && deviceId != null && !deviceId.isEmpty()) {
                mProfileService.saveFavoriteMalls(token, deviceId, favoriteMalls);
            }
        });
    }

    /**
     * Works like saveFavoriteMalls, but for store ids, and uses the same thread; a mall save
     * posted earlier finishes before this one starts.
     */
    public void saveFavoriteStores(Set<String> favoriteStores) {
        final String deviceId = PreferenceManager.getInstance(applicationContext).getCalvitiaId();
        if (thread == null) {
            thread = new HandlerThread("SaveFavorites");
        }

        if (!thread.isAlive()) {
            thread.start();
        }

        Handler handler = new Handler(thread.getLooper());
        handler.post(() -> {
            mFavoriteRepository.insertFavoriteStores(favoriteStores);
            String token = coreApi.licence().getLicenceId();
            if (token != null && !token.isEmpty() && deviceId != null && !deviceId.isEmpty()) {
                mProfileService.saveFavoriteStores(token, deviceId, favoriteStores);
            }
        });
    }

    /**
     * Always stores the profile locally first. The service's answer is returned only when both ids
     * are present, so false can mean a failed remote update or a skipped one, and the local copy
     * is updated either way.
     */
    public boolean updateProfile(UserProfile userProfile, String geofenceCalvitiaId) {
        boolean result = false;
        final String deviceId = PreferenceManager.getInstance(applicationContext).getCalvitiaId();
        PreferenceManager.getInstance(applicationContext).storeUserProfile(userProfile);
        String token = coreApi.licence().getLicenceId();
        if (token != null && !token.isEmpty() && deviceId != null && !deviceId.isEmpty()) {
            result = mProfileService.updateProfile(token, deviceId, geofenceCalvitiaId, userProfile);
        }
        return result;
    }
}
