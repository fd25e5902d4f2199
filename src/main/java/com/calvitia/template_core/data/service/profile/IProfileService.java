/*
 * Retrofit endpoints for a user's account data under one licence id and one user id: password
 * reset, profile update, and fetching and saving favorite malls and stores. Calls that return
 * Call<Object> parse any reply body into Gson's generic maps, lists and primitives.
 */
package com.calvitia.template_core.data.service.profile;

import com.calvitia.template_core.data.models.profile.FavoriteMalls;
import com.calvitia.template_core.data.models.profile.FavoriteMallsResponse;
import com.calvitia.template_core.data.models.profile.FavoriteStores;
import com.calvitia.template_core.data.models.profile.FavoriteStoresResponse;
import com.calvitia.template_core.data.models.profile.Profile;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IProfileService {
    /**
     * The email travels as a URL-encoded query parameter, not in the request body.
     */
    @POST("{licenceId}/users/reset-password")
    Call<Object> resetPassword(@Path("licenceId") String licenceId, @Query("email") String email);

    @PUT("{licenceId}/users/{calvitiaId}/profile")
    Call<Object> updateProfile(@Path("licenceId") String licenceId, @Path("calvitiaId") String calvitiaId, @Body Profile profile);

    /**
     * GET and POST share each favorites path; only the HTTP method decides whether the list is
     * read or saved.
     */
    @GET("{licenceId}/users/{calvitiaId}/favorites/malls")
    Call<FavoriteMallsResponse> getFavoriteMalls(@Path("licenceId") String licenceId, @Path("calvitiaId") String calvitiaId);

    @GET("{licenceId}/users/{calvitiaId}/favorites/stores")
    Call<FavoriteStoresResponse> getFavoriteStores(@Path("licenceId") String licenceId, @Path("calvitiaId") String calvitiaId);

    @POST("{licenceId}/users/{calvitiaId}/favorites/malls")
    Call<Object> saveFavoriteMalls(@Path("licenceId") String licenceId, @Path("calvitiaId") String calvitiaId, @Body FavoriteMalls favoriteMalls);

    @POST("{licenceId}/users/{calvitiaId}/favorites/stores")
    Call<Object> saveFavoriteStores(@Path("licenceId") String licenceId, @Path("calvitiaId") String calvitiaId, @Body FavoriteStores favoriteStores);
}
