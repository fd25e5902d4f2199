/*
 * Declares a single back-press callback that returns a boolean to its caller.
 */
package com.calvitia.ui.interfaces;

public interface OnBackPressedListener {
    boolean onBackPressed();
}
