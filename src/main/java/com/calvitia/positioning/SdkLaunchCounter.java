/*
 * Counts launches for each library version in a private SharedPreferences file, through one
 * process-wide instance.
 */
package com.calvitia.positioning;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkLaunchCounter {

    private static SdkLaunchCounter instance;
    private final SharedPreferences prefs;

    private SdkLaunchCounter(Context context) {
        prefs = context.getSharedPreferences("sdk_launch_counter", Context.MODE_PRIVATE);
    }

    /**
     * The instance is created once from the application context, and context arguments on later
     * calls are ignored.
     */
    public static synchronized SdkLaunchCounter getInstance(Context context) {
        if (instance == null) {
            instance = new SdkLaunchCounter(context.getApplicationContext());
        }
        return instance;
    }

    public int incrementAndGet() {
        // The default of 1 means the first call reads 1, stores 2 and returns 2, and getCount
        // returns 1 until then. apply() writes to disk in the background.
        int current = prefs.getInt(LibraryInfo.VERSION_NAME, 1);
        prefs.edit().putInt(LibraryInfo.VERSION_NAME, ++current).apply();
        return current;
    }

    public int getCount() {
        return prefs.getInt(LibraryInfo.VERSION_NAME, 1);
    }
}
