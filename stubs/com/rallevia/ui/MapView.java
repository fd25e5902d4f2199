/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): the map view.
 * A plain View that keeps the layers, the options and the camera (focus, zoom, tilt, rotation) in the
 * base projection (spherical Mercator metres, 256-pixel tiles), converts between screen and map
 * positions, pans/zooms on gestures, turns taps into click infos for the layers' listeners (top layer
 * first, the first listener returning true ends it) and else for the map event listener, and draws
 * the vector elements as plain shapes. Camera events reach the listener on the main thread. */
package com.rallevia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.rallevia.components.Layers;
import com.rallevia.components.Options;
import com.rallevia.core.MapBounds;
import com.rallevia.core.MapPos;
import com.rallevia.core.MapPosVector;
import com.rallevia.core.MapRange;
import com.rallevia.core.ScreenBounds;
import com.rallevia.core.ScreenPos;
import com.rallevia.datasources.GeoJSONVectorTileDataSource;
import com.rallevia.geometry.Feature;
import com.rallevia.geometry.FeatureCollection;
import com.rallevia.geometry.Geometry;
import com.rallevia.geometry.LineGeometry;
import com.rallevia.geometry.PolygonGeometry;
import com.rallevia.layers.Layer;
import com.rallevia.layers.VectorLayer;
import com.rallevia.layers.VectorTileLayer;
import com.rallevia.styles.LineStyle;
import com.rallevia.styles.PolygonStyle;
import com.rallevia.vectorelements.Line;
import com.rallevia.vectorelements.Polygon;
import com.rallevia.vectorelements.VectorElement;
import com.rallevia.vectorelements.VectorElementVector;

import java.util.List;

public class MapView extends View {
    private static final double WORLD_SIZE = 2 * Math.PI * 6378137;
    private static final float TOUCH_RADIUS_PX = 16;

    private final Options options = new Options();
    private final Layers layers = new Layers(this::postInvalidate);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MapPos focusPos = new MapPos(0, 0);
    private volatile float zoom, tilt = 90, rotation;
    private volatile MapEventListener mapEventListener;
    private boolean moveEventPending;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public MapView(Context context) {
        super(context);
    }

    public Options getOptions() { return options; }

    public Layers getLayers() { return layers; }

    public void setMapEventListener(MapEventListener listener) { this.mapEventListener = listener; }

    public MapPos getFocusPos() { return focusPos; }

    public float getZoom() { return zoom; }

    public float getTilt() { return tilt; }

    public float getMapRotation() { return rotation; }

    /** The camera moves at once; the duration of the animation is not kept. */
    public void setFocusPos(MapPos pos, float durationSeconds) {
        MapBounds panBounds = options.getPanBounds();
        if (options.isRestrictedPanning() && panBounds != null) {
            pos = new MapPos(clamp(pos.getX(), panBounds.getMin().getX(), panBounds.getMax().getX()),
                    clamp(pos.getY(), panBounds.getMin().getY(), panBounds.getMax().getY()));
        }
        focusPos = pos;
        cameraChanged();
    }

    public void setZoom(float zoom, float durationSeconds) {
        MapRange range = options.getZoomRange();
        this.zoom = (float) clamp(zoom, range.getMin(), range.getMax());
        cameraChanged();
    }

    public void setTilt(float tilt, float durationSeconds) {
        this.tilt = (float) clamp(tilt, 30, 90);
        cameraChanged();
    }

    public void setMapRotation(float rotation, float durationSeconds) {
        if (!options.isRotatable()) return;
        float r = rotation % 360;
        this.rotation = r > 180 ? r - 360 : r <= -180 ? r + 360 : r;
        cameraChanged();
    }

