/*
 * A static, process-wide registry that delivers a Type event to every registered
 * OnAppNotifiedListener on the main thread. On the main looper, post calls each listener directly.
 * From any other thread it queues one Runnable per listener on a main-looper Handler.
 * addListenerAndPost registers a listener and then posts StartListening to all listeners, not only
 * the new one.
 */
package com.calvitia.ui.utils.notifiers;

import android.os.Handler;
import android.os.Looper;

import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.ui.utils.notifiers.interfaces.OnAppNotifiedListener;

import java.util.ArrayList;

public class CalvitiaAppNotification {

    /**
     * Shared by the whole process. Duplicates are allowed and each entry is notified once;
     * removeListener removes a single occurrence.
     */
    private static ArrayList<OnAppNotifiedListener> listeners = new ArrayList<>();

    public static void addListener(OnAppNotifiedListener listener){
        listeners.add(listener);
    }
    public static void addListenerAndPost(OnAppNotifiedListener listener) {
        listeners.add(listener);
        post(Type.StartListening);
    }
    public static void removeListener(OnAppNotifiedListener listener){
        listeners.remove(listener);
    }

    public static void post(final Type type){
        for (final OnAppNotifiedListener listener : listeners) {

            if(Looper.myLooper() == Looper.getMainLooper()) {
                if (listener == null)
                    Logger.wtf("postSingle: Cannot find listener to post. Please make sure you call addListener() before.");
                else
                    listener.onAppNotified(type);
            }
            else {
                // The Runnable captures the listener when it is queued, so removing that listener
                // before the Runnable runs does not stop this delivery.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null)
                            Logger.wtf("run: Cannot find listener to post. Please make sure you call addListener() before.");
                        else
                            listener.onAppNotified(type);
                    }
                });
            }

        }
    }

    public enum Type {

        /** Type used on addListenerAndPost() to get notified without calling post() from outside of the class. */
        StartListening,

        PropertyDistanceSort
    }

}
