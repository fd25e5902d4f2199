/*
 * Draws the user's position on the map as two markers and an error-boundary polygon, all kept on
 * the map's top layer. The markers are one with a heading and one without. Position updates move
 * the markers and reshape the polygon. Visibility updates pick which marker to show and which
 * colour scheme to use, from the floor and property of the position and the floor the map is
 * showing. The shared flags are enabled, addedToLayer and destroyed, and every public update
 * method checks them first. After onDestroy() every update is ignored, and a floor-selection
 * listener re-runs the visibility logic whenever the shown floor changes.
 */
package com.calvitia.map.position;

import android.content.Context;

import com.rallevia.core.MapPos;
import com.rallevia.graphics.Color;
import com.rallevia.styles.BillboardOrientation;
import com.rallevia.styles.BillboardScaling;
import com.rallevia.styles.LineStyleBuilder;
import com.rallevia.styles.MarkerStyle;
import com.rallevia.styles.PolygonStyle;
import com.rallevia.styles.PolygonStyleBuilder;
import com.rallevia.vectorelements.Marker;
import com.rallevia.vectorelements.Polygon;
import com.rallevia.vectorelements.VectorElementVector;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.corepositioning.cppObjects.swig.ValidBlueDotErrorType;
import com.calvitia.map.MapApi;
import com.calvitia.map.MapSelectionChangeListener;
import com.calvitia.map.R;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.VectorElementMapLayer;
import com.calvitia.map.utils.Colours;
import com.calvitia.map.utils.PlotHelper;
import com.calvitia.map.utils.VectorElementMapBuilder;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.map.views.MapParams;
import com.calvitia.map.views.CalvitiaMapViewStatus;
import com.calvitia.positioning.core.network.property_metadata.StringsHelper;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.Entity;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("deprecation")
public class BlueDot {

    /**
     * Sentinel meaning no position has been received yet: new markers are placed at it, and
     * enable() compares against it to decide whether to fetch the last known position.
     */
    private final static Position NO_POSITION = new Position(-1, -1, -1, 0, 0, 0, 0, 0);

    private final MainMapFragment mapFragment;
    private final Context context;
    private final MapApi mapApi;

    /**
     * Fixed boundary radius, used in place of the position's own accuracy when
     * MapParams.userPositionErrBoundaryStyle is 1.
     */
    private final float errorRadius = 6.0f;

    //region STYLES.
    /**
     * Colour of the normal error boundary.
     */
    private static final int BLUE_COLOR = 0x0A7AFF;
    /**
     * Colour of the "wayfinding" error boundary.
     */
    private static final int GRAY_COLOR = 0x666666;
    /**
     * Colour of the "alternate" error boundary.
     */
    private static final int RED_COLOR = 0xF20707;

    /**
     * Basic Marker Style for positions with heading.
     */
    private MarkerStyle headingBlueStyle,
            headingGrayStyle,
            headingRedStyle,
    /**
     * Basic Marker Style for positions without heading.
     */
    noHeadingBlueStyle,
            noHeadingGrayStyle,
            noHeadingRedStyle;

    /**
     * The polygon style used for the error radius.
     */
    private PolygonStyle normalPolygonStyle, wayfindingPolygonStyle, alternatePolygonStyle;
    //endregion

    private final AtomicBoolean enabled = new AtomicBoolean(true);

    /**
     * Last position accepted by updateBlueDotVisibility; it is not changed by
     * updateBlueDotPosition, and is not updated while disabled.
     */
    Position currentPosition = NO_POSITION;
    /**
     * Active colour scheme: 0 normal (blue), 1 wayfinding (gray), 2 alternate (red); it lets
     * updateBlueDotVisibility skip re-applying styles that are already set.
     */
    private int styleState = 0;

    /**
     * Set once the three elements have been added to the top layer, so addToTopLayer adds them
     * only once.
     */
    private final AtomicBoolean addedToLayer = new AtomicBoolean(false);

