package com.calvitia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

final class CalvitiaBaseApplication$1 implements Application.ActivityLifecycleCallbacks {

    final CalvitiaBaseApplication outer;

    /**
     * Keyed by local class name, so two live instances of the same activity class share one entry.
     * The first of them destroyed removes it.
     */
    private final Set<String> activityNames = new HashSet<>();


    CalvitiaBaseApplication$1(CalvitiaBaseApplication outer) {
        this.outer = outer;
    }

    @Override public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        activityNames.add(activity.getLocalClassName());
        activityNames.size();
    }

    @Override public final void onActivityStarted(final Activity activity) {
        outer.currentActivity = activity;
    }

    @Override public final void onActivityResumed(final Activity activity) {

    }

    @Override public final void onActivityPaused(final Activity activity) {

    }

    @Override public final void onActivityStopped(final Activity activity) {

    }

    @Override public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override public final void onActivityDestroyed(final Activity activity) {
        activityNames.remove(activity.getLocalClassName());
        activityNames.size();

        // When no tracked activity remains, subclasses are notified before the CoreApi is shut
        // down. Clearing the field then lets getCoreApi build a new one.
        if(activityNames.isEmpty()) {
            if (outer.coreApi != null) {
                outer.onCoreApiDestroyed();
                outer.coreApi.lifecycle().onDestroy();
                outer.coreApi = null;
            }
        }
    }
}
