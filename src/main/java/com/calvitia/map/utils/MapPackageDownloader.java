/*
 * Keeps map tile and map style data packages per building in a native package manager, fetches
 * their files through the filer repository and imports tile files into the map. Call initialize
 * after construction: unless a downloaded base tile package (building id -1) already exists, it
 * uses a base tile filer id from shared preferences, keeps watching that preference, and otherwise
 * copies bundled .mbtiles assets. updatePackage records in-progress, downloaded or failed status
 * and holds caller listeners by building and type until the download ends, when
 * broadcastToListeners posts one result to each of them on the main thread. onDestroy unregisters
 * the preference listener and drops the repository and native manager.
 */
package com.calvitia.map.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvitia.corepositioning.cppObjects.swig.CppMapPackageManager;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.FilerRepository;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.core.utils.helpers.storage.InternalStorageHelper;
import com.calvitia.positioning.util.SharedPreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.stream.Collectors;

public class MapPackageDownloader {

    /**
     * Java-side package kinds, each with a matching native package type.
     */
    public enum PackageType {
        MAP_STYLE_TYPE,
        MAP_TILE_TYPE,
        UNKNOWN_TYPE;

        /**
         * Maps one to one onto the native enum; the default branch cannot be reached with the
         * three constants declared here.
         */
        public final CppMapPackageManager.PackageType getCppPackageType() {
            switch(this) {
                case MAP_STYLE_TYPE:
                    return CppMapPackageManager.PackageType.kMapStyle;
                case MAP_TILE_TYPE:
                    return CppMapPackageManager.PackageType.kMapTile;
                case UNKNOWN_TYPE:
                    return CppMapPackageManager.PackageType.kUnknownType;
                default:
                    throw new IllegalStateException("switch case did not match any of the values. ");
            }
        }
    }

    /**
     * Receives one result per registration, posted to the main thread by broadcastToListeners,
     * except when updatePackage finds the package already downloaded and calls onSuccess at once
     * on the caller's thread.
     */
    public interface Listener {
        void onSuccess();
        void onFailure();
    }

    private Context context;
    private MapApi mapApi;
    private FilerRepository filerRepository;
    private CppMapPackageManager packageManager;
    /**
     * Building id to package type to waiting listeners; every access synchronizes on this map, and
     * a broadcast empties a set but leaves its keys in place.
     */
    private final HashMap<Integer, HashMap<PackageType, HashSet<Listener>>> mListeners = new HashMap<>();
    private SharedPreferences prefs;
    /**
     * Kept so onDestroy can unregister the same instance that initialize registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    public MapPackageDownloader(Context context, MapApi mapApi) {
        // Stores the application context, so the downloader does not hold on to a passed-in
        // Activity.
        this.context = context.getApplicationContext();
        this.mapApi = mapApi;
        this.filerRepository = mapApi.getCoreApi().utilities().getFilerRepository();
        this.packageManager = new CppMapPackageManager();
    }

    public void onDestroy() {
        if (prefs != null && prefListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
            prefListener = null;
        }
        filerRepository = null;
        packageManager = null;
    }

    /**
     * Does nothing when the base tile package is already recorded as downloaded; in that case no
     * preference listener is registered and onDestroy has nothing to unregister.
     */
    public void initialize() {
        // if base map tiles packages exist then return
        CppMapPackageManager.CppDataPackage baseMapTileDataPackage = packageManager.getPackage(
                    -1, CppMapPackageManager.PackageType.kMapTile);
        if(baseMapTileDataPackage != null && baseMapTileDataPackage.getStatus() == CppMapPackageManager.PackageStatus.kDownloaded) {
            return;
        }

        SharedPreferenceHelper sharedPrefHelper = new SharedPreferenceHelper(this.context);
        SharedPreferences sharedPref = sharedPrefHelper.getSharedPreferences();
        // Reacts only to the base tile filer id key; an empty value, including the default
        // returned after the key is removed, is ignored.
        prefListener = (sharedPreferences, key) -> {
            if(key.equals("propertyList.baseMapTiles.filerId")) {
                String fileId = sharedPreferences.getString("propertyList.baseMapTiles.filerId", "");
                if (!TextUtils.isEmpty(fileId)) {
                    loadAndUpdateMapTilePackage(fileId);
                }
            }
        };
        // Stored so onDestroy can unregister the listener later.
        prefs = sharedPref;
        sharedPref.registerOnSharedPreferenceChangeListener(prefListener);

        // A stored filer id takes precedence, and the bundled assets are tried only when none is
        // stored.
        String fileId = sharedPref.getString("propertyList.baseMapTiles.filerId", "");
        if (!TextUtils.isEmpty(fileId)) {
            loadAndUpdateMapTilePackage(fileId);
        } else {
            findAndLoadBaseMapTileFromAssets();
        }
    }

