/*
 * Runs a foreground service that a bound client sets up through the binder's init call. That call
 * shows a notification, starts location services on a single worker thread and holds a partial
 * wake lock. It also runs a handler thread that gets an empty message every ten seconds and writes
 * a last-active timestamp to shared preferences on a schedule. The notification's stop button, a
 * task swipe and onDestroy all run stopForegroundWork, which undoes this setup. The executors and
 * the handler thread are rebuilt on demand, so init can run again after a stop.
 */
package com.calvitia.positioning

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleService
import com.calvitia.positioning.core.utils.helpers.ErrorHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class CalvitiaForegroundWakeService : LifecycleService() {
    /**
     * Acquired in init with no timeout, so it is held until stopForegroundWork releases it and
     * sets it to null.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Created lazily by scheduler() and shut down and cleared by stopForegroundWork, so it always
     * goes through scheduler().
     */
    private var scheduledExecutor: ScheduledExecutorService? = null
    /**
     * Runs privateApi.startLocationServices off the caller's thread and is replaced in init
     * whenever it is missing or already shut down.
     */
    private var executorService: ExecutorService? = null

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    private val binder = CalvitiaBinder()
    /**
     * Stored by init so stopForegroundWork can stop location services later; it stays null if init
     * never ran.
     */
    private var privateApi: CalvitiaPrivateApi? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Expected to be called by a bound client through CalvitiaBinder after start(), since
     * startForeground only happens here.
     */
    fun init(
        context: Context,
        privateApi: CalvitiaPrivateApi,
        foregroundServiceDetails: CalvitiaForegroundServiceDetails,
        callback: CoreApi.LocationServicesCallback
    ) {
        this.privateApi = privateApi
        val notification = createForegroundNotification(context, foregroundServiceDetails)
        try {
            startForeground(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            // A failure of startForeground is reported to the callback, but setup still goes on,
            // so location services still start.
            ErrorHelper.getError(e)
            callback.onFailure(SdkError(9020))
        }
        // start location services
        if (executorService != null && executorService!!.isShutdown) {
            executorService = Executors.newSingleThreadExecutor()
        } else if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor()
        }
        executorService?.execute {
            privateApi.startLocationServices(context, callback)
        }

        // Callbacks and the old thread are dropped before a new HandlerThread is made, so a
        // repeated init leaves only one mainRunnable chain.
        handler?.removeCallbacks(mainRunnable)
        handlerThread?.quit()
        handlerThread = HandlerThread("handlerThreadWakeService")
        handlerThread?.start()
        handler = Handler(handlerThread!!.looper)
        // Periodically post to the handler thread
        scheduler().scheduleWithFixedDelay(
            Runnable {
                handler?.post(Runnable {
                })
            },
            TASK_INTERVAL_MS,
            TASK_INTERVAL_MS,
            TimeUnit.MILLISECONDS
        )
        // The initial delay of 0 writes the timestamp at once, then again every
        // LAST_ACTIVE_INTERVAL_MS until the scheduler is shut down.
        scheduler().scheduleWithFixedDelay(
            Runnable {
                Companion.getSharedPreferences(this@CalvitiaForegroundWakeService)
                    .edit {
                        putLong(
                            "LastActiveTimestampMs",
                            System.currentTimeMillis()
                        )
                    }
            },
            0,
            CalvitiaAutoWakeWorker.LAST_ACTIVE_INTERVAL_MS,
            TimeUnit.MILLISECONDS
        )

        // Starts the mainRunnable chain on the new handler thread.
        handler?.post(mainRunnable)

        // Registered as not exported, so only broadcasts from this app reach it;
        // alarmPendingIntent sets the package to match.
        ContextCompat.registerReceiver(
            this, receiver,
            IntentFilter("com.calvitia.positioning.ACTION_ALARM"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Any lock from an earlier init is released before a new one is made, so repeated init
        // calls do not stack held locks.
        if (wakeLock?.isHeld == true) wakeLock?.release()
        wakeLock =
            (getSystemService(POWER_SERVICE) as PowerManager).run {
                newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "CalvitiaForegroundWakeService::WakeLock"
                ).apply {
                    acquire()
                }
            }
    }

    /**
     * Re-posts itself every HANDLER_DELAY_MS (10,000 ms) and does nothing else, so the handler
     * thread gets a message every ten seconds until removeCallbacks runs.
     */
    private val mainRunnable: Runnable = object : Runnable {
        override fun run() {
            handler?.postDelayed(this, HANDLER_DELAY_MS)
        }
    }

    companion object {
        /**
         * With this value, an alarm set at time T fires at T + 600,000 ms.
         */
        private val ALARM_INTERVAL_MS = TimeUnit.MINUTES.toMillis(10)
        private val TASK_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10)

        private val HANDLER_DELAY_MS = TimeUnit.SECONDS.toMillis(10)

        private const val ACTION_STOP_SERVICE = "stopService"
        private const val NOTIFICATION_ID = 148165

        private const val NOTIFICATION_CHANNEL_ID = "foreground"


        fun start(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and newer the platform expects startForeground soon after this call,
                // and here that happens only when a client calls init.
                context.startForegroundService(
                    Intent(
                        context,
                        CalvitiaForegroundWakeService::class.java
                    )
                )
            } else {
                context.startService(Intent(context, CalvitiaForegroundWakeService::class.java))
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, CalvitiaForegroundWakeService::class.java))
        }

        /**
         * Reads the same preferences file the scheduled writer in init uses, and returns 0 if no
         * timestamp was ever written.
         */
        fun lastActiveTimestampMs(context: Context): Long {
            val prefs = context.getSharedPreferences(
            "CalvitiaForegroundServicePref",
                Context.MODE_PRIVATE
            )
            return prefs.getLong("LastActiveTimestampMs", 0)
        }

        private fun getSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("CalvitiaForegroundServicePref", Context.MODE_PRIVATE)
    }

    /**
     * Uses the same request code 0 and action on every call, so with FLAG_UPDATE_CURRENT the
     * intent made in stopForegroundWork matches the one given to set, which lets cancel remove it.
     */
    private fun alarmPendingIntent(): PendingIntent {
        val alarmIntent = Intent("com.calvitia.positioning.ACTION_ALARM").apply {
            setPackage(packageName)
        }
        return PendingIntent.getBroadcast(
            this, 0, alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }


    /**
     * Sets a single wakeup alarm. The receiver calls this again on each delivery, so once started
     * the alarm fires every ten minutes until stopForegroundWork cancels it. init does not start
     * this chain.
     */
    fun scheduleAlarm() {
        val alarmMgr: AlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager

        alarmMgr.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + ALARM_INTERVAL_MS,
            alarmPendingIntent()
        )
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null context skips the reschedule, which ends the alarm chain.
            if (context != null) {
                when (intent?.action) {
                    "com.calvitia.positioning.ACTION_ALARM" -> {
                        scheduleAlarm()
                    }
                }
            }

        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Kill service on intent == null
        if (intent == null) {
            // A null intent comes when the system restarts this sticky service, and that kills the
            // whole process instead of going on.
            exitProcess(0)
        }
        // The notification's stop button sends this action, which cleans up and then ends the
        // process.
        if (intent.action == ACTION_STOP_SERVICE) {
            stopForegroundWork()
            exitProcess(0)
        }
        return START_STICKY
    }

    /**
     * Can run more than once, since onTaskRemoved calls it and then stopSelf leads to onDestroy,
     * so each step copes with state that is already gone.
     */
    private fun stopForegroundWork() {
        // Cancel Work that serves as a backup for restarting the foreground service
        CalvitiaAutoWakeWorker.cancel(applicationContext)

        // Cancel foreground service notification

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)

        privateApi?.stopLocationServices(null)

        // unregisterReceiver throws if the receiver is not registered, for example when init never
        // ran or on a second cleanup pass.
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            // ignore
        }

        (getSystemService(ALARM_SERVICE) as AlarmManager).cancel(
            alarmPendingIntent()
        )
        handler?.removeCallbacks(mainRunnable)
        handlerThread?.quit()
        wakeLock?.release()
        // Clearing the field makes a later call skip release, since release is called on an unheld
        // lock.
        wakeLock = null

        // Shutting down stops both the heartbeat and the timestamp tasks. Setting the field to
        // null makes scheduler() build a new pool next time.
        scheduledExecutor?.shutdown()
        scheduledExecutor = null

        executorService?.shutdown()
        executorService = null
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        stopForegroundWork()
        stopSelf()
    }

    override fun onDestroy() {
        stopForegroundWork()
        super.onDestroy()
    }

    /** Create a notification for foreground service */
    private fun createForegroundNotification(
        context: Context,
        foregroundServiceDetails: CalvitiaForegroundServiceDetails
    ): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channelTitle =
                context.getString(R.string.channel_name_forground_service)
            // IMPORTANCE_LOW shows the ongoing notification without sound. Creating a channel that
            // already exists is allowed, so repeated init calls are fine.
            val notificationChannel =
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelTitle,
                    NotificationManager.IMPORTANCE_LOW
                )
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setShowWhen(false)

        // An empty activity class name, or any failure to load the named class, falls back to the
        // package's launch intent, which may itself be null.
        val launchIntent = try {
            if (foregroundServiceDetails.activityClassName.isEmpty()) {
                packageManager.getLaunchIntentForPackage(packageName)
            } else {
                val clientActivityClass: Class<*> =
                    Class.forName(foregroundServiceDetails.activityClassName)
                Intent(this, clientActivityClass)
            }
        } catch (e: Exception) {
            ErrorHelper.getError(e)
            packageManager.getLaunchIntentForPackage(packageName)
        }

        // With no launch intent the notification gets no tap action.
        if (launchIntent != null) {
            launchIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(
                    this,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            builder.setContentIntent(pendingIntent)
        }
        // If the resource fails to load, no small icon is set at all.
        val icon = try {
            IconCompat.createWithResource(context, foregroundServiceDetails.smallIcon)
        } catch (e: Exception) {
            ErrorHelper.getError(e)
            null
        }

        // Title and text fall back to this library's own strings when the resource IDs supplied by
        // the client cannot be resolved.
        val contentTitle: String = try {
            context.getString(foregroundServiceDetails.contentTitle)
        } catch (e: Exception) {
            ErrorHelper.getError(e)
            getString(R.string.foreground_service_notification_title)
        }

        val contentText: String = try {
            context.getString(foregroundServiceDetails.contentText)
        } catch (e: Exception) {
            ErrorHelper.getError(e)
            getString(R.string.foreground_service_notification_content)
        }

        if (icon != null) {
            builder.setSmallIcon(icon)
        }
        builder.setContentTitle(contentTitle)
        builder.setContentText(contentText)

        // Add a stopService button to the notification
        val stopServiceIntent = Intent(this, CalvitiaForegroundWakeService::class.java)
        stopServiceIntent.action = ACTION_STOP_SERVICE
        val stopServicePendingIntent: PendingIntent =
            PendingIntent.getService(
                this,
                0,
                stopServiceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val stopService =
            NotificationCompat.Action.Builder(
                IconCompat.createWithResource(
                    context,
                    android.R.drawable.ic_media_pause
                ),
                context.getString(R.string.stop),
                stopServicePendingIntent
            )
                .build()
        builder.addAction(stopService)
        return builder.build()
    }

    inner class CalvitiaBinder : Binder() {
        /**
         * Gives bound clients the service instance so they can call init and scheduleAlarm
         * directly.
         */
        fun getForegroundService(): CalvitiaForegroundWakeService = this@CalvitiaForegroundWakeService
    }

    /**
     * A pool of one thread runs the scheduled tasks one after another. The pool is rebuilt if it
     * was never made or has been shut down.
     */
    private fun scheduler(): ScheduledExecutorService {
        if (scheduledExecutor != null) {
            if (scheduledExecutor?.isShutdown == true) {
                scheduledExecutor = Executors.newScheduledThreadPool(1)
            }
        } else {
            scheduledExecutor = Executors.newScheduledThreadPool(1)
        }
        return scheduledExecutor!!
    }

    fun onPause() {}

    fun onResume() {}
}
