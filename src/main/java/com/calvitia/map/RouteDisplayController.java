package com.calvitia.map;

import android.content.Context;

import androidx.core.content.ContextCompat;
import android.os.Handler;
import android.os.HandlerThread;

import com.rallevia.core.MapPos;
import com.rallevia.core.MapPosVector;
import com.rallevia.graphics.Color;
import com.rallevia.styles.LineJoinType;
import com.rallevia.styles.LineStyle;
import com.rallevia.styles.LineStyleBuilder;
import com.rallevia.styles.MarkerStyle;
import com.rallevia.vectorelements.Line;
import com.rallevia.vectorelements.Marker;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.corepositioning.cppObjects.swig.RouteSegmentType;
import com.calvitia.corepositioning.cppObjects.swig.Zone;
import com.calvitia.map.models.CalvitiaMapManager;
import com.calvitia.map.models.events.UpdateMapViewEvent;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.models.layers.MapLayer;
import com.calvitia.map.models.layers.PropertyLayers;
import com.calvitia.map.models.layers.VectorElementMapLayer;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.map.utils.Colours;
import com.calvitia.map.utils.MapHelper;
import com.calvitia.map.utils.PlotHelper;
import com.calvitia.map.views.CalvitiaMapBounds;
import com.calvitia.map.views.CalvitiaMapViewStatus;
import com.calvitia.map.views.RouteStyleParams;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkPermissionsWrapper;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RouteUserProgress;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.RoutingResponse;
import com.calvitia.positioning.coreObjects.RoutingStatusCallback;
import com.calvitia.positioning.coreObjects.Waypoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Draws the active route into the routing layers of properties and building floors, and reacts to
 * routing callbacks. Drawing methods are synchronized on this instance, so the delayed redraw
 * posted from a separate handler thread is serialized with the callbacks.
 */
class RouteDisplayController implements RoutingRequestCallback, RoutingStatusCallback {
    private final CalvitiaMapApi mapApi;
    private final CoreApi coreApi;
    private final CalvitiaMapManager mapManager;

    private final Context context;

    private MarkerStyle startMarkerStyle;
    private MarkerStyle destinationMarkerStyle;
    private LineStyle routingPathStyle;
    private LineStyle visitedPathStyle;

    /**
     * Once true, ensureStyles leaves the styles alone. This lets styles set by applyStyleParams
     * survive later drawing calls.
     */
    private boolean stylesInitialized = false;

    public RouteDisplayController(CalvitiaMapApi mapApi, Context context) {
        this.mapApi = mapApi;
        coreApi = mapApi.getCoreApi();
        mapManager = mapApi.getCalvitiaMapManager();
        this.context = context;
    }

    /**
     * Convenience method for registering the route controller as a listener
     */
    public final void registerListeners() {
        coreApi.routing().addRoutingRequestListener(this);
        coreApi.routing().addRoutingStatusListener(this);
    }

    //create the default styles if the style params haven't been applied yet
    private synchronized void ensureStyles(){
        if(stylesInitialized){
            return;
        }
        routingPathStyle = createRoutingPathStyle();
        visitedPathStyle = createVisitedPathStyle();
        startMarkerStyle = PlotHelper.getMarkerStyle(
                context,
                R.drawable.ic_map_my_location,
                30.0f
        );
        destinationMarkerStyle = PlotHelper.getMarkerStyle(
                context,
                R.drawable.ic_map_destination,
                30.0f
        );
        stylesInitialized = true;
    }

    /**
     * Clears every routing layer first, so each call replaces the drawn route instead of adding to
     * it. It then moves the camera once per building the route touches.
     */
    private synchronized void drawRoute(Route route, boolean recalculatingRoute) {

        if (route == null) {
            return;
        }

        clearRoutingLayers();

        // Make sure we are not trying to handle some previously-selected entity
        this.mapApi.mapView().data().deselectEntity(e -> {});

        // Route across all buildings
        drawRouteOnMap(route);

        /* Instead of just rendering the first segment, render the first
         * segment of each building. */
        HashSet<Integer> iteratedBuildings = new HashSet<>();
        // Holds the index of the first segment for each building, in route order. With segment
        // buildings [A, A, B, A, C] it holds [0, 2, 4].
        List<Integer> indexesToDraw = new ArrayList<>();

        for (int i = 0; i < route.getSegments().size(); i++) {
            RouteSegment segment = route.getSegments().get(i);
            if (segment != null) {
                int segmentBuildingId = segment.getBuildingId();

                if (iteratedBuildings.contains(segmentBuildingId)) {
                    continue;
                }

                iteratedBuildings.add(segmentBuildingId);
                indexesToDraw.add(i);
            }
        }

        /* Show the segments in reverse order, so the first segment of the route
         * is the last one shown. */
        for (int i = indexesToDraw.size() - 1; i >= 0; i--) {
            int indexToDraw = indexesToDraw.get(i);
            RouteSegment segment = route.getSegments().get(indexToDraw);
            showSegment(segment);
        }
    }

