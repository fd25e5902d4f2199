package com.calvitia.ui.managers;

import android.content.Context;

import com.calvitia.corepositioning.cppObjects.swig.AssistPosInputType;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.MapAnalyticsActionType;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.corepositioning.cppObjects.swig.Zone;
import com.calvitia.map.MapApi;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.RouteRequest;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.search.SearchRepository;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.models.beans.map.RouteOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Ordered itinerary: index 0 is the start and every later entry is a destination. All changes go
 * through updateItinerary, which notifies listeners and persists the list, so callers should not
 * edit items directly.
 */
public class ItineraryImpl implements MapUiApi.Itinerary {
    private final Context context;
    private final MapApi mapApi;
    private final CoreApi coreApi;
    private final SearchRepository searchRepository;

    private final List<MapUiApi.Itinerary.ItemChangeListener> itemChangeListeners = new LinkedList<>();
    private final List<MapUiApi.Itinerary.ErrorMessageListener> errorMessageListeners = new LinkedList<>();

    /**
     * Copy-on-write, so iterating streams see a snapshot even if the list is replaced while they
     * run.
     */
    private final List<ItineraryItem> items;

    private String myLocationName;
    private String genericAddErrorMessage;
    private String duplicateFoundMessage;
    private String limitMessage;
    private String invalidStartMessage;
    private String invalidDestinationMessage;

    public ItineraryImpl(Context context,
                         MapApi mapApi,
                         SearchRepository searchRepository) {
        // Keeps the application context, which lives as long as the app rather than the caller's
        // screen.
        this.context = context.getApplicationContext();
        this.mapApi = mapApi;
        this.coreApi = mapApi.getCoreApi();
        this.searchRepository = searchRepository;
        this.items = new CopyOnWriteArrayList<>();

        myLocationName = context.getResources().getString(R.string.plan_my_route_my_location);
        genericAddErrorMessage = context.getString(R.string.error_generic_add_item);
        duplicateFoundMessage = context.getResources().getString(R.string.itinerary_duplicate_found);
        limitMessage = context.getResources().getString(R.string.itinerary_limit_msg);
        invalidStartMessage = context.getResources().getString(R.string.err_routing_set_start_point);
        invalidDestinationMessage = context.getResources().getString(R.string.err_routing_set_destination);

        // Restores the persisted itinerary, so a new instance starts from the last saved state.
        reset();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        List<ItineraryItem> itinerary = PreferenceManager.getInstance(context).getItineraries(mapApi, searchRepository);
        if (itinerary == null) {
            itinerary = new ArrayList<>();
        }
        ensureMinimumStops(itinerary);
        updateItinerary(itinerary);
    }

    /**
     * Guarantees at least two entries. [] becomes [current location, empty stop] and [A] becomes
     * [A, empty stop]. A current-location start is added only when the list was empty.
     */
    private void ensureMinimumStops(List<ItineraryItem> itinerary) {
        if (itinerary.isEmpty()) {
            itinerary.add(ItineraryItem.createFromCurrentLocation(context.getResources()));
        }

        while (itinerary.size() < 2) {
            itinerary.add(ItineraryItem.createEmptyStop());
        }
    }

    /**
     * Adds an item to the end of the list.
     *
     * @param itemToAdd item to be added to the itinerary
     * @return True if the item was added
     */
    @Override
    public boolean add(ItineraryItem itemToAdd) {
        // Checks run in this order: missing or empty name, then duplicate by equals, then size.
        // Only the first failure is reported.
        if (itemToAdd == null || itemToAdd.getName() == null || itemToAdd.getName().isEmpty()) {
            errorMessageListeners.forEach(i -> i.onErrorMessage(genericAddErrorMessage));
            return false;
        } else if (items.stream().anyMatch(itemToAdd::equals)) {
            errorMessageListeners.forEach(i -> i.onErrorMessage(duplicateFoundMessage));
            return false;
        } else if (items.size() >= 8) {
            errorMessageListeners.forEach(i -> i.onErrorMessage(limitMessage));
            return false;
        }

        // Empty stops are dropped wherever they sit, so the new item fills a placeholder instead
        // of following it. For example, [current, empty] plus A gives [current, A].
        List<ItineraryItem> toSet = items.stream()
                .filter(Objects::nonNull)
                .filter(i -> !i.isEmptyStop())
                .collect(Collectors.toList());
        toSet.add(itemToAdd);

        // If only the new item remains, for example from [empty, empty], an empty stop restores
        // the two-entry minimum: [A, empty].
        if (toSet.size() == 1) {
            toSet.add(ItineraryItem.createEmptyStop());
        }

        updateItinerary(toSet);

        coreApi.analytics().addMapAnalyticsEvent(itemToAdd.getSearchable(), MapAnalyticsActionType.ADD_TO_ITINERARY);
        return true;
    }

