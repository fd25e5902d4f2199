package com.calvitia.positioning.core.models.math;

/**
 * The MinMax defines the functionalities for setting the minimum and maximum indices
 * and values.
 */
public class MinMax {

    /**
     * The minimum index
     */
    private int minIdx;

    /**
     * The maximum index
     */
    private int maxIdx;

    /**
     * The minimum amount of value
     */
    private double minVal;

    /**
     * The maximum amount of value
     */
    private double maxVal;

    /**
     * Gets the minimum amount of value
     * @return The minimum amount of value
     */
    public double getMinVal() {
        // The fields start at 0 and 0.0, not at extreme values, so a caller searching for a
        // minimum or maximum must seed them first.
        return minVal;
    }

    /**
     * Set the minimum amount of value
     * @param minVal The minimum amount of value
     */
    public void setMinVal(double minVal) {
        this.minVal = minVal;
    }

    /**
     * Get the maximum amount of value
     * @return The maximum amount of value
     */
    public double getMaxVal() {
        return maxVal;
    }

    /**
     * Set the maximum amount of value
     * @param maxVal The maximum amount of value
     */
    public void setMaxVal(double maxVal) {
        this.maxVal = maxVal;
    }

    /**
     * Get the minimum index
     *
     * @return The minimum index
     */
    public int getMinIdx() {
        return minIdx;
    }

    /**
     * Set the minimum index
     * @param minIdx The minimum index
     */
    public void setMinIdx(int minIdx) {
        // Indices and values are set independently; nothing keeps minIdx matched to minVal or
        // maxIdx to maxVal.
        this.minIdx = minIdx;
    }

    /**
     * Get the maximum index
     * @return The maximum index
     */
    public int getMaxIdx() {
        return maxIdx;
    }

    /**
     * Set the maximum index
     * @param maxIdx The maximum index
     */
    public void setMaxIdx(int maxIdx) {
        this.maxIdx = maxIdx;
    }
}
