/*
 * Dialog that explains one of three notification types: missing sensors as an error, missing
 * sensors as a warning, or unreliable data. The type and sensor names come through the fragment
 * arguments, so the dialog gets them back when the framework recreates it. onCreateView inflates
 * the layout and shows only the panel for the type, hiding the other two. The warning panel
 * further splits the sensors into a barometer case and all other sensors. onResume stretches the
 * dialog window to full width.
 */
package com.calvitia.map.views;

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

import com.calvitia.map.R;
import com.calvitia.map.databinding.MapTopNotificationExplanationDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class MapTopNotificationExplanationDialog extends DialogFragment {

    @SuppressWarnings("unused")
    public static final String TAG = MapTopNotificationExplanationDialog.class.getSimpleName();

    private int type;
    private List<String> sensors;
    /**
     * Set in onCreateView; showSensorWarning uses it, so it may run only after inflation.
     */
    private MapTopNotificationExplanationDialogBinding binding;

    private static final String ARG_TYPE = "type";
    private static final String ARG_SENSORS = "sensors";

    /**
     * Empty constructor needed by the framework to recreate the fragment; onCreate then refills
     * type and sensors from the arguments.
     */
    public MapTopNotificationExplanationDialog() {
    }

    /**
     * Private so that callers go through newInstance, which also stores the values in the
     * arguments.
     */
    private MapTopNotificationExplanationDialog(int type, List<String> sensors) {
        this.type = type;
        this.sensors = sensors;
    }

    /**
     * Create a new instance for the given notification type and sensor list.
     */
    public static MapTopNotificationExplanationDialog newInstance(int type, List<String> sensors) {
        MapTopNotificationExplanationDialog dialog = new MapTopNotificationExplanationDialog(type, sensors);
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        // A copy is made because the bundle needs an ArrayList, and a null list stays null.
        args.putStringArrayList(ARG_SENSORS, sensors == null ? null : new ArrayList<>(sensors));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(ARG_TYPE);
            // Arguments win over the fields set by the private constructor, so a new instance and
            // a recreated one end up in the same state.
            sensors = args.getStringArrayList(ARG_SENSORS);
        }
        // Back press or a tap outside also closes the dialog.
        setCancelable(true);
    }

    @SuppressWarnings("RedundantOverride")
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.map_top_notification_explanation_dialog, container, false);

        // A type matching none of the three constants changes no panel visibility and shows the
        // layout as inflated.
        if (this.type == BaseMapFragment.TOP_NOTIFICATION_TYPE_MISSING_SENSORS_ERROR) {
            // missing sensor error
            binding.rlMissingSensorWarning.setVisibility(View.GONE);
            binding.rlUnreliableDataError.setVisibility(View.GONE);

            binding.rlMissingSensorError.setVisibility(View.VISIBLE);

            StringBuilder list = new StringBuilder();
            for (String sensor : sensors) {
                // One sensor per line, each followed by a newline, e.g. "GPS" and "Compass" give
                // "GPS\nCompass\n".
                list.append(sensor).append("\n");
            }

            binding.tvErrorMissingSensorList.setText(list);
        } else if (this.type == BaseMapFragment.TOP_NOTIFICATION_TYPE_MISSING_SENSOR_WARNING) {
            // missing sensor warning
            showSensorWarning();
        } else if (this.type == BaseMapFragment.TOP_NOTIFICATION_TYPE_UNRELIABLE_DATA_ERROR) {
            // unreliable data error
            binding.rlMissingSensorWarning.setVisibility(View.GONE);
            binding.rlMissingSensorError.setVisibility(View.GONE);

            // Only the unreliable-data panel is shown; this type uses no sensor list.
            binding.rlUnreliableDataError.setVisibility(View.VISIBLE);
        }

        binding.btnDismiss.setOnClickListener((view) -> {
            Dialog dialog = getDialog();
            // Checked first so that a tap while the dialog is not showing does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        return binding.getRoot();
    }

    private void showSensorWarning() {
        binding.rlMissingSensorError.setVisibility(View.GONE);
        binding.rlUnreliableDataError.setVisibility(View.GONE);

        binding.rlMissingSensorWarning.setVisibility(View.VISIBLE);

        List<String> changingFloorMissing = new ArrayList<>();
        List<String> positioningMissing = new ArrayList<>();

        for (String sensor : sensors) {
            // Compared without case against the localised barometer string, so the match follows
            // the app's current language.
            if (sensor.equalsIgnoreCase(getString(R.string.barometer))) {
                changingFloorMissing.add(sensor);
            } else {
                // Every sensor other than the barometer counts as delaying positioning, e.g.
                // ["Barometer", "Gyroscope"] shows both sub-panels with "Gyroscope\n" in the list.
                positioningMissing.add(sensor);
            }
        }

        if (!changingFloorMissing.isEmpty()) {
            binding.rlMissingSensorWarningChangingFloorDelay.setVisibility(View.VISIBLE);
        } else {
            // If no barometer is listed, the floor-change delay section is hidden.
            binding.rlMissingSensorWarningChangingFloorDelay.setVisibility(View.GONE);
        }

        if (!positioningMissing.isEmpty()) {
            binding.rlMissingSensorWarningPositioningDelay.setVisibility(View.VISIBLE);

            StringBuilder list = new StringBuilder();
            for (String sensor : positioningMissing) {
                list.append(sensor).append("\n");
            }

            binding.tvPositioningDelaySensorLists.setText(list);
        } else {
            // If the barometer is the only sensor listed, the positioning delay section is hidden.
            binding.rlMissingSensorWarningPositioningDelay.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = getContext();
        if(context != null) {
            // The context is cast to Activity without a check, so this expects the fragment to be
            // attached to an Activity.
            Activity activity = (Activity) context;
            Dialog dialog = getDialog();
            if (activity != null && dialog != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                Window window = dialog.getWindow();
                if (window != null) {
                    // Done in onResume, once the dialog window exists: full width and height
                    // fitted to the content.
                    window.setLayout(width, height);
                }
            }
        }
    }
}