    /**
     * Adds multiple items to the end of the list.
     *
     * @param newItems list of items to be added to the itinerary
     * @return True if the items were added
     */
    @Override
    public boolean addAll(List<ItineraryItem> newItems) {
        if (newItems == null) {
            return false;
        }

        // An empty list returns false. Items are added one by one, so earlier successes stay when
        // a later add fails, and duplicates within newItems are rejected too.
        boolean result = !newItems.isEmpty();
        for (ItineraryItem item : newItems) {
            result &= add(item);
        }

        return result;
    }

    /**
     * Replaces current items in the itinerary to new list.
     *
     * @param newItems list of items that replaces current items
     */
    @Override
    public boolean setAll(List<ItineraryItem> newItems) {
        if (newItems == null) {
            return false;
        }

        // No name, duplicate, size or minimum-stop check is applied here. The list is taken as
        // given.
        updateItinerary(newItems);

        return true;
    }

    /**
     * Sets an item in specified position.
     *
     * @param position index of item which is going to be replaced
     * @param itemToSet item that replaces item in specified position
     */
    @Override
    public boolean set(int position, ItineraryItem itemToSet) {
        // The duplicate check runs before the range check, so a duplicate is reported even for an
        // out-of-range position.
        if (itemToSet != null && items.stream().anyMatch(itemToSet::equals)) {
            errorMessageListeners.forEach(i -> i.onErrorMessage(duplicateFoundMessage));
            return false;
        }

        // Any position at or past the end appends through add, with its validation, rather than
        // landing at that index.
        if (position >= items.size()) {
            return add(itemToSet);
        }

        List<ItineraryItem> toSet = new ArrayList<>(items);
        toSet.set(position, itemToSet);
        updateItinerary(toSet);

        return true;
    }

    @Override
    public ItineraryItem get(int index) {
        if (index >= items.size()) {
            return null;
        }
        // Returns a copy, so changes to the result do not affect the stored item.
        return ItineraryItem.copy(items.get(index));
    }

    /**
     * Removes an item at specified position.
     * @param itemPosition index of item which is going to be removed from itinerary
     * @return True if the specified item has been removed
     */
    @Override
    public boolean removeByIndex(int itemPosition) {
        if (itemPosition >= items.size()) {
            return false;
        }

        List<ItineraryItem> toSet = new ArrayList<>(items);
        toSet.remove(itemPosition);
        // Re-pads after removal. Removing from [A, B] gives [A, empty], and emptying the list
        // brings back the current-location start.
        ensureMinimumStops(toSet);
        updateItinerary(toSet);

        return true;
    }

