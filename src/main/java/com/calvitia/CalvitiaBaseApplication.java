/*
 * Holds the process-wide application context and one CoreApi shared by activities, either built on
 * demand by getCoreApi or injected once by setCoreApi. A registered ActivityTracker records every
 * created activity and the most recently started one. When the last recorded activity is destroyed
 * outside a configuration change, the tracker calls onCoreApiDestroyed, shuts the CoreApi down
 * through its lifecycle and clears the field, so the next getCoreApi builds a fresh instance.
 * Subclasses hook creation and teardown by overriding the two empty callbacks.
 */
package com.calvitia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;

import java.util.HashSet;
import java.util.Set;

public class CalvitiaBaseApplication extends Application {

    /**
     * Set in onCreate; getContext returns null if called before that.
     */
    private static Context appContext;
    /**
     * Last started activity, cleared when that same activity stops or is destroyed; null when no
     * started activity remains.
     */
    Activity currentActivity;

    CoreApi coreApi;
    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        // Tracks live activities and releases the CoreApi once the last one is destroyed
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Compares the exact runtime class, so a subclass of activityClass does not match; false when
     * no activity is current.
     */
    public boolean isActivityRunning(Class activityClass) {
        return currentActivity != null && currentActivity.getClass().equals(activityClass);
    }

    /**
     * Allowed only while no CoreApi exists, e.g. before the first getCoreApi call or after the
     * tracker has cleared it; otherwise throws and keeps the existing one.
     */
    public void setCoreApi(CoreApi coreApi) throws Exception {

        if (this.coreApi != null)
            throw new Exception("CoreApi is already initialized");

        this.coreApi = coreApi;
        onCoreApiCreated();
    }

    /**
     * Builds the CoreApi from the given context on the first call and returns that same instance
     * until the tracker clears it.
     */
    public CoreApi getCoreApi(Context context) {

        if (coreApi == null) {
            coreApi = CalvitiaCoreApi.newInstance(context);

            onCoreApiCreated();
        }

        return coreApi;
    }

    protected void onCoreApiCreated() {}
    protected void onCoreApiDestroyed() {}

    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        final CalvitiaBaseApplication application;

        /**
         * Keyed by local class name and instance identity, so two live instances of the same activity
         * class each hold their own entry.
         */
        private final Set<String> activityNames = new HashSet<>();

        private static String activityKey(final Activity activity) {
            return activity.getLocalClassName() + '@' + System.identityHashCode(activity);
        }


        ActivityTracker(CalvitiaBaseApplication application) {
            this.application = application;
        }

        @Override public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
            activityNames.add(activityKey(activity));
        }

        @Override public final void onActivityStarted(final Activity activity) {
            application.currentActivity = activity;
        }

        @Override public final void onActivityResumed(final Activity activity) {

        }

        @Override public final void onActivityPaused(final Activity activity) {

        }

        @Override public final void onActivityStopped(final Activity activity) {
            if (application.currentActivity == activity) {
                application.currentActivity = null;
            }
        }

        @Override public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

        }

        @Override public final void onActivityDestroyed(final Activity activity) {
            activityNames.remove(activityKey(activity));
            if (application.currentActivity == activity) {
                application.currentActivity = null;
            }

            // When no tracked activity remains and none is being recreated, subclasses are notified
            // before the CoreApi is shut down. Clearing the field then lets getCoreApi build a new one.
            if(activityNames.isEmpty() && !activity.isChangingConfigurations()) {
                if (application.coreApi != null) {
                    application.onCoreApiDestroyed();
                    application.coreApi.lifecycle().onDestroy();
                    application.coreApi = null;
                }
            }
        }
    }
}
