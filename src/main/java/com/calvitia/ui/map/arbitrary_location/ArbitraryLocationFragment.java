/*
 * Shows details of a location published through the activity-scoped MapViewModel and offers
 * navigation to it. For each event, the building and floor are looked up by the zone ids. The
 * subtitle shows the building name and the title shows the floor name, or a fixed-location string
 * when there is no floor. Point shapes also become a Mercator destination Tag, which is pinned on
 * the map. The navigate button sends the current location and that tag to requestRouting, and
 * stays disabled until the routing callback runs.
 */
package com.calvitia.ui.map.arbitrary_location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.databinding.ArbitraryLocationFragmentBinding;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.models.beans.map.ItineraryItem;

import java.util.ArrayList;

/**
 * A simple fragment to show info about arbitrary locations
 */
public class ArbitraryLocationFragment extends Fragment {
    public static final String TAG = "ArbitraryLocationFragment";

    private ArbitraryLocationFragmentBinding binding;

    private MapViewModel viewModel;
    private MapUiApi mapUiApi;

    /**
     * Set only by the observer when a point shape arrives. The navigate click listener reads it as
     * the routing destination.
     */
    private Tag destinationTag;

    /**
     * The arguments bundle stays empty because the location arrives through the view model, not
     * through arguments.
     */
    public static ArbitraryLocationFragment newInstance() {
        Bundle args = new Bundle();
        ArbitraryLocationFragment fragment = new ArbitraryLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hosting activity must implement CalvitiaMapUiApiProvider. The api is kept for the
        // building lookup and the map pin calls below.
        ViewModelProvider.Factory factory = MapViewModel.createProvider(requireActivity().getApplication(),
                mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi());

        // Scoped to the activity, so this fragment gets the same MapViewModel instance as the
        // other fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity(), factory).get(com.calvitia.ui.map.MapViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.arbitrary_location_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound to the view lifecycle, so updates stop when the view is destroyed. A null event is
        // ignored, and so is a null location from get().
        viewModel.getShowArbitraryLocationLiveData().observe(getViewLifecycleOwner(), arbitraryLocationEvent -> {
            if (arbitraryLocationEvent == null) return;

            /*ArbitraryLocation*/var arbitraryLocation = arbitraryLocationEvent.get();
            // getZone is null for a zone list that does not have exactly three entries, and then
            // no text or pin changes at all.
            if (arbitraryLocation != null && arbitraryLocation.getZone() != null) {
                /*BuildingInfo*/var buildingInfo = mapUiApi.getMapApi().getCoreApi().buildings().
                        getBuildingInfo(arbitraryLocation.getZone().getBuildingId());

                FloorInfo floorInfo = null;
                /*String*/String buildingName;
                // When the building is unknown, the subtitle keeps its earlier text and floorInfo
                // stays null, so the title falls back to the fixed-location string.
                if (buildingInfo != null) {
                    floorInfo = buildingInfo.getFloorInfo(arbitraryLocation.getZone().getFloorId());

                    // TextUtils.isEmpty treats null and "" alike, so an empty long name falls back
                    // to the short name.
                    buildingName = !TextUtils.isEmpty(buildingInfo.getLongName())
                            ? buildingInfo.getLongName() : buildingInfo.getShortName();

                    binding.tvSubtitle.setText(buildingName);
                }

                /*String*/var floorName = getString(R.string.fixed_location);
                if (floorInfo != null) {
                    floorName = !TextUtils.isEmpty(floorInfo.getLongName())
                            ? floorInfo.getLongName() : floorInfo.getShortName();
                }

                binding.tvTitle.setText(floorName);

                // The type is compared ignoring case, so "Point" and "POINT" also match. Other
                // shape types update only the texts and leave destinationTag as it was.
                if (arbitraryLocation.shape.type.toLowerCase().equals("point")) {
                    /*Zone*/var zone = arbitraryLocation.getZone();
                    // coordinates are [longitude, latitude]
                    /*Mercator*/var mercator = MapCalc.toMercator(
                                                            arbitraryLocation.getShape().coordinates.get(1),
                                                            arbitraryLocation.getShape().coordinates.get(0) );

                    /*MercatorZone*/var mercatorZone = new MercatorZone(zone.getPropertyId(),
                                                                zone.getBuildingId(),
                                                                zone.getFloorId(),
                                                                mercator.getX(),
                                                                mercator.getY());

                    // The floor name, or the fallback string, becomes the tag's label.
                    destinationTag = new Tag("default", floorName, mercatorZone);

                    // Following the user is switched off before the pin is placed.
                    mapUiApi.getMapApi().mapView().camera().setCameraFollowUser(false);
                    mapUiApi.getMapApi().mapView().customPlot().setMapPin(destinationTag.toMercatorZone());
                }
            }

        });

            /*Resources*/final var resources = view.getResources();
        binding.btnNavigate.setOnClickListener( (v) -> {
            // Disabled to block repeat requests while one is pending. The routing callback enables
            // it again.
            binding.btnNavigate.setEnabled(false);

                /*ArrayList<ItineraryItem>*/var tags = new ArrayList<ItineraryItem>();
            // The current location goes first in the itinerary and the pinned destination second.
            tags.add(ItineraryItem.createFromCurrentLocation(resources));
            tags.add(ItineraryItem.createFromTag(destinationTag));

            // start navigation
            viewModel.requestRouting(tags, (v1) -> {
                // The binding is checked for null before the button is touched.
                if (binding != null) {
                    binding.btnNavigate.setEnabled(true);
                }
            });
        });
    }
}
