/*
 * Carries out the core's blocking network requests: the property list, property and building data,
 * and building calibration data. Each request pauses BLE listening while the network call runs and
 * restarts it only if it had been running. Property and building downloads go through
 * PropertyDownloadManager, which is asynchronous. The calling thread sleeps on a per-property
 * DownloadWaiter until the manager's completion callback wakes it, and the result is then read
 * from the database. The cancelled flag, once set, makes every later request fail immediately.
 */
package com.calvitia.positioning.cppObjects.modules.network;

import android.content.Context;
import android.util.SparseArray;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.NetworkCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.WirelessCallback;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.DeviceInfoUtils;
import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.SdkStatusUpdate;
import com.calvitia.positioning.core.database.CalvitiaDb;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.models.Requests.PropertyListRequest;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.network.gets.GetPropertyListSync;
import com.calvitia.positioning.core.network.gets.GetUpdatedCalibrationDataSync;
import com.calvitia.positioning.core.network.gets.PropertyList;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.cppObjects.modules.wireless.BleListener;
import com.calvitia.positioning.util.SharedPreferenceHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class CalvitiaNetwork implements NetworkCallback {

    /**
     * Maps property id to the waiter a blocked thread sleeps on. All access synchronizes on the
     * array itself, so concurrent requests for the same property share one waiter.
     */
    final SparseArray<DownloadWaiter> waiters = new SparseArray<>();
    private WirelessCallback wirelessCallback = null;
    private BleListener.StatusListener bleListener = null;

    /**
     * A monitor object plus the flag it guards. pending is read and cleared only while holding
     * lock, so a wake-up can't slip in between the check and the wait.
     */
    static final class DownloadWaiter {
        final Object lock = new Object();
        boolean pending = true;
    }

    private final Context context;
    private final PropertyDownloadManager downloadManager;
    private final GetUpdatedCalibrationDataSync calibrationSync;
    private final GetPropertyListSync propertyListSync;
    private final CalvitiaDb db;
    private final CalvitiaPrivateApi privateApi;
    /**
     * One-way switch set by cancel. It is never reset, so the instance stays unusable for
     * downloads afterwards.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final CoreApi.CoreStatusUpdateCallback statusCallback;

    public CalvitiaNetwork(final Context context,
                          final PropertyDownloadManager downloadManager,
                          final WebApiClient webApiClient,
                          final CalvitiaDb db,
                          final CalvitiaPrivateApi privateApi,
                          final CoreApi.CoreStatusUpdateCallback statusCallback) {

        this.context = context;
        this.downloadManager = downloadManager;
        this.db = db;
        this.privateApi = privateApi;
        this.statusCallback = statusCallback;
        //init
        this.calibrationSync = new GetUpdatedCalibrationDataSync(privateApi, webApiClient, db);
        this.propertyListSync = new GetPropertyListSync(webApiClient);
    }

    //set ble interfaces
    public void setWirelessInfo(WirelessCallback wireless, BleListener.StatusListener ble) {
        this.wirelessCallback = wireless;
        this.bleListener = ble;
    }

    /**
     * ========
     * Internal
     * ========
     */

    private boolean fetchPropertyList(PropertyListRequest params) {
        // Success needs a non-empty property map. The table is then refreshed and the base map
        // tiles filer id is cached in shared preferences. An empty or null response, or any
        // exception, yields false and leaves the table untouched.
        if (cancelled.get()) return false;

        try {
            // BLE is paused only for the fetch itself. stopBle records whether it was listening,
            // so it is restarted only in that case.
            boolean stopBle = stopBleIfListening();
            PropertyList.Response propertyList = propertyListSync.fetchPropertyList(params);
            if(stopBle && wirelessCallback !=null)
                wirelessCallback.startListeningBle();

            if (propertyList != null && propertyList.propertyMap != null && !propertyList.propertyMap.isEmpty()) {
                //refresh properties data
                db.getPropertyDataTable().refreshProperties(propertyList);

                //cache the base map tiles filer id
                SharedPreferenceHelper preferenceHelper = new SharedPreferenceHelper(context);
                // commit() writes synchronously, so the cached id is stored before this method
                // returns true.
                preferenceHelper.getSharedPreferences()
                        .edit()
                        .putString("propertyList.baseMapTiles.filerId", propertyList.baseMapTiles.filerId)
                        .commit();
            } else {
                return false;//fail
            }
        } catch (Exception ignore) {
            return false;
        }
        return true;//success
    }

    /**
     * Synchronous Download Property List - Property And Buildings
     */
    @Override
    public boolean downloadPropertyList() {
        // statusCallback is used without a null check, so this class needs a non-null one from its
        // constructor. Note that the update is sent even when cancelled.
        statusCallback.onStatusUpdate(new SdkStatusUpdate(6104, "Downloading Property List"));

        if (cancelled.get()) return false;//fail

        int env = Params.getEnvironment(context);

        PropertyListRequest request = new PropertyListRequest(context, privateApi.getCoreApi(), privateApi);
        // Any environment other than 0 marks the request as a testing request.
        if (env != 0) request.setRequestTesting(true);
        request.setDeviceInfo(DeviceInfoUtils.getDeviceInfo(context));

        boolean success = fetchPropertyList(request);

        return success;
    }

    /**
     * Download Property Data if Needed, blocking until the download has finished.
     *
     * @param propertyId The property id.
     * @return true if property data is already downloaded or download successful.
     */
    @Override
    public boolean downloadPropertyData(final int propertyId) {
        statusCallback.onStatusUpdate(new SdkStatusUpdate(6104, "Downloading Property Data"));

        if (cancelled.get()) return false; // fail

        // Non-positive ids are rejected. A download status of 3 returns true at once, without
        // pausing BLE or creating a waiter.
        if (propertyId <= 0) return false;

        // Property data is already downloaded.
        if (db.getPropertyDataTable().getDownloadStatus(propertyId).getStatus() == 3) {
            return true;
        }

        // Prepare a downloadWaiter and save in the map.
        DownloadWaiter downloadWaiter;
        // Get-or-create under the map lock, so two threads asking for the same property end up
        // waiting on the same object.
        synchronized (waiters) {
            downloadWaiter = waiters.get(propertyId);
            if (downloadWaiter == null) {
                downloadWaiter = new DownloadWaiter();
                waiters.put(propertyId, downloadWaiter);
            }
        }
        // An effectively final copy that the anonymous listener can capture. It keeps a reference
        // even after the waiter is removed from the map.
        final DownloadWaiter waiter = downloadWaiter;

        try {
            boolean stopBle = stopBleIfListening();

            // Set pending flag to true so that we block the thread before download is completed.
            downloadWaiter.pending = true;

            // Start download and block the thread if necessary.
            downloadManager.enqueue(propertyId, new PropertyDownloadManager.OnCompleteListener() {
                @Override
                public void onComplete(int propId) {
                    notifyWaiter();
                }

                @Override
                public void onFail(int propId, Exception error) {
                    notifyWaiter();
                }

                // Success and failure both just wake the waiter. The real outcome is read from the
                // database afterwards.
                private void notifyWaiter() {
                    try {
                        // Uses the waiter this call waits on, even if it was already removed
                        // from the map.
                        final DownloadWaiter downloadWaiter = waiter;
                        if (downloadWaiter != null) {
                            synchronized (downloadWaiter.lock) {
                                downloadWaiter.pending = false;
                                downloadWaiter.lock.notifyAll();
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
            });
            // pending is checked under the lock before waiting, so a completion that fired during
            // enqueue is not missed. The loop covers spurious wake-ups. Interrupts are swallowed
            // and waiting resumes, so the thread returns only once the listener clears pending.
            synchronized (downloadWaiter.lock) {
                if (downloadWaiter.pending) {
                    do {
                        try {
                            downloadWaiter.lock.wait();
                        } catch (InterruptedException ignore) {
                        }
                    } while (downloadWaiter.pending);
                }
            }

            if(stopBle && wirelessCallback !=null)
                wirelessCallback.startListeningBle();

            // The waiter is dropped after waking, and the next request for this property creates a
            // fresh one.
            synchronized (waiters) {
                waiters.remove(propertyId);
            }
            // The result comes from the database, so a failed download reports false here.
            return db.getPropertyDataTable().isPropertyDataDownloaded(propertyId);
        } catch (Exception err) {
            return false;
        }
    }

    /**
     * Download Building Data if Needed, blocking until the download has finished.
     *
     * @param buildingId The id of the building for which the download is desired
     * @return true if building data is already downloaded or download is successful.
     */
    @Override
    public boolean downloadBuildingData(final int buildingId) {
        // Unlike downloadPropertyData, this sends no status update before starting.
        if (cancelled.get()) return false;//fail

        if (buildingId <= 0) return false;

        // Building data is already downloaded.
        if (db.getBuildingDataTable().getDownloadStatus(buildingId).getStatus() == 3)
            return true;

        // Property Id of the building.
        final int propertyId = MapDataManager.getInstance().getPropertyIdByBuildingId(buildingId);

        // Prepare a downloadWaiter and save in the map.
        DownloadWaiter downloadWaiter;
        // Building data is downloaded as part of its whole property, so the waiter is keyed by the
        // building's property id. It is shared with any concurrent downloadPropertyData call for
        // that property.
        synchronized (waiters) {
            downloadWaiter = waiters.get(propertyId);
            if (downloadWaiter == null) {
                downloadWaiter = new DownloadWaiter();
                waiters.put(propertyId, downloadWaiter);
            }
        }
        final DownloadWaiter waiter = downloadWaiter;
        try {
            boolean stopBle = stopBleIfListening();
            // Set pending flag to true so that we block the thread before download is completed.
            downloadWaiter.pending = true;

            // Start download and block the thread if necessary.
            downloadManager.enqueue(propertyId, new PropertyDownloadManager.OnCompleteListener() {
                @Override
                public void onComplete(int propId) {
                    notifyWaiter();
                }

                @Override
                public void onFail(int propId, Exception error) {
                    notifyWaiter();
                }

                // Same wake-up as in downloadPropertyData, but without the surrounding try/catch.
                private void notifyWaiter() {
                    final DownloadWaiter downloadWaiter = waiter;
                    if (downloadWaiter != null) {
                        synchronized (downloadWaiter.lock) {
                            downloadWaiter.pending = false;
                            downloadWaiter.lock.notifyAll();
                        }
                    }
                }
            });
            // Blocks exactly as in downloadPropertyData until the property download completes or
            // fails.
            synchronized (downloadWaiter.lock) {
                if (downloadWaiter.pending) {
                    do {
                        try {
                            downloadWaiter.lock.wait();
                        } catch (InterruptedException ignore) {
                        }
                    } while (downloadWaiter.pending);
                }
            }

            // BLE is restarted only if it was listening before. The building's own download flag
            // then decides the result.
            if(stopBle && wirelessCallback !=null)
                wirelessCallback.startListeningBle();

            // Check the status of the building.
            return db.getBuildingDataTable().isBuildingDataDownloaded(buildingId);
        } catch (Exception err) {
            return false;//fail
        }
    }

    /**
     * Synchronous update for calibration hexes only
     */
    @Override
    public boolean downloadBuildingCalibrationHexs(int buildingId) {
        // Runs the calibration post synchronously with BLE paused. The post result is returned as
        // is.
        if (cancelled.get()) return false;

        boolean stopBle = stopBleIfListening();
        boolean success = calibrationSync.post(buildingId);
        if(stopBle && wirelessCallback !=null)
            wirelessCallback.startListeningBle();
        return success;
    }
    /**
     * Makes every later download call return false. Waits already in progress keep running.
     */
    public void cancel() {
        cancelled.set(true);
    }

    /**
     * Returns true only when a BLE status listener exists and reports listening. BLE is actually
     * stopped only if a wireless callback is also set. For example, with no bleListener the result
     * is false: nothing is stopped and the caller restarts nothing.
     */
    private boolean stopBleIfListening(){
        boolean isBleListening = bleListener!=null && bleListener.isBleListening();

        if(isBleListening && wirelessCallback!=null)
            wirelessCallback.stopListeningBle();

        return isBleListening;
    }

}
