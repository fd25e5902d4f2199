/*
 * Keeps map elements on the layer that matches their zone (property, building, floor), moving an
 * element between layers when its zone changes. The element's own stored zone is the "old" zone
 * and the given zone is the "new" one. Each is resolved to a layer through the LayerManager and
 * wrapped in a MapLayerUpdate. The element is removed from the old layer and added to the new one,
 * then its stored ids are copied from the new zone. If the move fails, the new layer is searched
 * for the element by id, and the element is re-initialised and added again if it is not found.
 */
package com.calvitia.map.position;

import com.rallevia.vectorelements.VectorElementVector;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.IZoneEditable;
import com.calvitia.map.models.interfaces.IsMapItemInitialized;
import com.calvitia.map.models.interfaces.CalvitiaVectorElement;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.models.layers.LayerManager;
import com.calvitia.map.models.layers.MapLayerUpdate;
import com.calvitia.map.models.layers.VectorElementMapLayer;

public class MapPlotHelper {
    /**
     * Shorthand overload that shows the element after the update and skips detail logging.
     */
    public static void updateCalvitiaMapItem(CalvitiaVectorElement calvitiaVectorElement, IZone zone, LayerManager layerManager) {
        updateCalvitiaMapItem(calvitiaVectorElement, zone, layerManager, true);
    }

    public static void updateCalvitiaMapItem(CalvitiaVectorElement calvitiaVectorElement, IZone zone, LayerManager layerManager, boolean showOnZoneChanged) {
        updateCalvitiaMapItem(calvitiaVectorElement, zone, layerManager, showOnZoneChanged, false);
    }

    public static void updateCalvitiaMapItem(CalvitiaVectorElement calvitiaVectorElement, IZone zone, LayerManager layerManager, boolean showOnZoneChanged, boolean logDetails) {
        // Acts only on a non-null zone and an element that implements both IZoneEditable and
        // IsMapItemInitialized; anything else is left unchanged.
        if (zone != null &&
                calvitiaVectorElement instanceof IZoneEditable &&
                calvitiaVectorElement instanceof IsMapItemInitialized
        ) {
            boolean success = false;
            IZoneEditable zoneEditable = (IZoneEditable) calvitiaVectorElement;
            MapLayerUpdate mapLayerUpdate = getMapLayerUpdate(zoneEditable, zone, layerManager);
            // Move the element between layers when its zone changed or it is not on a layer yet.
            if (mapLayerUpdate.isHasChanged()
                    ||
                    !((IsMapItemInitialized) calvitiaVectorElement).isInitialized()
            ) {

                // When there is no usable old layer, the removal step counts as successful, so
                // only the add decides the result.
                if (mapLayerUpdate.getOldMapLayer() != null &&
                        !mapLayerUpdate.getOldMapLayer().isNull()
                ) {
                    success = mapLayerUpdate.getOldMapLayer().remove(calvitiaVectorElement.getVectorElement());
                } else {
                    success = true;
                }

                if (mapLayerUpdate.getNewMapLayer() != null &&
                        !mapLayerUpdate.getNewMapLayer().isNull()
                ) {
                    // If the add returns false, success becomes false, which triggers the recovery
                    // step below; the element is still marked initialised.
                    success &= mapLayerUpdate.getNewMapLayer().add(calvitiaVectorElement.getVectorElement());
                    ((IsMapItemInitialized) calvitiaVectorElement).setInitialized(true);
                } else {
                    ((IsMapItemInitialized) calvitiaVectorElement).setInitialized(false);
                }

                if (logDetails) {
                    mapLayerUpdate.isHasChanged();
                    zoneEditable.getPropertyId();
                    zoneEditable.getBuildingId();
                    zoneEditable.getFloorId();
                    if (mapLayerUpdate.getOldMapLayer() != null) {
                        mapLayerUpdate.getOldMapLayer().isNull();
                    }
                    zone.getPropertyId();
                    zone.getBuildingId();
                    zone.getFloorId();
                    if (mapLayerUpdate.getNewMapLayer() != null) {
                        mapLayerUpdate.getNewMapLayer().isNull();
                    }
                }

                if (showOnZoneChanged) {
                    calvitiaVectorElement.setVisible(true);
                }
                // The element's stored ids are overwritten only after the layer move, so the next
                // call compares against this zone.
                zoneEditable.setPropertyId(zone.getPropertyId());
                zoneEditable.setBuildingId(zone.getBuildingId());
                zoneEditable.setFloorId(zone.getFloorId());
            } else {
                if (showOnZoneChanged) {
                    calvitiaVectorElement.setVisible(true);
                }
                success = true;
            }

            // Recovery runs only when some step failed and a usable new layer exists: the layer's
            // elements are scanned for the same id.
            if (!success &&
                    mapLayerUpdate.getNewMapLayer() != null &&
                    !mapLayerUpdate.getNewMapLayer().isNull()
            ) {
                VectorElementVector consensusVectors = mapLayerUpdate.getNewMapLayer().getAll();
                if (consensusVectors == null) {
                    return;
                }
                // A match means the element is already on the layer, so it is just shown and the
                // call counts as successful.
                for (int i = 0; i < consensusVectors.size(); i++) {
                    if (consensusVectors.get(i).getId() ==
                            calvitiaVectorElement.getVectorElement().getId()
                    ) {
                        calvitiaVectorElement.setVisible(true);
                        success = true;
                        break;
                    }
                }
                // No match: the element is re-initialised and added once more, and the result of
                // that add is not checked.
                if (!success) {
                    ((IsMapItemInitialized) calvitiaVectorElement).reInitialize();
                    mapLayerUpdate.getNewMapLayer().add(calvitiaVectorElement.getVectorElement());
                }
            }
        }
    }

