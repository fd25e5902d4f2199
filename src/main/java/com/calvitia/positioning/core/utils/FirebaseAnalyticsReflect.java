/*
 * Forwards analytics calls to the Firebase Analytics singleton through reflection, and extends its
 * Param, Event and UserProperty constant holders with test names. init must run first: it loads
 * the class, gets the instance with the given Context and caches both statically, clearing the
 * instance for packages outside com.calvitia. Each forwarding method looks up its target by name
 * and parameter types on every call, and invokes it only when the cached instance is non-null. Any
 * failure is printed and swallowed.
 */
package com.calvitia.positioning.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsReflect {

    /**
     * Subclassing lets callers reach the inherited Firebase parameter names through this class,
     * alongside TEST.
     */
    public static class Param extends FirebaseAnalytics.Param {
        public static final String TEST = "my_testparam";
    }
    public static class Event extends FirebaseAnalytics.Event {
        public static final String TEST = "my_testevent";
    }
    public static class UserProperty extends FirebaseAnalytics.UserProperty {
        public static final String TEST = "my_test_user_property";
    }

    /**
     * Both stay null until init succeeds; while the instance is null, every forwarding method does
     * nothing.
     */
    private static Class<?> analyticsClass;
    private static Object instance;

    public static void init(Context context) {
        try {

            // The class is loaded once and reused by later init calls.
            if (analyticsClass == null)
                analyticsClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");

            // getInstance is static, so it is invoked with a null receiver; an instance already
            // cached is kept across later init calls.
            if (instance == null)
                instance = analyticsClass.getMethod("getInstance",
                    Context.class).invoke(null, context);

            // Any package not starting with "com.calvitia" clears the instance, which turns every
            // method below into a no-op.
            if (!context.getPackageName().startsWith("com.calvitia"))
                instance = null;

        } catch (Throwable ignore) {
            // If loading the class or calling getInstance fails, the instance keeps its previous
            // value, which is null before the first success.
            ignore.printStackTrace();
        }
    }

    public static void logEvent(String eventName, Bundle paramsBundle) {
        try {
            // getMethod matches the declared parameter types exactly, so a mismatch throws
            // NoSuchMethodException, which is printed like any other failure.
            if (instance != null)
                analyticsClass.getMethod("logEvent",
                        String.class, android.os.Bundle.class).invoke(instance, eventName, paramsBundle);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public static void setDefaultEventParameters(Bundle params) {
        try {
            if (instance != null)
                analyticsClass.getMethod("setDefaultEventParameters",
                        Bundle.class).invoke(instance, params);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public static void setUserProperty(String name, String value) {
        try {
            if (instance != null)
                analyticsClass.getMethod("setUserProperty",
                        String.class, String.class).invoke(instance, name, value);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public static void setUserId(String id) {
        try {
            if (instance != null)
                analyticsClass.getMethod("setUserId",
                        String.class).invoke(instance, id);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Sets the duration of inactivity that terminates the current session.
     *
     * @param milliseconds The duration of inactivity that terminates the current session.
     */
    public static void setSessionTimeoutDuration(Long milliseconds) {
        try {
            if (instance != null)
                analyticsClass.getMethod("setSessionTimeoutDuration",
                        Long.class).invoke(instance, milliseconds);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }
}
