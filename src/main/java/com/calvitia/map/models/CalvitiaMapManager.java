/*
 * Connects the core positioning API to the map UI by subscribing to position, position-animation,
 * fused-heading, visibility and zone-confirmation events and turning them into fragment updates
 * and camera moves. registerObservers waits until location services report running. The services
 * callback then unregisters and re-registers, so no listener is added twice. The position,
 * animation, heading and visibility listeners post their work onto HandlerThreads started on first
 * use, while the zone listener runs on its caller's thread. startFollowingUser sends one camera
 * event carrying the last position plus zoom, tilt and rotation corrections, then locks the camera
 * on the user; onDestroy removes the listeners and quits the threads.
 */
package com.calvitia.map.models;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.rallevia.components.Layers;
import com.rallevia.layers.Layer;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.map.models.events.UpdateMapViewEvent;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.map.position.MapPlotter;
import com.calvitia.map.position.MapPlotterForCurrent;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.map.utils.MapHelper;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.positioning.AssistedPositioningImpl;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.core.network.property_metadata.StringsHelper;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.calcs.AngleCalc;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Orchestrates the map UI for map plotter to work
 * between our core positioning sdk and the layer
 */
@SuppressWarnings("unused")
public class CalvitiaMapManager {

    /**
     * Null until setMapFragment is called; every method here that reaches the fragment checks for
     * null first.
     */
    private MainMapFragment mapFragment;

    private CalvitiaMapApi mapApi;
    private CoreApi coreApi;

    /**
     * Set by the first position update and never cleared in this class, so the follow-or-stop
     * decision on the first position happens once per manager.
     */
    private final AtomicBoolean receivedPositionUpdate = new AtomicBoolean(false);

    /**
     * Atomic because it is set by callers and read in startFollowingUser, which can also run on
     * the handler threads.
     */
    private final AtomicBoolean mInRoutingNavigationMode = new AtomicBoolean(false);

    /**
     * Each thread is created and started on first use by its getter, then quit and nulled in
     * onDestroy.
     */
    private HandlerThread mPositionThread;
    private HandlerThread mPositionAnimationThread;
    private HandlerThread mFusedHeadingThread;
    private HandlerThread mPhoneHeadingThread;

    /**
     * The core API is read once here; the context argument is not kept.
     */
    public CalvitiaMapManager(Context context, CalvitiaMapApi mapApi) {
        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();
    }

    /**
     * Unregistering first makes repeated success callbacks harmless: each listener ends up
     * registered exactly once.
     */
    void processLocationServicesRunning() {
        unregisterObservers();
        registerObservers();
    }

