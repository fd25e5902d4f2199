/*
 * Shows a searchable list of LocationChooserModel rows and reports the user's pick to an
 * EventListener taken from the activity or the parent fragment. Callers build rows with one of the
 * static from methods, create the dialog with newInstance, which stores the route error type in
 * the arguments, and call setLocations before showing it. onCreateView resolves the listener and
 * core API, binds the rows to a LocationChooserAdapter whose filter follows the search text, and
 * sets the message for the unknown-position error. A pick dismisses the dialog and forwards a new
 * EntityZone; the manual button forwards onSelectLocationManually, then dismisses.
 */
package com.calvitia.ui.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.positioning.BuildingSearchEntities;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.EntityZoneDistance;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.util.AndroidCoreHelper;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.LocationChooserDialogBinding;
import com.calvitia.ui.map.adapters.LocationChooserAdapter;
import com.calvitia.ui.models.internal.LocationChooserModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dialog that lets the user pick their position from a list. The activity or the parent fragment
 * must implement EventListener, and the activity must implement CalvitiaCoreApiProvider.
 */
public class LocationChooserDialog extends DialogFragment implements
    LocationChooserAdapter.EventListener {

  public static final String TAG = "LocationChooserDialog";

  private static final String ARG_ROUTE_RESPONSE_ERROR_TYPE = "arg_route_response_error_type";

  private LocationChooserDialogBinding binding;
  /**
   * Resolved in onCreateView, from the activity first and the parent fragment second.
   */
  private EventListener listener;

  private CoreApi coreApi;
  /**
   * Held only in memory and set through setLocations, so it is lost when the dialog is recreated.
   */
  private List<LocationChooserModel> locations;
  private RouteErrorType errorType;

  public static LocationChooserDialog newInstance(RouteErrorType errorType) {
    final LocationChooserDialog result = new LocationChooserDialog();
    final Bundle args = new Bundle();
    // The error type is stored as a Serializable argument, so unlike the locations it survives
    // recreation.
    args.putSerializable(ARG_ROUTE_RESPONSE_ERROR_TYPE, errorType);
    result.setArguments(args);
    return result;
  }

  /**
   * Null input returns null, which showLocationChooser treats as nothing to show. The first pass
   * lists nearby entities; the second adds search entities of the first element's building.
   */
  public static List<LocationChooserModel> from(List<EntityZoneDistance> selectNearbyEntityList,
      CoreApi coreApi) {
    if (selectNearbyEntityList == null) {
      return null;
    }
    List<LocationChooserModel> list = new ArrayList<>();
    Set<Integer> set = new HashSet<>();
    for (EntityZoneDistance entity : selectNearbyEntityList) {
      EntityZone entityZone = entity.getEntityZone();
      if (entityZone != null) {
        Entity entityInfo = coreApi.properties().getCachedEntity(entityZone);
        // Only cached entities with a positive id are used: those with a positive floor id go into
        // the set, and those with a non-empty name become rows.
        if (entityInfo != null && entityInfo.getEntityId() > 0) {
          if (entityInfo.getFloorId() > 0) {
            set.add(Integer.valueOf(entityInfo.getEntityId()));
          }
          if (!entityInfo.getName().isEmpty()) {
            list.add(new LocationChooserModel(entityInfo.getName(), entityZone));
          }
        }
      }
    }

    // The building comes from the first element, so the list must hold at least one item with a
    // non-null zone; ItineraryFragment passes only a non-empty vector.
    int buildingId = selectNearbyEntityList.get(0).getEntityZone().getBuildingId();
    BuildingData data = coreApi.buildings().getCachedBuildingData(buildingId);
    if (data != null) {
      BuildingSearchEntities searchEntities = data.getBuildingSearchEntities();
      if (searchEntities != null) {
        Collection<SearchEntity> searchEntityCollection = searchEntities.getSearchEntityMap()
            .values();
        for (SearchEntity se : searchEntityCollection) {
          if (se.getName() != null && !se.getName().isEmpty()) {
            for (EntityZone ez : se.getEntityZones()) {
              // Zones whose entity id is in the set are skipped so nearby entities are not listed
              // twice: nearby ids 5 on floor 2 and 7 on floor 0 give the set {5}, so a search zone
              // with id 5 is skipped and one with id 7 is added again.
              if (ez != null && !set.contains(ez.getEntityId())) {
                LocationChooserModel model = new LocationChooserModel(se.getName(), ez);
                if (se != null && se.getCategoryName() != null) {
                  model.setCategoryName(se.getCategoryName());
                }
                list.add(model);
              }
            }
          }
        }
      }
    }
    return list;
  }

  /**
   * Property-wide variant with no nearby pass and no set: every non-null zone with a positive
   * entity id under a named search entity becomes a row, so one search entity with three zones
   * yields three rows.
   */
  public static List<LocationChooserModel> from(
      Collection<SearchEntity> searchEntityCollection) {
    if (searchEntityCollection == null) {
      return null;
    }
    List<LocationChooserModel> list = new ArrayList<>();
    for (SearchEntity se : searchEntityCollection) {
      if (se.getName() != null && !se.getName().isEmpty()) {
        for (EntityZone ez : se.getEntityZones()) {
          if (ez != null && ez.getEntityId() > 0) {
            LocationChooserModel model = new LocationChooserModel(se.getName(), ez);
            if (se != null && se.getCategoryName() != null) {
              model.setCategoryName(se.getCategoryName());
            }
            list.add(model);
          }
        }
      }
    }
    return list;
  }

  public void setLocations(List<LocationChooserModel> locations) {
    this.locations = locations;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back presses and taps outside the dialog dismiss it.
    setCancelable(true);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // A rebuilt instance has no location list, because it is not kept in the arguments.
    if (savedInstanceState != null && locations == null) {
      dismiss();
      // Returning null after dismiss means no view is built for this instance.
      return null;
    }

    binding = DataBindingUtil.inflate(inflater, R.layout.location_chooser_dialog,
        container, false);

    final Context context = getContext();
    // The activity wins when both the activity and the parent fragment implement EventListener.
    if (context instanceof EventListener) {
      listener = (EventListener) context;
    } else {
      Fragment parentFragment = getParentFragment();
      if (parentFragment instanceof EventListener) {
        listener = (EventListener) parentFragment;
      }
    }

    if (listener == null) {
      throw new IllegalStateException(String.format(
          "to use %s, the parent fragment (%s) or activity (%s) should implement %s",
          getClass().getSimpleName(),
          getParentFragment(),
          getActivity(),
          EventListener.class.getName()));
    }

    if (getArguments() != null) {
      errorType = (RouteErrorType) getArguments()
          .getSerializable(ARG_ROUTE_RESPONSE_ERROR_TYPE);
    }

    // Throws ClassCastException when the activity does not implement CalvitiaCoreApiProvider.
    coreApi = ((CalvitiaCoreApiProvider) requireActivity()).provideCalvitiaCoreApi();

    LocationChooserAdapter adapter = new LocationChooserAdapter(coreApi, locations, this);
    binding.rvLocationList.setLayoutManager(new LinearLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL, false));
    binding.rvLocationList.setAdapter(adapter);
    binding.ibClose.setOnClickListener(view -> {
      dismiss();
    });
    // Error types are compared by their SWIG values; other error types keep the layout's default
    // message.
    if (errorType != null
        && errorType.swigValue() ==
            RouteErrorType.UNKNOWN_USER_POSITION_WAYFINDING.swigValue()) {
      binding.tvDialogMessage.setText(R.string.err_routing_unknown_user_pos_wayfinding);
    }

    binding.svSearchLocation
        .setOnQueryTextListener(new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            return false;
          }

          @Override
          public boolean onQueryTextChange(String query) {
            // Each text change refilters the adapter; returning false leaves default handling of
            // the query to the SearchView.
            adapter.getFilter().filter(query);
            return false;
          }
        });
    binding.btnSetLocationManually.setOnClickListener(view -> {
      if (listener != null) {
        listener.onSelectLocationManually();
      }
      dismiss();
    });

    // Clearing focus and hiding the keyboard keeps the keyboard down when the dialog opens, so the
    // list stays in view.
    binding.svSearchLocation.clearFocus();
    AndroidCoreHelper.Companion.hideKeyboard(getActivity());

    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    // set width of dialog
    final Context context = getContext();
    if (null != context) {
      // The context is cast to Activity, and the dialog window is then set to full width and to
      // wrap its content in height.
      Activity activity = (Activity) context;
      Dialog dialog = getDialog();
      if (null != activity && null != dialog) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Window window = dialog.getWindow();
        if (null != window) {
          window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
              WindowManager.LayoutParams.WRAP_CONTENT);
        }
      }
    }
  }

  @Override
  public void onLocationSelected(int propertyId, int buildingId, int floorId, int entityId) {
    // The dialog is dismissed before the listener gets the zone built from the four ids.
    dismiss();
    EntityZone location = new EntityZone(propertyId, buildingId, floorId, entityId);
    listener.onLocationSelected(location);
  }

  /**
   * ItineraryFragment implements this to route from the picked zone or to choose a position
   * manually.
   */
  public interface EventListener {

    void onLocationSelected(EntityZone entityZone);

    void onSelectLocationManually();
  }
}
