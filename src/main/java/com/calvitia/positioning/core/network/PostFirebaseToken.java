/*
 * Uploads the device's push-messaging token as a JSON POST without waiting for the reply. The
 * constructor reads the user id and package name through the application context and initializes
 * Params. sendToServer reads Params, so the constructor must run first. sendToServer wraps the
 * token in UserFirebaseToken, serializes it with Gson and enqueues the call on the OkHttp client
 * supplied by WebApiClient.
 */
package com.calvitia.positioning.core.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvitia.positioning.DeviceInfoUtils;
import com.calvitia.positioning.core.utils.common.Params;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostFirebaseToken {

    private final String userId;
    private final String packageName;

    public PostFirebaseToken(Context context) {

        this.userId = DeviceInfoUtils.getDeviceInfo(context.getApplicationContext()).getUserId();
        this.packageName=context.getApplicationContext().getPackageName();
        // This runs before any sendToServer call on this instance, because sendToServer reads
        // Params.analyticsUrl and Params.serverUrl.
        Params.initialize(context);

    }

    public void sendToServer(String firebaseToken, WebApiClient webApiClient) {


        OkHttpClient client = webApiClient.getOkHttpClient();
        UserFirebaseToken      userTokenModel = new UserFirebaseToken(userId, firebaseToken,packageName);

        String myJSONString = new Gson().toJson(userTokenModel);
        RequestBody requestBody = RequestBody.create(WebApiClient.MediaTypes.JSON, myJSONString);
        String baseUrl = Params.analyticsUrl;
        // A null or empty analyticsUrl falls back to Params.serverUrl with the hard-coded default
        // base. Either base must end with a slash, because the endpoint path is appended directly.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Params.serverUrl("https://positioning.sdk.example/v4.7/api/");
        }
        String theUrl = baseUrl + "firebase/PostUserFirebaseToken";
        Request request = new Request.Builder().url(theUrl).post(requestBody).build();
        // The result of the upload is ignored
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response hands the connection back to OkHttp; the body is never
                // read.
                response.close();
            }
        });
    }

    /**
     * Gson serializes public fields under their Java names, so these capitalized names become the
     * JSON keys UserUID, FirebaseToken and AppPackageName.
     */
    public static class UserFirebaseToken {

        public String UserUID;
        public String FirebaseToken;
        public String AppPackageName;

        public UserFirebaseToken(String userUID, String firebaseToken,String appPackageName) {
            this.UserUID = userUID;
            this.FirebaseToken = firebaseToken;
            this.AppPackageName=appPackageName;
        }
    }
}