    /**
     * Removes an item which has the {@link Waypoint}.
     * @param waypoint Waypoint from the item which has to be removed from itinerary
     * @return True if the specified item has been removed
     */
    @Override
    public boolean removeByWaypoint(Waypoint waypoint) {
        // Matches by name only, so every entry sharing the waypoint's name is removed.
        List<Integer> itemsToDelete = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(waypoint.getName())) {
                itemsToDelete.add(i);
            }
        }

        if (itemsToDelete.isEmpty()) {
            return false;
        }

        boolean result = true;
        // Removes the highest index first so the lower recorded indices stay valid. Empty stops
        // that re-padding appends land after them. Each removal notifies and persists separately.
        for (int reverseI = itemsToDelete.size() - 1; reverseI >= 0 ; reverseI--) {
            Integer i = itemsToDelete.get(reverseI);
            result &= removeByIndex(i);
        }

        return result;
    }

    /**
     * Removes an item from itinerary.
     * @param itineraryItem the item which has to be removed from itinerary
     * @return True if the specified item has been removed
     */
    @Override
    public boolean removeByItineraryItem(ItineraryItem itineraryItem) {
        List<Integer> itemsToDelete = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(itineraryItem)) {
                itemsToDelete.add(i);
            }
        }

        if (itemsToDelete.isEmpty()) {
            return false;
        }

        boolean result = true;
        // Highest index first, for the same reason as in removeByWaypoint.
        for (int reverseI = itemsToDelete.size() - 1; reverseI >= 0 ; reverseI--) {
            Integer i = itemsToDelete.get(reverseI);
            result &= removeByIndex(i);
        }

        return result;
    }

    /**
     * Moves the item at the first position to the second position,
     * shifting the items in between by one.
     *
     * @param firstSwapPosition position of the item which is going to be moved
     * @param secondSwapPosition position the item is moved to
     * @return True if the item has been moved successfully
     */
    @Override
    public boolean swapItems(int firstSwapPosition, int secondSwapPosition) {
        // Moves rather than swaps, using adjacent swaps. [A, B, C, D] with 0 to 2 gives [B, C, A,
        // D]. Equal positions leave the order unchanged but still notify and persist.
        int itemCount = items.size();
        if (firstSwapPosition >= itemCount || secondSwapPosition >= itemCount) {
            return false;
        }

        List<ItineraryItem> toSet = new ArrayList<>(items);
        if (firstSwapPosition < secondSwapPosition) {
            for (int i = firstSwapPosition; i < secondSwapPosition; i++) {
                Collections.swap(toSet, i, i + 1);
            }
        } else {
            for (int i = firstSwapPosition; i > secondSwapPosition; i--) {
                Collections.swap(toSet, i, i - 1);
            }
        }
        updateItinerary(toSet);

        return true;
    }

    /**
     * Function used to check if current start point is valid.
     * @return True if first item in the itinerary is valid.
     */
    @Override
    public boolean isStartValid() {
        return !items.isEmpty() && !items.get(0).getName().isEmpty();
    }

    /**
     * Function used to check if all destination points are valid.
     * @return True if itinerary has a non-empty last destination
     * and all items can be routed to from the start point
     */
    @Override
    public boolean areAllDestinationsValid() {
        // The last entry must have a name and must not be the localized "my location" label,
        // because the current location cannot be a destination.
        if (items.size() < 2 || items.get(items.size() - 1).getName().equals("")) {
            errorMessageListeners.forEach(i -> i.onErrorMessage(context.getResources()
                    .getString(R.string.choose_destination)));
            return false;
        } else if (items.get(items.size() - 1).getName().equals(myLocationName)) {
            errorMessageListeners.forEach(i -> i.onErrorMessage(context.getResources()
                    .getString(R.string.invalid_my_location_message)));
            return false;
        }

        SelectedLocation currentSelectedLocation = mapApi.mapView().data().getSelectedLocation();
        IZone currentUserZone = null;

        // A tag marked as the start point supplies the start zone from its ids. Otherwise the live
        // user zone is used, which may be null.
        if (isStartCurrentLocation()) {
            ItineraryItem startItem = items.get(0);
            if (startItem.getTag() != null
                    && startItem.getTag().isSetAsStartPoint()) {
                currentUserZone = new Zone(startItem.getTag().getPropertyId(),
                        startItem.getTag().getBuildingId(),
                        startItem.getTag().getFloorId());
            } else {
                currentUserZone = coreApi.locations().getCurrentUserZone();
            }
        }

        // With a current-location start, only tagged entries are checked, and they need a known
        // property on both the tag and the start zone. Otherwise every entry, the start included,
        // must be in the selected property.
        boolean startsAtCurrentLocation = isStartCurrentLocation();
        for (ItineraryItem item : items) {
            if (startsAtCurrentLocation) {
                if (item.getTag() != null
                        && (item.getTag().getPropertyId() == -1
                        || currentUserZone == null
                        || currentUserZone.getPropertyId() == -1)) {
                    errorMessageListeners.forEach(i -> i.onErrorMessage(context.getResources()
                            .getString(R.string.tag_routing_not_supported)));
                    return false;
                }
            } else if (item.getPropertyId() != currentSelectedLocation.getPropertyId()) {
                errorMessageListeners.forEach(i -> i.onErrorMessage(context.getResources()
                        .getString(R.string.not_in_current_property_message)));
                return false;
            }
        }
        return true;
    }


    /**
     * Function used to check if current start point is user current location.
     * @return True if first item in itinerary is the user current location.
     */
    @Override
    public boolean isStartCurrentLocation() {
        return !items.isEmpty() && items.get(0).isCurrentLocation();
    }

    /**
     * Processes routing request for the itinerary.
     *
     * @param callback when routing response will come, this callback will deliver further updates
     */
    @Override
    public void processRoutingRequest(RoutingRequestCallback callback) {
        // Start validity is checked first. areAllDestinationsValid posts its own message, so only
        // one error reaches the listeners.
        if (!isStartValid()) {
            errorMessageListeners.forEach(i -> i.onErrorMessage(invalidStartMessage));
            if (callback != null) {
                callback.onError(RouteErrorType.INVALID_START_PT, new ArrayList<>());
            }
            return;
        } else if (!areAllDestinationsValid()) {
            if (callback != null) {
                callback.onError(RouteErrorType.INVALID_DESTINATION, new ArrayList<>());
            }
            return;
        }

        int lastItemPos = items.size() - 1;
        if (lastItemPos == 0) {
            errorMessageListeners.forEach(i -> i.onErrorMessage(invalidDestinationMessage));
            if (callback != null) {
                callback.onError(RouteErrorType.INVALID_DESTINATION, new ArrayList<>());
            }
        }

        // With no property selected, this returns without calling the callback.
        if (!mapApi.mapView().data().getSelectedLocation().isPropertySelected()) {
            return;
        }

        RouteOptions uiRouteOptions = PreferenceManager.getInstance(context).getRouteOptions();
        com.calvitia.positioning.coreObjects.RouteOptions routeOptions = new com.calvitia.positioning.coreObjects.RouteOptions();
        routeOptions.setOptimizeRoute(uiRouteOptions.isShortestRoute());
        routeOptions.setFromCurrentLocation(isStartCurrentLocation());
        routeOptions.setAccessibility(uiRouteOptions.isAccessibilityRequired());
        routeOptions.setIncludeElevators(uiRouteOptions.isAllowElevators());
        routeOptions.setIncludeEscalators(uiRouteOptions.isAllowEscalators());
        routeOptions.setIncludeStairs(uiRouteOptions.isAllowStairs());

        RouteRequest.Builder routeRequestBuilder = new RouteRequest.Builder().setRouteOptions(routeOptions);

        ItineraryItem startItem = items.get(0);
        // An explicit start waypoint is set when not routing from the current location. When
        // routing from the current location, a start waypoint is set only for a tag marked as the
        // start point, which also feeds its first location to assisted positioning as user input.
        if (!routeOptions.getFromCurrentLocation() && startItem != null
                && startItem.getSearchable() != null) {
            routeRequestBuilder.setStartWaypoint(Waypoint.from(startItem.getSearchable()));
        } else if (routeOptions.getFromCurrentLocation() && startItem != null
                && startItem.getSearchable() != null && startItem.getTag() != null
                && startItem.getTag().isSetAsStartPoint()) {
            routeRequestBuilder.setStartWaypoint(Waypoint.from(startItem.getSearchable()));
            if (coreApi instanceof CalvitiaCoreApi
                    && startItem.getSearchable() != null
                    && startItem.getSearchable().getLocations() != null
                    && !startItem.getSearchable().getLocations().isEmpty()) {
                ((CalvitiaCoreApi)coreApi).assistedPositioning()
                        .setAssistPosSelectedCurrentLocation(AssistPosInputType.kUser,
                                startItem.getSearchable()
                                        .getLocations().get(0));
            }
        }


        // Destinations are entries 1 through last. Entries without a searchable or with an empty
        // name are skipped without an error.
        for (int i = 0; i < lastItemPos; i++) {
            ItineraryItem waypointItem = items.get(i + 1);
            if (waypointItem != null && waypointItem.getSearchable() != null
                    && !waypointItem.getName().isEmpty()) {
                routeRequestBuilder.addDestinationWaypoint(Waypoint.from(waypointItem.getSearchable()));
            }
        }

        ISearchable sourceSearchable = null;
        if (startItem != null) {
            sourceSearchable = startItem.getSearchable();
        }


        RouteRequest routeRequest = routeRequestBuilder.build();

        // The NAVIGATE event is logged against the start item before the request is sent, whatever
        // the routing outcome.
        if (sourceSearchable != null) {
            coreApi.analytics().addMapAnalyticsEvent(sourceSearchable, MapAnalyticsActionType.NAVIGATE);
        }

        coreApi.routing().requestRouting(routeRequest, callback);
    }

    /**
     * Creates request object from items.
     * @param context {@link Context}
     * @param items List of {@link ItineraryItem}
     * @param emergency if we want to create emergency route.
     * @return request with multiple waypoints to be reached.
     */
    public static RouteRequest createRequest(Context context, List<ItineraryItem> items, boolean emergency) {
        RouteOptions uiRouteOptions = PreferenceManager.getInstance(context).getRouteOptions();
        com.calvitia.positioning.coreObjects.RouteOptions routeOptions = new com.calvitia.positioning.coreObjects.RouteOptions();
        routeOptions.setOptimizeRoute(uiRouteOptions.isShortestRoute());
        routeOptions.setAccessibility(uiRouteOptions.isAccessibilityRequired());
        routeOptions.setIncludeElevators(uiRouteOptions.isAllowElevators());
        routeOptions.setIncludeEscalators(uiRouteOptions.isAllowEscalators());
        routeOptions.setIncludeStairs(uiRouteOptions.isAllowStairs());
        routeOptions.setEmergency(emergency);

        RouteRequest.Builder routeRequestBuilder = new RouteRequest.Builder();

        if (items.size() >= 2) {
            ItineraryItem startItem = items.get(0);
            if (startItem.isCurrentLocation()) {
                routeOptions.setFromCurrentLocation(true);
            } else {
                routeOptions.setFromCurrentLocation(false);
                ISearchable startPlace = startItem.getSearchable();
                if (startPlace != null) {
                    routeRequestBuilder.setStartWaypoint(Waypoint.from(startPlace));
                }
            }

            // A view over the caller's list, not a copy.
            List<ItineraryItem> destinationItems = items.subList(1, items.size());


            for (ItineraryItem item : destinationItems) {
                ISearchable place = item.getSearchable();
                if (place != null) {
                    routeRequestBuilder.addDestinationWaypoint(Waypoint.from(place));
                }
            }
        }

        return routeRequestBuilder.setRouteOptions(routeOptions).build();
    }

    @Override
    public boolean updateTag(Tag modifiedTag) {
        // anyMatch stops at the first match, so only the first entry with this tag id is updated.
        // The item is changed in place and then re-published.
        return this.items.stream()
                .anyMatch(i -> {
                    if(i.getTag() != null && i.getTag().id == modifiedTag.id) {
                        i.setTag(modifiedTag);
                        updateItinerary(this.items);
                        return true;
                    }
                    return false;
                });
    }

    private void updateItinerary(List<ItineraryItem> itinerary) {
        // Contents are replaced only when they differ. Listeners and persistence run regardless,
        // and listeners receive the argument list rather than the internal one.
        if(!this.items.equals(itinerary)) {
            this.items.clear();
            this.items.addAll(itinerary);
        }

        itemChangeListeners.forEach(i -> i.onItineraryItemChanged(itinerary));

        PreferenceManager.getInstance(context).saveItineraries(itinerary);
    }

    /**
     * Returns only copy of the list View Itinerary items,
     * so modifying the received List does not affect the original View Itinerary items.
     *
     * Contains {@link ItineraryItem#createEmptyStop()} items in case itinerary has fewer than two items.
     */
    @Override
    public List<ItineraryItem> getItinerary() {
        // The list is new, but its items are the stored instances, unlike get, which copies.
        return new ArrayList<>(items);
    }

    /**
     * Adds a callback function, which gets called when itinerary changes.
     */
    @Override
    public boolean addItemChangeListener(MapUiApi.Itinerary.ItemChangeListener itemChangeListener) {
        return itemChangeListeners.add(itemChangeListener);
    }

    /**
     * Removes callback function which is called to notify itinerary value change.
     */
    @Override
    public boolean removeItemChangeListener(MapUiApi.Itinerary.ItemChangeListener itemChangeListener) {
        return itemChangeListeners.remove(itemChangeListener);
    }

    /**
     * Adds callback function which is called to notify when error message appeared.
     */
    @Override
    public boolean addErrorMessageListener(MapUiApi.Itinerary.ErrorMessageListener errorMessageListener) {
        return errorMessageListeners.add(errorMessageListener);
    }

    /**
     * Removes callback function which is called to notify when error message appeared.
     */
    @Override
    public boolean removeErrorMessageListener(MapUiApi.Itinerary.ErrorMessageListener errorMessageListener) {
        return errorMessageListeners.remove(errorMessageListener);
    }
}
