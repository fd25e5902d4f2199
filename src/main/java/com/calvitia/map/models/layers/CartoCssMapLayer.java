/*
 * Builds and runs one vector tile map layer whose features come in as GeoJSON feature collections
 * grouped by layer name and are drawn with a compiled CartoCSS style set read from a zipped asset
 * package. The constructor builds the package, decoder, data source and tile layer and puts the
 * tile layer into the map view's layer list. Geometry loads run on a private handler thread, while
 * visibility, selection, highlight, language and 3D state reach the drawing only as decoder style
 * parameters, most of them regexes over entity ids. The named layers, the id sets and the decoder
 * are shared between that thread and callers and are guarded by the inherited mMapLayerLock.
 * onDestroy stops the worker and deletes the native objects.
 */
package com.calvitia.map.models.layers;

import android.os.Handler;
import android.os.HandlerThread;

import com.rallevia.core.MapRange;
import com.rallevia.core.Variant;
import com.rallevia.datasources.GeoJSONVectorTileDataSource;
import com.rallevia.geometry.Feature;
import com.rallevia.geometry.FeatureCollection;
import com.rallevia.geometry.FeatureVector;
import com.rallevia.geometry.PointGeometry;
import com.rallevia.layers.VectorElementEventListener;
import com.rallevia.layers.VectorTileEventListener;
import com.rallevia.layers.VectorTileLayer;
import com.rallevia.layers.VectorTileRenderOrder;
import com.rallevia.projections.Projection;
import com.rallevia.styles.CompiledStyleSet;
import com.rallevia.ui.VectorTileClickInfo;
import com.rallevia.utils.ZippedAssetPackage;
import com.rallevia.vectortiles.MBVectorTileDecoder;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.utils.CartoCssMapBuilder;
import com.calvitia.map.views.MapParams;
import com.calvitia.map.views.MapViewAndBaseProjectionProvider;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.core.utils.helpers.StringHelper;
import com.calvitia.positioning.coreObjects.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entity ids are matched by the style through anchored regex alternations, such as "(^7$)|(^12$)",
 * that are built from the sets below and written as style parameters.
 */
public class CartoCssMapLayer extends MapLayer
{
    private ZippedAssetPackage assetPackage;
    private MBVectorTileDecoder decoder;
    private GeoJSONVectorTileDataSource dataSource;
    private VectorTileLayer tileLayer;
    private HandlerThread workerThread;

    /**
     * Holds every ENTITY_ID seen in loaded features. Visibility and selection calls ignore ids
     * that are not in it, and refreshAllText walks it in ascending order because it is a TreeSet.
     */
    private final TreeSet<Integer> entityIds = new TreeSet<>();

    /**
     * Written under the lock by setClickEventListener and read by the tile click listener each
     * time a click arrives.
     */
    ICalvitiaVectorTileClicked clickListener = null;

