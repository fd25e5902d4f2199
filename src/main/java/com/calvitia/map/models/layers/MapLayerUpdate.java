package com.calvitia.map.models.layers;

/**
 * Holds a layer swap, with no setters: the layer being replaced, its replacement, and whether
 * anything changed.
 */
public class MapLayerUpdate {
    private VectorElementMapLayer oldMapLayer;
    private VectorElementMapLayer newMapLayer;
    /**
     * Set by the caller; nothing here compares the two layers to compute it.
     */
    private boolean hasChanged;

    public MapLayerUpdate(VectorElementMapLayer oldMapLayer, VectorElementMapLayer newMapLayer,
                          boolean hasChanged) {
        this.oldMapLayer = oldMapLayer;
        this.newMapLayer = newMapLayer;
        this.hasChanged = hasChanged;
    }

    public VectorElementMapLayer getOldMapLayer() {
        return oldMapLayer;
    }

    public VectorElementMapLayer getNewMapLayer() {
        return newMapLayer;
    }

    public boolean isHasChanged() {
        return hasChanged;
    }
}
