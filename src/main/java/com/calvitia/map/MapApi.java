package com.calvitia.map;

import android.content.Context;
import android.view.View;

import com.rallevia.layers.VectorElementEventListener;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.listeners.MapTopNotificationBarHeightListener;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.map.map_overlay.datasource.MapOverlayRepository;
import com.calvitia.map.models.CalvitiaMapManager;
import com.calvitia.map.models.events.MapClickEvent;
import com.calvitia.map.models.events.MapEvent;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.PropertyLayers;
import com.calvitia.map.models.layers.VectorElementMapLayer;
import com.calvitia.map.models.plotting.SmallIcon;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.map.views.CalvitiaMapViewStatus;
import com.calvitia.map.views.RouteStyleParams;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.SdkStatusUpdate;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.positioning.coreObjects.RouteRequest;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.RoutingStatusCallback;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Entry point that splits the map API into nodes: setup, lifecycle, view, wayfinding and data.
 * DataSources is reachable both from data() here and from mapView().data().
 */
public interface MapApi {
    /**
     * Node for map Initialization
     */
    Setup setup();

    /**
     * Node for map Lifecycle
     */
    Lifecycle lifecycle();

    /**
     * Node for map View Params
     */
    MapView mapView();

    /**
     * Node for the map routing
     */
    Wayfinding wayfinding();

    /**
     * Node for accessing map data sets
     */
    DataSources data();

    /**
     * Getter methods for manager classes
     */
    CoreApi getCoreApi();

    /**
     * Direct access to the map manager, alongside the grouped nodes above.
     */
    CalvitiaMapManager getCalvitiaMapManager();

    /**
     * Consumer is its only supertype and it adds nothing, so it is a functional interface: a
     * lambda or method reference taking the overlay item list works. It also inherits
     * Consumer.andThen for chaining.
     */
    interface MapOverlayRepositoryCallback extends Consumer<List<MapOverlayItem>> {
    }

    /**
     * Passed to Setup.initialize. Besides the final onSuccess or onFailure, it gets
     * onCoreInitiated when the core is ready and onStatusUpdate for progress.
     */
    interface MapInitCallback {
        void onSuccess();

        /**
         * Receives the SdkError describing why initialization did not complete.
         */
        void onFailure(SdkError error);

        /**
         * Used when initialization of the core is complete.
         */
        void onCoreInitiated();

        /**
         * Used to update on the current status of sdk initialization
         */
        void onStatusUpdate(SdkStatusUpdate sdkStatusUpdate);
    }

    interface MapViewSetupListener {
        void onMapViewSetup(boolean success);
    }

    /**
     * onCached and onPlotted are separate callbacks. A caller that waits for the draw should react
     * to onPlotted, not onCached.
     */
    interface PlotListener {
        void onCached(boolean cached);

        void onPlotted(boolean plotted);
    }

    /**
     * Reports buildings one by one, then once for the whole batch.
     */
    interface PropertyBuildingPlotListener {
        void onPlottedBuilding(int buildingId, boolean plotted);

        /**
         * Gets the ids that plotted and the ids that failed as two separate sets.
         */
        void onPlottedBuildingsComplete(Set<Integer> plottedBuildingIds, Set<Integer> failedBuildingIds);
    }

    /**
     * Combines the property-level results with the per-building results. plotProperty and
     * selectPropertyAndDrawIfNeeded take this type, so a single listener receives both.
     */
    interface PropertyPlotListener extends PlotListener, PropertyBuildingPlotListener {
    }

    /**
     * No-op PlotListener for callers of plotBuilding or selectBuildingAndDrawIfNeeded that do not
     * need the caching or plotting results.
     */
    class DefaultPlotListener implements PlotListener {
        @Override
        public void onCached(boolean cached) {
        }

        @Override
        public void onPlotted(boolean plotted) {
        }
    }

