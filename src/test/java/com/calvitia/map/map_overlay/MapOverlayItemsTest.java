/*
 * Checks overlay items parsed from one JSON record that has two zoom levels, 16 and 19. convert
 * builds a filled polygon followed by its tooltip text, taking the fill and border alpha from the
 * level the zoom falls on. Two tests put the result in a vector layer on a map view built by
 * reflection. They then drive DynamicMapOverlaySettingProcessor, which restyles the same Polygon
 * object in place and switches its visibility.
 */
package com.calvitia.map.map_overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.calvitia.map.map_overlay.datasource.MapOverlayResponseItem;
import com.calvitia.map.models.layers.VectorElementMapLayer;
import com.calvitia.map.views.CalvitiaMapView;
import com.calvitia.map.views.MapViewAndBaseProjectionProvider;
import com.google.gson.Gson;
import com.rallevia.projections.EPSG3857;
import com.rallevia.projections.Projection;
import com.rallevia.vectorelements.Polygon;
import com.rallevia.vectorelements.Text;
import com.rallevia.vectorelements.VectorElementVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * An overlay with zoom levels is drawn with the opacities of the level the zoom falls on; its tooltip hides at text opacity 0.
 * On the map, the zoom processor keeps them so as the zoom changes, and hides and shows the shapes with the overlay switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapOverlayItemsTest {
    /**
     * One polygon item whose ring has five corners, the first repeated to close it. Its dynamic
     * settings have two levels: at 16, fill 0.2, border 0.5 and text 0; at 19, fill 0.6, border 1
     * and text 1. Tests build variants by string replacement, so those exact substrings must stay
     * as they are.
     */
    private static final String ITEM = "{\"_id\":\"ov\",\"propertyId\":1,\"color\":\"#c8a165\",\"lineColor\":\"#6b4a1e\","
            + "\"textColor\":\"#3b2a10\",\"toolTipText\":{\"en\":\"Arena\"},\"shape\":{\"type\":\"Polygon\",\"coordinates\":"
            + "[[[-104.8204,41.1402],[-104.8198,41.1402],[-104.8198,41.1405],[-104.8204,41.1405],[-104.8204,41.1402]]]},"
            + "\"dynamicOverlaySettings\":{\"enabled\":true,\"zoomLevels\":[{\"value\":16,\"fillOpacity\":0.2,"
            + "\"borderFillOpacity\":0.5,\"textOpacity\":0},{\"value\":19,\"fillOpacity\":0.6,\"borderFillOpacity\":1,\"textOpacity\":1}]}}";

    @Test
    public void opacitiesFollowZoomLevels() {
        // from turns the Gson-parsed response into one item. convert then emits two elements for
        // it, polygon first and text second, and the index-based casts below rely on that order.
        List<MapOverlayItem> items = List.of(MapOverlayItems.from(new Gson().fromJson(ITEM, MapOverlayResponseItem.class)));

        // Zoom 14 is below the first level, and the assertions show that level 16 still applies.
        // The fill alpha is 0.2 × 255 = 51, and text opacity 0 leaves the tooltip invisible.
        VectorElementVector far = MapOverlayItems.convert(items, 14f);
        assertEquals(2, far.size());
        assertEquals(51, ((Polygon) far.get(0)).getStyle().getColor().getA());
        assertFalse(((Text) far.get(1)).isVisible());

        // Zoom 20 is above 19, so the last level applies: the fill alpha is 0.6 × 255 = 153, and
        // text opacity 1 shows the tooltip.
        VectorElementVector near = MapOverlayItems.convert(items, 20f);
        assertEquals(153, ((Polygon) near.get(0)).getStyle().getColor().getA());
        assertTrue(((Text) near.get(1)).isVisible());
    }

    /** The item's shape and text in an overlay layer on a map view, drawn at the given zoom. */
    private static VectorElementMapLayer overlayLayer(String item, float zoom) throws Exception {
        // The Context constructor is reached by reflection and made accessible, so the test works
        // whatever its visibility.
        Constructor<CalvitiaMapView> newMapView = CalvitiaMapView.class.getDeclaredConstructor(Context.class);
        newMapView.setAccessible(true);
        CalvitiaMapView mapView = newMapView.newInstance(RuntimeEnvironment.getApplication());
        // The builder gets null as its first argument and a provider that answers with this map
        // view and a Web Mercator (EPSG:3857) base projection.
        VectorElementMapLayer layer = new VectorElementMapLayer.Builder(null, new MapViewAndBaseProjectionProvider() {
            public CalvitiaMapView getMapView() { return mapView; }
            public Projection getBaseProjection() { return new EPSG3857(); }
        }).build();
        layer.addAll(MapOverlayItems.convert(List.of(MapOverlayItems.from(new Gson().fromJson(item, MapOverlayResponseItem.class))), zoom));
        return layer;
    }

    @Test
    public void borderFollowsZoomWhenFillStaysTheSame() throws Exception {
        // With fill 0.2 at both levels, only the border differs between 16 and 19. At 16 its alpha
        // is 0.5 × 255 = 127.5, which is stored as 127.
        VectorElementMapLayer layer = overlayLayer(ITEM.replace("\"fillOpacity\":0.6", "\"fillOpacity\":0.2"), 16f);
        Polygon shape = (Polygon) layer.getAll().get(0);
        assertEquals(127, shape.getStyle().getLineStyle().getColor().getA());

        // Moving to zoom 19 with overlays allowed raises the border to 1 × 255 = 255 while the
        // fill stays at 51. The processor must therefore update the line style even when the fill
        // alpha is unchanged.
        new DynamicMapOverlaySettingProcessor().processDynamicSettingForElements(layer, 0f, 19f, true);
        assertEquals(255, shape.getStyle().getLineStyle().getColor().getA());
        assertEquals(51, shape.getStyle().getColor().getA());
    }

    @Test
    public void shapesComeBackWhenOverlaysAreAllowedAgain() throws Exception {
        VectorElementMapLayer layer = overlayLayer(ITEM, 16f);
        Polygon shape = (Polygon) layer.getAll().get(0);
        DynamicMapOverlaySettingProcessor processor = new DynamicMapOverlaySettingProcessor();

        // false hides the shape at an unchanged zoom. The second call, with true, must make it
        // visible again, so a hidden shape is not left hidden once overlays are allowed.
        processor.processDynamicSettingForElements(layer, 0f, 16f, false);
        assertFalse(shape.isVisible());
        processor.processDynamicSettingForElements(layer, 0f, 16f, true);
        assertTrue(shape.isVisible());
    }
}
