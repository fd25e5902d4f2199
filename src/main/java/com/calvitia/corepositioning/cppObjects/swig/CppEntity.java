/*
 * Exposes a map entity's identity, geometry and search data from a long handle through the wrapper
 * class. The public constructor creates the underlying object, then calls a connect step that
 * links it back to this Java instance. Enum values arrive as ints and are decoded through the
 * Common enums. Geometry and keyword getters return new owning wrappers, or null for a 0 handle.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class CppEntity {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected CppEntity(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CppEntity obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // Ownership is cleared before the release call, so the release happens once even if
        // delete() and finalize() both run.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                CalvitiaCpp_WrapperJNI.delete_CppEntity(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public CppEntity() {
        this(CalvitiaCpp_WrapperJNI.new_CppEntity(), true);
        // Must come after this(...), because it needs swigCPtr, which is set only once the
        // delegated constructor has stored the new handle.
        CalvitiaCpp_WrapperJNI.CppEntity_director_connect(this, swigCPtr, true, true);
    }

    public int getEntityId() {
        return CalvitiaCpp_WrapperJNI.CppEntity_getEntityId(swigCPtr, this);
    }

    public int getPropertyId() {
        return CalvitiaCpp_WrapperJNI.CppEntity_getPropertyId(swigCPtr, this);
    }

    public int getBuildingId() {
        return CalvitiaCpp_WrapperJNI.CppEntity_getBuildingId(swigCPtr, this);
    }

    public int getFloorId() {
        return CalvitiaCpp_WrapperJNI.CppEntity_getFloorId(swigCPtr, this);
    }

    public String getName() {
        return CalvitiaCpp_WrapperJNI.CppEntity_getName(swigCPtr, this);
    }

    public Common.MapDataType getMapDataType() {
        // An int outside MapDataType's codes 0 to 4 makes swigToEnum throw
        // IllegalArgumentException.
        return Common.MapDataType.swigToEnum(CalvitiaCpp_WrapperJNI.CppEntity_getMapDataType(swigCPtr, this));
    }

    public Common.GeometryType getGeometryType() {
        // Only codes 0 to 2 decode; any other int throws IllegalArgumentException.
        return Common.GeometryType.swigToEnum(CalvitiaCpp_WrapperJNI.CppEntity_getGeometryType(swigCPtr, this));
    }

    public MercatorZone getLocation() {
        // The handle is wrapped with ownership, so each call returns a separate MercatorZone, each
        // released on its own.
        long cPtr = CalvitiaCpp_WrapperJNI.CppEntity_getLocation(swigCPtr, this);
        return (cPtr == 0) ? null : new MercatorZone(cPtr, true);
    }

    public MercatorVector getPoints() {
        long cPtr = CalvitiaCpp_WrapperJNI.CppEntity_getPoints(swigCPtr, this);
        return (cPtr == 0) ? null : new MercatorVector(cPtr, true);
    }

    public MercatorVectorVector getHoles() {
        // Holes come back as a vector of point vectors; the result is null when the handle is 0.
        long cPtr = CalvitiaCpp_WrapperJNI.CppEntity_getHoles(swigCPtr, this);
        return (cPtr == 0) ? null : new MercatorVectorVector(cPtr, true);
    }

    public boolean isSearchable() {
        return CalvitiaCpp_WrapperJNI.CppEntity_isSearchable(swigCPtr, this);
    }

    public String getCategoryName() {
        return CalvitiaCpp_WrapperJNI.CppEntity_getCategoryName(swigCPtr, this);
    }

    public StringVector getKeywords() {
        // A new owning StringVector per call, or null for a 0 handle.
        long cPtr = CalvitiaCpp_WrapperJNI.CppEntity_getKeywords(swigCPtr, this);
        return (cPtr == 0) ? null : new StringVector(cPtr, true);
    }
}
