/*
 * Throttles position uploads to the analytics service. post drops any call made within five
 * seconds of the last send; otherwise doPost turns the position into a JSON package and queues an
 * asynchronous HTTP POST. The only state kept between calls is the time of the last send.
 */
package com.calvitia.positioning.cppObjects.modules.positioning;

import com.google.gson.Gson;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.common.Params;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A class used for sending user position to the server via an HTTP post
 * request at most once every five seconds.
 */
public class PostUserPosition {

    /**
     * Starting at zero makes the first call send, because the elapsed time is then the whole
     * current epoch time.
     */
    private long lastSentMillis = 0;
    private final WebApiClient webApiClient;

    public PostUserPosition(WebApiClient webApiClient) {
        this.webApiClient = webApiClient;
    }

    public void post(Position cppPosition) {
        // For example, with the last send at 10,000 ms, a call at 14,000 gives 4,000 and is
        // dropped, while a call at 15,001 is sent; exactly 5,000 is still dropped.
        double elapsedMillis = System.currentTimeMillis() - lastSentMillis;
        boolean resend = elapsedMillis > 5000.0;

        Logger.vv(
                "post: cppPosition %s, last sent %s ms ago",
                cppPosition, elapsedMillis);

        if (!resend) return;

        doPost(cppPosition);

        // Set even when doPost returned early on a null position, so a null still starts a new
        // five-second window.
        lastSentMillis = System.currentTimeMillis();

        Logger.recordCustomKey("PostUserPosition",
                "last sent " + lastSentMillis);
    }

    private void doPost(Position cppPosition) {
        if (cppPosition == null) {
            Logger.wtf("doPost: cppPosition was null. Cannot post. returning.");

            return;
        }

        UserLivePositionPackage ulpp =
                UserLivePositionPackage.from(cppPosition);

        String userLivePositionPackageJson = new Gson().toJson(ulpp);

        Logger.vv("doPost: userLivePositionPackageJson = %s",
                userLivePositionPackageJson);

        RequestBody body = RequestBody.create(userLivePositionPackageJson,
                MediaType.parse("application/json"));

        HttpUrl url = HttpUrl.parse(
                Params.analyticsUrl + "analytics/PostUserLivePosition");

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // enqueue runs the request on OkHttp's own threads, so post returns at once, and a failed
        // call is not reported to the caller.
        webApiClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {}

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                Logger.vv("onResponse: " + response);
                // The response must be closed so OkHttp can release its connection.
                response.close();
            }
        });
    }

    static class UserLivePositionPackage {
        /**
         * Gson uses field names as JSON keys by default, so renaming these fields changes the
         * payload sent.
         */
        public UserPosition Position;

        /**
         * Read from Params when each package is built, so it holds the user id current at post
         * time.
         */
        public String UserUID = Params.userId;

        public static UserLivePositionPackage from(Position cppPosition) {
            UserLivePositionPackage ulpp = new UserLivePositionPackage();
            ulpp.Position = new UserPosition(cppPosition);

            return ulpp;
        }

        static class UserPosition {
            int propertyId;
            int buildingId;
            int floorId;
            double x;
            double y;
            float varX;
            float varY;
            float covXY;
            double unixTimestampMs;
            protected UserPosition(Position cppPosition) {
                this.propertyId = cppPosition.getPropertyId();
                this.buildingId = cppPosition.getBuildingId();
                this.floorId = cppPosition.getFloorId();
                this.x = cppPosition.getX();
                this.y = cppPosition.getY();
                this.varX = cppPosition.getVarX();
                this.varY = cppPosition.getVarY();
                this.covXY = cppPosition.getCovXY();

                this.unixTimestampMs = cppPosition.getTimestamp();

                // A zero timestamp is replaced by the device's current time, so the payload always
                // carries a time.
                if (this.unixTimestampMs == 0) {
                    this.unixTimestampMs = System.currentTimeMillis();
                }
            }
        }
    }
}
