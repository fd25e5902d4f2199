package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.Toast;

import com.calvitia.positioning.R;

import java.util.concurrent.TimeUnit;

/**
 * Requests a Wi-Fi scan once a second from a scheduler. ScanResultReceiver also starts a scan
 * after each broadcast.
 */
final class PeriodicWifiListener extends WifiListener {
  public PeriodicWifiListener(Context context, DataListener dataListener, ScanModeListener scanModeListener, boolean throttleWarningEnabled) {
    super(context, dataListener, scanModeListener, throttleWarningEnabled);
  }

  @Override
  synchronized public final void startListening() {
    boolean run = isRunning();
    Object[] arguments = {run};
    Boolean.valueOf(run);
    // When already running, the existing receiver and task are kept.
    if (run) {
      return;
    }
    stopScanning();
    scanning.set(true);
    scanResultReceiver = new ScanResultReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    // Scan-availability broadcasts exist only from Android 11 (API R).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      intentFilter.addAction(WifiManager.ACTION_WIFI_SCAN_AVAILABILITY_CHANGED);
    }
    // Broadcasts are delivered on scanHandler's thread, not on the main thread.
    context.registerReceiver(scanResultReceiver, intentFilter, null, scanHandler);
    if (scanning.get()) {
      scanTask = scanScheduler().scheduleAtFixedRate(() -> {
        if (scanning.get()) {
          // Once the platform throttles scans, polling stops for good: mode is set to 1, the task
          // is cancelled and the listener is told.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && scanner.isScanThrottleEnabled()) {
            scanMode.set(1);
            updateScanState();
            if (throttleWarningEnabled) {
              Toast.makeText(context, context.getString(R.string.disable_wi_fi_scan_throttling_in_developer_options), Toast.LENGTH_LONG).show();
            }
            if (scanTask != null) {
              scanTask.cancel(false);
            }
            if (scanModeListener != null) {
              scanModeListener.onScanModeChange(1);
            }
            return;
          }
          final boolean started = scanner.startScan();
          final long now = System.currentTimeMillis();
          if (started) {
            // On Android 10 with warnings on, isScanRateLimited records the timestamp itself;
            // otherwise it is recorded here.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && throttleWarningEnabled) {
              if (isScanRateLimited(now)) {
                Toast.makeText(context, context.getString(R.string.disable_wi_fi_scan_throttling_in_developer_options), Toast.LENGTH_LONG).show();
              }
            } else {
              recordScanTime(now);
            }
          } else {
            recordFailedScan(now);
          }
        }
      }, 0, 1000, TimeUnit.MILLISECONDS);
    }
  }

  /**
   * Always records now. It returns false while fewer than four timestamps are stored. Otherwise it
   * returns true when at least 120000 ms have passed since the oldest one; for example, oldest 0
   * and now 130000 give true.
   */
  final boolean isScanRateLimited(long now) {
    if (scanTimestamps.size() < 4) {
      recordScanTime(now);
      return false;
    }
    final long first = scanTimestamps.get(0);
    recordScanTime(now);
    return (now - first) >= 120000;
  }
}