    /**
     * Every callback here does nothing: onCached and onPlotted come from DefaultPlotListener, and
     * the two building callbacks below have no effect visible to the caller. Subclass it and
     * override only the callbacks you need.
     */
    class DefaultPropertyPlotListener extends DefaultPlotListener implements PropertyPlotListener {
        @Override
        public void onPlottedBuilding(int buildingId, boolean plotted) {
            Integer.valueOf(buildingId);
        }

        /**
         * Both sets are streamed, so a null set throws NullPointerException. An empty set gives an
         * empty string.
         */
        @Override
        public void onPlottedBuildingsComplete(Set<Integer> plottedBuildingIds, Set<Integer> failedBuildingIds) {
            // Only formats the building ids, the result is not used
            Object[] buildingIds = {
                    plottedBuildingIds.stream().map(String::valueOf).collect(Collectors.joining(",")),
                    failedBuildingIds.stream().map(String::valueOf).collect(Collectors.joining(","))
            };
        }
    }

    /**
     * Has a single abstract method, so it can be supplied as a lambda to
     * MapView.addMapEventListener.
     */
    interface MapEventListener {
        /**
         * Indicates a map event occurred
         * <br>
         * <br>
         * See {@link MapEvent}
         *
         * @param event the event that occurred
         */
        void onMapEvent(MapEvent event);
    }

    /**
     * Has a single abstract method, so it can be supplied as a lambda to
     * MapView.addMapClickListener.
     */
    interface MapClickListener {
        /**
         * Indicates the map was clicked
         *
         * @param event generic event object passed
         */
        void onMapClickEvent(MapClickEvent event);
    }

    /**
     * isInitialized reports the state that initialize establishes. Its result is delivered through
     * MapInitCallback, not a return value.
     */
    interface Setup {
        /**
         * Initializes the map with the given {@link CustomMapParams}
         *
         * @param customMapParams the attributes to set up the map with
         * @param mapInitListener initialization result callback
         */
        void initialize(CustomMapParams customMapParams, MapInitCallback mapInitListener);

        /**
         * Returns if the map is currently initialized
         *
         * @return is the map initialized
         */
        boolean isInitialized();

        /**
         * Returns the path to the maps tile file
         *
         * @return the path to the maps tile file
         */
        String getMapTilesFilePath();
    }

    /**
     * The host activity must forward its own pause, resume and destroy callbacks here.
     * isBeingDestroyed reports the state entered through onDestroy.
     */
    interface Lifecycle {
        /**
         * Called by an activity when it is paused
         */
        void onPause();

        /**
         * Called by an activity when it is resumed
         */
        void onResume();

        /**
         * Called by an activity when it is destroyed
         */
        void onDestroy();

        /**
         * Returns true if the map is currently in the destroy state
         *
         * @return true if the map is currently in the destroy state
         */
        boolean isBeingDestroyed();
    }

    /**
     * Listener add and remove methods return boolean. Every other node of the map view is reached
     * from here.
     */
    interface MapView {

        /**
         * Adds a MapEventListener to receive MapEvents when they occur
         *
         * @param eventListener the MapEventListener to add
         */
        boolean addMapEventListener(MapApi.MapEventListener eventListener);

        /**
         * Removes a previously added MapEventListener
         *
         * @param eventListener the MapEventListener to remove
         */
        boolean removeMapEventListener(MapApi.MapEventListener eventListener);

        /**
         * Adds a MapClickListener to receive map clicks when they occur
         *
         * @param clickListener the MapClickListener to add
         */
        boolean addMapClickListener(MapApi.MapClickListener clickListener);

        /**
         * Removes a previously added MapClickListener
         *
         * @param clickListener the MapClickListener to remove
         */
        boolean removeMapClickListener(MapApi.MapClickListener clickListener);

        /**
         * Node for the map overlay UI and display status
         */
        CustomViews customView();

        /**
         * Node for accessing map data sets
         */
        DataSources data();

        /**
         * Node for Map UI configurations and style
         */
        Config config();

