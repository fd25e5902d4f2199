/*
 * Forwards process start and stop lifecycle events to a CalvitiaBackgroundManager listener and
 * records the latest one as an int, which the manager reads through getState to report foreground,
 * background or unknown.
 */
package com.calvitia.positioning.cppObjects.modules.background;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * An application process lifecycle observer.
 */
final class BackgroundLifecycleObserver implements LifecycleObserver {

    private final CalvitiaBackgroundManager.CalvitiaBackgroundManagerListener listener;
    // Keep state as int for convenience. -1: Unknown, 0: Background, 1: Foreground
    private int state = -1;

    BackgroundLifecycleObserver(CalvitiaBackgroundManager.CalvitiaBackgroundManagerListener listener) {
        this.listener = listener;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    final void onMoveToForeground() {
        listener.onAppForeground();
        // The state is set only after the listener returns, so if onAppForeground throws, the
        // previous state is kept.
        state = 1;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    final void onMoveToBackground() {
        listener.onAppBackground();
        state = 0;
    }

    public final int getState() {
        return state;
    }
}