    public void setMapFragment(final MainMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    /**
     * Returns null when no fragment is attached; otherwise it returns whatever key the fragment
     * gives back.
     */
    public String addView(final String key, final View view) {
        if (this.mapFragment != null) {
            return this.mapFragment.addView(key, view);
        }

        return null;
    }

    public View getViewOnMap(final String key) {
        if (this.mapFragment != null) {
            return this.mapFragment.getViewOnMap(key);
        }

        return null;
    }

    public void removeViewFromMap(final String plotterKey) {
        if (this.mapFragment != null) {
            this.mapFragment.removeFromMap(plotterKey);
        }
    }

    public void registerObservers() {
        if (!coreApi.setup().areLocationServicesRunning()) {
            // wait for location services to be running before registering for user location callbacks
            coreApi.setup().removeLocationServicesListener(locationServicesCallback);
            // Removing before adding keeps the callback from being added twice when
            // registerObservers runs more than once before services start.
            coreApi.setup().addLocationServicesListener(locationServicesCallback);
            return;
        }

        // The zone listener registration below casts coreApi, so coreApi must be a CalvitiaCoreApi
        // instance.
        coreApi.locations().addPositionChangeListener(positionChangeListener);
        coreApi.locations().addPositionAnimationListener(positionAnimationListener);
        coreApi.locations().heading().addFusedUserHeadingChangeListener(fusedUserHeadingChangeListener);
        coreApi.locations().addPositionVisibilityChange(positionVisibilityChangeListener);
        ((CalvitiaCoreApi)coreApi).assistedPositioning().addZoneChangeConfirmationListener(zoneChangeConfirmationListener);
    }

    public void unregisterObservers() {
        coreApi.locations().removePositionChangeListener(positionChangeListener);
        coreApi.locations().removePositionAnimationListener(positionAnimationListener);
        coreApi.locations().heading().removeFusedUserHeadingChangeListener(fusedUserHeadingChangeListener);
        coreApi.locations().removePositionVisibilityChange(positionVisibilityChangeListener);
        ((CalvitiaCoreApi)this.mapApi.getCoreApi()).assistedPositioning().removeZoneChangeConfirmationListener(zoneChangeConfirmationListener);
    }

    public void onDestroy() {
        // Removed first so that a later onSuccess cannot register observers again on a destroyed
        // manager.
        coreApi.setup().removeLocationServicesListener(locationServicesCallback);
        unregisterObservers();

        // kill the threads!!!
        if (mPositionThread != null && mPositionThread.isAlive()) {
            // quit ends the looper without processing queued messages, so position updates still
            // waiting on this thread are dropped.
            mPositionThread.quit();
        }

        if (mPositionAnimationThread != null && mPositionAnimationThread.isAlive()) {
            mPositionAnimationThread.quit();
        }

        if (mFusedHeadingThread != null && mFusedHeadingThread.isAlive()) {
            mFusedHeadingThread.quit();
        }

        if (mPhoneHeadingThread != null && mPhoneHeadingThread.isAlive()) {
            mPhoneHeadingThread.quit();
        }

        // Nulling lets the getters build fresh threads if callbacks arrive again, since a quit
        // thread cannot be restarted.
        mPositionThread = null;
        mPositionAnimationThread = null;
        mFusedHeadingThread = null;
        mPhoneHeadingThread = null;
    }

    /**
     * Stops the camera from following the user
     */
    public void stopFollowingUser() {
        if (!mapApi.mapView().camera().isCameraFollowUser()) {
            return;
        }

        mapApi.mapView().camera().setCameraFollowUser(false);
    }

    /**
     * User wants to start following again
     */
    public void startFollowingUser() {
        startFollowingUser(false);
    }

    /**
     * The force flag allows clients to push through
     * without checking if camera is already following user
     *
     * @param force whether to re-center on the user even if already following
     */
    public void startFollowingUser(boolean force) {
        mapApi.mapView().camera().setCameraFollowUser(false);

        // whether the user is in the selected property and building
        IZone currentUserZone = coreApi.locations().getCurrentUserZone();
        SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
        // selectedLocation must be non-null here. Example: a zone with property 5 and building 2
        // matches a selection of 5/2 but not 5/3, and a null zone never counts as on the building.
        boolean isOnSelectedUserBuilding = currentUserZone != null
                && currentUserZone.getPropertyId() == selectedLocation.getPropertyId()
                && currentUserZone.getBuildingId() == selectedLocation.getBuildingId();

        if (mapApi.mapView().camera().isCameraFollowUser()
                && receivedPositionUpdate.get()
                && !force
                && isOnSelectedUserBuilding) {
            // no need to start follow again, already following user!
            return;
        }

        // Navigation mode chooses the navigation zoom and tilt thresholds used below.
        boolean hasNavPath = mInRoutingNavigationMode.get();
        UpdateMapEvent event = new UpdateMapEvent();

        Position position = coreApi.locations().getLastKnownPosition();
        // Without a last known position, the event moves nothing and carries only the zoom, tilt
        // and rotation changes.
        if (position != null) {
            event.setNewMapPos(Mercator.clone(position));
            event.setNewZone(position);
        }

        ArrayList<UpdateMapViewEvent> mapViewEvents = new ArrayList<>();
        CalvitiaMapView mapView = mapFragment != null ? mapFragment.getMapView() : null;
        if (mapView != null) {
            if (hasNavPath) {
                // Zoom is reset only when the current zoom is at or below the threshold, so a
                // closer zoom is kept. In navigation mode, tilt changes only on a forced call with
                // the current tilt at or above getNavNotTiltedFarEnough.
                if (mapView.getZoom() <= MapHelper.Zooms.MY_LOCATION_ZOOM_OUT_TOO_FAR_NAV) {
                    mapViewEvents.add(new UpdateMapViewEvent(UpdateMapViewEvent.ZOOM, MapHelper.Zooms.NAVIGATION_MODE));
                }
                if (force && mapView.getTilt() >= MapHelper.Tilts.getNavNotTiltedFarEnough()) {
                    mapViewEvents.add(new UpdateMapViewEvent(UpdateMapViewEvent.TILT, MapHelper.Tilts.getNavigationMode()));
                }
            } else {
                // Outside navigation, zoom at or below MY_LOCATION_ZOOM_OUT_TOO_FAR snaps to
                // MY_LOCATION_TARGET, and tilt at or below getTiltedTooFar snaps back to the
                // default, whatever the force flag.
                if (mapView.getZoom() <= MapHelper.Zooms.MY_LOCATION_ZOOM_OUT_TOO_FAR) {
                    mapViewEvents.add(new UpdateMapViewEvent(UpdateMapViewEvent.ZOOM, MapHelper.Zooms.MY_LOCATION_TARGET));
                }

                if (mapView.getTilt() <= MapHelper.Tilts.getTiltedTooFar()) {
                    mapViewEvents.add(new UpdateMapViewEvent(UpdateMapViewEvent.TILT, MapHelper.Tilts.getDefault()));
                }
            }
        }

        Number lastUserHeading = coreApi.locations().heading().getLastKnownFusedUserHeading();
        if (lastUserHeading != null) {
            // The heading is scaled by AngleCalc.RAD_TO_DEG and negated, so the map turns opposite
            // to it; a scaled heading of 90 gives a rotation of -90.
            final float heading = lastUserHeading.floatValue() * AngleCalc.RAD_TO_DEG;
            mapViewEvents.add(new UpdateMapViewEvent(UpdateMapViewEvent.ROTATE, -heading));
        }

        // The list is attached only when non-empty, so a call with no view changes leaves the
        // event's list unset.
        if (mapViewEvents.size() > 0) {
            event.setUpdateMapViewEvents(mapViewEvents);
        }

        // This duration covers the whole event, the position move included.
        event.setDuration(0.6F);
        mapApi.mapView().camera().onUpdateMapEvent(event);

        //finally lets lock on to user
        mapApi.mapView().camera().setCameraFollowUser(true);
    }

    public MainMapFragment getMainMapFragment() {
        return this.mapFragment;
    }

    public void setIsInRoutingNavigationMode(boolean isNavigating) {
        mInRoutingNavigationMode.set(isNavigating);
    }

    public boolean isInRoutingNavigationMode() {
        return mInRoutingNavigationMode.get();
    }

    /**
     * Gets a string representing names of layers on map
     */
    public String layersNames() {
        // Returns "" when no map view exists; otherwise one line per layer in the form index,
        // colon, simple class name.
        CalvitiaMapView map = mapFragment != null ? mapFragment.getMapView() : null;
        if (map == null) {
            return "";
        }

        Layers layers = map.getLayers();

        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < layers.count(); i++) {
            Layer layer = layers.get(i);
            stringBuilder.append(i).append(": ").append(layer.getClass().getSimpleName()).append("\n");
        }

        return stringBuilder.toString();
    }

