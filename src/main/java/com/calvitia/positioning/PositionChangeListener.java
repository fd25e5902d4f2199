/*
 * Adapts the core's position callback to a zone callback: accept receives each Position and hands
 * it on as an IZone.
 */
package com.calvitia.positioning;

import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;

/**
 * A position listener told the user's zone: each position the core reports arrives as
 * onPositionChanged(IZone).
 */
public interface PositionChangeListener extends CoreApi.Location.PositionChangeListener {
    void onPositionChanged(IZone zone);

    void onPositionChanged(MercatorZone zone);

    @Override
    default void accept(Position position) {
        // Only the IZone overload is reached from here; accept never calls the MercatorZone
        // overload.
        onPositionChanged((IZone) position);
    }
}
