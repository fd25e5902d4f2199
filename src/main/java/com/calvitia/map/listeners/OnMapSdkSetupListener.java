/*
 * A single callback that receives an Android Context.
 */
package com.calvitia.map.listeners;

import android.content.Context;

/**
 * Told once the map SDK has finished its setup.
 */
public interface OnMapSdkSetupListener {
    void onMapSdkSetup(Context context);
}
