/*
 * Downloads one building's calibration hex grid with a blocking GET, gunzips it and hands it to
 * the native positioning engine to deserialize. The parsed building data is then stored in the
 * local database. post returns false when the HTTP call fails, an exception is thrown, the engine
 * is unavailable, or the parse gives no data items. Otherwise it returns the result of
 * insertOrUpdateBuildingData, called with false as its second argument.
 */
package com.calvitia.positioning.core.network.gets;

import com.calvitia.corepositioning.cppObjects.swig.ByteArray;
import com.calvitia.corepositioning.cppObjects.swig.CalvitiaPositioningCpp;
import com.calvitia.corepositioning.cppObjects.swig.ParsedBuildingDataResponse;
import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.core.database.CalvitiaDb;
import com.calvitia.positioning.core.errors.CalvitiaServerException;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.utils.common.Compression;
import com.calvitia.positioning.core.utils.common.Params;

import okhttp3.Request;
import okhttp3.Response;

/**
 * All synchronized code must be executed in background thread!!!
 */
public class GetUpdatedCalibrationDataSync {

    /**
     * Provides the native engine, which is fetched again on each post because getCpp may return
     * null.
     */
    private final CalvitiaPrivateApi calvitiaPrivateApi;
    private final WebApiClient client;
    private final CalvitiaDb database;

    public GetUpdatedCalibrationDataSync(CalvitiaPrivateApi calvitiaPrivateApi, WebApiClient client, CalvitiaDb database) {
        this.calvitiaPrivateApi = calvitiaPrivateApi;
        this.client = client;
        this.database = database;
    }

    public boolean post(int buildingId) {
        Request.Builder builder = new Request.Builder();
        // The building id travels in the query string, so Params.calibrationUrl must end with a
        // slash.
        String theUrl = Params.calibrationUrl + "Calibration/GetCalibrationHexGrid/?buildingId=" + buildingId;
        builder.url(theUrl);
        Request request = builder.build();
        try {
            Response theResponse = client.getOkHttpClient().newCall(request).execute();
            if (!theResponse.isSuccessful()) {
                // The exception only serves to reach the catch below, which turns it into false.
                throw new CalvitiaServerException("Unexpected HTTP Response code " + theResponse.code() + " when calling " + theUrl);
            }
            byte[] calibrationData = theResponse.body().bytes();
            theResponse.body().close();
            // Download and decompression happen before the engine check. A missing engine still
            // costs the full transfer, and the data is then discarded.
            byte[] theData = Compression.GZIPDecompress(calibrationData);
            ByteArray fingerprintData = new ByteArray(theData);
            CalvitiaPositioningCpp cpp = calvitiaPrivateApi.getCpp();
            // Without a native engine nothing can be parsed, so nothing is written.
            if (cpp == null) {
                return false;
            }
            ParsedBuildingDataResponse response = cpp.deserializeBuildingData(fingerprintData);
            if (response == null) {
                return false;
            }
            // A parse that produced no data items counts as failure, and the database is left
            // untouched.
            if (response.getDataItems() == null) {
                return false;
            }
            return database.getBuildingDataTable().insertOrUpdateBuildingData(response, false);
        } catch (Exception e) {
            return false;
        }
    }
}
