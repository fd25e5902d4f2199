/*
 * Answer to a zone change request. Java code creates it empty and fills it through the two
 * setters, each passing a Zone's handle together with the Zone itself.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class ZoneChangeConfirmationResponse {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ZoneChangeConfirmationResponse(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(ZoneChangeConfirmationResponse obj) {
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
                CalvitiaCpp_WrapperJNI.delete_ZoneChangeConfirmationResponse(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public ZoneChangeConfirmationResponse() {
        this(CalvitiaCpp_WrapperJNI.new_ZoneChangeConfirmationResponse(), true);
    }

    public void setConfirmed_zone(Zone zone) {
        // Zone.getCPtr turns a null zone into handle 0 instead of throwing, so a null argument is
        // forwarded as a zero handle.
        CalvitiaCpp_WrapperJNI.ZoneChangeConfirmationResponse_setConfirmed_zone(swigCPtr, this, Zone.getCPtr(zone), zone);
    }

    public void setTimer_elapsed_zone(Zone zone) {
        // Same handling as setConfirmed_zone: null is forwarded as handle 0.
        CalvitiaCpp_WrapperJNI.ZoneChangeConfirmationResponse_setTimer_elapsed_zone(swigCPtr, this, Zone.getCPtr(zone), zone);
    }
}
