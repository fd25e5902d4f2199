package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.corepositioning.cppObjects.swig.WifiData;
import com.calvitia.corepositioning.cppObjects.swig.WifiDataVector;
import com.calvitia.positioning.core.models.math.CircularArrayList;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared base for the scan listeners. Successful scan start times and the scan mode are kept here
 * and persisted in "CALVITIA_PREFERENCES", so both survive a new instance.
 */
abstract class WifiListener {
   protected final Context context;
   protected final DataListener dataListener;
   protected final ScanModeListener scanModeListener;
   protected boolean showThrottleToast;

   // History tracking (up to 4 scans within 2-minute window)
   protected final int historySize = 4;
   protected final long throttleWindowMs = THROTTLE_WINDOW_MS;
   protected static final long THROTTLE_WINDOW_MS = 120_000L; // 2 minutes
   /**
    * Index 0 is read as the oldest stored start time and the last index as the newest.
    */
   protected final CircularArrayList<Long> scanHistory = new CircularArrayList<>(historySize);

   // Shared static state
   protected static final Gson gson = new Gson();

   // SharedPreferences
   protected final SharedPreferences prefs;

   // Wi-Fi manager
   protected final WifiManager wifiManager;

   // Handler for background thread
   protected Handler handler;

   // Shared scan receiver and timer handle
   protected BroadcastReceiver scanReceiver = null;
   /**
    * Scheduled tasks check this flag first, so a task that fires after stopScanning does nothing.
    */
   protected final AtomicBoolean running = new AtomicBoolean(false);
   // Scan modes: -1 unavailable, 0 unknown, 1 throttled, 2 unthrottled, 3 unthrottled by the system
   protected final AtomicInteger scanMode = new AtomicInteger(0);
   protected ScheduledExecutorService executor = null;
   protected ScheduledFuture<?> scanTask = null;

   interface DataListener {
      void addWifiData(WifiDataVector wifiDataVector);
   }

   interface ScanModeListener {
      void onScanModeChange(int newScanMode);
   }

   // Constructor
   public WifiListener(final Context context, final DataListener dataListener, final ScanModeListener scanModeListener, final boolean showThrottleToast) {
      this.showThrottleToast = showThrottleToast;

      // Set up the background thread
      final HandlerThread handlerThread = new HandlerThread("WifiListener");
      handlerThread.start();
      // Receiver callbacks and toast posts run on this thread's looper, off the main thread.
      this.handler = new Handler(handlerThread.getLooper());

      this.context = context;
      this.dataListener = dataListener;
      this.scanModeListener = scanModeListener;
      wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

      // SharedPreferences
      this.prefs = context.getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE);

      // Load persisted state once per instance
      loadScanHistory();

      // Load persisted scan mode once per instance
      final String scanModeStr = prefs.getString("WIFI_SCAN_MODE", "");
      // An absent value means unknown (0). Otherwise the stored JSON integer is used, e.g. "2"
      // becomes 2.
      if (scanModeStr == null || scanModeStr.isEmpty()) {
         scanMode.set(0);
      } else {
         scanMode.set(gson.fromJson(scanModeStr, Integer.class));
      }

