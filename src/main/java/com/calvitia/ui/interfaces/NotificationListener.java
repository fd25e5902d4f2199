/*
 * Single callback that receives the Dialog that was dismissed.
 */
package com.calvitia.ui.interfaces;

import android.app.Dialog;

public interface NotificationListener {
    void onDismiss(Dialog dialog);
}
