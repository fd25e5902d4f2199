/*
 * Gives shared access to the app-private preference store named "CALVITIA_PREFERENCES", plus a key
 * name that callers use with it.
 */
package com.calvitia.positioning.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    public static final String KEY_PROPERTYLIST_BASEMAPTILES_FILERID = "propertyList.baseMapTiles.filerId";

    private final SharedPreferences preferences;

    public SharedPreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }
}
