/*
 * Shows a dialog for a tapped emergency alert, with its title and message and up to two actions
 * depending on the payload. The positive action opens the safe-area chooser for the
 * route-to-locations and forwards the chosen entity zone or arbitrary location to the
 * ShowAlertListener. The negative action collects the blocked entity zones from the modified
 * locations. It then reports that there are none, shows a single zone on the map directly, or lets
 * the user pick from a list. Entities are looked up through CoreApi, and the listener may be null,
 * so each use checks it first.
 */
package com.calvitia.alerts.ui;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.calvitia.alerts.AlertsApi;
import com.calvitia.alerts.R;
import com.calvitia.alerts.datasource.remote.ArbitraryLocation;
import com.calvitia.alerts.datasource.remote.BaseAlertResponse;
import com.calvitia.alerts.datasource.remote.CmsEntityZone;
import com.calvitia.alerts.datasource.remote.EmergencyAlertsResponse;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;

import java.util.List;

// For when being clicked on
public class EmergencyAlertProcessor {

    private final CoreApi coreApi;
    private final FragmentActivity activity;
    /**
     * This may be null; every call site checks it before use.
     */
    private final AlertsApi.ShowAlertListener showAlertListener;

    public EmergencyAlertProcessor(FragmentActivity activity,
                                   CoreApi coreApi,
                                   AlertsApi.ShowAlertListener showAlertListener) {
        this.activity = activity;
        this.coreApi = coreApi;
        this.showAlertListener = showAlertListener;
    }

    public void processEmergencyAlertOnClick(EmergencyAlertsResponse.EmergencyAlertResponse emergencyAlertResponse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(emergencyAlertResponse.getLocalizedName())
                .setMessage(emergencyAlertResponse.getLocalizedMessage());

        // Each button is added only when its list is non-empty; when both lists are empty, the
        // dialog shows only the title and message.
        if (emergencyAlertResponse.actionPayload.routeToLocations.size() > 0)
            builder.setPositiveButton(activity.getApplicationContext().getString(R.string.
                                    navigate_safe_area_message),
                            (dialog, which) -> showChooseDesignatedSafeAreaDialogFragment(
                                    emergencyAlertResponse.actionPayload.routeToLocations));

        if (emergencyAlertResponse.actionPayload.modifiedLocations.size() > 0)
            builder.setNegativeButton(activity.getApplicationContext().getString(R.string.
                                    impacted_area_message),
                            (dialog, which) -> processModifiedLocations(
                                    emergencyAlertResponse.actionPayload.modifiedLocations));

        builder.create().show();
    }

    private void processModifiedLocations(
            List<BaseAlertResponse.ActionPayload.ModifiedLocation> modifiedLocations) {
        // Only the blocked entity zones that come back from the modified locations decide which of
        // the three outcomes below follows.
        List<CmsEntityZone> entityZones = AlertsFilterUtils.findAllBlockedEntityZones(modifiedLocations);
        if (entityZones.isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.no_blocked_areas_linked_to_this_alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
            return;
        }

        // A single zone goes straight to the map without a chooser; if its entity is not found,
        // nothing is shown.
        if (entityZones.size() == 1) {
            CmsEntityZone entityZone = entityZones.get(0);

            final Entity entity = coreApi.properties().getEntity(
                    entityZone.pid,
                    entityZone.bid,
                    entityZone.eid);
            EntityZone mapEntityZone = entity != null ? entity.toEntityZone() : null;

            if (mapEntityZone != null && showAlertListener != null)
                showAlertListener.showAlertEntityOnMap(mapEntityZone);
        }

        else {
            // With two or more zones the user picks one; the floor id is passed back, but the
            // entity lookup uses only the property, building and entity ids.
            EntitiesDialogFragment edf = EntitiesDialogFragment.newInstance(entityZones);
            edf.setListener(new EntitiesDialogFragment.Listener() {
                @Override
                public void onItemSelected(int pid, int bid, int fid, int eid) {
                    final Entity entity = coreApi.properties().getEntity(pid, bid, eid);
                    EntityZone entityZone = entity != null ? entity.toEntityZone() : null;
                    if (showAlertListener != null && entityZone != null)
                        showAlertListener.showAlertEntityOnMap(entityZone);
                }

                @Override
                public void onClose() { }
            });
            edf.show(activity.getSupportFragmentManager(), EntitiesDialogFragment.TAG);
        }
    }

    /**
     * Entity selections are forwarded only when the zone is non-null, while arbitrary locations
     * are forwarded as they are along with the flag true.
     */
    private void showChooseDesignatedSafeAreaDialogFragment(List<BaseAlertResponse.ActionPayload.RouteToLocation> routeToLocations) {
        ChooseDesignatedSafeAreaDialogFragment dialogFragment = ChooseDesignatedSafeAreaDialogFragment
                .newInstance(routeToLocations,
                        new ChooseDesignatedSafeAreaDialogFragment.Listener() {
                            @Override
                            public void onEntityZoneSelected(EntityZone entityZone) {
                                if (entityZone != null && showAlertListener != null)
                                    showAlertListener.showAlertEntityOnMap(entityZone);
                            }

                            @Override
                            public void onArbitraryLocationSelected(ArbitraryLocation selectedArbitraryLocation) {
                                if (showAlertListener != null)
                                    showAlertListener.showAlertArbitraryLocation(selectedArbitraryLocation,
                                            true);
                            }
                        });

        dialogFragment.show(activity.getSupportFragmentManager(), ChooseDesignatedSafeAreaDialogFragment.TAG);
    }
}
