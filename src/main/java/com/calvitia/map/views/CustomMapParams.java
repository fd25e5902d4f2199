/*
 * Collects map display settings on top of CoreParams: the four on-screen Icons, panning and zoom
 * limits, overlay and locale filtering flags, magnetometer notification criteria and user-position
 * styling, plus the hosting activity and container view. The settings are package-private fields,
 * so only this package can read them. They are filled either directly or through the generic
 * Builder, whose setters write into one shared params instance and return the builder for
 * chaining. newBuilder creates that instance with its activity and container, and build hands back
 * the same object; Icon has its own Builder that works the same way.
 */
package com.calvitia.map.views;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;

import com.calvitia.map.models.layers.BaseMapStyle;
import com.calvitia.positioning.CoreParams;

import java.util.HashMap;
import java.util.Map;

public class CustomMapParams extends CoreParams {

    /**
     * Describes one map button or logo: a drawable resource id, an optional size and margins, a
     * click listener and two automatic-handling flags. By default both flags are true and the
     * size, margins and listener are null.
     */
    public static class Icon {

        /**
         * Writes straight into the one Icon created in its constructor, so build returns that same
         * instance and any setter called after build still changes it.
         */
        public static class Builder {

            private final Icon icon;

            public Builder() {
                this.icon = new Icon();
            }

            public Builder setDrawableResource(int drawableResourceId) {
                this.icon.drawableResource = drawableResourceId;
                return this;
            }

            public Builder setDimensions(Dimensions dims) {
                this.icon.dimensions = dims;
                return this;
            }

            public Builder setMargins(Margins margins) {
                this.icon.margins = margins;
                return this;
            }

            public Builder setAutoHandleRotation(boolean autoHandle) {
                this.icon.autoHandleRotation = autoHandle;
                return this;
            }

            public Builder setAutoHandleClick(boolean autoHandleClick) {
                this.icon.autoHandleClick = autoHandleClick;
                return this;
            }

            public Builder setClickListener(View.OnClickListener click){
                this.icon.clickListener = click;
                return this;
            }

            public Icon build() {
                return icon;
            }
        }

        /**
         * 0 is not a valid Android resource id, so this default means no drawable has been chosen.
         */
        public int drawableResource = 0;
        public Dimensions dimensions = null;
        public Margins margins = null;
        public boolean autoHandleRotation = true;
        public boolean autoHandleClick = true;
        public View.OnClickListener clickListener;
    }

    // only to be used internally
    Icon btnRecenterOnUserLocation = new Icon();
    Icon btnRecenterOnPropertyOrBuilding = new Icon();
    Icon btnCompass = new Icon();
    Icon logoWatermark = new Icon();
    boolean enableAutomatedClickProcessing = true;

    /**
     * determines perspective shift of map on opening
     */
    int mapPerspective = 20;

    /**
     * base dimensional map type (MapsType.HYBRID_3D, MapsType.MAP_3D, MapsType.MAP_2D)
     */
    int baseMapStyle = BaseMapStyle.LIGHT;

    /**
     * type of scroll rebounders (PAN_INSIDE_MAP_BOUNDS, PAN_INSIDE_MAP_RANGE, PAN_FREE, PAN_INSIDE_HYBRID_RANGE)
     */
    int mapPanType = 10;

    /**
     * custom map bounds for in map panning
     */
    CalvitiaMapBounds customMapBounds = null;
    /**
     * Null by default, like customMapBounds, meaning no custom zoom range has been set.
     */
    CalvitiaMapRange customMapRange = null;

    boolean enableMapOverlayFeature = true;
    boolean enableMapOverlaySelection = true;
    boolean enableFilterPropertyByLocale = true;
    /**
     * Stays null unless setMagneticAccuracyDialogCriteria is called; no default criteria object is
     * created here.
     */
    MagneticAccuracyNotificationCriteria magneticAccuracyNotificationCriteria = null;

    /**
     * Boxed so that null can mean no style has been chosen; the builder stores a BlueDotParams
     * ErrBoundaryStyle value here.
     */
    Integer userPositionErrBoundaryStyle = null;
    /**
     * Maps a BlueDotParams colour-scheme value to a colour resource id; empty until
     * setUserPositionColourScheme adds entries.
     */
    Map<Integer, Integer> userPositionColourSchemes = new HashMap<>();

    /**
     * the context for map
     */
    protected transient AppCompatActivity activity;
    /**
     * the base map container
     */
    protected transient View baseMapContainer;

    /**
     * Leaves activity and baseMapContainer null until setActivity and setBaseMapContainerView are
     * called.
     */
    public CustomMapParams() {
        super();
    }

    protected CustomMapParams(AppCompatActivity activity) {
        super();
        this.activity = activity;
    }

