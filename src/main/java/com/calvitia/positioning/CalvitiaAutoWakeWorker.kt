/*
 * Runs a WorkManager periodic job that wakes the core SDK in the background when the foreground
 * wake service has been quiet for five minutes, starts location services and passes the first
 * position received to the positioning module. The companion's functions handle scheduling: setup
 * asks for a battery-optimization exemption and then enqueues one unique periodic request, cancel
 * removes it, and isSetup checks an in-process flag together with WorkManager's state. startWork
 * hands each run to performWork on a background dispatcher. performWork blocks on a latch until
 * the SDK callbacks report, then completes the future through the completer.
 */
package com.calvitia.positioning

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.calvitia.CalvitiaBaseApplication
import com.calvitia.corepositioning.cppObjects.swig.Position
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.core.utils.helpers.ErrorHelper
import com.calvitia.positioning.core.utils.helpers.TimeHelper
import com.calvitia.positioning.cppObjects.modules.network.ApiLog
import com.calvitia.positioning.cppObjects.modules.positioning.CalvitiaPositioning
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each scheduled run gets a new instance, so coreApi is reused only within one run.
 */
class CalvitiaAutoWakeWorker(
    var appContext: Context,
    workerParams: WorkerParameters,
) : ListenableWorker(appContext, workerParams) {

    /** Core SDK instance used by this worker. */
    private var coreApi: CalvitiaCoreApi? = null

    companion object {
        /**
         * Inside the companion, javaClass is the companion object's class, so this is that class's
         * simple name; it is used both as the unique work name and as the tag.
         */
        private val TAG = javaClass.simpleName
        /**
         * Process-wide flag: setup sets it and only a successful cancel clears it, so it starts
         * false again after a process restart.
         */
        private val setupDone = AtomicBoolean(false)

        /** Time interval when we deem the service's last activity recent. 
         * If it's older, we relaunch it. */
        val LAST_ACTIVE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)

        /**
         * Is worker already created?
         * @param context Needed to get workerManager instance
         */
        fun isSetup(context: Context): Boolean {
            // Both checks must pass; after a restart the flag is false, so this returns false even
            // if WorkManager still holds the enqueued work.
            return setupDone.get() && hasActiveWork(context, tag = TAG)
        }

        /**
         * Setup new worker. It will only be created once (unique by worker tag).
         * @param context Needed to get workerManager instance
         */
        fun setup(context: Context) {
            // This runs on every call, even when the work is already scheduled, because it comes
            // before the isSetup check; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
            // the settings screen.
            if (!isIgnoringBatteryOptimizations(context)) {
                try {
                    val packageName = context.packageName
                    val intent = Intent()
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:$packageName")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // If the settings screen can't be opened, the exception goes to ErrorHelper
                    // and scheduling still goes ahead.
                    ErrorHelper.getError(e)
                }
            }

            if (isSetup(context)) return

            // The flag is set before enqueueing, so a failing enqueue still leaves it true.
            setupDone.set(true)
            // Repeats every 15 minutes with a 5-minute flex window, so each run falls in the last
            // 5 minutes of its period, and only while a network is connected.
            val periodicWorker = PeriodicWorkRequest.Builder(
                CalvitiaAutoWakeWorker::class.java, 15, TimeUnit.MINUTES,
                5, TimeUnit.MINUTES
            )
                .setConstraints(
                    Constraints
                        .Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .addTag(TAG)
                .build()

            // With KEEP, if unique work with this name already exists, the existing work is kept
            // and this request is dropped, so repeated calls never create duplicates.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    TAG,
                    ExistingPeriodicWorkPolicy.KEEP,
                    periodicWorker,
                )
        }

        /** Cancel this job */
        fun cancel(appContext: Context) {
            try {
				// The flag is cleared only if cancelling does not throw.
				WorkManager.getInstance(appContext).cancelUniqueWork(TAG)
                setupDone.set(false)
            } catch (e: Exception) {
                // Failure to cancel is ignored
            }
        }

        /** Collect the worker's current status */
        fun status(appContext: Context) {
            try {
                val hasActiveWork = hasActiveWork(appContext, tag = TAG)
                val lastActiveTime  = CalvitiaForegroundWakeService
                    .lastActiveTimestampMs(appContext)

                val lastActiveAgoMs = System.currentTimeMillis() - lastActiveTime
                var nextRunInMs: Long? = null
                // If several entries are ENQUEUED, the last one in the list sets the value.
                for (workInfo in getWorkInfos(appContext, tag = TAG)) {
                    if (workInfo.state == WorkInfo.State.ENQUEUED) {
                        nextRunInMs = workInfo.nextScheduleTimeMillis
                    }
                }

                if (nextRunInMs != null) {
                    // Turns the absolute schedule time into milliseconds from now; it can be
                    // negative if that time has already passed.
                    nextRunInMs -= System.currentTimeMillis()
                }

                TimeHelper.toLabel(lastActiveAgoMs)
                if (nextRunInMs != null) {
                    TimeHelper.toLabel(nextRunInMs)
                }
            } catch (e: Exception) {
                // Failure to update status is ignored
            }
        }

        /**
         * Is this app not killed by any battery optimizations
         */
        private fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            try {
                val pwm =
                    context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // Any failure, including a missing PowerManager, counts as not ignoring, so setup
                // will ask again.
                return pwm.isIgnoringBatteryOptimizations(context.packageName)
            } catch (e: Throwable) {
                println(e)
            }
            return false
        }

        /**
         * Get list of all work infos by workers tag.
         * Includes running, completed and failed.
         * Might be empty
         */
        private fun getWorkInfos(context: Context, tag: String): List<WorkInfo> {
            val wi: ListenableFuture<List<WorkInfo>> = WorkManager.getInstance(context)
                .getWorkInfosByTag(tag)

            try {
                // get() blocks the calling thread until WorkManager answers; on failure an empty
                // list comes back, which hasActiveWork reads as no active work.
                return wi.get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return listOf()
        }

        /** Has running or enqueued work */
        private fun hasActiveWork(context: Context, tag: String): Boolean {
            var enqueued = false
            for (workInfo in getWorkInfos(context, tag)) {
                // Only RUNNING or ENQUEUED entries count; BLOCKED, SUCCEEDED, FAILED and CANCELLED
                // ones do not.
                enqueued = enqueued || workInfo.state == WorkInfo.State.RUNNING
                enqueued = enqueued || workInfo.state == WorkInfo.State.ENQUEUED
            }
            return enqueued
        }

        /** Milliseconds since the foreground wake service was last active */
        private fun getServiceLastActiveMs(context: Context): Long {
            val lastActiveTimestampMs = CalvitiaForegroundWakeService.lastActiveTimestampMs(context)
            // Example: last active at 1,000,000 ms and now 1,180,000 ms gives 180,000 ms (3
            // minutes), which is under the 5-minute limit, so the run is skipped.
            return System.currentTimeMillis() - lastActiveTimestampMs
        }

        private fun performWork(
            worker: CalvitiaAutoWakeWorker,
            completer: CallbackToFutureAdapter.Completer<Result>,
        ) {
            
            // If the worker has no context, the application context is used; if that is also
            // missing, the run fails.
            if (worker.appContext == null) {
                val appContext = CalvitiaBaseApplication.getContext()
                if (appContext == null) {
                    Logger.recordCustomKey("performWork", "CalvitiaAutoWakeWorker: startWork() called, but context was null => Failed")
                    completer.set(Result.failure()) 
                    return
                }

                worker.appContext = appContext
            }

            val serviceLastActiveMs = getServiceLastActiveMs(worker.appContext)

            val skip = serviceLastActiveMs < LAST_ACTIVE_INTERVAL_MS

            Logger.recordCustomKey(
                "performWork",
                "%s initCalvitia(), serviceLastActiveMinAgo: %s".format(
                    if (skip) "Skip" else "Process",
                    TimeHelper.toLabel(serviceLastActiveMs),
                ),
            )

            // A skip still reports success, so WorkManager treats the run as successful and keeps
            // the periodic schedule.
            if (skip) {
                completer.set(Result.success())
                status(worker.appContext!!)
                return
            }

            val context = worker.appContext!!

            // The SDK instance is created lazily on the first run that actually does work.
            worker.coreApi ?: run {
                worker.coreApi = CalvitiaCoreApi(context)
            }

            val coreApi = worker.coreApi!!

            // When location logging is off, the instance is dropped and the run ends as a success
            // without starting location services.
            if (!coreApi.analytics().getLocationLoggingStatus()) {
                worker.coreApi = null
                completer.set(Result.success())
                return
            }

            // Handles one position: it forwards that position, then removes itself.
            val listener = object : CoreApi.Location.PositionChangeListener {
                override fun accept(position: Position) {
                    if (worker.coreApi == null) {
                        completer.set(Result.failure())
                        return
                    }

                    // Uses the SDK's existing positioning module if there is one, otherwise builds
                    // a new one from the same web client.
                    var calvitiaPositioning = worker.coreApi!!.privateApi.mCalvitiaPositioning
                        ?: CalvitiaPositioning(context, worker.coreApi!!.webApiClient)

                    // Post the received position through the positioning module
                    calvitiaPositioning!!.enablePostUserPosition(true)
                    calvitiaPositioning!!.onPositionChange(position)

                    worker.coreApi!!.locations().removePositionChangeListener(this)
                    completer.set(Result.success())
                }
            }

            // Exactly one callback outcome counts the latch down; initSucceeded becomes true only
            // when location services start.
            val latch = CountDownLatch(1)
            val initSucceeded = AtomicBoolean(false)
            val params = CoreParams.newBuilder()
                .setWasAwokenFromDeepSleep(true)
                .setAutoWakeFromDeepSleep(true)
                .build()

                // The params mark this start as an automatic wake from deep sleep.
                worker.coreApi!!.setup().initialize(
                params,
                object : CoreApi.CoreInitCallback {
                    override fun onSuccess() {
                        Logger.recordCustomKey("coreApi: initialize:", "success")
                        // Location services start only after initialize reports success, inside
                        // its callback.
                        worker.coreApi!!.setup().startLocationServices(
                            context,
                            object : CoreApi.LocationServicesCallback {
                                override fun onSuccess() {
                                    Logger.recordCustomKey("coreApi: startLocationServices:", "success")
                                    worker.coreApi!!.locations().addPositionChangeListener(listener)
                                    initSucceeded.set(true)
                                    latch.countDown()
                                }
                                override fun onFailure(sdkError: SdkError) {
                                    initSucceeded.set(false)
                                    latch.countDown()
                                }
                            },
                        )
                    }

                    override fun onStatusUpdate(sdkUpdate: SdkStatusUpdate) {}

                    override fun onFailure(sdkError: SdkError) {
                        initSucceeded.set(false)
                        latch.countDown()
                    }
                },
            )

            try {
                // await blocks this dispatcher thread for up to 5 minutes; it returns false, which
                // counts as a timeout, if no callback arrived in time.
                val timeout = !latch.await(5, TimeUnit.MINUTES)
                val failed = !initSucceeded.get()

                if (timeout || failed) {
                    val msg = "CalvitiaAutoWakeWorker: Launch core-sdk failed. timeout: $timeout, failedInit: $failed"
                    Logger.recordCustomKey("calvitiaPrivateApi init", msg)
                    ApiLog.writeToLog(worker.coreApi!!.webApiClient, context, msg)
                    completer.set(Result.failure())
                    return
                }

                // Completion here does not wait for the first position; by the time the listener's
                // own completer call runs, the future is already complete.
                completer.set(Result.success())
                status(worker.appContext!!)
            } catch (interruptedExc: InterruptedException) {
                Logger.recordCustomKey("initCalvitia", "failure, latch interruptedException")
                ApiLog.writeToLog(worker.coreApi!!.webApiClient, context, "CalvitiaAutoWakeWorker: Failed: Latch interruptedException. Msg: ${interruptedExc.message}")
                completer.set(Result.failure())
                return
            }
        }
    }

    /**
     * Running performWork in a coroutine keeps its blocking waits on the latch and on WorkManager
     * queries off the thread that calls startWork; the returned future resolves when performWork
     * sets the completer.
     */
    override fun startWork(): ListenableFuture<Result> {
        // The work runs on a background dispatcher and completes the future from there
        return CallbackToFutureAdapter.getFuture { completer ->
            CoroutineScope(Dispatchers.Default).launch {
                performWork(this@CalvitiaAutoWakeWorker, completer)
            }
        }
    }
}
