/*
 * Callbacks for the positive and negative buttons of a DialogInterface.
 */
package com.calvitia.ui.interfaces;

import android.content.DialogInterface;

public interface DialogInterfaceListener {
    void OnPositiveClick(DialogInterface dialog);

    void OnNegativeClick(DialogInterface dialog);
}