    //draw routeways into their relative layers
    private synchronized void drawRouteOnMap(Route route) {
        // re-init styles if the style params haven't been applied yet
        ensureStyles();

        if (route == null) {
            return;
        }

        // Only draw the start marker if this is not starting at the user's current location,
        // otherwise it'll draw at the user's current location line on top of the user location marker
        // (this hides the user location)
        if (!route.isStartAtUserLocation()) {
            RouteSegment startSegment = route.getStartRouteSegment();
            ensureStyles();
            if (startSegment != null) {
                VectorElementMapLayer layer = getLayerForSegment(startSegment);

                if (layer != null) {
                    Mercator startPosition = startSegment.getPath().get(0);

                    Marker startMarker = new Marker(PlotHelper.convert(startPosition), startMarkerStyle);
                    startMarker.setVisible(true);

                    layer.add(startMarker);
                }
            }
        }

        // Draw end marker
        drawEndMarker(route.getLastRouteSegment());

        // Draw route segments
        for (RouteSegment segment : route.getSegments()) {

            drawSegment(segment, routingPathStyle);
        }

        int selectedPropertyId = route.getPropertyId();
        PropertyLayers selectedPropertyLayer = mapApi.mapView().layers().getPropertyLayer(selectedPropertyId);

        if (selectedPropertyLayer != null) {
            selectedPropertyLayer.updateRoutingVisibleBuildings(route);
        }
    }

    /**
     * Appends one line to the segment's layer. Segments that have no layer, and lines PlotHelper
     * cannot create, are skipped without error.
     */
    private synchronized void drawSegment(RouteSegment segment, LineStyle segmentStyle) {
        //this helps, in case route is set up before value come out of style params
        ensureStyles();
        // Get the layer where we will be adding this route segment
        VectorElementMapLayer mapLayer = getLayerForSegment(segment);
        if (mapLayer == null) {
            return;
        }

        // Create and plot segment line
        Line segmentLine = PlotHelper.create(
                PlotHelper.convert(segment.getPath()),
                segmentStyle
        );

        if (segmentLine != null) {
            mapLayer.add(segmentLine);
        }
    }

    /**
     * Clears the whole routing layer of this segment's floor or property, then redraws only this
     * segment as a visited part and an upcoming part. Anything else on that layer is removed too,
     * including other segments and markers.
     */
    private synchronized void updateSegmentProgress(RouteSegment segment, RouteUserProgress progress) {
        //this helps, in case route progresses before value come out of style params
        ensureStyles();
        VectorElementMapLayer mapLayer = getLayerForSegment(segment);
        if (mapLayer == null) {
            return;
        }

        // Create and plot segment lines
        MercatorVector visitedPath = segment.getVisitedPath(progress);
        MercatorVector upcomingPath = segment.getUpcomingPath(progress);

        MapPosVector visitedPathMapPos = PlotHelper.convert(visitedPath);
        MapPosVector upcomingPathPathMapPos = PlotHelper.convert(upcomingPath);

        // Update segment progress
        mapLayer.clear();

        // The visited part is drawn first, so the upcoming part is drawn on top of it
        Line visitedPathLine = PlotHelper.create(visitedPathMapPos, visitedPathStyle);
        if (visitedPathLine != null) {
            mapLayer.add(visitedPathLine);
        }

        Line remainingPathLine = PlotHelper.create(upcomingPathPathMapPos, routingPathStyle);
        if (remainingPathLine != null) {
            mapLayer.add(remainingPathLine);

            // Draw destination marker
            RouteSegment lastSegment = progress.getCurrentRoute().getLastRouteSegment();
            // Only the final segment gets its destination marker back after the clear. This
            // happens only when an upcoming line could be created.
            if (lastSegment.equals(segment)) {
                drawEndMarker(segment);
            }
        }
    }

