/*
 * A map fragment that wires listeners and plotters when its view is created, then reacts to three
 * inputs: map update events (zone selection, camera moves, redraws), on-screen property and
 * building reports from the map listener, and position updates. onViewCreated builds MapPin,
 * MapListener, the element and tile listeners and MapPlotter, and hands the same listeners to both
 * the building and property plotters. The event manager and setup listener must be set before
 * onViewCreated for them to take effect. Position updates feed the plotters, may turn camera
 * follow back on and switch floors, and each one is remembered as the last zone for the next call.
 */
package com.calvitia.map.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.rallevia.core.ScreenBounds;
import com.rallevia.core.ScreenPos;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.corepositioning.cppObjects.swig.Zone;
import com.calvitia.map.MapApi;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.events.MapListener;
import com.calvitia.map.events.CalvitiaMapEventManager;
import com.calvitia.map.events.VectorElementListener;
import com.calvitia.map.events.VectorTileClickListener;
import com.calvitia.map.models.events.UpdateMapViewEvent;
import com.calvitia.map.models.interfaces.OnScreenPropertiesAndBuildingsListener;
import com.calvitia.map.models.layers.PropertyLayers;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.map.position.MapPlotter;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.map.utils.PlotHelper;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.interfaces.OnPositionChangeListener;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Receives on-screen property and building sets from its own MapListener, and position and
 * visibility changes through OnPositionChangeListener.
 */
