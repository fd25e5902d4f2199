/*
 * Mutable holder for an integer x/y pair, created either with both values at zero or with both
 * given, and changed through setters.
 */
package com.calvitia.ui.map.find_my_friend.custum_marker.model;

public class CoordinateModel {

    private int posX;
    private int posY;

    public CoordinateModel(){}

    public CoordinateModel(int posX, int posY){
        this.posX = posX;
        this.posY = posY;
    }


    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }
}
