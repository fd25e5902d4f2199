/*
 * Builds criteria that give only the unreliable accuracy the dialog-and-top-bar display, then
 * checks shouldShow before and after the sensor is reported.
 */
package com.calvitia.map.views;

import static com.calvitia.map.views.MagneticAccuracyNotificationCriteria.ACCURACY_LOW;
import static com.calvitia.map.views.MagneticAccuracyNotificationCriteria.ACCURACY_UNRELIABLE;
import static com.calvitia.map.views.MagneticAccuracyNotificationCriteria.DISPLAY_TYPE_BOTH_DIALOG_AND_TOP_BAR;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The compass instruction dialog is due only for accuracies shown as a dialog, and once until reported. */
public class MagneticAccuracyNotificationCriteriaTest {
    @Test
    public void dialogOnlyForDialogDisplayTypesAndOnce() {
        MagneticAccuracyNotificationCriteria criteria = new MagneticAccuracyNotificationCriteria.Builder()
                .setAccuracyDisplayType(ACCURACY_UNRELIABLE, DISPLAY_TYPE_BOTH_DIALOG_AND_TOP_BAR)
                .build();
        assertFalse(criteria.shouldShow(ACCURACY_LOW));
        assertTrue(criteria.shouldShow(ACCURACY_UNRELIABLE));
        // markSensorReported is static, so the reported state is shared by every criteria object
        // in the JVM, and the last check has to follow it.
        MagneticAccuracyNotificationCriteria.markSensorReported();
        assertFalse(criteria.shouldShow(ACCURACY_UNRELIABLE));
    }
}
