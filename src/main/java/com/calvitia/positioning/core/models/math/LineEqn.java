package com.calvitia.positioning.core.models.math;

/**
 * Eqn structure for storing the y=mx+b form of a linear equation
 */
public class LineEqn
{

    /**
     * The slope
     */
    private double m;

    /**
     * The intercept
     */
    private double b;

    /**
     * A constructor that sets the slope and intercept
     * @param m The slope
     * @param b The intercept
     */
    public LineEqn(double m, double b){
        this.m = m;
        this.b = b;
    }

    /**
     * Gets the Y
     * @param x The x
     * @return The Y
     */
    public double getY(double x){
        // E.g. m = 2, b = 1: getY(3) = 7.
        return m * x + b;
    }

    /**
     * Gets the X
     * @param y The Y
     * @return The x
     */
    public double getX(double y){
        // Inverse of getY; with m = 0 the double division gives infinity or NaN instead of
        // throwing. E.g. m = 2, b = 1: getX(7) = 3.
        return (y - b) / m;
    }

    /**
     * Gets the slope
     * @return The slope
     */
    public double getM() {
        return m;
    }

    /**
     * Sets the slope
     * @param m The slope
     */
    public void setM(double m) {
        this.m = m;
    }

    /**
     * Gets the y intercept
     * @return The y intercept
     */
    public double getB() {
        return b;
    }

    /**
     * Sets the y intercept
     * @param b The y intercept
     */
    public void setB(double b) {
        this.b = b;
    }
}
