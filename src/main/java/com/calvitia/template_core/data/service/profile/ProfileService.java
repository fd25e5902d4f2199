/*
 * Wraps the remote profile endpoints in blocking calls, each with its own loop of up to three
 * attempts. The constructor builds one Retrofit proxy that every method shares. Each attempt
 * creates a fresh Call and runs it synchronously with execute(), so callers must stay off the main
 * thread. Final status codes end the loop. Other codes wait one second and retry. I/O or interrupt
 * failures are logged and retried without waiting. When all attempts fail, the methods return -1,
 * false or an empty list.
 */
package com.calvitia.template_core.data.service.profile;

import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.data.models.profile.FavoriteMalls;
import com.calvitia.template_core.data.models.profile.FavoriteMallsResponse;
import com.calvitia.template_core.data.models.profile.FavoriteStores;
import com.calvitia.template_core.data.models.profile.FavoriteStoresResponse;
import com.calvitia.template_core.data.models.profile.Profile;
import com.calvitia.template_core.data.models.profile.UserProfile;
import com.calvitia.template_core.data.service.RetrofitClientInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileService {

    /**
     * Created once in the constructor and reused by every request, so all methods target the same
     * base URL.
     */
    private IProfileService iProfileService;

    public ProfileService() {
        iProfileService = RetrofitClientInstance.getRetrofitInstance("https://marketing.service.example/api/v1/interface/").create(IProfileService.class);
    }

    /**
     * Returns the first status of 200, 403 or 409, or -1 after three other outcomes. Example: 500,
     * then IOException, then 409 returns 409 after one one-second wait. Three 500s return -1 after
     * three waits, because the wait also runs after the final attempt.
     */
    public int resetPassword(String licence, String email) {
        int tryCount = 3;
        int statusCode = -1;
        while (tryCount > 0) {
            try {
                Call<Object> call = iProfileService.resetPassword(licence, email);
                final Response<Object> response = call.execute();
                if (response.code() == 200 || response.code() == 403 || response.code() == 409) {
                    statusCode = response.code();
                    tryCount = 0;
                } else {
                    Thread.sleep(1000);
                    tryCount--;
                }
            } catch (IOException | InterruptedException e) {
                Logger.e(e, "resetPassword: ");
                // An interrupt during the sleep also lands here and only costs one attempt.
                tryCount--;
            }
        }
        return statusCode;
    }

    /**
     * Only 202 counts as success. Any other code, including 200, is retried and ends as false. The
     * request body takes the user fields from userProfile but the device id from the argument.
     */
    public boolean updateProfile(String licence, String calvitiaUid, String deviceId, UserProfile userProfile) {
        int tryCount = 3;
        boolean result = false;
        while (tryCount > 0) {
            try {
                // Built inside the try, so it is rebuilt on every attempt. A null userProfile
                // throws out of the method, since only I/O and interrupt failures are caught.
                Profile profile = new Profile(userProfile.getName(), userProfile.getSurname(), userProfile.getEmail(), deviceId, userProfile.getPhoneNumber(), userProfile.getBio(), userProfile.getPhoto());
                Call<?> call = iProfileService.updateProfile(licence, calvitiaUid, profile);
                final Response<?> response = call.execute();
                if (response.code() == 202) {
                    result = true;
                    tryCount = 0;
                } else {
                    Thread.sleep(1000);
                    tryCount--;
                }
            } catch (IOException | InterruptedException e) {
                Logger.e(e, "updateProfile: ");
                tryCount--;
            }
        }
        return result;
    }

    /**
     * Starts from an empty list so callers get one after a 403 or three failed attempts. Only a
     * 200 replaces it with the parsed body.
     */
    public FavoriteMallsResponse getFavoriteMalls(String licence, String calvitiaUid) {
        int tryCount = 3;
        FavoriteMallsResponse result = new FavoriteMallsResponse(new ArrayList<>());
        while (tryCount > 0) {
            try {
                Call<FavoriteMallsResponse> call = iProfileService.getFavoriteMalls(licence, calvitiaUid);
                final Response<FavoriteMallsResponse> response = call.execute();
                if (response.code() == 200) {
                    result = response.body();
                    tryCount = 0;
                } else if (response.code() == 403) {
                    tryCount = 0;
                } else {
                    Thread.sleep(1000);
                    tryCount--;
                }
            } catch (IOException | InterruptedException e) {
                Logger.e(e, "getFavoriteMalls: ");
                tryCount--;
            }
        }
        return result;
    }

    /**
     * Same flow as the malls lookup: 200 returns the body, and 403 or exhausted retries return the
     * empty default.
     */
    public FavoriteStoresResponse getFavoriteStores(String licence, String calvitiaUid) {
        int tryCount = 3;
        FavoriteStoresResponse result = new FavoriteStoresResponse(new ArrayList<>());
        while (tryCount > 0) {
            try {
                Call<FavoriteStoresResponse> call = iProfileService.getFavoriteStores(licence, calvitiaUid);
                final Response<FavoriteStoresResponse> response = call.execute();
                if (response.code() == 200) {
                    result = response.body();
                    tryCount = 0;
                } else if (response.code() == 403) {
                    tryCount = 0;
                } else {
                    Thread.sleep(1000);
                    tryCount--;
                }
            } catch (IOException | InterruptedException e) {
                Logger.e(e, "getFavoriteStores: ");
                tryCount--;
            }
        }
        return result;
    }

    /**
     * Sends the whole set of mall ids in one request. A 200 or 403 stops the loop, and anything
     * else retries up to three times. Nothing is returned, so callers cannot tell whether the save
     * succeeded.
     */
    public void saveFavoriteMalls(String licence, String calvitiaUid, Set<Integer> favoriteMalls) {
        int tryCount = 3;
        while (tryCount > 0) {
            try {
                FavoriteMalls favoriteMallsRequest = new FavoriteMalls(favoriteMalls);
                Call<Object> call = iProfileService.saveFavoriteMalls(licence, calvitiaUid, favoriteMallsRequest);
                final Response<Object> response = call.execute();
                if (response.code() == 200 || response.code() == 403) {
                    tryCount = 0;
                } else {
                    Thread.sleep(1000);
                    tryCount--;
                }
            } catch (IOException | InterruptedException e) {
                Logger.e(e, "saveFavoriteMalls: ");
                tryCount--;
            }
        }
    }

    /**
     * Mirrors the mall save with string store ids. The outcome is likewise not reported.
     */
    public void saveFavoriteStores(String licence, String calvitiaUid, Set<String> favoriteStores) {
        int tryCount = 3;
        while (tryCount > 0) {
            try {
                FavoriteStores favoriteStoresRequest = new FavoriteStores(favoriteStores);
                Call<Object> call = iProfileService.saveFavoriteStores(licence, calvitiaUid, favoriteStoresRequest);
                final Response<Object> response = call.execute();
                if (response.code() == 200 || response.code() == 403) {
                    tryCount = 0;
                } else {
                    Thread.sleep(1000);
                    tryCount--;
                }
            } catch (IOException | InterruptedException e) {
                Logger.e(e, "saveFavoriteStores: ");
                tryCount--;
            }
        }
    }
}
