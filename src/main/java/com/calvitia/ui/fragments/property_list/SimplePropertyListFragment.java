/*
 * Shows a searchable list of the properties reported by CoreApi, and lets the user tap one to move
 * the map camera onto it. onCreate takes MapUiApi, MapApi and CoreApi from the host activity.
 * onCreateView wires the search box so that every edit or submit calls loadProperties, which also
 * runs once from onViewCreated. loadProperties builds a new adapter from the async property
 * callback each time and posts every view change to the main looper. A one-shot listener hears
 * about the first selection, from either a list tap or a map property selection change, and is
 * then cleared.
 */
package com.calvitia.ui.fragments.property_list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.map.MapApi;
import com.calvitia.map.MapSelectionChangeListener;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.managers.PreferenceManager;
import com.calvitia.ui.utils.helpers.AndroidHelper;
import com.calvitia.ui.views.adapters.property_lists.SimplePropertyListRecyclerAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the properties from CoreApi, filtered by the search box. The host activity must implement
 * CalvitiaMapUiApiProvider.
 */
public class SimplePropertyListFragment extends Fragment {
    public static final String TAG = "SimplePropertyListFragment";
    private RecyclerView propertyRecyclerView;
    private TextView noPropertyTextView;
    private ProgressBar loadingProgressBar;
    private CoreApi coreApi;
    private MapUiApi mapUiApi;
    private MapApi mapApi;
    /**
     * Read when the property callback runs, not when the request is made, so an edit made while a
     * request is pending changes the filter that request applies.
     */
    String searchText = "";
    /**
     * Set through setMapDataSelectionListener and nulled after its first notification, so later
     * selections do not reach it.
     */
    SimplePropertyListFragmentListener listener;

    public interface SimplePropertyListFragmentListener {
        void onPropertySelected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fail early here, because onCreate casts the activity to CalvitiaMapUiApiProvider.
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        mapApi = mapUiApi.getMapApi();
        this.coreApi = mapApi.getCoreApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_property_list, parent, false);

