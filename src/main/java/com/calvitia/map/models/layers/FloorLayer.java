/*
 * Builds and owns the map layers for one floor of one building, and runs the operations that act
 * on all of them together. The constructor resolves the property id from the building id, then
 * creates six layers in a fixed order (entities, overlay, icons, routing, pins, plotting) and
 * gives each the same click listeners. Styling, perspective, visibility, opacity, selection and
 * text refresh are fanned out over the shared layer list, mostly while holding that list's lock.
 * Highlight calls reach only CartoCssMapLayer instances, and entity-based calls do nothing unless
 * the entity's map data type is BUILDING.
 */
package com.calvitia.map.models.layers;

import com.rallevia.core.MapRange;
import com.rallevia.layers.VectorElementEventListener;
import com.rallevia.vectorelements.VectorElement;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.map.MapApi;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.views.MapViewAndBaseProjectionProvider;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The purpose of this class is to maintain a grouping of layers per floor,
 * as well as running the operations that control them together (visibility, clearing, etc.).
 *
 */
public class FloorLayer {

    /**
     * Zoom bounds used for the single MapRange that setLayers gives to every layer on the floor.
     */
    public static final short DEFAULT_MIN_MAP_RANGE = 14;
    public static final short DEFAULT_MAX_MAP_RANGE = 25;

    /**
     * Supplies the floor id and Z; getFloorId and getZ fall back to -1 and 0 when it is null.
     */
    private final FloorVars mFloorVars;

    /**
     * Each of these fields also sits in mLayers; onDestroy sets them to null, which is why the
     * per-layer helpers check for null first.
     */
    private CartoCssMapLayer mEntityLayer;
    private VectorElementMapLayer mIconLayer;
    private VectorElementMapLayer mRoutingLayer;
    private VectorElementMapLayer mPlottingLayer;
    private VectorElementMapLayer mPinLayer;
    private VectorElementMapLayer mOverlayLayer;

    /**
     * Set to true only by finishDrawing; nothing shown here resets it.
     */
    private boolean mIsDrawn = false;

    // A collection of all the layers.
    private final List<MapLayer> mLayers = new ArrayList<>();

    /**
     * Placeholder -1 until the constructor fills it in from MapDataManager.
     */
    private int mPropertyId = -1;
    private int mBuildingId = -1;

    private final CoreApi coreApi;
    private final MapApi mapApi;

    /**
     * The ids and coreApi must be assigned before setLayers, because the layer builders and layer
     * names read them; listeners are attached afterwards because setIndoorClickListeners walks the
     * already-filled mLayers.
     */
    FloorLayer(int buildingId, FloorVars floorVars, VectorElementEventListener clickEventListener, ICalvitiaVectorTileClicked vectorTileClickEventListener, boolean visible, MapViewAndBaseProjectionProvider mapViewAndBaseProjectionProvider, MapApi mapApi,
        CartoCssZip cartoCssZip) {
        mPropertyId = MapDataManager.getInstance().getPropertyIdByBuildingId(buildingId);
        mBuildingId = buildingId;
        mFloorVars = floorVars;
        floorVars.getFloorId();
        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();

        setLayers(mapViewAndBaseProjectionProvider, visible, cartoCssZip);
        setIndoorClickListeners(clickEventListener, vectorTileClickEventListener);
    }

    /**
     * Forwards the style model to every layer in list order.
     */
    void applyStyle(int model) {
        synchronized (mLayers){
            for (MapLayer layer : mLayers) {
                layer.applyStyle(model);
            }
        }
    }

    /**
     * Forwards the perspective value to every layer in list order.
     */
    void applyMapPerspective(int mapPerspective) {
        synchronized (mLayers){
            for (MapLayer layer : mLayers) {
                layer.applyMapPerspective(mapPerspective);
            }
        }
    }