    /**
     * With a null map view this returns before the worker thread is started, leaving every native
     * field null, so isNull reports true and most methods return early.
     */
    CartoCssMapLayer(
            CoreApi coreApi,
            final int pid,
            final int bid,
            final int fid,
            final CartoCssZip zip,
            final CalvitiaMapView mMapView,
            final Projection projection,
            final MapRange zoom,
            final boolean visible,
            final boolean useSpatialIndex,
            final int layerPlacement)
    {
        super(coreApi, pid, bid, fid);
        if (mMapView == null)
        {
            return;
        }

        assetPackage = zip.zippedAssetPackage;

        // The worker is started before the lock is taken, so that addAllGeometries can post to it
        // as soon as the layer exists.
        workerThread = new HandlerThread("populateData");
        workerThread.start();

        synchronized (mMapLayerLock)
        {
            this.mMapView = mMapView;
            try
            {
                this.projection = projection;
                CompiledStyleSet modelStyleSet = new CompiledStyleSet(assetPackage,
                        MapParams.baseMapStyle != BaseMapStyle.DARK ? "defaultstyle" : "darkstyle");

                decoder = new MBVectorTileDecoder(modelStyleSet);
                // The data source gets whole zoom levels that cover the requested range, e.g. a
                // range of 17.5 to 21.2 gives levels 17 to 22.
                dataSource = new GeoJSONVectorTileDataSource(
                        (int) (Math.floor(zoom.getMin())), (int) (Math.ceil(zoom.getMax())));

                tileLayer = new VectorTileLayer(dataSource, decoder);

                tileLayer.setBuildingRenderOrder(VectorTileRenderOrder.VECTOR_TILE_RENDER_ORDER_LAYER);
                // A spatial index request is turned only into update priority 5; otherwise the
                // library default priority stays.
                if(useSpatialIndex) tileLayer.setUpdatePriority(5);

                // Placement 3 puts the layer below all others; anything else adds it on top
                if(layerPlacement != MapLayer.LayerPlacement.ON_BOTTOM)
                    mMapView.getLayers().add(tileLayer);
                else mMapView.getLayers().insert(0, tileLayer);

                // Zoom range and visibility are set after the layer is added, and moveLayerToTop
                // restores the same two values after it re-adds the layer.
                tileLayer.setVisibleZoomRange(zoom);
                tileLayer.setVisible(visible);

                // These calls build the style set a second time and set use_3d, so the current
                // theme and perspective both take effect before the first tiles are decoded.
                applyStyle(MapParams.baseMapStyle);
                applyMapPerspective(MapParams.mapPerspective);
            }
            catch (Exception e)
            {
                ErrorHelper.getError(e);
                // The error is logged and then rethrown, so a failed build never hands back a
                // layer to the caller.
                throw e;
            }
        }
    }

    /**
     * Re-style for theme changes
     *
     * @param styleIndex map style value; 2 selects the dark style
     */
    @Override
    protected void applyStyle(final int styleIndex)
    {
        // Any index other than BaseMapStyle.DARK falls back to the default style.
        final String style = styleIndex != BaseMapStyle.DARK ? "defaultstyle" : "darkstyle";
        if (decoder == null)
        {
            return;
        }

        // A fresh CompiledStyleSet is built from the same asset package on each call, and
        // notifyDecoderChanged follows the swap so that the new style is applied to the tiles.
        CompiledStyleSet s = new CompiledStyleSet(assetPackage, style);
        decoder.setCompiledStyleSet(s);
        decoder.notifyDecoderChanged();
    }

    /**
     * Set Perspective.
     *
     * @param perspective - 30 enables 3D, anything else is flat
     */
    @Override
    protected void applyMapPerspective(final int perspective)
    {
        if (decoder == null)
        {
            return;
        }

        // Only the exact value 30 turns 3D on; the flag reaches the style as the string "true" or
        // "false".
        boolean use3d = (perspective == 30);
        setStyleParameter("use_3d", String.valueOf(use3d));
    }

    /**
     * Moves the tile layer to the end of the view's layer list by removing it and adding it again.
     * Zoom range and visibility are read first and set again afterwards. If remove reports that
     * the layer was not in the list, nothing is added.
     */
    @Override
    public void moveLayerToTop()
    {
        synchronized (mMapLayerLock)
        {
            if (mMapView == null || tileLayer == null || dataSource == null)
            {
                return;
            }
            MapRange zoom = tileLayer.getVisibleZoomRange();
            boolean isVisible = tileLayer.isVisible();
            if (mMapView.getLayers().remove(tileLayer))
            {
                mMapView.getLayers().add(tileLayer);
                tileLayer.setVisibleZoomRange(zoom);
                tileLayer.setVisible(isVisible);
            }
        }
    }

    /**
     * One data source layer per layer name. features holds everything added under that name, less
     * the labels that refreshAllText replaced.
     */
    static final class NamedLayer
    {
        /**
         * Set by dataSource.createLayer. If that call throws, the field keeps its default 0 while
         * the entry stays in the map, so later loads under that name do not try createLayer again.
         */
        public int layerId;
        public FeatureVector features = new FeatureVector();
    }

