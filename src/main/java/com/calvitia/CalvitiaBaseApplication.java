package com.calvitia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;

public class CalvitiaBaseApplication extends Application {

    /**
     * Set in onCreate and null before that. It is static so getContext() works without an
     * instance.
     */
    private static Context appContext;
    Activity currentActivity;

    CoreApi coreApi;
    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        // Tracks live activities and releases the CoreApi once the last one is destroyed
        registerActivityLifecycleCallbacks(new CalvitiaBaseApplication$1(this));
    }

    public static Context getContext() {
        return appContext;
    }

    public boolean isActivityRunning(Class activityClass) {
        return currentActivity != null && currentActivity.getClass().equals(activityClass);
    }

    /**
     * Accepts a CoreApi only when none is held and throws otherwise. onCoreApiCreated runs only
     * when the assignment succeeds.
     */
    public void setCoreApi(CoreApi coreApi) throws Exception {

        if (this.coreApi != null)
            throw new Exception("CoreApi is already initialized");

        this.coreApi = coreApi;
        onCoreApiCreated();
    }

    /**
     * Creates the CoreApi lazily. The hook fires only when a new instance is made here, including
     * after the lifecycle callback has cleared it.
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
}
