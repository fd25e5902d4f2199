/*
 * A WifiListener variant that, once started, asks WifiManager for a scan on a fixed one-second
 * schedule after a half-second delay.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * WifiListener for devices where the system does not throttle scans (mode 3): it starts a scan every second, after a 0.5 s delay.
 */
final class UnthrottledSystemWifiListener extends WifiListener {
   private final long initialDelayMs = 500L;
   private final long periodMs = 1000L;

   public UnthrottledSystemWifiListener(Context context, DataListener dataListener, ScanModeListener scanModeListener, boolean showThrottleToast) {
      super(context, dataListener, scanModeListener, showThrottleToast);
   }

   @Override
   public synchronized final void startScanning() {
      // Returns at once if already scanning; otherwise stopScanning clears any earlier state
      // before the flag and receiver are set up.
      if (isScanning()) return;
      stopScanning();
      running.set(true);
      registerScanReceiver();
      // The first scan comes 500 ms after start and then every 1000 ms, at 0.5 s, 1.5 s, 2.5 s and
      // so on.
      scanTask = getExecutor().scheduleAtFixedRate(() -> {
         // Ticks that arrive after the running flag clears do nothing.
         if (!running.get()) return;
         // Only accepted scan requests are recorded, stamped with wall-clock time.
         if (wifiManager.startScan()) recordScan(System.currentTimeMillis());
      }, initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
   }
}
