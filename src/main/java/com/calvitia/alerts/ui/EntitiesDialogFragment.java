/*
 * Shows a dialog that lists entities for a set of alert entity zones and reports the one the user
 * picks. The zones arrive as JSON in the fragment arguments and are decoded in onViewCreated. They
 * are then handed to the view model, whose two LiveData streams drive the UI: a grouped list fills
 * the RecyclerView, or a single entity goes straight to the Listener. The core and alerts APIs
 * come from the host activity or parent fragment in onAttach, and the view model is built with
 * them there. Selections reach the Listener from the list adapter, from a nested chooser dialog,
 * or by picking the zone nearest the last known position.
 */
package com.calvitia.alerts.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.alerts.AlertsApi;
import com.calvitia.alerts.AlertsApiProvider;
import com.calvitia.alerts.R;
import com.calvitia.alerts.databinding.EntitiesDialogFragmentBinding;
import com.calvitia.alerts.datasource.remote.CmsEntityZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.ui.map.explore.ChooseEntityInABuildingDialogFragment;
import com.calvitia.ui_components.explore.ExploreAdapter;
import com.calvitia.ui_components.explore.ExploreAdapter.ExpandableGroupData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EntitiesDialogFragment extends DialogFragment
        implements ChooseEntityInABuildingDialogFragment.Listener{

    /**
     * Receives the chosen location as property, building, floor and entity ids.
     */
    public interface Listener {
        void onItemSelected(int propertyId, int buildingId, int floorId, int entityId);
        void onClose();
    }

    private EntitiesDialogFragmentViewModel viewModel;
    private ExploreAdapter exploreAdapter ;
    public static final String TAG = EntitiesDialogFragment.class.getName();
    /**
     * Argument key for the JSON-serialized zone list, written by newInstance and read back in
     * onViewCreated.
     */
    private static final String ARG_ENTITYZONES_JSON = "ARG_ENTITYZONES_JSON";
    private EntitiesDialogFragmentBinding binding;
    private Listener listener;
    private CoreApi coreApi;
    private AlertsApi alertsApi;
    private AlertsApi.ShowAlertListener showAlertListener;

    public EntitiesDialogFragment() {}

    /**
     * Only an ArrayList is serialized; any other List type leaves the key out of the arguments, so
     * onViewCreated then reads null for it. Keeping the zones as JSON in the arguments lets them
     * be restored when the system recreates the fragment.
     */
    public static EntitiesDialogFragment newInstance(List<CmsEntityZone> entityZoneList) {
        EntitiesDialogFragment fragment = new EntitiesDialogFragment();
        Bundle args = new Bundle();

        if( entityZoneList instanceof ArrayList) {
            args.putString(ARG_ENTITYZONES_JSON, new Gson().toJson(entityZoneList));
        }

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a fresh adapter each time the list LiveData emits, replacing any earlier one. The
     * shared adapterListener is attached so that row clicks, group toggles and the chooser and
     * nearest actions all come back to this fragment.
     */
    private void setUpAdapter(List<ExpandableGroupData> items) {
        exploreAdapter = new ExploreAdapter(items);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerview.setLayoutManager(layoutManager);
        binding.recyclerview.setAdapter(exploreAdapter);
        exploreAdapter.setListener(adapterListener);
    }

    private void setUpObserver() {

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        // They must be registered after onCreateView has set binding.
        viewModel.getSelectEntityLiveData().observe( this.getViewLifecycleOwner(), entity -> {
            // A single entity is posted when no search entity matched by name. It is reported and
            // the dialog closed only if a listener is set; otherwise nothing happens.
            if( entity != null ) {
                if( listener != null ) {
                    listener.onItemSelected(entity.getPropertyId(), entity.getBuildingId(), entity.getFloorId(), entity.getEntityId());
                    dismissAllowingStateLoss();
                }
            }

        });

        viewModel.getListMutableLiveData().observe( this.getViewLifecycleOwner(), entities -> {

            // Any emission ends loading. A null or empty list means nothing resolved, so the empty
            // message takes the list's place.
            binding.progress.setVisibility(View.GONE);

            if( entities == null || entities.isEmpty()) {
                binding.recyclerview.setVisibility(View.GONE);
                binding.noItemsMessage.setVisibility(View.VISIBLE);
                return;
            }
            this.setUpAdapter(entities);
            binding.recyclerview.setVisibility(View.VISIBLE);
            binding.noItemsMessage.setVisibility(View.GONE);
        });
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The activity is checked before the parent fragment, so an activity provider wins when
        // both implement an interface.
        FragmentActivity parentActivity = getActivity();
        Fragment parentFragment = getParentFragment();

        if (parentActivity instanceof CalvitiaCoreApiProvider) {
            this.coreApi = ((CalvitiaCoreApiProvider) parentActivity).provideCalvitiaCoreApi();

        } else if (parentFragment instanceof CalvitiaCoreApiProvider) {
            this.coreApi = ((CalvitiaCoreApiProvider) parentFragment).provideCalvitiaCoreApi();

        } else if (this.coreApi == null) {
            String message = String.format("to use %s, the parent fragment (%s)" +
                            " or activity (%s)" +
                            " should implement %s",
                    this.getClass().getSimpleName(),
                    parentFragment, parentActivity,
                    CalvitiaCoreApiProvider.class.getName());
            throw new IllegalStateException(message);
        }

        if (parentActivity instanceof AlertsApiProvider) {
            this.alertsApi = ((AlertsApiProvider) parentActivity).provideAlertsApi();

        } else if (parentFragment instanceof AlertsApiProvider) {
            this.alertsApi = ((AlertsApiProvider) parentFragment).provideAlertsApi();

        } else if (this.alertsApi == null) {
            String message = String.format("to use %s, the parent fragment (%s)" +
                            " or activity (%s)" +
                            " should implement %s",
                    this.getClass().getSimpleName(),
                    parentFragment, parentActivity,
                    AlertsApiProvider.class.getName());
            throw new IllegalStateException(message);
        }

        // The activity is available here because super.onAttach has already run.
        ViewModelProvider.Factory factory = EntitiesDialogFragmentViewModel.createProvider(
                parentActivity.getApplication(), alertsApi, this.coreApi);

        // The view model is scoped to this fragment, so it survives configuration changes. The
        // factory, and the APIs it captured, are used only when no instance exists yet.
        viewModel = new ViewModelProvider(this, factory).get(EntitiesDialogFragmentViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container; DialogFragment places the
        // returned root view inside its dialog.
        binding = DataBindingUtil.inflate( inflater, R.layout.entities_dialog_fragment, container, false);
        binding.btnClose.setOnClickListener((View v) -> {
            dismiss();
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizing is done at resume, once the dialog's window exists. For example, a 1080x2340
        // screen gives a 1004x1170 px window: 93% of the width and 50% of the height, truncated to
        // int.
        Context context = getContext();
        if (context != null ) {
            Dialog dialog = getDialog();
            if( dialog != null ) {
                Window window = dialog.getWindow();
                if( window != null ) {
                    DisplayMetrics displayMetrics = requireActivity().getResources().getDisplayMetrics();
                    int width = (int) (displayMetrics.widthPixels * 0.93);
                    int height = (int) (displayMetrics.heightPixels * 0.5);
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(width, height);
                    window.getDecorView().setBackgroundResource(android.R.color.transparent);
                }
            }
        }
    }

    /**
     * Handles adapter callbacks. It is created along with the fragment, so coreApi and listener
     * are usable only after onAttach and setListener have run.
     */
    ExploreAdapter.ExploreAdapterListener adapterListener = new ExploreAdapter.ExploreAdapterListener() {

        @Override
        public void onViewClicked(int locationId, int buildingId, int floorId, int foundEntityId) {

            // Here the dialog is dismissed before the listener is told. State loss is allowed, so
            // a click arriving after state is saved still closes the dialog.
            dismissAllowingStateLoss();
            if( listener != null ) {
                listener.onItemSelected(locationId, buildingId, floorId, foundEntityId );
            }
        }

        @Override
        public void expandGroup(ExpandableGroupData item, boolean isExpand) {
            exploreAdapter.toggleGroup(item);
        }

        @Override
        public void onChooseClicked(ISearchable searchable, int foundEntityId) {

            // No view means the fragment's view is gone, so no child dialog is shown.
            if (getView() == null) {
                return;
            }
            FragmentManager fm = getChildFragmentManager();

            String tag = ChooseEntityInABuildingDialogFragment.TAG;

            // Looking up by tag reuses an existing chooser rather than stacking a second one; a
            // chooser that is already visible is left as it is.
            ChooseEntityInABuildingDialogFragment targetFragment =
                    (ChooseEntityInABuildingDialogFragment) fm.findFragmentByTag(tag);
            if (targetFragment == null) {
                ChooseEntityInABuildingDialogFragment.newInstance(searchable, foundEntityId)
                        .show(fm, tag);
            } else if (!targetFragment.isVisible()) {
                // The hidden chooser fragment is shown, and then its dialog too, if it still has
                // one.
                fm.beginTransaction().show(targetFragment).commit();
                Dialog chooserDialog = targetFragment.getDialog();
                if (chooserDialog != null) {
                    chooserDialog.show();
                }
            }
        }

        @Override
        public void onNearestClicked(ISearchable searchable) {

            // Without a last known position no distance can be measured, so an error dialog is
            // shown and this dialog stays open.
            Position pos = coreApi.locations().getLastKnownPosition();

            if( pos == null ) {

                new AlertDialog.Builder(getContext()).setCancelable(true)
                        .setTitle(getContext().getString(R.string.error))
                        .setMessage(getContext().getString(R.string.not_determine_position))
                        .setPositiveButton(R.string.ok, ((di, i) -> di.dismiss())).show();
                return;
            }

            // pick the zone closest to the last known position
            EntityZone ezone = searchable.getEntityZones().stream()
                    .filter( Objects::nonNull)
                    .filter(ez -> ez.getLocation() != null)
                    .min((EntityZone ez1, EntityZone ez2) -> {
                        // Null zones and zones without a location were filtered out above; if none
                        // remain, orElse yields null and the not-found dialog follows. For
                        // example, zones at 12 m and 4 m pick the 4 m one.
                        double distance1 = coreApi.utilities().getDistance(pos, ez1.getLocation());
                        double distance2 = coreApi.utilities().getDistance(pos, ez2.getLocation()) ;
                        return Double.compare( distance1, distance2 );
                    }).orElse(null);

            String name = searchable.getName();

            // The error message is the string resource formatted with the searchable's name.
            if( ezone == null ) {
                String message = getContext().getString(R.string.could_not_find_nearest_param, name);
                new AlertDialog.Builder(getContext()).setCancelable(true)
                        .setTitle(getContext().getString(R.string.error))
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, ((di, i) -> di.dismiss())).show();
                return;
            }

            // A plain dismiss is used here, followed by the listener call with the nearest zone's
            // ids.
            dismiss();
            if( listener != null ) {
                listener.onItemSelected(ezone.getPropertyId(),ezone.getBuildingId(),ezone.getFloorId(),ezone.getEntityId());
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments come from newInstance; without them there is nothing to load, so the dialog
        // closes.
        Bundle args = getArguments();

        if( args == null ) {
            dismiss();
            return;
        }

        binding.noItemsMessage.setText( getText(R.string.no_entity_message));
        binding.tvHeading.setText( getText(R.string.no_active_entity_title));
        // Starts in the loading state: only the progress bar is visible until the list LiveData
        // emits.
        binding.recyclerview.setVisibility(View.GONE);
        binding.noItemsMessage.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);

        String entityZoneJson = args.getString(ARG_ENTITYZONES_JSON);

        // TypeToken keeps the generic element type, so Gson builds CmsEntityZone objects rather
        // than maps.
        Type listType = new TypeToken<List<CmsEntityZone>>(){}.getType();
        List<CmsEntityZone> entityZones = new Gson().fromJson(entityZoneJson, listType);

        // The observer is registered before the load starts; results arrive later from the view
        // model's worker thread through postValue.
        this.setUpObserver();
        viewModel.createEntitiesFromTargetWithCallback(entityZones);
    }

    public void setAlertsApi(AlertsApi api) {
        this.alertsApi = api;
    }

    /**
     * The listener is a plain field and is not kept in the arguments, so a recreated fragment has
     * none until it is set again.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewClicked (EntityZone ez, ISearchable searchable) {

        if( getView() == null ) {
            return;
        }

        if( listener != null ) {
            listener.onItemSelected( ez.getPropertyId(), ez.getBuildingId(), ez.getFloorId(), ez.getEntityId());
            dismiss();
        }
    }
}
