/*
 * Downloads the property list by POSTing a PropertyListRequest as JSON to the MapData endpoint
 * under Params.posDataUrl, skipping the HTTP cache. The reply is parsed into
 * PropertyList.Response. requestPropertyList follows a redirect by re-posting to its Location
 * header. After a socket timeout it retries by restarting from fetchPropertyList. Errors and
 * unexpected responses end in a null return.
 */
package com.calvitia.positioning.core.network.gets;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvitia.positioning.core.errors.CalvitiaServerException;
import com.calvitia.positioning.core.models.Requests.PropertyListRequest;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.core.utils.helpers.TimeHelper;

import java.net.SocketTimeoutException;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetPropertyListSync {

    /**
     * Counts the retries left after socket timeouts. It is decremented per retry and never
     * restored, so starting at 1 an instance retries at most once in its whole lifetime, across
     * all calls.
     */
    private int retryCount = 1;
    private WebApiClient client;

    public GetPropertyListSync(WebApiClient client) {
        this.client = client;
    }

    public PropertyList.Response fetchPropertyList(PropertyListRequest request) {

        String url = Params.posDataUrl + "MapData/PropertyList/";
        PropertyList.Response theResult = requestPropertyList(url, request);
        return theResult;

    }

    private PropertyList.Response requestPropertyList(String url, PropertyListRequest request) {
        String theRequest = new Gson().toJson(request);
        RequestBody body = RequestBody.create(WebApiClient.MediaTypes.JSON, theRequest);
        Request httpRequest = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .post(body)
                .build();
        long startDownloadTime = System.currentTimeMillis();
        // try-with-resources closes the response on every path, including the redirect and error
        // branches.
        try (Response theResponse = client.getOkHttpClient().newCall(httpRequest).execute()) {
            // A redirect without a Location header falls through to the final null return.
            if (theResponse.isRedirect()) {
                String theRedirectUrl = theResponse.header("Location");
                if (!TextUtils.isEmpty(theRedirectUrl)) {
                    // The same request body is re-posted to the redirect target. This response
                    // stays open until the nested call returns.
                    return requestPropertyList(theRedirectUrl, request);
                }
            } else if (!theResponse.isSuccessful()) {
                String theErrorResponseBody = theResponse.body() != null ? theResponse.body().string() : "";
                String s = "Unexpected HTTP Response code " + theResponse.code() + ", body=" + theErrorResponseBody + ", when calling " + url + " with " + theRequest;
                throw new CalvitiaServerException(s);
            } else {
                String theJson = theResponse.body().string();
                theResponse.body().close();
                PropertyList.Response theResult = new Gson().fromJson(theJson, PropertyList.Response.class);
                long theDuration = System.currentTimeMillis() - startDownloadTime;
                String theDurationStr = TimeHelper.toLabel(theDuration);
                int thePropertyCount = theResult.propertyMap.size();
                return theResult;
            }
        } catch (SocketTimeoutException e) {
            // The retry goes through fetchPropertyList, so it targets the posDataUrl endpoint even
            // when the timeout happened on a redirect target.
            if (retryCount > 0) {
                retryCount--;
                return fetchPropertyList(request);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