    /**
     * Keyed by layer name. Entries are created only on the worker thread and are dropped all at
     * once by clear.
     */
    private final HashMap<String, NamedLayer> layers = new HashMap<>();
    private final HashSet<Integer> hiddenIds = new HashSet<>();
    private final HashSet<Integer> hiddenTextIds = new HashSet<>();
    /**
     * Holds at most one id, because handleEntitySelection empties it before it adds anything.
     */
    private final HashSet<Integer> selectedIds = new HashSet<>();

    /**
     * Queues the features on the worker thread and returns before they reach the data source.
     * Posts run one at a time in posting order on the single looper, which refreshAllText depends
     * on. A null or empty name, or a worker that is missing or has quit, makes the call do
     * nothing.
     */
    public void addAllGeometries(final String layerName, final FeatureVector features)
    {
        if (layerName == null || layerName.isEmpty()) return;

        Thread workerThread = this.workerThread;
        if (workerThread == null || !workerThread.isAlive()) return;

        new Handler(this.workerThread.getLooper()).post(() ->
        {
            // The language parameter is written before each load so that labels added here use the
            // current language code.
            final String langCode = coreApi.config().getLanguageCode();
            setStyleParameter("lang", langCode);
            synchronized (mMapLayerLock)
            {
                NamedLayer namedLayer = layers.get(layerName);
                if (namedLayer == null)
                {
                    namedLayer = new NamedLayer();
                    layers.put(layerName, namedLayer);
                    try
                    {
                        namedLayer.layerId = dataSource.createLayer(layerName);
                    }
                    catch (Exception e)
                    {
                        ErrorHelper.getError(e);
                    }
                }
                final int fSize = features.size();
                for (int i = 0; i < fSize; i++)
                {
                    final Feature feature = features.get(i);
                    if (feature == null)
                    {
                        continue;
                    }
                    final Variant properties = feature.getProperties();
                    final Variant entityId = properties.getObjectElement("ENTITY_ID");
                    // The id is read as a long and narrowed to int, and it is recorded even when
                    // the feature list of the named layer is null.
                    final int eId = (int) entityId.getLong();
                    entityIds.add(eId);
                    if (namedLayer.features != null)
                    {
                        // Features are appended; only refreshAllText drops old labels. A second
                        // call with the same layer name adds to the earlier features, and the
                        // whole accumulated collection is set again below.
                        namedLayer.features.add(feature);
                    }
                }

                try
                {
                    // The full accumulated collection is passed in, not just this batch, so each
                    // call does work in proportion to every feature held under the name.
                    this.dataSource.setLayerFeatureCollection(
                            namedLayer.layerId,
                            this.projection,
                            new FeatureCollection(namedLayer.features));
                }
                catch (Exception e)
                {
                    ErrorHelper.getError(e);
                }

                // The listener is replaced on every load, each time with the same behaviour, so it
                // exists only once at least one load has run.
                this.tileLayer.setVectorTileEventListener(new VectorTileEventListener()
                {
                    /**
                     * Returns whether the vector tile click was handled: either the listener
                     * consumed it or the clicked feature is selectable.
                     */
                    @Override
                    public boolean onVectorTileClicked(VectorTileClickInfo vectorTileClickInfo)
                    {
                        boolean result = false;
                        try
                        {
                            if (clickListener != null)
                                result = clickListener.onVectorTileClicked(vectorTileClickInfo);
                            // IS_SELECTABLE is read even when the outside listener has already
                            // handled the click. The result is true if either of them says so, and
                            // any exception along the way yields false.
                            result = vectorTileClickInfo.getFeature().getProperties().
                                    getObjectElement("IS_SELECTABLE").getBool() || result;
                        }
                        catch (Exception e)
                        {
                            ErrorHelper.getError(e);
                            return false;
                        }
                        return result;
                    }
                });
            }
        });
    }

    @Override
    void setClickEventListener(VectorElementEventListener clickListener, ICalvitiaVectorTileClicked vectorTileClickListener)
    {
        synchronized (mMapLayerLock)
        {
            if (this.tileLayer == null)
            {
                return;
            }
            this.clickListener = vectorTileClickListener;
        }
    }

