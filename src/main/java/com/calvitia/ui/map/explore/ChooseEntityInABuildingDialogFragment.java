/*
 * Shows a dialog listing the zones of one searchable that lie in a single building, one row per
 * zone with building short name, floor long name and a landmark name that arrives later.
 * newInstance puts the building id in the arguments and keeps the searchable in a field.
 * onViewCreated takes CoreApi from the host activity and finds the Listener on the activity or the
 * parent fragment. It then filters zones by building id, builds MultiLocationModel rows for
 * MultiLocationsSearchableAdapter, and starts a thread that fills in landmark names. Tapping a row
 * dismisses the dialog and hands that row's zone and the searchable to the Listener.
 */
package com.calvitia.ui.map.explore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.ChooseEntityInABuildingDialogFragmentBinding;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ChooseEntityInABuildingDialogFragment extends DialogFragment {

    public static final String TAG = ChooseEntityInABuildingDialogFragment.class.getSimpleName();

    /**
     * Set in onCreateView and read in onViewCreated, so it is only usable once the view exists.
     */
    private ChooseEntityInABuildingDialogFragmentBinding binding;

    /**
     * Obtained from the host activity in onViewCreated and used both to build rows and to fetch
     * landmark names.
     */
    private CoreApi coreApi;
    /**
     * Set only by the private constructor, so it is null whenever the fragment is built through
     * the public no-argument constructor.
     */
    private ISearchable searchable;
    /**
     * Resolved in onViewCreated; after that check it is non-null whenever a context was present.
     */
    private Listener listener;
    /**
     * Read from the arguments in onViewCreated; stays 0 if no arguments were set.
     */
    private int buildingId;

    /**
     * The host activity or parent fragment must implement this, otherwise onViewCreated throws.
     */
    public interface Listener {
        void onViewClicked(EntityZone zone, ISearchable searchable);
    }

    /**
     * The fragment framework uses this constructor when it recreates the dialog, which leaves
     * searchable null.
     */
    public ChooseEntityInABuildingDialogFragment() {
    }

    private ChooseEntityInABuildingDialogFragment(final ISearchable searchable) {
        this.searchable = searchable;
    }

    /**
     * The building id travels in the arguments bundle under "arg_building_id". The searchable is
     * held only in the field set by the constructor, so a dialog rebuilt after recreation closes.
     */
    public static ChooseEntityInABuildingDialogFragment newInstance(final ISearchable searchable, final int buildingId) {
        final ChooseEntityInABuildingDialogFragment fragment = new ChooseEntityInABuildingDialogFragment(searchable);
        final Bundle bundle = new Bundle();
        bundle.putInt("arg_building_id", buildingId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no searchable there is nothing to list, so the dialog closes; onViewCreated also
        // checks searchable before building the list.
        if (searchable == null) {
            this.dismiss();
        }
        // Lets a back press or a tap outside the dialog close it.
        this.setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        // attachToParent is false because the dialog framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.choose_entity_in_a_building_dialog_fragment,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        final Context context = getContext();

        // Retrieve CoreApi API from the parent Activity
        coreApi = ((CalvitiaCoreApiProvider) requireActivity()).provideCalvitiaCoreApi();
        if (getArguments() != null) {
            // The key must match the one written in newInstance.
            buildingId = getArguments().getInt("arg_building_id");
        }

        // With no context, neither the listener check nor the list setup runs.
        if (context != null) {
            // Try to retrieve the listener from parent activity or parent fragment
            if (context instanceof Listener) {
                listener = (Listener) context;
            } else {
                // The parent fragment is checked only when the activity is not a Listener, so the
                // activity wins when both implement it.
                final Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof Listener) {
                    listener = (Listener) parentFragment;
                }
            }

            // Fails fast here rather than with a NullPointerException on the first row tap.
            if (listener == null) {
                final String message = String.format("to use %s, the parent fragment (%s) or activity (%s) should implement %s",
                        this.getClass().getSimpleName(), getParentFragment(), getActivity(), Listener.class.getName());
                throw new IllegalStateException(message);
            }

            if (searchable != null) {
                // Create the RecyclerView adapter
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                binding.rvExploreLocationOptionList.setLayoutManager(layoutManager);

                final MultiLocationsSearchableAdapter adapter = new MultiLocationsSearchableAdapter(
                        getViewLifecycleOwner(),
                        model -> {
                            final EntityZone zone = model.getEntityZone();
                            this.dismissAllowingStateLoss();
                            listener.onViewClicked(zone, searchable);
                        });

                // Looked up once, outside the stream; if it is null, rows get no building or floor
                // name and the adapter shows the searchable's name in their place.
                PropertyInfo propertyInfo = coreApi.properties().getInfo(searchable.getPropertyId());
                // Null zones are dropped and only zones whose building id equals buildingId are
                // kept; for example, zones in buildings 3, 3 and 7 with buildingId 3 give two
                // rows.
                final List<MultiLocationModel> models = searchable.getEntityZones().stream()
                        .filter(Objects::nonNull)
                        .filter(entityZone -> entityZone.getBuildingId() == buildingId)
                        .map(entityZone -> {
                            final MultiLocationModel model = new MultiLocationModel();
                            model.setEntityZone(entityZone);
                            model.setSearchEntityName(searchable.getName());

                            if (propertyInfo != null) {
                                // The building map is keyed by building id; a missing building
                                // leaves both names unset.
                                BuildingInfo buildingInfo = propertyInfo.getBuildingInfos().get(entityZone.getBuildingId());
                                if (buildingInfo != null) {
                                    model.setBuildingName(buildingInfo.getShortName());
                                    FloorInfo floorInfo = buildingInfo.getFloorInfo(entityZone.getFloorId());
                                    if (floorInfo != null) {
                                        model.setFloorName(floorInfo.getLongName());
                                    }
                                }
                            }

                            return model;
                        })
                        .collect(Collectors.toList());

                // setItems diffs against the adapter's empty list, so every row is dispatched as
                // an insertion before the adapter is attached.
                adapter.setItems(models);
                binding.rvExploreLocationOptionList.setAdapter(adapter);
                binding.rvExploreLocationOptionList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                binding.rvExploreLocationOptionList.setHasFixedSize(true);

                // Counts only the filtered rows; the two rows from the example above give "2"
                // followed by the locations string.
                final String numLocations = models.size() + " " + getString(R.string.locations);
                binding.tvExploreLocationOptionNumLocations.setText(numLocations);

                // Glide loads the searchable's icon into the header logo, bound to this view's
                // context.
                Glide.with(view.getContext())
                        .load(searchable.getIconUrl())
                        .into(binding.ivExploreLocationOptionLogo);
                binding.tvExploreLocationPropertyName.setText(searchable.getName());

                // Runs after the adapter is attached, so each row updates through its model's
                // LiveData as its name arrives. get() waits for each lookup in turn on a
                // background thread, and each name is set on the main thread. Any exception
                // yields an empty name, which hides the landmark text and its progress bar.
                new Thread(() -> models.forEach(model -> {
                    String name;
                    try {
                        name = model
                                .getEntityZone()
                                .fetchNearbyLandmarkName(
                                        coreApi.utilities().getMetaDataRepository(),
                                        searchable.getName()).get();
                    } catch (Exception ignored) {
                        name = "";
                    }
                    // The lambda below can only capture an effectively final variable, and name is
                    // assigned in two branches, so it is copied here.
                    final String landmarkName = name;
                    // Posts to the dialog's view; the model's setter then hands the value on to
                    // the main looper again.
                    view.post(() -> model.setNearByLandmarkName(landmarkName));
                })).start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the window is made screen-wide and as tall as its content.
        final Context context = getContext();
        if (context != null) {
            // The context is cast to Activity, so this dialog assumes an activity host.
            final Activity activity = (Activity) context;
            Dialog dialog = getDialog();
            if (activity != null && dialog != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }
}
