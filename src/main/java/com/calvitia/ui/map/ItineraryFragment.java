/*
 * Shows the current itinerary in a list and turns user actions into MapViewModel calls: the close
 * button removes this fragment, the swap, add and options buttons go straight to the view model, a
 * drag calls moveItineraryStop, and a swipe or the row's remove callback calls
 * removeItineraryItemByIdx. While its view exists the fragment is registered with
 * mapUiApi.itinerary(), and each change it reports redraws the list and the directions button. The
 * directions button stores the itinerary and route options as shared route data, then requests
 * routing. Routing errors from the view model open a location chooser, a blocking-alerts dialog on
 * the parent, or a toast. A position picked in that chooser becomes a start tag and a new routing
 * request.
 */
package com.calvitia.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvitia.corepositioning.cppObjects.swig.EntityZoneDistanceVector;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.corepositioning.cppObjects.swig.SelectNearbyEntityList;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.EntityZoneDistance;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.savedroutes.RouteData;
import com.calvitia.ui.databinding.MapItineraryFragmentBinding;
import com.calvitia.ui.managers.PreferenceManager;
import com.calvitia.ui.map.adapters.ItineraryAdapter;
import com.calvitia.ui.map.adapters.ItineraryDecorationAdapter;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.models.internal.LocationChooserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Itinerary panel: lists the stops, lets the user reorder, swipe away or add stops, and requests
 * routing. The host activity must implement CalvitiaMapUiApiProvider and the parent fragment must
 * implement RoutingErrorHandler.
 */