      describeScanMode(scanMode.get());
   }

   public final void setShowThrottleToast(final boolean showThrottleToast) {this.showThrottleToast = showThrottleToast;}

   // Abstract method for starting scanning
   public abstract void startScanning();

   // Get the current scan mode
   public final int getScanMode() {return scanMode.get();}

   // Stops scanning
   public synchronized final void stop() {
      stopScanning();
   }

   // Stops all Wi-Fi updates
   protected final void stopScanning() {
      try {
         // This is cleared first so a task already running sees the stop. cancel(false) lets that
         // run finish rather than interrupting it.
         running.set(false);
         if (scanTask != null)
            scanTask.cancel(false);
         if (scanReceiver != null) {
            context.unregisterReceiver(scanReceiver);
            scanReceiver = null;
         }
         shutdownExecutor();
      } catch (final Exception e) {
         // Failures are handed to ErrorHelper rather than thrown to the caller.
         ErrorHelper.getError(e);
      }
   }

   // Check if a scan is in progress
   protected final boolean isScanning() {
      // True only while running with a live executor. stopScanning nulls the executor, so this is
      // false after a stop.
      return (running.get() && executor != null && !executor.isShutdown());
   }

   // Register the scan results receiver
   protected final void registerScanReceiver() {
      scanReceiver = new BroadcastReceiver() {
         @Override
         public final void onReceive(final Context context, final Intent intent) {
            // Check if the Wi-Fi scan results were available
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) && intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
               processScanResults();
            }

            // Monitor Wi-Fi scanning availability changes for Android 11+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && intent.getAction().equals(WifiManager.ACTION_WIFI_SCAN_AVAILABILITY_CHANGED) && !intent.getBooleanExtra(WifiManager.EXTRA_SCAN_AVAILABLE, false)) {
               // User has disabled Wi-Fi scanning
               if (scanMode.get() != -1) {
                  scanMode.set(-1);
                  saveScanMode();
                  if (scanTask != null)
                     scanTask.cancel(false);
                  if (scanModeListener != null)
                     scanModeListener.onScanModeChange(-1);
               }
            }
         }
      };

      final IntentFilter scanFilter = new IntentFilter();
      scanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
         scanFilter.addAction(WifiManager.ACTION_WIFI_SCAN_AVAILABILITY_CHANGED);
      // Passing handler makes onReceive run on the background thread.
      context.registerReceiver(scanReceiver, scanFilter, null, handler);
   }

   // Process the scan results
   protected final boolean processScanResults() {
      boolean Wi_Fi_Collected = false;

      // Build the WifiData list
      final WifiDataVector wifiDataVector = new WifiDataVector();
      final List<ScanResult> wifiScanResults = wifiManager.getScanResults();
      for (final ScanResult scanResult : wifiScanResults) {
        // BSSIDs are lowercased, and a null BSSID or SSID becomes an empty string. Channel width
        // constants 0, 1, 2 and 3 become 20, 40, 80 and 160 MHz through 20 * 2^width.
        final WifiData wifiData = new WifiData(
                scanResult.BSSID != null ? scanResult.BSSID.toLowerCase() : "",
                scanResult.SSID != null ? scanResult.SSID : "",
                scanResult.level,
                0f,
                1,
                scanResult.frequency,
                scanResult.centerFreq0,
                scanResult.centerFreq1,
                20 * (int) Math.pow(2, scanResult.channelWidth)
        );
        wifiDataVector.add(wifiData);
      }

      // Check if there are any data objects in the list
      if (!wifiDataVector.isEmpty()) {
         // Add the wifiData array to the data core through its data listener
         if (dataListener != null)
            dataListener.addWifiData(wifiDataVector);
         Wi_Fi_Collected = true;
      }

      return Wi_Fi_Collected;
   }

   // Helper: Records a scan in history and persists the history
   protected final void recordScan(final long nowMillis) {
      // The add and the snapshot take the lock separately. The snapshot is written as a JSON list,
      // and apply() saves it asynchronously.
      synchronized (scanHistory) {scanHistory.add(nowMillis);}
      final List<Long> copy;
      synchronized (scanHistory) {copy = new ArrayList<>(scanHistory.subList(0, scanHistory.size()));}
      final String json = gson.toJson(copy);
      prefs.edit().putString("WIFI_SCAN_HISTORY", json).apply();
   }

   /**
    * Restores only start times that are in the past and less than 120 s old. With now = 1,000,000,
    * 900,000 is kept (100 s old), while 870,000 (130 s old) and any future or null value are
    * dropped.
    */
   private void loadScanHistory() {
      final String json = prefs.getString("WIFI_SCAN_HISTORY", "");
      synchronized (scanHistory) {
         scanHistory.clear();
         final long now = System.currentTimeMillis();
         if (json != null && !json.isEmpty()) {

            final ArrayList<Long> loaded = gson.fromJson(json, new TypeToken<ArrayList<Long>>(){}.getType());
            for (int i = 0; i < loaded.size(); i++) {
               final Long timestamp = loaded.get(i);
               // Filter out scans older than throttle window
               if (timestamp != null && timestamp < now && now - timestamp < THROTTLE_WINDOW_MS)
                  scanHistory.add(timestamp);
            }
         }
      }
   }

   // Helper: Saves the current scan mode to persistent storage
   protected final void saveScanMode() {
      describeScanMode(scanMode.get());
      final String json = gson.toJson(scanMode.get());
      prefs.edit().putString("WIFI_SCAN_MODE", json).apply();
   }

   // Helper: Applies the scan mode known from the OS version and the system throttle flag
   protected final boolean applyDefaultScanMode() {
      // Sets mode 3 below Android 9, or on Android 11+ with throttling off. Sets mode 1 on Android
      // 9, or on Android 11+ with throttling on. Android 10 matches neither branch and returns
      // false with the mode unchanged.
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !wifiManager.isScanThrottleEnabled()) ||
              (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
         scanMode.set(3);
         saveScanMode();
         if (scanModeListener != null)
            scanModeListener.onScanModeChange(3);
         return true;
      } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && wifiManager.isScanThrottleEnabled()) ||
              (Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
         scanMode.set(1);
         saveScanMode();
         if (scanModeListener != null)
            scanModeListener.onScanModeChange(1);
         return true;
      }

      return false;
   }

   // Helper: Applies unthrottled mode for Android 10 and exits
   protected final boolean applyUnthrottledForQ() {
      // Applies only on Android 10 with showThrottleToast set. Once the mode is 3 this returns
      // false, so a later start goes ahead.
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && showThrottleToast && scanMode.get() != 3) {
         scanMode.set(3);
         saveScanMode();
         if (scanModeListener != null)
            scanModeListener.onScanModeChange(3);
         return true;
      }
      return false;
   }

   // Helper: Checks if scanning is unavailable based on history, stops scan and notifies
   protected final boolean markUnavailableIfStale(long nowMillis) {
      boolean shouldMarkUnavailable;
      synchronized (scanHistory) {
         shouldMarkUnavailable = scanHistory.isEmpty();
         if (!shouldMarkUnavailable) {
            final Long last = scanHistory.get(scanHistory.size() - 1);
            if (last != null)
               shouldMarkUnavailable = (nowMillis - last) > THROTTLE_WINDOW_MS;
         }
      }
      if (shouldMarkUnavailable) {
         scanMode.set(-1);
         saveScanMode();
         if (scanTask != null)
            scanTask.cancel(false);
         if (scanModeListener != null)
            scanModeListener.onScanModeChange(-1);
         return true;
      }
      return false;
   }

   // Provides the executor for scheduled tasks
   protected final ScheduledExecutorService getExecutor() {
      // The executor is single-threaded, so scheduled tasks never overlap. A new one is made after
      // stopScanning discarded the old one.
      if (executor == null || executor.isShutdown()) {
         executor = Executors.newSingleThreadScheduledExecutor();
      }
      return executor;
   }

   // Shuts down the executor and clears its reference
   private void shutdownExecutor() {
      if (executor != null && !executor.isShutdown())
         executor.shutdown();
      executor = null;
   }

   // Static method to load the scan mode from SharedPreferences
   public static int loadScanMode(final Context context) {
      final SharedPreferences prefs = context.getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE);
      final String scanModeStr = prefs.getString("WIFI_SCAN_MODE", "");
      int scanMode;
      if (scanModeStr == null || scanModeStr.isEmpty()) {
         scanMode = 0;
      } else {
         scanMode = gson.fromJson(scanModeStr, Integer.class);
      }
      describeScanMode(scanMode);
      return scanMode;
   }

   // Static method to save the scan mode to SharedPreferences
   public static void saveScanMode(final Context context, final int scanMode) {
      final String json = gson.toJson(scanMode);
      final SharedPreferences prefs = context.getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE);
      prefs.edit().putString("WIFI_SCAN_MODE", json).apply();
      describeScanMode(scanMode);
   }

   // Static method to describe the scan mode
   public static String describeScanMode(final int scanMode) {
      switch (scanMode) {
         case -1:
            return "Scanning_Unavailable";
         case 1:
            return "Throttled";
         case 2:
            return "Unthrottled";
         case 3:
            return "Unthrottled_System";
         default:
            return "Unknown";
      }
   }
}
