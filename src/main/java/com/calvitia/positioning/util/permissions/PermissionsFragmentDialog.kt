/*
 * Shows a non-cancelable dialog that asks for one of three runtime permission groups: location,
 * Bluetooth or notifications. The group is an int argument that newInstance stores and onCreate
 * reads. onCreateView sets the icon and texts, then reads a SharedPreferences flag that records an
 * earlier permanent denial; when that flag is set, the action button opens the app settings
 * instead of launching a request. Results come back through launchers created with the fragment.
 * They update the flag, tell the Listener on a grant, and tell the PermissionCaller to go on:
 * location leads to notification, and notification leads to Bluetooth. If setListener or
 * setPermissionCaller is never called, those callbacks are skipped without any error.
 */
package com.calvitia.positioning.util.permissions

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.calvitia.positioning.R
import com.calvitia.positioning.databinding.FragmentPermissionsBinding

class PermissionsFragmentDialog : DialogFragment() {
    companion object {
        /**
         * These are the values of the int argument, and onCreateView and onSkipClicked switch on
         * them. An unknown value matches no branch, so the views keep their layout defaults, the
         * action button does nothing and only skip works.
         */
        const val LOCATION = 0
        const val BLUETOOTH = 1
        const val NOTIFICATION = 2

        /**
         * This annotation is kept only in source and carries no checks, so at runtime it only
         * marks parameters that should hold one of the constants above.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class PermissionType

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param permissionType the permission type to request
         * @return A new instance of fragment PermissionsFragmentDialog.
         */
        @JvmStatic
        fun newInstance(
            @PermissionType permissionType: Int
        ): PermissionsFragmentDialog {
            val fragment = PermissionsFragmentDialog()
            val args = Bundle()
            // The key must match the one read in onCreate. Storing the type in the arguments
            // bundle lets it survive recreation of the fragment.
            args.putInt("arg_permission_type", permissionType)
            fragment.arguments = args
            return fragment
        }
    }

    private var listener: Listener? = null
    private var permissionCaller: PermissionCaller? = null
    /**
     * This stays 0, which is LOCATION, when no argument was set, because Bundle.getInt returns 0
     * for a missing key.
     */
    private var permissionType: Int = 0

    lateinit var binding: FragmentPermissionsBinding

    /**
     * Activity result launchers must be registered before the fragment is started. Creating them
     * as property initializers meets that rule.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { handleLocationResult(it) }

    private val bluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { handleBluetoothResult(it) }

    private val notificationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { handleNotificationResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog. It closes only through the action
        // and skip paths.
        isCancelable = false
        arguments?.let {
            permissionType = it.getInt("arg_permission_type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate layout with Data Binding
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_permissions, container, false
        )

        when (permissionType) {
            LOCATION -> {
                binding.ivPermissionType.setImageResource(R.drawable.ic_permission_location)
                binding.tvPermissionTitle.setText(R.string.permission_location_title)
                binding.tvPermissionDesc.setText(R.string.permission_location_desc)

                val prefs =
                    PreferenceManager.getDefaultSharedPreferences(context)
                // The flag is read once when the view is built, and the click lambda captures that
                // value. A later change to the flag takes effect only when the view is built
                // again.
                val isFullyDenied =
                    prefs.getBoolean("permission_location_fully_denied", false)

                if (!isFullyDenied) {
                    binding.btnAction.setText(R.string.permission_enable)
                } else {
                    binding.btnAction.setText(R.string.permission_go_to_settings)
                }

                binding.btnAction.setOnClickListener {
                    onLocationActionClick(isFullyDenied)
                }

            }

            BLUETOOTH -> {
                binding.ivPermissionType.setImageResource(R.drawable.ic_permission_bluetooth)
                binding.tvPermissionTitle.setText(R.string.permission_bluetooth_title)
                binding.tvPermissionDesc.setText(R.string.permission_bluetooth_desc)

                val prefs =
                    PreferenceManager.getDefaultSharedPreferences(context)
                val isFullyDenied =
                    prefs.getBoolean("permission_bluetooth_fully_denied", false)

                if (!isFullyDenied) {
                    binding.btnAction.setText(R.string.permission_allow)
                } else {
                    binding.btnAction.setText(R.string.permission_go_to_settings)
                }

                binding.btnAction.setOnClickListener {
                    onBluetoothActionClick(isFullyDenied)
                }
            }

            NOTIFICATION -> {
                binding.ivPermissionType.setImageResource(R.drawable.ic_permission_notified)
                binding.tvPermissionTitle.setText(R.string.permission_notified_title)
                binding.tvPermissionDesc.setText(R.string.permission_notified_desc)


                val prefs =
                    PreferenceManager.getDefaultSharedPreferences(context)
                val isFullyDenied =
                    prefs.getBoolean("permission_notification_fully_denied", false)

                if (!isFullyDenied) {
                    binding.btnAction.setText(R.string.permission_allow)
                } else {
                    binding.btnAction.setText(R.string.permission_go_to_settings)
                }

                binding.btnAction.setOnClickListener {
                    onNotificationActionClick(isFullyDenied)
                }

            }
        }


        // Skip requests nothing and only moves the chain along, as onSkipClicked shows.
        binding.tvSkip.setOnClickListener {
            onSkipClicked()
        }

        return binding.root
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setPermissionCaller(permissionCaller: PermissionCaller) {
        this.permissionCaller = permissionCaller
    }

    /**
     * Skipping location asks the caller for the notification step, and skipping notification asks
     * for Bluetooth. Skipping Bluetooth only dismisses, which ends the chain.
     */
    private fun onSkipClicked() {
        when (permissionType) {
            LOCATION -> {
                this.permissionCaller?.onCallNotificationPermission()
            }

            NOTIFICATION -> {
                this.permissionCaller?.onCallBluetoothPermission()
            }
        }
        dismiss()
    }

