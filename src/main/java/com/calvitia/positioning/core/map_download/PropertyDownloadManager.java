/*
 * Queues property map downloads and processes them one after another on a pooled thread, reporting
 * progress, failure and completion to listeners on the main thread. enqueue merges requests for
 * the same property and starts run when the flag shows it idle. run polls each request, gathers
 * the buildings that still need data, fetches the property and building file lists, and computes
 * one total across files, distinct map-style archives and metadata loads. Property files download
 * first, and their success starts the map-style fetch, the metadata load and building processing,
 * each counting toward that total until onComplete fires. getPropertyDownloadStatus folds building
 * and metadata state into the stored property status.
 */
package com.calvitia.positioning.core.map_download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvitia.corepositioning.cppObjects.swig.BuildingInfoMapIterator;
import com.calvitia.corepositioning.cppObjects.swig.ByteArray;
import com.calvitia.corepositioning.cppObjects.swig.CppBuildingInfo;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyInfo;
import com.calvitia.positioning.FilerRepository;
import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.core.database.BuildingDataTable;
import com.calvitia.positioning.core.database.CalvitiaDb;
import com.calvitia.positioning.core.database.PropertyDataTable;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.cppObjects.modules.network.Login.AuthenticationManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class PropertyDownloadManager {
    /**
     * Receive every event for every property, in addition to the listeners attached to a single
     * request; copy-on-write lets callers add or remove them while a notification loop iterates.
     */
    final List<Listener> persistentListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds at most one request per property id, because enqueue reuses an existing entry instead
     * of adding a second one.
     */
    private final Queue<PropertyDownloadRequest> queue = new ConcurrentLinkedQueue<>();
    /**
     * Set while run drains the queue, so that enqueue starts a new drain only when none is active.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Checked on each pass of the run loop; enqueue clears it again, so a cancellation only
     * affects requests queued before the next enqueue.
     */
    private final AtomicBoolean cancelAll = new AtomicBoolean(false);
    final CalvitiaPrivateApi privateApi;
    final CalvitiaDb calvitiaDb;
    private final PropertyFilesRepository propertyFilesRepository;
    final BuildingListFilesRepository buildingListFilesRepository;
    private final FilerRepository filerRepository;
    final MetadataRepository metadataRepo;
    /**
     * Created lazily by getThreadPoolExecutorService and dropped in onDestroy; a later enqueue
     * builds a new pool.
     */
    private ExecutorService mExecutorService;

    public PropertyDownloadManager(Context context, CalvitiaDb calvitiaDb, AuthenticationManager authManager,
                                   FilerRepository filerRepository, MetadataRepository metadataRepo,
                                   CalvitiaPrivateApi privateApi, WebApiClient webApiClient) {
        this.privateApi = privateApi;
        this.calvitiaDb = calvitiaDb;
        this.propertyFilesRepository = new PropertyFilesRepository(authManager, privateApi, calvitiaDb, webApiClient);
        this.buildingListFilesRepository = new BuildingListFilesRepository(authManager, privateApi, calvitiaDb, webApiClient);
        this.filerRepository = filerRepository;
        this.metadataRepo = metadataRepo;
    }

    public boolean addListener(Listener listener) {
        return persistentListeners.add(listener);
    }

    public boolean removeListener(Listener listener) {
        return persistentListeners.remove(listener);
    }

    /**
     * An unknown property, or no map data manager, fails at once on both the given listener and
     * the persistent ones, and nothing is queued.
     */
    public void enqueue(int propertyId, Listener listener) {
        CppPropertyInfo propertyInfo = null;
        if (privateApi.getMapDataManager() != null) {
            propertyInfo = privateApi.getMapDataManager().getPropertyInfo(propertyId);
        }
        if (propertyInfo == null) {
            Exception e = new Exception("Invalid property id");
            if (listener != null) listener.onFail(propertyId, e);
            persistentListeners.forEach(it -> it.onFail(propertyId, e));
            return;
        }
        // The stored version is captured only when the request is first created; later enqueues
        // for the same property keep the first value.
        int currentVersion = calvitiaDb.getPropertyDataTable().getPropertyDataVersion(propertyId);
        PropertyDownloadRequest downloadRequest = queue.stream().filter(it -> it.propertyId == propertyId).findFirst().orElse(null);
        if (downloadRequest == null) {
            downloadRequest = new PropertyDownloadRequest(propertyId, currentVersion);
            queue.add(downloadRequest);
        }
        // A second enqueue for a property already queued only attaches its listener, so both
        // callers get the same events.
        if (listener != null) downloadRequest.listeners.add(listener);
        cancelAll.set(false);
        if (!running.get()) {
            getThreadPoolExecutorService().execute(this::run);
        }
    }

    /**
     * Removes only waiting requests; a request already polled by run keeps going and still reports
     * to its listeners.
     */
    public void cancel(int propertyId) {
        queue.removeIf(it -> it.propertyId == propertyId);
    }

    /**
     * Clearing the queue and setting the flag stops run after the request it is currently setting
     * up.
     */
    public void cancelAll() {
        queue.clear();
        cancelAll.set(true);
    }

    /**
     * Lets queued work finish; the next enqueue recreates the pool through
     * getThreadPoolExecutorService.
     */
    public void onDestroy() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
        }
        mExecutorService = null;
    }

    /**
     * Runs on a pool thread; an empty queue just clears the running flag.
     */
    private void run() {
        if (queue.isEmpty()) {
            running.set(false);
            return;
        }
        running.set(true);
        while (!queue.isEmpty() && !cancelAll.get()) {
            PropertyDownloadRequest downloadRequest = queue.poll();
            // poll can return null if cancel or cancelAll emptied the queue after the isEmpty
            // check.
            if (downloadRequest == null) continue;
            List<Listener> listeners = downloadRequest.listeners;
            int propertyId = downloadRequest.getPropertyId();
            try {
                Set<BuildingDownloadRequest> buildingRequests = getBuildingDownloads(downloadRequest.getPropertyId());

                // The building file list is requested in the background while the property file
                // list is fetched on this thread; get() below waits for it.
                Future<BuildingListFilesResponse> buildingFilesFuture = buildingListFilesRepository.fetchBuildingListFiles(buildingRequests);

                PropertyFilesResponse propertyFilesResponse = propertyFilesRepository.getPropertyFiles(downloadRequest);

                // prepare data items count
                int propertyItemsCount = propertyFilesResponse.dataItems.size();

                BuildingListFilesResponse buildingListFilesResponse = buildingFilesFuture.get();
                // Sums file entries over all buildings; the long sum is cast to int.
                int buildingItemsCount = (int) buildingListFilesResponse.buildingDataItems.stream().mapToLong(it -> it.dataItems.size()).sum();
                // Counts distinct data ids of property map-style archives, since the callback
                // fetches the archive once for the property.
                int cartoCssFilesCount = (int) propertyFilesResponse.dataItems
                        .stream()
                        .filter(it -> PropertyDataTable.PropertyDataType.isCartoCssZipFile(it.itemDataType))
                        .map(it -> it.dataId)
                        .collect(Collectors.toSet()).size();
                // Takes at most one map-style filer id per building and removes duplicates and
                // empties, so a style archive shared by buildings counts once.
                int cartoCssBuildingFilesCount = (int) buildingListFilesResponse.buildingDataItems
                        .stream()
                        .map(it -> it.dataItems
                                .stream().filter(dataItem -> BuildingDataTable.BuildingDataType.isCartoCssZipFile(dataItem.itemDataType))
                                .findFirst().map(dataItem -> dataItem.filerId).orElse(""))
                        .filter(it -> !it.isEmpty())
                        .collect(Collectors.toSet()).size();
                PropertyInfo propertyInfoObj = privateApi.getCoreApi().properties().getInfo(propertyId);
                List<Integer> buildingIdsForMetadata = propertyInfoObj != null
                        ? new ArrayList<>(propertyInfoObj.getBuildingInfos().keySet())
                        : new ArrayList<>();
                // The extra 1 is the property metadata tick and the last term gives one tick per
                // building. Example: 5 property items, 7 building items, 1 property style, 2
                // building styles and 3 buildings give 5+7+1+2+1+3 = 19.
                int totalDataItemsCount = propertyItemsCount + buildingItemsCount + cartoCssFilesCount + cartoCssBuildingFilesCount + 1 + buildingIdsForMetadata.size();
                final long downloadStartTime = System.currentTimeMillis();
                // download the property files
                propertyFilesRepository.downloadFiles(propertyFilesResponse, new PropertyFilesRepository.Callback() {
                    // Guards against a second onComplete once the total has been reached.
                    final AtomicBoolean sentSuccess = new AtomicBoolean(false);
                    final AtomicInteger curDownloadProgress = new AtomicInteger(0);

                    @Override
                    public void onSuccess() {
                        // Check if carto_css data id exists. If it exists then make sure the file is cached
                        checkForCartoCssFilerId(-1);
                        // fetch metadata for property and buildings
                        fetchMetaData();
                        // download the buildings files
                        buildingListFilesRepository.processBuildingDataItems(buildingListFilesResponse, propertyId, new BuildingListFilesRepository.Callback() {
                            @Override
                            public void onSuccessfullyComplete(int uid, int buildingId) {
                                checkForCartoCssFilerId(buildingId);
                                updateProgressOrSuccess();
                            }

                            @Override
                            public void onDataItemProcessed(int uid, int buildingId, String filerId) {
                                updateProgressOrSuccess(filerId);
                            }

                            @Override
                            public void onFail(int uid, int buildingId, Exception e) {
                                // A failure of one building is reported under its uid, not the
                                // property id, and does not stop progress from the other
                                // buildings.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    listeners.forEach(it -> it.onFail(uid, e));
                                    persistentListeners.forEach(it -> it.onFail(uid, e));
                                });
                            }
                        });
                    }

                    @Override
                    public void onDataItemProcessed(int propertyDataId, String filerId) {
                        updateProgressOrSuccess(filerId);
                    }

                    @Override
                    public void onFail(IOException error) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            listeners.forEach(it -> it.onFail(propertyId, (error)));
                            persistentListeners.forEach(it -> it.onFail(propertyId, (error)));
                        });
                    }

                    // Reports progress without advancing the counter, used when a building
                    // finishes as a whole rather than per file.
                    void updateProgressOrSuccess() {
                        updateProgressOrSuccess(null);
                    }

                    // Synchronized on this callback object so that concurrent callbacks cannot
                    // both pass the total check; only a non-empty filer id advances the counter.
                    synchronized void updateProgressOrSuccess(String filerId) {
                        if (sentSuccess.get()) return;
                        if (filerId != null && !filerId.isEmpty()) {
                            curDownloadProgress.set(curDownloadProgress.get() + 1);
                        }
                        int uid = propertyFilesResponse.mapDataId;
                        int curProgress = curDownloadProgress.get();
                        // Below the total, only onProgress is posted. Example: with a total of 19,
                        // the 18th tick posts 18/19 and returns.
                        if (curProgress < totalDataItemsCount) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                listeners.forEach(it -> it.onProgress(uid, curProgress, totalDataItemsCount));
                                persistentListeners.forEach(it -> it.onProgress(uid, curProgress, totalDataItemsCount));
                            });
                            return;
                        }
                        // Set before posting so that any later tick returns at once and onComplete
                        // is sent a single time.
                        sentSuccess.set(true);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            listeners.forEach(it -> it.onProgress(uid, curProgress, totalDataItemsCount));
                            persistentListeners.forEach(it -> it.onProgress(uid, curProgress, totalDataItemsCount));
                        });
                        // The 100 ms delay makes onComplete run after the final onProgress posted
                        // just before it.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            listeners.forEach(it -> it.onComplete(uid));
                            persistentListeners.forEach(it -> it.onComplete(uid));
                        }, 100);
                    }

                    // A positive argument reads a building's style data, otherwise the property's;
                    // without style data the filer id stays empty and the call only reposts the
                    // current progress.
                    void checkForCartoCssFilerId(int propertyDataId) {
                        ByteArray cartoCssObjectData = null;
                        if (propertyDataId > 0) {
                            cartoCssObjectData = calvitiaDb.getBuildingDataTable().getCartoCssObjectData(propertyDataId);
                        } else if (propertyId > 0) {
                            cartoCssObjectData = calvitiaDb.getPropertyDataTable().getCartoCssObjectData(propertyId);
                        }
                        String cartoCssFilerId = "";
                        if (cartoCssObjectData != null) {
                            cartoCssFilerId = privateApi.deserializeCartoCssFilerId(cartoCssObjectData);
                        }
                        String filerId = cartoCssFilerId;
                        // The tick is sent whether the style file download succeeds or fails, so a
                        // failed fetch does not block completion.
                        downloadCartoCssFilerId(cartoCssFilerId, success -> updateProgressOrSuccess(filerId));
                    }

                    // Blocks the callback thread until the property and its buildings' metadata
                    // load ends.
                    private void fetchMetaData() {
                        try {
                            metadataRepo.loadPropertyAndItsBuildings(propertyId, true).get();
                        } catch (Exception e) {
                            // a failed metadata load still counts towards the progress
                        } finally {
                            // Each distinct prefixed key adds one tick, matching the 1 plus the
                            // building count in the total, even when the load threw.
                            updateProgressOrSuccess("metaData_p_" + propertyId);
                            buildingIdsForMetadata.forEach(buildingId -> updateProgressOrSuccess("metaData_b_" + buildingId));
                        }
                    }
                });
            } catch (Exception error) {
                // Any exception while fetching file lists or waiting on the building future fails
                // the whole property and moves on to the next queued request.
                new Handler(Looper.getMainLooper()).post(() -> {
                    listeners.forEach(it -> it.onFail(propertyId, error));
                    persistentListeners.forEach(it -> it.onFail(propertyId, error));
                });
            }
        }
        running.set(false);
    }

    /**
     * An empty or null filer id reports false without a request; otherwise the file is fetched
     * into "map_styles" and the result is reported as true or false.
     */
    void downloadCartoCssFilerId(String filerId, Consumer<Boolean> consumer) {
        if (filerId == null || filerId.isEmpty()) {
            consumer.accept(false);
            return;
        }
        filerRepository.getFile(filerId, "map_styles", new FilerRepository.Callback() {
            @Override
            public void onSuccess(File file) {
                consumer.accept(true);
            }

            @Override
            public void onFail(Throwable cause) {
                consumer.accept(false);
            }
        }, null);
    }

    /**
     * Skips buildings without info or with a negative maximum data version; the set keeps one
     * request per building id because equality uses only the id.
     */
    private Set<BuildingDownloadRequest> getBuildingDownloads(int propertyId) {
        Set<BuildingDownloadRequest> buildings = new HashSet<>();
        CppPropertyInfo cppPropertyInfo = privateApi.getMapDataManager() != null
                ? privateApi.getMapDataManager().getPropertyInfo(propertyId)
                : null;
        if (cppPropertyInfo != null) {
            BuildingInfoMapIterator it = cppPropertyInfo.getBuildingInfoMap().getIterator();
            while (it.hasNext()) {
                it.next();
                CppBuildingInfo cppBuildingInfo = it.getValue();
                if (cppBuildingInfo == null ||
                        cppBuildingInfo.getBuildingDataMaxVersion() < 0) {
                    continue;
                }
                // Only buildings whose status is 1, 4, -1 or 0 are requested.
                // getPropertyDownloadStatus also checks status 2.
                short status = calvitiaDb.getBuildingDataTable().getDownloadStatus(cppBuildingInfo.getBuildingId()).getStatus();
                // only buildings whose data still has to be downloaded
                if (status != 1 && status != 4 && status != -1 && status != 0) {
                    continue;
                }
                // The building's stored data version goes with the request for the repository.
                int currentBuildingDataVersion = calvitiaDb.getBuildingDataTable().getBuildingDataVersion(cppBuildingInfo.getBuildingId());
                BuildingDownloadRequest buildingRequestInfo = new BuildingDownloadRequest(cppBuildingInfo.getBuildingId(), currentBuildingDataVersion);
                buildings.add(buildingRequestInfo);
            }
        }
        return buildings;
    }

    public void delete(int propertyId) {
        // Not implemented.
    }

    /**
     * The status of building sync is also determined.
     * Pending or in-progress building downloads and an expired metadata sync override a completed property status.
     */
    public DownloadStatus getPropertyDownloadStatus(int propertyId) {
        // Any status other than 3 is returned as stored; only status 3 is checked further.
        DownloadStatus downloadStatus = calvitiaDb.getPropertyDataTable().getDownloadStatus(propertyId);
        if (downloadStatus.getStatus() != 3) return downloadStatus;
        boolean isSyncExpired = metadataRepo.isSyncExpired(propertyId);
        boolean hasPendingBuildingDownloads = false;
        boolean buildingDataSyncInProgress = false;
        CppPropertyInfo cppPropertyInfo = privateApi.getMapDataManager() != null
                ? privateApi.getMapDataManager().getPropertyInfo(propertyId)
                : null;
        BuildingInfoMapIterator buildingIt = cppPropertyInfo != null ? cppPropertyInfo.getBuildingInfoMap().getIterator() : null;
        // Stops at the first building with status 1, 4, -1, 0 or 2, so iteration order decides the
        // outcome. Example: if the first such building has 0 and a later one has 2, the result is
        // 4.
        while (buildingIt != null && buildingIt.hasNext()) {
            buildingIt.next();
            CppBuildingInfo cppBuildingInfo = buildingIt.getValue();
            if (cppBuildingInfo == null || cppBuildingInfo.getBuildingDataMaxVersion() < 0) continue;
            DownloadStatus bdStatus = calvitiaDb.getBuildingDataTable().getDownloadStatus(cppBuildingInfo.getBuildingId());
            if (bdStatus.getStatus() == 1 || bdStatus.getStatus() == 4 || bdStatus.getStatus() == -1 || bdStatus.getStatus() == 0) {
                hasPendingBuildingDownloads = true;
                break;
            } else if (bdStatus.getStatus() == 2) {
                buildingDataSyncInProgress = true;
                break;
            }
        }
        // Status 2 on a building outranks pending buildings and an expired metadata sync, which
        // both map the property to 4.
        if (buildingDataSyncInProgress) {
            downloadStatus.setStatus((short) 2);
        } else if (hasPendingBuildingDownloads || isSyncExpired) {
            downloadStatus.setStatus((short) 4);
        }
        return downloadStatus;
    }

    private ExecutorService getThreadPoolExecutorService() {
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            // One thread per available processor, though run itself is only started while the
            // running flag is clear.
            mExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        }
        return mExecutorService;
    }

    /**
     * Equality and hash use only the property id, matching the id lookup enqueue uses to merge
     * requests.
     */
    static class PropertyDownloadRequest {
        /**
         * Copy-on-write so enqueue can attach a listener while run's notification loops iterate
         * over a snapshot.
         */
        final List<Listener> listeners = new CopyOnWriteArrayList<>();
        final int propertyId;
        private final int currentVersion;

        public PropertyDownloadRequest(int propertyId, int currentVersion) {
            this.propertyId = propertyId;
            this.currentVersion = currentVersion;
        }

        public int getCurrentVersion() {
            return currentVersion;
        }

        public int getPropertyId() {
            return propertyId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PropertyDownloadRequest that = (PropertyDownloadRequest) o;
            return propertyId == that.propertyId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(propertyId);
        }
    }

    /**
     * Equality uses only the building id, so a set keeps one request per building whatever its
     * version.
     */
    public static class BuildingDownloadRequest {
        private final int buildingId;
        private final int dataVersion;

        public BuildingDownloadRequest(int buildingId, int dataVersion) {
            this.buildingId = buildingId;
            this.dataVersion = dataVersion;
        }

        public int getBuildingId() {
            return buildingId;
        }

        public int getDataVersion() {
            return dataVersion;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BuildingDownloadRequest that = (BuildingDownloadRequest) o;
            return buildingId == that.buildingId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(buildingId);
        }
    }

    /**
     * run posts every call through a Handler on the main looper; onFail may receive a building uid
     * instead of a property id.
     */
    public interface Listener {
        void onProgress(int propertyId, int progress, int total);

        void onFail(int propertyId, Exception error);

        void onComplete(int propertyId);
    }

    /**
     * Leaves only onProgress to implement; completion and failure are ignored.
     */
    public static abstract class OnProgressListener implements Listener {
        @Override
        public void onComplete(int propertyId) {
        }

        @Override
        public void onFail(int propertyId, Exception error) {
        }
    }

    /**
     * Leaves onFail and onComplete to implement; progress updates are ignored.
     */
    public static abstract class OnCompleteListener implements Listener {
        @Override
        public void onProgress(int propertyId, int progress, int total) {
        }
    }
}