public class MainMapFragment extends BaseMapFragment implements
    OnScreenPropertiesAndBuildingsListener,
        OnPositionChangeListener {

  /**
   * Read only inside onViewCreated, so a manager set after the view exists is never registered.
   */
  private CalvitiaMapEventManager mMapEventManager;

  private MapPin mMapPin;
  private MapPlotter mMapPlotter;
  /**
   * These three stay null when the view is created without a map view, which is why each later use
   * checks for null.
   */
  private MapListener mMapListener = null;
  private VectorElementListener mVectorElementListener = null;
  private VectorTileClickListener mVectorTileClickListener = null;

  /**
   * Called once with true at the end of onViewCreated, after listeners, plotter and observers are
   * in place.
   */
  private MapApi.MapViewSetupListener mOnMapViewSetupListener;

  /**
   * One-shot flag: the first position that arrives while the map listener exists and cached
   * properties are present triggers onMapMoved, and later positions never do.
   */
  private boolean mCollectDependencies = false;
  /**
   * Zone of the previous position; while null, the next matching position turns camera follow on
   * unconditionally.
   */
  private Zone mLastZone = null;

  public static MainMapFragment newInstance() {
    return new MainMapFragment();
  }

  public void setMapViewSetupListener(MapApi.MapViewSetupListener onMapViewSetupListener) {
    this.mOnMapViewSetupListener = onMapViewSetupListener;
  }

  public void setMapEventManager(CalvitiaMapEventManager mapEventManager) {
    this.mMapEventManager = mapEventManager;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only logs; onCreate carries on and still retains the instance.
    if (getContext() == null && getActivity() == null) {
      Logger.wtf("onCreate: Cannot get context and activity from onCreate in MainMapFragment. This is not possible.");
    }
    // A retained fragment survives configuration changes, so fields such as mLastZone and
    // mCollectDependencies keep their values while onViewCreated runs again for the new view.
    setRetainInstance(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mMapPin = new MapPin(mapApi, this);

    // Without a map view no listeners or plotter are built, and callbacks that need mMapPlotter do
    // nothing.
    if (mMapView != null) {
      mMapListener = new MapListener(this, mapApi);
      mVectorElementListener = new VectorElementListener();
      mVectorTileClickListener = new VectorTileClickListener();
      if (mMapEventManager != null) {
        mMapListener.registerCalvitiaMapEventListener(mMapEventManager);
        mVectorElementListener.registerCalvitiaVectorElementListener(mMapEventManager);
        mVectorTileClickListener.setVectorTileClickedListener(mMapEventManager);
      }
      // Map events go to mMapListener, which reports on-screen ids back to this fragment through
      // the registration below.
      mMapView.setMapEventListener(mMapListener);
      mMapPlotter = new MapPlotter(this, getContext(), mapApi);
      mMapPlotter.buildingPlotter().setVectorElementListener(mVectorElementListener);
      mMapPlotter.buildingPlotter().setVectorTileClickedListener(mVectorTileClickListener);
      mMapPlotter.propertyPlotter().setVectorElementListener(mVectorElementListener);
      mMapPlotter.propertyPlotter().setVectorTileClickedListener(mVectorTileClickListener);
      mMapListener.registerOnScreenPropertiesAndBuildingsListener(this);
    }

    // Runs after the plotter is built so that both the current plotter and the my-location button
    // receive the stored visibility.
    setPositionVisibility(coreApi.locations().getLastPositionVisibility());

    coreApi.licence().addLicenceStatusChangeListener(licenceStatusChangeListener);
    updateView();

    calvitiaMapManager.registerObservers();

    // LiveData may hold null; MapParams seeds it with true, so by default the button starts hidden
    // while the camera follows the user.
    Boolean camFollow = MapParams.cameraFollowUser.getValue();
    if (camFollow != null) {
      updateMyLocationButtonVisibility(!camFollow);
    }
    // Register to change the visibility of the my-location button if the camera follows the user
    MapParams.cameraFollowUser.observe(getViewLifecycleOwner(), cameraFollowUser -> {
      updateMyLocationButtonVisibility(!cameraFollowUser);
    });

    // Signals that setup finished.
    if (mOnMapViewSetupListener != null) {
      mOnMapViewSetupListener.onMapViewSetup(true);
    }
  }

  public MapPlotter getMapPlotter() {
    return mMapPlotter;
  }

  public MapPin getMapPin() {
    return mMapPin;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // Each teardown is guarded because any of these may never have been set; removing the licence
    // listener stops it calling updateView after the view is gone.
    if (coreApi != null) {
      coreApi.licence().removeLicenceStatusChangeListener(licenceStatusChangeListener);
    }

    if (calvitiaMapManager != null) {
      calvitiaMapManager.onDestroy();
    }

    if (mMapListener != null) {
      mMapListener.onDestroy();
    }

    if (mMapPlotter != null) {
      mMapPlotter.onDestroy();
    }

    super.onDestroyView();
  }

  /**
   * Steps run in a fixed order: zone selection and floor switch, then each view event, then the
   * bounds move, then the explicit focus position, then an optional redraw.
   */
  public void onUpdateMapEvent(UpdateMapEvent event) {
    if (mMapView == null) {
      return;
    }

    Logger.vv("onUpdateMapEvent: %s", event);

    // First, do any "property/building/floor" selections and draw those entity layers if required
    final IZone newZone = event.getNewZone();
    if (newZone != null) {
      final Consumer<Boolean> onMapUpdated = plotted -> {};
      final int propertyId = newZone.getPropertyId();
      final int buildingId = newZone.getBuildingId();
      final int floorId = newZone.getFloorId();
      // Full zone, with all three ids positive. For example, with building 5 selected and a zone
      // for building 7, floor 2, building 7 is selected and drawn, and floor 2 is switched only
      // once plotting finishes; if 7 is already selected the floor switches at once.
      if (propertyId > 0 && buildingId > 0 && floorId > 0) {
        final boolean newBuilding = mapApi.mapView().data().getSelectedLocation().getBuildingId() != buildingId;
        if (newBuilding) {
          mapApi.data().selectBuildingAndDrawIfNeeded(buildingId, new MapApi.DefaultPlotListener() {
            @Override
            public void onPlotted(boolean success) {
              super.onPlotted(success);
              mapApi.data().switchFloor(buildingId, floorId);
              onMapUpdated.accept(success);
            }
          });
        } else {
          mapApi.data().switchFloor(buildingId, floorId);
          onMapUpdated.accept(true);
        }
      } else if (propertyId > 0 && floorId < 0) {
        // Property-level zone without a floor. If a building is selected and the zone has none,
        // that building is deselected, after the new property is plotted when the property
        // changes. A floor id of exactly 0 falls through to the last branch.
        final SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
        final boolean deselectBuildingOnPlot = selectedLocation.getBuildingId() > 0 &&
            buildingId < 0;
        final boolean newProperty = selectedLocation.getPropertyId() != propertyId;
        if (newProperty) {
          mapApi.mapView().data().selectPropertyAndDrawIfNeeded(propertyId, new MapApi.DefaultPropertyPlotListener() {
            @Override
            public void onPlotted(boolean success) {
              super.onPlotted(success);
              if (deselectBuildingOnPlot) {
                mapApi.data().deselectBuilding();
              }
              onMapUpdated.accept(success);
            }
          });
        } else if (deselectBuildingOnPlot) {
          mapApi.data().deselectBuilding();
        }
      } else {
        onMapUpdated.accept(false);
      }
    }

    // Then, perform any UpdateMapViewEvent-s (e.g. orient/rotate, zoom, etc.)
    float duration = (event.getDuration() != null) ? event.getDuration() : 0.2f;
    // View events use their own durations, not the 0.2 second default that applies to bounds and
    // focus moves.
    for (UpdateMapViewEvent evt : event.getUpdateMapViewEvents()) {
      handleUpdateMapViewEvent(evt);
    }

    final CalvitiaMapBounds mBounds = event.getMapBounds();
    if (mBounds != null && mMapView != null) {
      // Only bounds flagged avoid-far-zoom-out fall into the area tiers. For example, an area of
      // 2,500 chooses zoom 20; at a current zoom of 20 or more nothing moves. Unflagged bounds, or
      // an area of 6,000 or more, fit the bounds to the whole view.
      final double area = mBounds.getArea();
      final float currentZoom = mMapView.getZoom();

      // Small bounds that avoid far zoom-out only zoom in, depending on their area
      if (mBounds.isAvoidFarZoomOut() && area < 1_000) {
        if (currentZoom < 21f) {
          mMapView.setZoom(21f, duration);
          mMapView.setFocusPos(PlotHelper.convert(mBounds.getCentroid()), duration);
        }
      } else if (mBounds.isAvoidFarZoomOut() && area < 3_000) {
        if (currentZoom < 20f) {
          mMapView.setZoom(20f, duration);
          mMapView.setFocusPos(PlotHelper.convert(mBounds.getCentroid()), duration);
        }
      } else if (mBounds.isAvoidFarZoomOut() && area < 6_000) {
        if (currentZoom < 19f) {
          mMapView.setZoom(19f, duration);
          mMapView.setFocusPos(PlotHelper.convert(mBounds.getCentroid()), duration);
        }
      } else {
        // Screen bounds span the full map view, from the origin to its width and height.
        ScreenBounds sb = new ScreenBounds(new ScreenPos(0, 00), new ScreenPos(mMapView.getWidth(), mMapView.getHeight()));
        mMapView.moveToFitBounds(mBounds, sb, false, duration);
      }
    }

    // Issued after the bounds move, so a new position and bounds in the same event both start an
    // animation on the focus.
    final IMercator newMapPos = event.getNewMapPos();
    if (newMapPos != null) {
      mMapView.setFocusPos(newMapPos, duration);
    }

    if (event.getIfRedrawMap()) {
      updateMap();
    }
  }

  /**
   * Handles rotate, zoom, tilt and recenter; any other type is ignored.
   */
  private void handleUpdateMapViewEvent(UpdateMapViewEvent event) {
    if (mMapView == null) {
      return;
    }
    switch (event.getType()) {
      case UpdateMapViewEvent.ROTATE:
        mMapView.setMapRotation(event.getValue(), event.getDurationSeconds());
        break;
      case UpdateMapViewEvent.ZOOM:
        mMapView.setZoom(event.getValue(), event.getDurationSeconds());
        break;
      case UpdateMapViewEvent.TILT:
        mMapView.setTilt(event.getValue(), event.getDurationSeconds());
        break;
      case UpdateMapViewEvent.RECENTER:
        // Focuses on the last known position only
        Position pos = coreApi.locations().getLastKnownPosition();
        // Recenter does nothing without a last known position, and switches floor only when the
        // building and floor ids are positive.
        if (pos != null) {
          mMapView.setFocusPos(pos, event.getDurationSeconds());
          if (pos.getBuildingId() > 0 && pos.getFloorId() > 0) {
            mapApi.data().switchFloor(pos.getBuildingId(), pos.getFloorId());
          }
        }
        break;
    }
  }

  /**
   * An empty cache leaves the plotted properties as they are.
   */
  public void updateMap() {
    Set<Integer> currentProperties = coreApi.properties().getCachedPropertyIds();
    if (!currentProperties.isEmpty()) {
      if (mMapPlotter != null) {
        mMapPlotter.propertyPlotter().updateMapToNewPropertySet(currentProperties);
      }
    }
  }

  @Override
  public void onScreenPropertiesAndBuildingUpdate(HashSet<Integer> onScreenPropertyIds, HashSet<Integer> onScreenBuildingIds, int closestToCenterPropertyId, int closestToCenterBuildingId, float zoom) {
    Logger.vv("onScreenPropertiesAndBuildingUpdate: onScreenPropertyIds=%s, onScreenBuildingIds=%s, closestToCenterPropertyId=%s, closestToCenterBuildingId=%s, zoom=%s,  ",
        onScreenPropertyIds, onScreenBuildingIds, closestToCenterPropertyId, closestToCenterBuildingId, zoom);
    // Unlike updateMap, this passes the set even when it is empty.
    if (mMapPlotter != null) {
      mMapPlotter.propertyPlotter().updateMapToNewPropertySet(onScreenPropertyIds);
    }

    // Zoom handling needs both sets non-empty and a layer for the closest property. The building
    // nearest the centre is auto-selected only when the camera is not following, nothing is
    // selected, its id is positive and it differs from the current selection.
    if (!onScreenPropertyIds.isEmpty() && !onScreenBuildingIds.isEmpty()) {
      PropertyLayers propertyLayer = mapApi.mapView().layers().getPropertyLayer(closestToCenterPropertyId);
      if (propertyLayer != null) {
        propertyLayer.handleZoom(onScreenBuildingIds, closestToCenterBuildingId, zoom, true);

        if (! mapApi.mapView().camera().isCameraFollowUser() &&
            mapApi.data().getSelectedEntity() == null &&
            closestToCenterBuildingId > 0 &&
            mapApi.data().getSelectedLocation().getBuildingId() != closestToCenterBuildingId) {
          mapApi.data().setSelectedBuilding(closestToCenterBuildingId, success -> {});
        }
      }
    }
  }

  @Override
  public void onPositionChanged(Position position) {
    // Starts the first map-moved pass once positions and cached properties exist together.
    if (! mCollectDependencies) {
      if (mMapListener != null && coreApi.properties().getNumCachedProperties() > 0) {
        mCollectDependencies = true;
        mMapListener.onMapMoved();
      }
    }

    if (mMapPlotter != null) {
      mMapPlotter.propertyPlotter().onPositionChanged(position);
      mMapPlotter.buildingPlotter().onPositionChanged(position);
      mMapPlotter.currentPlotter().onPositionChanged(position);
    }

    // Check if the selected property is the same as the current property so we can change the camera position
    // and zoom on the map.
    if (mapApi.mapView().data().getSelectedLocation().getPropertyId() == position.getPropertyId()) {
      // If the camera does not follow the user, decide whether it should start following again.
      boolean cameraFollowUser = mapApi.mapView().camera().isCameraFollowUser();
      boolean positionVisibility = coreApi.locations().getLastPositionVisibility();
      // Follow resumes on the first position ever seen, or on a floor change while the position
      // lies inside the visible map bounds. For example, last floor 3 and new floor 4 on screen
      // resumes follow; the same floor keeps the camera free.
      if (!cameraFollowUser && positionVisibility) {
        if (mLastZone == null) {
          cameraFollowUser =  true;   // if we don't have a previous zone then always set the camera to follow the user
        } else if (mLastZone.getFloorId() != position.getFloorId() && mMapView != null) {
          if (mMapView.getStatus().getMapBounds().contains(position)) {   // Follow the user once the position is within the visible map bounds
            cameraFollowUser = true;
          }
        }
        // Place us in this location
        if (cameraFollowUser) {
          mapApi.mapView().camera().setCameraFollowUser(true);
        }
      }

      // While the camera follows the user, move the map to the new position.
      if (cameraFollowUser && positionVisibility) {
        // Moves the camera to the position over 0.6 seconds, then switches floor if the user's
        // building has no layer or that layer shows another floor.
        UpdateMapEvent evt = new UpdateMapEvent();
        evt.setNewMapPos(Mercator.clone(position));
        evt.setDuration(0.6f);
        mapApi.mapView().camera().onUpdateMapEvent(evt);
        BuildingLayers userBuildingLayers = mapApi.mapView().layers().getBuildingLayers(position.getBuildingId());
        if (userBuildingLayers == null || position.getFloorId() != userBuildingLayers.getCurrentFloorId()) {
          mapApi.data().switchFloor(position.getBuildingId(), position.getFloorId());
        }
      }

      // While routing navigation is active, keep the user's building selected so that it gets plotted.
      if (calvitiaMapManager.isInRoutingNavigationMode()) {
        mapApi.data().setSelectedBuilding(position.getBuildingId(), success -> {});
      }
    }
    // Updated on every call, even when the selected property differs, so the floor-change test
    // always compares with the immediately preceding position.
    mLastZone = Zone.clone(position);
  }

  @Override
  public void onPositionAnimationChanged(Position position) {
    if (mMapPlotter != null) {
      mMapPlotter.currentPlotter().onPositionAnimationChanged(position);
    }
  }

  @Override
  public void setPositionVisibility(boolean visibility) {
    if (mMapPlotter != null) {
      mMapPlotter.currentPlotter().setPositionVisibility(visibility);
    }
    // The button is updated even when no plotter exists.
    updateMyLocationButtonVisibility(visibility);
  }

  /**
   * The id doubles as the view tag. If a view with that tag is already present, the new view is
   * not added but the id is still returned.
   */
  public String addView(String id, View view) {
    if (mMainView.findViewWithTag(id) == null) {
      view.setTag(id);
      mMainView.addView(view);
    }

    return id;
  }

  public View getViewOnMap(String id) {
    return mMainView.findViewWithTag(id);
  }

  public void removeFromMap(String idOrView) {
    // Looks the view up by tag; an unknown tag removes nothing.
    View viewToRemove = mMainView.findViewWithTag(idOrView);
    if (viewToRemove != null) {
      mMainView.removeView(viewToRemove);
    }
  }

  /**
   * Each licence change refreshes the view; the plotter is told only for a non-null licence and an
   * existing plotter.
   */
  private final CoreApi.Licence.LicenceStatusChangeListener licenceStatusChangeListener =
      licence -> {
        updateView();

        if (licence != null && mMapPlotter != null) {
          mMapPlotter.onLicenceStatusChanged(licence);
        }
      };
}