    /**
     * Places the destination marker on the last point of the segment's path. A null segment, a
     * missing layer or an empty path draws nothing.
     */
    private void drawEndMarker(RouteSegment segment) {
        //this helps, in case relative values come in before value come out of style params
        ensureStyles();

        if (segment == null) {
            return;
        }

        VectorElementMapLayer layer = getLayerForSegment(segment);
        if (layer == null) {
            return;
        }

        // Draw end marker
        if (!segment.getPath().isEmpty()) {
            MapPos endMarkerPos = PlotHelper.convert(segment.getPath().get(segment.getPath().size() - 1));

            Marker endMarker = new Marker(endMarkerPos, destinationMarkerStyle);
            endMarker.setVisible(true);

            layer.add(endMarker);
        }

    }

    /**
     * Property-wide segments go to the property routing layer, and building segments go to the
     * routing layer of their floor. Any other segment type, or a layer that is not loaded, returns
     * null, and every caller then skips drawing.
     */
    private VectorElementMapLayer getLayerForSegment(RouteSegment segment) {
        if (segment.getSegmentType() == RouteSegmentType.ROUTE_WITHIN_PROPERTY) {
            int propertyId = segment.getPropertyId();
            PropertyLayers propertyLayer = mapApi.mapView().layers().getPropertyLayer(propertyId);
            if (propertyLayer != null) {
                return propertyLayer.getRoutingLayer();
            } else {
                return null;
            }
        } else if (segment.getSegmentType() == RouteSegmentType.ROUTE_WITHIN_BUILDING) {
            int buildingId = segment.getBuildingId();
            int floorId = segment.getFloorId();

            BuildingLayers buildingLayers = mapApi.mapView().layers().getBuildingLayers(buildingId);

            FloorLayer floorLayer = (buildingLayers != null)
                    ? buildingLayers.getFloorLayer(floorId)
                    : null;

            if (floorLayer != null) {
                return floorLayer.getRoutingLayer();
            }
        }

        return null;
    }

    /**
     * Clears only for the property currently selected in the map view. Routing geometry in another
     * property's layers is not touched here.
     */
    final synchronized void clearRoutingLayers() {
        // Remove all existing routing geometry from the map
        int selectedPropertyId = mapApi.mapView().data().getSelectedPropertyId();
        mapApi.mapView().layers().clearPropertyAndBuildingRoutingLayers(selectedPropertyId);
    }

    /**
     * Clear the map of route markers and visible routing segments, and
     * show the route.
     * @param route The route to show.
     */
    public final synchronized void showRoute(Route route) {
        SdkPermissionsWrapper permissions = SdkPermissionsWrapper.getInstance();
        if (!permissions.isRouting()) {
            return;
        }

        clearRoutingLayers();
        drawRoute(route, false);
        List<RouteSegment> segments = route.getSegments();
        if (segments != null) {
            RouteSegment firstSegment = segments.get(0);
            focusSegment(firstSegment);
        }
    }

    /**
     * Show the segment.
     * @param segment The route segment to show.
     */
    public final synchronized void showSegment(RouteSegment segment) {
        SdkPermissionsWrapper permissions = SdkPermissionsWrapper.getInstance();
        if (!permissions.isRouting()) {
            return;
        }
        focusSegment(segment);
    }

    /**
     * Makes the segment's layer visible. It then sends one camera event that both fits the
     * segment's path into view and switches to its property, building and floor. Nothing happens
     * when the segment has no layer.
     */
    private synchronized void focusSegment(RouteSegment segment) {
        if (segment == null) {
            return;
        }

        Object[] o = {segment.getPropertyId(), segment.getBuildingId(), segment.getFloorId(), segment.getSegmentDistanceTime().getDistanceMeters()};

        MapLayer layer = getLayerForSegment(segment);
        if (layer == null) {
            return;
        }
        layer.setVisible(true);

        // Ensure the entire segment is contained within view
        CalvitiaMapBounds mapBounds = MapHelper.Zooms.toMapBounds(segment.getPath());

        // Switch to the segment's property, building and floor
        Zone newZone = new Zone(segment.getPropertyId(), segment.getBuildingId(), segment.getFloorId());

        UpdateMapEvent updateEvent = new UpdateMapEvent.Builder()
                .setMapBounds(mapBounds)
                .setNewZone(newZone)
                .build();
        this.mapApi.mapView().camera().onUpdateMapEvent(updateEvent);
    }


