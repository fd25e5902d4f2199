/*
 * Plots property map data onto per-property layers, running each property's plot on its own
 * HandlerThread and retrying failed attempts 250 ms apart. plot() deduplicates requests: finished
 * properties are kept in plottedProperties and answer listeners at once, while in-flight ones in
 * pendingProperties just gain another listener. An attempt fetches the property data through
 * coreApi and initializes the property's layers if they are missing. It then fills either a
 * CartoCSS layer from polygons, polylines and points or a vector element layer from entities. Icon
 * URLs collected along the way are downloaded by Glide into PropertyIconTarget, and the first
 * position inside an unplotted property triggers its plot.
 */
package com.calvitia.map.position;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallevia.geometry.FeatureVector;
import com.rallevia.layers.VectorElementEventListener;
import com.rallevia.vectorelements.VectorElementVector;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.MapApi;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.map_overlay.MapOverlayItems;
import com.calvitia.map.models.layers.CartoCssMapLayer;
import com.calvitia.map.models.layers.EntityVectorElements;
import com.calvitia.map.models.layers.MapLayer;
import com.calvitia.map.models.layers.PropertyLayers;
import com.calvitia.map.models.layers.VectorElementMapLayer;
import com.calvitia.map.models.plotting.IconDetails;
import com.calvitia.map.utils.CartoCssMapBuilder;
import com.calvitia.map.utils.VectorElementMapBuilder;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.MapPoint;
import com.calvitia.positioning.coreObjects.MapPolygon;
import com.calvitia.positioning.coreObjects.MapPolyline;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.PropertyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class MapPlotterForProperty {

    //region fields
    private final Context context;
    private final MainMapFragment mainMapFragment;
    private final CoreApi coreApi;
    final MapApi mapApi;
    private VectorElementEventListener vectorElementListener = null;
    private ICalvitiaVectorTileClicked vectorTileClickedListener = null;
    /**
     * Keys are property ids whose geometry has been added; the value is always true, so only
     * presence matters. onDestroy clears it and removePlottedProperty drops single ids.
     */
    private final ConcurrentHashMap<Integer, Boolean> plottedProperties = new ConcurrentHashMap<>();

    /**
     * In-flight plot per property id, holding its task, try count and waiting listeners. The entry
     * is removed when the plot succeeds or gives up, so a later plot() call starts a fresh thread.
     */
    private final ConcurrentHashMap<Integer, MapPlotterTask.Property> pendingProperties = new ConcurrentHashMap<>();

    /**
     * numTries is incremented after each failed attempt, and the plot gives up once it exceeds
     * this value. That allows 13 attempts in total (the first plus 12 retries), with 12 delays of
     * retryDelayMs, about 3 seconds.
     */
    private final int maxPlotTries = 12;
    private final int retryDelayMs = 250;

    public MapPlotterForProperty(MainMapFragment mainMapFragment, Context context, MapApi mapApi) {
        this.context = context;
        this.mainMapFragment = mainMapFragment;
        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();

    }

    public boolean hasSetup(){
        // Only checks the constructor arguments; mapApi was already dereferenced in the
        // constructor, so a null mapApi fails there instead.
        return (context!=null && mainMapFragment!=null);
    }

    public final void setVectorElementListener(VectorElementEventListener vectorElementListener_) {
        this.vectorElementListener = vectorElementListener_;
    }

    public final void setVectorTileClickedListener(ICalvitiaVectorTileClicked vectorTileClickedListener_) {
        this.vectorTileClickedListener = vectorTileClickedListener_;
    }

    public void onDestroy() {
        plottedProperties.clear();
        pendingProperties.clear();
    }

    public boolean isPropertyPlotted(int propertyId){
        return plottedProperties.containsKey(propertyId);
    }
    //endregion

    //region function: populate geometry data
    private void populatePolygons(CartoCssMapLayer layer, Map<Integer, MapPolygon> polygons,Map<String, FeatureVector> vectorsByName, Map<String, List<IconDetails>> iconsByUrl ){
        // Visits polygons in ascending id order so CartoCssMapBuilder fills vectorsByName and
        // iconsByUrl in a stable order. It then adds every named feature vector to the layer under
        // its name. iconsByUrl belongs to the caller and keeps accumulating across the three
        // populate calls.
        List<Integer> polygonSortedByIds = new ArrayList<>(polygons.keySet());
        Collections.sort(polygonSortedByIds);
        for (Integer id : polygonSortedByIds) {
            MapPolygon mapObject = polygons.get(id);
            if (mapObject == null) {
                continue;
            }
            CartoCssMapBuilder.populatePolygon(coreApi, mapObject,vectorsByName, iconsByUrl);
        }
         // Every entry in vectorsByName is added, not only those filled by the loop above. The
         // plot task passes fresh maps to the polyline and point variants, so each geometry type's
         // vectors are added once.
         for (String key : vectorsByName.keySet()) {
            FeatureVector featureVector = vectorsByName.get(key);
            if (featureVector == null) {
                continue;
            }
            layer.addAllGeometries(key, featureVector);
        }
    }

    /**
     * Same two-phase pattern as populatePolygons: polylines are built in id order into the shared
     * maps, then every entry in vectorsByName is added to the layer.
     */
    private void populatePolylines(CartoCssMapLayer layer, Map<Integer, MapPolyline> polylines
            ,Map<String, FeatureVector> vectorsByName, Map<String, List<IconDetails>> iconsByUrl){
        List<Integer> polylineSortedByIds = new ArrayList<>(polylines.keySet());
        Collections.sort(polylineSortedByIds);
        for (Integer id : polylineSortedByIds) {
            MapPolyline mapObject = polylines.get(id);
            if (mapObject == null) {
                continue;
            }
            CartoCssMapBuilder.populatePolyline(coreApi, mapObject,vectorsByName, iconsByUrl);
        }

        for (String key : vectorsByName.keySet()) {
            FeatureVector featureVector = vectorsByName.get(key);
            if (featureVector == null) {
                continue;
            }
            layer.addAllGeometries(key, featureVector);
        }
    }

    /**
     * Same two-phase pattern for points; iconsByUrl collects their icon URLs for the single
     * loadIcons call that follows.
     */
    private void populatePoints(CartoCssMapLayer layer, Map<Integer, MapPoint> points
            , Map<String, FeatureVector> vectorsByName, Map<String, List<IconDetails>> iconsByUrl){
        List<Integer> pointSortedByIds = new ArrayList<>(points.keySet());
        Collections.sort(pointSortedByIds);
        for (Integer id : pointSortedByIds) {
            MapPoint mapObject = points.get(id);
            if (mapObject == null) {
                continue;
            }
            CartoCssMapBuilder.populatePoint(coreApi, mapObject,vectorsByName, iconsByUrl);
        }
        for (String key : vectorsByName.keySet()) {
            FeatureVector featureVector = vectorsByName.get(key);
            if (featureVector == null) {
                continue;
            }
            layer.addAllGeometries(key, featureVector);
        }
    }
    //endregion

    //region function: plot entities

    private boolean plotEntities(int propertyId) {
        // Returns false, which the caller treats as a failed attempt to retry, when the map is
        // being destroyed or the layer, cached data or entity map is missing. Returns true once
        // entities are added and overlays and icons are requested.
        if (mapApi.lifecycle().isBeingDestroyed()) {
            return false;
        }

        PropertyLayers mapPlotLayer = mapApi.mapView().layers().getPropertyLayer(propertyId);
        PropertyData propertyData = coreApi.properties().getCached(propertyId);
        if (mapPlotLayer == null || propertyData == null) {
            return false;
        }
        Map<Integer, Entity> entities = propertyData.getPropertyEntities();
        if (entities == null) {
            return false;
        }
        // building id --> entity id --> EntityVectorElements
        SparseArray<SparseArray<EntityVectorElements>> buildingEntityToVectorElementsMap = new SparseArray<>();
        Map<String, List<IconDetails>> iconsByUrl = new HashMap<>();

        List<Integer> entitySortedByIds = new ArrayList<>(entities.keySet());
        Collections.sort(entitySortedByIds);

        for (Integer entityId : entitySortedByIds) {
            Entity entity = entities.get(entityId);
            // Entities with a floor id above 0 are skipped, so only those with floor id 0 or below
            // are drawn on this layer.
            if (entity.getFloorId() > 0) {
                continue;
            }
            VectorElementMapBuilder.populateGeometry(coreApi, entity,buildingEntityToVectorElementsMap, iconsByUrl);
        }
        MapLayer entityLayer = mapPlotLayer.getEntityLayer();
        // Entities are added one building at a time. setVisible runs inside the loop, so a
        // property with no buildings leaves the layer's visibility unchanged.
        if (entityLayer instanceof VectorElementMapLayer) {
            for (int i = 0; i < buildingEntityToVectorElementsMap.size(); i++) {
                SparseArray<EntityVectorElements> enEntityVectorElements = buildingEntityToVectorElementsMap.valueAt(i);
                ((VectorElementMapLayer) entityLayer).addAllVectorElements(enEntityVectorElements);
                entityLayer.setVisible(true);
            }
        }
        // Overlays arrive asynchronously. The callback looks the layer up again in case it was
        // removed meanwhile, converts the items at the camera zoom current at callback time, and
        // replaces the overlay layer's content wholesale.
        mapApi.data().getMapOverlayRepo().getPropertyMapOverlays(propertyId, vectorElements -> {
            VectorElementVector items = MapOverlayItems.convert(vectorElements, mapApi.mapView().camera().getZoom());
            //add overlay items to the property's overlay layer
            PropertyLayers mapPlotLayer1 = mapApi.mapView().layers().getPropertyLayer(propertyId);
            if (mapPlotLayer1 != null) {

                VectorElementMapLayer overlayLayer = mapPlotLayer1.getOverlayLayer();

                overlayLayer.clear();
                overlayLayer.addAll(items);
                overlayLayer.notifyDataChanged();

            }

        });
        // Icons are requested without waiting for the overlays, and the method returns true before
        // either finishes.
        loadIcons(propertyId, iconsByUrl);
        return true;
    }

    private void loadIcons(int propertyId, final Map<String, List<IconDetails>> iconsByUrl) {
        // Each call starts a new HandlerThread. quitSafely right after posting still lets the
        // posted loop run, and the thread then ends once its queue is empty.
        HandlerThread thread = new HandlerThread("iconFetchThread");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        handler.post(() -> {
            for (String url : iconsByUrl.keySet()) {
                // Icons sharing a URL are fetched once, at the widest requested width; widths 32
                // and 48 load at 48. Empty URLs or detail lists are skipped, and if every width is
                // 0 or below the width falls back to 100.
                int maxWidth = -1;

                List<IconDetails> details = iconsByUrl.get(url);

                if (url.isEmpty() || details == null || details.isEmpty()) {
                    continue;
                }

                for (IconDetails detail : details) {
                    maxWidth = Math.max(maxWidth, detail.getNumPixelsWidth());
                }
                if (maxWidth <= 0) {
                    maxWidth = 100;
                }
                // DiskCacheStrategy.NONE keeps the bitmap out of Glide's disk cache, so each plot
                // downloads its icons again.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new PropertyIconTarget(this, maxWidth, details, propertyId));
            }
        });
        thread.quitSafely();
    }

    //endregion

    //region function: public

    /*  plot every property of the set on screen */
    public synchronized void updateMapToNewPropertySet(Set<Integer> propertyIds) {
        // Null ids are skipped. Each id goes through plot() with no listener, so ids already
        // plotted or pending cost only a map lookup.
        if (propertyIds.isEmpty()) {
            return;
        }
        for (Integer pid : propertyIds) {
            if (pid == null) {
                continue;
            }
            plot(pid, null); //we will have no listener, but it would happen in background
        }
    }

    public void plot(int propertyId, MapApi.PlotListener listener) {
        // Negative ids count as nothing to plot and are reported as success at once; id 0 still
        // goes on to plotting.
        if (propertyId < 0) {
            if (listener != null) {
                listener.onPlotted(true);
            }
            return;
        }
        if (plottedProperties.containsKey(propertyId)) {
            if (listener != null) {
                listener.onPlotted(true);
            }
            return;
        }

        // An in-flight plot only gains the listener. Otherwise a new thread named after the id is
        // created to run the task.
        MapPlotterTask.Property pendingProperty = pendingProperties.get(propertyId);
        if (pendingProperty == null) {
            HandlerThread handlerThread = new HandlerThread("p_plotter_" + propertyId);
            handlerThread.start();

            Handler handler = new Handler(handlerThread.getLooper());
            MapPlotterTask.Property newPendingProperty = new MapPlotterTask.Property(()->{
                // Re-read on every run, so each retry sees the same entry with its accumulated
                // listeners and try count.
                MapPlotterTask.Property pendingProperty1 = pendingProperties.get(propertyId);
                // Shared completion handler. On success it shows the layer, reports true to every
                // listener, drops the pending entry and ends the thread. On failure it increments
                // numTries and reposts the task after retryDelayMs; once the limit is passed it
                // reports false and ends the thread.
                Consumer<Boolean> OnPlotFinishedCallback = success -> {
                    // While the map is being destroyed the thread ends without notifying listeners
                    // or removing the pending entry.
                    if (mapApi.lifecycle().isBeingDestroyed()) {
                        handlerThread.quitSafely();
                        return;
                    }
                    if (success) {
                        PropertyLayers mapPlotLayer = mapApi.mapView().layers().getPropertyLayer(propertyId);
                        if (mapPlotLayer != null) {
                            mapPlotLayer.setVisible(true);
                        }

                        if (pendingProperty1 != null) {
                            for (MapApi.PlotListener pendingListener : pendingProperty1.getListeners()) {
                                if (pendingListener == null) {
                                    continue;
                                }
                                pendingListener.onPlotted(true);
                            }
                        }
                        pendingProperties.remove(propertyId);
                        handlerThread.quitSafely();
                        return;
                    }

                    // A missing pending entry, for example after onDestroy cleared the map, leaves
                    // no task to repost, so the attempt is treated as final.
                    boolean noMoreAttempts = (pendingProperty1 == null);
                    if (pendingProperty1 != null) {
                        pendingProperty1.setNumTries(pendingProperty1.getNumTries() + 1);
                        noMoreAttempts = pendingProperty1.getNumTries() > maxPlotTries;
                    }

                    if (noMoreAttempts) {
                        if (pendingProperty1 != null) {
                            for (MapApi.PlotListener pendingListener : pendingProperty1.getListeners()) {
                                if (pendingListener == null) {
                                    continue;
                                }
                                pendingListener.onPlotted(false);
                            }
                            // Drops any still-queued run of the same task before the thread quits.
                            handler.removeCallbacks(pendingProperty1.getTask());
                        }
                        pendingProperties.remove(propertyId);
                        handlerThread.quitSafely();
                        return;
                    }
                    if (pendingProperty1 != null) {
                        handler.postDelayed(pendingProperty1.getTask(), retryDelayMs);
                    }
                };

                // Passes false into the handler, whose own destroy check then ends the thread.
                if (mapApi.lifecycle().isBeingDestroyed()) {
                    OnPlotFinishedCallback.accept(false);
                    return;
                }

                // Called with true once the property's layers exist, or false if they could not be
                // set up. It chooses the plotting path by the type of the entity layer.
                Consumer<Boolean> onLayerInitialized = isLayerInitialized -> {

                    if (!isLayerInitialized) {
                        OnPlotFinishedCallback.accept(false);
                        return;
                    }
                    // If the id has been marked plotted since plot() was called, finish as a
                    // success without adding the geometry again.
                    boolean plotStatusProcess = plottedProperties.containsKey(propertyId);

                    if (plotStatusProcess) {
                        OnPlotFinishedCallback.accept(true);
                        return;
                    }
                    PropertyLayers propertyLayer = mapApi.mapView().layers().getPropertyLayer(propertyId);
                    MapLayer entityLayer = (propertyLayer != null) ? propertyLayer.getEntityLayer() : null;

                    if (entityLayer instanceof CartoCssMapLayer) {
                        try {
                            CartoCssMapLayer cartoCssMapLayer = (CartoCssMapLayer) entityLayer;
                            // The property is marked plotted only on success, and always before
                            // the result is reported.
                            Consumer<Boolean> onPlotEntityCallback = (geometryLoadSuccess) -> {
                                if (geometryLoadSuccess) {
                                    plottedProperties.put(propertyId, true);
                                }

                                OnPlotFinishedCallback.accept(geometryLoadSuccess);
                            };

                            if (mapApi.lifecycle().isBeingDestroyed()) {
                                return;
                            }
                            PropertyLayers mapPlotLayer = mapApi.mapView().layers().getPropertyLayer(propertyId);
                            PropertyData propertyData = coreApi.properties().getCached(propertyId);
                            PropertyInfo propertyInfo = (propertyData != null) ? propertyData.getPropertyInfo() : null;

                            if (mapPlotLayer == null || propertyData == null || propertyInfo == null) {
                                onPlotEntityCallback.accept(false);
                                return;
                            }
                            Map<Integer, MapPolygon> polygons = propertyData.getPropertyPolygons();
                            Map<Integer, MapPolyline> polylines = propertyData.getPropertyPolyines();
                            Map<Integer, MapPoint> points = propertyData.getPropertyPoints();

                            // Polygons use vectorsByName, while polylines and points get fresh
                            // maps so each call adds only its own vectors. iconsByUrl is shared,
                            // so one loadIcons call covers all three geometry types.
                            HashMap<String, FeatureVector> vectorsByName = new HashMap<>();
                            HashMap<String, List<IconDetails>> iconsByUrl = new HashMap<>();
                            populatePolygons(cartoCssMapLayer, polygons, vectorsByName, iconsByUrl);
                            // Success is reported right after the polygons are added. The
                            // listeners and layer visibility therefore run while polylines, points
                            // and icons are still being added on this thread.
                            onPlotEntityCallback.accept(true);
                            populatePolylines(cartoCssMapLayer, polylines, new HashMap<>(), iconsByUrl);
                            populatePoints(cartoCssMapLayer, points, new HashMap<>(), iconsByUrl);
                            loadIcons(propertyId, iconsByUrl);
                            ((CartoCssMapLayer) entityLayer).setVisible(true);
                        } catch (Exception e) {
                            // An exception is passed to the handler as a failed attempt, which
                            // goes through the retry logic.
                            ErrorHelper.getError(e);
                            OnPlotFinishedCallback.accept(false);
                        }

                    } else if (entityLayer instanceof VectorElementMapLayer) {
                        // plotEntities returns false for a missing layer, data or entity map,
                        // which feeds the retry path.
                        boolean result = plotEntities(propertyId);
                        if (result) {
                            plottedProperties.put(propertyId, true);
                        }
                        OnPlotFinishedCallback.accept(result);
                    } else {
                        OnPlotFinishedCallback.accept(false);
                    }
                };

                // Starts the attempt by fetching the property data, which must include its
                // PropertyInfo. Existing layers are used directly; otherwise layers().initialize
                // creates them and then calls onLayerInitialized.
                coreApi.properties().getData(propertyId,
                        propertyData -> {
                            if (propertyData == null) {
                                onLayerInitialized.accept(false);
                                return;
                            }

                            PropertyInfo propertyInfo = propertyData.getPropertyInfo();
                            if (propertyInfo == null) {
                                onLayerInitialized.accept(false);
                                return;
                            }
                            PropertyLayers mapPlotLayer = mapApi.mapView().layers().getPropertyLayer(propertyId);
                            if (mapPlotLayer != null) {
                                onLayerInitialized.accept(true);
                                return;
                            }

                            // the layers call onLayerInitialized once initialization is done
                            mapApi.mapView().layers().initialize(propertyId, vectorElementListener, vectorTileClickedListener, onLayerInitialized);
                        });
            });
            // addListener ignores null, so calls from updateMapToNewPropertySet register nothing.
            // The entry is stored before the task is posted so the first run finds it.
            newPendingProperty.addListener(listener);

            pendingProperties.put(propertyId, newPendingProperty);
            handler.post(newPendingProperty.getTask());


        } else {
            pendingProperty.addListener(listener);
        }
    }

    public void removePlottedProperty(int propertyId) {
        // Forgets the plotted mark so the next plot() draws the property again, then clears its
        // layer if one exists.
        plottedProperties.remove((Integer) propertyId);

        PropertyLayers mapPlotLayer = mapApi.mapView().layers().getPropertyLayer(propertyId);

        if (mapPlotLayer == null) {
            return;
        }
        mapPlotLayer.clear();
    }


    public synchronized void onPositionChanged(Position positionProcess) {
        // Property ids of 0 or below are ignored here, even though plot() still accepts 0.
        if (positionProcess == null) {
            return;
        }
        int positionPropertyId = positionProcess.getPropertyId();
        if (positionPropertyId <= 0) {
            return;
        }
        // The first position inside an unplotted property only triggers its plot and is not
        // forwarded to the layer. Once the plot finishes, success or not, the camera centres on
        // the user if no location is selected (-1) or the selected one is the user's property.
        if (!plottedProperties.containsKey(positionPropertyId)) {
            plot(positionPropertyId, new MapApi.DefaultPlotListener() {
                @Override
                public final void onPlotted(boolean Status) {
                    super.onPlotted(Status);

                    int selectedPropertyId = mapApi.mapView().data().getSelectedLocation().getPropertyId();

                    if (selectedPropertyId == -1 || selectedPropertyId == positionPropertyId) {
                        mapApi.mapView().camera().centerCurrentLocation();
                    }
                }
            });
            return;
        }
        // For an already plotted property the position goes to its layer, if the layer still
        // exists.
        PropertyLayers plotLayer = mapApi.mapView().layers().getPropertyLayer(positionPropertyId);
        if (plotLayer == null) {
            return;
        }
        plotLayer.onPositionChanged(positionProcess);
    }

    //endregion
}
