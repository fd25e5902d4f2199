package com.calvitia.positioning.core.models.math;

/**
 * The IdxVal defines the IdxVal parameters and defines its parameters.
 *
 */
public class IdxVal {

    /**
     * The index
     */
    private int idx;

    /**
     * The value
     */
    private double value;

    /**
     * Constructs an IdxVal object and allows its parameters to be initiated.
     * @param idx The index
     * @param value The value
     */
    public IdxVal(int idx, double value){
        // A plain mutable pair; neither field is checked, so any int index and any double, NaN
        // included, is accepted.
        this.idx = idx;
        this.value = value;
    }

    /**
     * Gets the index
     * @return The index
     */
    public int getIdx() {
        return idx;
    }

    /**
     * Sets the index
     * @param idx The index
     */
    public void setIdx(int idx) {
        this.idx = idx;
    }

    /**
     * Gets the value
     * @return The value
     */
    public double getValue() {
        return value;
    }

    /**
     * Sets the value
     * @param value The value
     */
    public void setValue(double value) {
        this.value = value;
    }
}