    /** Zooms and centres so that the bounds fill the screen bounds. */
    public void moveToFitBounds(MapBounds mapBounds, ScreenBounds screenBounds, boolean integerZoom, float durationSeconds) {
        double screenW = Math.max(1, screenBounds.getMax().getX() - screenBounds.getMin().getX());
        double screenH = Math.max(1, screenBounds.getMax().getY() - screenBounds.getMin().getY());
        double boundsW = mapBounds.getMax().getX() - mapBounds.getMin().getX();
        double boundsH = mapBounds.getMax().getY() - mapBounds.getMin().getY();
        double metresPerPixel = Math.max(boundsW / screenW, boundsH / screenH);
        float newZoom = metresPerPixel > 0 ? (float) (Math.log(WORLD_SIZE / (256 * metresPerPixel)) / Math.log(2)) : options.getZoomRange().getMax();
        if (integerZoom) newZoom = (float) Math.floor(newZoom);
        MapRange range = options.getZoomRange();
        zoom = (float) clamp(newZoom, range.getMin(), range.getMax());
        double mpp = metresPerPixel();
        double centreX = (mapBounds.getMin().getX() + mapBounds.getMax().getX()) / 2;
        double centreY = (mapBounds.getMin().getY() + mapBounds.getMax().getY()) / 2;
        double offsetX = (screenBounds.getMin().getX() + screenBounds.getMax().getX()) / 2.0 - getWidth() / 2.0;
        double offsetY = (screenBounds.getMin().getY() + screenBounds.getMax().getY()) / 2.0 - getHeight() / 2.0;
        setFocusPos(new MapPos(centreX - offsetX * mpp, centreY + offsetY * mpp), durationSeconds);
    }

    public MapPos screenToMap(ScreenPos screenPos) {
        double mpp = metresPerPixel();
        double dx = screenPos.getX() - getWidth() / 2.0, dy = getHeight() / 2.0 - screenPos.getY();
        double a = Math.toRadians(rotation), cos = Math.cos(a), sin = Math.sin(a);
        return new MapPos(focusPos.getX() + (dx * cos - dy * sin) * mpp, focusPos.getY() + (dx * sin + dy * cos) * mpp);
    }

    public ScreenPos mapToScreen(MapPos mapPos) {
        double mpp = metresPerPixel();
        double dx = (mapPos.getX() - focusPos.getX()) / mpp, dy = (mapPos.getY() - focusPos.getY()) / mpp;
        double a = Math.toRadians(rotation), cos = Math.cos(a), sin = Math.sin(a);
        return new ScreenPos((float) (getWidth() / 2.0 + dx * cos + dy * sin), (float) (getHeight() / 2.0 - (-dx * sin + dy * cos)));
    }

    public void onResume() {}

    public void onPause() {}

    private double metresPerPixel() { return WORLD_SIZE / (256 * Math.pow(2, zoom)); }

    private static double clamp(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }

    /** Tells the listener the camera moved, then that the map is idle and stable; events pending are joined. */
    private void cameraChanged() {
        postInvalidate();
        mainHandler.post(() -> {
            if (moveEventPending) return;
            moveEventPending = true;
            mainHandler.post(() -> {
                moveEventPending = false;
                MapEventListener listener = mapEventListener;
                if (listener == null) return;
                listener.onMapMoved();
                listener.onMapIdle();
                listener.onMapStable();
            });
        });
    }

