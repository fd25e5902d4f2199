/*
 * Tracks whether the user is outdoors or inside a particular building, as a singleton LiveData. It
 * starts outside and posts a new value only when the transition actually changes.
 */
package com.calvitia.ui.managers;

import androidx.lifecycle.LiveData;

import java.util.Objects;

/**
 * has utility methods for determining a user's
 * location transition in a property. use
 * {@link #goOutdoor()} and {@link #goInside(int)}
 * to update the value; {@link TransitionInside}
 * and {@link TransitionOutside} can be used
 * to distinguish transitions
 */
public class UserPropertyChangeLiveData extends LiveData<UserPropertyChangeLiveData.Transition> {
    private static UserPropertyChangeLiveData instance;
    /**
     * Updated at once on each change, while observers receive the posted value later on the main
     * thread. Several posts in quick succession may reach observers only as the last one.
     */
    public Transition currentTransition;

    private UserPropertyChangeLiveData() {
        currentTransition = new TransitionOutside();
    }

    public synchronized static UserPropertyChangeLiveData getInstance() {
        if (instance == null) {
            instance = new UserPropertyChangeLiveData();
        }
        return instance;
    }

    public void goInside(int bldId) {
        Transition tInside = new TransitionInside(bldId);
        // Equality compares building ids. For example, inside 5 and then goInside(5) posts
        // nothing, while goInside(7) posts.
        if (!currentTransition.equals(tInside)) {
            currentTransition = tInside;
            postValue(tInside);
        }
    }

    public void goOutdoor() {
        if (!(currentTransition instanceof TransitionOutside)) {
            currentTransition = new TransitionOutside();
            postValue(currentTransition);
        }
    }

    // region inner classes
    public static class TransitionOutside implements Transition {

        @Override
        public boolean equals(Object obj) {
            return obj instanceof TransitionOutside;
        }
    }

    interface Transition {
    }

    public static class TransitionInside implements Transition {
        int buildingId;

        public TransitionInside(int buildingId) {
            this.buildingId = buildingId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof TransitionInside)) return false;
            TransitionInside other = (TransitionInside) obj;
            return buildingId == other.buildingId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(buildingId);
        }
    }
    // endregion
}
