package com.calvitia.positioning.core.map_download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.core.database.CalvitiaDb;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.utils.common.Compression;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.core.utils.helpers.storage.InternalStorageHelper;
import com.calvitia.positioning.cppObjects.modules.network.Login.AuthenticationManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Downloads the per-building file listing and then fetches and unzips each building's data,
 * reporting progress through Callback.
 */
class BuildingListFilesRepository {
    /**
     * Receives the results of processing building data items.
     */
    interface Callback {
        /**
         * Used to notify the caller that data item was processed.
         * @param requestId int - caller's id of the request
         * @param buildingId int - buildingId of processed data item.
         * @param filePath String - path to the unzipped data item file.
         */
        void onDataItemProcessed(int requestId, int buildingId, String filePath);

        /**
         * Used to notify the caller that processing of the data item for particular building id
         * was successfully completed.
         * @param requestId int - caller's id of the request
         * @param buildingId int - buildingId of processed data item.
         */
        void onSuccessfullyComplete(int requestId, int buildingId);

        /**
         * Used to notify a caller about a fail situation.
         * @param requestId int - caller's id of the request
         * @param buildingId int - buildingId of the data request.
         * @param ex Exception - exception.
         */
        void onFail(int requestId, int buildingId, Exception ex);
    }

    private final AuthenticationManager authManager;
    private final CalvitiaPrivateApi privateApi;
    private final OkHttpClient okHttpClient;
    final CalvitiaDb db;
    private final Compression compression;

    public BuildingListFilesRepository(AuthenticationManager authManager,
                                       CalvitiaPrivateApi privateApi,
                                       CalvitiaDb db,
                                       WebApiClient client) {
        this.authManager = authManager;
        this.privateApi = privateApi;
        this.db = db;
        this.okHttpClient = client.getOkHttpClient();
        this.compression = new Compression();
    }