    /**
     * Set by onDestroy(); public methods return early when it is set, because the elements have
     * been released.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    public BlueDot(Context appContext, MapApi mapApi, MainMapFragment mapFragment) {
        Logger.vv("BlueDot: appContext=%s, mapApi=%s,  ", appContext, mapApi);

        this.mapFragment = mapFragment;
        this.mapApi = mapApi;
        this.context = appContext.getApplicationContext();

        headingBlueStyle = PlotHelper.getMarkerStyleFromBitmap(
                PlotHelper.getBitmapFromVectorDrawable(context, R.drawable.ic_marker_blue_heading_1),
                100.0f,
                BillboardScaling.BILLBOARD_SCALING_SCREEN_SIZE,
                BillboardOrientation.BILLBOARD_ORIENTATION_GROUND);

        headingGrayStyle = PlotHelper.getMarkerStyleFromBitmap(
                PlotHelper.getBitmapFromVectorDrawable(context, R.drawable.ic_marker_gray_heading_1),
                100.0f,
                BillboardScaling.BILLBOARD_SCALING_SCREEN_SIZE,
                BillboardOrientation.BILLBOARD_ORIENTATION_GROUND);

        headingRedStyle = PlotHelper.getMarkerStyleFromBitmap(
                PlotHelper.getBitmapFromVectorDrawable(context, R.drawable.ic_marker_red_heading_1),
                100.0f,
                BillboardScaling.BILLBOARD_SCALING_SCREEN_SIZE,
                BillboardOrientation.BILLBOARD_ORIENTATION_GROUND);

        noHeadingBlueStyle = PlotHelper.getMarkerStyleFromBitmap(
                PlotHelper.getBitmapFromVectorDrawable(context, R.drawable.ic_marker_blue_no_heading),
                100.0f,
                BillboardScaling.BILLBOARD_SCALING_SCREEN_SIZE,
                BillboardOrientation.BILLBOARD_ORIENTATION_GROUND);

        noHeadingGrayStyle = PlotHelper.getMarkerStyleFromBitmap(
                PlotHelper.getBitmapFromVectorDrawable(context, R.drawable.ic_marker_gray_no_heading),
                100.0f,
                BillboardScaling.BILLBOARD_SCALING_SCREEN_SIZE,
                BillboardOrientation.BILLBOARD_ORIENTATION_GROUND);

        noHeadingRedStyle = PlotHelper.getMarkerStyleFromBitmap(
                PlotHelper.getBitmapFromVectorDrawable(context, R.drawable.ic_marker_red_no_heading),
                100.0f,
                BillboardScaling.BILLBOARD_SCALING_SCREEN_SIZE,
                BillboardOrientation.BILLBOARD_ORIENTATION_GROUND);

        // At this point errorBoundaryPolygon is still null, so this call only creates the three
        // polygon styles that the next line needs.
        updateStyles();

        Logger.vv("createPolygonFromPolygonStyle: polygonStyle=%s,  ", normalPolygonStyle);
        // The polygon starts at the sentinel position and stays hidden until a visibility update
        // reveals it.
        errorBoundaryPolygon = new Polygon(VectorElementMapBuilder.GenerateErrorBoundary(currentPosition), normalPolygonStyle);
        errorBoundaryPolygon.setVisible(false);

        headingMarker = createMarker(headingBlueStyle);

        noHeadingMarker = createMarker(noHeadingBlueStyle);

        // The dot starts enabled only when the sensors report no blue-dot error; otherwise
        // enable() must be called before anything is shown.
        enabled.set(mapApi.getCoreApi().sensors().getValidBlueDotStatus() == ValidBlueDotErrorType.kNoError);

        // Field initialisers run before the constructor body, so selectionListener is already
        // built here even though it is declared at the end of the class.
        mapApi.data().addMapSelectionChangeListener(selectionListener);
    }

    /**
     * Update Marker and Error-boundary Styles.
     */
    private void updateStyles() {
        // Polygon styles are built lazily: only the null ones are created, so repeated calls reuse
        // existing styles.
        if (normalPolygonStyle == null) {
            normalPolygonStyle = createPolygonStyle(BLUE_COLOR);
        }
        if (wayfindingPolygonStyle == null) {
            wayfindingPolygonStyle = createPolygonStyle(GRAY_COLOR);
        }
        if (alternatePolygonStyle == null) {
            alternatePolygonStyle = createPolygonStyle(RED_COLOR);
        }

        // Update live style if available.
        if (errorBoundaryPolygon != null) {
            // Re-applies the style for styleState and calls notifyElementChanged, which the style
            // switch in updateBlueDotVisibility does not do on its own.
            if (styleState == 0) {
                errorBoundaryPolygon.setStyle(normalPolygonStyle);
                errorBoundaryPolygon.notifyElementChanged();
            } else if (styleState == 1) {
                errorBoundaryPolygon.setStyle(wayfindingPolygonStyle);
                errorBoundaryPolygon.notifyElementChanged();
            } else if (styleState == 2) {
                errorBoundaryPolygon.setStyle(alternatePolygonStyle);
                errorBoundaryPolygon.notifyElementChanged();
            }
        }
    }

