/*
 * Forwards crash-report calls to the Firebase Crashlytics singleton through reflection, in the
 * same way as the analytics wrapper. init caches the class and the result of the parameterless
 * getInstance, then clears the instance outside com.calvitia packages. Each method invokes its
 * target only when the instance is non-null, and failures are swallowed without any output.
 */
package com.calvitia.positioning.core.utils;

import android.content.Context;

public class FirebaseCrashlyticsReflect {

    private static Class<?> crashlyticsClass;
    private static Object crashlyticsInstance;

    public static void init(Context context) {
        try {
            // Class and instance are cached, so repeated init calls only repeat the package check.
            if (crashlyticsClass == null)
                crashlyticsClass = Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics");
            if (crashlyticsInstance == null)
                crashlyticsInstance = crashlyticsClass.getMethod("getInstance").invoke(null);
            // Outside "com.calvitia" packages, recordException, log and setCustomKey do nothing.
            if (!context.getPackageName().startsWith("com.calvitia"))
                crashlyticsInstance = null;
        } catch (Throwable ignore) {
        }
    }

    public static void recordException(Throwable t) {
        try {
            if (crashlyticsInstance != null)
                crashlyticsClass.getMethod("recordException", Throwable.class).invoke(crashlyticsInstance, t);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Catches Exception rather than Throwable, so an Error raised here propagates to the caller.
     */
    public static void log(String msg) {
        try {
            if (crashlyticsInstance != null)
                crashlyticsClass.getMethod("log", String.class).invoke(crashlyticsInstance, msg);
        } catch (Exception e) {
        }
    }

    public static void setCustomKey(String key, String value) {
        try {
            if (crashlyticsInstance != null)
                crashlyticsClass.getMethod("setCustomKey", String.class, String.class).invoke(crashlyticsInstance, key, value);
        } catch (Throwable ignore) {
        }
    }
}
