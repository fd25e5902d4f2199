/*
 * Runs periodic Wi-Fi scans for the WifiListener base class. It pairs a scan-results broadcast
 * receiver with a fixed-rate task that calls startScan. Each run records successful scan times in
 * scanHistory and uses them, along with failed starts, to change scanMode, stop the task and
 * report the new mode through scanModeListener. scanMode and scanTask are also read and changed by
 * ScanResultReceiver.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.Context;
import android.widget.Toast;

import com.calvitia.positioning.R;

import java.util.concurrent.TimeUnit;

final class PeriodicWifiListener extends WifiListener {

   // Timing
   private final long initialDelayMs = 500L;
   private final long periodMs = 15_000L; // 15 seconds

   // Constructor for PeriodicWifiListener, passing the show throttle toast flag to the superclass
   public PeriodicWifiListener(Context context, DataListener dataListener, ScanModeListener scanModeListener, boolean showThrottleToast) {
      super(context, dataListener, scanModeListener, showThrottleToast); // Pass showThrottleToast
   }

   @Override
   public synchronized final void startScanning() {
      // Both apply calls run before the checks, even when a scan is already active; if either
      // returns true, or a scan is active, no new task is scheduled.
      final boolean unavailableDeviceApplied = applyDefaultScanMode();
      final boolean qUnthrottledApplied = applyUnthrottledForQ();
      final boolean alreadyScanning = isScanning();
      final boolean blockStart = unavailableDeviceApplied || qUnthrottledApplied || alreadyScanning;
      if (blockStart) return;

      stopScanning();

      running.set(true);

      registerScanReceiver();

      // Backup periodic scheduler: kick off Wi-Fi scans
      if (running.get()) {
         // Fixed rate: the first run comes 500 ms after scheduling and then one every 15 s. Each
         // run rechecks running, so a stop takes effect on the next tick.
         scanTask = getExecutor().scheduleAtFixedRate(() -> {
            if (!running.get()) return;

            final boolean startOk = wifiManager.startScan();
            final long now = System.currentTimeMillis();

            if (startOk) {
               // Seed until we have at least 4 timestamps
               if (scanHistory.size() < historySize) {
                  recordScan(now);
               } else {
                  // Check if the oldest stored timestamp is still within the 2-minute window
                  final boolean withinWindow = (now - scanHistory.get(0)) < THROTTLE_WINDOW_MS;
                  recordScan(now);
                  // Checking the current mode means this switch and its notification happen once.
                  // cancel(false) lets the current run finish.
                  if (scanMode.get() != 2 && withinWindow) {
                     scanMode.set(2);
                     saveScanMode();
                     if (scanTask != null)
                        scanTask.cancel(false);
                     if (scanModeListener != null)
                        scanModeListener.onScanModeChange(2);
                  }
               }
            } else {
               // A failed start changes the mode only when markUnavailableIfStale returns false
               // and the history is already full. Failures before enough scans are recorded leave
               // the task running.
               if (!markUnavailableIfStale(now)) {
                  if (scanHistory.size() >= historySize) {
                     scanMode.set(1);
                     saveScanMode();
                     if (scanTask != null)
                        scanTask.cancel(false);

                     // Only show toast if the flag is set; toasts need a looper thread
                     if (showThrottleToast)
                        handler.post(() -> Toast.makeText(context, context.getString(R.string.disable_wi_fi_scan_throttling_in_developer_options), Toast.LENGTH_LONG).show());

                     if (scanModeListener != null)
                        scanModeListener.onScanModeChange(1);
                  }
               }
            }
         }, initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
      }
   }
}
