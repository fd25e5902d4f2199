/*
 * Receives each new position, each intermediate animation position, and calls that show or hide
 * the position.
 */
package com.calvitia.positioning.interfaces;

import com.calvitia.corepositioning.cppObjects.swig.Position;

/** Everything a view of the user's position hears: positions, animation steps and visibility. */
public interface OnPositionChangeListener {
    void onPositionChanged(Position position);

    void onPositionAnimationChanged(Position position);

    void setPositionVisibility(boolean visibility);
}
