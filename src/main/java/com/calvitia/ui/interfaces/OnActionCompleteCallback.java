/*
 * Single callback that reports whether an action succeeded.
 */
package com.calvitia.ui.interfaces;

public interface OnActionCompleteCallback {
    void onActionComplete(boolean success);
}
