package com.calvitia.positioning.cppObjects.modules.wireless;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.ActivityCompat;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.WirelessCallback;
import com.calvitia.corepositioning.cppObjects.swig.BleDataVector;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.corepositioning.cppObjects.swig.SdkMode;
import com.calvitia.corepositioning.cppObjects.swig.StringVector;
import com.calvitia.corepositioning.cppObjects.swig.WifiConnectivityState;
import com.calvitia.corepositioning.cppObjects.swig.WifiDataVector;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaPrivateApi;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A wrapper around the Android wireless sensors we use (Wifi, Wifi connectivity, BLE and GPS).
 * Each of the sensors is stored and can be started and stopped on its own.
 * Samples are forwarded to the core API. It handles scheduling and throttling.
 */
public class CalvitiaWireless implements WirelessCallback,
        BleListener.DataListener,
        BleListener.StatusListener,
        WifiConnectivityListener.DataListener,
        WifiListener.DataListener,
        WifiListener.ScanModeListener {

    /**
     * Used to read the SDK mode, which decides the calibrating flag passed to every wifi listener,
     * and as the target that all samples are forwarded to.
     */
    private final Context context;
    private final CalvitiaPrivateApi privateApi;

    private final FusedGpsLocationManager gpsLocationManager;
    private final WifiConnectivityListener wifiConnectivityListener;
    private final BleListener bleListener;
    private WifiListener wifiListener;

    /**
     * Every start and stop request is posted to this one looper, so they run one at a time in call
     * order and the listening flags can be checked and set without races between them.
     */
    private HandlerThread workerThread; // one dedicated worker thread
    /**
     * Forwarding runs here so callbacks from the listeners never block on the core API.
     */
    private ExecutorService executorService; // pool used to forward samples

    private final List<CoreApi.WifiThrottleModeChangeListener> throttleModeListeners = new LinkedList<>();
    private final AtomicBoolean wifiListening = new AtomicBoolean(false);
    private final AtomicBoolean wifiConnectivityListening = new AtomicBoolean(false);
    private final AtomicBoolean bleListening = new AtomicBoolean(false);
    private final AtomicBoolean gpsCellularListening = new AtomicBoolean(false);

    private boolean isCalibrating;

    /**
     * Constructor.
     *
     * @param context  the current context
     * @param calvitia_api the reference to a core manager
     */
    public CalvitiaWireless(Context context,
                           CalvitiaPrivateApi calvitia_api) {
        this.context = context;
        this.privateApi = calvitia_api;
        isCalibrating = privateApi.getSdkMode() == SdkMode.SDK_CALIBRATION;

        gpsLocationManager = new FusedGpsLocationManager(context);
        wifiConnectivityListener = new WifiConnectivityListener(context, this);
        bleListener = new BleListener(context, this);

        // Stored scan mode: -1 unavailable, 0 unknown throttle, 1 throttled, 2 unthrottled scans,
        // 3 unthrottled system.
        int wifiScanMode = WifiListener.loadScanMode(context);
        // -1: scanning unavailable
        if (wifiScanMode == -1) {
            wifiListener = new ScanningUnavailableWifiListener(context, this, this, isCalibrating);
        }

        // see which Android SDK we are on and load the appropriate scanner type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+: depends on whether the system throttles scans
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // Scan throttling can change at runtime; it is only read here, and later changes
            // arrive through onScanModeChange.
            if (!wifiManager.isScanThrottleEnabled()) {
                // 3: unthrottled system
                WifiListener.saveScanMode(context, 3);
                wifiListener = new UnthrottledSystemWifiListener(context, this, this, isCalibrating);
            } else {
                // 1: throttled
                WifiListener.saveScanMode(context, 1);
                wifiListener = new ThrottledWifiListener(context, this, this, isCalibrating);
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // Android 10: depends on calibration and the stored scan mode
            if (isCalibrating) {
                wifiListener = new UnthrottledSystemWifiListener(context, this, this, isCalibrating);
            } else {
                // 2: unthrottled scans
                if (wifiScanMode == 2) {
                    WifiListener.saveScanMode(context, 2);
                    wifiListener = new UnthrottledScansWifiListener(context, this, this, isCalibrating);
                } else {
                    // 0: unknown throttle
                    WifiListener.saveScanMode(context, 0);
                    wifiListener = new PeriodicWifiListener(context, this, this, isCalibrating);
                }
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            // Android 9: throttled
            WifiListener.saveScanMode(context, 1);
            wifiListener = new ThrottledWifiListener(context, this, this, isCalibrating);
        } else {
            // older Android versions: unthrottled system
            WifiListener.saveScanMode(context, 3);
            wifiListener = new UnthrottledSystemWifiListener(context, this, this, isCalibrating);
        }
    }

    /**
     * Centralize removal of listeners and properties.
     */
    public void onDestroy() {
        if (gpsLocationManager != null) {
            gpsLocationManager.onDestroy();
        }

        unRegisterListeners();

        // Pending forwarding tasks are dropped; getExecutor builds a new pool if samples arrive
        // later.
        if (executorService != null && !executorService.isShutdown()) {
            // attempts to stop all actively executing tasks, halts the processing of waiting tasks, and returns a list of the tasks that were awaiting execution.
            executorService.shutdownNow();
        }

        executorService = null;

        if (workerThread != null && workerThread.isAlive()) {
            workerThread.quitSafely();
        }
        // A quit HandlerThread cannot be started again, so the reference is cleared to let
        // getWorkerThread build a fresh one.
        workerThread = null;

        // Cleared right away instead of in the posted stop tasks, so the is...Listening getters
        // report false as soon as this returns.
        wifiListening.set(false);
        bleListening.set(false);
        gpsCellularListening.set(false);
        wifiConnectivityListening.set(false);
        throttleModeListeners.clear();
    }

    public void unRegisterListeners() {
        new Handler(getWorkerThread().getLooper()).post(() -> {
            wifiListening.set(false);
            if (wifiListener != null) {
                wifiListener.stop();
            }
        });

        new Handler(getWorkerThread().getLooper()).post(() -> {
            wifiConnectivityListening.set(false);
            wifiConnectivityListener.stop();
        });

        new Handler(getWorkerThread().getLooper()).post(() -> {
            bleListening.set(false);
            bleListener.stopListening();
        });

        stopListeningGpsCellular();
    }

    public int getWifiThrottleMode() {
        // Reports 0 when no listener is loaded.
        return wifiListener != null ? wifiListener.getScanMode() : 0;
    }

    public boolean addWifiThrottleModeListener(CoreApi.WifiThrottleModeChangeListener listener) {
        return throttleModeListeners.add(listener);
    }

    public boolean removeWifiThrottleModeListener(CoreApi.WifiThrottleModeChangeListener listener) {
        return throttleModeListeners.remove(listener);
    }

    @Override
    public void startListeningGpsCellular() {
        // Repeated starts are no-ops while the flag is set.
        new Handler(getWorkerThread().getLooper()).post(() -> {
            if (gpsCellularListening.get()) {
                return;
            }

            try {
                // A missing permission is turned into an exception caught below, so the flag stays
                // false and no updates are requested.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    throw new SecurityException("ACCESS_FINE_LOCATION Permission not granted.");
                }
                gpsLocationManager.requestUpdates(context, location -> {
                    // Null locations are skipped and never forwarded.
                    if (location != null) {
                        addGpsCellularData(new LatLng(location.getLatitude(), location.getLongitude()), location.getAccuracy());
                    }
                });
                // Set only after requestUpdates returns without throwing.
                gpsCellularListening.set(true);
            } catch (Exception e1) {
                gpsCellularListening.set(false);
            }
        });
    }

    public boolean isGpsCellularListening() {
        return gpsCellularListening.get();
    }

    @Override
    public void startListeningWifi() {
        new Handler(getWorkerThread().getLooper()).post(() -> {
            if (wifiListening.get()) {
                return;
            }
            // Recomputed on every start because the SDK mode may differ from the previous start or
            // from construction.
            isCalibrating = privateApi.getSdkMode() == com.calvitia.corepositioning.cppObjects.swig.SdkMode.SDK_CALIBRATION;
            // reload just in case this wifi listener failed to load already
            if (wifiListener == null) {
                wifiListener = new ScanningUnavailableWifiListener(context, this, this, isCalibrating);
            }
            wifiListener.setShowThrottleToast(isCalibrating);
            // Set before start() so a scan mode change during start restarts the replacement
            // listener.
            wifiListening.set(true);
            wifiListener.startScanning();
        });
    }

    @Override
    public void startListeningWifiConnectivity() {
        new Handler(getWorkerThread().getLooper()).post(() -> {
            if (wifiConnectivityListening.get()) {
                return;
            }
            wifiConnectivityListener.start();
            wifiConnectivityListening.set(true);
        });
    }

    @Override
    public void startListeningBle() {
        new Handler(getWorkerThread().getLooper()).post(() -> {
            if (bleListening.get()) {
                return;
            }
            // The BLE start runs on the worker thread, so the flag turns true only after
            // startListening returns; until then isBleListening reports false.
            bleListener.startListening();
            bleListening.set(true);
        });
    }

    @Override
    public void startListeningBle(StringVector stringVector) {
        // The vector argument is ignored; BLE starts the same way as without it.
        startListeningBle();
    }

    /**
     * Send Gps data to C++ SDK as soon as it becomes available in the callback.
     *
     * @param latLng LatLng of this location..
     * @param bias   The gps accuracy.
     */
    public void addGpsCellularData(LatLng latLng, float bias) {
        // With a pool of several threads, samples handed off in order may reach the core API out
        // of order.
        getExecutor().execute(() -> privateApi.addGpsCellularData(latLng, bias));
    }

    /**
     * Send Wifi scans (throttled or unthrottled) to C++ SDK as soon as it becomes available.
     *
     * @param wifiData the scan data to forward..
     */
    @Override
    public void addWifiData(WifiDataVector wifiData) {
        getExecutor().execute(() -> privateApi.addWifiData(wifiData));
    }

    /**
     * Send Ble scans to C++ SDK as soon as it becomes available.
     *
     * @param bleDataVector the scan data to forward..
     */
    @Override
    public void addBleData(BleDataVector bleDataVector) {
        getExecutor().execute(() -> privateApi.addBleData(bleDataVector));
    }

    /**
     * Sends wifi connectivity callback to C++ layer for use.
     *
     * @param state The {@link WifiConnectivityState} of our last connected AP
     */
    @Override
    public void onWifiConnectivityUpdate(WifiConnectivityState state) {
        getExecutor().execute(() -> {
            privateApi.onWifiConnectivityUpdate(state);
        });
    }

    /**
     * Retrieves one quick gps reading.
     *
     * @param listener the callback listener
     * @param coarse   do we only need a coarse gps reading or is proximity needed?
     */
    public void getGpsLocationOneShot(FusedGpsLocationManager.Listener listener, boolean coarse) {
        gpsLocationManager.oneShotLocation(listener, coarse);
    }

    /**
     * Reveal if the Bluetooth manager is listening
     *
     * @return true if this manager is listening, else false.
     */
    @Override
    public boolean isBleListening() {
        return bleListening.get();
    }

    /**
     * Called when the wifi scan mode changes. Replaces the wifi listener with the one
     * matching the new mode and reports the throttle status.
     *
     * @param scanMode notifies us that the scan mode has changed.
     */
    @Override
    public void onScanModeChange(int scanMode) {
        if (wifiListener != null) {
            // The old listener is stopped before it is replaced so two listeners never scan at
            // once.
            wifiListener.stop();
            wifiListener = null;
        }

        isCalibrating = privateApi.getSdkMode() == SdkMode.SDK_CALIBRATION;

        // load the scanner type matching the scan mode
        switch (scanMode) {
            case 1:
                wifiListener = new ThrottledWifiListener(context, this, this, isCalibrating);
                privateApi.updateThrottleStatus(com.calvitia.corepositioning.cppObjects.swig.ThrottleMode.THROTTLED);
                break;
            case -1:
                wifiListener = new ScanningUnavailableWifiListener(context, this, this, isCalibrating);
                privateApi.updateThrottleStatus(com.calvitia.corepositioning.cppObjects.swig.ThrottleMode.SCANNING_UNAVAILABLE);
                break;
            case 3:
                wifiListener = new UnthrottledSystemWifiListener(context, this, this, isCalibrating);
                privateApi.updateThrottleStatus(com.calvitia.corepositioning.cppObjects.swig.ThrottleMode.UNTHROTTLED_SYSTEM);
                break;
            case 2:
                wifiListener = new UnthrottledScansWifiListener(context, this, this, isCalibrating);
                privateApi.updateThrottleStatus(com.calvitia.corepositioning.cppObjects.swig.ThrottleMode.UNTHROTTLED_SCANS);
                break;
            // Mode 0 and any unlisted value land here.
            default:
                wifiListener = new PeriodicWifiListener(context, this, this, isCalibrating);
                privateApi.updateThrottleStatus(com.calvitia.corepositioning.cppObjects.swig.ThrottleMode.UNKNOWN_THROTTLE);
                break;
        }

        // restart the new listener if wifi was already listening
        if (wifiListening.get() && wifiListener != null) {
            wifiListener.startScanning();
        }

        // Listeners are told only after the new listener is in place and the core has the new
        // status.
        throttleModeListeners.forEach(listener -> listener.onWifiThrottleModeChange(scanMode));
    }

    private ExecutorService getExecutor() {
        // Also rebuilds the pool after onDestroy shut it down.
        if (executorService == null || executorService.isShutdown()) {
            // Pool size follows the core count, e.g. 8 threads on an 8-core device.
            executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        }
        return executorService;
    }

    private HandlerThread getWorkerThread() {
        // Created lazily and started on first use; getLooper waits until the thread's looper is
        // ready.
        if (workerThread == null) {
            workerThread = new HandlerThread("CalvitiaWireless");
        }
        if (!workerThread.isAlive()) {
            workerThread.start();
        }
        return workerThread;
    }

    @Override
    public void stopListeningGpsCellular() {
        try {
            // Any exception from posting is swallowed so stop calls never throw to the caller.
            new Handler(getWorkerThread().getLooper()).post(() -> {
                gpsCellularListening.set(false);
                gpsLocationManager.stopAll();
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void stopListeningWifi() {
        try {
            new Handler(getWorkerThread().getLooper()).post(() -> {
                wifiListening.set(false);
                if (wifiListener != null) {
                    wifiListener.stop();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void stopListeningWifiConnectivity() {
        try {
            new Handler(getWorkerThread().getLooper()).post(() -> {
                wifiConnectivityListening.set(false);
                wifiConnectivityListener.stop();
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void stopListeningBle() {
        try {
            new Handler(getWorkerThread().getLooper()).post(() -> {
                bleListening.set(false);
                bleListener.stopListening();
            });
        } catch (Exception e) {
        }
    }

}
