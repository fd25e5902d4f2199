/*
 * Shows the details of one map overlay item and starts routing to it. The item travels as Gson
 * JSON in the fragment arguments. onViewCreated decodes it and hands it to
 * MapOverlayDetailViewModel, whose LiveData fill the title, building name, time and distance
 * labels. The navigate button asks the activity-scoped MapViewModel for a route from the current
 * location to the item. When routing fails because the user's position is unknown, a
 * LocationChooserDialog offers entities to start from, and a chosen entity or a manually picked
 * zone retries through the same navigate method. onAttach must pass its checks before onCreate
 * fetches the API objects that the later callbacks use.
 */
package com.calvitia.ui.map.selected_mapoverlay;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.calvitia.corepositioning.cppObjects.swig.EntityZoneDistanceVector;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.corepositioning.cppObjects.swig.SelectNearbyEntityList;
import com.calvitia.map.MapApi;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.EntityZoneDistance;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.databinding.MapOverlayDetailFragmentBinding;
import com.calvitia.ui.map.LocationChooserDialog;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.map.RoutingErrorHandler;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.models.internal.LocationChooserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Detail panel for one selected map overlay item. The host activity must implement
 * CalvitiaMapUiApiProvider and the parent fragment must implement RoutingErrorHandler, or attaching
 * throws.
 */
public class MapOverlayDetailFragment extends Fragment implements LocationChooserDialog.EventListener {
    @SuppressWarnings("unused")
    public static final String TAG = "MapOverlayDetailFragment";

    /**
     * Bundle key under which newInstance stores the item's JSON and onViewCreated reads it back.
     */
    private static final String ARG_MAP_OVERLAY_JSON = "ARG_MAP_OVERLAY_JSON";



    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private MapUiApi mapUiApi;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private MapApi mapApi;
    /**
     * Taken from mapApi in onCreate and used for analytics, nearby-entity and property lookups,
     * and by the view model.
     */
    private CoreApi coreApi;
    private MapOverlayDetailViewModel viewModel;
    private MapViewModel mapViewModel;
    private MapOverlayDetailFragmentBinding binding;
    /**
     * Set only by newInstance and not kept in the arguments, so a fragment rebuilt through the
     * empty constructor has a null listener; onResume and onStop check for that.
     */
    private Listener listener;
    /**
     * Captured in onCreate so the manual-location callback can read a string resource.
     */
    private Context context;


    public interface Listener {
        void onResume();
        void onStop();
    }


    /**
     * The item is serialized rather than stored directly so it can live in the argument Bundle;
     * the listener, which cannot, is assigned as a plain field.
     */
    public static MapOverlayDetailFragment newInstance(MapOverlayItem mapOverlayItem, Listener listener) {
        Bundle args = new Bundle();

        String mapOverlayItemJson = new Gson().toJson(mapOverlayItem);
        args.putString(ARG_MAP_OVERLAY_JSON, mapOverlayItemJson);

        MapOverlayDetailFragment fragment = new MapOverlayDetailFragment();
        fragment.listener = listener;

        fragment.setArguments(args);
        return fragment;
    }

    public MapOverlayDetailFragment() {
        // Required empty public constructor
    }




