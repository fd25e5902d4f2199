/*
 * Collects the app's version name and the configured server names once, at construction. asSpanned
 * later combines them with the user's property id. The server names are stored with italic tags
 * already in place. asSpanned joins everything with commas and parses the result in compact HTML
 * mode.
 */
package com.calvitia.template_core.ui.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.Spanned;

import com.calvitia.locmarketing.datasource.NotifyRemoteApi;
import com.calvitia.map.map_overlay.datasource.MapOverlayRemoteApi;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRemoteApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.common.Params;

/**
 * Holds debug information: app version, server names and the property the user is at.
 */
public class DebugInfo {
    public String versionName;
    public String serverNames;
    public int propertyIdUserIsAt = -1; // -1 means unknown.

    public DebugInfo(Context context) {
        // If the package lookup fails, the error is logged and versionName stays null. String
        // concatenation then prints it as "null".
        try {
            // Version Name
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e, "DebugInfo: ");
        }

        // Server Names
        StringBuilder sb = new StringBuilder("R&D_Data:<i>").append(Params.getPosDataServerName());
        sb.append("R&D_Analytics:<i>").append(Params.getAnalyticsServerName());
        sb.append("R&D_Calibration:<i>").append(Params.getCalibrationServerName());
        sb.append("</i>, CMS:<i>").append(MetadataRemoteApi.getServerName());
        sb.append("</i>, Notify:<i>").append(NotifyRemoteApi.getServerName());
        sb.append("</i>, MapOverlay:<i>").append(MapOverlayRemoteApi.getServerName());
        sb.append("</i>");
        serverNames = sb.toString();
    }

    public Spanned asSpanned() {
        // The property id is read each time this is called, so changes made to propertyIdUserIsAt
        // after construction show up. An unknown id prints as -1.
        String s = versionName + ", " + serverNames + ", user at:<i>" + (propertyIdUserIsAt) + "</i>";
        return Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT);
    }
}
