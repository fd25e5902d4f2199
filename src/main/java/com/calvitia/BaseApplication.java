/*
 * Application base that, on creation, initializes the FirebaseCrashlyticsReflect and
 * FirebaseAnalyticsReflect helpers with the application context and only then logs one analytics
 * event carrying a single string parameter, so both helpers are set up before logEvent runs.
 */
package com.calvitia;

import android.app.Application;
import android.os.Bundle;

import com.calvitia.positioning.core.utils.FirebaseAnalyticsReflect;
import com.calvitia.positioning.core.utils.FirebaseCrashlyticsReflect;

public class BaseApplication extends Application {

    @Override public void onCreate() {
        super.onCreate();

        FirebaseCrashlyticsReflect.init(getApplicationContext());
        FirebaseAnalyticsReflect.init(getApplicationContext());

        Bundle bundle = new Bundle();
        bundle.putString("my_testparam", "some test value");
        FirebaseAnalyticsReflect.logEvent("my_testevent", bundle);
    }

    @Override public void onTerminate() {
        super.onTerminate();
    }

    @Override public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
    }
}
