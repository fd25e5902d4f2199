/*
 * Passes Wi-Fi results broadcasts to its SingleScanListener. The owner settles the scan mode only
 * when results are reported as updated and processScanResults delivered at least one access point.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class SingleScanReceiver extends BroadcastReceiver {
   final SingleScanListener owner;

   // Constructor for SingleScanReceiver
   SingleScanReceiver(final SingleScanListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(final Context ctx, final Intent intent) {
      final boolean updated =
              intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
      if (updated && owner.processScanResults())
         owner.updateScanMode();
   }
}