    /**
     * Skips the download only when the recorded base package is downloaded and has the same filer
     * id, so a new id replaces tiles that were loaded earlier.
     */
    private void loadAndUpdateMapTilePackage(final String filerId) {
        // validate against existing package
        CppMapPackageManager.CppDataPackage lastPackage = packageManager.getPackage(-1,
                    CppMapPackageManager.PackageType.kMapTile);
        if(lastPackage != null && lastPackage.getStatus() == CppMapPackageManager.PackageStatus.kDownloaded && lastPackage.getFilerId().equals(filerId)) {
            return;
        }

        // No progress callback is passed here; an import that fails leaves the file on disk and
        // writes no status, while a failed fetch records kFailed.
        filerRepository.getFile(filerId, "map_tiles", new FilerRepository.Callback() {
            @Override
            public void onSuccess(File file) {
                boolean success = updateMapTiles(file);
                if(success) {
                    try {
                        // The downloaded file is removed only after the tiles were imported.
                        file.delete();
                    } catch (Exception e) {
                        ErrorHelper.getError(e);
                    }

                    CppMapPackageManager.CppDataPackage cppDataPackage = new CppMapPackageManager.CppDataPackage(
                            -1,
                            CppMapPackageManager.PackageType.kMapTile,
                            filerId,
                            CppMapPackageManager.PackageStatus.kDownloaded
                    );
                    updatePackageStatus(cppDataPackage);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                CppMapPackageManager.CppDataPackage cppDataPackage = new CppMapPackageManager.CppDataPackage(
                        -1,
                        CppMapPackageManager.PackageType.kMapTile,
                        filerId,
                        CppMapPackageManager.PackageStatus.kFailed
                );
                updatePackageStatus(cppDataPackage);
            }
        }, null);
    }

    /**
     * Copies every asset whose name ends in .mbtiles into the external files directory and imports
     * each copy in turn.
     */
    private void findAndLoadBaseMapTileFromAssets() {
        // validate against existing package
        CppMapPackageManager.CppDataPackage lastPackage = packageManager.getPackage(-1,
                CppMapPackageManager.PackageType.kMapTile);
        if(lastPackage != null && lastPackage.getStatus() == CppMapPackageManager.PackageStatus.kDownloaded) {
            return;
        }

        File toDirectory = context.getExternalFilesDir(null);
        try {
            AssetManager assetMgr = context.getAssets();
            String[] files = assetMgr.list("");

            // the outcome of the last loaded file decides whether the package is marked downloaded
            boolean success = Arrays.stream(files).filter(f -> f.endsWith(".mbtiles"))
                    .map(file -> InternalStorageHelper.copyAssetToFilePath(context, file, toDirectory.getPath()))
                    .map(assetFilepath -> new File(assetFilepath))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList())
                    .stream()
                    .reduce(false, (success1, file) -> {
                                // The accumulated flag success1 is ignored, so with a.mbtiles
                                // importing and b.mbtiles failing the result is false; with no
                                // .mbtiles assets reduce returns its identity false and nothing is
                                // recorded.
                                boolean result = false;
                                result = updateMapTiles(file);

                                if(result) {
                                    try {
                                        file.delete();
                                    } catch(Exception e) {
                                        ErrorHelper.getError(e);
                                    }
                                }
                                return result;
                            }, (success1, success2) -> success1 && success2);

            // An empty filer id marks tiles that came from assets, so a filer id arriving later
            // through the preference never matches it and triggers a download.
            if(success) {
                CppMapPackageManager.CppDataPackage cppDataPackage = new CppMapPackageManager.CppDataPackage(
                        -1,
                        CppMapPackageManager.PackageType.kMapTile,
                        "",
                        CppMapPackageManager.PackageStatus.kDownloaded
                );
                updatePackageStatus(cppDataPackage);
            }
        } catch (IOException e) {
            // Thrown by listing the assets; nothing is recorded in this case.
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null package or after onDestroy, and otherwise passes on the native result.
     */
    boolean updatePackageStatus(CppMapPackageManager.CppDataPackage cppDataPackage) {
        if(cppDataPackage == null || packageManager == null) {
            return false;
        }

        return packageManager.updatePackage(cppDataPackage);
    }

    /**
     * Passes the absolute path to the native manager and refreshes the map camera only when the
     * import succeeds, so the new tiles appear; returns false for a null file or after onDestroy.
     */
    boolean updateMapTiles(File mapTilesFile) {
        if(mapTilesFile == null) {
            return false;
        }
        if(packageManager == null) {
            return false;
        }

        final String mapTilesFilePath = mapTilesFile.getAbsolutePath();
        boolean success = packageManager.updateMapTiles(mapTilesFilePath);
        if(success) {
            mapApi.mapView().camera().refreshMap();
        }
        return success;
    }

    /**
     * Returns the native record for the building and type, or null when none exists, as the
     * callers' null checks expect.
     */
    public CppMapPackageManager.CppDataPackage getPackage(int buildingId, CppMapPackageManager.PackageType type) {
        return packageManager.getPackage(buildingId, type);
    }

    /**
     * Filer ids are read before the native records are deleted, because deleting the records
     * removes the only place those ids are kept.
     */
    public void deletePackages(int buildingId) {
        // delete the map package and map style file.
        CppMapPackageManager.CppDataPackage cppDataPackage = packageManager.getPackage(buildingId, CppMapPackageManager.PackageType.kMapTile);
        if (cppDataPackage != null) {
            final String filerId = cppDataPackage.getFilerId();
            if(!TextUtils.isEmpty(filerId)) {
                filerRepository.removeFile(filerId);
            }
        }
        CppMapPackageManager.CppDataPackage cppStyleDataPackage = packageManager.getPackage(buildingId, CppMapPackageManager.PackageType.kMapStyle);
        if (cppStyleDataPackage != null) {
            final String filerId = cppStyleDataPackage.getFilerId();
            if(!TextUtils.isEmpty(filerId)) {
                filerRepository.removeFile(filerId);
            }
        }
        packageManager.deletePackages(buildingId);
    }

    /**
     * An empty filer id returns without calling the listener; a downloaded record answers at once
     * regardless of its filer id, an in-progress record only queues the listener, and a missing or
     * failed record queues it and starts a new fetch.
     */
    public void updatePackage(final int buildingId,
                              final PackageType type,
                              final String filerId,
                              final Listener listener) {
        if(TextUtils.isEmpty(filerId)) {
            return;
        }

        final CppMapPackageManager.PackageType cppType = type.getCppPackageType();
        final CppMapPackageManager.CppDataPackage cppDataPackage = packageManager.getPackage(buildingId, cppType);
        if (cppDataPackage != null && cppDataPackage.getStatus() == CppMapPackageManager.PackageStatus.kDownloaded) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else if(cppDataPackage != null && cppDataPackage.getStatus() == CppMapPackageManager.PackageStatus.kInProgress) {
            if (listener != null) {
                addListener(buildingId, type, listener);
            }
        } else {
            // The caller hears the download's result through broadcastToListeners.
            if (listener != null) {
                addListener(buildingId, type, listener);
            }
            // For UNKNOWN_TYPE no case matches and fileType stays null.
            String fileType = null;
            switch(type) {
                case MAP_STYLE_TYPE:
                    fileType = "map_styles";
                    break;
                case MAP_TILE_TYPE:
                    fileType = "map_tiles";
                    break;
            }
            // Built once and reused by every qualifying progress tick.
            final CppMapPackageManager.CppDataPackage progressPackage = new CppMapPackageManager.CppDataPackage(buildingId, type.getCppPackageType(), filerId,
                    CppMapPackageManager.PackageStatus.kInProgress);
            filerRepository.getFile(filerId, fileType, new FilerRepository.Callback() {
                @Override
                public void onSuccess(File file) {
                    // Style files need no import, so a successful fetch alone marks a style
                    // package downloaded.
                    boolean imported = true;
                    if(cppType == CppMapPackageManager.PackageType.kMapTile) {
                        imported = updateMapTiles(file);
                    }

                    // record the package status
                    final CppMapPackageManager.CppDataPackage cppDataPackage = new CppMapPackageManager.CppDataPackage(buildingId,
                            type.getCppPackageType(),
                            filerId,
                            imported ? CppMapPackageManager.PackageStatus.kDownloaded : CppMapPackageManager.PackageStatus.kFailed);
                    // The final status is written before the listeners are notified.
                    updatePackageStatus(cppDataPackage);

                    broadcastToListeners(buildingId, type, imported);
                }

                @Override
                public void onFail(Throwable t) {
                    // record the package status
                    final CppMapPackageManager.CppDataPackage cppDataPackage = new CppMapPackageManager.CppDataPackage(buildingId,
                            type.getCppPackageType(),
                            filerId,
                            CppMapPackageManager.PackageStatus.kFailed);
                    updatePackageStatus(cppDataPackage);

                    broadcastToListeners(buildingId, type, false);
                }
            }, (currentSize, totalSize, downloaded) -> {
                // Records kInProgress only while the download is unfinished, the current size is
                // below the total and divisible by 5: 10 of 100 records, 12 of 100 and 100 of 100
                // do not. Until a tick qualifies, no in-progress record exists.
                if(!downloaded) {
                    if(currentSize < totalSize && currentSize % 5 == 0) {
                        updatePackageStatus(progressPackage);
                    }
                }
            });
        }
    }

    /**
     * Null when the repository does not find a file for the filer id.
     */
    public String getCartoCssFilePath(String filerId) {
        File stylesFile = filerRepository.findFile(filerId);
        return stylesFile != null ? stylesFile.getPath() : null;
    }

    /**
     * Resolves the style file through the filer id recorded for the building's style package; null
     * when there is no such package or no such file.
     */
    public String getCartoCssFilePath(int buildingId) {
        CppMapPackageManager.CppDataPackage cppDataPackage = getPackage(buildingId, CppMapPackageManager.PackageType.kMapStyle);
        if (cppDataPackage != null) {
            return getCartoCssFilePath(cppDataPackage.getFilerId());
        }
        return null;
    }

    /**
     * Reads the native, static tile path, so it does not depend on this instance's state.
     */
    public String getMapTilesFilePath() {
        return CppMapPackageManager.getMapTilesFilePath();
    }

    /**
     * Returns false only when no listener set was ever created for the building and type, and true
     * even when the set is already empty.
     */
    boolean broadcastToListeners(int buildingId, PackageType type, boolean success) {
        synchronized (mListeners) {
            HashMap<PackageType, HashSet<Listener>> collection = mListeners.get(buildingId);
            if (collection == null) {
                return false;
            }

            HashSet<Listener> listeners = collection.get(type);
            if (listeners == null) {
                return false;
            }

            // Each posted runnable holds its own listener reference, so clearing the set
            // afterwards does not cancel deliveries already posted.
            listeners.forEach(listener ->
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (success) listener.onSuccess();
                    else listener.onFailure();
                })
            );
            // Each listener hears one result.
            listeners.clear();
        }
        return true;
    }

