/*
 * Declares the alerts module contract as facets reached through accessors: setup takes
 * AlertsParams, a token and a MapUiApi; views show alert dialogs or build fragments; repo supplies
 * scheduled, emergency and listed alerts; lifecycle handles deep links and teardown; events
 * handles alert selection. Listener registration for ongoing-alert changes and scheduled-alert
 * triggers sits on the top-level interface, each add and remove returning a boolean.
 */
package com.calvitia.alerts;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calvitia.alerts.datasource.local.BaseAlert;
import com.calvitia.alerts.datasource.local.EmergencyAlert;
import com.calvitia.alerts.datasource.local.ScheduledAlert;
import com.calvitia.alerts.datasource.remote.ArbitraryLocation;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.ui.MapUiApi;

import java.util.List;
import java.util.function.Consumer;

public interface AlertsApi {


    interface Lifecycle {
        boolean processDeeplink(DeeplinkData deeplinkData);
        void onDestroy();
    }

    interface Setup {
        void initialize(AlertsParams alertsParams);

        void updateFirebaseTokenForEmergencyAlerts(Context context, String token);

        void syncMapUiApi(MapUiApi mapUiApi);
    }

    /**
     * The display methods return a boolean and their showAlertOnMap consumers receive an
     * EntityZone, while createAlertListPartialFragment hands its Fragment to the present consumer
     * instead of returning it.
     */
    interface Views {
        boolean displayAlertListDialogForEntity(Entity entity,
                                                FragmentManager fragmentManager,
                                                Consumer<EntityZone> showAlertOnMap);

        boolean displayAlertSummaryDialog(int propertyId,
                                          FragmentManager fragmentManager);

        boolean displayAlertListDialog(List<String> alertIds,
                                       FragmentManager fragmentManager,
                                       Consumer<EntityZone> showAlertOnMap);

        Fragment createAlertSummaryFragment(int propertyId);

        Fragment createAlertPartialFragmentForEntity(Entity entity);

        void createAlertListPartialFragment(List<String> alertIds,
                                            Consumer<Fragment> present);
    }

    /**
     * Results arrive as return values or through a consumer, and getAlerts has both a returned
     * list and a consumer.
     */
    interface Repo {
        List<ScheduledAlert> getActiveAlerts(int propertyId);

        List<ScheduledAlert> getActiveAlerts(int propertyId, int buildingId, int levelId);

        List<BaseAlert> getAlerts(List<String> mAlertIds, Consumer<List<BaseAlert>> presentAlerts);

        void getEmergencyAlerts(int propertyId,
                                Consumer<List<EmergencyAlert>> presentEmergencyAlerts);

        void getScheduledAlert(String alertId,
                               Consumer<ScheduledAlert> presentAlertDetailsFragment);
    }

    interface Events {
        void onAlertSelected(FragmentManager fragmentManager,
                             String alertId);
    }

    Setup setup();

    Views views();

    Repo repo();

    Lifecycle lifecycle();

    Events events();

    boolean addAlertsOnChangeListener(AlertsOnChangeListener listener);

    boolean removeAlertsOnChangeListener(AlertsOnChangeListener listener);

    boolean addScheduledAlertTriggerListener(ScheduledAlertTriggerListener listener);

    boolean removeScheduledAlertTriggerListener(ScheduledAlertTriggerListener listener);

    /**
     * Callbacks for placing an alert: an ArbitraryLocation with a flag for map display, or an
     * EntityZone shown on the map.
     */
    interface ShowAlertListener {
        void showAlertArbitraryLocation(ArbitraryLocation alert,
                                        boolean showOnMap);
        void showAlertEntityOnMap(EntityZone entityZone);
    }

    /**
     * Receives the ScheduledAlert together with a boolean enter flag.
     */
    interface ScheduledAlertTriggerListener {
        void onScheduleAlertTrigger(ScheduledAlert alert,
                                    boolean enter);
    }
}
