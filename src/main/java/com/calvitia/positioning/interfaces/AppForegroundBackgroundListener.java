/*
 * Receives a call each time the whole app moves between the foreground and the background.
 */
package com.calvitia.positioning.interfaces;

/** Told when the app as a whole goes to the foreground or the background. */
public interface AppForegroundBackgroundListener {
    void onAppForeground();

    void onAppBackground();
}