public class ItineraryFragment extends BaseFragment<MapViewModel> implements MapUiApi.Itinerary.ItemChangeListener,
    LocationChooserDialog.EventListener {

  public static final String TAG = "ItineraryFragment";
  private MapItineraryFragmentBinding binding;
  private MapUiApi mapUiApi;
  private MapApi mapApi;
  private CoreApi coreApi;
  ItineraryAdapter adapter;
  private ItineraryDecorationAdapter decorationAdapter;
  /**
   * Set in onAttach to the parent fragment; the error observer and onSelectLocationManually do
   * nothing while it is null.
   */
  private RoutingErrorHandler routingErrorHandler = null;

  /**
   * as fragment can be used only inside activity let's do cast
   */
  @Override
  public void onAttach(@NonNull Context context) {
    // Both checks run on every attach, so a host lacking either interface fails here with
    // IllegalStateException rather than later at a cast.
    super.onAttach(context);
    if (false == (context instanceof CalvitiaMapUiApiProvider)) {
      throw new IllegalStateException(
          "activity must implement "
              + CalvitiaMapUiApiProvider.class);
    }
    if (false == (getParentFragment() instanceof RoutingErrorHandler)) {
      throw new IllegalStateException("parent fragment must be MapFragment");
    }
    this.routingErrorHandler = (RoutingErrorHandler) getParentFragment();
  }

  /**
   * The arguments Bundle is empty, and nothing in this class reads from it.
   */
  public static ItineraryFragment newInstance() {
    Bundle args = new Bundle();
    ItineraryFragment fragment = new ItineraryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void createViewModel() {
    final ViewModelProvider.Factory factory = MapViewModel.createProvider(
        requireActivity().getApplication(),
        ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi());
    // The provider uses the activity as owner, so this MapViewModel is the one any other fragment
    // of the same activity gets for that class.
    mViewModel = new ViewModelProvider(requireActivity(), factory).get(MapViewModel.class);
  }

  @Override
  public View onCreateView(
      @NonNull final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.map_itinerary_fragment, container, false);
    // The binding follows the view lifecycle, so LiveData bound in the layout stops updating once
    // the view is destroyed.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // The API references are fetched again on each view creation; onViewCreated, onResume and
    // onDestroyView use the mapUiApi set here.
    mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
    mapApi = mapUiApi.getMapApi();
    coreApi = mapApi.getCoreApi();
    // Both callbacks pass the row position straight to the view model, which owns the itinerary;
    // the adapter redraws only when onItineraryItemChanged hands it the new list.
    adapter = new ItineraryAdapter(new ItineraryAdapter.Listener() {
      @Override
      public void onStopRemoved(ItineraryItem itineraryItem, int idx) {
        mViewModel.removeItineraryItemByIdx(idx);
      }

      @Override
      public void onChooseDestinationClicked(ItineraryItem itineraryItem, int idx) {
        mViewModel.showChooseDestinationSearchDialogFragment(itineraryItem, idx);
      }
    });

    binding.ibCloseNavigationSheet.setOnClickListener(v -> {
      // Removing the fragment destroys its view, and onDestroyView then unregisters the itinerary
      // listener.
      getParentFragmentManager().beginTransaction().remove(this).commit();
    });
    binding.itinerarySwapButton.setOnClickListener(v -> mViewModel.onSwapItineraryItemsClicked());
    binding.itineraryAddDestinationButton.setOnClickListener(v -> {
      // A null item with the current item count as index asks for a stop after the last one, for
      // example index 3 when three stops are listed.
      mViewModel.showChooseDestinationSearchDialogFragment(null, adapter.getItemCount());
    });
    binding.itineraryRouteOptionsButton
        .setOnClickListener(v -> mViewModel.onRouteOptionsButtonClicked());
    binding.setAdapter(adapter);
    decorationAdapter = new ItineraryDecorationAdapter(mViewModel);
    // The decoration is sized to the stop count here and resized after every itinerary change.
    decorationAdapter.setSize(adapter.getItemCount());
    binding.itineraryDestinationsDecoration.setAdapter(decorationAdapter);

    // Listen for routing request errors: an unknown user position opens a location chooser,
    // blocking alerts open an alert dialog, any other error is shown as a toast.
    mViewModel.getRoutingRequestErrorEvent().observe(getViewLifecycleOwner(), routeRequestError -> {
      // An absent event, an empty payload or a missing handler ends the observer without showing
      // anything.
      if (routeRequestError == null) {
        return;
      }
      final MapViewModel.RouteRequestError value = routeRequestError.get();
      if (null == value) {
        return;
      }
      if (routingErrorHandler == null) {
        return;
      }
      if (value.errorType == RouteErrorType.UNKNOWN_USER_POSITION_WAYFINDING) {
        int buildingId = mapApi.mapView().data().getSelectedLocation().getBuildingId();
        int propId = mapApi.mapView().data().getSelectedLocation().getPropertyId();
        // With a building id of -1 the chooser is filled from the property's search entities;
        // otherwise the building's nearby entity list is tried first.
        if (buildingId == -1) {
          showPropertyLocationChooser(propId, value.errorType);
        } else {
          SelectNearbyEntityList list = ((CalvitiaCoreApi) coreApi).assistedPositioning()
              .getSelectNearbyEntityList(buildingId);
          if (list == null) {
            showPropertyLocationChooser(propId, value.errorType);
          } else {
            if (list != null) {
              EntityZoneDistanceVector vector = list.getEntityZoneDistances();
              // A null or empty vector shows no chooser and does not fall back to the property
              // list. Each element goes through the EntityZoneDistance constructor to get the type
              // LocationChooserDialog.from takes.
              if (vector != null && (vector.size()) != 0) {
                final List<EntityZoneDistance> entityZones = vector.stream()
                    .map(entityZoneDistance -> new EntityZoneDistance(entityZoneDistance))
                    .collect(Collectors.toList());
                showLocationChooser(LocationChooserDialog.from(entityZones, coreApi),
                    value.errorType);
              }
            }
          }
        }
      } else if (value.errorType == RouteErrorType.ALERT_BLOCKING_ROUTE) {
        // Blocking alerts are handed to the parent fragment, which shows them as a dialog.
        routingErrorHandler.showErrorDialogDueToBlockingAlerts(value.alertsBlockingThisRequest);
      } else {
        Toast.makeText(getContext(), value.errorMessage, Toast.LENGTH_SHORT).show();
      }

    });
    binding.itineraryDirectionsButton.setOnClickListener(view -> {
      List<ItineraryItem> itinerary = mapUiApi.itinerary().getItinerary();
      // The button stays disabled until the routing callback runs, which blocks a second request
      // while one is pending.
      binding.itineraryDirectionsButton.setEnabled(false);
      PreferenceManager pm = PreferenceManager.getInstance(requireContext());
      String routeOptinosStr = pm.getRouteOptionsJson();

      // The shared route data holds the itinerary as Gson JSON and the stored route options, with
      // an empty string when no options are saved.
      mViewModel.setSharedRouteData(new RouteData(new Gson().toJson(itinerary),
          routeOptinosStr == null ? "" : routeOptinosStr));

      mViewModel.requestRouting(itinerary, status -> {
        if (binding != null) {
          // The callback checks the binding before touching the button.
          binding.itineraryDirectionsButton.setEnabled(true);
        }
      });
    });
    // Rows can be dragged up or down to reorder them and swiped toward the end edge to remove
    // them.
    new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP | ItemTouchHelper.DOWN,
        ItemTouchHelper.END) {
      @Override
      public boolean onMove(@NonNull RecyclerView recyclerView,
          @NonNull RecyclerView.ViewHolder viewHolder,
          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        // A move is accepted only between rows of the same view type at different positions;
        // returning false leaves the row where it was.
        if (viewHolder.getItemViewType() == target.getItemViewType() && from != to) {
          mViewModel.moveItineraryStop(from, to);
          return true;
        }
        return false;
      }

      @Override
      public int getSwipeDirs(@NonNull RecyclerView recyclerView,
          @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swiping is off when two or fewer stops are listed, so swipes never shrink the list below
        // two; with 3 stops a swipe is allowed and leaves 2.
        if (viewHolder.getBindingAdapterPosition() > adapter.getItemCount()
            || adapter.getItemCount() <= 2) {
          return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
      }

      @Override
      public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder,
          int direction) {
        int idx = viewHolder.getBindingAdapterPosition();
        // Only the view model is told; the adapter gets the shorter list through
        // onItineraryItemChanged.
        mViewModel.removeItineraryItemByIdx(idx);
      }
    }).attachToRecyclerView(binding.itineraryDestinations);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    coreApi.analytics().updateScreen("MAP:ITINERARY");
    // Registered here and removed in onDestroyView, so change callbacks reach only a live view.
    mapUiApi.itinerary().addItemChangeListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the list and button from the current itinerary each time the fragment resumes, not
    // only when a change event arrives.
    onItineraryItemChanged(mapUiApi.itinerary().getItinerary());
  }

  @Override
  public void onDestroyView() {
    mapUiApi.itinerary().removeItemChangeListener(this);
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
    super.onDestroy();
  }

  private void showPropertyLocationChooser(int propId, RouteErrorType errorType) {
    // The property's search entities arrive in a callback, are turned into rows by the
    // one-argument LocationChooserDialog.from, and are shown from there.
    this.coreApi.properties()
        .getSearchEntityListByPropertyId(propId,
            list -> {
              showLocationChooser(LocationChooserDialog.from(list), errorType);
            });
  }

  private void showLocationChooser(final List<LocationChooserModel> locations,
      final RouteErrorType errorType) {
    // An empty or null list shows nothing. An existing dialog found by tag is reused,
    // so a second error does not stack another dialog.
    if (locations != null && !locations.isEmpty()) {
      LocationChooserDialog fragment = (LocationChooserDialog) getChildFragmentManager().
          findFragmentByTag(LocationChooserDialog.TAG);
      if (fragment == null) {
        fragment = LocationChooserDialog.newInstance(errorType);
        fragment.setLocations(locations);
        fragment.show(getChildFragmentManager(), LocationChooserDialog.TAG);
      }
    }
  }

  @Override
  public void onItineraryItemChanged(List<ItineraryItem> itinerary) {
    // Updates are posted to the main looper so the views are touched on the UI thread, whichever
    // thread makes this call.
    new Handler(Looper.getMainLooper()).post(() -> {

      // The button's label and state change only when there are at least two stops; with fewer
      // they keep their last values, but the list still updates.
      if (itinerary.size() >= 2) {
        // The label ends as navigate if any stop is the current location, otherwise preview; [A,
        // current] sets preview, then navigate, then breaks.
        for (ItineraryItem i : itinerary) {
          if (i.isCurrentLocation()) {
            binding.itineraryDirectionsButton
                .setText(getString(R.string.navigate));
            break;
          } else {
            binding.itineraryDirectionsButton
                .setText(getString(R.string.preview));
          }
        }
        // The button ends disabled, in the disabled color, if any stop has an empty name, and
        // enabled otherwise; the break keeps a later named stop from enabling it again.
        for (ItineraryItem i : itinerary) {
          if (i.getName().isEmpty()) {
            binding.itineraryDirectionsButton
                .setEnabled(false);
            binding.itineraryDirectionsButton
                .setBackgroundColor(
                    getResources().getColor(R.color.button_bg_color_disable));
            break;
          } else {
            binding.itineraryDirectionsButton
                .setEnabled(true);
            binding.itineraryDirectionsButton
                .setBackgroundColor(
                    getResources().getColor(R.color.button_bg_color));
          }
        }
      }
      adapter.updateList(itinerary);
      decorationAdapter.setSize(adapter.getItemCount());
    });
  }

  /**
   * The picked zone goes to assisted positioning and into a start tag marked as start point.
   * Routing then runs from it to the selected entity, else to the selected tag; otherwise the tag
   * becomes the itinerary start and the usual navigation request runs.
   */
  @Override
  public void onLocationSelected(EntityZone entityZone) {
    ((CalvitiaCoreApi) coreApi).assistedPositioning()
        .setAssistPosSelectedNearbyEntity(entityZone);
    Tag selectedLocTag = new Tag(
        "default",
        getString(R.string.startLocation),
        entityZone.getLocation());
    selectedLocTag.setSetAsStartPoint(true);
    if (null != mViewModel.getSelectedEntity()) {
      List<ItineraryItem> itineraryItems = new ArrayList<>();
      itineraryItems.add(ItineraryItem.createFromTag(selectedLocTag));
      SearchEntity entity = mViewModel.getSelectedEntity().getSearchEntity();
      // When the selected entity has no search entity, the request carries only the start stop.
      if (entity != null) {
        itineraryItems.add(ItineraryItem.createFromSearchEntity(entity));
      }
      mViewModel.requestRouting(itineraryItems, null);
    } else if (null != mViewModel.getSelectedTag()) {
      List<ItineraryItem> itineraryItems = new ArrayList<>();
      itineraryItems.add(ItineraryItem.createFromTag(selectedLocTag));
      itineraryItems.add(ItineraryItem.createFromTag(mViewModel.getSelectedTag()));
      mViewModel.requestRouting(itineraryItems, null);
    } else {
      mViewModel.setStartTagToItinerary(selectedLocTag);
      mViewModel.processItineraryNavigationRequest();
    }
  }

  @Override
  public void onSelectLocationManually() {
    // The parent is given this fragment's class; without a handler nothing happens.
    if (null != routingErrorHandler) {
      routingErrorHandler.onShowChooseMercatorThenLaunchFragment(ItineraryFragment.class);
    }
  }
}
