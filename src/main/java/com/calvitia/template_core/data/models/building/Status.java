/*
 * Immutable holder of whether a building is open, set once in the constructor.
 */
package com.calvitia.template_core.data.models.building;

/**
 * Open or closed state of a building.
 */
public class Status {
    private boolean isOpen;

    public Status(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