        propertyRecyclerView = v.findViewById(R.id.rv_property_data_list);
        propertyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noPropertyTextView = v.findViewById(R.id.tv_no_property_found);
        loadingProgressBar = v.findViewById(R.id.pb_loading);
        SearchView search = v.findViewById(R.id.sv_property_list_title);
        // Submitting shows the progress bar, while typing reloads without it; returning false in
        // both keeps the SearchView's default handling.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchText = query;
                loadProperties(true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                loadProperties(false);
                return false;
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs with an empty query, which lists every property that has a name; the
        // selection listener added here is removed in onDestroy.
        loadProperties(true);
        mapApi.data().addMapSelectionChangeListener(mapSelectionChangeListener);
    }
    @Override
    public void onDestroy() {
        mapApi.data().removeMapSelectionChangeListener(mapSelectionChangeListener);
        super.onDestroy();
    }
    /**
     * Only property selection changes are acted on; the building, floor and entity callbacks are
     * left empty.
     */
    private final MapSelectionChangeListener mapSelectionChangeListener = new MapSelectionChangeListener() {
        @Override
        public void onPropertySelectionChange(int propertyId, int previousPropertyId) {
            // Same one-shot rule as a list tap: notify once, then drop the listener.
            if (listener != null) {
                listener.onPropertySelected();
                listener = null;
            }
        }

        @Override
        public void onBuildingSelectionChange(int propertyId, int buildingId, int previousBuildingId) {

        }

        @Override
        public void onFloorSelectionChange(int propertyId, int buildingId, int floorId) {

        }

        @Override
        public void onEntitySelectionChange(Entity entity) {

        }
    };
    public void setMapDataSelectionListener(SimplePropertyListFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Names that start with the trimmed query, ignoring case, come first in alphabetical order,
     * followed by names that contain it elsewhere, also sorted; other names and entries with a
     * null long name are left out. Example: with query "ma", the names "Main Hall", "Grand Mall"
     * and "Annex" give Main Hall, then Grand Mall.
     */
    final synchronized void loadProperties(boolean showLoading) {
        if (showLoading) {
            // Posted rather than set directly; because this post is queued before the hide posted
            // at the end of the callback, the show always runs first.
            new Handler(Looper.getMainLooper()).post(() -> loadingProgressBar.setVisibility(View.VISIBLE));
        }
        coreApi.properties().getInfos((infos) -> {
            ArrayList<PropertyInfo> properties;
            if (infos != null && infos.size() != 0) {
                // A null query is treated as empty, and every name starts with and contains the
                // empty string.
                String searchText = this.searchText;
                if (searchText == null) searchText = "";
                properties = new ArrayList<>();
                ArrayList<PropertyInfo> containedList = new ArrayList<>();
                for (Map.Entry<Integer, PropertyInfo> entry : infos.entrySet()) {
                    String name = entry.getValue().getLongName();
                    if (name == null) continue;
                    if (name.toLowerCase().startsWith(searchText.trim().toLowerCase())) {
                        properties.add(entry.getValue());
                    } else {
                        containedList.add(entry.getValue());
                    }
                }
                properties.sort((PropertyInfo a,PropertyInfo b)-> a.getLongName().compareToIgnoreCase(b.getLongName()));
                ArrayList<PropertyInfo> containedMatches = new ArrayList<>();
                for (int i = 0; i < containedList.size(); i++) {
                    // A name that failed the prefix test can still match further in, as "Grand
                    // Mall" does for "ma"; it is appended after all prefix matches.
                    if (containedList.get(i).getLongName().toLowerCase().contains(searchText.trim().toLowerCase())) {
                        containedMatches.add(containedList.get(i));
                    }
                }
                if(containedMatches.size()>0) {
                    containedMatches.sort((PropertyInfo a, PropertyInfo b) -> a.getLongName().compareToIgnoreCase(b.getLongName()));
                    properties.addAll(containedMatches);
                }
            } else {
                properties = new ArrayList<>();
            }
            // A tap clears the saved itinerary preferences, resets the itinerary, centres the
            // camera on the property and stops following the user, then notifies the one-shot
            // listener.
            final SimplePropertyListRecyclerAdapter adapter = new SimplePropertyListRecyclerAdapter(getContext(), properties, (propertyId) -> {
                PreferenceManager.getInstance(getContext()).clearItineraryPreferences();
                mapUiApi.itinerary().reset();
                mapApi.mapView().camera().centerMapOnProperty(propertyId);  // centers map to property
                mapApi.mapView().camera().setCameraFollowUser(false);
                if (listener != null) {
                    listener.onPropertySelected();
                    listener = null;
                }
                // If the map view reports a selected building at this point, that building is
                // selected again through the data API, and the result callback does nothing.
                if (mapApi.mapView().data().getSelectedLocation().isBuildingSelected()) {
                    mapApi.data().setSelectedBuilding(mapApi.mapView().data().getSelectedLocation().getBuildingId(), result -> {});    // call building select function
                }
            }, mapUiApi);
            // Each load swaps in a fresh adapter on the main looper instead of updating the old
            // one.
            new Handler(Looper.getMainLooper()).post(() -> propertyRecyclerView.setAdapter(adapter));
            Context context = getContext();
            if (context != null) {
                // The empty-state message tests the unfiltered infos, not the filtered list, so a
                // search with no matches still hides it; with no infos it shows the licence text
                // when online and the internet text when offline.
                AndroidHelper.checkConnectionAndNotify(context, (hasInternet) -> {
                    // The check answers asynchronously, and the fragment may be detached by then,
                    // in which case getContext returns null and nothing is updated.
                    Context ctx = getContext();
                    if (ctx == null)
                        return;
                    boolean nothingToShow = infos == null || infos.isEmpty();
                    if (nothingToShow) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            noPropertyTextView.setVisibility(View.VISIBLE);
                            if (hasInternet) {
                                noPropertyTextView.setText(ctx.getString(R.string.simple_property_list_not_found_licence));
                            } else {
                                noPropertyTextView.setText(ctx.getString(R.string.simple_property_list_not_found_internet));
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            noPropertyTextView.setVisibility(View.GONE);
                        });
                    }
                });
            }
            // The hide is posted last in this callback, but the empty-state posts from the
            // connection check can still arrive after it.
            new Handler(Looper.getMainLooper()).post(() -> loadingProgressBar.setVisibility(View.GONE));
        });
    }

}
