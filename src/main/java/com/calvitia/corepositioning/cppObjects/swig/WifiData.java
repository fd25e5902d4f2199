/*
 * Handle to one wrapped Wi-Fi scan result, built from its nine values in a single call; no value
 * can be read back from Java. Instances go into WifiDataVector, and freeing follows the same
 * delete/finalize pattern as the other wrappers.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class WifiData {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    /**
     * With cMemoryOwn false the wrapper never frees its object; WifiDataVector.get builds such
     * views.
     */
    protected WifiData(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(WifiData obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_WifiData(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public WifiData(String bssid, String ssid, int level, float distance, int count, int frequency, int centerFreq0, int centerFreq1, int channelWidth) {
        this(CalvitiaCpp_WrapperJNI.new_WifiData(bssid, ssid, level, distance, count, frequency, centerFreq0, centerFreq1, channelWidth), true);
    }
}
