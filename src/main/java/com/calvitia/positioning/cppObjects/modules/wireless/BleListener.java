/*
 * Runs an unfiltered, low-latency Bluetooth LE scan and turns each advertisement into a BleData
 * entry for a DataListener. Scan callbacks, single or batched, only post work to a dedicated
 * HandlerThread, where toBleData parses the results and they are delivered as a BleDataVector.
 * startListening and stopListening are synchronized on this object and pass any platform exception
 * to ErrorHelper.getError. When there is no adapter or LE scanner, every scan call is skipped.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.calvitia.corepositioning.cppObjects.swig.BleData;
import com.calvitia.corepositioning.cppObjects.swig.BleDataVector;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.util.Arrays;
import java.util.List;

public class BleListener {

  private final BluetoothLeScanner scanner;
  private final BluetoothAdapter bluetoothAdapter;
  final DataListener dataListener;
  /**
   * Backed by the thread started in the constructor; all parsing and delivery to dataListener run
   * on it, in posting order.
   */
  final Handler handler;

  public BleListener(Context context, DataListener dataListener) {
    HandlerThread handlerThread = new HandlerThread("BleListener");
    handlerThread.start();
    Looper looper = handlerThread.getLooper();
    handler = new Handler(looper);
    BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    bluetoothAdapter = bm.getAdapter();
    scanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
    this.dataListener = dataListener;
  }

  /**
   * Stops the LE scan and cancels any classic discovery; a failure in either is caught rather than
   * thrown.
   */
  public void onDestroy() {
    try {
      if (scanner != null) scanner.stopScan(scanCallback);
      if (bluetoothAdapter != null) bluetoothAdapter.cancelDiscovery();
    } catch (Exception e) {
      ErrorHelper.getError(e);
    }
  }

  synchronized public void startListening() {
    ScanSettings scanSettings = new ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build();
    try {
      // A null filter list reports every advertiser in range.
      if (scanner != null) scanner.startScan(null, scanSettings, scanCallback);
    } catch (Exception e) {
      ErrorHelper.getError(e);
    }
  }

  synchronized public void stopListening() {
    try {
      if (scanner != null) scanner.stopScan(scanCallback);
    } catch (Exception e) {
      ErrorHelper.getError(e);
    }
  }

  private final ScanCallback scanCallback =
      new ScanCallback() {
        @Override
        public final void onScanResult(int callbackType, ScanResult result) {
          // Each single result becomes a one-element vector, built on the handler thread rather
          // than the scan callback thread.
          handler.post(() -> {
              BleDataVector bleDataVector = new BleDataVector();
              bleDataVector.add(toBleData(result));

              if (dataListener != null) {
                dataListener.addBleData(bleDataVector);
              }
          });
        }

        @Override
        public final void onScanFailed(int errorCode) {
          super.onScanFailed(errorCode);
        }

        @Override
        public final void onBatchScanResults(List<ScanResult> results) {
          // An empty batch returns before anything is posted.
          if (results.size() == 0) {
            return;
          }

          handler.post(() -> {
                  BleDataVector bleDataVector = new BleDataVector();
                  for (ScanResult result : results) {
                    bleDataVector.add(toBleData(result));
                  }
                  if (bleDataVector.size() > 0 &&  dataListener != null) {
                    dataListener.addBleData(bleDataVector);
                  }
          });
        }
      };

  /**
   * Uses the device address in lower case and the RSSI. Manufacturer data entries are tried in
   * order, and the first of at least 23 bytes supplies a 32-character hex id from bytes 2 to 17.
   * Bytes 18 to 19 and 20 to 21 each give an unsigned big-endian number from 0 to 65535; bytes
   * 0x01 0x02 become "0102", parsed as 258. With no record, no data or no long enough entry, the
   * id is empty and both numbers are -1.
   */
  static BleData toBleData(ScanResult result) {
    ScanRecord record = result.getScanRecord();
    BluetoothDevice device = result.getDevice();
    String mac = "";
    if (device.getAddress() != null) {
      mac = device.getAddress().toLowerCase();
    }
    float rssi = (float) result.getRssi();
    SparseArray<byte[]> sa = null;

    if (record != null) {
      sa = record.getManufacturerSpecificData();
    }
    if (sa == null) {
      return new BleData(mac, "", rssi, "", -1, -1);
    }
    for (int i = 0; i < sa.size(); i++) {
      byte[] sample = sa.valueAt(i);
      if (sample == null || sample.length < 23) {
        continue;
      }
      String uuid = toHex(Arrays.copyOfRange(sample, 2, 18));
      int major = Integer.parseInt(toHex(Arrays.copyOfRange(sample, 18, 20)), 16);
      int minor = Integer.parseInt(toHex(Arrays.copyOfRange(sample, 20, 22)), 16);
      return new BleData(mac, "", rssi, uuid, major, minor);
    }
    return new BleData(mac, "", rssi, "", -1, -1);
  }

  private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

  /**
   * Writes two uppercase hex digits per byte, high nibble first. Masking with 0xFF turns a
   * negative byte such as -81 into 175, which maps to "AF".
   */
  private static String toHex(byte[] bytes) {
    char[] hexChars = new char[bytes.length * 2];
    for (int j = 0; j < bytes.length; j++) {
      int v = bytes[j] & 0xFF;
      hexChars[j * 2] = hexArray[v >>> 4];
      hexChars[j * 2 + 1] = hexArray[v & 0x0F];
    }
    return new String(hexChars);
  }

  interface DataListener {
    void addBleData(BleDataVector bleDataVector);
  }

  public interface StatusListener {
    boolean isBleListening();
  }
}
