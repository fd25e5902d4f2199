/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the options of a map view. The camera keeps to the zoom range, and to the pan bounds
 * when panning is restricted. */
package com.rallevia.components;

import com.rallevia.core.MapBounds;
import com.rallevia.core.MapRange;
import com.rallevia.graphics.Bitmap;
import com.rallevia.projections.EPSG3857;
import com.rallevia.projections.Projection;

public class Options {
    private volatile Bitmap watermarkBitmap;
    private volatile float watermarkScale = 1;
    private volatile Projection baseProjection = new EPSG3857();
    private volatile RenderProjectionMode renderProjectionMode = RenderProjectionMode.RENDER_PROJECTION_MODE_PLANAR;
    private volatile int tileDrawSize = 256, tileThreadPoolSize = 1;
    private volatile boolean rotatable = true, kineticPan = true, kineticZoom = true, kineticRotation = true;
    private volatile boolean seamlessPanning = true, restrictedPanning;
    private volatile MapRange zoomRange = new MapRange(0, 24);
    private volatile MapBounds panBounds;

    public void setWatermarkBitmap(Bitmap bitmap) { this.watermarkBitmap = bitmap; }

    public void setWatermarkScale(float scale) { this.watermarkScale = scale; }

    public void setBaseProjection(Projection projection) { this.baseProjection = projection; }

    public void setRenderProjectionMode(RenderProjectionMode mode) { this.renderProjectionMode = mode; }

    public void setTileDrawSize(int size) { this.tileDrawSize = size; }

    public void setTileThreadPoolSize(int size) { this.tileThreadPoolSize = size; }

    public boolean isRotatable() { return rotatable; }

    public void setRotatable(boolean rotatable) { this.rotatable = rotatable; }

    public MapRange getZoomRange() { return zoomRange; }

    public void setZoomRange(MapRange range) { this.zoomRange = range; }

    public void setKineticPan(boolean enabled) { this.kineticPan = enabled; }

    public void setKineticZoom(boolean enabled) { this.kineticZoom = enabled; }

    public void setKineticRotation(boolean enabled) { this.kineticRotation = enabled; }

    public void setSeamlessPanning(boolean enabled) { this.seamlessPanning = enabled; }

    public boolean isRestrictedPanning() { return restrictedPanning; }

    public void setRestrictedPanning(boolean restricted) { this.restrictedPanning = restricted; }

    public MapBounds getPanBounds() { return panBounds; }

    public void setPanBounds(MapBounds bounds) { this.panBounds = bounds; }
}
