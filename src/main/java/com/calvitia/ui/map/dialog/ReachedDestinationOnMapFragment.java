/*
 * Dialog shown when a route ends. It displays an end message, closes itself after a delay, and
 * reports every dismissal to a Listener, which is the host context or the parent fragment. The
 * cancel and navigate buttons both run the exit button's click handler; navigate then also asks
 * the activity-scoped MapViewModel to show the itinerary. isDismissed is set in onDestroyView and
 * stops the timer and the buttons from dismissing or notifying after the view is gone. The dialog
 * also reports a screen name to analytics and sizes its window from the display.
 */
package com.calvitia.ui.map.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.CalvitiaNotifyDialogFragmentNewBinding;
import com.calvitia.ui.map.MapViewModel;

public class ReachedDestinationOnMapFragment extends DialogFragment {

    public static final String TAG = "ReachedDestinationOnMapFragment";

    /**
     * These keys are used for the arguments and for the saved-state lookup in onCreate.
     */
    private static final String ARG_END_MESSAGE = "ARG_END_MESSAGE";
    private static final String ARG_DISMISS_DELAY_MS = "ARG_DISMISS_DELAY_MS";

    private String endMessage;

    /**
     * dismiss the dialog the specified time after it appears
     */
    long dismissDelayMs;

    private MapUiApi mapUiApi;
    private MapViewModel viewModel;
    private CoreApi coreApi;

    private CalvitiaNotifyDialogFragmentNewBinding binding;

    private Listener listener;

    /**
     * Set in onDestroyView. It is checked before every dismiss from a click or the timer.
     */
    private boolean isDismissed;

    /**
     * The delay is in milliseconds and is passed straight to View.postDelayed.
     */
    public static ReachedDestinationOnMapFragment newInstance(String endMessage, long dismissDelayMs) {
        var fragment = new ReachedDestinationOnMapFragment();
        var args = new Bundle();

        args.putString(ARG_END_MESSAGE, endMessage);
        args.putLong(ARG_DISMISS_DELAY_MS, dismissDelayMs);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The values come from the arguments set in newInstance unless the saved state holds them.
        if (savedInstanceState == null || !savedInstanceState.containsKey(ARG_END_MESSAGE)) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            // A missing message becomes an empty string, and a missing delay becomes 0, which
            // makes the timer run on the next pass of the message loop.
            endMessage = savedInstanceState.getString(ARG_END_MESSAGE, "");
            dismissDelayMs = savedInstanceState.getLong(ARG_DISMISS_DELAY_MS);

            // With the dialog not cancelable, back presses and outside taps do not close it, so it
            // closes only through paths that call the listener.
            setCancelable(false);
        }

        ViewModelProvider.Factory factory = MapViewModel.createProvider(requireActivity().getApplication(),
                mapUiApi
        );

        // Shares the MapViewModel instance with the other fragments of the activity.
        viewModel = new ViewModelProvider(requireActivity(), factory).get(MapViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.calvitia_notify_dialog_fragment_new, container, false);

        if (getDialog() != null && getDialog().getWindow() != null){
            // A transparent window background and no title bar leave only the inflated layout
            // visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Set before the view is torn down, so a click or timer that fires later does nothing.
        isDismissed = true;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host context is checked first and the parent fragment second. If neither implements
        // Listener, an IllegalStateException names both.
        if (getContext() instanceof Listener) {
            listener = (Listener) getContext();
        }
        else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof Listener) {
                listener = (Listener) parentFragment;
            }
        }

        if (listener == null) {
            String msg = String.format("to use %s, the parent fragment (%s) or activity (%s) should implement %s",
                    getClass().getSimpleName(), getParentFragment(), getActivity(), Listener.class.getName());

            throw new IllegalStateException(msg);
        }

        binding.endMsg.setText(endMessage);

        binding.btnExitNavigation.setOnClickListener(v -> {
            if (!isDismissed) {
                // Allowing state loss lets this run even after the host saved its state. The
                // listener is notified right after the dismiss call.
                dismissAllowingStateLoss();
                listener.onDismiss();
            }
        });

        // Cancel reuses the exit path, including the listener call.
        binding.cancelButton.setOnClickListener(v -> binding.btnExitNavigation.performClick());

        binding.btnNavigate.setOnClickListener(v -> {
            // The dialog is closed and the listener notified before the itinerary is requested.
            binding.btnExitNavigation.performClick();

            viewModel.showItinerary();
        });


        // automatically dismiss after the configured delay
        view.postDelayed(() -> {
            if (getView() != null && !isDismissed) {
                dismissAllowingStateLoss();
                listener.onDismiss();
            }
        }, dismissDelayMs);

        // The activity must implement CalvitiaCoreApiProvider and CalvitiaMapUiApiProvider, or these
        // casts throw.
        coreApi = ((CalvitiaCoreApiProvider) requireActivity()).provideCalvitiaCoreApi();
        coreApi.analytics().updateScreen("MAP:ROUTING_DESTINATION_REACHED");

        mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
    }

    @Override
    public void onResume() {
        super.onResume();

        /*Context*/final var context = getContext();

        if (context != null) {
            /*Activity*/final var activity = (Activity)context;
            /*Dialog*/final var dialog = getDialog();

            if (activity != null && dialog != null) {
                // For example, a 1080 by 2340 display gives a 918 by 1404 window (85% of the
                // width, 60% of the height).
                final var widthScale = 0.85;
                final var width = (int) (this.getResources().getDisplayMetrics().widthPixels * widthScale);
                final var heightScale = 0.6;
                final var height = (int) (this.getResources().getDisplayMetrics().heightPixels * heightScale);
                /*Window*/var window = dialog.getWindow();

                if (window != null) {
                    window.setLayout(width, height);
                }
            }
        }
    }

    public interface Listener {
        void onDismiss();
    }

}
