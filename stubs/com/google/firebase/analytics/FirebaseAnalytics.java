// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served by Maven Central).
// Plain: keeps the logged events in memory so the app runs; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> loggedEvents = new ArrayList<>();

    public static class Param {
        protected Param() {
        }
    }

    public static class Event {
        protected Event() {
        }
    }

    public static class UserProperty {
        protected UserProperty() {
        }
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Keeps the name only and ignores params, which Firebase Analytics records with the event.
        loggedEvents.add(name);
    }
}
