/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the kinds of map click. */
package com.rallevia.ui;

public enum ClickType {
    CLICK_TYPE_SINGLE,
    CLICK_TYPE_LONG,
    CLICK_TYPE_DOUBLE,
    CLICK_TYPE_DUAL
}