    @Deprecated
    public final synchronized void startNavigation(Route route, RoutingStatusCallback callback) {
        coreApi.routing().startNavigation(route, callback);
    }

    @Deprecated
    public final synchronized void stopNavigation() {
        coreApi.routing().stopNavigation();
    }

    public final void unregisterListeners() {
        coreApi.routing().removeRoutingRequestListener(this);
        coreApi.routing().removeRoutingStatusListener(this);
    }

    /**
     * Route call succeeded.
     *
     * @param routingResponse The route response
     */
    @Override
    public void onSuccess(RoutingResponse routingResponse) {
        Route route = routingResponse.getCurRoute();
        if (route != null) {
            drawRoute(route, false);
        }
        mapApi.mapView().config().changeAutomatedClickProcessingState(false);
    }


    /**
     * Indicates that the state of routing changed.
     *
     * @param routingActive True if currently routing.
     * @param route The current route which we are routing.
     */
    @Override
    public void onRoutingStatus(boolean routingActive, Route route) {
        if (routingActive) {
            drawRoute(route, false);

            // Disable clicks while the user is in routing
            mapApi.mapView().config().changeAutomatedClickProcessingState(false);
            // Change the routing state
            mapManager.setIsInRoutingNavigationMode(true);
            // Start following the user
            mapManager.startFollowingUser(true);

        } else {
            // Re-enable clicks once routing is no longer active
            mapApi.mapView().config().changeAutomatedClickProcessingState(true);

            // Change the routing state
            mapManager.setIsInRoutingNavigationMode(false);

            // Reset map camera rotation to north
            mapApi.mapView().camera().rotateToAlignNorth();
        }
    }

    /**
     * Redraw the segments of the path.
     *
     * @param startSegment    The reached segment.
     * @param doneSegments    Route segments which had already been traversed.
     * @param remainingSegments The segments yet to be traversed.
     */
    @Override
    public void onRouteSegmentReached(RouteSegment startSegment, List<RouteSegment> doneSegments, List<RouteSegment> remainingSegments) {
        // Draw visited segments
        for (RouteSegment segment : doneSegments) {
            drawSegment(segment, visitedPathStyle);
        }

        // Draw the upcoming path
        for (RouteSegment segment : remainingSegments) {
            drawSegment(segment, routingPathStyle);
        }
    }

    @Override
    public void onRouteInstruction(RouteNode nextUpcomingInst, RouteNode nextInstruction) {
    }

