/*
 * Hosts the map screen: onCreate reads optional CustomParams JSON from the intent, builds the
 * core, map and UI APIs in a chain, wires a MapViewModel and then starts SDK setup. A setup
 * failure hides the loading spinner through the view model. A setup success asks the view model to
 * set up the property list, and a SUCCESS property list result from the view model makes the map
 * view visible. Lifecycle callbacks go to all three APIs, and fragments get the same instances
 * through the provider methods.
 */
package com.calvitia.ui.map;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.calvitia.map.MapApi;
import com.calvitia.map.CalvitiaMapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.SdkStatusUpdate;
import com.calvitia.ui.CustomParams;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.CalvitiaMapActivityBinding;

/**
 * Host activity for the map UI. It owns the core, map and UI API instances and hands them to
 * fragments through CalvitiaMapUiApiProvider.
 */
public class CalvitiaMapActivity
extends AppCompatActivity
implements CalvitiaMapUiApiProvider {
    /**
     * Intent extra holding CustomParams as JSON. When it is absent, default params are built in
     * setupCalvitiaSdk.
     */
    public static final String SET_CUSTOM_PARAMS_JSON = "Set_Custom_Params_Json";
    public static final String SET_PROPERTY_ID = "Set_Property_Id";
    private CalvitiaMapActivityBinding binding;
    protected CoreApi coreApi;
    protected MapApi mapApi;
    protected MapUiApi mapUiApi;
    MapViewModel viewModel;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = DataBindingUtil.setContentView(this, R.layout.calvitia_map_activity);
        Bundle extras = this.getIntent().getExtras();
        CustomParams customParams = null;
        if (extras != null) {
            String json = extras.getString(SET_CUSTOM_PARAMS_JSON, null);
            // Gson builds the params from the JSON, and malformed JSON throws JsonSyntaxException
            // out of onCreate.
            customParams = json != null ? new Gson().fromJson(json, CustomParams.class) : null;
        }
        // Each API is built from the one before it: core, then map, then UI. The pause and destroy
        // callbacks below walk them in the reverse order.
        this.coreApi = CalvitiaCoreApi.newInstance(this);
        this.mapApi = CalvitiaMapApi.newInstance(this, this.coreApi);
        this.mapUiApi = CalvitiaMapUiApi.newInstance(this, this.mapApi);
        this.binding = DataBindingUtil.setContentView(this, R.layout.calvitia_map_activity);
        // The factory passes the application and mapUiApi into the view model, and
        // ViewModelProvider only calls it when this activity has no MapViewModel yet.
        this.viewModel = new ViewModelProvider(this, MapViewModel.createProvider(this.getApplication(), this.mapUiApi)).get(MapViewModel.class);
        // Only a SUCCESS result shows the map view.
        this.viewModel.getPropertyListInitResult().observe(this, propertyListInitResult -> {
            if (propertyListInitResult.getResultType() == PropertyListInitResult.ResultType.SUCCESS) {
                this.mapUiApi.customUi().setMapViewVisibility(View.VISIBLE);
            }
        });
        this.viewModel.getMainScreenLoadingProgress().observe(this, progress -> {
            // VISIBLE shows the spinner. Any other value hides it and stops observing, so later
            // values have no effect.
            if (progress == View.VISIBLE) {
                this.showProgressBar();
                return;
            }
            this.hideProgressBar();
            this.viewModel.getMainScreenLoadingProgress().removeObservers(this);
        });
        // Shows the spinner at start. The SDK failure path below sets GONE, which hides it.
        this.viewModel.setMainScreenLoadingProgress(View.VISIBLE);
        this.setupCalvitiaSdk(customParams);
    }

    public void onBackPressed() {
        MapUiApi mapUiApi = this.mapUiApi;
        // The UI API gets the first chance at a back press. The default back behaviour runs only
        // when that API returns false or was never created.
        if (mapUiApi == null || !mapUiApi.lifecycle().onBackPressed()) {
            super.onBackPressed();
        }
    }

    protected void onDestroy() {
        // Shutdown goes UI, map, core, the reverse of creation, so each API is torn down before
        // the one it was built on.
        this.mapUiApi.lifecycle().onDestroy();
        this.mapApi.lifecycle().onDestroy();
        this.coreApi.lifecycle().onDestroy();
        this.mapUiApi.customUi().setMapViewVisibility(View.GONE);
        super.onDestroy();
    }

    public void onPause() {
        this.mapUiApi.lifecycle().onPause();
        this.mapApi.lifecycle().onPause();
        this.coreApi.lifecycle().onPause();
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Resume goes core, map, UI, which mirrors onPause.
        this.coreApi.lifecycle().onResume();
        this.mapApi.lifecycle().onResume();
        this.mapUiApi.lifecycle().onResume();
    }

    public void onStart() {
        super.onStart();
        // Layout bindings follow LiveData only while the activity is started, because onStop
        // clears the owner again.
        this.binding.setLifecycleOwner(this);
    }

    public void onStop() {
        this.binding.setLifecycleOwner(null);
        super.onStop();
    }

    public void hideProgressBar() {
        this.binding.progressBar.setVisibility(View.GONE);
    }

    public void showProgressBar() {
        this.binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void setupCalvitiaSdk(CustomParams customParams) {
        FrameLayout flBaseMap = this.binding.flBaseMap;
        FrameLayout flMapUi = this.binding.flMapUi;
        if (customParams == null) {
            customParams = CustomParams.newBuilder(this, flBaseMap, flMapUi).build();
        } else {
            // Params from the intent come only from JSON, so the activity and the two layout
            // containers are set on them here, as the builder does for defaults.
            customParams.setActivity(this);
            customParams.setBaseMapContainerView(flBaseMap);
            customParams.setMapUiContainerView(flMapUi);
        }
        // Of the init callbacks, only onFailure and onSuccess act, and the location services
        // outcome is ignored.
        this.mapUiApi.setup().initialize(customParams, new MapUiApi.MapUiInitCallback(){

            @Override
            public void onCoreInitialized() {
            }

            @Override
            public void onFailure(SdkError sdkError) {
                // Reports the error, then sets GONE, which hides the spinner and detaches its
                // observer for good.
                CalvitiaMapActivity.this.viewModel.sdkInitFailure(sdkError);
                CalvitiaMapActivity.this.viewModel.setMainScreenLoadingProgress(View.GONE);
            }

            @Override
            public void onMapInitialized() {
            }

            @Override
            public void onStatusUpdate(SdkStatusUpdate sdkStatusUpdate) {
            }

            @Override
            public void onSuccess() {
                // Nothing here hides the spinner on success. It stays up until the view model's
                // loading progress changes from VISIBLE.
                CalvitiaMapActivity.this.viewModel.setupPropertyList();
            }
        }, new CoreApi.LocationServicesCallback(){

            @Override
            public void onFailure(SdkError sdkError) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Fragments call these through CalvitiaMapUiApiProvider, and the fields are null until
     * onCreate has run.
     */
    public MapApi provideCalvitiaMapApi() {
        return this.mapApi;
    }

    public CoreApi provideCalvitiaCoreApi() {
        return this.coreApi;
    }

    public MapUiApi provideCalvitiaUiApi() {
        return this.mapUiApi;
    }

}