    /**
     * All four thread getters follow this pattern: create on first use, and start only while the
     * thread is in state NEW, since calling start twice throws IllegalThreadStateException.
     */
    private HandlerThread getFusedHeadingHandlerThread() {
        if (mFusedHeadingThread == null) {
            mFusedHeadingThread = new HandlerThread("FusedHeading");
        }
        if (!mFusedHeadingThread.isAlive() && mFusedHeadingThread.getState() == Thread.State.NEW) {
            mFusedHeadingThread.start();
        }
        return mFusedHeadingThread;
    }

    private HandlerThread getPositionHandlerThread() {
        if (mPositionThread == null) {
            mPositionThread = new HandlerThread("Position");
        }
        if (!mPositionThread.isAlive() && mPositionThread.getState() == Thread.State.NEW) {
            mPositionThread.start();
        }
        return mPositionThread;
    }

    private HandlerThread getPositionAnimatioHandlerThread() {
        if (mPositionAnimationThread == null) {
            mPositionAnimationThread = new HandlerThread("PositionAnimation");
        }
        if (!mPositionAnimationThread.isAlive() && mPositionAnimationThread.getState() == Thread.State.NEW) {
            mPositionAnimationThread.start();
        }
        return mPositionAnimationThread;
    }

    private HandlerThread getPhoneHeadingHandlerThread() {
        if (mPhoneHeadingThread == null) {
            mPhoneHeadingThread = new HandlerThread("PhoneHeading");
        }
        if (!mPhoneHeadingThread.isAlive() && mPhoneHeadingThread.getState() == Thread.State.NEW) {
            mPhoneHeadingThread.start();
        }
        return mPhoneHeadingThread;
    }

    /**
     * Logging runs on the caller's thread. The rest runs on the Position thread, which the
     * visibility listener shares, so the two kinds of events are handled in posting order.
     */
    private final CoreApi.Location.PositionChangeListener positionChangeListener = position -> {
        Logger.vv("CalvitiaMapManager: positionObserver onChange position=%s", StringsHelper.asString(position));
        // A new Handler is made for each callback, but all of them post to the same looper, so
        // tasks run one at a time in arrival order.
        Handler handler = new Handler(getPositionHandlerThread().getLooper());
        handler.post(() -> {
            // let map manager know of position change, this'll force position to be at its new pos
            if (mapFragment != null) {
                mapFragment.onPositionChanged(position);
            }

            if (coreApi == null) {
                return;
            }

            if (receivedPositionUpdate.get()) {
                //we only need the initial position here, the plotter will take care of subsequent ones
                return;
            }

            receivedPositionUpdate.set(true);

            // On the first position only: when follow is already on and the position is visible,
            // follow restarts to recenter; otherwise follow is turned off.
            boolean isFollowing = mapApi.mapView().camera().isCameraFollowUser();
            boolean isPositionVisible = coreApi.locations().getLastPositionVisibility();

            // on follow mode when you get first update ensure to stay centered
            if (isFollowing && isPositionVisible) {
                startFollowingUser();
            } else {
                stopFollowingUser();
            }
        });
    };

