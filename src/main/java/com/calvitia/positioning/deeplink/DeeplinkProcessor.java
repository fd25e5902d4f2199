/*
 * Decides whether a deeplink Uri belongs to a supported feature, and if so records it in analytics
 * and hands the parsed DeeplinkData to an application callback. Support is judged only by the
 * prefix of the feature path that DeeplinkData extracts. The static generateDeeplink builds
 * routing links in the same destination format that DeeplinkData parses, so generated links can be
 * read back by it.
 */
package com.calvitia.positioning.deeplink;

import android.net.Uri;

import com.calvitia.positioning.CoreApi;

import java.util.List;

public class DeeplinkProcessor {
    public static String TAG = "DeeplinkProcessor";

    private CoreApi coreApi;

    public static final String FEATURE_FEEDS = "/feeds";
    public static final String FEATURE_MAP_ROUTING = "/map/routing";
    public static final String FEATURE_MAP_SELECT = "/map/select";
    public static final String FEATURE_EMERGENCY_ALERT = "/alerts/emergency_alert";

    /**
     * Callback to notify the Application that a deeplink was detected, so it can take appropriate action.
     */
    public interface Callback {
        void onDeeplinkMatch(DeeplinkData deeplinkData);
    }

    public DeeplinkProcessor(CoreApi coreApi) {
        this.coreApi = coreApi;
    }

    /**
     * Returns false for a null Uri, for any Uri that DeeplinkData rejects, and for feature paths
     * outside the /feeds, /map and /alerts prefixes.
     */
    public boolean canHandleDeeplink(Uri uri) {
        boolean canHandleDeeplink = false;
        if (uri != null) {
            try {
                DeeplinkData deeplinkData = new DeeplinkData(uri);
                String path = deeplinkData.getFeaturePath();
                canHandleDeeplink = path.startsWith(FEATURE_FEEDS) ||
                        path.startsWith("/map") ||
                        path.startsWith("/alerts");
            } catch (Exception ignore) {

            }
        }
        return canHandleDeeplink;
    }

    public boolean parseDeepLink(Uri uri, Callback callback) {
        // See if deeplink is supported:
        if (!canHandleDeeplink(uri)) {
            return false;
        }

        try {
            // The Uri is parsed a second time here, because canHandleDeeplink keeps its result
            // local.
            DeeplinkData deeplinkData = new DeeplinkData(uri);

            // The analytics event is recorded before the callback runs. If the callback throws,
            // the event stays recorded and this method returns false.
            coreApi.analytics().addDeeplinkEvent(deeplinkData.getUrl());

            // Notify application that deeplink was detected:
            callback.onDeeplinkMatch(deeplinkData);

            // Successfully parsed the deeplink:
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Example: an entity destination (building 4, entity 7) and a tagged one (building 2, floor 1,
     * lon "18", lat "59"), with empty routeOptions, give pathPrefix + uriHost +
     * "/map/routing?property=P&destinations=4:7,2:1!18!59", where P is the first destination's
     * property id.
     */
    public static String generateDeeplink(String pathPrefix, String uriHost, String routeOptions, List<DeeplinkData.Destination> destinations) {
        StringBuilder deeplink = new StringBuilder();
        deeplink.append(pathPrefix);
        deeplink.append(uriHost);
        deeplink.append("/map/routing?");
        deeplink.append("property=").append(destinations.get(0).propertyId);

        // routeOptions:
        if (!routeOptions.isEmpty()) {
            deeplink.append("&routeOptions=").append(routeOptions);
        }

        // destinations:
        if (!destinations.isEmpty()) {
            deeplink.append("&destinations=");
            for (DeeplinkData.Destination destination : destinations) {
                // Only lat decides the format, so any Destination with an empty lat is written as
                // building:entity. Writing lon before lat matches the order parseTaggedDestination
                // expects.
                if (destination.lat.isEmpty()) {
                    deeplink.append(destination.buildingId);
                    deeplink.append(":");
                    deeplink.append(destination.entityId);
                } else {
                    deeplink.append(destination.buildingId).append(":").append(destination.floorId);
                    deeplink.append("!").append(destination.lon).append("!").append(destination.lat);
                }
                deeplink.append(",");
            }
        }
        // Drop the trailing character
        String deeplinkString = deeplink.toString();
        deeplinkString = deeplinkString.substring(0, deeplink.length() - 1);

        return deeplinkString;
    }
}
