/*
 * Carries the map UI feature switches on top of the inherited map parameters, with package-private
 * fields that other classes in the package, such as UiParams, read directly. A params object is
 * usually made through one of the newBuilder factories, whose Builder writes straight into that
 * one instance and returns it from build(), so building copies nothing. The activity-taking
 * factories pass the activity to the parent, and the blue dot preference reads use it; the view
 * and fragment references can also be attached after building through the plain setters.
 */
package com.calvitia.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitia.map.views.BlueDotParams;
import com.calvitia.map.views.CustomMapParams;
import com.calvitia.ui.managers.PreferenceManager;
import com.calvitia.ui.map.MapFragment;
import com.calvitia.ui.utils.common.Settings;

public class CustomParams extends CustomMapParams {

    /**
     * Defaults apply until a builder setter or direct setter changes them: most UI pieces start
     * enabled, while property list, locale filter, staging, overlay, building info and blue dot
     * customization options start disabled.
     */
    boolean enableTagUI = true;
    boolean enableSearchBar = true;
    boolean enableEntitySelectionView = true;
    boolean enableItinerary = true;
    boolean enablePropertyListSelection = false;
    boolean enableFilterPropertyByLocale = false;
    boolean showPropertyListOnMapLaunch = false;
    boolean enableStagingEnvironmentSettings = false;
    boolean enableMapOverlaysInSearch = false;
    boolean enableCalvitiaLogos = true;
    boolean enableBuildingInfo = false;
    boolean enableBlueDotCustomizationSettings = false;
    /**
     * AUTO is the default distance unit; setDefaultDistanceUnit stores any int passed without
     * range checking.
     */
    int distanceUnit = Settings.DistanceUnits.AUTO;
    /**
     * Marked transient so Java serialization skips the fragment and view references; after
     * deserialization they are null and have to be attached again.
     */
    transient MapFragment mapFragment = null;
    transient View mapUiContainerView;
    boolean autoRequestLocationPermissions = true;
    boolean enableDefaultMapUiContainerVisibility = true;
    boolean enableBluetoothPermission = true;

    public CustomParams() {
        super();
    }

    protected CustomParams(AppCompatActivity activity) {
        super(activity);
    }

    protected CustomParams(AppCompatActivity activity, View renderBaseView, View mapUiContainerView) {
        super(activity, renderBaseView);
        this.mapUiContainerView = mapUiContainerView;
    }

    public View getMapUiContainerView() {
        return mapUiContainerView;
    }