    public boolean isOnScreen() {
        boolean result;
        // Returns false when disabled or when the camera has no map status; otherwise it tests
        // whether the last accepted position lies within the current map bounds.
        if (enabled.get()) {
            CalvitiaMapViewStatus mapStatus = mapApi.mapView().camera().getMapStatus();
            if (mapStatus != null) {
                result = mapStatus.getMapBounds().contains(currentPosition);
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Create a Marker object using the marker drawable.
     *
     * @return A hidden marker with the given style.
     */
    private static Marker createMarker(MarkerStyle markerStyle) {
        Logger.vv("createMarkerFromDrawable: markerStyle=%s,  ", markerStyle);
        // Markers start hidden at the sentinel position, and stay there until
        // updateBlueDotPosition moves them.
        MapPos mapPos = PlotHelper.convert(NO_POSITION);
        Marker marker = new Marker(mapPos, markerStyle);
        marker.setVisible(false);
        return marker;
    }

    /**
     * Create a Polygon Style object using the given opaque color.
     *
     * @param opaqueColor The opaque base color.
     * @return A Polygon Style.
     */
    private static PolygonStyle createPolygonStyle(int opaqueColor) {
        PolygonStyleBuilder polygonStyleBuilder = new PolygonStyleBuilder();
        LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();

        // The same base colour is used for the border with 0.59 and for the fill with 0.1711,
        // giving a faint fill inside a stronger 1.87-wide outline.
        Color borderColor = Colours.GetColor(opaqueColor, 0.59f);
        polygonStyleBuilder.setColor(Colours.GetColor(opaqueColor, 0.1711f));
        lineStyleBuilder.setColor(borderColor);
        lineStyleBuilder.setWidth(1.87f);
        polygonStyleBuilder.setLineStyle(lineStyleBuilder.buildStyle());

        return polygonStyleBuilder.buildStyle();
    }

    /**
     * The Error boundary for the current position.
     */
    private Polygon errorBoundaryPolygon;
    /**
     * The Marker for the current position, with or without heading.
     */
    private Marker noHeadingMarker, headingMarker;

    public void enable() {
        if (destroyed.get()) {
            return;
        }
        // When the elements are already on the layer, they are removed and added again after the
        // layer is moved to the top, so they end up on the layer that is now uppermost.
        if (addedToLayer.get()) {

            VectorElementMapLayer layer = mapApi.mapView().layers().getTopLayer();
            if (layer != null) {
                layer.moveLayerToTop();
                try {
                    boolean removedAll = false;
                    if (layer != null) {
                        removedAll = layer.removeAll(allElements());
                        if (removedAll) {
                            layer.notifyDataChanged();
                        }
                    }
                    // addedToLayer is cleared first because addToTopLayer does nothing while it is
                    // set.
                    if (removedAll) {
                        addedToLayer.set(false);
                        addToTopLayer();
                    }
                } catch (Exception e) {
                    // Failures during the removal and re-add are passed to ErrorHelper and not
                    // rethrown, so enabling still goes on.
                    ErrorHelper.getError(e);
                }
            }
        }

        // The flag must be set before the position update below, because updateBlueDotPosition
        // returns early while disabled.
        enabled.set(true);

        // If no position has been seen yet, the last known position is loaded; both update methods
        // return early if it is null.
        if (currentPosition.equals(NO_POSITION)) {
            currentPosition = mapApi.getCoreApi().locations().getLastKnownPosition();
            updateBlueDotPosition(currentPosition);
        }

        updateBlueDotVisibility(currentPosition);
    }

    /**
     * Hides all three elements through updateBlueDotVisibility, which also makes sure they are on
     * the layer.
     */
    public void disable() {
        if (destroyed.get()) {
            return;
        }
        enabled.set(false);
        updateBlueDotVisibility(currentPosition);
    }

    /**
     * Collects the non-null elements into one vector, so the layer can add or remove them in a
     * single call.
     */
    private VectorElementVector allElements() {
        VectorElementVector result = new VectorElementVector();
        if (errorBoundaryPolygon != null) {
            result.add(errorBoundaryPolygon);
        }
        if (headingMarker != null) {
            result.add(headingMarker);
        }
        if (noHeadingMarker != null) {
            result.add(noHeadingMarker);
        }
        Logger.vv("getAllAsVectorElements:  Size: %d", result.size());
        return result;
    }

    public void updateRotation(float rotation) {
        if (destroyed.get()) {
            return;
        }
        // The rotation is stored negated, for example 30 becomes -30; it is applied even while
        // disabled, so the heading is correct when the dot is re-enabled.
        headingMarker.setRotation(-rotation);
        if (enabled.get()) {
            // Reveals the heading marker only for positions on a floor (floor id above 0),
            // matching the choice made in updateBlueDotVisibility.
            if (!headingMarker.isVisible() && currentPosition != null && currentPosition.getFloorId() > 0) {
                headingMarker.setVisible(true);
            }
            if (!errorBoundaryPolygon.isVisible()) {
                errorBoundaryPolygon.setVisible(true);
            }
        }
    }

    public void updateBlueDotVisibility(Position current) {
        Logger.vv("updateBlueDotVisibility: position=%s, enabled: %s", StringsHelper.asString(current), enabled.get());

        if (destroyed.get()) {
            return;
        }
        if (current == null) {
            return;
        }
        // The elements are put on the layer before the enabled check, so they exist there even
        // while hidden.
        addToTopLayer();
        if (!enabled.get()) {
            headingMarker.setVisible(false);
            noHeadingMarker.setVisible(false);
            errorBoundaryPolygon.setVisible(false);
            Logger.vv("updateBlueDotVisibility: (DISABLED). returning. ");
            return;
        }
        // A positive floor id selects the heading marker; otherwise the marker without heading is
        // shown.
        if (current.getFloorId() > 0) {
            headingMarker.setVisible(true);
            noHeadingMarker.setVisible(false);
        } else {
            headingMarker.setVisible(false);
            noHeadingMarker.setVisible(true);
        }
        errorBoundaryPolygon.setVisible(true);

        int currentState;
        // Location state passed to MapParams: 1 means on a floor currently shown for that
        // building, 2 means on a floor that is not shown (or the building has no layers, giving
        // -1), 3 means on a property but not a floor, and 4 means neither. For example, floor 7
        // while building layers show floor 5 gives 2.
        if (current.getFloorId() > 0) {
            BuildingLayers layers = mapApi.mapView().layers().getBuildingLayers(current.getBuildingId());
            int buildingCurrentFloorId = layers != null ? layers.getCurrentFloorId() : -1;
            boolean isCurrentFloor = buildingCurrentFloorId == current.getFloorId();
            if (isCurrentFloor) {
                currentState = 1;
            }
            else {
                currentState = 2;
            }
        } else if (current.getPropertyId() > 0) {
            currentState = 3;
        } else {
            currentState = 4;
        }

        // The scheme number returned maps 2 to gray, 3 to red and anything else to blue; styles
        // change only when styleState differs.
        switch (MapParams.getUserPositionColourScheme(currentState)) {
            case 2:
                // "Wayfinding" colour scheme.
                if (styleState != 1) {
                    headingMarker.setStyle(headingGrayStyle);
                    noHeadingMarker.setStyle(noHeadingGrayStyle);
                    errorBoundaryPolygon.setStyle(wayfindingPolygonStyle);
                    styleState = 1;
                }
                break;
            case 3:
                // "Alternate" colour scheme.
                if (styleState != 2) {
                    headingMarker.setStyle(headingRedStyle);
                    noHeadingMarker.setStyle(noHeadingRedStyle);
                    errorBoundaryPolygon.setStyle(alternatePolygonStyle);
                    styleState = 2;
                }
                break;
            default:
                // Normal colour scheme.
                if (styleState != 0) {
                    headingMarker.setStyle(headingBlueStyle);
                    noHeadingMarker.setStyle(noHeadingBlueStyle);
                    errorBoundaryPolygon.setStyle(normalPolygonStyle);
                    styleState = 0;
                }
                break;
        }
        // When the user is on a floor that is not being shown, the my-location button is made
        // visible.
        if (currentState == 2) {
            mapFragment.updateMyLocationButtonVisibility(true);
        }
        // Pushes the chosen polygon style with a change notification; currentPosition is updated
        // last, only on this enabled, non-null path.
        updateStyles();
        currentPosition = current;
    }

    public void updateBlueDotPosition(Position current) {
        if (destroyed.get()) {
            return;
        }
        if (current == null) {
            return;
        }
        addToTopLayer();
        if (!enabled.get()) {
            Logger.vv("updateBlueDotPosition: (DISABLED). returning. ");
            return;
        }

        // Both markers move together, so switching which one is visible needs no repositioning.
        MapPos mapPos = PlotHelper.convert(current);

        headingMarker.setPos(mapPos);
        noHeadingMarker.setPos(mapPos);

        // With boundary style 1 the radius is the fixed 6.0; otherwise it is the position's own
        // Mercator accuracy.
        float mercatorAccuracy = (MapParams.userPositionErrBoundaryStyle == 1) ? errorRadius : current.getMercatorAccuracy();
        errorBoundaryPolygon.setPoses(VectorElementMapBuilder.GenerateErrorBoundary(current, mercatorAccuracy));
    }

    private void addToTopLayer() {
        if (addedToLayer.get()) {
            return;
        }
        // If there is no top layer yet, the method returns without setting addedToLayer, so a
        // later update tries again.
        VectorElementMapLayer layer = mapApi.mapView().layers().getTopLayer();
        if (layer == null) {
            return;
        }

        boolean addedAll = false;
        if (layer != null) {
            layer.addAll(allElements());
            layer.notifyDataChanged();
            addedAll = true;
        }
        if (addedAll) {
            layer.setVisible(true);
            layer.notifyDataChanged();
            addedToLayer.set(true);
        }
    }

    public void onDestroy() {
        // Set first so that any update arriving during teardown returns early.
        destroyed.set(true);

        if (mapApi != null) {
            mapApi.data().removeMapSelectionChangeListener(selectionListener);
        }

        VectorElementMapLayer layer = mapApi.mapView().layers().getTopLayer();
        if (layer != null) {
            boolean removedAll = false;
            if (layer != null) {
                removedAll = layer.removeAll(allElements());
                if (removedAll) {
                    layer.notifyDataChanged();
                }
            }
            // Besides removing the dot's elements, this calls onDestroy on the top layer itself.
            layer.onDestroy();
        }

        // Element and style references are cleared after removal; from here on only the destroyed
        // checks keep the public methods from using them.
        headingMarker = null;
        noHeadingMarker = null;

        errorBoundaryPolygon = null;

        headingBlueStyle = null;
        noHeadingBlueStyle = null;

        headingGrayStyle = null;
        noHeadingGrayStyle = null;

        normalPolygonStyle = null;
        wayfindingPolygonStyle = null;
    }

    private final MapSelectionChangeListener selectionListener = new MapSelectionChangeListener() {
        @Override
        public void onPropertySelectionChange(int fromProperty, int propertyId) {
        }

        @Override
        public void onBuildingSelectionChange(int fromBuilding, int buildingId, int floorId) {
        }

        @Override
        public void onFloorSelectionChange(int fromFloor, int buildingId, int floorId) {
            // Only floor changes matter, because the colour state depends on whether the shown
            // floor matches the position's floor.
            updateBlueDotVisibility(currentPosition);
        }

        @Override
        public void onEntitySelectionChange(Entity entity) {
        }
    };

}