    @Override
    public void onUserProgressAlongRoute(RouteUserProgress routeUserProgress) {
        updateSegmentProgress(routeUserProgress.getCurrentSegment(), routeUserProgress);
        RouteNode nextRouteKeyPoint = routeUserProgress.getNextKeyPoint();

        if (!nextRouteKeyPoint.isLevelTransitionInstruction()) {
            // Only continue if the user's next instruction is a level transition one
            return;
        }

        Position curPos = this.coreApi.locations().getLastKnownPosition();

        // Do not continue if the user's position is not within the current map bounds
        boolean upcomingKeyPointWithInMapBounds = false;
        CalvitiaMapViewStatus mapViewStatus = mapApi.mapView().camera().getMapStatus();

        CalvitiaMapBounds mapBounds = null;
        if (mapViewStatus != null) {
            mapBounds = mapViewStatus.getMapBounds();
        }

        if ((curPos != null) && (mapBounds != null)) {
            if (mapBounds.contains(curPos)) {
                upcomingKeyPointWithInMapBounds = true;
            }
        }

        if (!upcomingKeyPointWithInMapBounds) {
            return;
        }

        MercatorZone transitionDestination = nextRouteKeyPoint.getTransitionDestinationLoc();
        if (transitionDestination == null) {
            return;
        }
        int transitionDestinationBuildingId = transitionDestination.getBuildingId();

        // Get the current floor layer to determine if we can continue
        BuildingLayers buildingLayers = mapApi.mapView().layers().getBuildingLayers(transitionDestinationBuildingId);
        // -1 stands for "no layers loaded for that building". It differs from any real floor id,
        // so the floor check does not stop the camera switch.
        int currentFloorId = buildingLayers != null ? buildingLayers.getCurrentFloorId() : -1;

        // Do not continue if the user is already on the same floor as the next key point floor
        if (currentFloorId == transitionDestination.getFloorId()) {
            return;
        }

        // Do not continue if we are too far away from the upcoming key point location
        double upcomingKeyDistance = coreApi.utilities().getDistance(curPos, new Mercator(nextRouteKeyPoint.getX(), nextRouteKeyPoint.getY()));
        // 5.0 is in the units returned by getDistance. Raising it makes the floor switch happen
        // earlier on the way to the transition.
        boolean distanceTooFarAway = upcomingKeyDistance > 5.0;
        if (distanceTooFarAway) {
            return;
        }

        // Following is turned off before the event is sent, so location updates do not pull the
        // camera back during the 0.6 s animation to the new zone, position and rotation.
        float transitionDestinationRotationDeg = nextRouteKeyPoint.getTransitionDestinationRotationDeg();

        BuildingInfo transitionDestinationBuilding = coreApi.buildings().getBuildingInfo(transitionDestinationBuildingId);
        FloorInfo transitionDestinationFloor = (transitionDestinationBuilding != null)
                ? transitionDestinationBuilding.getFloorInfo(transitionDestination.getFloorId())
                : null;

        String log_tBuilding = ((transitionDestinationBuilding != null)
                ? (transitionDestinationBuilding.getShortName() + " - ")
                : "") + transitionDestinationBuildingId;
        String log_tFloor = ((transitionDestinationFloor != null)
                ? (transitionDestinationFloor.getShortName() + " - ")
                : "") + transitionDestination.getFloorId();

        // Disable following at the SDK level to ensure location updates don't interfere with our updateMapEvent call below
        mapApi.mapView().camera().setCameraFollowUser(false);

        // Set a camera event with a small duration for a smooth transition
        UpdateMapEvent updateEvent = new UpdateMapEvent.Builder()
                .setNewZone(transitionDestination)
                .setNewMapPos(transitionDestination)
                .addMapViewEvent(
                        UpdateMapViewEvent.ROTATE,
                        transitionDestinationRotationDeg
                )
                .setDuration(0.6f)
                .build();

        mapApi.mapView().camera().onUpdateMapEvent(updateEvent);
    }

    /**
     * The route has been recalculated due to the user finding a different shortest path, or the user has deviated from the current route
     *
     * @param recalculatedRoute
     */
    @Override
    public void onRouteRecalculation(Route recalculatedRoute) {
        // Clear existing routing markers
        clearRoutingLayers();

        // Copy of the route for the delayed redraw
        Route routeCopy = new Route(recalculatedRoute);

        // Delay redrawing the route on the map.
        HandlerThread handlerThread = new HandlerThread("RECALCULATING_ROUTE_DELAY_THREAD");
        handlerThread.start();
        final int DELAY_MS = 1000;
        Handler handler = new Handler(handlerThread.getLooper());
        // The copy is drawn with recalculatingRoute set to true. drawRoute is synchronized, so
        // this redraw waits for any drawing already in progress.
        handler.postDelayed(() -> {
            try {
                drawRoute(routeCopy, true);
            } finally {
                handlerThread.quit();
            }
        }, DELAY_MS);

    }

    @Override
    public void onError(RouteErrorType errorType, List<String> errorMsgs) {

    }

    /**
     * The user has reached the destination of this route
     *
     * @param destination The destination that the user reached
     */
    @Override
    public void onDestinationReached(Waypoint destination) {
        // Remove the routing geometry from the map
        clearRoutingLayers();

        // Change the routing state
        mapManager.setIsInRoutingNavigationMode(false);
    }

