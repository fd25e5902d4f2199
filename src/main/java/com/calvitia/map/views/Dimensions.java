/*
 * Holds a mutable width and height pair; the constructor and setters store the values as given,
 * with no unit conversion or range check.
 */
package com.calvitia.map.views;

public class Dimensions {
    private int widthDp;
    private int heightDp;

    public Dimensions(int width, int height) {
        this.widthDp = width;
        this.heightDp = height;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public void setWidthDp(int width) {
        this.widthDp = width;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public void setHeightDp(int height) {
        this.heightDp = height;
    }
}
