/*
 * Runs periodic Wi-Fi scans and watches for the platform's scan throttling. startScanning returns
 * early if any of three inherited checks says so; otherwise it restarts a loop that calls
 * startScan every second after a half-second delay. A failure 15 seconds or more after the last
 * recorded scan, while the mode is 2, sets the mode to 1. It then saves it, cancels the loop and
 * notifies the user and the ScanModeListener.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calvitia.positioning.R;

import java.util.concurrent.TimeUnit;

final class ThrottledWifiListener extends WifiListener {
    private final long mInitialDelayMillis = 500;
    private final long mPeriodMillis = 1000;
    /**
     * A failed scan within this many milliseconds of the last recorded scan does not change the
     * mode.
     */
    private final long mThrottleWindowMillis = 15 * 1000;

    public ThrottledWifiListener(Context context,
                                 DataListener dataListener,
                                 ScanModeListener scanModeListener,
                                 boolean enabled) {
        super(context, dataListener, scanModeListener, enabled);
    }

    @Override
    public final synchronized void startScanning() {
        // Any of these base-class checks prevents starting a new scan loop
        boolean skipForContext = applyDefaultScanMode();
        boolean skipForActivity = applyUnthrottledForQ();
        boolean skipForScanner = isScanning();

        boolean shouldSkip = skipForContext || skipForActivity || skipForScanner;
        if (shouldSkip) {
            return ;
        }

        // Stops any earlier loop before a new one is scheduled.
        stopScanning();
        running.set(true);
        registerScanReceiver();

        if (running.get()) {
            scanTask = getExecutor().scheduleAtFixedRate(() -> {
                if (running.get()) {
                    boolean scanSuccess = wifiManager.startScan();
                    long now = System.currentTimeMillis();

                    if (scanSuccess) {
                        recordScan(now);
                    } else if (!markUnavailableIfStale(now)) {
                        // Measures against the last entry of scanHistory; for example, a last
                        // entry at 100000 ms and a failure at 116000 ms give 16000 ≥ 15000, so the
                        // mode changes.
                        boolean outsideWindow = now - scanHistory.get(scanHistory.size() - 1) >= mThrottleWindowMillis;
                        if ((scanMode.get() == 2) && outsideWindow) {
                            scanMode.set(1);
                            saveScanMode();

                            if (scanTask != null) {
                                // Passing false lets the tick that is running now finish without
                                // being interrupted.
                                scanTask.cancel(false);
                            }

                            if (showThrottleToast) {
                                // A Toast must be shown from a Looper thread, so it is posted to
                                // the main Looper instead of being shown from the executor thread.
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getString(R.string.disable_wi_fi_scan_throttling_in_developer_options), Toast.LENGTH_LONG).show());
                            }

                            if (scanModeListener != null) {
                                scanModeListener.onScanModeChange(1);
                            }
                        }
                    }
                }
            }, mInitialDelayMillis, mPeriodMillis, TimeUnit.MILLISECONDS);
        }
    }
}
