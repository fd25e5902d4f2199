/*
 * Retrofit endpoint definitions for live location sharing: create a share with POST, replace its
 * location with PUT and remove it with DELETE, all under shareLiveLocation relative to the
 * client's base URL.
 */
package com.calvitia.locshare.data.service.location

import com.calvitia.locshare.data.models.location.LiveLocationResponse
import com.calvitia.locshare.data.models.location.ShareLiveLocationRequest
import com.calvitia.locshare.data.models.location.UpdateLiveLocationRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface IShareLocationService {
    @POST("shareLiveLocation")
    fun shareLiveLocation(@Body shareLocation: ShareLiveLocationRequest): Call<LiveLocationResponse>

    /**
     * The id names the shared live location and is substituted into the URL path.
     */
    @DELETE("shareLiveLocation/{id}")
    fun deleteSharedLiveLocation(@Path("id") id: String): Call<LiveLocationResponse>

    @PUT("shareLiveLocation/{id}")
    fun updateSharedLiveLocation(@Path("id") id: String, @Body updateLocation: UpdateLiveLocationRequest): Call<LiveLocationResponse>
}
