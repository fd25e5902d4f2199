/*
 * Single callback that delivers the text entered in an edit field.
 */
package com.calvitia.ui.interfaces;

public interface OnEditTextResponseListener {
    void onEditTextResponse(String text);
}
