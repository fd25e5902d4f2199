package com.calvitia.ui.map;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.positioning.CoreApi;

/**
 * One-shot position listener. It waits for a fix with a positive property id, then selects and
 * draws that property on the main thread.
 */
final class MapFragment$7
implements CoreApi.Location.PositionChangeListener {
    final /* synthetic */ MapFragment val$mapFragment;
    final /* synthetic */ Runnable val$runnable;
    private final AtomicBoolean runnablePosted = new AtomicBoolean(false);

    MapFragment$7(MapFragment mapFragment, Runnable runnable) {
        this.val$mapFragment = mapFragment;
        this.val$runnable = runnable;
    }

    @Override
    public void accept(Object object) {
        Position position = (Position) object;
        // Fixes with a property id of zero or below are ignored, and the listener stays
        // registered.
        if (position.getPropertyId() <= 0) return;
        // Once the property is plotted, the runnable is posted and this listener removes itself;
        // further successful plots of fixes queued before that do not run the runnable again.
        new Handler(Looper.getMainLooper()).post(() -> this.val$mapFragment.mapApi.mapView().data()
                .selectPropertyAndDrawIfNeeded(position.getPropertyId(),
                        new MapFragment$7$5(this, () -> {
                            if (runnablePosted.compareAndSet(false, true)) this.val$runnable.run();
                        }, this)));
    }
}
