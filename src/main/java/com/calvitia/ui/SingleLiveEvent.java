/*
 * Delivers each value set at most once: setValue raises a shared pending flag and the wrapped
 * observer clears it atomically before forwarding, so with several observers only the first to run
 * receives it, and re-observing never replays an old value.
 */
package com.calvitia.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public static final String TAG = "SingleLiveEvent";
    final AtomicBoolean pending =  new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {

        // Forward each value that was set only once
        super.observe(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        // Raised before dispatch so the wrappers see it during super.setValue.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Triggers the event with a null value
     */
    public void call() {
        setValue(null);
    }

}
