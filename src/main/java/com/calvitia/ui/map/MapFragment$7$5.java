/*
 * Watches for a property to be plotted. On a successful plot it posts the runnable to the main
 * thread and unregisters the temporary position listener.
 */
package com.calvitia.ui.map;

import android.os.Handler;
import android.os.Looper;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;

final class MapFragment$7$5
extends MapApi.DefaultPropertyPlotListener {
    final MapFragment$7 outer;
    final /* synthetic */ Runnable val$runnable;
    final /* synthetic */ CoreApi.Location.PositionChangeListener val$tempListener;

    MapFragment$7$5(MapFragment$7 outer, Runnable runnable, CoreApi.Location.PositionChangeListener positionChangeListener) {
        this.outer = outer;
        this.val$runnable = runnable;
        this.val$tempListener = positionChangeListener;
    }

    @Override
    public void onPlotted(boolean plotted) {
        super.onPlotted(plotted);
        // A failed plot keeps the position listener registered, so a later fix can try again.
        if (plotted) {
            new Handler(Looper.getMainLooper()).post(this.val$runnable);
            this.outer.val$mapFragment.coreApi.locations().removePositionChangeListener(this.val$tempListener);
        }
    }
}
