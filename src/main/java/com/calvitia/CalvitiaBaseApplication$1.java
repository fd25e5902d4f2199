package com.calvitia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

final class CalvitiaBaseApplication$1 implements Application.ActivityLifecycleCallbacks {

    final CalvitiaBaseApplication outer;

    /**
     * Keyed by local class name and instance identity, so two live instances of the same activity
     * class each hold their own entry.
     */
    private final Set<String> activityNames = new HashSet<>();

    private static String activityKey(final Activity activity) {
        return activity.getLocalClassName() + '@' + System.identityHashCode(activity);
    }


    CalvitiaBaseApplication$1(CalvitiaBaseApplication outer) {
        this.outer = outer;
    }

    @Override public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        activityNames.add(activityKey(activity));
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
        if (outer.currentActivity == activity) {
            outer.currentActivity = null;
        }
    }

    @Override public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override public final void onActivityDestroyed(final Activity activity) {
        activityNames.remove(activityKey(activity));
        activityNames.size();
        if (outer.currentActivity == activity) {
            outer.currentActivity = null;
        }

        // When no tracked activity remains and none is being recreated, subclasses are notified
        // before the CoreApi is shut down. Clearing the field then lets getCoreApi build a new one.
        if(activityNames.isEmpty() && !activity.isChangingConfigurations()) {
            if (outer.coreApi != null) {
                outer.onCoreApiDestroyed();
                outer.coreApi.lifecycle().onDestroy();
                outer.coreApi = null;
            }
        }
    }
}