        /**
         * Node for map object display logic and Draw calls
         */
        CustomPlot customPlot();

        /**
         * Node for misc map layouting
         */
        Layout layout();

        /**
         * Node for modifying layers
         */
        Layers layers();

        /**
         * Node for modifying the map camera
         */
        MapCamera camera();
    }

    /**
     * Besides drawing and clearing routes, this node still carries deprecated routing and
     * navigation calls.
     */
    interface Wayfinding {

        /**
         * Deprecated; new code should not depend on it.
         */
        @Deprecated
        void requestRouting(RouteRequest routeRequest, RoutingRequestCallback callback);

        /**
         * Clears all currently drawn routes
         */
        void clearAllRoutes();

        /**
         * Clears the drawn Property level routes
         *
         * @param propertyId The Id of the Property
         */
        void clearPropertyRoutes(int propertyId);

        /**
         * Clears the drawn building level routes
         *
         * @param buildingId the Id of the building
         */
        void clearBuildingRoutes(int buildingId);

        /**
         * Switches which route is currently drawn in the MapFragment
         *
         * @param route the route to draw
         */
        void switchRoute(Route route);

        /**
         * Switches the currently selected Route Segment
         *
         * @param routeSegment the routeSegment to draw
         */
        void switchRouteSegment(RouteSegment routeSegment);

        /**
         * Updates the params that determine how a route looks
         *
         * @param routeStyleParams the current route style params
         */
        void setRouteStyleParams(RouteStyleParams routeStyleParams);

        /**
         * Deprecated together with stopNavigation and getCurNavigationInstruction; these three
         * form one navigation flow.
         */
        @Deprecated
        void startNavigation(Route route, RoutingStatusCallback onRoutingStatusUpdate);

        /**
         * Deprecated; pairs with startNavigation.
         */
        @Deprecated
        void stopNavigation();

        /**
         * Deprecated; part of the startNavigation flow.
         */
        @Deprecated
        RouteNode getCurNavigationInstruction();
    }

    /**
     * addViewToMapFragment returns a String id. That returned id is the one to pass to
     * getViewOnMap and removeViewFromMap.
     */
    interface CustomViews {
        /**
         * Adds the view to the map fragment
         *
         * @param viewId the id of the view
         * @param view   the view to add
         *
         * @return the custom view id
         */
        String addViewToMapFragment(String viewId, View view);

        /**
         * Gets the view loaded on the map fragment by the viewId
         *
         * @param viewId the id of the view currently on the map
         *
         * @return view currently on the map
         */
        View getViewOnMap(String viewId);

        /**
         * Removes the view associated with the viewId from the map fragment
         *
         * @param viewId the id of the view currently on the map
         */
        void removeViewFromMap(String viewId);

        /**
         * Updates the compass icon
         *
         * @param icon icon of compass on map
         */
        void updateCompassButton(CustomMapParams.Icon icon);
    }

    /**
     * Selection state for the map: entity, building, floor and property, plus property and
     * building plotting. Most drawing calls report completion through a callback or listener, not
     * a return value.
     */
    interface DataSources {
        /**
         * Returns the currently selected Entity
         *
         * @return The currently selected Entity
         */
        Entity getSelectedEntity();

        /**
         * Returns the currently selected Location
         *
         * @return The currently selected location
         */
        SelectedLocation getSelectedLocation();

        /**
         * Returns the names of the currently selected location
         *
         * @return the names of the currently selected location
         */
        String[] getSelectedLocationName();

        /**
         * Returns id of the selected Property
         *
         * @return id of the selected Property
         */
        int getSelectedPropertyId();

        /**
         * Returns if automatic click processing is enabled
         *
         * @return if automatic click processing is enabled
         */
        boolean isAutomaticClickProcessingEnabled();

        /**
         * Enables/Disables automatic handling of the Entity Select and Deselect events
         *
         * @param enable Whether or not to automatically handle Entity events
         */
        void enableAutomaticClickProcessing(boolean enable);

