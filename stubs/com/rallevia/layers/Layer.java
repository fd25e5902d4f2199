/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): base of the map layers: visibility, opacity, visible zoom range, update priority.
 * A layer added to a map view tells it to redraw when it changes. */
package com.rallevia.layers;

import com.rallevia.core.MapRange;

public abstract class Layer {
    private volatile boolean visible = true;
    private volatile float opacity = 1;
    private volatile MapRange visibleZoomRange = new MapRange(0, Float.POSITIVE_INFINITY);
    private volatile int updatePriority;
    private volatile Runnable redrawRequest;

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; refresh(); }

    public float getOpacity() { return opacity; }

    public void setOpacity(float opacity) { this.opacity = opacity; refresh(); }

    public MapRange getVisibleZoomRange() { return visibleZoomRange; }

    public void setVisibleZoomRange(MapRange range) { this.visibleZoomRange = range; refresh(); }

    public void setUpdatePriority(int updatePriority) { this.updatePriority = updatePriority; }

    /** Set by the map view's layer list while the layer is on a map. */
    public void setRedrawRequest(Runnable redrawRequest) { this.redrawRequest = redrawRequest; }

    public void refresh() {
        Runnable request = redrawRequest;
        if (request != null) request.run();
    }

    public void delete() { redrawRequest = null; }
}
