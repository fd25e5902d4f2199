/*
 * Shows a search entity's name, icon and list of locations in a centred dialog, and reports the
 * user's choice to a Listener. The host creates it with newInstance and must call init before the
 * fragment is created, because onCreate builds the view model from mapUiApi and onViewCreated
 * reads searchEntity, listener and coreApi. The view model is initialised with the entity and
 * supplies the location list and whether the nearest-location button is shown. The adapter lists
 * the locations and provides the nearest one. Tapping a row dismisses the dialog and calls
 * onViewClicked, while the nearest button calls navigateClosestLocationClicked without dismissing.
 */
package com.calvitia.ui.map.explore;

import android.app.Activity;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.MultiLocationsSearchableDialogFragmentBinding;

/**
 * Dialog listing the locations of a search entity. Selecting a location or the
 * nearest-location button is reported through {@link Listener}.
 */
public class MultiLocationsSearchableDialogFragment extends DialogFragment {

    public static final String TAG = "MultiLocationsSearchableDialogFragment";

    /**
     * Callbacks for the two user actions; each receives an entity zone taken from the adapter's
     * items.
     */
    public interface Listener {

        /**
         * Called after the dialog has been asked to dismiss, with the tapped row's zone and the
         * entity passed to init.
         */
        void onViewClicked(
                EntityZone entityZone,
                SearchEntity searchEntity
        );

        /**
         * Called while the dialog is still showing, so the fragment itself is passed along with
         * the entity's name and the nearest item's zone.
         */
        void navigateClosestLocationClicked(
                MultiLocationsSearchableDialogFragment fragment,
                String title,
                EntityZone entityZone
        );
    }

    // region member variables

    private ExploreLocationOptionDialogViewModel viewModel;
    private Listener listener;
    private MapUiApi mapUiApi;
    private CoreApi coreApi;

    private SearchEntity searchEntity;
    private MultiLocationsSearchableDialogFragmentBinding binding;

    // endregion

    // region public methods

    public static MultiLocationsSearchableDialogFragment newInstance(
    ) {
        return new MultiLocationsSearchableDialogFragment();
    }

    /**
     * Must run before onCreate; mapUiApi must be non-null because its core API is read right away,
     * while a null searchEntity only makes the dialog dismiss itself in onViewCreated.
     */
    public void init(
            @Nullable SearchEntity searchEntity,
            MapUiApi mapUiApi,
            Listener listener
    ) {
        this.searchEntity = searchEntity;
        this.listener = listener;
        this.mapUiApi = mapUiApi;
        this.coreApi = this.mapUiApi.getMapApi().getCoreApi();
    }

    // endregion

    // region Fragment lifecycle overrides

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // The view model is scoped to this fragment and built by a factory that needs the
        // application and the mapUiApi set by init.
        viewModel = new ViewModelProvider(this, ExploreLocationOptionDialogViewModel.createProvider(
                getActivity().getApplication(), mapUiApi)).get(ExploreLocationOptionDialogViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment attaches the returned root itself rather than
        // this call doing it.
        binding = DataBindingUtil.inflate(inflater, R.layout.multi_locations_searchable_dialog_fragment,
                        container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Context context = getContext();

        // Without an entity there is nothing to list, so the dialog closes before any view,
        // observer or click handler is set up.
        if (searchEntity == null) {
            dismiss();
            return;
        }

        // region configure views

        final MultiLocationsSearchableAdapter adapter =
                new MultiLocationsSearchableAdapter(getViewLifecycleOwner(), multiLocationModel -> {
                    EntityZone entityZone = multiLocationModel.getEntityZone();
                    // Allowing state loss lets a row tap close the dialog even after the host's
                    // state was saved; the listener runs after the dismiss is requested.
                    dismissAllowingStateLoss();
                    listener.onViewClicked(entityZone, searchEntity);
                });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        binding.rvExploreLocationOptionList.setLayoutManager(linearLayoutManager);
        binding.rvExploreLocationOptionList.setAdapter(adapter);
        binding.rvExploreLocationOptionList.addItemDecoration(
                new DividerItemDecoration(binding.rvExploreLocationOptionList.getContext(),
                        DividerItemDecoration.VERTICAL));

        binding.rvExploreLocationOptionList.scrollToPosition(0);

        binding.tvExploreLocationPropertyName.setText(searchEntity.getName());
        if (searchEntity.getIconUrl() != null) {
            // The icon is loaded only when a URL is present, with corners of radius 8 and
            // fit-centre scaling; otherwise the layout's own image stays.
            Glide.with(view.getContext())
                    .load(searchEntity.getIconUrl())
                    .transform(new MultiTransformation<>(new RoundedCorners(8), new
                            FitCenter()))
                    .into(binding.ivExploreLocationOptionLogo);
        }

        // endregion

        viewModel.init(searchEntity);

        // region subscribe to view model observables

        viewModel.getShowNearestButton().observe(getViewLifecycleOwner(), value -> {
            // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
            if (value) {
                binding.btnNavigateClosestLocation.setVisibility(View.VISIBLE);
            } else {
                binding.btnNavigateClosestLocation.setVisibility(View.GONE);
            }
        });

        viewModel.getMultiLocationListLiveData().observe(getViewLifecycleOwner(), multiLocationList -> {
            // A null list is ignored, leaving the previous rows and count text on screen.
            if (multiLocationList == null) {
                return;
            }
            adapter.setItems(multiLocationList);
            // The count text is the n_locations string formatted with the list size.
            String numLocationsText = getString(R.string.n_locations,
                    multiLocationList.size());
            binding.tvExploreLocationOptionNumLocations.setText(numLocationsText);
        });

        // endregion

        binding.btnNavigateClosestLocation.setOnClickListener(v -> {
            final MultiLocationModel nearestItem = adapter.getNearestItem();
            // If the adapter reports no nearest item, the tap does nothing.
            if (nearestItem == null) {
                return;
            }
            final EntityZone entityZone = nearestItem.getEntityZone();
            listener.navigateClosestLocationClicked(MultiLocationsSearchableDialogFragment.this,
                    searchEntity.getName(), entityZone);
        });

        // region update analytics

        coreApi.analytics().updateScreen("OUTDOOR:EXPLORE_LIST");

        // endregion
    }

    @Override
    public void onResume() {
        super.onResume();
        // get hosting activity
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final Activity activity = (Activity) context;

        // get dialog window
        final Dialog dialog = getDialog();
        // Sizing is skipped when there is no context, dialog or window, leaving the dialog at its
        // default size.
        if (activity == null || dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // calculate desired dimensions for dialog window
        final DisplayMetrics metrics = requireActivity().getResources().getDisplayMetrics();
        // Both sizes are fractions of the screen truncated by the int cast: on a 1080 by 2340
        // pixel screen the dialog becomes 1004 by 1170 pixels.
        final int width = (int)(metrics.widthPixels * .93);
        final int height = (int)(metrics.heightPixels * .50);

        // set dimensions for dialog window
        window.setGravity(Gravity.CENTER);
        window.setLayout(width, height);

        window.getDecorView();
    }

    // endregion

}
