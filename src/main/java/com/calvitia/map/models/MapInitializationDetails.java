/*
 * Holds the activity and container view that a map is set up with, plus a visibility flag; each
 * field can be replaced through its setter.
 */
package com.calvitia.map.models;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MapInitializationDetails {
    private AppCompatActivity activity;
    private View mapContainerView;
    /**
     * Stays true unless setDefaultVisible(false) is called.
     */
    private boolean defaultVisible = true;

    public MapInitializationDetails(AppCompatActivity activity, View mapContainerView) {
        this.activity = activity;
        this.mapContainerView = mapContainerView;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public View getMapContainerView() {
        return mapContainerView;
    }

    public void setMapContainerView(View mapContainerView) {
        this.mapContainerView = mapContainerView;
    }

    public void setDefaultVisible(boolean defaultVisible) {
        this.defaultVisible = defaultVisible;
    }

    public boolean isDefaultVisible() {
        return defaultVisible;
    }
}
