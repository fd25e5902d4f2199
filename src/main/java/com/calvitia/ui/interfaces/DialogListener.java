/*
 * Callbacks for the positive and negative button clicks of a Dialog.
 */
package com.calvitia.ui.interfaces;

import android.app.Dialog;

public interface DialogListener {
    void onPositiveClick(Dialog dialog);

    void onNegativeClick(Dialog dialog);
}
