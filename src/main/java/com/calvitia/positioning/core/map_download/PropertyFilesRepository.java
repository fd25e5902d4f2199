/*
 * Fetches a property's file listing from the positioning data service, then downloads, unpacks and
 * records the listed files. getPropertyFiles posts a JSON request built from the download request
 * and blocks on an asynchronous OkHttp call until the parsed PropertyFilesResponse arrives.
 * downloadFiles takes that response and requests all its data items in one fileset download. It
 * saves the body as a temporary zip under the database data directory and unzips it there.
 * Progress and outcome reach the caller through the Callback interface, and the property data
 * table is updated only after the whole unzip succeeds.
 */
package com.calvitia.positioning.core.map_download;

import android.text.TextUtils;

import com.google.gson.Gson;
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
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class PropertyFilesRepository {

    private final OkHttpClient httpClient;
    private final Compression compression;
    /**
     * Package-visible; it supplies the data directory used for downloads and the property data
     * table that is updated after a successful unzip.
     */
    final CalvitiaDb db;
    private final AuthenticationManager authenticationManager;
    private final CalvitiaPrivateApi calvitiaPrivateApi;

    public PropertyFilesRepository(AuthenticationManager authenticationManager,
                                   CalvitiaPrivateApi calvitiaPrivateApi,
                                   CalvitiaDb db,
                                   WebApiClient webApiClient) {
        this.authenticationManager = authenticationManager;
        this.calvitiaPrivateApi = calvitiaPrivateApi;
        this.db = db;
        // Every request goes through the web API client's OkHttp instance, so all requests share
        // its configuration.
        this.httpClient = webApiClient.getOkHttpClient();
        this.compression = new Compression();
    }

    /**
     * During a download, onDataItemProcessed fires once per unzipped entry, then onSuccess or
     * onFail reports the outcome; an empty listing goes straight to onSuccess.
     */
    public interface Callback {
        void onDataItemProcessed(int mapId, String fileItemDir);
        void onSuccess();
        void onFail(IOException e);
    }

    /**
     * Get the property files listing for the requested property
     * @return - the parsed response; a failed request throws
     */
    public final PropertyFilesResponse getPropertyFiles(PropertyDownloadManager.PropertyDownloadRequest propertyDownloadRequest) throws Exception {
        final String endPoint = Params.posDataUrl + "MapData/PropertyFiles/";

        // The request carries the property id as its map data id and the caller's current version;
        // the builder also receives the private API and the authentication manager.
        final PropertyFilesRequest psvRequest = new PropertyFilesRequest.Builder(calvitiaPrivateApi, authenticationManager)
                .setMapDataId(propertyDownloadRequest.getPropertyId())
                .setCurrentVersion(propertyDownloadRequest.getCurrentVersion())
                .build();

        final String json = new Gson().toJson(psvRequest);
        final RequestBody body = RequestBody.create(json, WebApiClient.MediaTypes.JSON);
        final Request request = new Request.Builder()
                .url(endPoint)
                .post(body)
                .build();

        return getPropertyFilesResponse(request);
    }

    /**
     * Turns OkHttp's asynchronous callback into a blocking call: the calling thread waits in
     * future.get. Any failure, including a non-2xx status or a body that cannot be read or parsed,
     * surfaces as an ExecutionException wrapping the cause.
     */
    private PropertyFilesResponse getPropertyFilesResponse(Request request) throws InterruptedException, ExecutionException {
        final CompletableFuture<PropertyFilesResponse> future = new CompletableFuture<>();
        this.httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure completes the future exceptionally, so the caller's get
                // reports the error.
                future.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status fails the future with the code and message, for example
                // "Error:404 Not Found", and the body is not read.
                if (!response.isSuccessful()) {
                    future.completeExceptionally(new IOException("Error:" + response.code() + " " + response.message()));
                    return;
                }

                try {
                    final String body = response.body().string();
                    final PropertyFilesResponse psvFiles = new Gson().fromJson(body, PropertyFilesResponse.class);
                    future.complete(psvFiles);
                } catch (IOException | RuntimeException e) {
                    future.completeExceptionally(e);
                }
            }
        });
        // Blocks with no timeout of its own until one of the callbacks completes the future.
        return future.get();
    }

    /**
     * Blocks the calling thread until the zip is downloaded, then unzips it; download failures are
     * reported only through callback.onFail and are not thrown.
     */
    public final void downloadFiles(PropertyFilesResponse response, PropertyFilesRepository.Callback callback) throws Exception {
        if (response.dataItems.isEmpty()) {
            callback.onSuccess();
            return;
        }

        // All item ids travel in one query value joined by '|', so ids "12", "15" and "20" become
        // "12|15|20".
        final String psvFilerIds = response.dataItems.stream().map(o->o.dataId).collect(Collectors.joining("|"));
        // Empty only when the joined result has no characters, for instance a single item whose id
        // is the empty string; two empty ids still give "|".
        if(TextUtils.isEmpty(psvFilerIds))
            throw new IllegalArgumentException("psvFilerIds was empty or null");

        // Builds fileDataUrl plus /storage/fileset, with the key and the joined ids as query
        // parameters; HttpUrl.parse returns null for a malformed base URL, which would fail here.
        HttpUrl url = HttpUrl.parse(Params.fileDataUrl).newBuilder()
                .addPathSegments("storage/fileset")
                .addQueryParameter("key", "123")
                .addQueryParameter("id", psvFilerIds)
                .build();

        Request request = new Request.Builder().url(url).build();
        final CompletableFuture<String> future = new CompletableFuture<>();
        // newBuilder copies the shared client's settings and nothing is added before build, so
        // this call runs with the shared client's configuration.
        final OkHttpClient clientWithUserAgent = this.httpClient.newBuilder().build();
        clientWithUserAgent.newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFail(e);
                        // The future completes with null rather than exceptionally, which tells
                        // the waiting thread the failure was already reported, so it returns
                        // without unzipping.
                        future.complete(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            callback.onFail(new IOException("Error " + response.code() + ": " + response.message()));
                            future.complete(null);
                            return;
                        }
                        InputStream inputStream  = response.body().byteStream();

                        // A random UUID name keeps concurrent downloads into the same tmp
                        // directory from overwriting each other's zip.
                        String fileName = UUID.randomUUID() + ".zip";
                        String tempDir = db.getDataDir() + "/tmp";

                        String zipFilePath;
                        try {
                            // Streams the response body into tmp and returns the saved zip's path.
                            zipFilePath = InternalStorageHelper.moveFile(inputStream, tempDir, fileName);
                        } catch (IOException e) {
                            callback.onFail(e);
                            future.complete(null);
                            return;
                        }
                        future.complete(zipFilePath);
                    }
                });
        // Waits for the download callback; the value is null when the download failed.
        String zipFilePath = future.get();
        // Null means onFail has already been called.
        if (zipFilePath == null) {
            return;
        }

        // Entries are extracted into the data directory itself, next to the tmp folder that holds
        // the zip.
        compression.unzip(zipFilePath, db.getDataDir(), new Compression.UnZipListener() {
            @Override
            public void onUnZippedEntry(String entryFileName, String filePath) {
                // Every entry is tagged with the response's single map data id, not with a
                // per-item id.
                final int mapId = response.mapDataId;
                callback.onDataItemProcessed(mapId, filePath);
            }
            @Override
            public void onUnzipSuccess() {
                // The listing is stored only after the whole archive has unpacked and before
                // onSuccess, so the callback sees the updated table.
                db.getPropertyDataTable().insertOrUpdate(response);

                deleteZipFile();
                callback.onSuccess();
            }
            @Override
            public void onUnzipFail(IOException e) {
                // The temporary zip is removed on failure as well, so a failed run leaves no
                // archive in tmp.
                deleteZipFile();
                callback.onFail(e);
            }
            // Strips only the last extension: "level1.txt" becomes "level1", "a.b.bin" becomes
            // "a.b", a name without a dot is unchanged, and ".cfg" becomes an empty name.
            @Override
            public String getUpdatedEntryName(String fileName) {
                // remove file type (e.g. .txt)
                int extensionIndex = fileName.lastIndexOf('.');
                String modifiedFileName = (extensionIndex != -1) ? fileName.substring(0, extensionIndex) : fileName;

                return modifiedFileName;
            }
            // Reads the zipFilePath local captured from downloadFiles.
            private void deleteZipFile() {
                boolean isFileDeleted = new File(zipFilePath).delete();
            }
        });
    }
}
