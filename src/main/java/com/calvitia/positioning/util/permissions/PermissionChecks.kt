/*
 * Runs the runtime permission steps for location, notifications and Bluetooth for one activity.
 * Once location is granted, it starts location updates and turns each fix into a city name and a
 * longer place name by reverse geocoding. Each process*Checks method either reports the grant at
 * once or shows a PermissionsFragmentDialog on the main thread, with this object set as its
 * listener and permission caller. startPermissionFlow chains the steps: when location is already
 * held, it asks for notifications first and then Bluetooth. Each grant handled here is recorded in
 * the core analytics, and the GPS state is passed to the optional onGpsEnabled consumer.
 */
package com.calvitia.positioning.util.permissions

import android.Manifest
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import com.calvitia.corepositioning.cppObjects.swig.PermissionCheckType
import com.calvitia.positioning.CoreApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.function.Consumer

/**
 * The activity is used for the permission checks, for hosting the dialogs and for the
 * location-settings resolution. The listener and the consumer are optional and are skipped when
 * null.
 */
internal class PermissionChecks(
    private val coreApi: CoreApi,
    private val activity: AppCompatActivity,
    private val locationListener: LocationPermissionListener?,
    private val onGpsEnabled: Consumer<Boolean>?,
) :
    PermissionsFragmentDialog.Listener, PermissionsFragmentDialog.PermissionCaller {
    private var appContext: Context = activity.applicationContext
    private var locationManager: LocationManager? =
        appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // A single listener instance, so a repeated registration replaces the earlier one.
    private val locationUpdateListener = LocationListener { location ->
        startReverseGeocoding(this, location)
    }

    /**
     * Set from a worker thread by fillLocationNames after a location update. Stays null until the
     * first lookup succeeds, and keeps its old value when a later lookup fails or finds nothing.
     */
    var cityName: String? = null
        private set
    var locationLongName: String? = null
        private set

    /**
     * Only fine location is checked, so a user who granted coarse location alone gets false.
     */
    fun hasLocationPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun processLocationPermissionChecks() {
        if (hasLocationPermissions()) {
            onLocationPermissionsGranted()
        } else {
            // The dialog is shown on the main dispatcher, so this method can be called from any
            // thread. The tag suffix keeps the three dialog kinds apart in the fragment manager.
            CoroutineScope(Dispatchers.Main).launch {
                PermissionsFragmentDialog.newInstance(PermissionsFragmentDialog.LOCATION).also {
                    it.show(activity.supportFragmentManager, PermissionsFragmentDialog.Companion::class.java.simpleName + "_Location")
                    it.setListener(this@PermissionChecks)
                    it.setPermissionCaller(this@PermissionChecks)
                }
            }
        }
    }

    fun hasBluetoothPermissions(): Boolean {
        // Before Android 12 (API 31), scan and advertise are not runtime permissions, so the check
        // passes. From Android 12 on, both must be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true

        val scanGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED

        val advGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED

        return scanGranted && advGranted
    }

    fun processBluetoothPermissionChecks() {
        if (hasBluetoothPermissions()) {
            onBluetoothPermissionsGranted()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                PermissionsFragmentDialog.newInstance(PermissionsFragmentDialog.BLUETOOTH).also {
                    it.show(activity.supportFragmentManager, PermissionsFragmentDialog.Companion::class.java.simpleName + "_Bluetooth")
                    it.setListener(this@PermissionChecks)
                    it.setPermissionCaller(this@PermissionChecks)
                }
            }
        }
    }

    fun hasNotificationPermission(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33), so older
        // versions always count as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED)
        } else {
            true
        }
    }

    fun processNotificationPermissionChecks() {
        if (hasNotificationPermission()) {
            onNotificationPermissionsGranted()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                PermissionsFragmentDialog.newInstance(PermissionsFragmentDialog.NOTIFICATION).also {
                    it.show(activity.supportFragmentManager, PermissionsFragmentDialog.Companion::class.java.simpleName + "_Notification")
                    it.setListener(this@PermissionChecks)
                    it.setPermissionCaller(this@PermissionChecks)
                }
            }
        }
    }

    override fun onLocationPermissionsGranted() {
        val gpsEnabled = locationManager != null && locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (gpsEnabled) {
            if (onGpsEnabled != null) {
                onGpsEnabled.accept(true)
            }
        } else {
            // With GPS off, the settings client is asked whether a high-accuracy request with a
            // 10-second interval can be met. The answer goes to handleSettingsResult, which may
            // open the system prompt to turn location on.
            val consumer = onGpsEnabled
            val request =
                LocationRequest.Builder(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    10000,
                ).setWaitForAccurateLocation(false)
                    .setMinUpdateIntervalMillis(-1)
                    .setMaxUpdateDelayMillis(100000)
                    .build()
            val builder = LocationSettingsRequest.Builder().addLocationRequest(request)
            val result = LocationServices.getSettingsClient(appContext).checkLocationSettings(builder.build())
            result.addOnCompleteListener { task ->
                handleSettingsResult(consumer, this, task)
            }
        }

        // This part runs whatever the settings check returns, and updates are registered only if a
        // provider is already on at this moment. A provider the user turns on later is not picked
        // up by this call.
        locationManager?.let {
            if (it.isProviderEnabled(LocationManager.GPS_PROVIDER) || it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                val fineLocationMissing =
                    ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                val coarseLocationMissing =
                    ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED

                // Both fine and coarse location must be granted, or no updates are registered. The
                // listener call and the analytics entry below still run in that case.
                if (fineLocationMissing || coarseLocationMissing) return@let

                var locationProvider = ""

                // The network provider is chosen over GPS when both are on. For example, with GPS
                // on and network off, GPS is chosen.
                if (it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationProvider = LocationManager.NETWORK_PROVIDER
                } else if (it.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationProvider = LocationManager.GPS_PROVIDER
                }

                if (locationProvider.isNotEmpty()) {
                    // A zero interval and a zero distance ask for every update the provider
                    // delivers. Because the same listener instance is reused, calling this again
                    // replaces the earlier registration. Each update starts a reverse geocode on a
                    // new thread.
                    it.requestLocationUpdates(
                        locationProvider,
                        0L,
                        0f,
                        locationUpdateListener,
                    )
                }
            }
        }

        // Runs whether or not GPS was on and whether or not updates were registered.
        locationListener?.onLocationPermissionsGranted()
        coreApi.analytics().addPermissionCheckStatus(PermissionCheckType.kLocation, true)
    }

    override fun onBluetoothPermissionsGranted() {
        coreApi.analytics().addPermissionCheckStatus(PermissionCheckType.kBluetooth, true)
    }

    override fun onNotificationPermissionsGranted() {
        coreApi.analytics().addPermissionCheckStatus(PermissionCheckType.kNotifications, true)
    }

    /**
     * The callback gets true only when location is already held; otherwise this method never calls
     * it. The location dialog is shown only if autoRequestLocationPermissions is set. Bluetooth is
     * asked for here only when notifications are already granted and enableBluetoothPermission is
     * true.
     */
    fun startPermissionFlow(
        enableBluetoothPermission: Boolean,
        autoRequestLocationPermissions: Boolean,
        callback: Consumer<Any>,
    ) {
        if (hasLocationPermissions()) {
            callback.accept(true)

            if (!hasNotificationPermission()) {
                processNotificationPermissionChecks()
            } else if (enableBluetoothPermission && !hasBluetoothPermissions()) {
                processBluetoothPermissionChecks()
            }
        } else {
            // Auto triggering location permission
            if (autoRequestLocationPermissions) processLocationPermissionChecks()
        }
    }

    /**
     * Shows the notification dialog if that permission is still missing; otherwise it moves
     * straight on to Bluetooth. processBluetoothPermissionChecks checks again and reports a grant
     * at once when Bluetooth is already held.
     */
    override fun onCallNotificationPermission() {
        if (!hasNotificationPermission()) {
            processNotificationPermissionChecks()
        } else {
            onCallBluetoothPermission()
        }
    }

    override fun onCallBluetoothPermission() {
        processBluetoothPermissionChecks()
    }

    companion object {
        /**
         * getResult rethrows a failed settings check as ApiException. On RESOLUTION_REQUIRED, the
         * system prompt is started against the activity, but the consumer is still told false
         * right away. The user's choice is delivered to the activity's result handling, not to
         * this method. Any other failure code just gives false.
         */
        private fun handleSettingsResult(
            consumer: Consumer<Boolean>?,
            checks: PermissionChecks,
            task: Task<LocationSettingsResponse?>,
        ) {
            try {
                task.getResult(ApiException::class.java)
                consumer?.accept(true)
            } catch (e: ApiException) {
                if (e.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        val resolvable = e as ResolvableApiException
                        resolvable.startResolutionForResult(
                            checks.activity,
                            104,
                        )
                    } catch (ex: IntentSender.SendIntentException) {
                    } catch (ex: ClassCastException) {
                    }
                }
                consumer?.accept(false)
            }
        }

        private fun fillLocationNames(
            geocoder: Geocoder,
            loc: Location,
            checks: PermissionChecks,
        ) {
            try {
                // Asks for at most one address, and this overload of getFromLocation blocks, which
                // is why it runs on the executor thread. An IOException or an empty result leaves
                // both names unchanged.
                val addresses = geocoder.getFromLocation(loc.latitude, loc.longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    checks.cityName = addresses[0].locality
                    // Built as locality, admin area and country, for example "Lyon, Rhône,
                    // France". A null part is written as the text null.
                    checks.locationLongName = addresses[0].locality + ", " + addresses[0].adminArea + ", " + addresses[0].countryName
                }
            } catch (e: IOException) {
            }
        }

        private fun startReverseGeocoding(
            checks: PermissionChecks,
            loc: Location,
        ) {
            // Each fix gets its own single-thread executor. Calling shutdown right after execute
            // still lets the queued lookup run, and then the thread ends, so nothing has to be
            // released later.
            val geocoder = Geocoder(checks.activity.applicationContext, Locale.getDefault())

            val executor = Executors.newSingleThreadExecutor()
            executor.execute { fillLocationNames(geocoder, loc, checks) }
            executor.shutdown()
        }
    }

    /**
     * Called at the end of onLocationPermissionsGranted, after any location updates have been set
     * up, so the host can continue its own flow.
     */
    interface LocationPermissionListener {
        fun onLocationPermissionsGranted()
    }
}
