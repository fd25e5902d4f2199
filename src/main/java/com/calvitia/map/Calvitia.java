/*
 * Static factory only; the private constructor blocks instances. newInstance reads neither
 * argument and returns whatever MainMapFragment.newInstance gives.
 */
package com.calvitia.map;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitia.map.views.BaseMapFragment;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.map.views.MainMapFragment;

/**
 * Creates the map fragment that MapApi's setup adds to the host's container.
 */
public final class Calvitia {
    private Calvitia() {
    }

    public static BaseMapFragment newInstance(AppCompatActivity activity, CustomMapParams params) {
        return MainMapFragment.newInstance();
    }
}
