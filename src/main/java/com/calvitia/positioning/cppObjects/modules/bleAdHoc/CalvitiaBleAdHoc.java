package com.calvitia.positioning.cppObjects.modules.bleAdHoc;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.ParcelUuid;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.BleAdHocCallback;
import com.calvitia.corepositioning.cppObjects.swig.BleAdHocProp;
import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.cppObjects.models.bleAdhoc.BleAdHocData;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Module for BLE AH models collection
 */
public class CalvitiaBleAdHoc implements BleAdHocCallback {


    /**
     * Accepted length for "long" service data.
     */
    private final int longDataLength = 20;
    /**
     * Accepted length for "short" service data.
     */
    private final int shortDataLength = 10;
    /**
     * Service ID as string
     */
    private final String serviceUuidString = "CDB7950D-73F1-4D4D-8E47-C090502DBD63";
    /**
     * Code for access fine location request
     */
    private final int locationRequestCode = 1365;
    /**
     * Code for access coarse location request
     */
    private final int coarseLocationRequestCode = 1364;
    /**
     * TX mode for BLE. see {@link AdvertiseSettings.Builder#setAdvertiseMode(int)}
     */
    public static int bleTxMode = AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY;

    /**
     * TX power for BLE. see {@link AdvertiseSettings.Builder#setTxPowerLevel(int)}
     */
    public static int bleTxPower;
    /**
     * BLE service ID
     */
    private ParcelUuid serviceUuid = new ParcelUuid(UUID.fromString(serviceUuidString));


    /**
     * Callback for advertise operation
     */
    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        // Empty on purpose; a start outcome has no effect on this module.
        public final void onStartSuccess(AdvertiseSettings settingsInEffect) {

        }

