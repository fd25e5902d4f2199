/*
 * Process-wide holder of the indoor/outdoor flag. Callers switch it with goIndoor, goOutdoor or
 * initializeMode, read it directly with isInside, or observe it through the LiveData.
 */
package com.calvitia.ui.managers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Whether the app shows a property from inside (indoor mode) or the outside map.
 */
public class ModeManager {
    private static ModeManager instance;

    private final MutableLiveData<Boolean> insideMode = new MutableLiveData<>(false);
    /**
     * Written at once, unlike the posted LiveData value. isInside therefore sees a change before
     * observers receive it on the main thread.
     */
    private volatile boolean inside;

    public static synchronized ModeManager getInstance() {
        if (instance == null) {
            instance = new ModeManager();
        }
        return instance;
    }

    public void initializeMode(boolean inside) {
        setInside(inside);
    }

    public void goIndoor() {
        setInside(true);
    }

    public void goOutdoor() {
        setInside(false);
    }

    public boolean isInside() {
        return inside;
    }

    public LiveData<Boolean> isInsideMode() {
        return insideMode;
    }

    private void setInside(boolean value) {
        inside = value;
        insideMode.postValue(value);
    }
}