    // --- touch ---

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) { return true; }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) { return click(ClickType.CLICK_TYPE_SINGLE, e); }

                @Override
                public boolean onDoubleTap(MotionEvent e) { return click(ClickType.CLICK_TYPE_DOUBLE, e); }

                @Override
                public void onLongPress(MotionEvent e) { click(ClickType.CLICK_TYPE_LONG, e); }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    interaction(true, false);
                    MapPos from = screenToMap(new ScreenPos(getWidth() / 2f, getHeight() / 2f));
                    MapPos to = screenToMap(new ScreenPos(getWidth() / 2f + distanceX, getHeight() / 2f + distanceY));
                    setFocusPos(new MapPos(focusPos.getX() + to.getX() - from.getX(), focusPos.getY() + to.getY() - from.getY()), 0);
                    return true;
                }
            });
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    interaction(false, true);
                    setZoom(zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2)), 0);
                    return true;
                }
            });
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || handled;
    }

    private void interaction(boolean pan, boolean zoom) {
        MapEventListener listener = mapEventListener;
        if (listener != null) listener.onMapInteraction(new MapInteractionInfo(pan, zoom));
    }

    private boolean click(ClickType type, MotionEvent e) {
        click(type, new ScreenPos(e.getX(), e.getY()));
        return true;
    }

    /** Hit-tests the layers, top first, for a click at a screen position. */
    public void click(ClickType type, ScreenPos screenPos) {
        MapPos pos = screenToMap(screenPos);
        double tolerance = TOUCH_RADIUS_PX * metresPerPixel();
        for (int i = layers.count() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (!layer.isVisible() || zoom < layer.getVisibleZoomRange().getMin() || zoom > layer.getVisibleZoomRange().getMax()) continue;
            if (layer instanceof VectorLayer && ((VectorLayer) layer).getVectorElementEventListener() != null) {
                VectorElementVector elements = ((VectorLayer) layer).getDataSource().getAll();
                for (int j = (int) elements.size() - 1; j >= 0; j--) {
                    VectorElement element = elements.get(j);
                    if (element.isVisible() && hits(element.getGeometry(), pos, tolerance)
                            && ((VectorLayer) layer).getVectorElementEventListener().onVectorElementClicked(new VectorElementClickInfo(type, pos, element, layer))) {
                        return;
                    }
                }
            } else if (layer instanceof VectorTileLayer && ((VectorTileLayer) layer).getVectorTileEventListener() != null
                    && ((VectorTileLayer) layer).getDataSource() instanceof GeoJSONVectorTileDataSource) {
                List<FeatureCollection> collections = ((GeoJSONVectorTileDataSource) ((VectorTileLayer) layer).getDataSource()).getFeatureCollections();
                for (int c = collections.size() - 1; c >= 0; c--) {
                    for (int j = collections.get(c).getFeatureCount() - 1; j >= 0; j--) {
                        Feature feature = collections.get(c).getFeature(j);
                        if (hits(feature.getGeometry(), pos, tolerance)
                                && ((VectorTileLayer) layer).getVectorTileEventListener().onVectorTileClicked(new VectorTileClickInfo(type, pos, feature, layer))) {
                            return;
                        }
                    }
                }
            }
        }
        MapEventListener listener = mapEventListener;
        if (listener != null) listener.onMapClicked(new MapClickInfo(type, pos));
    }

    private static boolean hits(Geometry geometry, MapPos pos, double tolerance) {
        if (geometry instanceof PolygonGeometry && ((PolygonGeometry) geometry).contains(pos)) return true;
        MapPosVector poses = geometry.getPoses();
        if (poses.size() == 1) return Math.hypot(poses.get(0).getX() - pos.getX(), poses.get(0).getY() - pos.getY()) <= tolerance;
        if (!(geometry instanceof LineGeometry)) return false;
        for (int i = 1; i < poses.size(); i++) {
            if (segmentDistance(poses.get(i - 1), poses.get(i), pos) <= tolerance) return true;
        }
        return false;
    }

    private static double segmentDistance(MapPos a, MapPos b, MapPos p) {
        double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : clamp(((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / len2, 0, 1);
        return Math.hypot(a.getX() + t * dx - p.getX(), a.getY() + t * dy - p.getY());
    }

    // --- drawing: polygons, lines and positions of the vector layers, as plain shapes ---

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < layers.count(); i++) {
            Layer layer = layers.get(i);
            if (!(layer instanceof VectorLayer) || !layer.isVisible()) continue;
            VectorElementVector elements = ((VectorLayer) layer).getDataSource().getAll();
            for (int j = 0; j < elements.size(); j++) {
                VectorElement element = elements.get(j);
                if (!element.isVisible()) continue;
                MapPosVector poses = element.getGeometry().getPoses();
                Path path = new Path();
                for (int k = 0; k < poses.size(); k++) {
                    ScreenPos s = mapToScreen(poses.get(k));
                    if (k == 0) path.moveTo(s.getX(), s.getY()); else path.lineTo(s.getX(), s.getY());
                }
                if (element instanceof Polygon) {
                    PolygonStyle style = ((Polygon) element).getStyle();
                    path.close();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(style != null ? style.getColor().getARGB() : 0x80808080);
                    canvas.drawPath(path, paint);
                } else if (element instanceof Line) {
                    LineStyle style = ((Line) element).getStyle();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(style != null ? style.getColor().getARGB() : 0xff808080);
                    paint.setStrokeWidth(style != null ? style.getWidth() : 4);
                    canvas.drawPath(path, paint);
                } else if (poses.size() == 1) {
                    ScreenPos s = mapToScreen(poses.get(0));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xff3070e0);
                    canvas.drawCircle(s.getX(), s.getY(), 6, paint);
                }
            }
        }
    }
}
