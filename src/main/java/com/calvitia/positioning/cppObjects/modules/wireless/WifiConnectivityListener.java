/*
 * Polls the wifi connection state every two seconds on a single scheduled thread and hands each
 * reading to a DataListener. start() builds a fresh scheduler that polls at once and then after
 * each delay, and stop() shuts it down. Both are synchronized on the instance, so start and stop
 * calls never interleave. Each poll builds a new WifiConnectivityState, filled from the current
 * connection or set to empty and zero values when disconnected.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;

import com.calvitia.corepositioning.cppObjects.swig.WifiConnectivityState;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * This class is responsible for capturing last connected wifi information such as bssid, frequency
 * ssid.
 */
/* package */
final class WifiConnectivityListener {

    interface DataListener {
        /**
         * Callback for WifiConnectivity data to outside world.
         */
        void onWifiConnectivityUpdate(WifiConnectivityState state);
    }

    private final DataListener listener;
    /**
     * Delay in milliseconds between the end of one poll and the start of the next.
     */
    private final int updateInterval = 2000;
    private final WifiManager wifiManager;
    private ScheduledExecutorService scheduler = null;
    private final Context context;

    private boolean started;

    /**
     * Default ctor
     *
     * @param listener the listener for data callback
     */
    public WifiConnectivityListener(Context context, DataListener listener) {
        new HandlerThread("WifiConnectivityListener").start();

        this.context = context;
        this.listener = listener;
        // Get the WifiManager
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Starts polling the wifi connection state.
     */
    public final synchronized void start() {
        // Repeated start calls are no-ops while a live scheduler is running.
        if (started && scheduler != null && !scheduler.isShutdown()) {
            return;
        }
        // stop() clears started and nulls the scheduler, so the check below always creates a new
        // executor here.
        stop();
        started = true;
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        scheduler.scheduleWithFixedDelay(() -> {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = null;
            if (connManager != null) {
                wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }

            // With no wifi network info, this tick sends no update at all.
            if (wifiInfo == null) {
                return;
            }

            final WifiConnectivityState currentWifiData = new WifiConnectivityState();
            if (wifiInfo.isConnected()) {
                final WifiInfo info = wifiManager.getConnectionInfo();
                currentWifiData.setConnected(true);
                // The BSSID is lower-cased, and a null BSSID becomes an empty string.
                currentWifiData.setBssid(info.getBSSID() != null ? info.getBSSID().toLowerCase() : "");
                currentWifiData.setSsid(info.getSSID());
                currentWifiData.setRss(info.getRssi());
                currentWifiData.setFrequency(info.getFrequency());
            } else {
                // The disconnected state still reaches the listener, with empty strings and zero
                // RSS and frequency.
                currentWifiData.setConnected(false);
                currentWifiData.setBssid("");
                currentWifiData.setSsid("");
                currentWifiData.setRss(0);
                currentWifiData.setFrequency(0);
            }
            if (listener != null) {
                listener.onWifiConnectivityUpdate(currentWifiData);
            }
        }, 0, updateInterval, TimeUnit.MILLISECONDS);
    }

    /**
     * Stop the scheduler task.
     */
    public final synchronized void stop() {
        stopScheduler();
    }

    /**
     * Cancel the scheduler task previously started.
     */
    private synchronized void stopScheduler() {
        try {
            started = false;
            if (scheduler != null && !scheduler.isShutdown()) {
                // shutdown() lets a poll already running finish, while later periodic runs are
                // cancelled.
                scheduler.shutdown();
            }
            scheduler = null;
        } catch (Exception ex) {
            ErrorHelper.getError(ex);
        }
    }
}
