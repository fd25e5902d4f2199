/*
 * Maps a plot outcome onto a Boolean callback. Failure reports false immediately, and success asks
 * the owner's data binder for the entity and passes its result on.
 */
package com.calvitia.map;

import com.calvitia.positioning.coreObjects.Entity;

import java.util.function.Consumer;

    final class CalvitiaMapApi$DataSourcesImpl$6 extends MapApi.DefaultPlotListener {
	    final CalvitiaMapApi.DataSourcesImpl owner;
	    final Consumer callback;
	    final Entity entity;

	    CalvitiaMapApi$DataSourcesImpl$6(CalvitiaMapApi.DataSourcesImpl owner, Consumer callback, Entity entity) {
		    super();
		    this.owner = owner;
		    this.callback = callback;
		    this.entity = entity;
	    }

	    @Override
	    public final void onPlotted(boolean gotUrl) {
		    // The superclass hook runs first, before the outcome is inspected, whether the plot
		    // succeeded or not.
		    super.onPlotted(gotUrl);
		    if (!gotUrl) {
			    callback.accept(Boolean.FALSE);
			    return;
		    }
		    owner.getDataBinder(entity, callback::accept);
	    }
    }
