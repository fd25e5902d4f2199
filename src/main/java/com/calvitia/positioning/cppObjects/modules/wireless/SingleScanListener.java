/*
 * Retries a scan start every second until one succeeds, then waits for one results broadcast to
 * settle the scan mode. startScanning registers a SingleScanReceiver on the handler thread and
 * schedules the retries. The first successful start is recorded and cancels the task.
 * updateScanMode then sets mode 3 on Android 11+ with throttling off or below Android 9. It sets
 * mode 1 on Android 9 or on Android 11+ with throttling on, so only Android 10 gets mode 0.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.concurrent.TimeUnit;

final class SingleScanListener extends WifiListener {
   private final long periodMs = 1000L;

   // Constructor for SingleScanListener, passing the show throttle toast flag to the superclass
   public SingleScanListener(Context context, DataListener dataListener, ScanModeListener scanModeListener, boolean showThrottleToast) {
      super(context, dataListener, scanModeListener, showThrottleToast); // Pass showThrottleToast
   }

   @Override
   public synchronized final void startScanning() {
      final boolean alwaysAvailable = wifiManager.isScanAlwaysAvailable();
      final boolean already = isScanning();
      final boolean blockStart = already;
      if (blockStart)
         return;

      // Clears running and the executor, so running is set again after this call.
      stopScanning();

      running.set(true);

      // Register single-shot receiver
      scanReceiver = new SingleScanReceiver(this);

      final IntentFilter scanFilter = new IntentFilter();
      scanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
      context.registerReceiver(scanReceiver, scanFilter, null, handler);

      if (!running.get())
         return;

      // Starts at once with no delay; a failed start simply waits one second for the next try.
      scanTask = getExecutor().scheduleAtFixedRate(() -> {
         if (!running.get())
            return;

         final boolean scanOk = wifiManager.startScan();
         if (scanOk) {
            final long now = System.currentTimeMillis();
            recordScan(now);
            if (scanTask != null)
               scanTask.cancel(false);
         }
      }, 0, periodMs, TimeUnit.MILLISECONDS);
   }

   // Callback invoked by SingleScanReceiver when a Wi-Fi scan completes and updates the scan mode accordingly
   final void updateScanMode() {
      // Stops further retries if results arrive before any start succeeded.
      if (scanTask != null)
         scanTask.cancel(false);
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !wifiManager.isScanThrottleEnabled()) ||
              (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
         scanMode.set(3);
         saveScanMode();
         if (scanModeListener != null)
            scanModeListener.onScanModeChange(3);
      } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && wifiManager.isScanThrottleEnabled()) ||
              (Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
         scanMode.set(1);
         saveScanMode();
         if (scanModeListener != null)
            scanModeListener.onScanModeChange(1);
      } else {
         scanMode.set(0);
         saveScanMode();
         if (scanModeListener != null)
            scanModeListener.onScanModeChange(0);
      }
   }
}
