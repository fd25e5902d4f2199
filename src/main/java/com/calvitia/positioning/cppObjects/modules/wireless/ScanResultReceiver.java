/*
 * Handles Wi-Fi broadcasts for a PeriodicWifiListener and acts on its shared state. Fresh results
 * go to handleScanResults. On Android 11 or later, a scan-unavailable notice moves scanMode to -1
 * once and cancels the periodic task. Any other broadcast either reports throttling as mode 1 or
 * starts the next scan at once, so each result chains into a new scan.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.Toast;

import com.calvitia.positioning.R;

final class ScanResultReceiver extends BroadcastReceiver {
  final PeriodicWifiListener application;

  ScanResultReceiver(PeriodicWifiListener application) {
    this.application = application;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            && intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
      application.handleScanResults();
    }
    // The check against -1 stops repeated unavailability broadcasts from notifying again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && intent.getAction().equals(WifiManager.ACTION_WIFI_SCAN_AVAILABILITY_CHANGED) && !intent.getBooleanExtra(WifiManager.EXTRA_SCAN_AVAILABLE, false) && application.scanMode.get() != -1) {
      application.scanMode.set(-1);
      application.updateScanState();
      if (application.scanTask != null) {
        application.scanTask.cancel(false);
      }
      if (application.scanModeListener != null) {
        application.scanModeListener.onScanModeChange(-1);
      }
    } else {
      // Reached for every other broadcast, including the results broadcast handled above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && application.scanner.isScanThrottleEnabled()) {
        application.scanMode.set(1);
        application.updateScanState();
        if (application.throttleWarningEnabled) {
          Toast.makeText(application.context, application.context.getString(R.string.disable_wi_fi_scan_throttling_in_developer_options), Toast.LENGTH_LONG).show();
        }
        if (application.scanModeListener != null) {
          application.scanModeListener.onScanModeChange(1);
        }
      } else {
        final boolean started = application.scanner.startScan();
        final long now = System.currentTimeMillis();
        if (started) {
          // On Android 10 with warnings on, isScanRateLimited is consulted in place of
          // recordScanTime, and a toast shows when it returns true.
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && application.throttleWarningEnabled) {
            if (application.isScanRateLimited(now)) {
              Toast.makeText(application.context, application.context.getString(R.string.disable_wi_fi_scan_throttling_in_developer_options), Toast.LENGTH_LONG).show();
            }
          } else {
            application.recordScanTime(now);
          }
        } else {
          // A failed start is recorded against the same wall-clock time used for successful ones.
          application.recordFailedScan(now);
        }
      }
    }
  }
}
