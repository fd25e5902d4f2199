/*
 * Java handle to a wrapped Wi-Fi connection record that can only be written, through setters that
 * forward to CalvitiaCpp_WrapperJNI with the handle swigCPtr. The public constructor creates the
 * wrapped object and owns it. delete frees it once and zeroes the handle, and finalize calls
 * delete as a fallback.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class WifiConnectivityState {
    private transient long swigCPtr;
    /**
     * True only when this wrapper must free the wrapped object. It is cleared before the free, so
     * a second delete never frees twice.
     */
    protected transient boolean swigCMemOwn;

    protected WifiConnectivityState(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(WifiConnectivityState obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * synchronized so that an explicit delete and finalize on another thread cannot both pass the
     * checks. Afterwards swigCPtr is 0, and the setters pass 0 as the handle.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_WifiConnectivityState(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public WifiConnectivityState() {
        this(CalvitiaCpp_WrapperJNI.new_WifiConnectivityState(), true);
    }

    public void setConnected(boolean connected) {
        CalvitiaCpp_WrapperJNI.WifiConnectivityState_setConnected(swigCPtr, this, connected);
    }

    public void setBssid(String bssid) {
        CalvitiaCpp_WrapperJNI.WifiConnectivityState_setBssid(swigCPtr, this, bssid);
    }

    public void setSsid(String ssid) {
        CalvitiaCpp_WrapperJNI.WifiConnectivityState_setSsid(swigCPtr, this, ssid);
    }

    public void setRss(int rss) {
        CalvitiaCpp_WrapperJNI.WifiConnectivityState_setRss(swigCPtr, this, rss);
    }

    public void setFrequency(int frequency) {
        CalvitiaCpp_WrapperJNI.WifiConnectivityState_setFrequency(swigCPtr, this, frequency);
    }
}
