/*
 * Relays the cached and plotted stages of one plot request to the listeners kept under its plot id
 * in the owner's pendingCachedListeners. Each stage forwards its flag through the handler and is
 * guarded by its own AtomicBoolean. A cache miss continues straight into onPlotted(false). The
 * plotted stage notifies the list, clears it and removes the map entry, so a registered list is
 * served by one plotted notification.
 */
package com.calvitia.map;

import android.os.Handler;

import com.calvitia.positioning.core.utils.helpers.TimeHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

    final class CalvitiaMapApi$DataSourcesImpl$7 implements MapApi.PlotListener {
	    final CalvitiaMapApi.DataSourcesImpl owner;
	    final int plotId;
	    final Handler handler;
	    final private long startTime;
	    private long cachedTime;
	    private long plottedTime;
	    final private AtomicBoolean cached;
	    final private AtomicBoolean plotted;

	    CalvitiaMapApi$DataSourcesImpl$7(CalvitiaMapApi.DataSourcesImpl dataSourcesImpl,
	                                    int i,
	                                    Handler handler) {
		    this.owner = dataSourcesImpl;
		    this.plotId = i;
		    this.handler = handler;
		    this.startTime = System.currentTimeMillis();
		    this.cachedTime = 0L;
		    this.plottedTime = 0L;
		    this.cached = new AtomicBoolean(false);
		    this.plotted = new AtomicBoolean(false);
	    }

	    @Override
	    public final void onCached(boolean fromCache) {
		    if (this.cached.get()) {
			    return;
		    }
		    this.cachedTime = System.currentTimeMillis();
		    Object[] objArr = {
				    Integer.valueOf(this.plotId), Boolean.valueOf(fromCache),
				    TimeHelper.toLabel(this.cachedTime - this.startTime)
		    };
		    CalvitiaMapApi.DataSourcesImpl dataSourcesImpl = this.owner;
		    Map pendingCachedListeners = dataSourcesImpl.pendingCachedListeners;
		    Integer valueOf = Integer.valueOf(this.plotId);
		    // The list is fetched on the calling thread and captured by the runnable. Listeners
		    // are then called on the handler thread.
		    final List list = (List) pendingCachedListeners.get(valueOf);
		    this.handler.post(() -> {
			    // The cached flag is set on the handler thread when the runnable runs, not at the
			    // moment onCached is entered.
			    cached.set(true);
			    if (list != null) {
				    list.forEach((Consumer<MapApi.PlotListener>) cacheListener -> cacheListener.onCached(fromCache));
			    }
		    });
		    // A miss means no separate plot result follows, so the plotted stage is finished here
		    // with false.
		    if (!fromCache) {
			    Object[] cachedArgs = new Object[] { Integer.valueOf(this.plotId) };
			    onPlotted(false);
		    }
	    }

	    @Override
	    public final void onPlotted(boolean fromCache) {
		    if (this.plotted.get()) {
			    return;
		    }
		    this.plottedTime = System.currentTimeMillis();
		    Object[] objArr = {
                    Integer.valueOf(this.plotId), Boolean.valueOf(fromCache),
                    TimeHelper.toLabel(this.plottedTime - this.cachedTime),
                    TimeHelper.toLabel(this.plottedTime - this.startTime)
		    };
		    if (fromCache) {
			    this.owner.convertBrIdToString(this.plotId, b -> {});
		    }
		    // The list is captured now, so the runnable works on this list object even if the map
		    // entry changes before it runs.
		    final List list = (List) this.owner.pendingCachedListeners.get(this.plotId);
		    final Object[] objArr2 = new Object[] { Integer.valueOf(this.plotId), Boolean.valueOf(fromCache) };
		    this.handler.post(

			    () -> {
				    // The plotted flag is likewise set only when this runnable executes on the
				    // handler thread.
				    plotted.set(true);
				    if (list != null) {
					    list.forEach((Consumer<MapApi.PlotListener>) cacheListener -> cacheListener.onPlotted(fromCache));
					    // Clearing after notification and then removing the map entry leaves no
					    // listeners registered for this plot id.
					    list.clear();
				    }
				    owner.pendingCachedListeners.remove(Integer.valueOf(plotId));
				    Object[] objArr3 = new Object[] { Integer.valueOf(this.plotId) };
			    });
	    }
    }
