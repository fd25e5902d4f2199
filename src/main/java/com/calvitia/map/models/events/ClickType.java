/*
 * A plain enum of five constants, with no fields or methods.
 */
package com.calvitia.map.models.events;

/**
 * The kind of a map click event. CLICK_TYPE_DESELECT marks a click that deselects.
 */
public enum ClickType {
    CLICK_TYPE_SINGLE,
    CLICK_TYPE_DOUBLE,
    CLICK_TYPE_DUAL,
    CLICK_TYPE_LONG,
    CLICK_TYPE_DESELECT
}
