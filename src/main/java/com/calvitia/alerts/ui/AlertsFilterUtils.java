/*
 * Collects the entity zones touched by location modifications marked as blocked, with duplicates
 * removed.
 */
package com.calvitia.alerts.ui;

import com.calvitia.alerts.datasource.remote.BaseAlertResponse;
import com.calvitia.alerts.datasource.remote.CmsEntityZone;

import java.util.List;
import java.util.stream.Collectors;

public class AlertsFilterUtils {
    /**
     * Example: BLOCKED entries with zones [A, B] and [B, C] plus an OPEN entry with [D] give [A,
     * B, C]; the match on "BLOCKED" is case-sensitive and duplicates are found with equals.
     */
    public static List<CmsEntityZone> findAllBlockedEntityZones(List<BaseAlertResponse.ActionPayload.ModifiedLocation> modifiedLocations) {
        return modifiedLocations
                .stream()
                .filter(l -> l.modification.equals("BLOCKED"))
                .flatMap(l -> l.locations.getEntityZones().stream())
                .distinct()
                .collect(Collectors.toList());
    }
}
