/*
 * Runs Wi-Fi scans at a pace meant to stay within a budget of four scan starts per 120 s window.
 * startScanning chooses between two schedules: fast fixed-rate polling when no recent history
 * exists, and otherwise a chain of one-shot backoff tasks. Every successful start is added to the
 * shared scanHistory and persisted. A failed start while polling moves to backoff and sets mode 1,
 * unless markUnavailableIfStale ends scanning instead. Backoff returns to polling once recorded
 * starts are evenly spaced. After each attempt, Android 11+ with system throttling off switches to
 * mode 3 and cancels the current task.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.calvitia.positioning.R;

import java.util.concurrent.TimeUnit;

final class AdaptiveWifiListener extends WifiListener {
    // Backoff parameters
    private final long initialDelayMs = 500L;
    /**
     * At this pace, starts at 0, 30.1, 60.2 and 90.3 s put the fifth at 120.4 s, just past the 120
     * s window of the first.
     */
    private final long periodMs = THROTTLE_WINDOW_MS / 4 + 100L; // 120 s / 4 + 100 ms = 30.1 seconds

    // Constructor for AdaptiveWifiListener, passing the show throttle toast flag to the superclass
    public AdaptiveWifiListener(final Context context, final DataListener dataListener, final ScanModeListener scanModeListener, final boolean showThrottleToast) {
        super(context, dataListener, scanModeListener, showThrottleToast); // Pass showThrottleToast
    }

    @Override
    public synchronized final void startScanning() {
        // Returns true only on Android 10 with the toast flag on and mode not yet 3; it then sets
        // mode 3 and no scanning starts.
        final boolean qUnthrottledApplied = applyUnthrottledForQ();
        final boolean alreadyScanning = isScanning();
        final boolean blockStart = qUnthrottledApplied || alreadyScanning;
        if (blockStart)
            return;

        // Cancels any old task, unregisters the receiver and shuts the executor down, which also
        // clears running, so running must be set afterwards.
        stopScanning();

        running.set(true);

        // History was loaded with only starts from the last 120 s, so empty means no recent budget
        // use.
        if (scanHistory.isEmpty()) {
            // No prior history: fast polling for first-time users
            startPolling(true);
        } else {
            // Backoff mode immediately with remaining window
            scheduleBackoff(true);
        }
    }

    /**
     * A fast start waits 500 ms before the first scan; otherwise it waits a full period, because a
     * scan has just been started.
     */
    private void startPolling(final boolean fastInitial) {
        registerScanReceiver();

        // Schedule fixed-rate scans just under throttle
        if (running.get()) {
            scanTask = getExecutor().scheduleAtFixedRate(
                () -> {
                    if (running.get()) {
                        final boolean startOk = wifiManager.startScan();
                        final long now = System.currentTimeMillis();

                        if (startOk) {
                            recordScan(now);
                        } else {
                            // True when history is empty or the last start is over 120 s old; mode
                            // becomes -1 and the task is cancelled. Otherwise the failure is
                            // treated as throttling.
                            if (!markUnavailableIfStale(now)) {
                                // Transition from fast polling into backoff on error
                                stopScanning();
                                // stopScanning cleared running and shut the executor down;
                                // scheduleBackoff schedules only while running is true, and
                                // getExecutor makes a new executor.
                                running.set(true);
                                if (scanMode.get() != 1) {
                                    scanMode.set(1);
                                    saveScanMode();
                                }
                                scheduleBackoff(true);
                            }
                        }
                    }

                    // Without system throttling the device counts as unthrottled
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !wifiManager.isScanThrottleEnabled())) {
                        scanMode.set(3);
                        saveScanMode();
                        if (scanTask != null)
                            scanTask.cancel(false);
                        if (scanModeListener != null)
                            scanModeListener.onScanModeChange(3);
                    } else if (showThrottleToast) {
                        // Toasts need a looper thread
                        handler.post(() -> Toast.makeText(context, "Please Disable Wi-Fi Scan Throttling in Developer Options", Toast.LENGTH_LONG).show());
                    }
                },
                fastInitial ? initialDelayMs : periodMs,
                periodMs,
                TimeUnit.MILLISECONDS
            );
        }
    }

    /**
     * Each run schedules the next one-shot task, so the chain continues until polling resumes,
     * scanning stops, or a mode change cancels the task.
     */
    private void scheduleBackoff(final boolean firstBackoff) {
        // Compute delay before next adaptive scan
        final long delay = computeBackoffDelay(firstBackoff);

        // Register receiver if not already
        if (scanReceiver == null) {
            registerScanReceiver();
        }

        // Schedule a single attempt after the computed delay
        if (running.get()) {
            scanTask = getExecutor().schedule(
                () -> {
                    if (running.get()) {
                        final boolean startOk = wifiManager.startScan();
                        final long now = System.currentTimeMillis();

                        if (startOk) {
                            // Example: recorded starts at 0, 30.1, 60.2 and 90.3 s with now at
                            // 120.4 s give every gap at least 30.1 s, so canPoll is true.
                            if (scanHistory.size() >= 4) {
                                boolean spacingValid = true;
                                for (int i = 1; i < scanHistory.size(); i++) {
                                    if ((scanHistory.get(i) - scanHistory.get(i - 1)) < periodMs) {
                                        spacingValid = false;
                                        break;
                                    }
                                }
                                // Switch to polling only if all scans, including this one, are spaced by the period
                                boolean canPoll = spacingValid &&
                                        (now - scanHistory.get(scanHistory.size() - 1)) >= periodMs;
                                recordScan(now);
                                if (canPoll) {
                                    // Stop and unregister backoff receiver to avoid duplicates
                                    if (scanReceiver != null) {
                                        // startPolling registers a new receiver unconditionally,
                                        // so the current one is removed first to keep a single
                                        // receiver per result.
                                        context.unregisterReceiver(scanReceiver);
                                        scanReceiver = null;
                                    }
                                    startPolling(false);
                                } else {
                                    scheduleBackoff(false);
                                }
                            } else {
                                recordScan(now);
                                scheduleBackoff(false);
                            }
                        } else {
                            // A failure with recent history is taken as throttling, and the chain
                            // waits at least a period before retrying.
                            if (!markUnavailableIfStale(now)) {
                                scheduleBackoff(false);
                            }
                        }
                    }

                    // Without system throttling the device counts as unthrottled
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !wifiManager.isScanThrottleEnabled())) {
                        scanMode.set(3);
                        saveScanMode();
                        if (scanTask != null)
                            scanTask.cancel(false);
                        if (scanModeListener != null)
                            scanModeListener.onScanModeChange(3);
                    } else if (showThrottleToast) {
                        // Toasts need a looper thread
                        handler.post(() -> Toast.makeText(context, context.getString(R.string.disable_wi_fi_scan_throttling_in_developer_options), Toast.LENGTH_LONG).show());
                    }
                },
                delay,
                TimeUnit.MILLISECONDS
            );
        }
    }

    /**
     * With fewer than four starts, a first backoff runs at once and later ones wait one period.
     */
    private long computeBackoffDelay(final boolean firstBackoff) {
        // Not enough history: fallback (slightly above throttle)
        if (scanHistory.size() < 4)
            return firstBackoff ? 0 : periodMs;

        final long now = System.currentTimeMillis();
        final long timeUntilOldestExpires = scanHistory.get(0) + THROTTLE_WINDOW_MS - now;
        // Waits until the oldest start leaves the window, plus 100 ms. Example: oldest 100 s ago
        // gives 20.1 s, raised to 30.1 s unless first; oldest 130 s ago gives 0, or 30.1 s unless
        // first.
        long delay = timeUntilOldestExpires > 0 ? timeUntilOldestExpires + 100 : 0;
        delay = Math.min(delay, THROTTLE_WINDOW_MS);
        if (!firstBackoff)
            delay = Math.max(delay, periodMs);
        return delay;
    }
}
