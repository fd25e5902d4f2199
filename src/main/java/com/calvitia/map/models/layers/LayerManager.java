/*
 * Keeps the map layers of every loaded property, keyed by property id, plus a reverse index from
 * building id to property id so that a building's layers take two map lookups to find.
 * addPropertyLayer builds and initialises a PropertyLayers, registers it and its buildings only
 * when init reports success, and then raises a shared top layer above them. deletePropertyLayers
 * undoes that registration. Style, perspective and text refreshes fan out to every registered
 * property. The top layer is created lazily from the main map fragment and stays null while that
 * fragment is missing.
 */
package com.calvitia.map.models.layers;

import com.rallevia.core.MapRange;
import com.rallevia.layers.VectorElementEventListener;
import com.calvitia.map.MapApi;
import com.calvitia.map.events.ICalvitiaVectorTileClicked;
import com.calvitia.map.views.MainMapFragment;
import com.calvitia.map.views.MapViewAndBaseProjectionProvider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

public class LayerManager {
    /**
     * Holds only properties whose init reported success.
     */
    private final ConcurrentHashMap<Integer, PropertyLayers> propertyLayersById = new ConcurrentHashMap<>();
    /**
     * Reverse index filled from each property's building id set on a successful add;
     * deletePropertyLayers removes a property's entries and onDestroy empties it.
     */
    private final ConcurrentHashMap<Integer, Integer> buildingToPropertyId = new ConcurrentHashMap<>();
    private final MapApi mapApi;

    /**
     * Null until first created successfully; a failed creation leaves it null, so the next call
     * tries again.
     */
    private VectorElementMapLayer topLayer;

    public LayerManager(@Nonnull MapApi mapApi) {
        this.mapApi = mapApi;
    }

    /**
     * Returns null when the main map fragment is not available yet; otherwise builds a layer
     * placed ON_TOP, named "top-layer", with the spatial index and geometry simplifier turned off.
     */
    private VectorElementMapLayer createTopLayer() {
        MainMapFragment mainMapFragment = mapApi.getCalvitiaMapManager().getMainMapFragment();
        if (mainMapFragment == null) {
            return null;
        }

        return new VectorElementMapLayer.Builder(mapApi.getCoreApi(), mainMapFragment)
                .setMapRange(new MapRange(3, 25))
                .useSpatialIndex(false)
                .useGeometrySimplifier(false)
                .setLayerPlacement(MapLayer.LayerPlacement.ON_TOP)
                .setLayerName("top-layer")
                .build();
    }

    /**
     * Destroys each property's layers before clearing the map, then destroys and drops the top
     * layer so that a later getTopLayer builds a fresh one.
     */
    public void onDestroy() {
        for (final PropertyLayers propertyLayers : propertyLayersById.values()) {
            propertyLayers.onDestroy();
        }

        propertyLayersById.clear();

        if (topLayer != null) {
            topLayer.onDestroy();
            topLayer = null;
        }

        buildingToPropertyId.clear();
    }

    /*
     * Creates the top layer on demand
     */
    public VectorElementMapLayer getTopLayer() {
        if (topLayer == null) {
            topLayer = createTopLayer();
        }

        return topLayer;
    }

    /**
     * Example: if building 12 was registered under property 4, the index gives 4, property 4's
     * layers are fetched and asked for building 12. Null comes back when the building is not
     * indexed or its property is no longer registered.
     */
    public BuildingLayers getBuildingLayers(int buildingId) {
        final Integer propertyId = buildingToPropertyId.get(buildingId);

        final PropertyLayers propertyLayers;

        if (propertyId != null) {
            propertyLayers = propertyLayersById.get(propertyId);
        } else {
            propertyLayers = null;
        }

        if (propertyLayers != null) {
            return propertyLayers.getBuildingLayers(buildingId);
        }

        return null;
    }

    public PropertyLayers getPropertyLayer(int propertyId) {
        return propertyLayersById.get(propertyId);
    }

    /**
     * The lifecycle check uses the mapApi argument, not the field; while destroying, it returns
     * without calling onComplete at all. An id that is already registered reports true at once and
     * builds nothing.
     */
    public void addPropertyLayer(final int propertyId, VectorElementEventListener vectorElementEventListener, ICalvitiaVectorTileClicked calvitiaVectorTileClicked,
                                 MapViewAndBaseProjectionProvider mapViewAndBaseProjectionProvider, MapApi mapApi, Consumer<Boolean> onComplete) {
        if (mapApi.lifecycle().isBeingDestroyed()) {
            return;
        }

        if (propertyLayersById.get(propertyId) != null) {
            onComplete.accept(true);
            return;
        }

        final PropertyLayers propertyLayers = new PropertyLayers(propertyId, vectorElementEventListener, calvitiaVectorTileClicked, true,
                mapViewAndBaseProjectionProvider, mapApi);

        // Registration happens only inside the success branch, so a failed init leaves both maps
        // unchanged and reports false.
        propertyLayers.init((success) -> {
            if (!success) {
                onComplete.accept(false);
                return;
            }

            propertyLayersById.put(propertyId, propertyLayers);

            // invert building layers map for fast search
            for (final Integer buildingId : propertyLayers.getBuildingIdSet()) {
                // Null ids in the set are skipped, since a ConcurrentHashMap rejects null keys.
                if (buildingId != null) {
                    buildingToPropertyId.put(buildingId, propertyId);
                }
            }

            // ensure top layer is created on demand

            if (topLayer == null) {
                topLayer = createTopLayer();
            }

            // Re-raising the top layer after each new property keeps it above the layers just
            // added; this is skipped when no fragment exists yet.
            if (topLayer != null) {
                topLayer.moveLayerToTop();
            }

            onComplete.accept(true);
        });
    }

    public void deletePropertyLayers(int propertyId) {
        final PropertyLayers propertyLayer = propertyLayersById.get(propertyId);

        if (propertyLayer != null) {
            // Building ids are read and unindexed before the buildings are deleted.
            final Set<Integer> buildingIds = propertyLayer.getBuildingIdSet();

            buildingIds.forEach((buildingId) -> buildingToPropertyId.remove(buildingId));
            propertyLayer.deleteAllBuildings();
            propertyLayer.clear();
        }

        // Runs even when nothing was registered; removing an absent id changes nothing.
        propertyLayersById.remove(propertyId);
    }

    /**
     * Only text is refreshed on each property, through refreshAllText.
     */
    public void refreshAllStyles() {
        for (final PropertyLayers propertyLayer : propertyLayersById.values()) {
            if (propertyLayer != null) {
                propertyLayer.refreshAllText();
            }
        }
    }

    public void applyMapStyle(final int style) {
        for (final PropertyLayers propertyLayer : propertyLayersById.values()) {
            if (propertyLayer != null) {
                propertyLayer.applyStyle(style);
            }
        }
    }

    public void applyMapPerspective(final int perspective) {
        for (final PropertyLayers propertyLayer : propertyLayersById.values()) {
            if (propertyLayer != null) {
                propertyLayer.applyMapPerspective(perspective);
            }
        }
    }
}
