/*
 * Receives position updates, animation steps flagged when an animation finishes, and whether the
 * position is visible.
 */
package com.calvitia.corepositioning.cppObjects.bridge_interfaces;

import com.calvitia.corepositioning.cppObjects.swig.Position;

/** Called by the native engine (SWIG director); implemented by the Java modules. */
public interface PositioningCallback {
    void onPositionChange(Position position);
    void onPositionAnimationEvent(Position position, boolean finishAnimation);
    void setPositionVisibility(boolean visible);
}
