/*
 * Cancelable dialog that tells the user positioning is unavailable and offers a single OK button
 * that dismisses it. onResume sizes its window from the display metrics.
 */
package com.calvitia.ui.map;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.calvitia.ui.R;
import com.calvitia.ui.databinding.MapPositioningUnavailableDialogBinding;

public class MapPositioningUnavailableDialog
extends DialogFragment {
    private MapPositioningUnavailableDialogBinding binding;

    public static MapPositioningUnavailableDialog newInstance() {
        return new MapPositioningUnavailableDialog();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the back key dismiss the dialog as well as the close button.
        this.setCancelable(true);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.map_positioning_unavailable_dialog, viewGroup, false);
        this.binding.tvNotifyingHeader.setText(this.getString(R.string.blue_dot_positioning_unavailable_header));
        this.binding.tvNotifyingMessage.setText(this.getString(R.string.blue_dot_positioning_unavailable_message));
        this.binding.btnClose.setText(this.getString(R.string.ok));
        this.binding.btnClose.setOnClickListener(view -> {
            // getDialog is null when the fragment is not showing as a dialog, so both checks guard
            // the call to dismiss.
            Dialog dialog = this.getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        return this.binding.getRoot();
    }

    public void onResume() {
        super.onResume();
        // getContext is null once the fragment is detached, and the check below then skips
        // resizing.
        Activity activity = (Activity)this.getContext();
        Dialog dialog = this.getDialog();
        if (activity != null && dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // Width is the screen width less 50 px and height is half the screen less 110 px,
            // using integer division. For a 1080 x 2400 display that gives 1030 x 1090.
            width -= 50;
            height = height / 2 - 110;
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(width, height);
            }
        }
    }
}