    private final CoreApi.Location.PositionAnimationListener positionAnimationListener = position -> {
        // Runs on its own PositionAnimation thread, so its tasks are not queued behind position
        // handling.
        Handler handler = new Handler(getPositionAnimatioHandlerThread().getLooper());
        handler.post(() -> {
            // let map manager know of position change, this'll force position to be at its new pos
            if (mapFragment != null) {
                mapFragment.onPositionAnimationChanged(position);
            }
        });
    };

    /**
     * Hook to when heading changes
     */
    private final CoreApi.FusedUserHeadingChangeListener fusedUserHeadingChangeListener = fusedHeading -> {

        // The conversion happens on the caller's thread, and the final value is captured, so each
        // posted task uses the heading from its own callback.
        final float heading = fusedHeading * AngleCalc.RAD_TO_DEG;
        Handler handler = new Handler(getFusedHeadingHandlerThread().getLooper());
        handler.post(() -> {
            // let current plotter know of change in heading, this'll result to a redraw
            {
                // The plotter gets the new heading whether or not the camera follows the user.
                final MapPlotter mapPlotter = mapFragment != null ? mapFragment.getMapPlotter() : null;
                final MapPlotterForCurrent userPlotter = mapPlotter != null ? mapPlotter.currentPlotter() : null;

                if (userPlotter != null) {
                    userPlotter.updateUserHeading(heading);
                }
            }

            boolean isFollowing = mapApi.mapView().camera().isCameraFollowUser();

            // rotate view to follow user heading
            if (!isFollowing) {
                return;
            }

            UpdateMapEvent event = new UpdateMapEvent();
            final ArrayList<UpdateMapViewEvent> mapViewEvents = new ArrayList<>();
            // Here the 0.6 duration is set on the rotate event itself, and no position, zoom or
            // tilt change is sent.
            mapViewEvents.add(new UpdateMapViewEvent(UpdateMapViewEvent.ROTATE, -heading, 0.6F));
            event.setUpdateMapViewEvents(mapViewEvents);
            mapApi.mapView().camera().onUpdateMapEvent(event);
        });
    };

    private final CoreApi.Location.PositionVisibilityListener positionVisibilityChangeListener = visible -> {
        // Shares the Position thread with position changes, so visibility and position tasks are
        // processed in posting order.
        Handler handler = new Handler(getPositionHandlerThread().getLooper());
        handler.post(() -> {
            // let map know of position visibility change; if we are following user and now user is not visible;
            // stop following user
            if (mapFragment != null) {
                mapFragment.setPositionVisibility(visible);
            }

            boolean isFollowing = mapApi.mapView().camera().isCameraFollowUser();
            // Becoming visible does not turn follow back on here; only startFollowingUser does
            // that, directly or through the zone listener.
            if (!visible && isFollowing) {
                // user wasn't visible, lets stop following user instead of jumping to a location the user may not be able to get to
                mapApi.mapView().camera().setCameraFollowUser(false);
            }
        });
    };

    /**
     * Runs on the calling thread rather than on a HandlerThread. When follow is off, it resumes
     * with force only if the plotter reports the blue dot on screen; with no plotter or the dot
     * off screen, the camera stays put.
     */
    private final AssistedPositioningImpl.ZoneChangeConfirmationListener zoneChangeConfirmationListener = confirmation -> {
        if (mapApi.mapView().camera().isCameraFollowUser()) {
            return;
        }

        MapPlotter mapPlotter = mapFragment != null ? mapFragment.getMapPlotter() : null;
        MapPlotterForCurrent currentPlotter = mapPlotter != null ? mapPlotter.currentPlotter() : null;
        if (currentPlotter == null) {
            return;
        }
        boolean onScreen = currentPlotter.isBlueDotOnScreen();
        if (onScreen) {
            boolean forceToCenter = true;
            startFollowingUser(forceToCenter); // go back to following user as they are on screen
        }
    };

    /**
     * Hook up to listen to when platform determines that location services are running
     */
    private final CoreApi.LocationServicesCallback locationServicesCallback = new CoreApi.LocationServicesCallback() {
        @Override
        public void onSuccess() {
            processLocationServicesRunning();
        }

        // Does nothing, so the observers stay unregistered until a later onSuccess.
        @Override
        public void onFailure(SdkError error) {
        }
    };
}