    /**
     * Creates the nested map and set on demand; adding the same listener twice for one key keeps
     * one entry, so it hears one result.
     */
    private void addListener(int buildingId, PackageType type, Listener listener) {
        synchronized (mListeners) {
            HashMap<PackageType, HashSet<Listener>> collection = mListeners.get(buildingId);
            if (collection == null) {
                collection = new HashMap<>();
                mListeners.put(buildingId, collection);
            }

            HashSet<Listener> listeners = collection.get(type);
            if (listeners == null) {
                listeners = new HashSet<>();
                collection.put(type, listeners);
            }

            listeners.add(listener);
        }
    }

    /**
     * Removes the listener and prunes the type set and building map once they are empty, so no
     * empty keys remain.
     */
    private void removeListener(int buildingId, PackageType type, Listener listener) {
        synchronized (mListeners) {
            HashMap<PackageType, HashSet<Listener>> collection = mListeners.get(buildingId);
            if (collection == null) {
                return;
            }

            HashSet<Listener> listeners = collection.get(type);
            if (listeners == null) {
                return;
            }

            listeners.remove(listener);

            if (listeners.isEmpty()) {
                collection.remove(type);
            }

            if (collection.isEmpty()) {
                mListeners.remove(buildingId);
            }
        }
    }

    /**
     * Human-readable label for a native status, with Unknown for any other value.
     */
    private String debugStatus(CppMapPackageManager.PackageStatus status) {
        if(status == CppMapPackageManager.PackageStatus.kDownloaded) {
            return "Downloaded";
        } else if(status == CppMapPackageManager.PackageStatus.kFailed) {
            return "Failed";
        } else if(status == CppMapPackageManager.PackageStatus.kInProgress) {
            return "In Progress";
        } else {
            return "Unknown";
        }
    }

    /**
     * UNKNOWN_TYPE matches no case and falls through to Unknown.
     */
    private String debugType(PackageType type) {
        switch (type) {
            case MAP_STYLE_TYPE:
                return "MapStyle";
            case MAP_TILE_TYPE:
                return "MapTiles";
        }
        return "Unknown";
    }

    /**
     * Same labels as the Java-type overload, keyed by the native type.
     */
    private String debugType(CppMapPackageManager.PackageType type) {
        if(type == CppMapPackageManager.PackageType.kMapTile) {
            return "MapTiles";
        } else if(type == CppMapPackageManager.PackageType.kMapStyle) {
            return "MapStyle";
        } else {
            return "Unknown";
        }
    }

}