        /**
         * Selects the entity and draw necessary changes to the map
         *
         * @param entityToDraw the entity to select
         */
        void selectEntity(Entity entityToDraw, Consumer<Boolean> mapCallback);

        /**
         * Removes the pin of the selected Entity
         */
        void removeSelectEntityPin();

        /**
         * Sets the building as the selected building
         *
         * @param buildingId  of the building.
         * @param mapCallback callback indicating draw operations are complete or an error occurred
         */
        void setSelectedBuilding(int buildingId, Consumer<Boolean> mapCallback);

        /**
         * Switches the floor of the building and draws the new layers
         *
         * @param buildingId of the Building
         * @param floorId    id to switch to
         *
         * @return if the floor was able to be switched
         */
        boolean switchFloor(int buildingId, int floorId);

        /**
         * Deselects the selected building
         */
        void deselectBuilding();

        /**
         * Deselects the selected entity
         */
        void deselectEntity(Consumer<Boolean> onEntityChangeListener);

        /**
         * Adds a MapSelectionChangeListener to the current listeners.
         *
         * @param propertyChangeListener the selection change listener to add
         */
        void addMapSelectionChangeListener(
                MapSelectionChangeListener propertyChangeListener);

        /**
         * Removes a previously added MapSelectionChangeListener
         *
         * @param propertyChangeListener the MapSelectionChangeListener to remove
         */
        void removeMapSelectionChangeListener(
                MapSelectionChangeListener propertyChangeListener);

        /**
         * Returns the map overlay repository
         *
         * @return the map overlay repository
         */
        MapOverlayRepository getMapOverlayRepo();

        /**
         * Starts the Map Overlay refresh/plotting and triggers the callback.
         *
         * @param propertyId the property ID
         * @param callback   notified with the result
         */
        void refreshAndPlotMapOverlays(int propertyId, Consumer<Boolean> callback);

        /**
         * Downloads the Property
         * <br>
         * {@link PropertyDownloadManager.Listener}
         *
         * @param propertyId       of the Property to download.
         * @param downloadListener callback indicating the state of the download
         */
        @Deprecated
        void startPropertyDownload(
                Context context,
                int propertyId,
                PropertyDownloadManager.Listener downloadListener);


        /**
         * Selects the Property and draws it if needed.
         *
         * @param propertyId   of the property to draw
         * @param plotListener the listener notified when the method completes or when an error occurs
         */
        void selectPropertyAndDrawIfNeeded(int propertyId, PropertyPlotListener plotListener);

        /**
         * Plots the property on the map
         *
         * @param propertyId id of the Property to plot
         */
        void plotProperty(int propertyId, PropertyPlotListener plotListener);

        /**
         * Removes the property layer from the map
         *
         * @param propertyId id of the property to remove
         */
        void removePropertyFromMap(int propertyId);

        /**
         * Returns if a property's data has been plotted to the map
         *
         * @param propertyId id of the property to check
         *
         * @return if the property has been plotted
         */
        boolean isPropertyPlotted(int propertyId);

        /**
         * Selects the building and draws it on the map if needed.
         *
         * @param buildingId  of the building to select
         * @param mapListener callback indicating draw operations are complete or an error occurred
         */
        void selectBuildingAndDrawIfNeeded(int buildingId, PlotListener mapListener);

        /**
         * Plots the building on the map.
         *
         * @param buildingId id of the building to plot
         */
        void plotBuilding(int buildingId, PlotListener mapListener);

        /**
         * Removes the building from the map
         *
         * @param buildingId id of the building to remove
         * @param withLabels also remove building labels from the map
         *
         * @return if the building has been removed
         */
        boolean removeBuildingFromMap(int buildingId, boolean withLabels);

        /**
         * Returns if a building's data has been plotted to the map
         *
         * @param buildingId id of the building to check
         *
         * @return if the building is plotted
         */
        boolean isBuildingPlotted(int buildingId);

