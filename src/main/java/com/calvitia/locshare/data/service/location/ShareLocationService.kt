/*
 * Sends share, update and delete calls for a live location through a Retrofit interface that is
 * built once in init, and wraps each call in the same retry loop. Each method runs the blocking
 * execute() on the IO dispatcher and stops when it gets one of its accepted status codes. Any
 * other code leads to a one-second wait and another try, up to three attempts in all. The result
 * is the response body, or a default LiveLocationResponse when no accepted reply carried a body.
 */
package com.calvitia.locshare.data.service.location

import com.calvitia.locshare.data.models.location.LiveLocation
import com.calvitia.locshare.data.models.location.LiveLocationResponse
import com.calvitia.locshare.data.models.location.ShareLiveLocationRequest
import com.calvitia.locshare.data.models.location.UpdateLiveLocationRequest
import com.calvitia.locshare.data.service.RetrofitClientInstance
import com.calvitia.positioning.core.utils.common.Params
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class ShareLocationService {

    private val iShareLocationService: IShareLocationService

    suspend fun shareLiveLocation(
        request: ShareLiveLocationRequest
    ): LiveLocationResponse {
        // The counter starts at 3 and the finally block lowers it on every pass, so at most three
        // attempts run. An accepted code sets it to 0, finally takes it to -1, and the loop ends.
        var numberOfAttempts = 3
        var liveLocationResponse = LiveLocationResponse()
        do {
            try {
                val response = withContext(Dispatchers.IO) {
                    iShareLocationService.shareLiveLocation(request).execute()
                }
                // 400 and 401 end the loop just as 201 does, so only other codes and exceptions
                // are retried. A null body keeps the default response.
                if (response.code() == 201 || response.code() == 400 || response.code() == 401) {
                    numberOfAttempts = 0
                    response.body()?.let {
                        liveLocationResponse = it
                    }
                } else
                    delay(1000)
            } catch (e: Exception) {
                // counted as a failed attempt and retried
            } finally {
                // This also runs after an exception, so a thrown call uses up one attempt without
                // the one-second delay.
                numberOfAttempts--
            }
        } while (0 < numberOfAttempts)
        return liveLocationResponse
    }

    suspend fun updateSharedLiveLocation(
        id: String,
        location: LiveLocation
    ): LiveLocationResponse {
        var numberOfAttempts = 3
        var liveLocationResponse = LiveLocationResponse()
        do {
            try {
                val response = withContext(Dispatchers.IO) {
                    iShareLocationService.updateSharedLiveLocation(
                        id,
                        UpdateLiveLocationRequest(location)
                    ).execute()
                }
                // Unlike sharing, an update is accepted on 200 rather than 201.
                if (response.code() == 200 || response.code() == 400 || response.code() == 401) {
                    numberOfAttempts = 0
                    response.body()?.let {
                        liveLocationResponse = it
                    }
                } else
                    delay(1000)
            } catch (e: Exception) {
                // counted as a failed attempt and retried
            } finally {
                numberOfAttempts--
            }
        } while (0 < numberOfAttempts)
        return liveLocationResponse
    }

    suspend fun deleteSharedLiveLocation(
        id: String
    ): LiveLocationResponse {
        var numberOfAttempts = 3
        var liveLocationResponse = LiveLocationResponse()
        do {
            try {
                val response = withContext(Dispatchers.IO) {
                    iShareLocationService.deleteSharedLiveLocation(id).execute()
                }
                // Deletion accepts the same codes as update.
                if (response.code() == 200 || response.code() == 400 || response.code() == 401) {
                    numberOfAttempts = 0
                    response.body()?.let {
                        liveLocationResponse = it
                    }
                } else
                    delay(1000)
            } catch (e: Exception) {
                // counted as a failed attempt and retried
            } finally {
                numberOfAttempts--
            }
        } while (0 < numberOfAttempts)
        return liveLocationResponse
    }

    companion object {

        private var BASE_URL = "https://api.example/api/v1/"
    }

    /**
     * The !! throws if getRetrofitInstance returns null, so constructing this class fails before
     * any method can be called.
     */
    init {
        var retrofit: Retrofit = RetrofitClientInstance.getRetrofitInstance(
            Params.serverUrl(BASE_URL),
            "YOUR_API_KEY"
        )!!
        iShareLocationService = retrofit.create(IShareLocationService::class.java)
    }
}
