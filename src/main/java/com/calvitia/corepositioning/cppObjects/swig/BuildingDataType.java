/*
 * Selects which part of a building's data DatabaseCallback.getBuildingData works on. The constants
 * are numbered 0 to 3 in declaration order, so ALL_DATA is 0 and CALIBRATION_DATA is 3.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public enum BuildingDataType {
    ALL_DATA,
    MAP_DATA,
    PATH_DATA,
    CALIBRATION_DATA;

    public final int swigValue() {
        return swigValue;
    }

    public static BuildingDataType swigToEnum(int swigValue) {
        BuildingDataType[] swigValues = BuildingDataType.class.getEnumConstants();
        // Example: 3 passes the index check and returns CALIBRATION_DATA directly; 9 fails it,
        // finds no match in the scan and throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (BuildingDataType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + BuildingDataType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private BuildingDataType() {
        this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
