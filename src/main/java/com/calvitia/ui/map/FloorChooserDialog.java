/*
 * Dialog fragment that lists a property's floors in a vertical RecyclerView and reports the chosen
 * floor to a listener. The floors map is copied into a list and sorted by FloorInfo's natural
 * order at construction. Picking a floor closes the dialog and then calls the listener; the close
 * button only closes it. In onResume the dialog window is set to full width and content height.
 */
package com.calvitia.ui.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.FloorChooserDialogBinding;
import com.calvitia.ui.map.adapters.FloorChooserAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Dialog fragment to display floor chooser
 */
public class FloorChooserDialog extends DialogFragment {
    public static final String TAG = "FloorChooserDialog";
    private List<FloorInfo> floors;
    private FloorChooserDialogBinding binding;
    private FloorChooserDialogListener listener;

    public FloorChooserDialog() {
    }

    /**
     * Constructor
     *
     * @param floors   all floors
     * @param listener floor selector listener
     */
    public FloorChooserDialog(Map<Integer, FloorInfo> floors, FloorChooserDialogListener listener) {
        // The map's values are copied, so the source map is not reordered. Sorting needs FloorInfo
        // to be Comparable, and a null map would fail here.
        this.floors = new ArrayList<>(floors.values());
        Collections.sort(this.floors);
        this.listener = listener;
    }

    /**
     * Build instance of {@link FloorChooserDialog}
     *
     * @param floors   the floors
     * @param listener listener
     * @return FloorChooserDialog
     */
    public static FloorChooserDialog newInstance(Map<Integer, FloorInfo> floors
            , FloorChooserDialogListener listener) {
        return new FloorChooserDialog(floors, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the fragment manager after recreation, it has neither floors nor listener.
        if (listener == null) {
            // Without this, onCreateView would build an adapter from a null floor list, and a
            // selection would call a null listener.
            dismiss();
        }
        setCancelable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.floor_chooser_dialog,
                container, false);
        FloorChooserAdapter mAdapter = new FloorChooserAdapter(floors, floorInfo -> {
            // Dismissing first means the dialog is already closing when the listener reacts to the
            // selection.
            dismiss();
            listener.onFloorSelected(floorInfo);
        });
        binding.rvFloorList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        binding.rvFloorList.setAdapter(mAdapter);
        binding.btnClose.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        if (context != null) {
            // Assumes the fragment's context is an Activity; another context type would throw
            // ClassCastException here.
            Activity activity = (Activity) context;
            Dialog dialog = getDialog();
            if (activity != null && dialog != null) {
                // set the width and height as desired here
                DisplayMetrics display = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(display);
                // The window is made full-width and as tall as its content; the display metrics
                // read above are not used for these values.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(width, height);
                }
            }
        }
    }

    /**
     * FloorChooserDialog listener
     */
    public interface FloorChooserDialogListener {

        /**
         * Floor selected callback
         *
         * @param floorInfo the selected floor
         */
        void onFloorSelected(FloorInfo floorInfo);
    }
}
