/*
 * Shows a small dialog with two actions, changing building and changing settings, and each action
 * calls the activity-scoped AppTemplateCoreViewModel and then closes the dialog. Whether the
 * change-building button is shown comes from a boolean that newInstance puts in the fragment
 * arguments, and onCreateView reads it back.
 */
package com.calvitia.template_core.ui.settingsdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.AppTemplateCoreViewModel;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;

public class SettingsDialogFragment extends DialogFragment {

    /**
     * Bundle key under which newInstance stores the flag and onCreateView reads it back.
     */
    private static final String SHOW_CHANGE_BUILDING = "showChangeBuilding";

    private boolean showChangeBuilding;

    /**
     * The framework calls this constructor when it recreates the fragment, so the flag then comes
     * only from the arguments bundle.
     */
    public SettingsDialogFragment() {
    }

    private SettingsDialogFragment(boolean showChangeBuilding) {
        this.showChangeBuilding = showChangeBuilding;
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * The flag goes into the arguments as well as the field because arguments survive fragment
     * recreation and the field does not.
     */
    public static SettingsDialogFragment newInstance(boolean showChangeBuilding) {
        SettingsDialogFragment settingsDialogFragment = new SettingsDialogFragment(showChangeBuilding);

        Bundle args = new Bundle();
        args.putBoolean(SHOW_CHANGE_BUILDING, showChangeBuilding);
        settingsDialogFragment.setArguments(args);

        return settingsDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host activity must implement CalvitiaMapUiApiProvider, or this cast throws
        // ClassCastException.
        MapUiApi api = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        // The ViewModel is scoped to the activity, so this dialog gets the same instance as other
        // fragments of that activity; the factory is used only when no instance exists yet.
        AppTemplateCoreViewModel viewModel = new ViewModelProvider(requireActivity(),
                AppTemplateCoreViewModel.createProvider(requireActivity().getApplication(), api))
                .get(AppTemplateCoreViewModel.class);


        // With no arguments the field keeps its current value, which is false after the no-arg
        // constructor.
        if (getArguments() != null) {
            showChangeBuilding = getArguments().getBoolean(SHOW_CHANGE_BUILDING);
        }

        View rootView = inflater.inflate(R.layout.settings_dialog_fragment, container, false);
        ConstraintLayout parentLayout = rootView.findViewById(R.id.parent);

        // Tapping the root layout around the buttons closes the dialog without any ViewModel call.
        parentLayout.setOnClickListener(view -> dismissDialog());

        Button btChangeBuilding = rootView.findViewById(R.id.change_building);

        // GONE removes the button from the layout entirely, so the settings button takes up the
        // freed space rather than leaving a gap.
        if (showChangeBuilding) {
            btChangeBuilding.setVisibility(View.VISIBLE);
        } else {
            btChangeBuilding.setVisibility(View.GONE);
        }

        btChangeBuilding.setOnClickListener(view -> {
            viewModel.goOutdoorMode();
            dismissDialog();
        });

        Button btSettings = rootView.findViewById(R.id.change_settings);
        btSettings.setOnClickListener(view -> {
            viewModel.changeSettingsClicked();
            dismissDialog();
        });

        return rootView;
    }
}
