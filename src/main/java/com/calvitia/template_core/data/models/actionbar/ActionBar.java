/*
 * Holds what an action bar shows: a Status for where the user is, whether something is open, and
 * the hours and minutes until the next event. All four values are set in the constructor, and each
 * can be replaced through a setter.
 */
package com.calvitia.template_core.data.models.actionbar;

public class ActionBar {

    private Status status;
    private boolean isOpen;
    private int hoursToNextEvent;
    private int minToNextEvent;

    /**
     * Model for actionbar properties.
     */
    public ActionBar(Status status, boolean isOpen, int hoursToNextEvent, int minToNextEvent) {
        this.status = status;
        this.isOpen = isOpen;
        this.hoursToNextEvent = hoursToNextEvent;
        this.minToNextEvent = minToNextEvent;
    }

    public int getHoursToNextEvent() {
        return hoursToNextEvent;
    }

    public int getMinToNextEvent() {
        return minToNextEvent;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setHoursToNextEvent(int hoursToNextEvent) {
        this.hoursToNextEvent = hoursToNextEvent;
    }

    public void setMinToNextEvent(int minToNextEvent) {
        this.minToNextEvent = minToNextEvent;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * One outside value and four inside values; nothing in this class links the status to isOpen
     * or to the countdown.
     */
    public enum Status {
        OUTSIDE,
        INSIDE_HOME,
        INSIDE_MAP,
        INSIDE_EXPLORE,
        INSIDE_FEED
    }
}
