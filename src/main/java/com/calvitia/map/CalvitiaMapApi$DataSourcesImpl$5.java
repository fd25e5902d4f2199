/*
 * Follows one property plot request through two stages, cached then plotted, and relays each stage
 * to the listeners stored under its plot id in the owner's pendingPlotListeners. On a cache miss,
 * onCached falls through to onPlotted(false). That reports no plotted buildings against the
 * property's building ids and drops the pending list. On a cache hit, onPlotted starts
 * per-building plotting through a nested listener. A building callback or a 3-second fallback then
 * marks the plot as plotted. The list is removed only once both the plotted and completed flags
 * are set.
 */
package com.calvitia.map;

import android.os.Handler;

import com.calvitia.positioning.core.utils.helpers.TimeHelper;
import com.calvitia.positioning.coreObjects.PropertyInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

    final class CalvitiaMapApi$DataSourcesImpl$5 implements MapApi.PlotListener {
	    final CalvitiaMapApi.DataSourcesImpl owner;
	    final int plotId;
	    final Handler handler;
	    final private long startTime;
	    private long cachedTime;
	    private long plottedTime;
	    /**
	     * cached and plotted ignore repeated stage callbacks. completed is shared with the nested
	     * building listener, which sets it on the first completion.
	     */
	    final private AtomicBoolean cached;
	    final private AtomicBoolean plotted;
	    final AtomicBoolean completed;

	    CalvitiaMapApi$DataSourcesImpl$5(CalvitiaMapApi.DataSourcesImpl owner, int plotId, Handler handler) {
		    this.owner = owner;
		    this.plotId = plotId;
		    this.handler = handler;
		    this.startTime = System.currentTimeMillis();
		    this.cachedTime = 0L;
		    this.plottedTime = 0L;
		    this.cached = new AtomicBoolean(false);
		    this.plotted = new AtomicBoolean(false);
		    this.completed = new AtomicBoolean(false);
	    }

	    @Override
	    public final void onCached(boolean gotFromCache) {
		    if (this.cached.get()) {
			    return;
		    }
		    this.cachedTime = System.currentTimeMillis();
		    Object[] objArr = {
				    Integer.valueOf(this.plotId), Boolean.valueOf(gotFromCache),
				    TimeHelper.toLabel(this.cachedTime - this.startTime)
		    };
		    CalvitiaMapApi.DataSourcesImpl dataSourcesImpl = this.owner;
		    Map pendingPlotListeners = dataSourcesImpl.pendingPlotListeners;
		    Integer valueOf = Integer.valueOf(this.plotId);
		    // The list reference is read here on the calling thread. The posted runnable iterates
		    // whatever that list holds when it runs.
		    final List list = (List) pendingPlotListeners.get(valueOf);
		    this.handler.post(() -> {
			    cached.set(true);
			    if (list != null) {
				    list.forEach((Consumer<MapApi.PropertyPlotListener>) plottingListener
						    -> plottingListener.onCached(gotFromCache));
			    }
		    });
		    // A cache miss skips building-level work and ends the request as not plotted.
		    if (!gotFromCache) {
			    Object[] cachedArgs = {Integer.valueOf(this.plotId)};
			    onPlotted(false);
		    }
	    }

	    @Override
	    public final void onPlotted(boolean gotFromCache) {
		    // Once notifyPlotted has set the flag, any further plotted callback returns here.
		    if (this.plotted.get()) {
			    return;
		    }
		    this.plottedTime = System.currentTimeMillis();
		    Object[] plottedArgs = {
				    Integer.valueOf(this.plotId), Boolean.valueOf(gotFromCache),
				    TimeHelper.toLabel(this.plottedTime - this.startTime),
				    TimeHelper.toLabel(this.plottedTime - this.cachedTime)
		    };

		    if (gotFromCache) {
			    CalvitiaMapApi.DataSourcesImpl.BuildConfig(b -> {});
		    }
		    final List plottingListeners = this.owner.pendingPlotListeners.get(this.plotId);
		    if (gotFromCache) {
			    this.owner.getLayoutId(this.plotId);
			    CalvitiaMapApi.DataSourcesImpl dataSourcesImpl = this.owner;
			    int i = this.plotId;
			    // The nested listener is given the same list reference, so building results reach
			    // the listeners registered for this plot.
			    dataSourcesImpl.convertBrIdToString(i, new CalvitiaMapApi$DataSourcesImpl$5$4(this, plottingListeners));
			    // Report the property as plotted if the building callbacks have not done so within 3 s
			    this.handler.postDelayed(() -> {
					// If a building callback has already marked the plot, this call only retries
					// cleanup.
					notifyPlotted();
			    }, 3000L);
			    // On a cache hit the pending list stays registered. cleanupIfDone removes it
			    // later.
			    return;
		    }
		    PropertyInfo property = this.owner.outer.coreApi.properties().getInfo(this.plotId);
		    Set plottedBuildings = new HashSet();
		    // With no property info both sets are empty. Otherwise every building id of the
		    // property is passed in the failed-set position, since none were plotted.
		    Set buildings = property != null ? property.getBuildingIdSet() : new HashSet();
		    this.handler.post(() -> {
				if (plottingListeners != null) {
					plottingListeners.forEach((Consumer<MapApi.PropertyPlotListener>) plottingListener
							-> plottingListener.onPlotted(false));
					plottingListeners.forEach((Consumer<MapApi.PropertyPlotListener>) plottingListener
							-> plottingListener.onPlottedBuildingsComplete(plottedBuildings, buildings));
					// The list is cleared only after both notifications. The map entry is removed
					// below on the calling thread, possibly before this runs, and that does not
					// affect the captured list.
					plottingListeners.clear();
				}
		    });
		    this.owner.pendingPlotListeners.remove(Integer.valueOf(this.plotId));
		    Object[] objArr = {Integer.valueOf(this.plotId)};
	    }

	    final void notifyPlotted() {
		    if (this.plotted.get()) {
			    cleanupIfDone();
			    return;
		    }
		    this.plotted.set(true);
		    List plottingListeners = this.owner.pendingPlotListeners.get(this.plotId);
		    if (plottingListeners != null) {
			    // These listeners are called directly on the current thread. The stage callbacks
			    // above post through the handler instead.
			    plottingListeners.forEach(
					    (Consumer<MapApi.PropertyPlotListener>) plottingListener
							    -> plottingListener.onPlotted(true));
		    }
		    cleanupIfDone();
	    }

	    final void cleanupIfDone() {
		    // Both flags are required, so whichever of notifyPlotted or the completion callback
		    // finishes second performs the removal.
		    if (this.plotted.get() && this.completed.get()) {
			    List plottingListeners = this.owner.pendingPlotListeners.get(this.plotId);
			    if (plottingListeners != null) {
				    plottingListeners.clear();
				    this.owner.pendingPlotListeners.remove(Integer.valueOf(this.plotId));
			    }
		    }
	    }
    }