        public final void onStartFailure(int errorCode) {
            Object[] args = new Object[1];
            args[0] = errorCode;
        }
    };

    /**
     * Callback for scan operation
     */
    private ScanCallback scanCallback = new ScanCallback() {
        /**
         * Main method to receive signals
         * @param callbackType Callback type flag for this scan result.
         * @param result A Bluetooth LE scan result.
         */
        public final void onScanResult(int callbackType, ScanResult result) {
            // Scan results with no device are skipped, because parseAdHocData reads the device
            // address.
            if (result != null && result.getDevice() != null) {
                BleAdHocData adHocData = parseAdHocData(result);
                if (adHocData != null) {
                    onBleAdHocDataReady(adHocData.getBleAdHocProp(), adHocData.getBleServiceData());
                }
            }
        }

        /**
         * Additional method to receive signals delivered in batches
         * @param results Collection of Bluetooth LE scan results.
         */
        public final void onBatchScanResults(List<ScanResult> results) {
            // Each result is handled on its own; a result with no device or unusable data does not
            // stop the rest.
            if (results != null) {
                for (int i = 0; i < results.size(); i++) {
                    ScanResult result = results.get(i);
                    if (result != null && result.getDevice() != null) {
                        BleAdHocData adHocData = parseAdHocData(result);
                        if (adHocData != null) {
                            onBleAdHocDataReady(adHocData.getBleAdHocProp(), adHocData.getBleServiceData());
                        }
                    }
                }
            }
        }

        public final void onScanFailed(int errorCode) {
            Object[] args = new Object[1];
            args[0] = errorCode;
        }
    };
    /**
     * Platform BLE adapter
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Platform BLE service for advertising
     */
    private BluetoothLeAdvertiser advertiser;
    /**
     * Platform BLE service for scaning
     */
    private BluetoothLeScanner scanner;
    /**
     * Android context
     */
    private final Context context;
    /**
     * Private API handler to pass scaned data to core
     */
    final CalvitiaPrivateApi privateApi;
    /**
     * Async executor
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Flag for checking is advertiser ready for usage
     */
    private boolean canAdvertise;
    /**
     * Flag for checking is scaner ready for usage
     */
    private boolean canScan;

    /**
     * Constructor.
     *
     * @param context    Android context
     * @param privateApi Private API handler to pass scanned data back to core
     */
    public CalvitiaBleAdHoc(Context context, CalvitiaPrivateApi privateApi) {
        this.context = context;
        this.privateApi = privateApi;

        // Null on a device without Bluetooth; the update methods then keep canAdvertise and
        // canScan false.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        updateAdvertiserState();
        updateScannerState();
    }

    @Override
    public void startAdvertisingBleAdHoc(byte[] serviceData) {
        // Checked again on every call, because Bluetooth can be turned off or on after
        // construction.
        updateAdvertiserState();
        if (!canAdvertise) {
            return;
        }

        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(bleTxMode)
                .setTxPowerLevel(bleTxPower)
                .setConnectable(false)
                .build();

        AdvertiseData data = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(true)
                .addServiceData(serviceUuid, serviceData)
                .build();

        // Without BLUETOOTH_ADVERTISE the call returns silently, and advertiseCallback is not
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        advertiser.startAdvertising(settings, data, advertiseCallback);
    }

    @Override
    public void stopAdvertisingBleAdHoc() {
        updateAdvertiserState();
        if (!canAdvertise) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        advertiser.stopAdvertising(advertiseCallback);
    }

    @Override
    public void startListeningBleAdHoc() {
        // Checked again on every call, because Bluetooth can be turned off or on after
        // construction.
        updateScannerState();
        if (!canScan) {
            return;
        }

        // provider states are queried but not used
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // This cast needs context to be an Activity whenever a location permission is missing.
            // The request only shows a prompt, and scanning starts below whatever the answer is.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
        }
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, coarseLocationRequestCode);
        }

        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // With a null filter list every nearby advertisement is delivered, and parseAdHocData
        // drops anything that lacks service data of a valid length.
        scanner.startScan(null, settings, scanCallback);
    }

    @Override
    public void stopListeningBleAdHoc() {
        updateScannerState();
        if (!canScan) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        scanner.stopScan(scanCallback);
    }

    @Override
    public void onBleAdHocDataReady(BleAdHocProp bleAdHocProp, byte[] rawData) {
        // The single-thread executor hands data to the core in arrival order and off the scan
        // callback thread. Any exception from the core is discarded, so the next result is still
        // delivered.
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    privateApi.onBleAdHocDataReady(bleAdHocProp, rawData);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Builds AH data from the first service data entry of a scan result,
     * or returns null if there is none or its length is not 20 or 10 bytes.
     **/
    static BleAdHocData parseAdHocData(ScanResult result) {
        // Returns null when there is no scan record, no service data map, or the map is empty.
        if (result.getScanRecord() != null && result.getScanRecord().getServiceData() != null && result.getScanRecord().getServiceData().size() != 0) {
            // Only the first service data value is examined, whatever its UUID.
            byte[] rawData = (byte[]) result.getScanRecord().getServiceData().values().toArray()[0];

            // These are the same values as longDataLength and shortDataLength; any other length, 0
            // included, is rejected.
            if (rawData.length == 20 || rawData.length == 10) {
                BleAdHocProp bleAdHocProp = new BleAdHocProp();
                bleAdHocProp.setBssid(result.getDevice().getAddress());
                // The platform gives Integer.MIN_VALUE when the advertisement has no TX power
                // field.
                bleAdHocProp.setTxPower(result.getScanRecord().getTxPowerLevel());
                bleAdHocProp.setRxPower(result.getRssi());
                return new BleAdHocData(bleAdHocProp, rawData);
            }
        }

        return null;
    }

    /**
     * Updates advertise mode capability
     */
    private void updateAdvertiserState() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // Fetched again each time, because the adapter can return a different advertiser, or
            // null, after Bluetooth state changes.
            advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            canAdvertise = advertiser != null;
        } else {
            canAdvertise = false;
        }
    }

    /**
     * Updates scaning  mode capability
     */
    private void updateScannerState() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // Fetched again each time, because the adapter can return a different scanner, or
            // null, after Bluetooth state changes.
            scanner = bluetoothAdapter.getBluetoothLeScanner();
            canScan = scanner != null;
        } else {
            canScan = false;
        }
    }
}
