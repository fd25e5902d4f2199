/*
 * Shows a plain alert telling the user how to calibrate the compass, with one button that closes
 * it.
 */
package com.calvitia.map.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calvitia.map.R;

/**
 * Tells the user how to calibrate the compass.
 */
public class MapCompassInstructionDialog extends DialogFragment {
    public static final String TAG = "MapCompassInstructionDialog";

    public static MapCompassInstructionDialog newInstance(BaseMapViewModel baseMapViewModel) {
        return new MapCompassInstructionDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so this must run while attached;
        // the button calls the fragment's dismiss, which removes the fragment along with its
        // dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.calibrate_compass_message)
                .setPositiveButton(R.string.map_dismiss, (dialog, which) -> dismiss())
                .create();
    }
}
