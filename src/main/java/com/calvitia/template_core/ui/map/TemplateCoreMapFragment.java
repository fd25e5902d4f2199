/*
 * Shows the map by switching the host activity's shared views instead of drawing a map itself. On
 * start it hides the toolbar and bottom bar and shows the map container, and on stop it hides the
 * container again. onAttach gets the map UI API from the host, and onCreate needs it to build the
 * activity-scoped AppTemplateCoreViewModel. Once the view exists, the fragment observes deep links
 * from that view model and handles each non-null one half a second later.
 */
package com.calvitia.template_core.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.template_core.ui.ActivityHandler;
import com.calvitia.template_core.ui.AppTemplateCoreViewModel;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;

/**
 * Map screen fragment. The host activity must implement ActivityHandler and
 * CalvitiaMapUiApiProvider, or onAttach throws IllegalStateException.
 */
public class TemplateCoreMapFragment extends Fragment {
    private ActivityHandler activityHandler;
    private AppTemplateCoreViewModel activityViewModel;
    private MapUiApi mapUiApi;

    /**
     * Only the emergency-alert path is acted on, by clearing the view model's deeplink data. Any
     * other path only gets logged.
     */
    private void parseDeeplink(DeeplinkData deeplinkData) {
        Logger.d("parseDeeplink: deeplinkData=%s,  ", deeplinkData);
        String featurePath = deeplinkData.getFeaturePath();
        
        switch (featurePath) {
            case "/alerts/emergency_alert":
                activityViewModel.resetDeeplinkData();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The handler is taken from getActivity() and the map provider from the context, and both
        // are normally the host activity. If either interface is missing, attaching fails with
        // IllegalStateException.
        if (getActivity() instanceof ActivityHandler) {
            activityHandler = (ActivityHandler) getActivity();
        } else {
            throw new IllegalStateException("activity must implement " + ActivityHandler.class);
        }

        if (context instanceof CalvitiaMapUiApiProvider) {
            CalvitiaMapUiApiProvider mapProvider = (CalvitiaMapUiApiProvider) requireActivity();
            mapUiApi = mapProvider.provideCalvitiaUiApi();
        } else {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("onCreate: savedInstanceState=%s,  ", savedInstanceState);
        super.onCreate(savedInstanceState);

        // The view model is scoped to the activity, so it is shared with the activity and its
        // other fragments. The factory, and with it the mapUiApi from onAttach, is used only when
        // no instance exists yet.
        activityViewModel = new ViewModelProvider(getActivity(),
                AppTemplateCoreViewModel.createProvider(getActivity().getApplication(), mapUiApi)).get(AppTemplateCoreViewModel.class);
    }

    /** The map itself is the host's map container: this screen's view is an empty placeholder. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void onDestroyView() {
        Logger.d("onDestroyView:  ");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Toolbar and bottom bar are hidden and the map container is shown while this screen is
        // started.
        super.onStart();

        Logger.d("onStart:  ");
        if (activityHandler != null) {
            activityHandler.hideToolbar();
            activityHandler.showMapContainer();
            activityHandler.hideBottombar();
        }
    }

    @Override
    public void onStop() {
        // Only the map container is hidden here. This fragment never shows the toolbar or bottom
        // bar again.
        Logger.d("onStop:  ");
        if (activityHandler != null) {
            activityHandler.hideMapContainer();
        }

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.d("onViewCreated: view=%s, savedInstanceState=%s,  ", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        if (activityHandler != null) {
            activityHandler.hideProgressBar();
        }

        // The observer is tied to the view's lifecycle, so it stops after onDestroyView. A new
        // observer is added each time the view is created again.
        activityViewModel.getDeeplinkLiveData().observe(getViewLifecycleOwner(), (deeplinkData -> {
            Logger.d("onViewCreated: deeplinkLiveData onChange ", deeplinkData);
            if (deeplinkData == null) {
                return;
            }

            // Null values are skipped. Each other value is parsed 500 ms later on the main looper,
            // so two values arriving within that window give two delayed parses, in arrival order.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                parseDeeplink(deeplinkData);
            }, 500);
        }));
    }
}
