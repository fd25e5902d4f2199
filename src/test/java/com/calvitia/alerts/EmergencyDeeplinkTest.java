/*
 * Drives an emergency alert from push to map. A real push through the messaging service posts a
 * notification, and the intent its tap would fire is lifted out of it. That intent reaches the app
 * either as the launch intent or as a new intent to a running activity. Each path must end in the
 * alert's dialog, and the second goes on through the safe-area chooser to a selected map entity.
 * ProgramGate holds the started activity, which the @After method destroys.
 */
package com.calvitia.alerts;

import static com.calvitia.app_template.ProgramGate.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calvitia.alerts.pushnotification.AlertsFirebaseMessagingService;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.ui.ChooseDesignatedSafeAreaDialogFragment;
import com.calvitia.app_template.ProgramGate;
import com.calvitia.app_template.presentation.AppTemplateMapFragment;
import com.calvitia.cowboy_museum.activities.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The emergency deep link behind the gate: the emergency push's notification launches the app with the link
 * ".../alerts/emergency_alert?id=..." and the alert's JSON beside it; the app hands that link, at
 * start or as a new intent, to the alerts API, which opens the alert's dialog, whose safe-area
 * chooser leads to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyDeeplinkTest {
    /**
     * Tears down whichever activity the test started, since ProgramGate keeps it in a static
     * field.
     */
    @After
    public void close() {
        ProgramGate.close();
    }

    /** The push arrives with the app closed: a system notification whose tap launches the app with this intent. */
    private static Intent notificationTap() {
        // The entityZones entry ends in 103, the entity id the map selection is checked against at
        // the end of the second test.
        Robolectric.setupService(AlertsFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("AlertType", "EMERGENCY_ALERT").addData("Status", "ACTIVATED")
                .addData("AlertJsonData", "{\"_id\":\"em-severe-weather\",\"propertyId\":1,\"name\":{\"en\":\"Severe weather\"},"
                        + "\"message\":{\"en\":\"Move inside\"},\"actionPayload\":{\"routeToLocations\":[{\"entityZones\":[[1,11,1,103]]}]}}")
                .build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by its tag (the alert id) and the id 15675, the same pair
        // EmergencyPushTest uses. The saved intent of its content PendingIntent is what a tap
        // would fire.
        return shadowOf(shadowOf(manager).getNotification("em-severe-weather", 15675).contentIntent).getSavedIntent();
    }

    @Test
    public void emergencyLinkAtStartOpensTheAlertDialog() throws Exception {
        // The tap intent is the launch intent here. startBehindGate returns once the splash is
        // gone, and the link may already have moved past it.
        ProgramGate.startBehindGate(notificationTap());
        // The dialog appears asynchronously after start, so the main looper is run until one
        // exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Severe weather", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void emergencyLinkOpensTheAlertDialog() throws Exception {
        // The intent is built before any activity exists, matching a push that arrived while the
        // app was closed.
        Intent launch = notificationTap();
        // openProperty starts the app without the link, so the link arrives only through the new
        // intent below.
        MainActivity activity = ProgramGate.openProperty();
        ProgramGate.newIntent(launch); // tapped while the app runs

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Severe weather", shadowOf(dialog).getTitle().toString());
        assertEquals("Move inside", shadowOf(dialog).getMessage().toString());
        assertEquals("Navigate to a safe area", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // the safe-area chooser's gallery opens the map on it
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // chooserRows is called twice because it returns null until the chooser fragment and its
        // view exist. The row count is only read once the list is there.
        waitFor(() -> chooserRows(activity) != null && chooserRows(activity).getChildCount() > 0);
        chooserRows(activity).getChildAt(0).performClick();
        // Both the map screen and the selection must settle, because the selection is set after
        // the fragment swap.
        waitFor(() -> ProgramGate.screen(activity) instanceof AppTemplateMapFragment && activity.mapApi.data().getSelectedEntity() != null);
        assertEquals(103, activity.mapApi.data().getSelectedEntity().getEntityId());
    }

    /**
     * Returns null rather than failing while the chooser is not yet added or its view not yet
     * created, so it can be polled inside waitFor.
     */
    private static RecyclerView chooserRows(MainActivity activity) {
        Fragment chooser = activity.getSupportFragmentManager().findFragmentByTag(ChooseDesignatedSafeAreaDialogFragment.TAG);
        return chooser != null && chooser.getView() != null ? chooser.getView().findViewById(R.id.rv_list) : null;
    }
}
