/*
 * Shows one tag, found by id, with its title, cover, building, time, distance and favourite state,
 * and moves the map camera to it. TagDetailViewModel loads the tag and exposes LiveData that the
 * view observes. Edit and delete go to the Listener, while navigate and add-to-itinerary go
 * through the activity-scoped MapViewModel. If routing fails because the user's position is
 * unknown, a location chooser opens, filled from nearby entities or the property's search list. A
 * location chosen there, or a zone picked by hand on the map, becomes the start of a new route to
 * the tag. The host activity must implement CalvitiaMapUiApiProvider and the parent fragment must
 * implement RoutingErrorHandler.
 */
package com.calvitia.ui.map.tags;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.EntityZoneDistanceVector;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.corepositioning.cppObjects.swig.SelectNearbyEntityList;
import com.calvitia.map.MapApi;
import com.calvitia.map.position.UpdateMapEvent;
import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.databinding.TagDetailFragmentBinding;
import com.calvitia.ui.map.LocationChooserDialog;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.map.RoutingErrorHandler;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.models.internal.LocationChooserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class TagDetailFragment extends Fragment implements LocationChooserDialog.EventListener {
    public static final String TAG = "TagDetailFragment";

    private final static String ARG_TAG_ID = "ARG_TAG_ID";

    /**
     * Set only by newInstance and not kept in the arguments; onCreate and onDestroy call it
     * without a null check.
     */
    private Listener listener;

    private MapUiApi mapUiApi;
    private MapApi mapApi;
    private CoreApi coreApi;

    private TagDetailFragmentBinding binding;
    private TagDetailViewModel viewModel;
    private MapViewModel mapViewModel;

    /**
     * Taken from the parent fragment in onAttach; the routing error observer only proceeds while
     * it is non-null.
     */
    private RoutingErrorHandler routingErrorHandler = null;
    /**
     * Captured in onCreate and later used to read the "my location" string when a zone is picked
     * manually.
     */
    private Context context;

    /**
     * Only the id goes into the arguments; TagDetailViewModel loads the tag itself in
     * onViewCreated.
     */
    public static TagDetailFragment newInstance(int tagId, Listener listener) {
        Bundle args = new Bundle();
        args.putInt(ARG_TAG_ID, tagId);
        TagDetailFragment fragment = new TagDetailFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the id variant, taking the id from the given tag.
     */
    public static TagDetailFragment newInstance(Tag tag, Listener listener) {
        Bundle args = new Bundle();
        args.putInt(ARG_TAG_ID, tag.getId());
        TagDetailFragment fragment = new TagDetailFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast with IllegalStateException when the activity or parent fragment lacks the
        // interface later cast to.
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }
        if (!(getParentFragment() instanceof RoutingErrorHandler)) {
            throw new IllegalStateException("parent fragment must implement RoutingErrorHandler");
        }
        routingErrorHandler = (RoutingErrorHandler) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        mapApi = mapUiApi.getMapApi();
        coreApi = mapApi.getCoreApi();

        context = getContext();
        Application application = requireActivity().getApplication();

        ViewModelProvider.Factory factory = TagDetailViewModel.createProvider(application, mapUiApi.getMapApi());
        // Scoped to this fragment, so each detail screen gets its own TagDetailViewModel.
        viewModel = new ViewModelProvider(this, factory).get(TagDetailViewModel.class);

        ViewModelProvider.Factory factoryMap = MapViewModel.createProvider(application, mapUiApi);
        // Scoped to the activity, so this is the same MapViewModel instance that other fragments
        // of that activity get.
        mapViewModel = new ViewModelProvider(requireActivity(), factoryMap).get(MapViewModel.class);

        // Called after both view models exist, so the listener sees a fully created fragment.
        listener.onTagDetailFragmentCreated();
    }

    @Override
    public void onDestroy() {
        // Notifies the listener before dropping the MapViewModel reference and finishing
        // destruction.
        listener.onTagDetailFragmentDestroyed();
        mapViewModel = null;
        super.onDestroy();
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TagDetailFragmentBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Assumes arguments are present, which both factories ensure; -1 is passed when the key is
        // missing.
        int tagId = args.getInt(ARG_TAG_ID, -1);

        viewModel.init(tagId);

        coreApi.analytics().updateScreen("MAP:SELECT_TAG",
                new AnalyticsImpl.AnalyticsBundleBuilder().build());

        binding.ivSingleCover.setClipToOutline(true);

        // Tag detail
        binding.btnEdit.setOnClickListener(v -> listener.editTag(viewModel.getTagLiveData().getValue()));
        binding.btnDelete.setOnClickListener(v -> {
            Tag tag = viewModel.getTagLiveData().getValue();
            // Before the tag has loaded there is nothing to delete, so an error toast is shown
            // instead of the dialog.
            if (tag == null) {
                Toast.makeText(getContext(), getContext().getString(R.string.an_error_occurred),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.delete_tag_title))
                    .setMessage(getString(R.string.delete_tag_message,
                            tag.getName()) + "?")
                    .setPositiveButton(R.string.delete, (di, i) -> {
                        // After the listener deletes the tag, a back press leaves this detail
                        // screen.
                        listener.deleteTag(tag);
                        requireActivity().onBackPressed();
                    })
                    .setNegativeButton(R.string.cancel, (di, i) -> di.dismiss())
                    .create();

            // Buttons are recoloured in onShow because AlertDialog only has its buttons once it is
            // shown.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface di) {
                    AlertDialog alert = (AlertDialog) di;
                    alert.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(getResources().getColor(R.color.blue, null));
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(getResources().getColor(R.color.blue, null));
                }
            });
            alertDialog.show();
        });

        viewModel.getMercatorZoneLiveData().observe(getViewLifecycleOwner(), mercatorZone -> {
            // Set map position, move map to mercatorZone
            mapUiApi.getMapApi().mapView().camera().setCameraFollowUser(false);
            UpdateMapEvent updateMapEvent = new UpdateMapEvent();
            updateMapEvent.setDuration(0.3f);
            updateMapEvent.setNewMapPos(mercatorZone);
            mapUiApi.getMapApi().mapView().camera().onUpdateMapEvent(updateMapEvent);
        });

        viewModel.isFavoriteLiveData().observe(getViewLifecycleOwner(), isFavorite -> {
            // Only updates the checkbox when it differs from the stored value.
            if (binding.cbFavorite.isChecked() != isFavorite)
                binding.cbFavorite.setChecked(isFavorite);
        });

        // Each user toggle saves the new favourite state and shows a saved or removed toast.
        binding.cbFavorite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewModel.saveAsFavorite(true);
                Toast.makeText(getContext(), getContext().getString(R.string.saved), Toast.LENGTH_SHORT).show();
            } else {
                viewModel.saveAsFavorite(false);
                Toast.makeText(getContext(), getContext().getString(R.string.removed), Toast.LENGTH_SHORT).show();
            }
        });

        // Routes from the user's current location to this tag.
        binding.btnNavigate.setOnClickListener(v -> requestRoute(ItineraryItem.createFromCurrentLocation(v.getResources())));

        mapViewModel.getRoutingRequestErrorEvent().observe(getViewLifecycleOwner(), event -> {
            if (event == null) {
                return;
            }
            MapViewModel.RouteRequestError routeRequestError = event.get();
            if (routeRequestError == null) {
                return;
            }
            // Handles only the unknown user position error and only while a RoutingErrorHandler is
            // attached; other route errors are ignored here.
            if (routeRequestError.errorType == RouteErrorType.UNKNOWN_USER_POSITION_WAYFINDING &&
                    routingErrorHandler != null) {
                RouteErrorType routeErrorType = routeRequestError.errorType;
                // Building and property ids come from the location currently selected on the map.
                int buildingId = mapApi.mapView().data().getSelectedLocation().getBuildingId();
                int propertyId = mapApi.mapView().data().getSelectedLocation().getPropertyId();
                // If user select location does not have building, show manually
                if (buildingId == -1) {
                    chooseLocation(propertyId, routeErrorType);
                    return;
                }
                SelectNearbyEntityList selectNearbyEntityList =
                        ((CalvitiaCoreApi) coreApi).assistedPositioning().getSelectNearbyEntityList(buildingId);
                // Without a nearby list for the building, it falls back to the property's search
                // list.
                if (selectNearbyEntityList == null) {
                    chooseLocation(propertyId, routeErrorType);
                    return;
                }
                EntityZoneDistanceVector entityZoneDistances = selectNearbyEntityList.getEntityZoneDistances();
                // Converts each native distance entry into a core EntityZoneDistance for the
                // chooser; if the list is null or empty, no dialog is shown.
                if (entityZoneDistances != null && !entityZoneDistances.isEmpty()) {
                    List<com.calvitia.positioning.coreObjects.EntityZoneDistance> entityZoneDistanceList =
                            entityZoneDistances.stream().map(entityZoneDistance -> new com.calvitia.positioning.coreObjects.EntityZoneDistance(entityZoneDistance)).collect(Collectors.toList());
                    showLocationChooserDialog(LocationChooserDialog.from(entityZoneDistanceList, coreApi), routeErrorType);
                }
            }
        });

        binding.btnAddToItinerary.setOnClickListener(v -> {
            Tag tag = viewModel.getTagLiveData().getValue();
            // Does nothing until the tag has loaded.
            if (tag != null) {
                mapViewModel.addTagToItinerary(tag);
            }
        });

        viewModel.getTitleLiveData().observe(getViewLifecycleOwner(), s -> {
            binding.tvTitle.setText(s);
        });

        viewModel.getTagTypeLiveData().observe(getViewLifecycleOwner(), s -> {
            // The tag type value is not used; every tag gets the same placeholder cover and tag
            // icon.
            binding.ivSingleCover.setImageResource(R.drawable.placeholder_3x1);

            binding.ivLogo.setImageResource(R.drawable.ic_icon_tag);
        });

        viewModel.getBuildingNameLiveData().observe(getViewLifecycleOwner(), s -> {
            // An empty or null building name hides the first subtitle instead of showing a blank
            // line.
            if (TextUtils.isEmpty(s)) {
                binding.tvSubtitle1.setVisibility(View.GONE);
            } else {
                binding.tvSubtitle1.setVisibility(View.VISIBLE);
                binding.tvSubtitle1.setText(s);
            }
        });

        viewModel.getRelativeTimeSpanStringLiveData().observe(getViewLifecycleOwner(), s -> {
            binding.tvSubTitle2b.setText(s);
        });

        viewModel.getDistanceLiveData().observe(getViewLifecycleOwner(), distance -> {
            if (!TextUtils.isEmpty(distance)) {
                // Inserts the distance text into the distance_1arg format string; an empty
                // distance hides the view.
                String formatResult = String.format(Locale.getDefault(), getString(R.string.distance_1arg), distance);
                binding.tvSubTitle2a.setText(formatResult);
            } else {
                binding.tvSubTitle2a.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a two-stop route, from the given start item to the tag, and does nothing if the tag
     * has not loaded. Navigate stays disabled until the routing callback runs, whether or not
     * routing succeeded, and is re-enabled only while the binding is non-null.
     */
    private void requestRoute(ItineraryItem currLocItem) {
        Tag tag = viewModel.getTagLiveData().getValue();

        if (tag == null) {
            return;
        }

        binding.btnNavigate.setEnabled(false);

        List<ItineraryItem> items = new ArrayList<>();
        items.add(currLocItem);
        items.add(ItineraryItem.createFromTag(tag));

        mapViewModel.requestRouting(items, (isSuccess) -> {
            if (binding != null) {
                binding.btnNavigate.setEnabled(true);
            }
        });
    }

    /**
     * Get search entity list by property id, then show "Select Location" dialog
     */
    private void chooseLocation(int propertyId, RouteErrorType routeErrorType) {
        // Runs asynchronously; the chooser opens when the property's search entities arrive.
        coreApi.properties().getSearchEntityListByPropertyId(propertyId, searchableEntities -> {
            showLocationChooserDialog(LocationChooserDialog.from(searchableEntities), routeErrorType);
        });
    }

    private void showLocationChooserDialog(List<LocationChooserModel> locationChooserModels, RouteErrorType routeErrorType) {
        // Only show the chooser when a list exists, and only once
        if (locationChooserModels != null) {
            LocationChooserDialog locationChooserDialog =
                    (LocationChooserDialog) getChildFragmentManager().findFragmentByTag(LocationChooserDialog.TAG);
            if (locationChooserDialog == null) {
                locationChooserDialog = LocationChooserDialog.newInstance(routeErrorType);
                locationChooserDialog.setLocations(locationChooserModels);
                locationChooserDialog.show(getChildFragmentManager(), LocationChooserDialog.TAG);
            }
        }
    }

    @Override
    public void onLocationSelected(EntityZone entityZone) {
        if (entityZone == null)
            return;
        coreApi.properties().getEntity(entityZone, entity -> {
            ItineraryItem itineraryItem = ItineraryItem.createFromSearchEntity(SearchEntity.from(entity));
            requestRoute(itineraryItem);
        });
    }

    @Override
    public void onSelectLocationManually() {
        // Hides the tag panel while the user picks a zone on the map and shows it again once a
        // zone is chosen. The zone is wrapped in a "type1" Tag named "my location" and used as the
        // route's start.
        binding.clTagDetail.setVisibility(View.GONE);
        mapUiApi.utils().chooseMercatorZone(mercatorZone -> {
            binding.clTagDetail.setVisibility(View.VISIBLE);
            Tag mercatorZoneTag = new Tag("type1", context.getString(R.string.my_location), mercatorZone);
            ItineraryItem itineraryItem = ItineraryItem.createFromTag(mercatorZoneTag);
            requestRoute(itineraryItem);
        });
    }

    /**
     * Implemented by the host; creation and destruction callbacks bracket this fragment's
     * lifetime, while delete and edit receive the loaded Tag.
     */
    public interface Listener {
        void onTagDetailFragmentCreated();

        void onTagDetailFragmentDestroyed();

        void deleteTag(Tag tag);

        void editTag(Tag tag);
    }
}