    protected CustomMapParams(AppCompatActivity activity, View view) {
        super();
        this.activity = activity;
        this.baseMapContainer = view;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public View getBaseMapContainer() {
        return baseMapContainer;
    }

    public void setBaseMapContainerView(View baseMapContainer) {
        this.baseMapContainer = baseMapContainer;
    }

    //<editor-fold desc="Builder class">
    public static Builder<? extends CustomMapParams, ? extends Builder> newBuilder(AppCompatActivity activity, View baseMapContainer) {
        // Creates the params with activity and container already set and wraps them in a Builder
        // ready for chaining.
        return new Builder<>(new CustomMapParams(activity, baseMapContainer));
    }

    /**
     * M is the params type being filled and B is the concrete builder type, so each setter returns
     * B and chains keep a subclass's own setters reachable; the (B) this casts are unchecked and
     * depend on subclasses declaring themselves as B.
     */
    public static class Builder<M extends CustomMapParams, B extends Builder<M, B>> extends CoreParams.Builder {

        private final M customMapParams;

        /**
         * Passes the same instance to CoreParams.Builder, so inherited core setters and the
         * setters here all fill one object.
         */
        protected Builder(M params) {
            super(params);
            customMapParams = params;
        }

        public B setRecenterOnUserLocationButton(Icon btnRecenterOnUserLocation) {
            this.customMapParams.btnRecenterOnUserLocation = btnRecenterOnUserLocation;
            return (B) this;
        }

        public B setRecenterOnPropertyOrBuildingButton(Icon btnRecenterOnProperty) {
            this.customMapParams.btnRecenterOnPropertyOrBuilding = btnRecenterOnProperty;
            return (B) this;
        }

        public B setCompassButton(Icon btnCompass) {
            this.customMapParams.btnCompass = btnCompass;
            return (B) this;
        }

        public B setWatermarkLogo(Icon logoWatermark) {
            this.customMapParams.logoWatermark = logoWatermark;
            return (B) this;
        }

        public B setEnableAutomatedClickProcessingFeature(boolean enableAutomatedClickProcessing) {
            this.customMapParams.enableAutomatedClickProcessing = enableAutomatedClickProcessing;
            return (B) this;
        }

        public B setMapPerspective(int perspective) {
            this.customMapParams.mapPerspective = perspective;
            return (B) this;
        }

        public B setBaseMapStyle(int mapStyle) {
            this.customMapParams.baseMapStyle = mapStyle;
            return (B) this;
        }

        public B setMapPanType(int panType) {
            this.customMapParams.mapPanType = panType;
            return (B) this;
        }

        public B setMapPanBounds(CalvitiaMapBounds mapBounds) {
            this.customMapParams.customMapBounds = mapBounds;
            return (B) this;
        }

        public B setMapZoomRange(CalvitiaMapRange customMapRange) {
            this.customMapParams.customMapRange = customMapRange;
            return (B) this;
        }

        public B setEnableMapOverlayFeature(boolean enableMapOverlayFeature) {
            this.customMapParams.enableMapOverlayFeature = enableMapOverlayFeature;
            return (B) this;
        }

        public B setEnableFilterPropertyByLocale(boolean enableFeature) {
            this.customMapParams.enableFilterPropertyByLocale = enableFeature;
            return (B) this;
        }

        public B setEnableMapOverlaySelection(boolean enableOverlaySelection) {
            this.customMapParams.enableMapOverlaySelection = enableOverlaySelection;
            return (B) this;
        }

        public B setMagneticAccuracyDialogCriteria(MagneticAccuracyNotificationCriteria criteria) {
            this.customMapParams.magneticAccuracyNotificationCriteria = criteria;
            return (B) this;
        }

        /**
         * The value is boxed when stored, so after this call the field is no longer null; a later
         * call replaces the earlier style.
         */
        public B setErrorBoundaryStyle(@BlueDotParams.ErrBoundaryStyle int boundaryStyle) {
            this.customMapParams.userPositionErrBoundaryStyle = boundaryStyle;

            return (B) this;
        }

        /**
         * Keys are the int scheme values, so repeating a scheme replaces its colour, and schemes
         * with equal values, such as RED_DOT and OUTDOORS_ON_PROPERTY (both 3), share one entry.
         */
        public B setUserPositionColourScheme(@BlueDotParams.UserPositionColourScheme int scheme, @ColorRes int colorId) {
            this.customMapParams.userPositionColourSchemes.put(scheme, colorId);
            return (B) this;
        }

        /**
         * Returns the very instance the builder has been writing into, typed as CustomMapParams
         * rather than M, with no copy or validation.
         */
        @Override
        public CustomMapParams build() {
            return customMapParams;
        }
    }
    //</editor-fold>
}
