/*
 * Uploads every row of the unsent-data table to its stored URL on a single worker thread. While
 * rows remain after a pass, a task repeating every 30 seconds starts further passes. requestSync
 * queues one pass, which reads all items, posts each one, then removes or keeps it by the class of
 * its HTTP status and updates connection history for some types. The pass then reads the table
 * again and either cancels or starts the repeating task. The syncing flag marks a running pass so
 * repeating ticks skip it, the scheduled flag keeps at most one repeating task, and onDestroy
 * cancels the task and shuts the worker down.
 */
package com.calvitia.positioning.core.database;

import android.net.ConnectivityManager;

import com.calvitia.positioning.core.models.database.UnsentDataItem;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.utils.Logger;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sync Manager
 * Sends the unsent data of all types stored in the database to the server and, while data remains,
 * keeps retrying on a fixed schedule.
 */
public class SyncManager {
    /**
     * Called on the worker thread when a pass ends, including a pass whose table read failed.
     */
    public interface Listener {
        void onSyncComplete();
    }

    private ConnectivityManager connectivityManager = null;
    /**
     * True while a pass runs on the worker; the repeating task checks it so it does not queue
     * another pass meanwhile.
     */
    private final AtomicBoolean syncing = new AtomicBoolean(false);
    /**
     * True once the repeating task is set up, so startScheduledSync will not create a second one;
     * cleared on stop and on destroy.
     */
    private final AtomicBoolean scheduled = new AtomicBoolean(false);
    /**
     * Handle of the repeating task, kept only to cancel it; cancel(false) lets a tick that is
     * already running finish.
     */
    private ScheduledFuture<?> syncFuture;

    private ScheduledExecutorService executor;

    public SyncManager(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    /**
     * Called once the table is found empty after a pass; does nothing if no repeating task exists.
     */
    private synchronized void stopScheduledSync() {
        if (!scheduled.get()) {
            return;
        }
        if (syncFuture != null) syncFuture.cancel(false);
        scheduled.set(false);
    }

    private synchronized void startScheduledSync(WebApiClient webApiClient, final CalvitiaDb db) {
        // Only one repeating task at a time, and none after onDestroy has cleared or shut down the
        // worker.
        if (scheduled.get() || executor == null || executor.isShutdown()) {
            return;
        }
        final Runnable syncTask = () -> {
            // The flag is set when the task is scheduled and again each time it runs.
            scheduled.set(true);
            // prevent requesting a sync when syncing has not finished.
            if (syncing.get()) {
                return;
            }
            requestSync(webApiClient, db);
        };

        if (executor == null || executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(1);
        }
        // An initial delay of 0 runs the first tick at once, then every 30 seconds; on the
        // one-thread pool, ticks and passes run one after another.
        syncFuture = executor.scheduleAtFixedRate(syncTask, 0, 30, TimeUnit.SECONDS);
        scheduled.set(true);
    }

    public synchronized void requestSync(final WebApiClient webApiClient, final CalvitiaDb db) {
        requestSync(webApiClient, db, null);
    }

    /**
     * Queues one pass on the worker and returns at once; listener may be null.
     */
    public synchronized void requestSync(final WebApiClient webApiClient,
                                         final CalvitiaDb db,
                                         final Listener listener) {
        // Recreates the worker if onDestroy or a shutdown has left none, so a sync can be
        // requested again after destroy.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(1);
        }
        executor.execute(() -> {
            syncing.set(true);
            List<UnsentDataItem> dataItemList;
            UnsentDataTable unsentDataTable = db.getUnsentDataTable();
            try {
                dataItemList = unsentDataTable.getAllUnsentDataItems();
                Logger.vv("requestSync: dataItemList Size %d", dataItemList.size());
            } catch (Exception e) {
                syncing.set(false);
                if (listener != null) listener.onSyncComplete();
                return;
            }

            Logger.vv("requestSync: NumItems: %d", dataItemList.size());
            for (UnsentDataItem uploadDataItem : dataItemList) {
                String dataTypeStr = UnsentDataTable.DataType.debugName(uploadDataItem.getDataType());
                Logger.vv("%s: %s -> Prepare to send data to server", dataTypeStr, uploadDataItem.getUrl());
                String msg = "";
                int resultCode = -1;
                try {
                    // The bytes are still gzipped, because getAllUnsentDataItems reads without
                    // decompressing; a null response or an exception leaves resultCode at -1.
                    WebApiClient.ByteResponse byteResponse = webApiClient.postCompressedBytes(uploadDataItem.getUrl(), uploadDataItem.getObjectData());
                    if (byteResponse != null) {
                        resultCode = byteResponse.httpCode;
                        msg = byteResponse.msg;
                    }
                } catch (Exception e) {
                    // treated as a failed request: resultCode stays -1
                }
                // Status is judged by its hundreds digit: 204/100 = 2 is success, 404 gives 4 and
                // 503 gives 5, while -1 or a 3xx code gives 0 or 3, matches no branch, keeps the
                // item for the next pass and writes no history.
                boolean resultCodeOK = resultCode / 100 == 2;
                boolean resultTimeout = resultCode / 100 == 4;
                boolean resultServerError = resultCode / 100 == 5;
                // History is written back only for DataCapture and Calibration items.
                boolean updateHistory = UnsentDataTable.DataType.updateHistory(uploadDataItem.getDataType());
                String logStr = String.format(Locale.CANADA, "%s: %s - (size: %d)", dataTypeStr, uploadDataItem.getUrl(),
                        uploadDataItem.getObjectData().length);
                String msgStr = msg.isEmpty() ? "" : ("Msg: " + msg);
                ConnectionHistoryTable connectionHistoryTable = db.getConnectionHistoryTable();
                if (resultCodeOK) {
                    Logger.vv("%s: 200 success... Result received by server. %s. %s", logStr,
                            updateHistory ? "Marked history as received" : "skipped history", msgStr);
                    unsentDataTable.removeSentData(uploadDataItem);
                    if (updateHistory) {
                        connectionHistoryTable.updateHistoryStatus(uploadDataItem.getTimestamp(), 200);
                    }
                } else if (resultTimeout) {
                    unsentDataTable.removeSentData(uploadDataItem);
                    if (updateHistory) {
                        connectionHistoryTable.updateHistoryStatus(uploadDataItem.getTimestamp(), 400);
                    }
                } else if (resultServerError) {
                    if (updateHistory) {
                        connectionHistoryTable.updateHistoryStatus(uploadDataItem.getTimestamp(), 500);
                    }
                }
            }
            try {
                // Reading again means items added during the pass, and items kept after failures,
                // decide whether the repeating task goes on.
                dataItemList = unsentDataTable.getAllUnsentDataItems();
            } catch (Exception e) {
                syncing.set(false);
                if (listener != null) listener.onSyncComplete();
            }

            if (dataItemList.isEmpty()) {
                // sync successful, stop sync service
                stopScheduledSync();
            } else {
                startScheduledSync(webApiClient, db);
            }
            syncing.set(false);
            if (listener != null) listener.onSyncComplete();
        });
    }

    /**
     * shutdown still runs a pass that is already queued but accepts no new one; the flags are
     * reset so a later requestSync starts from a clean state.
     */
    public synchronized void onDestroy() {
        if (syncFuture != null) syncFuture.cancel(false);
        if (executor != null && !executor.isShutdown())
            executor.shutdown();
        executor = null;
        syncing.set(false);
        scheduled.set(false);
    }
}
