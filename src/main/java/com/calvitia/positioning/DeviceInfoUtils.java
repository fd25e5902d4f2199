/*
 * Assembles a DeviceInfo from a per-install user id, the display metrics, the network carrier
 * name, manufacturer plus model, and the Android release string.
 */
package com.calvitia.positioning;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.calvitia.positioning.core.models.beans.DeviceInfo;

import java.util.UUID;

/** Builds the {@link DeviceInfo}: a user id kept for this install, screen size and carrier. */
public class DeviceInfoUtils {
    private static final String PREFS = "CALVITIA_PREFERENCES";
    private static final String KEY_USER_ID = "deviceUserId";

    public static DeviceInfo getDeviceInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        // The first call generates a random UUID and saves it with apply, which writes
        // asynchronously; later calls read it back, so the id stays fixed until the app's data is
        // cleared.
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DeviceInfo.ScreenRes screenRes = new DeviceInfo.ScreenRes(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to an empty string when there is no telephony service or the operator name is
        // null.
        String carrier = telephony != null && telephony.getNetworkOperatorName() != null ? telephony.getNetworkOperatorName() : "";
        return new DeviceInfo(userId, screenRes, carrier, Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE);
    }
}
