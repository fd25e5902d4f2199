/*
 * Manages per-building map packages through the wrapper class. A PackageType and building id
 * select a package, which comes back as a new owning CppDataPackage or null. A package can be
 * built in Java and passed to updatePackage. Enum arguments cross the boundary as their int codes,
 * and returned ints are decoded through swigToEnum. A static getter reads the map tiles path
 * without needing an instance.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppMapPackageManager {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppMapPackageManager(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppMapPackageManager obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Zeroing the handle makes delete() idempotent and makes the finalizer a no-op after an
        // explicit call.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CppMapPackageManager(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CppMapPackageManager() {
        this(CalvitiaCpp_WrapperJNI.new_CppMapPackageManager(), true);
    }

    public CppMapPackageManager.CppDataPackage getPackage(int buildingId, CppMapPackageManager.PackageType type) {
        // A null type throws NullPointerException from type.swigValue() before any wrapper call. A
        // 0 handle back means no package and gives null.
        long cPtr = CalvitiaCpp_WrapperJNI.CppMapPackageManager_getPackage(swigCPtr, this, buildingId, type.swigValue());
        return (cPtr == 0) ? null : new CppMapPackageManager.CppDataPackage(cPtr, true);
    }

    public boolean updatePackage(CppMapPackageManager.CppDataPackage dataPackage) {
        // A null dataPackage is sent as handle 0 by getCPtr rather than throwing here. The boolean
        // result comes straight from the wrapper.
        return CalvitiaCpp_WrapperJNI.CppMapPackageManager_updatePackage(swigCPtr, this, CppMapPackageManager.CppDataPackage.getCPtr(dataPackage), dataPackage);
    }

    public boolean updateMapTiles(String mapTilesFilePath) {
        return CalvitiaCpp_WrapperJNI.CppMapPackageManager_updateMapTiles(swigCPtr, this, mapTilesFilePath);
    }

    public boolean deletePackages(int buildingId) {
        // Acts on every package for the building id, returning the wrapper's success flag.
        return CalvitiaCpp_WrapperJNI.CppMapPackageManager_deletePackages(swigCPtr, this, buildingId);
    }

    public static String getMapTilesFilePath() {
        // Static, so it is callable before any manager exists.
        return CalvitiaCpp_WrapperJNI.CppMapPackageManager_getMapTilesFilePath();
    }

    /**
     * kMapTile is 0, kMapStyle 1 and kUnknownType 2. getType and getPackage depend on this order
     * matching the codes on the other side.
     */
    public static enum PackageType {
        kMapTile,
        kMapStyle,
        kUnknownType;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * Direct index lookup first, then a scan. For example, 2 returns kUnknownType, while 3
         * throws IllegalArgumentException.
         */
        public static PackageType swigToEnum(int swigValue) {
            PackageType[] swigValues = PackageType.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (PackageType swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + PackageType.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        private PackageType() {
            // The counter sits in nested SwigNext because an enum constructor cannot read the
            // enum's own non-constant statics.
            this.swigValue = SwigNext.next++;
        }

        private final int swigValue;

        private static class SwigNext {
            private static int next = 0;
        }
    }

    /**
     * kDownloaded is 0, kInProgress 1 and kFailed 2, in declaration order.
     */
    public static enum PackageStatus {
        kDownloaded,
        kInProgress,
        kFailed;

        public final int swigValue() {
            return swigValue;
        }

        /**
         * An int outside 0 to 2 throws IllegalArgumentException. getStatus therefore fails rather
         * than returning null for an unexpected code.
         */
        public static PackageStatus swigToEnum(int swigValue) {
            PackageStatus[] swigValues = PackageStatus.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (PackageStatus swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + PackageStatus.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        private PackageStatus() {
            this.swigValue = SwigNext.next++;
        }

        private final int swigValue;

        private static class SwigNext {
            private static int next = 0;
        }
    }

    /**
     * A single package record held behind its own long handle. It is created either by getPackage,
     * which returns it owning, or by the public constructor. Its getters read each field back from
     * the wrapper on every call.
     */
    public static class CppDataPackage {
        private transient long swigCPtr;
        protected transient boolean swigCMemOwn;

        protected CppDataPackage(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        protected static long getCPtr(CppDataPackage obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        @SuppressWarnings("deprecation")
        protected void finalize() {
            delete();
        }

        public synchronized void delete() {
            // Ownership is cleared before the release call, so the handle is released at most
            // once.
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    swigCMemOwn = false;
                    CalvitiaCpp_WrapperJNI.delete_CppMapPackageManager_CppDataPackage(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        public CppDataPackage(int buildingId, CppMapPackageManager.PackageType type, String filerId, CppMapPackageManager.PackageStatus status) {
            // type and status are converted to int codes first, so passing null for either throws
            // NullPointerException before anything is created.
            this(CalvitiaCpp_WrapperJNI.new_CppMapPackageManager_CppDataPackage(buildingId, type.swigValue(), filerId, status.swigValue()), true);
        }

        public int getBuildingId() {
            return CalvitiaCpp_WrapperJNI.CppMapPackageManager_CppDataPackage_getBuildingId(swigCPtr, this);
        }

        public CppMapPackageManager.PackageType getType() {
            // Decodes the stored int; a code outside 0 to 2 throws IllegalArgumentException.
            return CppMapPackageManager.PackageType.swigToEnum(CalvitiaCpp_WrapperJNI.CppMapPackageManager_CppDataPackage_getType(swigCPtr, this));
        }

        public String getFilerId() {
            return CalvitiaCpp_WrapperJNI.CppMapPackageManager_CppDataPackage_getFilerId(swigCPtr, this);
        }

        public CppMapPackageManager.PackageStatus getStatus() {
            // Same decoding as getType, but through PackageStatus, whose codes run from
            // kDownloaded 0 to kFailed 2.
            return CppMapPackageManager.PackageStatus.swigToEnum(CalvitiaCpp_WrapperJNI.CppMapPackageManager_CppDataPackage_getStatus(swigCPtr, this));
        }
    }
}