    // --- UTILITIES ---

    private fun openAppSettings() {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package-scheme Uri holding the app's own package name points the settings screen
            // at this app's details page.
            data = Uri.fromParts("package", activity!!.packageName, null)
            activity!!.startActivity(this)
        }
    }

    // --- PERMISSIONS ---

    //==================[INTERNAL] Location ====================

    private fun onLocationActionClick(isFullyDenied: Boolean) {
        if (isFullyDenied) {
            openAppSettings()
        } else {
            // Both permissions are asked for together so the user can pick precise or approximate
            // location. handleLocationResult counts either grant as success.
            val permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            locationLauncher.launch(permissions)
        }
    }


    private fun handleLocationResult(grantedLocation: Map<String, Boolean>) {
        // getOrDefault treats a permission missing from the map as denied. A fine or a coarse
        // grant clears the denied flag and notifies the listener.
        if (grantedLocation.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("permission_location_fully_denied", false).apply()

            listener?.onLocationPermissionsGranted()
        } else if (grantedLocation.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)
        ) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("permission_location_fully_denied", false).apply()

            listener?.onLocationPermissionsGranted()
        } else {
            // After a denial, a false rationale result is taken to mean the system will not show
            // the prompt again. The flag is then set, so the next dialog offers settings instead
            // of a request.
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity!!, Manifest.permission.ACCESS_FINE_LOCATION
            )

            if (!shouldShowRationale) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("permission_location_fully_denied", true).apply()
            }
        }

        // This runs whatever the outcome, so the chain moves on to notifications even when
        // location was refused.
        this.permissionCaller?.onCallNotificationPermission()
        dismiss()
    }

    //################# END[INTERNAL] Location ##################

    //==================[INTERNAL] Bluetooth ====================

    private fun onBluetoothActionClick(isFullyDenied: Boolean) {
        if (isFullyDenied) {
            openAppSettings()
        } else {
            // Bluetooth advertise and scan are runtime permissions from Android 12 (S) onward.
            // Below that, no request is made and a grant is reported at once. No PermissionCaller
            // call follows, because Bluetooth is the last step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val permissions = arrayOf(
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_SCAN
                )
                bluetoothLauncher.launch(permissions)
            } else {
                // Legacy devices
                listener?.onBluetoothPermissionsGranted()
                dismiss()
            }
        }
    }


    private fun handleBluetoothResult(grantedBluetooth: Map<String, Boolean>) {
        // allGranted ends true only when every entry is true. For example, {SCAN=true,
        // ADVERTISE=false} gives false. An empty result map leaves it true, so an empty result
        // counts as granted.
        var allGranted = true
        grantedBluetooth.forEach { (_, v) ->
            if (!allGranted || !v) allGranted = false
        }

        if (allGranted) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("permission_bluetooth_fully_denied", false).apply()

            listener?.onBluetoothPermissionsGranted()
        } else {
            // Whether the denied flag is set depends only on the rationale for BLUETOOTH_SCAN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!, Manifest.permission.BLUETOOTH_SCAN
                )

                if (!shouldShowRationale) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putBoolean("permission_bluetooth_fully_denied", true).apply()
                }
            }
        }

        // There is no PermissionCaller call here, so the chain ends after Bluetooth whether or not
        // it was granted.
        dismiss()
    }

    //################# END[INTERNAL] Bluetooth ##################

    //==================[INTERNAL] Notification ====================

    private fun onNotificationActionClick(isFullyDenied: Boolean) {
        if (isFullyDenied) {
            openAppSettings()
        } else {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU) onward.
            // On earlier versions the code reports a grant without asking and goes on to
            // Bluetooth.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                listener?.onNotificationPermissionsGranted()
                this.permissionCaller?.onCallBluetoothPermission()
                dismiss()
            }
        }
    }

    private fun handleNotificationResult(granted: Boolean) {
        if (granted) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("permission_notification_fully_denied", false).apply()

            listener?.onNotificationPermissionsGranted()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!, Manifest.permission.POST_NOTIFICATIONS
                )

                // This follows the same rule as location: a denial without a rationale marks the
                // permission as permanently denied, so the next action click opens settings.
                if (!shouldShowRationale) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putBoolean("permission_notification_fully_denied", true).apply()
                }
            }
        }

        // The chain goes on to Bluetooth whether notifications were granted or not.
        this.permissionCaller?.onCallBluetoothPermission()
        dismiss()
    }

    //################# END[INTERNAL] Notification ##################

    interface Listener {
        /**
         * Each method is called on a grant, or when the Android version needs no request. Nothing
         * is called on a denial.
         */
        fun onLocationPermissionsGranted()
        fun onBluetoothPermissionsGranted()
        fun onNotificationPermissionsGranted()
    }

    interface PermissionCaller {
        /**
         * These ask the host to show the next dialog in the chain. They are called after the
         * location and notification results whatever the outcome, and also from skip.
         */
        fun onCallBluetoothPermission()

        fun onCallNotificationPermission()
    }

    override fun getTheme(): Int {
        // The dialog's look comes from this style instead of the default dialog theme.
        return R.style.PermissionDialogTheme
    }
}
