/*
 * A one-method callback that receives a CalvitiaAppNotification.Type value.
 */
package com.calvitia.ui.utils.notifiers.interfaces;

import com.calvitia.ui.utils.notifiers.CalvitiaAppNotification;

public interface OnAppNotifiedListener {
    void onAppNotified(CalvitiaAppNotification.Type type);
}
