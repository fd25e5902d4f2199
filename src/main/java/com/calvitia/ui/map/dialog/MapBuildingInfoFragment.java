/*
 * Dialog that shows one BuildingInfo. The binding receives the building, and a text block is
 * assembled from its description, address, phone and website. The close button hands this dialog
 * to the listener to dismiss instead of dismissing itself. onCreate dismisses when no listener is
 * present, which is the case for an instance made with the no-argument constructor. onResume sizes
 * the window to the screen less 50 pixels in each dimension.
 */
package com.calvitia.ui.map.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.MapBuildingInfoFragmentBinding;

/**
 * A simple dialog to show info about the map buildings
 */
public class MapBuildingInfoFragment extends DialogFragment {

    private MapBuildingInfoFragmentBinding binding;
    private BuildingInfo buildingInfo;
    private MapBuildingInfoDialogListener listener;

    /**
     * The framework uses this constructor when it recreates the fragment; it leaves buildingInfo
     * and listener null.
     */
    public MapBuildingInfoFragment() {
    }

    /**
     * The building and listener come through the constructor, not the arguments bundle, which
     * stays empty, so a dialog rebuilt after recreation closes.
     */
    private MapBuildingInfoFragment(BuildingInfo buildingInfo, MapBuildingInfoDialogListener listener) {
        this.buildingInfo = buildingInfo;
        this.listener = listener;
    }

    /**
     * This is the only path that supplies a building and a listener.
     */
    public static MapBuildingInfoFragment newInstance(BuildingInfo buildingInfo,
                                                      MapBuildingInfoDialogListener listener) {
        Bundle args = new Bundle();
        MapBuildingInfoFragment fragment = new MapBuildingInfoFragment(buildingInfo, listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a listener, the close button would have nothing to call, so the dialog is
        // dismissed straight away.
        if (listener == null) {
            dismiss();
        }
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.map_building_info_fragment, container, false);

        // The description text is only built while attached, since getString needs a context.
        if (getContext() != null) {
            // Newlines inside the description become spaces so it reads as one paragraph; a
            // building without one has none. The address, phone and website then follow on
            // separate lines.
            String details = (buildingInfo.getDescription() != null ? buildingInfo.getDescription().replace("\n", " ") : "") + "\n\n" +
                    buildingInfo.getFullAddress() + "\n" +
                    getString(R.string.phone) + ": " + buildingInfo.getPhoneNumber() + "\n" +
                    getString(R.string.website) + ": " + buildingInfo.getWebsite();

            binding.setBuildingInfo(buildingInfo);
            binding.tvBuildingDescription.setText(details);
        }

        // The listener decides how to close this dialog, and it receives the dialog instance to do
        // so.
        binding.btnClose.setOnClickListener(view -> listener.dismissBuildingInfoDialog(this));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();

        if (context != null) {
            // This assumes the fragment's context is the hosting Activity.
            Activity activity = (Activity)getContext();
            Dialog dialog = getDialog();

            if (activity != null && dialog != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // Reads the full display size in pixels.
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                // For example, a 1080 by 2340 screen gives a 1030 by 2290 window.
                int padding = 50;
                width -= padding;
                height -= padding;
                // The window can be null, and then the default size is kept.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(width, height);
                }
            }
        }
    }
}
