/*
 * A fragment that lets the user set their position by panning the map, then confirming the
 * location under the map's center. It relies on its activity for the map UI API and on its parent
 * fragment to show or hide a center pin while its view exists. Results go to a listener that must
 * be set before the fragment is created.
 */
package com.calvitia.ui.map;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.databinding.MapWayfindingFragmentBinding;

public class ChooseUserPositionFragment extends BaseFragment<MapViewModel> {
    public static final String TAG = "ChooseUserPositionFragment";

    public interface CenterMercatorPin {
        void showCenterMercatorPin(boolean visible);
    }

    public interface Listener {
        void onCancel();
        void onUserPositionSet(MercatorZone mercatorZone);
    }

    private Listener listener;

    private MapUiApi mapUiApi;

    private CenterMercatorPin centerMercatorPin;

    /**
     * The flag is stored in the arguments bundle under a key that is defined locally here.
     */
    public static ChooseUserPositionFragment newInstance(boolean showAlertFirst) {
        // wrap arguments in a bundle
        Bundle args = new Bundle();
        String ARG_SHOW_ALERT_FIRST = "ARG_SHOW_ALERT_FIRST";
        args.putBoolean(ARG_SHOW_ALERT_FIRST, showAlertFirst);

        // create fragment instance
        ChooseUserPositionFragment fragment = new ChooseUserPositionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public ChooseUserPositionFragment() {
    }

    /**
     * set a listener to be notified when the user position
     * is chosen or the choice is cancelled.
     * @param listener listener
     */
    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    /**
     * Fails fast unless the activity provides the map UI API and the parent fragment implements
     * CenterMercatorPin. The later view callbacks use both without null checks.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " +
                    CalvitiaMapUiApiProvider.class);
        }

        CalvitiaMapUiApiProvider mapUiApiProvider = (CalvitiaMapUiApiProvider) context;
        mapUiApi = mapUiApiProvider.provideCalvitiaUiApi();

        if (!(getParentFragment() instanceof CenterMercatorPin)) {
            throw new IllegalStateException("ParentFragment must implement " +
                    CenterMercatorPin.class);
        }

        centerMercatorPin = (CenterMercatorPin) getParentFragment();
    }

    @Override
    public void createViewModel() {
        Application app = requireActivity().getApplication();
        // The ViewModel is scoped to the activity, so this fragment shares one MapViewModel with
        // any other fragment of the same activity that uses this factory.
        ViewModelProvider.Factory factory = MapViewModel.createProvider(
                app, ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi()
        );
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(MapViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setCallback must run before the fragment reaches onCreate, or creation fails with
        // IllegalStateException.
        if (listener == null) {
            throw new IllegalStateException("callback was null. use setCallback.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //inflate layout
        MapWayfindingFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.map_wayfinding_fragment, container, false);

        binding.btnSetLocation.setOnClickListener(v -> {
            // The chosen position is the camera's current focus zone. A null zone means the center
            // is not a usable spot, so the user gets a toast and the listener is not called.
            MercatorZone mercatorZone = mapUiApi.getMapApi().mapView().camera().getMapFocusZone();
            if (mercatorZone != null) {
                listener.onUserPositionSet(mercatorZone);
            } else {
                Toast.makeText(getContext(), R.string.choose_different_location,
                        Toast.LENGTH_LONG).show();
            }
        });
        binding.btnCancel.setOnClickListener(v -> listener.onCancel());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The instructions dialog appears each time the view is created, not only once per
        // fragment.
        String alertMessage = getString(R.string.pan_the_map_to_set_location);
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setMessage(alertMessage)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();

        // Paired with the hide call in onDestroyView, so the parent's pin is shown only while this
        // fragment's view exists.
        centerMercatorPin.showCenterMercatorPin(true);
    }

    @Override
    public void onDestroyView() {
        centerMercatorPin.showCenterMercatorPin(false);

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops the activity-scoped ViewModel reference. The ViewModel itself lives on with the
        // activity.
        mViewModel = null;

        super.onDestroy();
    }
}
