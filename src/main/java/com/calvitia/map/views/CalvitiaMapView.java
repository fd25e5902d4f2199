/*
 * Extends the library map view so that it accepts the positioning module's Mercator types,
 * converting them to library positions before each call. It also owns a status object that reads
 * zoom, tilt, rotation, focus and visible bounds back from this same view, and it turns off the
 * library's logging once.
 */
package com.calvitia.map.views;

import android.content.Context;

import com.rallevia.core.MapBounds;
import com.rallevia.core.MapPos;
import com.rallevia.core.ScreenBounds;
import com.rallevia.ui.MapView;
import com.rallevia.utils.Log;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.map.utils.PlotHelper;

/**
 * Custom map view extended
 * from the base carto MapView
 */

public class CalvitiaMapView extends MapView {

    CalvitiaMapView(Context context) {
        super(context);
    }

    static {
        /*
         * Turn off logs in carto libs.
         * */
        Log.setShowDebug(false);
        // Runs once when the class is loaded, before any view is built, so every log level (debug,
        // error, info and warn) is off before the first library call.
        Log.setShowError(false);
        Log.setShowInfo(false);
        Log.setShowWarn(false);
    }

    /**
     * Built during field initialisation with a reference to this view; the status object only
     * reads from the view when its getters are called, not when it is created.
     */
    private final CalvitiaMapViewStatus status = new CalvitiaMapViewStatus(this);

    public CalvitiaMapViewStatus getStatus() {
        return status;
    }


    protected void setFocusPos(IMercator focusPos, float durationSeconds) {
        // Overload that takes a Mercator focus point and converts it to a library position before
        // passing it on with the same duration.
        super.setFocusPos(PlotHelper.convert(focusPos), durationSeconds);
    }

    protected void moveToFitBounds(CalvitiaMapBounds mapBounds, ScreenBounds screenBounds, boolean integerZoom, float durationSeconds) {
        final Mercator mapBoundsMin = mapBounds.getMin();
        final Mercator mapBoundsMax = mapBounds.getMax();
        final MapPos min = PlotHelper.convert(mapBoundsMin);
        final MapPos max = PlotHelper.convert(mapBoundsMax);
        // The two corners are converted one by one and wrapped in a new library bounds object; the
        // screen area, integer-zoom flag and duration are passed through unchanged.
        super.moveToFitBounds(new MapBounds(min, max), screenBounds, integerZoom, durationSeconds);
    }
}
