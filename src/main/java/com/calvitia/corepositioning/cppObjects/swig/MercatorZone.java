/*
 * Wraps a native point tagged with property, building and floor ids, usable as an IMercatorZone or
 * IZoneEditable. Five interface-pointer methods give the address seen through each interface, so
 * other wrappers can take this object as any of them. Constructors allocate an owned native zone
 * from an existing zone, from ids plus an IMercator, or from ids plus raw coordinates. The nested
 * Builder offers chained setters and then build().
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class MercatorZone implements IMercatorZone, IZoneEditable {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected MercatorZone(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(MercatorZone obj) {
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
                CalvitiaCpp_WrapperJNI.delete_MercatorZone(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Each view's address is fetched from native code, because it can differ per interface;
     * callers such as the copy constructor use it instead of swigCPtr.
     */
    public long IMercatorZone_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_IMercatorZone_GetInterfaceCPtr(swigCPtr);
    }

    public long IMercator_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_IMercator_GetInterfaceCPtr(swigCPtr);
    }

    public long IPoint_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_IPoint_GetInterfaceCPtr(swigCPtr);
    }

    public long IZone_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_IZone_GetInterfaceCPtr(swigCPtr);
    }

    public long IZoneEditable_GetInterfaceCPtr() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_IZoneEditable_GetInterfaceCPtr(swigCPtr);
    }

    public MercatorZone() {
        this(CalvitiaCpp_WrapperJNI.new_MercatorZone__SWIG_0(), true);
    }

    /**
     * Copies any IMercatorZone, passing address 0 when other is null.
     */
    public MercatorZone(IMercatorZone other) {
        this(CalvitiaCpp_WrapperJNI.new_MercatorZone__SWIG_1((other == null) ? 0 : other.IMercatorZone_GetInterfaceCPtr(), other), true);
    }

    /**
     * A null mercator reaches native code as address 0.
     */
    public MercatorZone(int propertyId, int buildingId, int floorId, IMercator mercator) {
        this(CalvitiaCpp_WrapperJNI.new_MercatorZone__SWIG_2(propertyId, buildingId, floorId, (mercator == null) ? 0 : mercator.IMercator_GetInterfaceCPtr(), mercator), true);
    }

    /**
     * Without a z argument, the native constructor chooses z; the overload below sets it
     * explicitly.
     */
    public MercatorZone(int propertyId, int buildingId, int floorId, double x, double y) {
        this(CalvitiaCpp_WrapperJNI.new_MercatorZone__SWIG_3(propertyId, buildingId, floorId, x, y), true);
    }

    public MercatorZone(int propertyId, int buildingId, int floorId, double x, double y, double z) {
        this(CalvitiaCpp_WrapperJNI.new_MercatorZone__SWIG_4(propertyId, buildingId, floorId, x, y, z), true);
    }

    public double getX() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_getX(swigCPtr, this);
    }

    public double getY() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_getY(swigCPtr, this);
    }

    public double getZ() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_getZ(swigCPtr, this);
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_getPropertyId(swigCPtr, this);
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_getBuildingId(swigCPtr, this);
    }

    public int getFloorId() {
        return CalvitiaCpp_WrapperJNI.MercatorZone_getFloorId(swigCPtr, this);
    }

    /**
     * The id setters change the native zone in place.
     */
    public void setPropertyId(int id) {
        CalvitiaCpp_WrapperJNI.MercatorZone_setPropertyId(swigCPtr, this, id);
    }

    public void setBuildingId(int id) {
        CalvitiaCpp_WrapperJNI.MercatorZone_setBuildingId(swigCPtr, this, id);
    }

    public void setFloorId(int id) {
        CalvitiaCpp_WrapperJNI.MercatorZone_setFloorId(swigCPtr, this, id);
    }

    /**
     * Returns a new owning Mercator on each call, or null when the native address is 0.
     */
    public Mercator getMercator() {
        long cPtr = CalvitiaCpp_WrapperJNI.MercatorZone_getMercator(swigCPtr, this);
        return (cPtr == 0) ? null : new Mercator(cPtr, true);
    }

    /**
     * Wraps the returned address in a Zone that owns it, or returns null when the address is 0.
     */
    public Zone getZone() {
        long cPtr = CalvitiaCpp_WrapperJNI.MercatorZone_getZone(swigCPtr, this);
        return (cPtr == 0) ? null : new Zone(cPtr, true);
    }

    /**
     * Holds its own native builder address, with the same ownership and delete rules as the outer
     * class.
     */
    public static class Builder {
        private transient long swigCPtr;
        protected transient boolean swigCMemOwn;

        protected Builder(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        protected static long getCPtr(Builder obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        @SuppressWarnings("deprecation")
        protected void finalize() {
            delete();
        }

        /**
         * Frees the native builder at most once, like MercatorZone.delete.
         */
        public synchronized void delete() {
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    swigCMemOwn = false;
                    CalvitiaCpp_WrapperJNI.delete_MercatorZone_Builder(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        public Builder() {
            this(CalvitiaCpp_WrapperJNI.new_MercatorZone_Builder(), true);
        }

        /**
         * Wraps the address native code returns in a new owning Builder, or returns null when it
         * is 0, so chained calls continue on the returned object.
         */
        public MercatorZone.Builder setPropertyId(int propertyId) {
            long cPtr = CalvitiaCpp_WrapperJNI.MercatorZone_Builder_setPropertyId(swigCPtr, this, propertyId);
            return (cPtr == 0) ? null : new MercatorZone.Builder(cPtr, true);
        }

        public MercatorZone.Builder setBuildingId(int buildingId) {
            long cPtr = CalvitiaCpp_WrapperJNI.MercatorZone_Builder_setBuildingId(swigCPtr, this, buildingId);
            return (cPtr == 0) ? null : new MercatorZone.Builder(cPtr, true);
        }

        public MercatorZone.Builder setFloorId(int floorId) {
            long cPtr = CalvitiaCpp_WrapperJNI.MercatorZone_Builder_setFloorId(swigCPtr, this, floorId);
            return (cPtr == 0) ? null : new MercatorZone.Builder(cPtr, true);
        }

        /**
         * A null mercator is passed as address 0.
         */
        public MercatorZone.Builder setMercator(IMercator mercator) {
            long cPtr = CalvitiaCpp_WrapperJNI.MercatorZone_Builder_setMercator(swigCPtr, this, (mercator == null) ? 0 : mercator.IMercator_GetInterfaceCPtr(), mercator);
            return (cPtr == 0) ? null : new MercatorZone.Builder(cPtr, true);
        }

        /**
         * Takes any IZone through its interface address, or 0 when the zone is null.
         */
        public MercatorZone.Builder setZone(IZone zone) {
            long cPtr = CalvitiaCpp_WrapperJNI.MercatorZone_Builder_setZone(swigCPtr, this, (zone == null) ? 0 : zone.IZone_GetInterfaceCPtr(), zone);
            return (cPtr == 0) ? null : new MercatorZone.Builder(cPtr, true);
        }

        /**
         * Returns a new owning MercatorZone, or null when the address is 0. The builder keeps its
         * own address afterwards until delete() or finalization.
         */
        public MercatorZone build() {
            long cPtr = CalvitiaCpp_WrapperJNI.MercatorZone_Builder_build(swigCPtr, this);
            return (cPtr == 0) ? null : new MercatorZone(cPtr, true);
        }
    }
}