    public static MapLayerUpdate getMapLayerUpdate(IZone oldZone, IZone newZone, LayerManager layerManager) {
        return new MapLayerUpdate(
                getMapLayerByZone(oldZone, layerManager),
                getMapLayerByZone(newZone, layerManager),
                !checkIfSameZones(oldZone, newZone)
        );
    }

    /**
     * Resolves a zone to a layer; the zone must not be null. For example, property 5, building 12,
     * floor 3 gives floor 3's plotting layer in building 12, while property 5 with building 0
     * gives the top layer. It returns null when the building has no layers or the floor has no
     * layer.
     */
    public static VectorElementMapLayer getMapLayerByZone(IZone zone, LayerManager layerManager) {
        VectorElementMapLayer selectedLayer = null;
        if (zone.getPropertyId() > 0) {
            if (zone.getBuildingId() > 0) {
                BuildingLayers buildingLayers = layerManager.getBuildingLayers(zone.getBuildingId());
                FloorLayer floorLayer = null;
                if (buildingLayers != null) {
                    floorLayer = buildingLayers.getFloorLayer(zone.getFloorId());
                }
                if (floorLayer != null) {
                    selectedLayer = floorLayer.getPlottingLayer();
                }
            } else {
                selectedLayer = layerManager.getTopLayer();
            }
        } else {
            // No property: use the top layer.
            selectedLayer = layerManager.getTopLayer();
        }

        return selectedLayer;
    }

    public static boolean checkIfSameZones(IZone zone1, IZone zone2) {
        // Zones are equal only when all three ids match.
        return zone1.getFloorId() == zone2.getFloorId() &&
                zone1.getBuildingId() == zone2.getBuildingId() &&
                zone1.getPropertyId() == zone2.getPropertyId();
    }

    /**
     * A placeholder update with no layers, marked as changed.
     */
    public static MapLayerUpdate defaultMapLayerUpdate() {
        return new MapLayerUpdate(
                null,
                null,
                true
        );
    }
}
