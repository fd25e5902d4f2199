/*
 * Groups the enums shared by the wrapper classes, each mapping Java constants to the int codes
 * passed across the wrapper boundary. A constant's code is assigned in declaration order from a
 * counter in a nested holder class. swigToEnum maps a code back to a constant, and CppEntity
 * relies on it to decode the ints it receives.
 */
package com.calvitia.corepositioning.cppObjects.swig;

public class Common {

    /**
     * Codes follow declaration order: TYPE_ANDROID is 0 and TYPE_IOS is 1.
     */
    public static enum Device {
        TYPE_ANDROID,
        TYPE_IOS;

        /**
         * Returns the int code sent to the wrapper; inserting or reordering constants changes
         * every later code.
         */
        public final int swigValue() {
            return swigValue;
        }

        public static Device swigToEnum(int swigValue) {
            // getEnumConstants returns the constants in declaration order, so the array index
            // normally equals the code. That makes the direct lookup below succeed in one step.
            // For example, swigToEnum(1) returns TYPE_IOS at once.
            Device[] swigValues = Device.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            // Linear scan as a fallback for when index and code disagree. A code such as 5 or -1
            // fails the bounds check, matches nothing here, and ends in IllegalArgumentException.
            for (Device swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + Device.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        private Device() {
            // Java forbids an enum constructor from reading the enum's own non-constant static
            // fields. The counter therefore lives in the nested SwigNext class and increments once
            // per constant.
            this.swigValue = SwigNext.next++;
        }

        private final int swigValue;

        private static class SwigNext {
            private static int next = 0;
        }
    }

    /**
     * NO_CALIBRATION is 0 and BY_PATH is 1. Decoding works exactly as in Device.
     */
    public static enum CalibrationMode {
        NO_CALIBRATION,
        BY_PATH;

        public final int swigValue() {
            return swigValue;
        }

        public static CalibrationMode swigToEnum(int swigValue) {
            CalibrationMode[] swigValues = CalibrationMode.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (CalibrationMode swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + CalibrationMode.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        private CalibrationMode() {
            this.swigValue = SwigNext.next++;
        }

        private final int swigValue;

        private static class SwigNext {
            private static int next = 0;
        }
    }

    /**
     * Codes run PROPERTY 0 through UNKNOWN_DATA_TYPE 4. CppEntity.getMapDataType decodes through
     * swigToEnum, so any other int throws IllegalArgumentException.
     */
    public static enum MapDataType {
        PROPERTY,
        BUILDING,
        FLOOR,
        ENTITY,
        UNKNOWN_DATA_TYPE;

        public final int swigValue() {
            return swigValue;
        }

        public static MapDataType swigToEnum(int swigValue) {
            MapDataType[] swigValues = MapDataType.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (MapDataType swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + MapDataType.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        private MapDataType() {
            this.swigValue = SwigNext.next++;
        }

        private final int swigValue;

        private static class SwigNext {
            private static int next = 0;
        }
    }

    /**
     * Codes run kAccelerometer 0 to kBarometer 4, in declaration order.
     */
    public static enum SensorType {
        kAccelerometer,
        kMagnetometer,
        kGyroscope,
        kGravity,
        kBarometer;

        public final int swigValue() {
            return swigValue;
        }

        public static SensorType swigToEnum(int swigValue) {
            SensorType[] swigValues = SensorType.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (SensorType swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + SensorType.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        private SensorType() {
            this.swigValue = SwigNext.next++;
        }

        private final int swigValue;

        private static class SwigNext {
            private static int next = 0;
        }
    }

    /**
     * POINT is 0, POLYLINE 1 and POLYGON 2. CppEntity.getGeometryType decodes with swigToEnum,
     * which throws on any other int.
     */
    public static enum GeometryType {
        POINT,
        POLYLINE,
        POLYGON;

        public final int swigValue() {
            return swigValue;
        }

        public static GeometryType swigToEnum(int swigValue) {
            GeometryType[] swigValues = GeometryType.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (GeometryType swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + GeometryType.class + " with value " + swigValue);
        }

        @SuppressWarnings("unused")
        private GeometryType() {
            // Each enum has its own SwigNext, so every enum's codes start again at 0.
            this.swigValue = SwigNext.next++;
        }

        private final int swigValue;

        private static class SwigNext {
            private static int next = 0;
        }
    }
}
