/*
 * Panel showing the selected property's name, with optional building and floor names, plus a
 * navigate button whose taps go to a Listener. The host supplies mapUiApi through
 * CalvitiaMapUiApiProvider on attach, and onViewCreated uses it for analytics. The update methods
 * post their text changes to the view's queue and do nothing until the view exists.
 */
package com.calvitia.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.UiParams;
import com.calvitia.ui.databinding.MapPropertyInfoFragmentBinding;
import com.calvitia.ui.map.dialog.MapBuildingInfoDialogListener;
import com.calvitia.ui.map.dialog.MapBuildingInfoFragment;

public class PropertyInfoFragment
extends Fragment
implements MapBuildingInfoDialogListener {
    public static final String TAG = "PropertyInfoFragment";
    private MapPropertyInfoFragmentBinding binding;
    private Listener listener;
    private MapUiApi mapUiApi;

    /**
     * The listener is kept only in a field, not in the arguments bundle. A copy that the framework
     * recreates with the no-argument constructor therefore has a null listener, and navigate taps
     * do nothing.
     */
    public static PropertyInfoFragment newInstance(Listener listener) {
        Bundle bundle = new Bundle();
        PropertyInfoFragment fragment = new PropertyInfoFragment();
        fragment.listener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called through MapBuildingInfoDialogListener, and it only dismisses the given dialog.
     */
    public void dismissBuildingInfoDialog(MapBuildingInfoFragment mapBuildingInfoFragment) {
        mapBuildingInfoFragment.dismiss();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CalvitiaMapUiApiProvider, because onViewCreated uses mapUiApi
        // without a null check.
        if (context instanceof CalvitiaMapUiApiProvider) {
            this.mapUiApi = ((CalvitiaMapUiApiProvider)context).provideCalvitiaUiApi();
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.map_property_info_fragment, viewGroup, false);
        return this.binding.getRoot();
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The navigate button is hidden when itinerary is disabled.
        if (!UiParams.enableItinerary.get()) {
            this.binding.navigateBtn.setVisibility(View.GONE);
        }
        this.binding.navigateBtn.setOnClickListener(clickedView -> {
            if (this.listener != null) {
                this.listener.onNavigateBtnClick();
            }
        });
        // Logs the screen name with the core API's analytics each time the view is created.
        this.mapUiApi.getMapApi().getCoreApi().analytics().updateScreen("MAP:PROPERTY_INFO");
    }

    public void updateWithBuildingInfo(String propertyName, String buildingName) {
        // Calls made before onCreateView or after the view is destroyed are dropped. Posting to
        // the view runs the update on the UI thread, so callers on other threads are supported.
        if (this.getView() != null) {
            this.getView().post(() -> {
                this.binding.tvPropertyName.setText(propertyName);
                // The building line is blanked when it equals the property name: property "Mall"
                // with building "Mall" shows only "Mall". propertyName must not be null, since
                // equals is called on it.
                this.binding.tvBuildingName.setText(propertyName.equals(buildingName) ? "" : buildingName);
                this.binding.tvfloorName.setText("");
            });
        }
    }

    public void updateWithFloorInfo(String propertyName, String buildingName, String floorName) {
        if (this.getView() != null) {
            this.getView().post(() -> {
                String floorText;
                this.binding.tvPropertyName.setText(propertyName);
                String buildingText = propertyName.equals(buildingName) ? "" : buildingName;
                this.binding.tvBuildingName.setText(buildingText);
                if (TextUtils.isEmpty(floorName)) {
                    floorText = floorName + ",";
                    this.binding.tvfloorName.setText(floorText);
                } else {
                    this.binding.tvfloorName.setText(floorName);
                }
                // Whichever text was chosen above, the floor label ends hidden after this call.
                this.binding.tvfloorName.setVisibility(View.GONE);
            });
        }
    }

    public void updateWithPropertyInfo(String propertyName) {
        if (this.getView() != null) {
            this.getView().post(() -> {
                // Clears the building and floor text, so only the property name is left from
                // earlier updates.
                this.binding.tvPropertyName.setText(propertyName);
                this.binding.tvBuildingName.setText("");
                this.binding.tvfloorName.setText("");
            });
        }
    }

    /**
     * Implemented by the code that creates the fragment, to handle navigate taps.
     */
    static interface Listener {
        public void onNavigateBtnClick();
    }

}
