/*
 * Adds a countdown to the next event, as separate hours and minutes, to the open flag kept by
 * Status. The countdown has getters but no setters, so it cannot change after construction.
 */
package com.calvitia.template_core.data.models.building;

public class BuildingTimes extends Status {

    private String[] times;
    private int hoursToNextEvent;
    private int minToNextEvent;

    /**
     * Model for building times.
     */
    public BuildingTimes(boolean isOpen, int hoursToNextEvent, int minToNextEvent) {
        super(isOpen);
        this.times = new String[7];
        this.hoursToNextEvent = hoursToNextEvent;
        this.minToNextEvent = minToNextEvent;
    }


    public int getHoursToNextEvent() {
        return hoursToNextEvent;
    }

    public int getMinToNextEvent() {
        return minToNextEvent;
    }
}
