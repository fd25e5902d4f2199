/*
 * Holds one row's weekday label, hours text and focus flag for the campus hours list, and all
 * three can be changed after construction.
 */
package com.calvitia.template_core.ui.infoList;

public class WorkingHoursModel {
    private String day, hours;
    private boolean isFocused;

    public WorkingHoursModel(String day, String hours, boolean isFocused) {
        this.day = day;
        this.hours = hours;
        this.isFocused = isFocused;
    }

    public String getDay() {
        return day;
    }

    public String getHours() {
        return hours;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Changing the flag only alters the row's colour after the adapter rebinds that row.
     */
    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }
}
