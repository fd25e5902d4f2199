/*
 * Carries building-level results back to the listeners pending on the enclosing plot listener. It
 * posts each notification onto that listener's handler. A per-building result also marks the whole
 * plot as plotted. The first completion sets the shared completed flag, and later ones only retry
 * cleanup. Both paths end in cleanupIfDone.
 */
package com.calvitia.map;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

    final class CalvitiaMapApi$DataSourcesImpl$5$4 implements MapApi.PropertyBuildingPlotListener {
	    final CalvitiaMapApi$DataSourcesImpl$5 owner;
	    final List listeners;

	    CalvitiaMapApi$DataSourcesImpl$5$4(CalvitiaMapApi$DataSourcesImpl$5 owner, List listeners) {
		    this.owner = owner;
		    this.listeners = listeners;
	    }

	    @Override
	    public final void onPlottedBuilding(int brId, boolean gotUrl) {
		    // Listener calls are posted to the handler thread, while notifyPlotted below runs
		    // immediately on the calling thread.
		    owner.handler.post(() -> {
			    if (listeners != null) {
				    listeners.forEach((Consumer<MapApi.PropertyPlotListener>) listener
						    -> listener.onPlottedBuilding(brId, gotUrl));
			    }
		    });
		    owner.notifyPlotted();
	    }

	    @Override
	    public final void onPlottedBuildingsComplete(Set<Integer> plottedSet, Set<Integer> failedSet) {
		    // A completion after the first one skips notification and only retries removal of the
		    // pending list.
		    if (owner.completed.get()) {
			    owner.cleanupIfDone();
			    return;
		    }
		    owner.completed.set(true);
		    String plottedIds = (String) plottedSet.stream().map(o -> String.valueOf(o))
				    .collect(Collectors.joining(","));
		    String failedIds = (String) failedSet.stream().map(o -> String.valueOf(o))
				    .collect(Collectors.joining(","));
		    List list = listeners;
		    Integer.valueOf(list != null ? list.size() : 0);
		    List list3 = listeners;
		    owner.handler.post(() -> {
			    if (list3 != null) {
				    list3.forEach((Consumer<MapApi.PropertyPlotListener>) listener
						    -> listener.onPlottedBuildingsComplete(plottedSet, failedSet));
			    }
			    // Cleanup runs inside the same runnable after the listeners are notified, so the
			    // list is not cleared while it is being iterated.
			    owner.cleanupIfDone();
		    });
	    }
    }