    /**
     * Rebuilds the list from scratch, so mLayers ends up as index 0 entities, 1 overlay, 2 icons,
     * 3 routing, 4 pins, 5 plotting, which is the order getLayer exposes. Names follow
     * "b:<building>_f:<floor>_<kind>", e.g. building 12, floor 3 gives "b:12_f:3_entities".
     */
    private void setLayers(MapViewAndBaseProjectionProvider mapViewAndBaseProjectionProvider, boolean visible, CartoCssZip cartoCssZip) {
        synchronized (mLayers){
            mLayers.clear();

            MapRange mapRange = new MapRange(DEFAULT_MIN_MAP_RANGE, DEFAULT_MAX_MAP_RANGE);
            String layerName = String.format("b:%s_f:%s_entities", mBuildingId, getFloorId());
            mEntityLayer = new CartoCssMapLayer.Builder(coreApi, mapViewAndBaseProjectionProvider, cartoCssZip, mapRange).setPropertyId(mPropertyId).setBuildingId(mBuildingId).setFloorId(mFloorVars.getFloorId()).setLayerName(layerName).build(visible);

            mLayers.add(mEntityLayer);

            // Two builders share ids, range and visibility; the first also turns on the spatial
            // index and serves the overlay and icon layers, the second serves the routing, pin and
            // plotting layers.
            VectorElementMapLayer.Builder simplifiedVectorElementMapLayerBuilder = new VectorElementMapLayer.Builder(coreApi, mapViewAndBaseProjectionProvider).setPropertyId(mPropertyId).setBuildingId(mBuildingId).setFloorId(mFloorVars.getFloorId()).setMapRange(mapRange).useSpatialIndex(true).setVisible(visible);
            VectorElementMapLayer.Builder complexVectorElementMapLayerBuilder = new VectorElementMapLayer.Builder(coreApi, mapViewAndBaseProjectionProvider).setPropertyId(mPropertyId).setBuildingId(mBuildingId).setFloorId(mFloorVars.getFloorId()).setMapRange(mapRange).setVisible(visible);

            layerName = String.format("b:%s_f:%s_overlay", mBuildingId, getFloorId());
            // The geometry simplifier is switched on for the overlay only; because the same
            // builder object then builds the icon layer, the flag is switched back off before that
            // build.
            simplifiedVectorElementMapLayerBuilder.useGeometrySimplifier(true);
            mOverlayLayer = simplifiedVectorElementMapLayerBuilder.setLayerName(layerName).build();
            mLayers.add(mOverlayLayer);

            layerName = String.format("b:%s_f:%s_icons", mBuildingId, getFloorId());
            simplifiedVectorElementMapLayerBuilder.useGeometrySimplifier(false);
            mIconLayer = simplifiedVectorElementMapLayerBuilder.setLayerName(layerName).build();
            mLayers.add(mIconLayer);

            // routing layer
            layerName = String.format("b:%s_f:%s_routing", mBuildingId, getFloorId());
            // Routing, pin and plotting layers come from one builder and differ only in their
            // names.
            mRoutingLayer = complexVectorElementMapLayerBuilder.setLayerName(layerName).build();
            mLayers.add(mRoutingLayer);

            // pin layer
            layerName = String.format("b:%s_f:%s_pins", mBuildingId, getFloorId());
            mPinLayer = complexVectorElementMapLayerBuilder.setLayerName(layerName).build();
            mLayers.add(mPinLayer);

            // plotting layer
            layerName = String.format("b:%s_f:%s_plotting", mBuildingId, getFloorId());
            mPlottingLayer = complexVectorElementMapLayerBuilder.setLayerName(layerName).build();
            mLayers.add(mPlottingLayer);
        }
    }

    /**
     * Every layer gets the same pair of listeners, element clicks and vector tile clicks.
     */
    private void setIndoorClickListeners(VectorElementEventListener clickEventListener, ICalvitiaVectorTileClicked vectorTileClickEventListener) {
        synchronized (mLayers){
            for (MapLayer layer : mLayers) {
                layer.setClickEventListener(clickEventListener, vectorTileClickEventListener);
            }
        }
    }

