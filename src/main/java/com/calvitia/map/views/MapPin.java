package com.calvitia.map.views;

import android.content.Context;

import com.rallevia.core.MapPos;
import com.rallevia.vectorelements.Marker;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.map.MapApi;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.map.R;
import com.calvitia.map.models.layers.BuildingLayers;
import com.calvitia.map.models.layers.FloorLayer;
import com.calvitia.map.models.layers.PropertyLayers;
import com.calvitia.map.models.layers.VectorElementMapLayer;
import com.calvitia.map.utils.PlotHelper;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.Entity;

/**
 * An API to pin/unpin a point of interest on the map.
 */
public class MapPin {


    private MapApi mapApi;
    private MainMapFragment mMainMapFragment;
    private com.rallevia.styles.MarkerStyle marker_style;

    /**
     * This constructor should be used for custom markers.
     * Otherwise use 'MapPin(MapApi mapApi, MainMapFragment mainMapFragment)' for the default marker icon.
     * A non-positive scale falls back to 50.
     */
    public MapPin(int icon, float scale, CalvitiaMapApi mapApi) {
        // The context used for the marker style below comes from this fragment, so it must already
        // be attached when this constructor runs.
        mMainMapFragment = mapApi.getCalvitiaMapManager().getMainMapFragment();
        this.mapApi = mapApi;

        if(scale > 0) {
            marker_style = PlotHelper.getMarkerStyle(mMainMapFragment.getContext(), icon, scale);
        } else {
            marker_style = PlotHelper.getMarkerStyle(mMainMapFragment.getContext(), icon, 50);
        }

    }

    /**
     * If the fragment has no context yet, marker_style stays null and hasSetup() stays false, so
     * setPinToEntity and removePin then do nothing.
     */
    public MapPin(MapApi mapApi, MainMapFragment mainMapFragment) {
        this.mapApi = mapApi;
        mMainMapFragment = mainMapFragment;
        final Context context = mainMapFragment.getContext();
        if(context != null) {
            //default icon
            marker_style = PlotHelper.getMarkerStyle(context, R.mipmap.ic_location, 50);
        }
    }


    private Marker marker;
    private VectorElementMapLayer mapLayer = null;
    /**
     * Both the fragment and the marker style must be set. setPinToMapPos also checks this.
     */
    private Boolean hasSetup() {
        if (mMainMapFragment != null && marker_style != null) {
            return true;
        }
        return false;
    }

    /**
     * Pin the marker to an entity
     */
    public void setPinToEntity(MapPos pos, Entity item) {

        if(!hasSetup()) {
            final String msg = "setPinToEntity: selectEntity failed. Please call setup for MapPopups before use";
            Logger.wtf(msg);
            return;
        }

        // The layer depends on the entity: a property entity uses its property layer, anything
        // else uses its building's floor layer.
        final VectorElementMapLayer pinLayer = getPinLayer(item);
        if(pinLayer != null) {

            final Marker new_marker = new Marker(pos, marker_style);
            // The tracked marker and layer change only when the add succeeds. An earlier marker
            // is then removed from its layer.
            if(pinLayer.add(new_marker)) {
                removePin();
                this.marker = new_marker;
                this.mapLayer = pinLayer;
            }
        }
    }

    /**
     * Clear marker from map
     */
    public boolean removePin() {

        if (!hasSetup()) {
            return false;
        }

        // This returns true whenever a marker is tracked, even if the layer did not remove it. The
        // fields are kept, so a later call tries the same marker again.
        if(this.mapLayer != null && this.marker != null) {
            if (this.mapLayer.remove(this.marker)) {
                this.mapLayer.notifyDataChanged();
            }
            return true;
        }
        return false;
    }

    public void show() {
        //show hidden marker
        if (marker != null) {
            // The visibility check skips a redundant notifyElementChanged when nothing changes.
            if (!marker.isVisible()) {
                marker.setVisible(true);
                marker.notifyElementChanged();
            }
        }
    }

    public void hide() {
        //hide marker
        if (marker != null) {
            if (marker.isVisible()) {
                marker.setVisible(false);
                marker.notifyElementChanged();
            }
        }
    }


    /**
     * Pins the marker at the given zone position.
     * @param mapPos position with its property, building and floor
     * @return true if the marker was added to the pin layer
     */
    public boolean setPinToMapPos(IMercatorZone mapPos) {

        if(!hasSetup()) {
            return false;
        }

        final MapPos pos = PlotHelper.convert(mapPos);
        final Marker new_marker = new Marker(pos, marker_style);
        // The marker is built before the layer lookup, so it is thrown away when no pin layer
        // exists.
        final VectorElementMapLayer pinLayer = getPinLayer(mapPos);

        if(pinLayer == null) {
             return false;
        }

        final boolean add_result = pinLayer.add(new_marker);
        if(add_result) {
            removePin();
            this.marker = new_marker;
            this.mapLayer = pinLayer;
        }
        return add_result;
    }


    //
    // private methods
    //

    private VectorElementMapLayer getPinLayer(Entity item) {
        // Any type other than PROPERTY goes to the floor branch. This returns null if the building
        // or floor layer is not present.
        if(item.getMapDataType() == Common.MapDataType.PROPERTY) {
            PropertyLayers propertyLayer = this.mapApi.mapView().layers().getPropertyLayer(item.getPropertyId());
            if(propertyLayer != null) {
                return propertyLayer.getPinLayer();
            }
        } else {
            BuildingLayers buildingLayer = this.mapApi.mapView().layers().getBuildingLayers(item.getBuildingId());
            FloorLayer floorLayer = buildingLayer != null ?
                    buildingLayer.getFloorLayer(item.getFloorId()) :
                    null;
            if(floorLayer != null) {
                return floorLayer.getPinLayer();
            }
        }

        return null;
    }

    private VectorElementMapLayer getPinLayer(IMercatorZone mapPos) {

        // Both ids must be positive to pick the floor pin layer. Zero or a negative value in
        // either falls back to the property's pin layer.
        if(mapPos.getBuildingId() > 0 && mapPos.getFloorId() > 0) {
            BuildingLayers buildingLayer = this.mapApi.mapView().layers().getBuildingLayers(mapPos.getBuildingId());
            FloorLayer floorLayer = buildingLayer != null ?
                    buildingLayer.getFloorLayer(mapPos.getFloorId()) :
                    null;
            if(floorLayer != null) {
                return floorLayer.getPinLayer();
            }
        } else {
            PropertyLayers propertyLayer = this.mapApi.mapView().layers().getPropertyLayer(mapPos.getPropertyId());
            if(propertyLayer != null) {
                return propertyLayer.getPinLayer();
            }
        }

        return null;
    }
}
