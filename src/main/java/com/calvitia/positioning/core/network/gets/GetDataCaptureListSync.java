/*
 * Fetches the list of data-capture packages by POSTing a DataCaptureListRequest as JSON and
 * parsing the reply into a DataCaptureInfo array. The call is blocking, so it belongs off the main
 * thread. Non-2xx codes, network errors and parse failures all end as a null return rather than an
 * exception.
 */
package com.calvitia.positioning.core.network.gets;

import com.google.gson.Gson;
import com.calvitia.positioning.core.errors.CalvitiaServerException;
import com.calvitia.positioning.core.models.Requests.DataCaptureListRequest;
import com.calvitia.positioning.core.models.beans.DataCaptureInfo;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.utils.common.Params;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetDataCaptureListSync {

    private Gson gson;
    private final WebApiClient client;

    public GetDataCaptureListSync(WebApiClient webApiManager) {
        this.gson = new Gson();
        this.client = webApiManager;
    }

    /**
     * Sends a default-constructed request through the overload below.
     */
    public DataCaptureInfo[] postRequest() {
        DataCaptureListRequest request = new DataCaptureListRequest();
        return postRequest(request);
    }

    public DataCaptureInfo[] postRequest(DataCaptureListRequest request) {
        String thePackageListUrl = request.getCustomHostUrl();
        // Only null falls back to Params.calibrationUrl, and an empty string is kept as is. The
        // base must end with a slash because the path is appended directly.
        if (thePackageListUrl == null)
            thePackageListUrl= Params.calibrationUrl;

        String theUrl = thePackageListUrl + "DataCapture/GetPackageList/";
        String theRequestJson = gson.toJson(request);
        RequestBody body = RequestBody.create(WebApiClient.MediaTypes.JSON, theRequestJson);
        Request httpRequest = new Request.Builder()
                .url(theUrl)
                .post(body)
                .build();
        try {
            Response theResponse = client.getOkHttpClient().newCall(httpRequest).execute();
            // The exception thrown here is caught below, so callers only ever see null for HTTP
            // errors.
            if (!theResponse.isSuccessful()) {
                throw new CalvitiaServerException("Unexpected HTTP Response code " + theResponse.code() + " when calling " + theUrl + " with " + theRequestJson);
            } else {
                String theJson = theResponse.body().string();
                theResponse.body().close();
                // Gson returns null for an empty body, so a null result can also mean an empty
                // reply.
                return gson.fromJson(theJson, DataCaptureInfo[].class);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
