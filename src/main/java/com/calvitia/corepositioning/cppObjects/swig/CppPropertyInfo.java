/*
 * Wraps a native property description and its nested map-style record with the same pattern: a
 * long pointer plus an ownership flag, getters that forward to static JNI bridge methods, and a
 * delete that releases the native side only when owned. Getters returning objects hand back owning
 * wrappers, or null for a 0 pointer, so the caller is responsible for releasing those.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppPropertyInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppPropertyInfo(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppPropertyInfo obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so a delete call and a finalize call cannot both see the flag still set; for
     * example an owned wrapper releases once, then a second call finds pointer 0 and returns.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CppPropertyInfo(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.CppPropertyInfo_getPropertyId(swigCPtr, this);
    }

    public String getShortName() {
        return CalvitiaCpp_WrapperJNI.CppPropertyInfo_getShortName(swigCPtr, this);
    }

    public String getLongName() {
        return CalvitiaCpp_WrapperJNI.CppPropertyInfo_getLongName(swigCPtr, this);
    }

    public int getPropertyDataMaxVersion() {
        return CalvitiaCpp_WrapperJNI.CppPropertyInfo_getPropertyDataMaxVersion(swigCPtr, this);
    }

    public BuildingInfoMap getBuildingInfoMap() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppPropertyInfo_getBuildingInfoMap(swigCPtr, this);
        return (cPtr == 0) ? null : new BuildingInfoMap(cPtr, true);
    }

    public CppPropertyInfo.CppMapStyle getMapTiles() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppPropertyInfo_getMapTiles(swigCPtr, this);
        return (cPtr == 0) ? null : new CppPropertyInfo.CppMapStyle(cPtr, true);
    }

    /**
     * Nested wrapper for a native map-style object; getMapTiles creates it as owner of the pointer
     * it receives.
     */
    public static class CppMapStyle {
        private transient long swigCPtr;
        protected transient boolean swigCMemOwn;

        protected CppMapStyle(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        protected static long getCPtr(CppMapStyle obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        @SuppressWarnings("deprecation")
        protected void finalize() {
            delete();
        }

        /**
         * Same release rule as the outer class: the flag is cleared before the native delete call,
         * so a later call cannot release twice.
         */
        public synchronized void delete() {
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    swigCMemOwn = false;
                    CalvitiaCpp_WrapperJNI.delete_CppPropertyInfo_CppMapStyle(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        public String getFilerId() {
            return CalvitiaCpp_WrapperJNI.CppPropertyInfo_CppMapStyle_getFilerId(swigCPtr, this);
        }
    }
}