    /**
     * Null params change nothing and leave stylesInitialized as it was. Any null part falls back
     * to its default style. Setting stylesInitialized keeps ensureStyles from overwriting these
     * styles later. A style is attached when geometry is created, so only geometry drawn
     * afterwards uses the new styles.
     */
    public final void applyStyleParams(RouteStyleParams styleParams) {
        if (styleParams == null) {
            return;
        }
        // apply RoutingPath
        if (styleParams.routingPath == null) {
            routingPathStyle = createRoutingPathStyle();
        } else {
            LineStyleBuilder styleBuilder = new LineStyleBuilder();
            styleBuilder.setWidth(styleParams.routingPath.width);
            styleBuilder.setStretchFactor(styleParams.routingPath.stretchFactor);
            styleBuilder.setColor(new Color(ContextCompat.getColor(context, styleParams.routingPath.lineColor)));
            // lineJoinType is the integer value of a LineJoinType constant.
            styleBuilder.setLineJoinType(LineJoinType.swigToEnum(styleParams.routingPath.lineJoinType));
            routingPathStyle = styleBuilder.buildStyle();
        }

        // apply visited path
        if (styleParams.visitedPath == null) {
            visitedPathStyle = createVisitedPathStyle();
        } else {
            LineStyleBuilder styleBuilder = new LineStyleBuilder();
            styleBuilder.setWidth(styleParams.visitedPath.width);
            styleBuilder.setStretchFactor(styleParams.visitedPath.stretchFactor);
            styleBuilder.setColor(new Color(ContextCompat.getColor(context, styleParams.visitedPath.lineColor)));
            styleBuilder.setLineJoinType(LineJoinType.swigToEnum(styleParams.visitedPath.lineJoinType));
            visitedPathStyle = styleBuilder.buildStyle();
        }

        // apply initialIconStyle
        if (styleParams.initialIconStyle == null || styleParams.initialIconStyle.markerDrawable == null) {
            startMarkerStyle = PlotHelper.getMarkerStyle(
                    context,
                    R.drawable.ic_map_my_location,
                    30.0f
            );
        } else {
            startMarkerStyle = PlotHelper.getMarkerStyle(
                    context,
                    styleParams.initialIconStyle.markerDrawable,
                    styleParams.initialIconStyle.iconSize
            );
        }

        // apply destinationIconStyle
        if (styleParams.destinationIconStyle == null || styleParams.destinationIconStyle.markerDrawable == null) {
            destinationMarkerStyle = PlotHelper.getMarkerStyle(
                    context,
                    R.drawable.ic_map_destination,
                    30.0f
            );
        } else {
            destinationMarkerStyle = PlotHelper.getMarkerStyle(
                    context,
                    styleParams.destinationIconStyle.markerDrawable,
                    styleParams.destinationIconStyle.iconSize
            );
        }

        this.stylesInitialized = true;
    }

    /**
     * The default routing line is 6.0 wide with stretch factor 2.0 and round joins. The visited
     * default differs only in its gray color.
     */
    private static LineStyle createRoutingPathStyle() {
        LineStyleBuilder styleBuilder = new LineStyleBuilder();
        styleBuilder.setColor(new Color(Colours.Calvitia.PATH_COLOR_BLUE));
        styleBuilder.setWidth(6.0f);
        // Using a high number for stretchFactor between zoom levels because when zoomed out, the maxWidth becomes very
        //  small and the path looks equally thin on zoomed out levels. This way we kinda "flatten out" the zoom levels.
        styleBuilder.setStretchFactor(2.0f); // scales line width.
        styleBuilder.setLineJoinType(LineJoinType.LINE_JOIN_TYPE_ROUND);
        return styleBuilder.buildStyle();
    }

    private static LineStyle createVisitedPathStyle() {
        LineStyleBuilder styleBuilder = new LineStyleBuilder();
        styleBuilder.setColor(new Color(Colours.Calvitia.PATH_COLOR_GRAY));
        styleBuilder.setWidth(6.0f);
        // Using a high number for stretchFactor between zoom levels because when zoomed out, the maxWidth becomes very
        //  small and the path looks equally thin on zoomed out levels. This way we kinda "flatten out" the zoom levels.
        styleBuilder.setStretchFactor(2.0f); // scales line width.
        styleBuilder.setLineJoinType(LineJoinType.LINE_JOIN_TYPE_ROUND);
        return styleBuilder.buildStyle();
    }
}
