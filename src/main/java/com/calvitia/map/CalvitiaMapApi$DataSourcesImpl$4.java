/*
 * Records one building's plot result for a batch. Each call adds the building id to either the
 * plotted or the failed shared set and counts down a shared latch, so a thread waiting on the
 * latch knows when every building has answered. Buildings other than expectedId are also reported
 * to an optional PropertyBuildingPlotListener.
 */
package com.calvitia.map;

import com.calvitia.positioning.core.utils.helpers.TimeHelper;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

    final class CalvitiaMapApi$DataSourcesImpl$4 extends MapApi.DefaultPlotListener {
	    final CalvitiaMapApi.DataSourcesImpl owner;
	    final Integer buildingId;
	    final int expectedId;
	    final long startTime;
	    final int requestId;
	    final MapApi.PropertyBuildingPlotListener listener;
	    final Set plottedSet;
	    final Set failedSet;
	    final CountDownLatch latch;

	    CalvitiaMapApi$DataSourcesImpl$4(CalvitiaMapApi.DataSourcesImpl owner,
	                                    Integer buildingId,
	                                    int expectedId,
	                                    long startTime,
	                                    int requestId,
	                                    MapApi.PropertyBuildingPlotListener listener,
	                                    Set plottedSet,
	                                    Set failedSet,
	                                    CountDownLatch latch) {
		    super();
		    this.owner = owner;
		    this.buildingId = buildingId;
		    this.expectedId = expectedId;
		    this.startTime = startTime;
		    this.requestId = requestId;
		    this.listener = listener;
		    this.plottedSet = plottedSet;
		    this.failedSet = failedSet;
		    this.latch = latch;
	    }

	    @Override
	    public final void onPlotted(boolean gotUrl) {
		    super.onPlotted(gotUrl);
		    // The building equal to expectedId is not forwarded to the listener, but it still
		    // lands in a set and counts the latch down below.
		    if (buildingId.intValue() != expectedId) {
			    TimeHelper.toLabel(System.currentTimeMillis() - startTime);
			    Integer.valueOf(requestId);
			    Number brId = buildingId;
			    MapApi.PropertyBuildingPlotListener listener = this.listener;
			    if (listener != null) {
				    listener.onPlottedBuilding(brId.intValue(), gotUrl);
			    }
		    }
		    // gotUrl picks the set, so a single call adds the id to exactly one of the two sets.
		    if (gotUrl) {
			    plottedSet.add(buildingId);
		    } else {
			    failedSet.add(buildingId);
		    }
		    // The latch counts down on success and failure alike. A latch sized to the building
		    // count therefore reaches zero once every building has reported.
		    latch.countDown();
	    }
    }
