/*
 * Serves property, building, category and search metadata from three tiers in turn: an in-memory
 * MetadataCache, a SQLite store and a remote API. Read methods check memory first, then database
 * rows younger than 24 hours whose sync id still matches the latest known one, and only then call
 * the server, saving what comes back into both lower tiers. A scheduled task polls the server for
 * newer sync ids, reloads any property that changed and notifies the registered listeners. Many
 * getters take a CompletableFuture from an earlier load call and block until it completes, so a
 * load must be started before its data is read. Property ids whose fetch found nothing are added
 * to a badlist, and most calls then short-circuit for them.
 */
package com.calvitia.positioning.core.network.property_metadata.datasource;

import android.content.Context;
import android.os.Looper;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.SearchEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class MetadataRepository {



    /**
     * Maximum age of a database row, 24 * 60 = 1440 minutes, as tested by isExpired.
     */
    private static final long CACHE_AGE_IN_MINUTES = 24 * 60;
    /**
     * Delay in seconds between the end of one updateSync run and the start of the next.
     */
    private static final long SYNC_ID_REFRESH_INTERVAL_IN_SEC = 60;
    private final MetadataCache cache;
    /**
     * Observers told when updateSync has reloaded a property; being a set, adding the same
     * listener twice registers it once.
     */
    private final Set<Listener> listeners;
    /**
     * Property ids that a completed server fetch did not return; the shown code only ever adds to
     * this set, and the fetch, load and lookup methods that check it skip or default for these
     * ids.
     */
    private final Set<Integer> badlistPropertyIds;
    private CoreApi coreApi;
    private final MetadataSQLiteHelper dbHelper;
    private final MetadataRemoteApi remoteApi;
    private final Context context;
    private final CalvitiaPrivateApi privateApi;
    /**
     * Both executors are created lazily by their getters, and recreated there if they were shut
     * down.
     */
    private ExecutorService mExecutorService;
    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Called from updateSync on the scheduler thread, after the changed property's reload has
     * finished.
     */
    public interface Listener {
        void onPropertyDataUpdated(int propertyId);

    }
    /**
     * Builds the helpers and starts the sync poller right away (initial delay 0), so updateSync
     * may run before the constructor's caller has added any listener.
     */
    public MetadataRepository(Context context, CoreApi coreApi, CalvitiaPrivateApi privateApi) {

        Logger.disableVerboseLogFromThisClass(getClass().getName());
        cache = new MetadataCache();
        listeners = new HashSet<>();
        badlistPropertyIds = new HashSet<>();
        this.context = context;
        this.coreApi = coreApi;
        dbHelper = new MetadataSQLiteHelper(context);
        // HTTP response cache directory inside the app's cache dir, passed to the remote API.
        File file = new File(context.getCacheDir(), "HttpResponseCache");


        this.privateApi = privateApi;
        remoteApi = new MetadataRemoteApi(file, this.privateApi);
        // With a fixed delay, a slow run (updateSync blocks on each property reload) pushes the
        // next run back; an exception escaping updateSync would stop later runs, per the
        // ScheduledExecutorService contract.
        getScheduledExecutorService().scheduleWithFixedDelay(this::updateSync, 0, SYNC_ID_REFRESH_INTERVAL_IN_SEC, TimeUnit.SECONDS);
    }

    /**
     * Interrupts running tasks on both executors; a later call that needs the general executor
     * gets a fresh pool from getExecutorService, but the sync poll is scheduled only in the
     * constructor and does not restart.
     */
    public void onDestroy(){

        if( mExecutorService != null && !mExecutorService.isShutdown()){
            mExecutorService.shutdownNow();
        }
        if(mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()){
            mScheduledExecutorService.shutdownNow();
        }
        mExecutorService = null;
        mScheduledExecutorService = null;
    }

    /**
     * Compares each known sync id with the server's and, for any that changed, reloads the
     * property from the server, refreshes its root categories and notifies listeners.
     */
    private void updateSync(){
        Logger.vv("updateSync: ");
        // With no recorded sync ids there is nothing to compare, so the run ends without any
        // network call.
        Map<Integer, String> syncIdMap = cache.getLatestSyncMap();
        if( syncIdMap.isEmpty()){
            return;
        }
        syncIdMap.forEach((propertyId, syncId) -> {
            String latestSyncId = remoteApi.getLatestSyncIdFromServer(context, propertyId);
            // A null or empty reply from the server is treated as "no change", the same as an
            // equal id.
            if( latestSyncId == null  || latestSyncId.isEmpty() || syncId.equals(latestSyncId) ){
                return;
            }
            Logger.vv("updateSync: property %s, syncId %s, latestSyncId %s", propertyId, syncId, latestSyncId);

            // Records the new id first so that isSyncExpired compares stored rows against it
            // during the reload below.
            cache.putSyncId(propertyId, latestSyncId);
            // useCache false forces the property and its buildings to be fetched from the server
            // instead of memory or database.
            CompletableFuture<Void> propertyFuture = loadPropertyAndItsBuildings(propertyId,false);
            // Runs on this scheduler thread while the property load runs on the general executor.
            fetchRootCategoriesFromServerAndSave(propertyId);
            try {
                // Blocks until the property load ends; listeners are informed only when it
                // completes without an exception.
                propertyFuture.get();
                informListeners(propertyId);

            } catch (ExecutionException | InterruptedException ex) {
            }

        });
    }

    /**
     * Runs every listener on the calling thread, in HashSet order.
     */
    private void informListeners(int propertyId){
        listeners.forEach( l -> l.onPropertyDataUpdated(propertyId));
    }

    /**
     * Registering the same instance again has no effect because listeners is a set.
     */
    public void addListener(MetadataRepository.Listener listener){
        listeners.add(listener);
    }
    public void removeListener(Listener listener){
        listeners.remove(listener);
    }
    public List<Category> getRootCategories(int propertyId) {
        List<Integer> propertyIds = new ArrayList<>();
        propertyIds.add(propertyId);
        return getRootCategories(propertyIds);
    }

    /**
     * Returns root categories from memory, else from a fresh database row, else fetches them from
     * the server and rereads the database; throws if called on the main thread.
     */
    public List<Category> getRootCategories(List<Integer> propertyIds) {

        verifyNotMainThread();
        Logger.vv("getRootCategories: propertyIds %s ", Arrays.toString(propertyIds.toArray()));
        // A single id is used as the cache and database key; any other list size, such as [5, 7]
        // or an empty list, shares the key -1, while [5] uses key 5.
        int singlePropId = -1;
        if( propertyIds.size() == 1){
            singlePropId = propertyIds.get(0);
        }
        // A non-empty memory entry is returned without any age or sync check.
        if (cache.getRootCategories(singlePropId).size() > 0 ) {
            Logger.vv("getRootCategories: returning cache value");
            return cache.getRootCategories(singlePropId);
        }

        final String licenceId = privateApi.getLicenceId();
        MetadataSQLiteHelper.Result<List<Category>> result = dbHelper.getRootCategories(licenceId, singlePropId);
        if ( result != null ) {
            // A database row is used only if its sync id matches the latest known one and it is at
            // most 1440 minutes old; a valid row is also copied into memory.
            if ( !isSyncExpired(result.syncId, singlePropId) && !isExpired(result.createdMs) ) {
                Logger.vv("getRootCategories: returning db value");
                cache.setRootCategories( result.value, singlePropId);
                return result.value;
            }
            fetchRootCategoriesFromServerAndSave(propertyIds);
        } else {
            fetchRootCategoriesFromServerAndSave(propertyIds);
        }

        //return new value
        result = dbHelper.getRootCategories(licenceId, singlePropId);
        // If the server fetch returned nothing, no new row was saved, so this reread yields
        // whatever row was there before, or null when none existed.
        if (result != null) {
            return result.value;
        }
        // Reached when neither the database nor the server had data for this key.
        return new ArrayList<>();
    }


    /**
     * Wraps a single id so the list overload stores the roots under that id's key.
     */
    private void fetchRootCategoriesFromServerAndSave(int propertyId){
        List<Integer> propIds = new ArrayList<>();
        propIds.add(propertyId);
        fetchRootCategoriesFromServerAndSave(propIds);
    }

    /**
     * Fetches all categories and the root list for the given properties, stamps the response's
     * image base URL onto each, and stores them in memory and the database; a null response leaves
     * both untouched.
     */
    private void fetchRootCategoriesFromServerAndSave(List<Integer> propertyIds) {
        Cms.CategoriesResponse response = remoteApi.getCategoriesFromServer(context, propertyIds);
        if (response == null) {
            return;
        }

        // Keys the flat category list by categoryId and copies the shared imageBaseUrl into each
        // category as it is collected.
        Map<String, Cms.Category> categoryMap = response.categories.stream().collect(
                Collectors.toMap(category -> category.categoryId,
                        category -> {
                            category.imageBaseUrl = response.imageBaseUrl;
                            return category;
                        }, (a, b) -> null));
        String licenceId = privateApi.getLicenceId();
        cache.setCategoryMap(categoryMap);
        dbHelper.saveCategoryMap(licenceId, "", categoryMap);

        // Roots are separate objects in the response, so they get the image base URL here as well.
        List<Cms.Category> roots = response.roots;
        for (Cms.Category rootCategory : roots) {
            rootCategory.imageBaseUrl = response.imageBaseUrl;
        }
        // Root conversion uses the flat map, built above, to look up categories by id.
        List<Category> localRoots = convertFromCmsToLocalFormat(roots, categoryMap);

        // Same key rule as in getRootCategories, so reads and writes agree: one id is its own key,
        // anything else is -1.
        int singlePropId = -1;
        if( propertyIds.size() == 1){
            singlePropId = propertyIds.get(0);
        }

        dbHelper.saveRootCategories(licenceId, "", localRoots, singlePropId);
        cache.setRootCategories(localRoots, singlePropId);
    }

    /**
     * Converts each remote root into the local Category type, in list order.
     */
    private static List<Category> convertFromCmsToLocalFormat(List<Cms.Category> remoteCategoryList, Map<String, Cms.Category> categoryMap) {

        List<Category> localCategories = new ArrayList<>();
        for (Cms.Category category : remoteCategoryList) {
            // Each root gets its own new empty set, so no set is shared between roots.
            localCategories.add(Category.from(category, new HashSet<>(), categoryMap));
        }
        return localCategories;
    }

    /**
     * Answers through the callback, possibly twice: first with a category built from the local
     * category map if the id is there, then with the result from the core properties API, which
     * may be null.
     */
    public void getCategory(String id, Consumer<Category> callback){
        // Served from memory when non-empty, otherwise read from the database, blocking this
        // thread.
        Map<String, Cms.Category> catMap = getCategoryMap();
        Cms.Category cmsCategory = catMap.get(id);
        if( cmsCategory != null){
            Category category = Category.from(cmsCategory, new HashSet<>(), catMap);
            //may be incomplete, callback immediately w it
            callback.accept(category);
        }

        // getIds and getCategories deliver their results through callbacks, so the second callback
        // runs whenever the core API answers.
        try {
            coreApi.properties().getIds(propertyIds -> coreApi.properties().getCategories(new ArrayList<>(propertyIds), result -> {
                Category category = result.findById(id);
                if( category != null){
                    String nameTmp = category.name;
                }
                callback.accept(category);
            }));
        } catch (Exception ex ){
            // Only exceptions thrown while making these calls are caught here; in that case the
            // caller receives null.
            ErrorHelper.getError(ex);
            callback.accept(null);
        }

    }

    /**
     * A non-empty in-memory map wins; an empty one falls through to the database.
     */
    private Map<String, Cms.Category> getCategoryMap() {
        if (cache.getCategoryMap().size() > 0) {
            return cache.getCategoryMap();
        }
        return getCategoryMapFromDb();
    }

    /**
     * Reads the category map on the executor and blocks for the result, copying it into memory; a
     * missing row or a failed or interrupted read yields an empty map.
     */
    private Map<String, Cms.Category> getCategoryMapFromDb() {
        Future<MetadataSQLiteHelper.Result<Map<String, Cms.Category>>> future = getExecutorService().submit(()
                -> dbHelper.getCategoryMap(privateApi.getLicenceId(), ""));
        try {
            MetadataSQLiteHelper.Result<Map<String, Cms.Category>> result = future.get();

            if (result != null) {
                cache.setCategoryMap(result.value);
                return result.value;
            }
            return new HashMap<>();
        } catch (ExecutionException | InterruptedException e) {
            return new HashMap<>();
        }
    }


    /**
     * Loads one building on the executor using the memory or database cache when possible; the
     * property's settings are passed along if the property is cached, otherwise null.
     */
    public CompletableFuture<Void> loadBuilding(int propertyId, int buildingId){
        return CompletableFuture.runAsync(() -> {
            Cms.PropertySettingsResponse settingsResponse = null;
            Cms.PropertyResponse propertyResponse = getCachedPropertyResponse(propertyId);
            if( propertyResponse != null ){
                settingsResponse = propertyResponse.settings;
            }
            List<Integer> bldIds = new ArrayList<>();
            bldIds.add(buildingId);
            fetchBuildings(propertyId, bldIds, settingsResponse, true );
        }, getExecutorService());
    }
    /**
     * Like loadBuilding, but bypasses caches when the stored sync id is out of date.
     */
    public CompletableFuture<Void> checkSyncAndLoadBuilding(int propertyId, int buildingId){

        // Evaluated on the calling thread before the task is queued, so this database read happens
        // on the caller.
        boolean useCache = !isSyncExpired(propertyId);
        return CompletableFuture.runAsync(() -> {
            Cms.PropertySettingsResponse settingsResponse = null;
            Cms.PropertyResponse propertyResponse = getCachedPropertyResponse(propertyId);
            if( propertyResponse != null ){
                settingsResponse = propertyResponse.settings;
            }
            List<Integer> bldIds = new ArrayList<>();
            bldIds.add(buildingId);
            fetchBuildings(propertyId, bldIds, settingsResponse, useCache );

        }, getExecutorService());
    }

    /**
     * Completes with the ids of the properties actually obtained, which can be fewer than
     * requested when some were not found or are badlisted.
     */
    public CompletableFuture<List<Integer>> loadProperties(List<Integer> propertyIds){

        return CompletableFuture.supplyAsync(() -> {
            List<Cms.PropertyResponse> propertyResponses = fetchProperties(propertyIds, true);
            // Ids come from each response's info, not from the request list.
            List<Integer> propIdsFetched = propertyResponses.stream().map(response -> {
                return response.info.propertyId;
            }).collect(Collectors.toList());

            return propIdsFetched;

        }, getExecutorService());
    }

    /**
     * Loads one property with caching allowed; the future completes without a value.
     */
    public CompletableFuture<Void> loadProperty(int propertyId){

        return CompletableFuture.runAsync(() -> {
            List<Integer> propIds = new ArrayList<>();
            propIds.add(propertyId);
            fetchProperties(propIds, true);

        }, getExecutorService());
    }

    /**
     * Decides on the calling thread whether the stored property data is still in sync, then
     * fetches on the executor, skipping caches when it is not.
     */
    public CompletableFuture<Void> checkSyncAndLoadProperty(int propertyId){

        boolean useCache = !isSyncExpired(propertyId);
        return CompletableFuture.runAsync(() -> {
            List<Integer> propIds = new ArrayList<>();
            propIds.add(propertyId);
            fetchProperties(propIds, useCache);

        }, getExecutorService());
    }

    /**
     * Loads the property, then every building referenced by its entities, in that order on one
     * executor task; also starts a separate destination-instructions load.
     */
    public CompletableFuture<Void> loadPropertyAndItsBuildings(int propertyId, boolean useCache){
        // The instructions load runs as its own task and is not part of the returned future.
        loadPropertyDestinationInstructions(propertyId, useCache, null);
        return CompletableFuture.runAsync(() -> {
            List<Integer> propIds = new ArrayList<>();
            propIds.add(propertyId);
            List<Cms.PropertyResponse> propertyResponses = fetchProperties(propIds, useCache);
            if( propertyResponses.isEmpty()){
                return;
            }
            Cms.PropertyResponse propertyResponse = propertyResponses.get(0);
            List<Cms.Entity> entities = propertyResponse.entities;
            // Keeps only positive building ids without duplicates: entity building ids [0, 4, 4,
            // 7] give [4, 7].
            List<Integer> bldIds = entities.stream()
                    .filter(b -> b.buildingId> 0 )  //<< to fetch only the buildings
                    .map(a -> a.buildingId)
                    .distinct()
                    .collect(Collectors.toList());
            // The property's settings are passed to the building fetch.
            List<Cms.BuildingResponse> bldResponses =  fetchBuildings(propertyId, bldIds, propertyResponse.settings, useCache);

            String bldIdsStr = bldResponses.stream().map(response -> {
                return String.valueOf(response.info.buildingId);
            }).collect(Collectors.joining(","));

        }, getExecutorService());
    }

    public CompletableFuture<Void> loadPropertyAndItsBuildings(int propertyId){
        return loadPropertyAndItsBuildings(propertyId, true);
    }


    /**
     * Returns null at once for a badlisted property; otherwise blocks until propFuture completes
     * and reads the property's info from memory or a fresh database row.
     */
    public Cms.Entity getPropertyInfo(int propertyId, CompletableFuture<Void> propFuture) {
        if (isInBadlist(propertyId)){
            return null;
        }

        // No executor is given, so this stage runs on the common fork-join pool; join rethrows a
        // failure of propFuture as a CompletionException.
        return propFuture.thenApplyAsync(ignored -> {

            Cms.PropertyResponse propertyResponse = getCachedPropertyResponse(propertyId);

            if (propertyResponse != null) {
                return propertyResponse.info;
            }
            return null;
        }).join();
    }

    /**
     * Blocks until propFuture completes, then looks for the building among the property's cached
     * entities; null when badlisted or not found.
     */
    public Cms.Entity getBuildingInfo(int propertyId, int buildingId, CompletableFuture<Void> propFuture) {
        Logger.vv("getBuildingInfo: propertyId=%s, buildingId=%s, token=%s,  ",propertyId, buildingId, propFuture);
        if (isInBadlist(propertyId)){
            return null;
        }
        return propFuture.thenApplyAsync(ignored -> {

            Map<Integer, Cms.Entity> buildings = cache.getPropertyEntitiesMap(propertyId);
            // Picks the first entity whose buildingId matches, in the map's iteration order.
            Cms.Entity building = buildings.values().stream().filter(bld -> bld.buildingId == buildingId).findFirst().orElse(null);
            return building;

        }).join();
    }

    /**
     * Routes to the property or building lookup by map data type; any other type, or a badlisted
     * property, yields null.
     */
    public Cms.Entity getEntity(Common.MapDataType mapDataType, int propertyId, int buildingId, int entityId, CompletableFuture<Void> propFuture) {

        Logger.vv("getEntity: mapDataType=%s, propertyId=%s, buildingId=%s, entityId=%s, token=%s,  ",mapDataType, propertyId, buildingId, entityId, propFuture);
        if (isInBadlist(propertyId)){
            return null;
        }
        if (mapDataType == Common.MapDataType.PROPERTY) {
            return getPropertyEntity(propertyId, entityId, propFuture);
        }

        if (mapDataType == Common.MapDataType.BUILDING) {
            return getBuildingEntity(propertyId, buildingId, entityId, propFuture);
        }

        return null;
    }

    /**
     * True only when the id was added to the badlist by an earlier property fetch.
     */
    private boolean isInBadlist(int propertyId){

        if( badlistPropertyIds.contains(propertyId)){
            return true;
        }
        return false;
    }

    /**
     * Blocks until propFuture completes, then looks the entity up by id in the property's cached
     * entity map.
     */
    public Cms.Entity getPropertyEntity(int propertyId,
                                        int entityId, CompletableFuture<Void> propFuture) {
        if (isInBadlist(propertyId)){
            return null;
        }
        return propFuture.thenApplyAsync( ignored-> {

             Map<Integer, Cms.Entity> propertyEntities = cache.getPropertyEntitiesMap(propertyId);
             return propertyEntities.get(entityId);

        }, getExecutorService()).join();
    }

    /**
     * Blocks until propFuture completes, then looks the entity up among the cached entities for
     * the given property and building.
     */
    public Cms.Entity getBuildingEntity(int propertyId,  int buildingId, int entityId, CompletableFuture<Void> propFuture) {
        if (isInBadlist(propertyId)){
            return null;
        }
        return propFuture.thenApplyAsync( ignored-> {

            Map<Integer, Cms.Entity> buildingEntities = cache.getAllBuildingsEntitiesMap(propertyId, buildingId);
            Logger.vv("getBuildingEntity: buildingEntities size %s ", buildingEntities.size());
            return buildingEntities.get(entityId);

        }, getExecutorService()).join();
    }

    /**
     * Returns building responses from memory, the database or the server; must run off the main
     * thread, and an empty id list or badlisted property returns an empty list before that check.
     */
    private  List<Cms.BuildingResponse> fetchBuildings(int propertyId,
                                                  List<Integer> buildingIds,
                                                  Cms.PropertySettingsResponse propertySettings,
                                                  boolean useCache
    ) {

        if (isInBadlist(propertyId)){
            return new ArrayList<>();
        }
        if( buildingIds.size() == 0 ){
            return new ArrayList<>();
        }
        Logger.vv("fetchBuildings: buildingIds= %s, useCache: %s", Arrays.toString(buildingIds.toArray()), useCache ?"Y":"N");
        verifyNotMainThread();

        // A forced refresh skips both caches and still refreshes memory with whatever the server
        // returned.
        if( !useCache ){
            List<Cms.BuildingResponse> responses = fetchBuildingsFromServerAndSave(propertyId, buildingIds, propertySettings);
            cache.saveBuildingResponses(propertyId, responses);
            return responses;
        }

        // The memory cache is keyed by property only, so a hit returns all building responses last
        // saved for that property whatever buildingIds holds.
        List<Cms.BuildingResponse> bldResponsesMemCached = cache.getBuildingResponses(propertyId);
        if( bldResponsesMemCached != null ){
            Logger.vv("fetchBuildings: returning cache");
            return bldResponsesMemCached;
        }

        // Database rows are read for the whole property, not filtered by buildingIds.
        List<MetadataSQLiteHelper.Result<Cms.BuildingResponse>> bldResponsesDBCached = dbHelper.getBuildingsResponses(propertyId);

        List<Cms.BuildingResponse> responses;
        if (bldResponsesDBCached.isEmpty() ) {
            Logger.vv("fetchBuildings: returning from server");

            responses = fetchBuildingsFromServerAndSave(propertyId, buildingIds, propertySettings);
        } else {
            // A single row older than 1440 minutes causes every requested building to be fetched
            // again from the server.
            boolean isExpired = bldResponsesDBCached.stream().anyMatch( r -> isExpired(r.createdMs));
            if(isExpired){
                Logger.vv("fetchBuildings: db cache invalid. returning from server");
                responses = fetchBuildingsFromServerAndSave(propertyId, buildingIds, propertySettings);

            } else {
                //all results are valid
                Logger.vv("fetchBuildings: returning from db");
                responses = bldResponsesDBCached.stream().map(a -> a.value).collect(Collectors.toList());
            }
        }

        // Whatever the source, the result becomes the property's memory entry, replacing what was
        // there.
        cache.saveBuildingResponses(propertyId, responses);
        return responses;
    }

    /**
     * Requests every building in parallel through callbacks, waits for all of them, then saves the
     * non-null replies to the database.
     */
    private  List<Cms.BuildingResponse> fetchBuildingsFromServerAndSave(int propertyId, List<Integer> uniqueBuildingIds, Cms.PropertySettingsResponse propertySettings) {
        if (isInBadlist(propertyId)){
            return new ArrayList<>();
        }

        // One count per building id; await has no timeout, so this thread waits until every
        // callback has run.
        CountDownLatch latch = new CountDownLatch(uniqueBuildingIds.size());
        List<Cms.BuildingResponse> buildingResponse = new ArrayList<>();
        // Callbacks that return null are counted down but not added, so the result can be shorter
        // than the id list.
        for (int buildingId : uniqueBuildingIds) {
            remoteApi.getBuildingFromServer(context, propertyId, buildingId, propertySettings, bldResponse -> {
                if (bldResponse != null) {
                    buildingResponse.add(bldResponse);
                }
                latch.countDown();
            });
        }
        try {
            // An interruption is reported through ErrorHelper and the method goes on to save the
            // replies received so far.
            latch.await();
        } catch (Exception e){
            ErrorHelper.getError(e);
        }
        dbHelper.save(propertyId, uniqueBuildingIds, buildingResponse);
        return buildingResponse;
    }

    /**
     * Returns property responses from memory, the database or the server; synchronized on this
     * repository, so property fetches run one at a time.
     */
    private synchronized List<Cms.PropertyResponse> fetchProperties(List<Integer> propertyIds,
                                   boolean useCache
    ) {
        Logger.vv("fetchProperties: %s, useCache %s", Arrays.toString(propertyIds.toArray()), useCache);

        verifyNotMainThread();
        // useCache false skips both caches and goes straight to the server.
        if( !useCache ){
            return fetchPropertiesFromServerAndSave(propertyIds);
        }

        //Check Mem cache
        List<Cms.PropertyResponse> propertyResponses = new ArrayList<>();
        // All-or-nothing: if any requested id is missing from memory, the whole list is looked up
        // in the database instead.
        for (Integer propertyId : propertyIds) {
            Cms.PropertyResponse propertyResponse = cache.getPropertyResponse(propertyId);
            if (propertyResponse == null) {
                propertyResponses = null;
                break;
            }
            propertyResponses.add(propertyResponse);
        }

        if( propertyResponses != null ){
            Logger.vv("fetchProperties: returning cache properties of size %s", propertyResponses.size());
            return propertyResponses;
        }

        //Check DB Cache
        List<Cms.PropertyResponse> dbCachePropertyResponses = new ArrayList<>();
        // Each database row is accepted only if its sync id is current and it is at most 1440
        // minutes old.
        List<MetadataSQLiteHelper.Result<Cms.PropertyResponse>> resultsFromDb = dbHelper.getPropertiesResponses(propertyIds);
        boolean useDBCache = false;
        if( !resultsFromDb.isEmpty()){

            useDBCache = true;
            for(MetadataSQLiteHelper.Result<Cms.PropertyResponse> result: resultsFromDb){

                int pId= result.value.info.propertyId;
                boolean syncExpired = isSyncExpired(result.value.syncId, pId);
                boolean expired = isExpired(result.createdMs);
                // The first stale row rejects the database result; rows before it have already
                // been copied into memory by then.
                if (syncExpired || expired) {
                    useDBCache = false;
                    break;
                } else{
                    Logger.vv("fetchProperties: found db result for %s" , result.value.info.propertyId);
                    // A valid row is promoted into memory so the next call hits the memory cache.
                    cache.put(result.value.info.propertyId, result.value);
                    dbCachePropertyResponses.add(result.value);
                }
            }

        }

        if( useDBCache){
            return dbCachePropertyResponses;
        }

        // Reached when the database had no rows or one of them was stale.
        return fetchPropertiesFromServerAndSave(propertyIds);
    }


    /**
     * Fetches properties from the server in parallel, badlists those a completed wait did not
     * return, and saves the replies to the database and memory.
     */
    private  synchronized List<Cms.PropertyResponse> fetchPropertiesFromServerAndSave(List<Integer> propertyIds) {

        // Drops badlisted and duplicate ids: [3, 3, 9] with 9 badlisted becomes [3].
        List<Integer> uniquePropertyIds = propertyIds.stream().filter( id -> !badlistPropertyIds.contains(id)).distinct().collect(Collectors.toList());
        List<Cms.PropertyResponse>  propertyResponses = new ArrayList<>();
        // One count per unique id; the wait below has no timeout.
        CountDownLatch latch = new CountDownLatch(uniquePropertyIds.size());
        boolean waitCompleted = false;

        // Replies arrive through callbacks and are added to a shared list before each countdown.
        uniquePropertyIds.forEach(propId -> {
            remoteApi.getPropertyFromServer(context, propId, resp -> {
                if( resp!= null){
                    propertyResponses.add(resp);
                }
                latch.countDown();
            });
        });
        try {
            latch.await();
            waitCompleted = true;
        } catch (Exception e){
            ErrorHelper.getError(e);
        }

        // A property whose reply failed or came back null also ends up here and is badlisted the
        // same way a true miss is; one whose request got no reply at all is not.
        List<Integer> notFound = findMissingIds(propertyResponses, uniquePropertyIds);
        notFound.removeAll(remoteApi.unreachablePropertyIds);
        // After an interrupted wait the list of replies may be partial, so no ids are badlisted in
        // that case.
        if (waitCompleted) {
            badlistPropertyIds.addAll(notFound);
        }
        // Only the replies received are saved; ids that were not returned leave their existing
        // database rows untouched.
        dbHelper.save(propertyResponses);
        cache.putAll(propertyResponses);

        return propertyResponses;
    }


    /**
     * Starts an instructions fetch on the executor and, if a listener is given, hands it the
     * future at once, before the fetch finishes.
     */
    public void loadPropertyDestinationInstructions(int propertyId, boolean useDb, DestinationInstructionsListener listener){
        Logger.vv(" PropertyInstructions loadPropertyDestinationInstructions: %s, useDb %s" , propertyId, useDb);
        CompletableFuture<Cms.DestinationInstructionsResponse> propertyFuture = CompletableFuture.supplyAsync(() -> {
            return fetchPropertyDestinationInstructions(propertyId, useDb);
        },getExecutorService());
        if( listener != null){
            listener.instructionsFetched(propertyFuture);
        }

    }


    /**
     * Must run off the main thread; returns the stored instructions, fresh ones from the server,
     * or null.
     */
    private Cms.DestinationInstructionsResponse fetchPropertyDestinationInstructions(int propertyId, boolean useCache) {
        Logger.vv(" PropertyInstructions fetchPropertyDestinationInstructions: %s, useCache %s" , propertyId, useCache);
        verifyNotMainThread();
        //Check DB Cache
        MetadataSQLiteHelper.Result<Cms.DestinationInstructionsResponse> result = dbHelper.getPropertyInstructionsResponse(propertyId);

        Cms.DestinationInstructionsResponse instructionsResponse = null;
        // No stored row, or a property whose stored sync id no longer matches the latest, always
        // triggers a server fetch saved under the latest known sync id.
        if( result == null || isSyncExpired(propertyId)){
            instructionsResponse = fetchPropertyDestinationInstructionsAndSave(propertyId, getSyncId(propertyId));
        } else {
            // With caching allowed, the stored row is returned as is.
            if( useCache){

                instructionsResponse = result.value;
            } else {
                // Without caching, only a row whose own sync id is outdated is refetched; a
                // current row leaves the result null.
                boolean expired = isSyncExpired(result.syncId, propertyId);
                if( expired){

                    instructionsResponse = fetchPropertyDestinationInstructionsAndSave(propertyId, getSyncId(propertyId) );

                }
            }
        }
        return instructionsResponse;
    }

    /**
     * Latest sync id recorded for the property, or an empty string when none is known.
     */
    private String getSyncId(int propertyId){
        String syncID = cache.getLatestSyncMap().get(propertyId);
        return syncID != null ? syncID : "";
    }

    /**
     * Saves the server reply along with the given sync id; a null reply is neither saved nor
     * replaced, and null is returned.
     */
    private Cms.DestinationInstructionsResponse fetchPropertyDestinationInstructionsAndSave(int propertyId, String syncId) {
        Cms.DestinationInstructionsResponse instructionsResponse =
                remoteApi.getPropertyDestinationInstructions(context, propertyId);
        if (instructionsResponse == null) {
            return null;
        }
        dbHelper.savePropertyInstructionsData(instructionsResponse, syncId);
        return instructionsResponse;
    }


    /**
     * True when more than 1440 whole minutes have passed since the timestamp in milliseconds.
     */
    private  boolean isExpired(long timeStamp){
        long diffInMillie = System.currentTimeMillis() - timeStamp;

        // Truncates to whole minutes: a row 1440.9 minutes old counts as 1440 and is not expired,
        // while 1441 minutes is.
        long diffInMinute = TimeUnit.MILLISECONDS.toMinutes(diffInMillie);
        boolean isExpired = diffInMinute > CACHE_AGE_IN_MINUTES;

        return isExpired;
    }

    /**
     * Compares a stored sync id with the latest one recorded for the property.
     */
    public boolean isSyncExpired(String syncId, int propertyId) {
        String latestSyncId = cache.getLatestSyncMap().get(propertyId);
        Logger.vv("isSyncExpired: propertyId %s, storedSyncId %s, latestSyncId %s", propertyId, syncId, latestSyncId);

        // Expired when no latest id is known yet or the stored id is "-1"; otherwise only a
        // differing id counts, so stored "a" against latest "b" is expired.
        if (latestSyncId == null || syncId.equals("-1")) {
            return true;
        }
        return !latestSyncId.equals(syncId);
    }

    /**
     * Uses the sync id saved in the database for the property as the stored value.
     */
    public boolean isSyncExpired(int propertyId){
        String storedSyncId = dbHelper.getSyncId(propertyId);
        Logger.vv("isSyncExpired: propertyId: %d -> storedSyncId: %s", propertyId, storedSyncId);
        return isSyncExpired(storedSyncId, propertyId);
    }

    /**
     * Returns the requested ids that have no response: requesting [3, 9] and receiving only
     * property 3 gives [9].
     */
    private List<Integer> findMissingIds(List<Cms.PropertyResponse> list, List<Integer> inputIds){
        List<Integer> ids = new ArrayList<>();
        for(Cms.PropertyResponse response : list){
            ids.add(response.info.propertyId);
        }
        List<Integer> a = new ArrayList<>(inputIds);
        // removeAll drops every occurrence, so an id requested twice is removed entirely if any
        // response carries it.
        a.removeAll(ids);
        a = new ArrayList<>(a);
        return a;


    }

    /**
     * Throws a RuntimeException if the current thread belongs to the main Looper; called by the
     * blocking fetch paths.
     */
    public static void verifyNotMainThread(){
        Looper mainLooper = Looper.getMainLooper();
        if( mainLooper.isCurrentThread()) {
            throw new RuntimeException("Execution on Main thread not allowed");
        }
    }

    /**
     * Blocks until the token completes, then returns the property's cached search entities; unlike
     * the other getters, there is no badlist check here.
     */
    public Map<String, SearchEntity> getSearchEntitiesMap(int propertyId, CompletableFuture<Void> token) {

        return token.thenApplyAsync( ignored ->{
            return cache.getSearchEntitiesMap(propertyId);
        }).join();


    }

    /**
     * Null for a badlisted property; otherwise blocks on the token and looks the entity up by id
     * in the property's cached search entities.
     */
    public SearchEntity fetchSearchEntity(String entityId, int propertyId, CompletableFuture<Void> token) {
        if (isInBadlist(propertyId)){
            return null;
        }
        return token.thenApplyAsync( ignored -> {
            return cache.getSearchEntitiesMap(propertyId).get(entityId);

        }).join();
    }

    /**
     * Empty map for a badlisted property; otherwise blocks on the token and returns cached search
     * entities for one building.
     */
    public Map<String, SearchEntity> fetchSearchEntities(int propertyId, int buildingId, CompletableFuture<Void> token) {
        if (isInBadlist(propertyId)){
            return new HashMap<>();
        }

        return token.thenApplyAsync( ignored -> {
            return cache.getSearchEntitiesMap(propertyId, buildingId);
        }).join();

    }

    /**
     * Receives the future for the instructions load, not the loaded result.
     */
    public interface DestinationInstructionsListener {
        void instructionsFetched(CompletableFuture<Cms.DestinationInstructionsResponse> propertyFuture );
    }

    /**
     * Blocks on the token, then returns the sync id held in the cached property response, or null
     * when no response is in memory or in a fresh database row.
     */
    public String getSyncId(int propertyId, CompletableFuture<Void> token) {
        Logger.vv("getSyncId: propertyId = %s", propertyId);
        return token.thenApplyAsync( ignored -> {
            Cms.PropertyResponse propertyResponse = getCachedPropertyResponse(propertyId);

            if (propertyResponse != null) {
                return propertyResponse.syncId;
            }
            return null;
        }, getExecutorService()).join();

    }

    /**
     * Returns an empty string for a badlisted property but null when the property is not cached.
     */
    public String getImageBaseUrl(int propertyId, CompletableFuture<Void> token) {
        Logger.vv("getImageBaseUrl: propertyId = %s", propertyId);
        if (isInBadlist(propertyId)){
            return "";
        }
        return token.thenApplyAsync( ignored -> {
            Cms.PropertyResponse propertyResponse = getCachedPropertyResponse(propertyId);
            if (propertyResponse != null) {
                return propertyResponse.imageBaseUrl;
            }
            return null;

        }, getExecutorService()).join();
    }

    /**
     * Defaults to true both for badlisted properties and for properties missing from memory.
     */
    public boolean allowTextRotation(int propertyId, CompletableFuture<Void> token) {
        Logger.vv("allowTextRotation: propertyId = %s", propertyId);
        if (isInBadlist(propertyId)){
            return true;
        }
        return token.thenApplyAsync( ignored -> {
            // Reads memory only, without the database fallback used by the other getters.
            Cms.PropertyResponse  propertyResponse = cache.getPropertyResponse(propertyId);
            if (propertyResponse != null) {
                return propertyResponse.settings.allowTextRotation;
            }
            return true;
        }, getExecutorService()).join();
    }

    /**
     * Blocks on the token and returns the property's timezone, or null when badlisted or not
     * cached.
     */
    public Cms.TimeZone getPropertyTimezone(int propertyId, CompletableFuture<Void> token) {
        Logger.vv("getPropertyTimezone: propertyId = %s", propertyId);
        if (isInBadlist(propertyId)){
            return null;
        }
        return token.thenApplyAsync( (ignored) -> {
            Cms.PropertyResponse  propertyResponse = getCachedPropertyResponse(propertyId);
            if (propertyResponse != null) {
                return propertyResponse.timezone;
            }
            return null;
        }, getExecutorService()).join();
    }

    /**
     * Memory first, then a database row at most 1440 minutes old, which is copied into memory; the
     * sync id is not checked on this path.
     */
    private Cms.PropertyResponse getCachedPropertyResponse(int propertyId){
        Cms.PropertyResponse propertyResponse = cache.getPropertyResponse(propertyId);
        if (propertyResponse != null) {
            return propertyResponse;
        }

        //this can be null
        MetadataSQLiteHelper.Result<Cms.PropertyResponse> result = dbHelper.getPropertyResponse(propertyId);
        if( result != null && !isExpired(result.createdMs)){
            cache.put(propertyId, result.value);
            return result.value;
        }
        return null;
    }


    /**
     * Searches the server within a radius for entities in the given category, matched by the
     * category's name, with an empty query text.
     */
    public SearchResult searchInCategory(Category category, int radius, List<Integer> propertyIds) throws IOException {
        List<String> cats = new ArrayList<>();
        cats.add(category.name);

        SearchParams searchParams = new SearchParams.Builder("", propertyIds )
                .setRadius(radius)
                .setCategories(cats)
                .build();
        List<Cms.Entity> response =  remoteApi.search(context, searchParams);

        return createSearchResults(response);

    }

    /**
     * Searches the server with free text across the given properties.
     */
    public SearchResult search(String query, List<Integer> propertyIds) throws IOException {
        SearchParams searchParams = new SearchParams.Builder(query, propertyIds)
                .build();

        List<Cms.Entity> response =  remoteApi.search(context, searchParams);
        return createSearchResults(response);
    }

    /**
     * Uses the inside-property search endpoint; unlike the other searches it returns null rather
     * than an empty result when nothing is found.
     */
    public SearchResult searchInsidePropertyApi(String query, List<Integer> propertyIds) throws IOException {
        SearchParams searchParams = new SearchParams.Builder(query,propertyIds)
                .build();

        List<Cms.PoiSearchEntity> response = remoteApi.searchInsidePropertyApi(searchParams);

        if( response == null || response.isEmpty()){
            return null;
        }

        return createInsidePropertySearchResults(response);

    }

    /**
     * Collects entities, positive property ids and categories from the search hits, keeping
     * first-seen order and dropping duplicates.
     */
    private static SearchResult createInsidePropertySearchResults(List<Cms.PoiSearchEntity> entities){

        SearchResult result= new SearchResult();
        for (Cms.PoiSearchEntity entity : entities) {
            result.addEntity(entity);
            result.addPropertyId(entity.propertyId);
            // The main category is added only when its name is non-empty; subcategories are added
            // without that check.
            if (entity.category != null) {
                Category category = Category.subCategoryFrom(entity.category);
                if (category.name.length() > 0) {
                    result.addCategory(category);
                }
            }
            for (Cms.Category subCat : entity.subCategories) {
                result.addCategory(Category.subCategoryFrom(subCat));
            }
        }
        return result;

    }
    /**
     * Same collection as createInsidePropertySearchResults, for the general search entity type.
     */
    private static SearchResult createSearchResults(List<Cms.Entity> entities) {
        SearchResult result = new SearchResult();

        for (Cms.Entity entity : entities) {
            result.addEntity(entity);
            result.addPropertyId(entity.propertyId);
            if (entity.category != null) {
                Category category = Category.subCategoryFrom(entity.category);
                if (category.name.length() > 0) {
                    result.addCategory(category);
                }
            }
            for (Cms.Category subCat : entity.subCategories) {
                result.addCategory(Category.subCategoryFrom(subCat));
            }
        }
        return result;
    }

    /**
     * Insertion-ordered sets, so results keep server order and duplicates by equals are dropped.
     */
    public static class SearchResult {
        public LinkedHashSet<Cms.Entity> entities = new LinkedHashSet<>();
        public LinkedHashSet<Category> categories = new LinkedHashSet<>();
        public LinkedHashSet<Integer> properties= new LinkedHashSet<>();

        void addCategory(Category category) {
            categories.add(category);
        }

        void addEntity(Cms.Entity entity) {
            entities.add(entity);
        }

        /**
         * Ids of zero or below are ignored.
         */
        public void addPropertyId(int propertyId) {
            if( propertyId > 0 ){
                properties.add(propertyId);
            }
        }
    }

    /**
     * A cached thread pool creates new threads as tasks need them and reuses idle ones.
     */
    private ExecutorService getExecutorService() {

        // Also replaces a pool that onDestroy shut down.
        if( mExecutorService == null || mExecutorService.isShutdown() ) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }
    /**
     * Single thread, so sync runs never overlap.
     */
    private ScheduledExecutorService getScheduledExecutorService() {

        if( mScheduledExecutorService == null || mScheduledExecutorService.isShutdown() ) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        return mScheduledExecutorService;
    }

    /**
     * Clears memory only; the database rows stay and can refill memory on the next read.
     */
    public void clearCache(int propertyId) {
        cache.remove(propertyId);
    }

    /**
     * Removes the property from memory and from the database.
     */
    public void deleteData(int propertyId) {
        clearCache(propertyId);
        dbHelper.deleteData(propertyId);
    }
}
