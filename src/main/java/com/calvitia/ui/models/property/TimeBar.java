/*
 * Immutable value holder: the three fields are final, set once by the constructor, and exposed
 * only through getters.
 */
package com.calvitia.ui.models.property;

/**
 * Opening state of a place: a status id, its text and the text of the next change.
 */
public class TimeBar {
    private final int statusId;
    /**
     * The constructor does not check status or nextStatus, so either may be null.
     */
    private final String status;
    private final String nextStatus;

    public TimeBar(int statusId, String status, String nextStatus) {
        this.statusId = statusId;
        this.status = status;
        this.nextStatus = nextStatus;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStatus() {
        return status;
    }

    public String getNextStatus() {
        return nextStatus;
    }
}