        /**
         * Returns if the building is currently visible on the map
         *
         * @param buildingId id of the building to check
         *
         * @return if the building is currently visible on the map
         */
        boolean isBuildingVisible(int buildingId);
    }

    /**
     * Style and perspective are passed and returned as int values. applyMapStyle also needs a
     * Context.
     */
    interface Config {
        /**
         * Sets the language used for displaying location names
         *
         * @param locale Language code (ie: en_US)
         */
        void setLanguageCode(String locale);

        /**
         * Hides the default user location marker on the map.
         */
        void hideUserPositionMarkerOnMap();


        /**
         * Updates the MapStyle of this session
         *
         * @param mapStyle Style of the map
         */
        void applyMapStyle(int mapStyle, Context context);

        /**
         * Returns the current style of the map
         *
         * @return The style of the map
         */
        int getMapStyle();

        /**
         * Updates the MapPerspective
         *
         * @param mapPerspective 2 or 3d perspective of the map
         */
        void applyMapPerspective(int mapPerspective);

        /**
         * Returns the current perspective of the map
         *
         * @return The perspective of the map
         */
        int getMapPerspective();

        /**
         * Refreshes the styles of the already drawn map objects
         */
        void refreshAllStyles();

        /**
         * Changes the automatic click processing state
         *
         * @param clickProcessing the new automated click processing state
         *
         * @return If the automated click processing state was changed
         */
        boolean changeAutomatedClickProcessingState(boolean clickProcessing);

        /**
         * Gets the current click processing state
         *
         * @return automated click processing state
         */
        boolean isAutomatedClickProcessing();

        /**
         * Sets if non-searchable Entities can be selected
         *
         * @param allow if non-searchable Entities can be selected
         */
        void setAllowNonSearchableEntitySelecting(boolean allow);
    }

    /**
     * removeEntityHighlight is overloaded for a List<Entity> and a single Entity. A bare null
     * argument is ambiguous at compile time and needs a cast. Bulk removals are scoped by property
     * id.
     */
    interface CustomPlot {

        /**
         * Given a location, draws a pin at the requested location.
         *
         * @param location location object of where the pin should be placed
         */
        void setMapPin(IMercatorZone location);

        /**
         * Adds icons defined by the {@link SmallIcon} data class
         *
         * @param icons icons to add
         */
        void addIcons(List<SmallIcon> icons);

        /**
         * Removes the provided icons
         * <br>
         * see {@link #addIcons(List)}
         *
         * @param icons icons to remove
         */
        void removeIcons(List<SmallIcon> icons);


        /**
         * Highlights the given Entity in the given color
         *
         * @param entity entity to highlight
         * @param color  color to highlight the Entity in
         */
        void highlightEntity(Entity entity, String color);

        /**
         * Removes highlights for the given entities
         *
         * @param entities list of entities to unhighlight
         */
        void removeEntityHighlight(List<Entity> entities);

        /**
         * Removes the highlight of the given entity
         *
         * @param entity entity to unhighlight
         */
        void removeEntityHighlight(Entity entity);

        /**
         * Highlights the list of Entities in the given color
         *
         * @param entities list of entities to highlight
         * @param color    color to highlight the Entities in
         */
        void highlightEntities(List<Entity> entities, String color);

        /**
         * Removes all entity highlights of the property
         */
        void removeAllEntityHighlights(int propertyId);

        /**
         * Removes the entity highlights of the given color
         *
         * @param color color of the highlights to remove
         */
        void removeEntityHighlightsByColor(int propertyId, String color);

    }

    /**
     * The two listener methods return boolean. getTopNotificationBarHeight is the value reported
     * to those listeners.
     */
    interface Layout {

        /**
         * Sets the height of the bottom sheet
         */
        void setBottomSheetHeight(int height);

        /**
         * Returns the height of the top notification bar
         *
         * @return the height of the top notification bar
         */
        int getTopNotificationBarHeight();

