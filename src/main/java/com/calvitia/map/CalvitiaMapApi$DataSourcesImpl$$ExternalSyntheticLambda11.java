/*
 * Packs the arguments of a per-building result callback into a Consumer. Each Integer it accepts
 * is passed, with the captured plot id, building id, listener, two sets and latch, to a static
 * method on DataSourcesImpl.
 */
package com.calvitia.map;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

    public final class CalvitiaMapApi$DataSourcesImpl$$ExternalSyntheticLambda11 implements Consumer {
	    public final CalvitiaMapApi.DataSourcesImpl impl;
	    public final int plotId;
	    public final int buildingId;
	    public final MapApi.PropertyBuildingPlotListener listener;
	    public final Set set;
	    public final Set otherSet;
	    public final CountDownLatch latch;

	    public CalvitiaMapApi$DataSourcesImpl$$ExternalSyntheticLambda11(CalvitiaMapApi.DataSourcesImpl impl,
	                                   int plotId,
	                                   int buildingId,
	                                   MapApi.PropertyBuildingPlotListener listener,
	                                   Set set,
	                                   Set otherSet,
	                                   CountDownLatch latch) {
		    this.impl = impl;
		    this.plotId = plotId;
		    this.buildingId = buildingId;
		    this.listener = listener;
		    this.set = set;
		    this.otherSet = otherSet;
		    this.latch = latch;
	    }
    
	    @Override
	    public final void accept(Object t) {
		    // The cast means accept expects Integer values. Any other argument type throws
		    // ClassCastException before the static method is reached.
		    CalvitiaMapApi.DataSourcesImpl.$r8$lambda$Jw_wVD1AQNGwTJWy6y5IM5dG_jc(impl, plotId, buildingId, listener, set, otherSet, latch, (Integer) t);
	    }
    }
