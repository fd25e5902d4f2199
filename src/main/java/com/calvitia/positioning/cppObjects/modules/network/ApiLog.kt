/*
 * Sends one diagnostic text to the server's write-to-log endpoint as a JSON object holding a label
 * and a description. writeToLog builds the label from the host app's package name and version
 * (when they can be read), the library version and the device's user id. It wraps the label and
 * the description in WriteToLogEvent, serialises that with Gson and posts it through the OkHttp
 * client of the given WebApiClient, blocking the calling thread. A failed call goes to ErrorHelper
 * and ends the method, and the response is closed without being read.
 */
package com.calvitia.positioning.cppObjects.modules.network

import com.calvitia.positioning.core.utils.common.Params

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.calvitia.positioning.DeviceInfoUtils
import com.calvitia.positioning.LibraryInfo
import com.calvitia.positioning.core.models.beans.DeviceInfo
import com.calvitia.positioning.core.network.WebApiClient
import com.calvitia.positioning.core.utils.helpers.ErrorHelper
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class ApiLog {
    class WriteToLogEvent(@field:Expose val label: String, @field:Expose val description: String)

    companion object {
        fun writeToLog(webApiClient: WebApiClient, context: Context, description: String) {
            val gson = Gson()
            val stringBuilder = StringBuilder()
            stringBuilder.append("MobileLog_")
            // If the package info cannot be read, the app part is skipped and the label goes
            // straight from the prefix to the library version.
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val appName = packageInfo.packageName
                val versionName = packageInfo.versionName
                stringBuilder
                    .append(appName)
                    .append("_")
                    .append(versionName)
                    .append("_")
            } catch (e: Exception) {

            }
            val deviceInfo: DeviceInfo = DeviceInfoUtils.getDeviceInfo(context)
            stringBuilder
                .append(LibraryInfo.VERSION_NAME)
                .append("_")
                .append(deviceInfo.userId)
            // For package com.x.app at version 2.1, library version 5.0 and user u1, the label is
            // MobileLog_com.x.app_2.1_5.0_u1.
            val label = stringBuilder.toString()
            val event = WriteToLogEvent(label, description)
            val json = gson.toJson(event)
            val body = json.toRequestBody(WebApiClient.MediaTypes.JSON)
            val request: Request = Request.Builder()
                .url(Params.serverUrl("https://positioning.example/v4.7/api/Tools/WriteToLog/"))
                .post(body)
                .build()
            val response: Response?
            try {
                response = webApiClient.okHttpClient.newCall(request).execute()
            } catch (e: Exception) {
                ErrorHelper.getError(e)
                return
            }
            try {
                // use closes the response even if the block throws, which frees the connection for
                // reuse by the client.
                response.use {
                    // The result is not inspected; the response is only closed.
                }
            } catch (e: Exception) {
                ErrorHelper.getError(e)
            }
        }
    }
}