    /**
     * Used to fetch the list of building list files info.
     * @param requests Set - a set of building download requests.
     * @return Future - call this `future.get` to get an actual instance of BuildingListFilesResponse
     */
    public final Future<BuildingListFilesResponse> fetchBuildingListFiles(Set<PropertyDownloadManager.BuildingDownloadRequest> requests)
            throws Exception {
        // Runs on a newly created single-thread executor, so the blocking wait below does not hold
        // the caller's thread.
        return Executors.newSingleThreadExecutor().submit(() -> {
            try {
                // An empty set returns an empty response without making any network call.
                if (requests.isEmpty()) {
                    return new BuildingListFilesResponse();
                }
                String url = Params.posDataUrl + "MapData/BuildingListFiles/";
                BuildingListFilesRequest.Builder builder = new BuildingListFilesRequest.Builder(privateApi, authManager);
                for (PropertyDownloadManager.BuildingDownloadRequest request : requests) {
                    // Each request adds one entry carrying its building id and data version.
                    builder.addBuilding(request.getBuildingId(), request.getDataVersion());
                }
                RequestBody requestBody = RequestBody.create(new Gson().toJson(builder.build()), WebApiClient.MediaTypes.JSON);
                Request rawRequest = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                // Bridges OkHttp's asynchronous enqueue to the blocking get at the end of this
                // task.
                CompletableFuture<BuildingListFilesResponse> completableFuture = new CompletableFuture<>();
                okHttpClient.newCall(rawRequest).enqueue(new okhttp3.Callback() {
                    @Override
                    public final void onFailure(Call call, IOException e) {
                        // A transport failure completes the future exceptionally, so the caller's
                        // get reports the error.
                        completableFuture.completeExceptionally(e);
                    }

                    @Override
                    public final void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The body is read before the status check, so it is consumed on both the
                            // success and the error path.
                            String responseBody = response.body().string();
                            if (!response.isSuccessful()) {
                                completableFuture.complete(new BuildingListFilesResponse());
                                return;
                            }
                            // Sort building data items to process the heaviest ones first
                            BuildingListFilesResponse result = new Gson().fromJson(responseBody, BuildingListFilesResponse.class);
                            // Descending order by size, for example 500, 120 and 30 KB items are
                            // processed in that order.
                            result.buildingDataItems.sort((b1, b2) -> Integer.compare(b2.totalSizeKb, b1.totalSizeKb));
                            completableFuture.complete(result);
                        } catch (IOException | RuntimeException ex) {
                            completableFuture.completeExceptionally(ex);
                        }
                    }
                });
                // Blocks this executor thread until one of the two callbacks completes the future.
                return completableFuture.get();
            } catch (JsonParseException e) {
            }
            return new BuildingListFilesResponse();
        });
    }

    /**
     * Used to download and unzip the data files of each building.
     * @param response BuildingListFilesResponse - parsed Building List Files Report JSON file
     * @param callback Callback - callback object
     */
    public final void processBuildingDataItems(BuildingListFilesResponse response, int requestId, Callback callback) {
        // With no building items, success is reported once with buildingId -1, which stands for no
        // particular building.
        if (response.buildingDataItems.isEmpty()) {
            callback.onSuccessfullyComplete(requestId, -1);
            return;
        }
        Iterator<BuildingListFilesResponse.BuildingDataItem> iterator = response.buildingDataItems.iterator();
        AtomicBoolean isFailed = new AtomicBoolean(false);
        // Processing stops at the first failure, and later buildings get no callback at all.
        while (iterator.hasNext() && !isFailed.get()) {
            BuildingListFilesResponse.BuildingDataItem buildingItem = iterator.next();
            final int buildingId = buildingItem.buildingId;
            try {
                if (buildingItem.dataItems.isEmpty()) {
                    // A building without data items has nothing to download; mark it as processed.
                    callback.onSuccessfullyComplete(requestId, buildingId);
                    continue;
                }
                final String zipPath;
                if (buildingItem.dataItems.isEmpty()) {
                    zipPath = null;
                } else {
                    // Download fileset file on the fly.
                    String psvFileIds = buildingItem.dataItems.stream().map(buildingDataItem -> buildingDataItem.filerId).collect(Collectors.joining("|"));
                    if (TextUtils.isEmpty(psvFileIds)) {
                        throw new IllegalArgumentException("psvFilerIds was empty or null");
                    }
                    HttpUrl httpUrl = HttpUrl.parse(Params.fileDataUrl)
                            .newBuilder()
                            .addPathSegments("storage/fileset")
                            .addQueryParameter("key", "123")
                            .addQueryParameter("id", psvFileIds)
                            .build();
                    Request request = new Request.Builder().url(httpUrl).build();
                    CompletableFuture<String> completableFuture = new CompletableFuture<>();

                    // A client derived with newBuilder shares the original client's connection
                    // pool and dispatcher.
                    OkHttpClient client = okHttpClient.newBuilder().build();
                    Call call = client.newCall(request);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public final void onFailure(okhttp3.Call call, IOException e) {
                            // A transport failure completes the future exceptionally, so get
                            // throws and this building is reported as failed.
                            completableFuture.completeExceptionally(e);
                        }

                        @SuppressWarnings("UnstableApiUsage")
                        @Override
                        public final void onResponse(final okhttp3.Call call, final Response response) throws IOException {
                            if (!response.isSuccessful()) {
                                // Fail the future so the waiting thread is released
                                completableFuture.completeExceptionally(
                                        new IOException("Error " + response.code() + ": " + response.message()));
                                return;
                            }
                            InputStream inputStream = response.body().byteStream();
                            // A random name keeps downloads from overwriting each other in the
                            // shared tmp directory.
                            String zipFileName = UUID.randomUUID() + ".zip";
                            String pathToOutput = db.getDataDir() + "/tmp";
                            try {
                                completableFuture.complete(InternalStorageHelper.moveFile(inputStream, pathToOutput, zipFileName));
                            } catch (IOException e) {
                                completableFuture.completeExceptionally(e);
                            }
                        }
                    });
                    // Blocks the calling thread until the download finishes, which makes this
                    // method synchronous per building.
                    zipPath = completableFuture.get();
                }

                if (zipPath == null) {
                    callback.onSuccessfullyComplete(requestId, buildingId);
                    continue;
                }
                compression.unzip(zipPath, db.getDataDir(), new Compression.UnZipListener() {
                    @Override
                    public final void onUnZippedEntry(String entryName, String filePath) {
                        // Notify the callback about completed building data item.
                        callback.onDataItemProcessed(requestId, buildingId, filePath);
                    }
                    @Override
                    public final String getUpdatedEntryName(String fileName) {
                        // Only the last extension is removed, so "floor.json" becomes "floor",
                        // "a.b.c" becomes "a.b", and a name without a dot is kept.
                        int dotIndex = fileName.lastIndexOf('.');
                        return (dotIndex != -1) ? fileName.substring(0, dotIndex) : fileName;
                    }
                    @Override
                    public final void onUnzipSuccess() {
                        // The building record is stored only after every entry is unzipped, and
                        // before the zip is deleted and success is reported.
                        db.getBuildingDataTable().insertOrUpdate(buildingItem);
                        deleteZipFile();
                        callback.onSuccessfullyComplete(requestId, buildingId);
                    }
                    @Override
                    public final void onUnzipFail(IOException e) {
                        deleteZipFile();
                        // Setting the flag stops the loop from starting any further buildings.
                        isFailed.set(true);
                        callback.onFail(requestId, buildingId, e);
                    }
                    private void deleteZipFile() {
                        // Delete zip file after processing.
                        boolean deleteSuccess = new File(zipPath).delete();
                    }
                });
            } catch (Exception ex) {
                // Any exception, including a failed download surfacing from get, stops the loop
                // after this building.
                isFailed.set(true);
                callback.onFail(requestId, buildingItem.buildingId, ex);
            }
        }
    }

}
