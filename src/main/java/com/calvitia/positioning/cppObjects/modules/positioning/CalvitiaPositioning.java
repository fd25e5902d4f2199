package com.calvitia.positioning.cppObjects.modules.positioning;

import android.content.Context;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.BearingCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.NearbyLocationChangeCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.PositioningCallback;
import com.calvitia.corepositioning.cppObjects.swig.Confidence;
import com.calvitia.corepositioning.cppObjects.swig.IntHashSet;
import com.calvitia.corepositioning.cppObjects.swig.IntHashSetIterator;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkPermissionsWrapper;
import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.network.property_metadata.StringsHelper;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.calcs.AngleCalc;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives engine callbacks and passes them to listeners on single-thread executors. Position,
 * visibility and nearby-property work share one executor, heading work uses another, and animation
 * uses a third. Tasks on the same executor run one after another in order.
 */
public class CalvitiaPositioning implements
        BearingCallback,
        NearbyLocationChangeCallback,
        PositioningCallback {

    private Position lastPosition;
    private final Context appContext;

    /**
     * These copy-on-write lists let listeners be added or removed during a dispatch without
     * disturbing it. They accept duplicates, so add always returns true and a listener added twice
     * is called twice.
     */
    private final List<CoreApi.Location.PositionChangeListener>
            positionChangeListeners = new CopyOnWriteArrayList<>();

    private final List<CoreApi.Location.PositionAnimationListener>
            positionAnimationListeners = new CopyOnWriteArrayList<>();

    private final List<CoreApi.PhoneHeadingChangeListener>
            phoneHeadingListeners = new CopyOnWriteArrayList<>();

    private final List<CoreApi.PhoneHeadingAccuracyChangeListener>
            phoneHeadingAccuracyListeners = new CopyOnWriteArrayList<>();

    private final List<CoreApi.UserHeadingChangeListener>
            userHeadingListeners = new CopyOnWriteArrayList<>();

    private final List<CoreApi.FusedUserHeadingChangeListener>
            fusedUserHeadingListeners = new CopyOnWriteArrayList<>();

    private final List<CoreApi.Location.NearbyPropertiesChangedListener>
            nearbyPropertiesListeners = new CopyOnWriteArrayList<>();

    private final List<CoreApi.Location.PositionVisibilityListener>
            positionVisibilityListeners = new CopyOnWriteArrayList<>();
    private Confidence phoneHeadingAccuracy =
            Confidence.kUnknownConfidence;

    private Float phoneHeading = null;

    private Float userHeading = null;

    private Float fusedUserHeading = null;

    private final PostUserPosition postUserPosition;

    private ExecutorService positionExecutor;

    private ExecutorService headingExecutor;

    private ExecutorService animationExecutor;

    /**
     * This set is changed only inside tasks on positionExecutor.
     */
    private final HashSet<Integer> nearbyProperties = new HashSet<>();

    private boolean locationLoggingEnabled = false;

    /**
     * Null means no visibility has been set yet. The first call to setPositionVisibility always
     * notifies listeners, even with false.
     */
    private AtomicBoolean positionVisible = null;

    public CalvitiaPositioning(Context context,
                              WebApiClient webApiClient) {
        this.appContext = context.getApplicationContext();
        this.postUserPosition = new PostUserPosition(webApiClient);
    }

    public Position getLastPosition() {
        return lastPosition;
    }

    /**
     * Adding a new {@code propertyId} changed listener.
     *
     * @param listener {@link CoreApi.Location.NearbyPropertiesChangedListener}
     *                 instance.
     * @return         {@code true} if the listener is added successfully,
     *                 otherwise {@code false}.
     */
    public boolean addNearbyPropertyChangeListener(CoreApi.Location.NearbyPropertiesChangedListener listener) {
        boolean isSuccess = nearbyPropertiesListeners.add(listener);

        // The listener gets a copy of the set, taken and delivered on positionExecutor.
        if (isSuccess) {
            if (positionExecutor == null || positionExecutor.isShutdown()) {
                positionExecutor = Executors.newSingleThreadExecutor();
            }
            positionExecutor.execute(() -> listener.onAdded(new HashSet<>(nearbyProperties)));
        }

        return isSuccess;
    }

    /**
     * Removing specific {@code propertyId} changed listener by an instance.
     *
     * @param listener {@link CoreApi.Location.NearbyPropertiesChangedListener}
     *                 instance.
     * @return         <tt>true</tt> if the listener is removed successfully,
     *                 otherwise <tt>false</tt>.
     */
    public boolean removeNearbyPropertyChangeListener(CoreApi.Location.NearbyPropertiesChangedListener listener) {
        return nearbyPropertiesListeners.remove(listener);
    }

    public boolean addPositionChangeListener(CoreApi.Location.PositionChangeListener listener) {
        boolean success = positionChangeListeners.add(listener);
        if (success) {
            // A listener added after a fix receives the last position at once, on the caller's
            // thread.
            Position last = this.lastPosition;
            if (last != null) {
                listener.accept(last);
            }
        }
        return success;
    }

    public boolean removePositionChangeListener(CoreApi.Location.PositionChangeListener listener) {
        return positionChangeListeners.remove(listener);
    }

    public boolean addPositionAnimationChange(CoreApi.Location.PositionAnimationListener listener) {
        return positionAnimationListeners.add(listener);
    }

    public boolean removePositionAnimationChange(CoreApi.Location.PositionAnimationListener listener) {
        return positionAnimationListeners.remove(listener);
    }

    public boolean addPositionVisibilityChange(CoreApi.Location.PositionVisibilityListener listener) {
        return positionVisibilityListeners.add(listener);
    }

    public boolean removePositionVisibilityChange(CoreApi.Location.PositionVisibilityListener listener) {
        return positionVisibilityListeners.remove(listener);
    }

    /**
     *
     * @return The last reported phone heading from the sensor, otherwise
     * null.
     */
    public Float getLastKnownPhoneHeading() {
        return phoneHeading;
    }

    /**
     * Adding a listener for getting informed whenever the heading value is
     * updated.
     *
     * @param listener An instance of {@link CoreApi.PhoneHeadingChangeListener}.
     * @return         <tt>true</tt> if added successfully, otherwise
     *                 <tt>false</tt>.
     */
    public boolean addPhoneHeadingChangeListener(CoreApi.PhoneHeadingChangeListener listener) {
        return phoneHeadingListeners.add(listener);
    }

    /**
     * Removing specific listener by given instance.
     *
     * @param listener An instance of {@link CoreApi.PhoneHeadingChangeListener}.
     * @return         <tt>true</tt> if removed successfully, otherwise
     *                 <tt>false</tt>.
     */
    public boolean removePhoneHeadingChangeListener(CoreApi.PhoneHeadingChangeListener listener) {
        return phoneHeadingListeners.remove(listener);
    }

    /**
     * Obtaining the last known phone heading accuracy.
     *
     * @return An instance of {@link Confidence}
     * */
    public Confidence getLastKnownPhoneHeadingAccuracy() {
        return phoneHeadingAccuracy;
    }
    /**
     * Adding a listener for getting informed of any phone heading accuracy
     * value change.
     *
     * @param listener An instance of {@link CoreApi.PhoneHeadingAccuracyChangeListener}.
     * @return         <tt>true</tt> if added successfully, otherwise
     *                 <tt>false</tt>.
     */
    public boolean addPhoneHeadingAccuracyChangeListener(CoreApi.PhoneHeadingAccuracyChangeListener listener) {
        return phoneHeadingAccuracyListeners.add(listener);
    }

    /**
     * Removing specific phone heading accuracy listener by given instance.
     *
     * @param listener An instance of {@link CoreApi.PhoneHeadingAccuracyChangeListener}.
     * @return         <tt>true</tt> if removed successfully, otherwise
     *                 <tt>false</tt>.
     */
    public boolean removePhoneHeadingAccuracyChangeListener(CoreApi.PhoneHeadingAccuracyChangeListener listener) {
        return phoneHeadingAccuracyListeners.remove(listener);
    }

    /**
     * Obtaining the last reported user heading from the filter.
     *
     * @return Last reported user heading, otherwise null.
     */
    public Float getLastKnownUserHeading() {
        return userHeading;
    }

    /**
     * Adding a listener for getting informed of any user heading changes.
     *
     * @param listener An instance of {@link CoreApi.UserHeadingChangeListener}.
     * @return         <tt>true</tt> if added successfully, otherwise
     *                 <tt>false</tt>
     */
    public boolean addUserHeadingChangeListener(CoreApi.UserHeadingChangeListener listener) {
        return userHeadingListeners.add(listener);
    }

    /**
     * Removing a specific user heading listener by instance.
     *
     * @param listener An instance of {@link CoreApi.UserHeadingChangeListener}.
     * @return         <tt>true</tt> if removed successfully, otherwise
     *                 <tt>false</tt>
     */
    public boolean removeUserHeadingChangeListener(CoreApi.UserHeadingChangeListener listener) {
        return userHeadingListeners.remove(listener);
    }

    /**
     * Obtaining the last fused heading from the sensor and position sources.
     *
     * @return Last reported fused heading, otherwise null.
     */
    public Float getLastKnownFusedUserHeading() {
        return fusedUserHeading;
    }

    /**
     * Adding a listener for getting informed of any fused heading changes.
     *
     * @param listener An instance of {@link CoreApi.FusedUserHeadingChangeListener}.
     * @return         <tt>true</tt> if added successfully, otherwise
     *                 <tt>false</tt>
     */
    public boolean addFusedUserHeadingChangeListener(CoreApi.FusedUserHeadingChangeListener listener) {
        return fusedUserHeadingListeners.add(listener);
    }

    /**
     * Removing a specific fused user heading listener by instance.
     *
     * @param listener An instance of {@link CoreApi.FusedUserHeadingChangeListener}.
     * @return         <tt>true</tt> if removed successfully, otherwise
     *                 <tt>false</tt>
     */
    public boolean removeFusedUserHeadingChangeListener(CoreApi.FusedUserHeadingChangeListener listener) {
        return fusedUserHeadingListeners.remove(listener);
    }

    /**
     * Implementation of {@link PositioningCallback#onPositionChange(Position)}.
     *
     * @param cppPosition An instance of {@link Position} containing user position.
     */
    @Override
    public void onPositionChange(Position cppPosition) {
        Logger.vv("onPositionChange: position %s (numListeners: %d)",
                StringsHelper.asString(cppPosition), this.positionChangeListeners.size());

        // The upload runs before the permission check, so it depends only on
        // locationLoggingEnabled.
        if (locationLoggingEnabled)
            postUserPosition.post(cppPosition);

        if (!SdkPermissionsWrapper.getInstance(this.appContext).isPositioning()) {

            Logger.wtf("onPositionChange: SDKPermissions.isPositioning() " +
                    "was false ");

            return;
        }

        // The executor is created lazily and recreated if it has been shut down. The same check
        // appears before every execute below.
        if (positionExecutor == null || positionExecutor.isShutdown()) {
            positionExecutor = Executors.newSingleThreadExecutor();
        }

        positionExecutor.execute(() -> {
            // Each task builds its own Position from the engine's object before passing it on.
            Position userPosition = new Position(cppPosition);
            // Listeners run before lastPosition is updated, so a listener calling getLastPosition
            // sees the previous fix.
            positionChangeListeners.forEach((l) -> l.accept(userPosition));
            lastPosition = userPosition;
            AtomicBoolean visible = positionVisible;
            if (visible == null || !visible.get()) {
                // The first position, or the first one after visibility went false, turns
                // visibility on. That call queues another task on this same executor, which runs
                // after the current task ends.
                setPositionVisibility(true);
            }
        });
    }

    /**
     * Forwards position animation events to the animation listeners.
     */
    @Override
    public void onPositionAnimationEvent(Position cppPosition, boolean finishAnimation) {
        if (!SdkPermissionsWrapper.getInstance(this.appContext).isPositioning()) {

            return;
        }

        if (this.animationExecutor == null || this.animationExecutor.isShutdown()) {
            this.animationExecutor = Executors.newSingleThreadExecutor();
        }


        this.animationExecutor.execute(() -> {
            Position userPosition = new Position(cppPosition);
            positionAnimationListeners.forEach((l) -> l.accept(userPosition));
        });
    }

    public boolean getLastPositionVisibility() {
        AtomicBoolean visible = positionVisible;
        return visible != null && visible.get();
    }

    @Override
    public void setPositionVisibility(boolean visible) {
        // Visibility can only be true while positioning is permitted.
        visible = visible & SdkPermissionsWrapper.getInstance().isPositioning();

        // An unchanged value is ignored, so listeners hear only about transitions.
        if (positionVisible != null &&
        positionVisible.get() == visible)
            return;

        final boolean isVisible = visible;

        if (positionVisible == null)
            positionVisible = new AtomicBoolean(isVisible);
        else
            positionVisible.set(isVisible);

        if (positionExecutor == null || positionExecutor.isShutdown()) {
            positionExecutor = Executors.newSingleThreadExecutor();
        }

        // Dispatch uses positionExecutor, so visibility events stay in order with position events.
        positionExecutor.execute(() ->
                positionVisibilityListeners.forEach((l) ->
                        l.accept(isVisible)));
    }

    /**
     * Notifier for any phone heading change reported by the positioning engine.
     * @param deg Heading in degrees.
     */
    @Override
    public void onPhoneHeadingChange(float deg) {
        if (headingExecutor == null || headingExecutor.isShutdown()) {
            headingExecutor = Executors.newSingleThreadExecutor();
        }

        // All heading and accuracy updates share one executor, so the stored values are read and
        // written by one thread at a time.
        headingExecutor.execute(() -> {
            Float previous = this.phoneHeading;
            // This is true when a stored heading exists and the new one differs from it by less
            // than AngleCalc.DEG_TO_RAD. In that case the update is dropped and the stored value
            // is kept. The first heading is always forwarded.
            boolean isChanged = previous != null &&
                    AngleCalc.angleDiff(previous, deg) <
                            AngleCalc.DEG_TO_RAD;

            if (isChanged) return;

            this.phoneHeading = deg;

            phoneHeadingListeners.forEach((l) -> l.onPhoneHeadingChange(deg));
        });
    }

    /**
     * Notifier for any phone heading accuracy change reported by the positioning engine.
     * @param confidence sensor accuracy
     */
    @Override
    public void onPhoneHeadingAccuracyChange(Confidence confidence) {
        if (headingExecutor == null || headingExecutor.isShutdown()) {
            headingExecutor = Executors.newSingleThreadExecutor();
        }

        headingExecutor.execute(() -> {
            // A repeated confidence value is dropped, so listeners see only changes.
            boolean isSame = phoneHeadingAccuracy == confidence;

            if (isSame) return;

            this.phoneHeadingAccuracy = confidence;

            phoneHeadingAccuracyListeners.forEach((l) ->
                    l.onPhoneHeadingAccuracyChange(confidence));
        });
    }

    /**
     * Notifier for any user heading changes reported by the positioning engine.
     * @param deg Heading in degrees.
     */
    @Override
    public void onUserHeadingChange(float deg) {
        if (headingExecutor == null || headingExecutor.isShutdown()) {
            headingExecutor = Executors.newSingleThreadExecutor();
        }

        headingExecutor.execute(() -> {
            Float previous = this.userHeading;
            // Same threshold as onPhoneHeadingChange: small differences from the stored user
            // heading are dropped.
            boolean isChanged = previous != null &&
                    AngleCalc.angleDiff(previous, deg) <
                            AngleCalc.DEG_TO_RAD;

            if (isChanged) return;

            this.userHeading = deg;

            userHeadingListeners.forEach((l) -> l.onUserHeadingChange(deg));
        });
    }

    /**
     * Notifier for any fused heading change reported by the positioning engine.
     * @param deg Fused heading in degrees.
     */
    @Override
    public void onFusedUserHeadingChange(float deg) {
        if (headingExecutor == null || headingExecutor.isShutdown()) {
            headingExecutor = Executors.newSingleThreadExecutor();
        }

        headingExecutor.execute(() -> {
            Float previous = this.fusedUserHeading;
            // Same threshold as onPhoneHeadingChange, applied to the fused heading.
            boolean isChanged = previous != null &&
                    AngleCalc.angleDiff(previous, deg) <
                            AngleCalc.DEG_TO_RAD;

            if (isChanged) return;

            this.fusedUserHeading = deg;

            fusedUserHeadingListeners.forEach((l) ->
                    l.onFusedUserHeadingChange(deg));
        });
    }

    @Override
    public void addNearbyProperties(final IntHashSet properties) {
        // A null set from the engine is ignored.
        if (properties == null) return;

        if (positionExecutor == null || positionExecutor.isShutdown()) {
            positionExecutor = Executors.newSingleThreadExecutor();
        }

        positionExecutor.execute(() -> {
            HashSet<Integer> added = new HashSet<>();
            int propertyId;
            IntHashSetIterator it = properties.getIterator();

            while(it.hasNext()) {
                propertyId = it.next();

                // Every incoming id is reported, including ids already in nearbyProperties.
                added.add(propertyId);

                nearbyProperties.add(propertyId);
            }

            nearbyPropertiesListeners.forEach((l) -> l.onAdded(added));
        });
    }

    @Override
    public void removeNearbyProperties(final IntHashSet properties) {
        if (properties == null) return;

        if (positionExecutor == null || positionExecutor.isShutdown()) {
            positionExecutor = Executors.newSingleThreadExecutor();
        }

        positionExecutor.execute(() -> {
            HashSet<Integer> removed = new HashSet<>();
            int propertyId;
            IntHashSetIterator it = properties.getIterator();

            while(it.hasNext()) {
                propertyId = it.next();

                // Ids that were not present are still reported as removed.
                removed.add(propertyId);

                nearbyProperties.remove(propertyId);
            }

            nearbyPropertiesListeners.forEach((l) -> l.onRemoved(removed));
        });
    }

    public HashSet<Integer> getNearbyProperties() {
        try {
            if (positionExecutor == null || positionExecutor.isShutdown()) {
                positionExecutor = Executors.newSingleThreadExecutor();
            }

            // The copy is taken on positionExecutor, after all queued add and remove tasks. The
            // caller blocks until then. Calling this from a task on positionExecutor, for example
            // from onAdded, would wait on itself forever.
            Future<HashSet<Integer>> future = positionExecutor.submit(() -> {
                try {
                    return (HashSet<Integer>) nearbyProperties.clone();
                } catch (Exception e) {
                    return new HashSet<>();
                }
            });

            return future.get();

        } catch (Exception ignored) {
        }

        // Any failure, including interruption, yields an empty set, so callers cannot tell an
        // error from having no nearby properties.
        return new HashSet<>();
    }

    public void enablePostUserPosition(boolean enable) {
        // Takes effect with the next onPositionChange.
        this.locationLoggingEnabled = enable;
    }
}