    public void setMapFragment(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    public void setMapUiContainerView(View mapUiContainerView) {
        this.mapUiContainerView = mapUiContainerView;
    }

    public void setDefaultMapUiContainerVisibility(boolean enable) {
        this.enableDefaultMapUiContainerVisibility = enable;
    }

    public void setAutoRequestLocationPermissions(boolean autoRequestLocationPermissions) {
        this.autoRequestLocationPermissions = autoRequestLocationPermissions;
    }

    public static Builder<? extends CustomParams, ? extends Builder> newBuilder() {
        return new Builder<>(new CustomParams());
    }

    public static Builder<? extends CustomParams, ? extends Builder> newBuilder(AppCompatActivity activity) {
        return new Builder<>(new CustomParams(activity));
    }

    public static Builder<? extends CustomParams, ? extends Builder> newBuilder(AppCompatActivity activity, View renderBaseView, View mapUiContainerView) {
        return new Builder<>(new CustomParams(activity, renderBaseView, mapUiContainerView));
    }

    /**
     * The self-referencing B type lets each setter return the most specific builder subtype, so
     * chained calls keep subclass setters visible; the (B) casts are unchecked and rely on B being
     * the actual builder class.
     */
    public static class Builder<U extends CustomParams, B extends Builder<U, B>> extends CustomMapParams.Builder<U, B> {

        /**
         * The same instance given to the constructor and to the parent builder, so parent and
         * subclass setters both change one object.
         */
        private final U customParams;

        Builder(U customParams) {
            super(customParams);
            this.customParams = customParams;
        }

        public B setEnableTagUI(boolean enable) {
            customParams.enableTagUI = enable;
            return (B) this;
        }

        public B setEnableSearchBar(boolean enable) {
            customParams.enableSearchBar = enable;
            return (B) this;
        }

        public B setEnableEntitySelectionView(boolean enable) {
            customParams.enableEntitySelectionView = enable;
            return (B) this;
        }

        public B setEnableItinerary(boolean enable) {
            customParams.enableItinerary = enable;
            return (B) this;
        }

        public B setEnablePropertyListSelection(boolean enable) {
            customParams.enablePropertyListSelection = enable;
            return (B) this;
        }

        /**
         * Overrides the parent's setter, writing only this class's field and returning without
         * calling the parent version.
         */
        @Override
        public B setEnableFilterPropertyByLocale(boolean enable) {
            customParams.enableFilterPropertyByLocale = enable;
            return (B) this;
        }

        public B setShowPropertyListOnMapLaunch(boolean enable) {
            customParams.showPropertyListOnMapLaunch = enable;
            return (B) this;
        }

        public B setEnableStagingEnvironmentSettings(boolean enable) {
            customParams.enableStagingEnvironmentSettings = enable;
            return (B) this;
        }

        public B setEnableBuildingInfo(boolean enable) {
            customParams.enableBuildingInfo = enable;
            return (B) this;
        }

        public B setDefaultDistanceUnit(int distanceUnit) {
            customParams.distanceUnit = distanceUnit;
            return (B) this;
        }

        public B setEnableCalvitiaLogos(boolean enable) {
            customParams.enableCalvitiaLogos = enable;
            return (B) this;
        }

        /**
         * Enabling also seeds the inherited blue dot settings from stored preferences: the dynamic
         * error boundary preference picks DYNAMIC_ERR_BOUNDARY over STATIC_ERR_BOUNDARY, and the
         * two red dot preferences pick RED_DOT over BLUE_DOT for the outdoors on property and off
         * property schemes. Passing false only clears the flag and leaves any earlier boundary or
         * colour choice in place.
         */
        public B setEnableBlueDotCustomizationSettings(boolean enable) {
            customParams.enableBlueDotCustomizationSettings = enable;
            if (customParams.enableBlueDotCustomizationSettings) {
                // The preferences come from the activity held by the params, which the
                // activity-taking factories pass in.
                PreferenceManager preferenceManager = PreferenceManager.getInstance(customParams.activity);
                boolean isDynamicErrorBoundary = preferenceManager.getDynamicErrorBoundaryPreference();
                setErrorBoundaryStyle(isDynamicErrorBoundary ? BlueDotParams.DYNAMIC_ERR_BOUNDARY : BlueDotParams.STATIC_ERR_BOUNDARY);

                boolean isBlueDotRedForDefaultPropertyKioskSDKMode = preferenceManager.getRedDotForOutdoorsOnPropertyPreference();
                setUserPositionColourScheme(BlueDotParams.OUTDOORS_ON_PROPERTY, isBlueDotRedForDefaultPropertyKioskSDKMode ? BlueDotParams.RED_DOT : BlueDotParams.BLUE_DOT);

                boolean isBlueDotRedForDefaultPropertyCSPSDKMode = preferenceManager.getRedDotForOutdoorsOffPropertyPreference();
                setUserPositionColourScheme(BlueDotParams.OUTDOORS_OFF_PROPERTY, isBlueDotRedForDefaultPropertyCSPSDKMode ? BlueDotParams.RED_DOT : BlueDotParams.BLUE_DOT);
            }
            return (B) this;
        }

        public B setEnableMapOverlaysInSearch(boolean enable) {
            customParams.enableMapOverlaysInSearch = enable;
            return (B) this;
        }

        public B setAutoRequestLocationPermissions(boolean autoRequestLocationPermissions) {
            customParams.autoRequestLocationPermissions = autoRequestLocationPermissions;
            return (B) this;
        }

        public B setDefaultMapUiContainerVisibility(boolean enable) {
            customParams.enableDefaultMapUiContainerVisibility = enable;
            return (B) this;
        }

        public B setEnableBluetoothPermission(boolean enable) {
            customParams.enableBluetoothPermission = enable;
            return (B) this;
        }

        /**
         * Returns the same object the setters changed, so calling build twice yields one shared
         * instance and later setter calls still alter it.
         */
        @Override
        public CustomParams build() {
            return customParams;
        }
    }
}
