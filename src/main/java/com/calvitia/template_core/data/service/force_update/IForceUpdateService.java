/*
 * Retrofit call that asks whether an app version must update. For version 42, the App/ForceUpdate
 * query carries versionCode=42 beside packageName.
 */
package com.calvitia.template_core.data.service.force_update;

import com.calvitia.template_core.data.models.force_update.ForceUpdateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IForceUpdateService {
    @GET("App/ForceUpdate")
    Call<ForceUpdateResponse> isForceUpdateRequired(@Query("packageName") String packageName, @Query("versionCode") long versionCode);
}
