/*
 * A WifiListener variant whose start only marks it running and registers for scan results,
 * scheduling no scans of its own.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.Context;

/**
 * WifiListener for devices where Wi-Fi scanning is off: it starts no scans and only takes the
 * results of scans others start.
 */
final class ScanningUnavailableWifiListener extends WifiListener {

   public ScanningUnavailableWifiListener(Context context, DataListener dataListener, ScanModeListener scanModeListener, boolean showThrottleToast) {
      super(context, dataListener, scanModeListener, showThrottleToast);
   }

   @Override
   public synchronized final void startScanning() {
      // Repeat calls while scanning do nothing; otherwise any earlier state is stopped before the
      // running flag is set.
      if (isScanning()) return;
      stopScanning();
      running.set(true);
      registerScanReceiver();
   }
}
