package com.calvitia.positioning.cppObjects.modules.background;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

public class CalvitiaBackgroundManager {

    public enum LastKnownState {
        FOREGROUND,
        BACKGROUND,
        UNKNOWN
    }

    public interface CalvitiaBackgroundManagerListener {
        void onAppForeground();

        void onAppBackground();
    }

    private BackgroundLifecycleObserver observer;

    private static CalvitiaBackgroundManager instance;

    private CalvitiaBackgroundManager() {

    }

    public static synchronized CalvitiaBackgroundManager getInstance() {
        if (instance == null) {
            instance = new CalvitiaBackgroundManager();
        }
        return instance;
    }

    /**
     * Only the first call creates the observer, so a listener passed to a later init is ignored
     * until stop has run. The observer is made on the main thread, after a stop posted before it.
     */
    public void init(CalvitiaBackgroundManagerListener listener) {
        // ProcessLifecycleOwner must run on main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            if (observer == null) {
                observer = new BackgroundLifecycleObserver(listener);
            }
            ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
        });
    }

    public void stop() {
        // The field is cleared on the main thread, so until this posted task runs
        // getLastKnownState still reports the last state.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (observer != null) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
            }

            observer = null;
        });
    }

    public LastKnownState getLastKnownState() {
        // Reads the field once, because stop may clear it from the main thread between the null
        // check and the switch.
        BackgroundLifecycleObserver observer = this.observer;
        if (observer != null) {
            switch (observer.getState()) {
                case 0:
                    return LastKnownState.BACKGROUND;

                case 1:
                    return LastKnownState.FOREGROUND;
            }
        }

        // Also covers an observer that has not yet had a start or stop event (state -1).
        return LastKnownState.UNKNOWN;
    }

}