    @Override
    public void clear()
    {
        Object[] inputParams = {this.propertyId, this.buildingId, this.floorId};
        synchronized (mMapLayerLock)
        {
            // Emptying the hidden sets is followed by writing both regexes again, so the style
            // keeps no hide rule for entities that are no longer loaded.
            if (entityIds != null)
            {
                entityIds.clear();
                hiddenIds.clear();
                hiddenTextIds.clear();
                updateHiddenIdRegex();
                updateHiddenTextIdRegex();
            }

            layers.clear();
            if (dataSource != null)
            {
                // Delete layers until the data source reports there are no more
                try
                {
                    // Data source layer ids 0 to 99 are deleted in turn; the first id whose
                    // deletion throws ends the loop, and that exception is swallowed.
                    for (int i = 0; i < 100; i++)
                    {
                        dataSource.deleteLayer(i);
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    @Override
    public void removeFromMap()
    {
        // Works only through clear, with any exception swallowed, so the caller never sees a
        // failure.
        Object[] inputParams = {this.propertyId, this.buildingId, this.floorId};
        synchronized (mMapLayerLock)
        {
            try
            {
                clear();
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public Boolean isNull()
    {
        Boolean result;
        synchronized (mMapLayerLock)
        {
            // True when either native object is missing, e.g. for a layer that was built with a
            // null map view.
            result = this.dataSource == null || this.tileLayer == null;
        }
        return result;
    }

    @Override
    public void setVisible(boolean visible)
    {
        synchronized (mMapLayerLock)
        {
            // isNull takes the same lock again, which works because Java monitors are reentrant.
            if (isNull())
            {
                return;
            }

            this.tileLayer.setVisible(visible);
        }
    }

    @Override
    public float getOpacity()
    {
        synchronized (mMapLayerLock)
        {
            // Reports 0 when there is no tile layer, so callers cannot tell that case apart from a
            // layer that is fully transparent.
            return tileLayer != null ? tileLayer.getOpacity() : 0f;
        }
    }

    @Override
    public void setOpacity(final float opacity)
    {
        Object[] inputParams = {this.propertyId, this.buildingId, this.floorId, opacity};
        synchronized (mMapLayerLock)
        {
            if (tileLayer == null)
            {
                return;
            }

            // Setting the opacity is skipped when the value is unchanged.
            if (tileLayer.getOpacity() != opacity)
            {
                tileLayer.setOpacity(opacity);
            }
        }
    }

    /**
     * Makes the given entity the only selected one, or clears the selection. Deselecting, or
     * passing an entity that is not in this layer, writes an empty regex. Ids of 0 or below are
     * never added. The return is true only when the entity belongs to this layer, e.g. selecting
     * 42 writes "(^42$)" and returns true.
     */
    @Override
    public boolean handleEntitySelection(Entity entity, boolean isSelected)
    {
        boolean shouldRefreshText = false;
        Object[] inputParams = {
                propertyId, buildingId, floorId, entity.getEntityId(), isSelected};
        synchronized (mMapLayerLock)
        {
            this.selectedIds.clear();
            int positiveEntityId = -1;
            if (entityIds.contains(entity.getEntityId()))
            {
                shouldRefreshText = true;
                positiveEntityId = isSelected ? entity.getEntityId() : -1;
                if (positiveEntityId > 0)
                {
                    selectedIds.add(positiveEntityId);
                }
            }

            StringBuilder idsRegex = new StringBuilder();

            for (Iterator<Integer> iterator = selectedIds.iterator(); iterator.hasNext(); )
            {
                Integer id = iterator.next();
                // Each id is anchored at both ends so that 4 does not match 42. Several ids are
                // joined with "|" in HashSet order.
                idsRegex.append("(^").append(id).append("$)");
                if (iterator.hasNext())
                {
                    idsRegex.append("|");
                }
            }

            String selectedIdsRegex = idsRegex.toString();
            final int pid = propertyId;
            final int bid = buildingId;
            final int fid = floorId;
            setStyleParameter("selected_entity_id_regex", selectedIdsRegex);
        }
        return shouldRefreshText;
    }

    /**
     * A name and value pair, so that a batch of parameters can be written with a single decoder
     * notification.
     */
    static final class StyleParameter
    {
        String name;
        String value;

        public StyleParameter(String name, String value)
        {
            this.name = name;
            this.value = value;
        }
     }

    /**
     * Rebuilds the label features of every known entity and replaces the old point features of
     * each named layer that gets new labels. The removal and the additions are posted to the same
     * worker, so the filtering always runs before the new labels are appended. With no live
     * worker, only the language parameter changes.
     */
    @Override
    public void refreshAllText()
    {
        Object[] inputParams = {
                propertyId, buildingId, floorId, coreApi.config().getLanguageCode()};

        setStyleParameter("lang", coreApi.config().getLanguageCode());

        Map<String, FeatureVector> featuresByLayer = new HashMap<>();
        synchronized (mMapLayerLock)
        {
            // Ids for which getEntity returns null are skipped, and populateText groups the new
            // text features by layer name in featuresByLayer.
            final Iterator<Integer> it = entityIds.iterator();
            while (it.hasNext()) {
                final Entity entity = getEntity(it.next());
                if (entity != null)
                    CartoCssMapBuilder.populateText(coreApi, entity, featuresByLayer);
            }
        }

        // Text features are the only point features. The old ones are dropped on the worker, after
        // any earlier load and before the new ones are added, so the labels are replaced.
        Thread workerThread = this.workerThread;
        if (workerThread != null && workerThread.isAlive())
        {
            new Handler(this.workerThread.getLooper()).post(() ->
            {
                synchronized (mMapLayerLock)
                {
                    // Only layer names that received new text are filtered; point features in
                    // other named layers stay.
                    for (String category : featuresByLayer.keySet())
                    {
                        NamedLayer namedLayer = layers.get(category);
                        if (namedLayer == null) continue;
                        FeatureVector kept = new FeatureVector();
                        for (int i = 0; i < namedLayer.features.size(); i++)
                        {
                            // Any feature whose geometry is not a point is kept, so polygons and
                            // lines survive a refresh.
                            if (!(namedLayer.features.get(i).getGeometry() instanceof PointGeometry))
                                kept.add(namedLayer.features.get(i));
                        }
                        namedLayer.features = kept;
                    }
                }
            });
        }

        // These loads are posted after the removal task, so each one appends to the filtered
        // vector and sets the whole collection again.
        for (Map.Entry<String, FeatureVector> value : featuresByLayer.entrySet())
        {
            String category = value.getKey();
            FeatureVector vector = value.getValue();
            if(vector != null)
                addAllGeometries(category, vector);
        }
    }

    /**
     * Ids that are not in this layer are ignored. Because || short-circuits, the text set is
     * touched only when hiddenIds reports no change, e.g. hiding 5 when neither set holds it adds
     * 5 to hiddenIds only. Both regexes are written again only if some set changed.
     */
    @Override
    public void setEntityVisibility(List<Integer> entityIds, boolean isVisible)
    {
        boolean anyChanges = false;
        Iterator<Integer> iterator = entityIds.iterator();

        while (iterator.hasNext())
        {
            Integer id = iterator.next();
            if (this.entityIds.contains(id))
            {
                if (isVisible)
                {
                    anyChanges |= hiddenIds.remove(id) || hiddenTextIds.remove(id);
                }
                else
                {
                    anyChanges |= hiddenIds.add(id) || hiddenTextIds.add(id);
                }
            }
        }

        if (anyChanges)
        {
            updateHiddenIdRegex();
            updateHiddenTextIdRegex();
        }
    }

    @Override
    public void setEntityVisibility(int entityId, boolean isVisible)
    {
        if (!entityIds.contains(entityId))
        {
            return;
        }

        // Follows the same short-circuit rule as the list form, applied to a single id.
        boolean anyChanges = isVisible ?
                hiddenIds.remove(entityId) || hiddenTextIds.remove(entityId) :
                hiddenIds.add(entityId) || hiddenTextIds.add(entityId);

        if (anyChanges)
        {
            updateHiddenIdRegex();
            updateHiddenTextIdRegex();
        }
    }

    /**
     * Changes only the label hide set, so the geometry of the entity stays drawn.
     */
    @Override
    public void setEntityTextVisibility(int entityId, boolean isVisible)
    {
        if (!entityIds.contains(entityId))
        {
            return;
        }

        boolean anyChanges = isVisible ? hiddenTextIds.remove(entityId) : hiddenTextIds.add(entityId);

        if (anyChanges)
        {
            updateHiddenTextIdRegex();
        }
    }

    /**
     * Maps a colour string to the entity ids drawn in that colour. It is a concurrent map, so
     * removeEmptyHighlightGroups can remove entries while it iterates over them.
     */
    private final ConcurrentHashMap<String, HashSet<Integer>> highlightGroups = new ConcurrentHashMap<>();

    /**
     * One id can sit in several colour groups, and every call writes the full set of highlight
     * parameters again.
     */
    public void highlightEntity(Entity entity, String entityColor)
    {
        highlightGroups.computeIfAbsent(entityColor, k -> new HashSet<>())
                .add(entity.getEntityId());
        updateHighlights();
    }

    public void removeAllEntityHighlights()
    {
        boolean anyChanges = !highlightGroups.isEmpty();
        highlightGroups.clear();
        if (anyChanges)
        {
            updateHighlights();
        }
    }

    public void removeEntityHighlightsByColor(String entityColor)
    {
        boolean anyChanges = highlightGroups.remove(entityColor) != null;
        if (anyChanges)
        {
            updateHighlights();
        }
    }

    /**
     * Removes the ids from every group. The parameters are written before empty groups are
     * dropped, so a group that became empty still takes a slot, with an empty id pattern, in this
     * update.
     */
    public void removeEntitiesHighlight(List<Entity> entityIds)
    {
        Object[] inputParams = {entityIds};

        boolean anyChanges = false;
        for (Map.Entry<String, HashSet<Integer>> entry : highlightGroups.entrySet())
        {
            final HashSet<Integer> ids = entry.getValue();

            for (Entity entity : entityIds)
            {
                anyChanges |= ids.remove(entity.getEntityId());
            }
        }

        if (anyChanges)
        {
            updateHighlights();
        }
        removeEmptyHighlightGroups();
    }

    /**
     * Removes groups that have no ids left, keeping slot use to groups that actually hold ids.
     */
    private void removeEmptyHighlightGroups()
    {
        for (Map.Entry<String, HashSet<Integer>> entry : highlightGroups.entrySet())
        {
            if (entry.getValue().isEmpty())
            {
                final String key = entry.getKey();
                highlightGroups.remove(key);
            }
        }
    }

    public void removeEntityHighlight(Entity entity)
    {
        boolean anyChanges = false;
        for (Map.Entry<String, HashSet<Integer>> entry : highlightGroups.entrySet())
        {
            HashSet<Integer> ids = entry.getValue();
            anyChanges |= ids.remove(entity.getEntityId());
        }

        if (anyChanges)
        {
            updateHighlights();
        }
        removeEmptyHighlightGroups();
    }

    /**
     * Turns hiddenIds into the anchored alternation used by the style; an empty set gives an empty
     * string.
     */
    private void updateHiddenIdRegex()
    {
        StringBuilder idsRegex = new StringBuilder();

        for (Iterator<Integer> iterator = hiddenIds.iterator(); iterator.hasNext(); )
        {
            Integer id = iterator.next();
            idsRegex.append("(^").append(id).append("$)");
            if (iterator.hasNext())
            {
                idsRegex.append("|");
            }
        }

        final String hiddenIdsRegex = idsRegex.toString();
        Object[] inputParams = {propertyId, buildingId, floorId, hiddenIdsRegex};
        setStyleParameter("hidden_id_regex", hiddenIdsRegex);
    }

    /**
     * Does the same for hiddenTextIds and writes the result as the label hide pattern.
     */
    private void updateHiddenTextIdRegex()
    {
        StringBuilder hiddenTextIdsRegex = new StringBuilder();

        for (Iterator<Integer> iterator = hiddenTextIds.iterator(); iterator.hasNext(); )
        {
            Integer id = iterator.next();
            hiddenTextIdsRegex.append("(^").append(id).append("$)");
            if (iterator.hasNext())
            {
                hiddenTextIdsRegex.append("|");
            }
        }

        final String hiddenTextIdsRegexString = hiddenTextIdsRegex.toString();
        Object[] inputParams = {propertyId, buildingId, floorId, hiddenTextIdsRegexString};
        setStyleParameter("hidden_text_id_regex", hiddenTextIdsRegexString);
    }

    /**
     * Gives each colour group, in map iteration order, one slot index into the paired colour and
     * id parameter-name arrays, then blanks the remaining slots. E.g. with three slots and two
     * groups, slots 0 and 1 get a colour and ids and slot 2 gets "". Groups beyond the slot count
     * are not shown. Everything is written in one batch.
     */
    private void updateHighlights()
    {
        List<StyleParameter> styleParameters = new ArrayList<>();

        if (highlightGroups.isEmpty())
        {
            // With no groups at all, every slot in both arrays is blanked.
            for (int i = 0; i < StringHelper.MetaDataElements.HIGHLIGHT_COLORS.length; i++)
            {
                String colorVariableName = StringHelper.MetaDataElements.HIGHLIGHT_COLORS[i];
                styleParameters.add(new StyleParameter(colorVariableName, ""));
            }

            for (int i = 0; i < StringHelper.MetaDataElements.HIGHLIGHT_ENTITY_IDS.length; i++)
            {
                String entityIdsVariableName = StringHelper.MetaDataElements.HIGHLIGHT_ENTITY_IDS[i];
                styleParameters.add(new StyleParameter(entityIdsVariableName, ""));
            }

            setStyleParameters(styleParameters);
            return;
        }

        int index = 0;
        for (Map.Entry<String, HashSet<Integer>> entry : highlightGroups.entrySet())
        {
            // Only as many colour groups as there are style slots can be shown
            if (index >= StringHelper.MetaDataElements.HIGHLIGHT_COLORS.length
                    || index >= StringHelper.MetaDataElements.HIGHLIGHT_ENTITY_IDS.length)
            {
                Object[] inputParams = {highlightGroups.size()};
                break;
            }
            final String color = entry.getKey();
            final HashSet<Integer> entityIds = entry.getValue();

            StringBuilder idsBuilder = new StringBuilder();

            for (Iterator<Integer> iterator = entityIds.iterator(); iterator.hasNext(); )
            {
                Integer id = iterator.next();
                idsBuilder.append("(^").append(id).append("$)");
                if (iterator.hasNext())
                {
                    idsBuilder.append("|");
                }
            }

            try
            {
                String ids = idsBuilder.toString();
                Object[] inputParams = {color, ids};
                String colorVariableName = StringHelper.MetaDataElements.HIGHLIGHT_COLORS[index];
                String entityIdsVariableName = StringHelper.MetaDataElements.HIGHLIGHT_ENTITY_IDS[index];

                styleParameters.add(new StyleParameter(colorVariableName, color));
                styleParameters.add(new StyleParameter(entityIdsVariableName, ids));
            }
            catch (Exception e)
            {
                ErrorHelper.getError(e);
            }

            // The index advances even if building this slot threw, so a failed group still uses up
            // its slot.
            index++;
        }

        // Slots left unused are written as "" so highlights from removed groups are cleared.
        for (int i = index; i < StringHelper.MetaDataElements.HIGHLIGHT_COLORS.length; i++)
        {
            styleParameters.add(new StyleParameter(StringHelper.MetaDataElements.HIGHLIGHT_COLORS[i], ""));
        }
        for (int i = index; i < StringHelper.MetaDataElements.HIGHLIGHT_ENTITY_IDS.length; i++)
        {
            styleParameters.add(new StyleParameter(StringHelper.MetaDataElements.HIGHLIGHT_ENTITY_IDS[i], ""));
        }

        setStyleParameters(styleParameters);
    }

    /**
     * quit stops the looper and drops queued posts, so no load runs against the native objects
     * deleted below. The base class teardown runs last, outside the lock.
     */
    @Override
    public void onDestroy()
    {
        synchronized (mMapLayerLock)
        {
            if (workerThread != null && workerThread.isAlive())
            {
                workerThread.quit();
            }
            entityIds.clear();
            if (decoder != null)
            {
                decoder.delete();
            }
            if (dataSource != null)
            {
                dataSource.delete();
            }
            if (tileLayer != null)
            {
                tileLayer.delete();
            }
            if (assetPackage != null)
            {
                assetPackage.delete();
            }
        }
        super.onDestroy();
    }

    /**
     * Writes one parameter and signals the decoder change, both under the lock. A failure is
     * logged and not passed on to the caller.
     */
    private void setStyleParameter(String key, String value)
    {
        synchronized (mMapLayerLock)
        {
        try
        {
            decoder.setStyleParameter(key, value);
            decoder.notifyDecoderChanged();
        }
        catch(Exception e)
        {
            ErrorHelper.getError(e);
        }
        }
    }

    /**
     * Writes every parameter before a single notification, so the decoder is signalled once per
     * batch. An empty list writes nothing.
     */
    private void setStyleParameters(List<StyleParameter> parameters)
    {
        if (parameters.isEmpty())
        {
            return;
        }

        synchronized (mMapLayerLock)
        {
            try
            {
                parameters.forEach(parameter -> decoder.setStyleParameter(parameter.name, parameter.value));
                decoder.notifyDecoderChanged();
            }
            catch (Exception e)
            {
                ErrorHelper.getError(e);
            }
        }
    }

    /**
     * The ids default to -1 and spatial-index priority defaults to on. Placement stays 0 unless it
     * is set.
     */
    public static class Builder
    {
        private final CoreApi coreApi;
        private final CartoCssZip zip;
        private final MapViewAndBaseProjectionProvider provider;
        private final MapRange range;

        private int propertyId = -1;
        private int buildingId = -1;
        private int floorId = -1;
        private boolean highPriority = true;

        private int layerPlacement;
        private String layerName;

        public Builder(CoreApi coreApi, MapViewAndBaseProjectionProvider provider,
                       CartoCssZip zip, MapRange range)
        {
            this.coreApi = coreApi;
            this.provider = provider;
            this.zip = zip;
            this.range = range;
        }

        public Builder setPropertyId(int propertyId)
        {
            this.propertyId = propertyId;
            return this;
        }

        public Builder setBuildingId(int buildingId)
        {
            this.buildingId = buildingId;
            return this;
        }

        public Builder setFloorId(int floorId)
        {
            this.floorId = floorId;
            return this;
        }

        /**
         * The flag becomes the useSpatialIndex constructor argument, which sets update priority 5.
         */
        public Builder useSpatialIndex(boolean highPriority)
        {
            this.highPriority = highPriority;
            return this;
        }

        public Builder setLayerPlacement(int layerPlacement)
        {
            this.layerPlacement = layerPlacement;
            return this;
        }

        public Builder setLayerName(String layerName)
        {
            this.layerName = layerName;
            return this;
        }

        /**
         * The tile layer is added to the map view whatever the argument; addToMap only decides
         * whether the layer starts visible.
         */
        public CartoCssMapLayer build(boolean addToMap)
        {
            CartoCssMapLayer layer = new CartoCssMapLayer(
                    coreApi,
                    propertyId,
                    buildingId,
                    floorId,
                    zip,
                    provider.getMapView(),
                    provider.getBaseProjection(),
                    range,
                    addToMap,
                    highPriority,
                    layerPlacement);

            layer.setLayerName(layerName);
            return layer;
        }
    }
}