    // region Lifecycle
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Failing here, at attach, happens before onCreate casts the activity to the provider.
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }

        if (!(getParentFragment() instanceof RoutingErrorHandler)) {
            throw new IllegalStateException("parent fragment must implement RoutingErrorHandler");
        }

        // Kept for the routing-error observer, which does nothing while this is null.
        routingErrorHandler = (RoutingErrorHandler) getParentFragment();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already checked that the activity implements the provider, so this cast
        // holds.
        mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        mapApi = mapUiApi.getMapApi();
        coreApi = mapApi.getCoreApi();

        context = getContext();

        Application app = requireActivity().getApplication();

        ViewModelProvider.Factory mapOverlayDetailViewModelFactory = MapOverlayDetailViewModel.createProvider(app, coreApi);
        // Scoped to this fragment, so each detail fragment gets its own view model and label data.
        viewModel = new ViewModelProvider(this, mapOverlayDetailViewModelFactory).get(MapOverlayDetailViewModel.class);

        ViewModelProvider.Factory mapViewModelFactory = MapViewModel.createProvider(app, mapUiApi);
        // Scoped to the activity, so routing requests and their error events are shared with other
        // fragments of the same activity.
        mapViewModel = new ViewModelProvider(requireActivity(), mapViewModelFactory).get(MapViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) listener.onResume();
    }

    @Override
    public void onStop() {
        if (listener != null) listener.onStop();
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MapOverlayDetailFragmentBinding.inflate(inflater, container, false);
        // Lets binding expressions in the layout observe LiveData only while this view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // newInstance always sets this key; a fragment created with no arguments would fail here
        // with a null Bundle.
        String mapOverlayJsonStr = getArguments().getString(ARG_MAP_OVERLAY_JSON);
        mapOverlayItem = new Gson().fromJson(mapOverlayJsonStr, MapOverlayItem.class);
        // init posts from a background thread; observers registered below still receive the latest
        // posted value once attached.
        viewModel.init(mapOverlayItem);

        AnalyticsImpl.AnalyticsBundleBuilder bundleBuilder = new AnalyticsImpl.AnalyticsBundleBuilder();
        coreApi.analytics().updateScreen("MAP:SELECT_TAG", bundleBuilder.build());

        // Turns off user-following before moving the camera to the posted zone, with a duration of
        // 0.3.
        viewModel.getMercatorZoneLiveData().observe(getViewLifecycleOwner(), mercatorZone -> {
            mapUiApi.getMapApi().mapView().camera().setCameraFollowUser(false);
            UpdateMapEvent updateMapEvent = new UpdateMapEvent();
            updateMapEvent.setDuration(0.3f);
            updateMapEvent.setNewMapPos(mercatorZone);
            mapUiApi.getMapApi().mapView().camera().onUpdateMapEvent(updateMapEvent);
        });

        binding.btnNavigate.setOnClickListener((v) -> {
            // The current location is the start and the overlay item the destination.
            navigate(ItineraryItem.createFromCurrentLocation(v.getResources()));
        });

        // A null event or a null payload from get() is ignored.
        mapViewModel.getRoutingRequestErrorEvent().observe(getViewLifecycleOwner(), event -> {
            if (event == null) return;

            MapViewModel.RouteRequestError routeRequestError = event.get();
            if (routeRequestError == null) return;

            // Only the unknown-user-position error is handled here; other error types leave the
            // screen unchanged.
            if (routeRequestError.errorType == RouteErrorType.UNKNOWN_USER_POSITION_WAYFINDING) {
                if (routingErrorHandler != null) {
                    // With a building id, that building's nearby entities are offered; with -1, or
                    // with no nearby list, the whole property's search entity list is used
                    // instead.
                    final int buildingId = mapApi.mapView().data().getSelectedLocation().getBuildingId();
                    final int propertyId = mapApi.mapView().data().getSelectedLocation().getPropertyId();
                    if (buildingId != -1) {
                        CalvitiaCoreApi calvitiaCoreApi = ((CalvitiaCoreApi) coreApi);
                        SelectNearbyEntityList selectNearbyEntityList = calvitiaCoreApi.assistedPositioning().getSelectNearbyEntityList(buildingId);
                        if (selectNearbyEntityList != null) {
                            if (selectNearbyEntityList != null) {
                                EntityZoneDistanceVector entityZoneDistances = selectNearbyEntityList.getEntityZoneDistances();
                                // A null or empty distance list returns without a dialog and
                                // without falling back to the property list.
                                if (entityZoneDistances == null || entityZoneDistances.isEmpty()) return;

                                // Wraps each SWIG element in an EntityZoneDistance so the dialog
                                // can build its models.
                                List<EntityZoneDistance> entityZoneDistanceList = entityZoneDistances.stream()
                                        .map(EntityZoneDistance::new)
                                        .collect(Collectors.toList());

                                List<LocationChooserModel> locationChooserModels = LocationChooserDialog.from(entityZoneDistanceList, coreApi);
                                showLocationChooser(locationChooserModels, routeRequestError.errorType);
                            }

                        } else {
                            showSearchEntityList(propertyId, routeRequestError.errorType);
                        }
                    } else {
                        showSearchEntityList(propertyId, routeRequestError.errorType);
                    }
                }
            }
        });

        binding.btnAddToItinerary.setOnClickListener(v -> {
            // Gson returns null for a null JSON string, so this guard keeps a missing item out of
            // the itinerary.
            if (mapOverlayItem != null) {
                mapViewModel.onAddToItineraryClicked(ItineraryItem.createFromMapOverlayItem(mapOverlayItem));
            }
        });

        viewModel.getTitleLiveData().observe(getViewLifecycleOwner(), binding.tvTitle::setText);

        viewModel.getBuildingNameLiveData().observe(getViewLifecycleOwner(), buildingName -> {
            // isEmpty treats null and "" alike, so the initial null value and an unknown building
            // both hide the subtitle.
            if (TextUtils.isEmpty(buildingName)) {
                binding.tvSubtitle1.setVisibility(View.GONE);
            } else {
                binding.tvSubtitle1.setVisibility(View.VISIBLE);
                binding.tvSubtitle1.setText(buildingName);
            }
        });

        viewModel.getRelativeTimeSpanStringLiveData().observe(getViewLifecycleOwner(), binding.tvSubTitle2b::setText);

        viewModel.getDistanceLiveData().observe(getViewLifecycleOwner(), distance -> {
            if (!TextUtils.isEmpty(distance)) {
                // The raw distance text is inserted into the distance_1arg template using the
                // device locale.
                distance = String.format(Locale.getDefault(), getString(R.string.distance_1arg), distance);

                // The label shows only the distance, so a later distance (e.g. from init after the
                // view is recreated) replaces the earlier one.
                binding.tvSubTitle2a.setText(distance);

            } else {
                binding.tvSubTitle2a.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Routes from the given start to the overlay item, in that order, and disables the button
     * until requestRouting calls back, so repeated taps do not send overlapping requests.
     */
    private void navigate(ItineraryItem itineraryItem) {
        // Every route ends at the overlay item, so without it nothing is requested and the button
        // stays enabled.
        if (mapOverlayItem == null) return;

        binding.btnNavigate.setEnabled(false);

        List<ItineraryItem> itineraryItems = new ArrayList<>();
        itineraryItems.add(itineraryItem);
        itineraryItems.add(ItineraryItem.createFromMapOverlayItem(mapOverlayItem));
        mapViewModel.requestRouting(itineraryItems, v -> {
            if (binding != null) {
                binding.btnNavigate.setEnabled(true);
            }
        });
    }

    private void showSearchEntityList(int propertyId, RouteErrorType errorType) {
        // The lookup is asynchronous; the chooser appears only when its callback runs.
        coreApi.properties().getSearchEntityListByPropertyId(propertyId,
                searchEntityList -> {
                    List<LocationChooserModel> locationChooserModels = LocationChooserDialog.from(searchEntityList);
                    showLocationChooser(locationChooserModels, errorType);
                });
    }

    private void showLocationChooser(List<LocationChooserModel> locationChooserModels, RouteErrorType errorType) {
        // A null or empty list shows nothing.
        // If a dialog already exists under the tag it is left as is, so a repeated error neither
        // stacks dialogs nor replaces its locations.
        if (locationChooserModels != null && !locationChooserModels.isEmpty()) {
            // The lookup and the show use the same child fragment manager, so the tag check sees a
            // dialog shown earlier by this fragment.
            LocationChooserDialog locationChooserDialog = (LocationChooserDialog) getChildFragmentManager().findFragmentByTag(LocationChooserDialog.TAG);

            if (locationChooserDialog == null) {
                locationChooserDialog = LocationChooserDialog.newInstance(errorType);
                locationChooserDialog.setLocations(locationChooserModels);
                locationChooserDialog.show(getChildFragmentManager(), LocationChooserDialog.TAG);
            }
        }
    }

    @Override
    public void onLocationSelected(@Nullable EntityZone entityZone) {
        // A null selection is ignored and no route is requested.
        if (entityZone == null) return;

        // Resolves the zone to its entity asynchronously, then routes from that entity to the
        // overlay item.
        coreApi.properties().getEntity(entityZone,
                entity -> navigate(ItineraryItem.createFromSearchEntity(SearchEntity.from(entity))));
    }

    @Override
    public void onSelectLocationManually() {
        // Hides the panel while the user picks a zone on the map; the callback shows it again and
        // routes from a tag built on the chosen zone, labelled with the my_location string.
        binding.clMapOverlay.setVisibility(View.GONE);
        mapUiApi.utils().chooseMercatorZone(mercatorZone -> {
            binding.clMapOverlay.setVisibility(View.VISIBLE);
            navigate(ItineraryItem.createFromTag(new Tag("type1", context.getString(R.string.my_location), mercatorZone)));
        });
    }
    // endregion


    // region Internal
    private MapOverlayItem mapOverlayItem;
    private RoutingErrorHandler routingErrorHandler = null;
    // endregion
}