        /**
         * Adds a MapTopNotificationBarHeightListener listener to the map
         *
         * @param heightListener the listener to notify when the height changes
         */
        boolean addTopNotificationBarHeightListener(
                MapTopNotificationBarHeightListener heightListener);

        /**
         * Removes a previously added MapTopNotificationBarHeightListener listener
         *
         * @param heightListener the listener to remove
         */
        boolean removeTopNotificationBarHeightListener(
                MapTopNotificationBarHeightListener heightListener);
    }

    /**
     * Gives access to the top layer and to per-property and per-building layers. The clear methods
     * act on both the property layers and the building layers of one property.
     */
    interface Layers {
        /**
         * Takes two click listeners, a carto VectorElementEventListener and an
         * ICalvitiaVectorTileClicked. onComplete receives a Boolean result.
         */
        void initialize(
                int authId,
                VectorElementEventListener clickListener,
                ICalvitiaVectorTileClicked calvitiaVectorTileClickListener,
                Consumer<Boolean> onComplete
        );

        /**
         * Gets the top layer.
         *
         * @return Top layer of map.
         */
        VectorElementMapLayer getTopLayer();

        /**
         * Gets the layers of the given property.
         *
         * @param propertyId Property id of the selected property.
         *
         * @return {@link PropertyLayers} of the given property.
         */
        PropertyLayers getPropertyLayer(int propertyId);

        /**
         * Gets the {@link BuildingLayers} of the selected building.
         *
         * @return {@link BuildingLayers} of the selected building.
         */
        BuildingLayers getSelectedBuildingLayers();

        /**
         * Gets the layers of the given building.
         *
         * @param mapBuildingId Building id of the building.
         *
         * @return {@link BuildingLayers} of the given building.
         */
        BuildingLayers getBuildingLayers(int mapBuildingId);

        /**
         * Clears all pin layers in property and building layers.
         */
        void clearPropertyAndBuildingPinLayers(int propertyId);

        /**
         * Clears all routing layers in property and building layers.
         */
        void clearPropertyAndBuildingRoutingLayers(int propertyId);

    }

    /**
     * The centerMapOn methods return boolean. setCameraFollowUser and isCameraFollowUser set and
     * read the same follow flag.
     */
    interface MapCamera {

        /**
         * Gets the current map focus zone.
         */
        MercatorZone getMapFocusZone();

        /**
         * Handles the given map update event
         */
        void onUpdateMapEvent(UpdateMapEvent updateMapEvent);

        /**
         * Returns the current zoom of the map
         *
         * @return current zoom of the map
         */
        float getZoom();

        /**
         * Centers the map on the current location
         */
        void centerCurrentLocation();

        /**
         * Rotates the map to align with north
         */
        void rotateToAlignNorth();

        /**
         * Sets if the camera should follow the user's current location
         *
         * @param followUser if the user's current location should be centered on the map
         */
        void setCameraFollowUser(boolean followUser);

        /**
         * Returns if the camera is following the user
         *
         * @return if the camera is following the user
         */
        boolean isCameraFollowUser();

        /**
         * Centers the map over the given Entity.
         *
         * @param entity for which the map needs to be centered on
         */
        boolean centerMapOnEntity(Entity entity);

        /**
         * Centers the map over the propertyId associated Property.
         *
         * @param propertyId for which the map needs to be centered on
         */
        boolean centerMapOnProperty(int propertyId);

        /**
         * Centers the map over the buildingId associated Building.
         *
         * @param buildingId for which the map needs to be centered on
         */
        boolean centerMapOnBuilding(int buildingId);

        /**
         * Centers the map over the selected Location.
         */
        boolean centerMapOnSelectedLocation();

        /**
         * Returns the current CalvitiaMapViewStatus of the map
         *
         * @return The status of the map
         */
        CalvitiaMapViewStatus getMapStatus();

        /**
         * Refreshes the map
         */
        void refreshMap();
    }
}
