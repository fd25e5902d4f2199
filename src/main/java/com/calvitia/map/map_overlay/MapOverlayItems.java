/*
 * Static helpers that wrap overlay response items and flatten a list of overlay items into one
 * VectorElementVector for the engine. convert asks MapOverlayResponseConverter for each item's
 * shape and text at the given zoom, and keeps whatever parts are present.
 */
package com.calvitia.map.map_overlay;

import android.util.Pair;

import com.rallevia.vectorelements.Text;
import com.rallevia.vectorelements.VectorElement;
import com.rallevia.vectorelements.VectorElementVector;
import com.calvitia.map.map_overlay.datasource.MapOverlayResponseItem;

import java.util.List;

/**
 * Turns overlay response items into overlay items, and overlay items into engine elements.
 */
public class MapOverlayItems {
    public static MapOverlayItem from(MapOverlayResponseItem responseItem) {
        return new MapOverlayItem(responseItem);
    }

    /**
     * Each item gives its shape and, when it has a tooltip, its text; the opacities follow the zoom.
     */
    public static VectorElementVector convert(List<MapOverlayItem> items, float zoom) {
        VectorElementVector elements = new VectorElementVector();
        for (MapOverlayItem item : items) {
            Pair<VectorElement, Text> pair = MapOverlayResponseConverter.convertItem(item.getMapOverlayResponseItem(), zoom);
            // An item the converter gives no pair for is skipped. Otherwise each item adds 0, 1 or
            // 2 elements, shape before text, so an item with a shape but no tooltip adds one.
            if (pair == null) continue;
            if (pair.first != null) elements.add(pair.first);
            if (pair.second != null) elements.add(pair.second);
        }
        return elements;
    }
}