    /**
     * True as soon as any layer reports null; an empty list, for example after onDestroy, yields
     * false.
     */
    public boolean isNull() {
        synchronized (mLayers){
            for (MapLayer layer : mLayers) {
                if (layer.isNull()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Layers that report null are skipped so only live layers change visibility.
     */
    public void setVisible(boolean isVisible) {
        synchronized (mLayers){
            for (MapLayer layer : mLayers) {
                if (!layer.isNull()) {
                    layer.setVisible(isVisible);
                }
            }
        }
    }

    /**
     * Applies one opacity value to every layer.
     */
    public void setOpacity(float opacity){
        synchronized (mLayers){
            for(int i = 0; i < mLayers.size(); i++){
                mLayers.get(i).setOpacity(opacity);
            }
        }
    }

    /**
     * Logs and returns null when floor vars are missing instead of throwing.
     */
    public FloorVars getFloorVars() {
        if (mFloorVars == null) {
            Logger.wtf("getFloorVars: Getting floor vars, but it is null. Not possible.");
            return null;
        }
        return mFloorVars;
    }

    /**
     * Returns -1 when no floor vars exist; setLayers puts this value into every layer name.
     */
    public int getFloorId(){
        if (mFloorVars != null) {
            return mFloorVars.getFloorId();
        }
        return -1;
    }

    public List<MapLayer> getLayers() {
        return mLayers;
    }

    /**
     * An index outside the list gives null rather than an exception, e.g. index 6 with six layers
     * returns null.
     */
    public MapLayer getLayer(int index) {
        if (index >= 0 && index < mLayers.size()) {
            return mLayers.get(index);
        }
        return null;
    }

    /**
     * Each layer is taken off the map, but the list still holds the layers.
     */
    public void removeFromMap(){
        for (MapLayer layer : mLayers) {
            layer.removeFromMap();
        }
    }

    /**
     * Empties each layer's content while keeping the layers themselves in the list.
     */
    public void clearAllLayers() {
        for (MapLayer layer : mLayers) {
            layer.clear();
        }
    }

    public void clearOverlayLayer() {
        if (mOverlayLayer != null) {
            mOverlayLayer.clear();
        }
    }

    public void finishDrawing() {
        mIsDrawn = true;
    }

    public boolean isDrawn() {
        return mIsDrawn;
    }

    /**
     * Returns true only when the entity layer existed and was cleared; after onDestroy it returns
     * false.
     */
    public boolean clearEntityLayer() {
        if (mEntityLayer != null) {
            mEntityLayer.clear();
            return true;
        }
        return false;
    }

    /**
     * Returns true whether or not the entity layer exists.
     */
    public boolean setEntityLayerVisibility(boolean visible) {
        if (mEntityLayer != null) {
            mEntityLayer.setVisible(visible);
        }
        return true;
    }

    public CartoCssMapLayer getEntityLayer(){
        return mEntityLayer;
    }

    public boolean clearIconLayer() {
        if (mIconLayer != null) {
            mIconLayer.clear();
            return true;
        }
        return false;
    }

    public void setIconLayerVisibility(boolean visible) {
        if (mIconLayer != null) {
            mIconLayer.setVisible(visible);
        }
    }

    public VectorElementMapLayer getIconLayer(){
        return mIconLayer;
    }

    public void clearRoutingLayer() {
        if (mRoutingLayer != null) {
            mRoutingLayer.clear();
        }
    }

    public void setRoutingLayerVisibility(boolean visible) {
        if (mRoutingLayer != null) {
            mRoutingLayer.setVisible(visible);
        }
    }

    public VectorElementMapLayer getRoutingLayer(){
        return mRoutingLayer;
    }

    /**
     * Returns the layer's own removal result, or false when the plotting layer is gone.
     */
    public boolean removeFromPlottingLayer(VectorElement vectorElement) {
        if (mPlottingLayer != null) {
            return mPlottingLayer.remove(vectorElement);
        }
        return false;
    }

    public void addToPlottingLayer(VectorElement vectorElement) {
        if (mPlottingLayer != null) {
            mPlottingLayer.add(vectorElement);
        }
    }

    public VectorElementMapLayer getPlottingLayer(){
        return mPlottingLayer;
    }

    public void clearPlottingLayer() {
        if (mPlottingLayer != null) {
            mPlottingLayer.clear();
        }
    }

    public void setPlottingLayerVisibility(boolean visible) {
        if (mPlottingLayer != null) {
            mPlottingLayer.setVisible(visible);
        }
    }

    public VectorElementMapLayer getPinLayer(){
        return mPinLayer;
    }

    /**
     * Returns the pin layer's add result, or false when the layer is gone.
     */
    public boolean addToPinLayer(VectorElement vectorElement) {
        if (mPinLayer != null) {
            return mPinLayer.add(vectorElement);
        }
        return false;
    }

    public void clearPinLayer() {
        if (mPinLayer != null) {
            mPinLayer.clear();
        }
    }

    public VectorElementMapLayer getOverlayLayer(){
        return mOverlayLayer;
    }

    /**
     * Returns 0 when no floor vars exist.
     */
    public float getZ(){
        if(mFloorVars != null){
            return mFloorVars.getZ();
        }
        return 0;
    }

    /**
     * Non-building entities are ignored; otherwise each layer updates its own selection state.
     */
    public void handleEntitySelection(Entity entity, boolean isSelected) {
        if (entity.getMapDataType() != Common.MapDataType.BUILDING) {
            return;
        }
        synchronized (mLayers){
            for (MapLayer layer : mLayers) {
                layer.handleEntitySelection(entity, isSelected);
            }
        }
    }

    /**
     * Only CartoCssMapLayer instances take highlights; with the list from setLayers that is the
     * entity layer alone.
     */
    public void highlightEntity(Entity entity, String color) {
        if (entity.getMapDataType() != Common.MapDataType.BUILDING) {
            return;
        }
        synchronized (mLayers){
            for(MapLayer layer : mLayers){
                if(layer instanceof CartoCssMapLayer) {
                    ((CartoCssMapLayer) layer).highlightEntity(entity, color);
                }
            }
        }
    }

    /**
     * Clears highlights of every colour on each CartoCssMapLayer.
     */
    public void removeAllEntityHighlights() {
        synchronized (mLayers){
            for(MapLayer layer : mLayers){
                if(layer instanceof CartoCssMapLayer) {
                    ((CartoCssMapLayer) layer).removeAllEntityHighlights();
                }
            }
        }
    }

    /**
     * Removes only highlights drawn with the given colour string.
     */
    public void removeEntityHighlightsByColor(String color) {
        synchronized (mLayers){
            for(MapLayer layer : mLayers){
                if(layer instanceof CartoCssMapLayer) {
                    ((CartoCssMapLayer) layer).removeEntityHighlightsByColor(color);
                }
            }
        }
    }

    /**
     * If any entity in the list is not of type BUILDING, nothing is removed at all; e.g. one
     * building and one other entity leaves every highlight in place. An empty list passes the
     * check and is forwarded.
     */
    public void removeEntitiesHighlight(List<Entity> entities) {
        if(entities.stream().anyMatch(entity -> entity.getMapDataType() != Common.MapDataType.BUILDING)) {
            return;
        }
        synchronized (mLayers){
            for(MapLayer layer : mLayers){
                if(layer instanceof CartoCssMapLayer) {
                    ((CartoCssMapLayer) layer).removeEntitiesHighlight(entities);
                }
            }
        }
    }

    /**
     * Same BUILDING check as the other entity calls, for a single entity.
     */
    public void removeEntityHighlight(Entity entity) {
        if (entity.getMapDataType() != Common.MapDataType.BUILDING) {
            return;
        }
        synchronized (mLayers){
            for(MapLayer layer : mLayers){
                if(layer instanceof CartoCssMapLayer) {
                    ((CartoCssMapLayer) layer).removeEntityHighlight(entity);
                }
            }
        }
    }

    /**
     * Asks every layer to refresh its text.
     */
    void refreshAllText(){
        synchronized (mLayers){
            for (MapLayer layer : mLayers) {
                layer.refreshAllText();
            }
        }
    }

    /**
     * Destroys each layer, then empties the list and drops every layer field; afterwards the
     * null-checked helpers do nothing and only floor data stays usable.
     */
    public void onDestroy(){
        mLayers.forEach(MapLayer::onDestroy);
        mLayers.clear();
        mEntityLayer = null;
        mOverlayLayer = null;
        mIconLayer = null;
        mRoutingLayer = null;
        mPlottingLayer = null;
        mPinLayer = null;
    }
}
