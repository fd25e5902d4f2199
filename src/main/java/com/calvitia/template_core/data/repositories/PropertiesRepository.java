/*
 * Builds the property list shown to the user and offers static helpers that search, filter, sort
 * and re-measure such a list. loadPropertiesList drives the chain: createAllPropertyListItem
 * fetches property infos asynchronously and wraps each with its distance and download status,
 * fetchPropertiesList may narrow them by country or distance, and loadPropertiesList sorts the
 * result nearest first before passing it on. Distances are kilometres rounded up, with 0 meaning
 * unknown.
 */
package com.calvitia.template_core.data.repositories;

import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.MathCalc;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.TimeHelper;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.template_core.data.models.property.PropertyListItem;
import com.calvitia.ui.MapUiApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PropertiesRepository {
    /**
     * Inclusive upper bound in km for the distance test used when filtering is enabled.
     */
    private final int MAX_PROPERTY_DISTANCE = 1000;
    private MapApi mapApi;
    private CoreApi coreApi;

    public PropertiesRepository(MapUiApi mapUiApi) {
        this.mapApi = mapUiApi.getMapApi();
        this.coreApi = mapApi.getCoreApi();
    }

    /**
     * Asynchronous: onDone is called from inside the getInfoList callback, so callers must
     * continue their work there rather than after this call returns.
     */
    private void createAllPropertyListItem(Consumer<List<PropertyListItem>> onDone) {
        Logger.d("createAllPropertyListItem: start");

        long startT = System.currentTimeMillis();
        coreApi.properties().getInfoList(propertyInfoList -> {
            List<PropertyListItem> allProperties = propertyInfoList.stream()
                .map(propertyInfo -> {
                    // Distance and download status are captured once per item here; later position
                    // changes reach the items only through updateDistance.
                    return new PropertyListItem(
                        propertyInfo,
                        getUserDistanceKm(propertyInfo, coreApi),
                        coreApi.properties().getDownloadStatus(propertyInfo.getPropertyId())
                    );
                }).collect(Collectors.toList());

            final long dTMs = System.currentTimeMillis() - startT;
            Logger.d("createAllPropertyListItem: done - numProperties: %d. dT: %s",
                allProperties.size(),
                TimeHelper.toLabel(dTMs)
            );

            onDone.accept(allProperties);
        });
    }

    private void fetchPropertiesList(
        final String userLocationCountryCode,
        boolean showOnlyFoundedProperty,
        Consumer<PropertiesListItemsResult> onDone
    ) {
        Logger.d("fetchPropertiesList: countryCode=%s, enableFilter=%s,  ",
            userLocationCountryCode, showOnlyFoundedProperty
        );

        final long tStartMs = System.currentTimeMillis();
        createAllPropertyListItem(allPropertyListItems -> {
            final long dTMs = System.currentTimeMillis() - tStartMs;
            Logger.d("fetchPropertiesList: allProperties: %d. dT: %s",
                allPropertyListItems.size(),
                TimeHelper.toLabel(dTMs)
            );
            final Stream<PropertyListItem> streamA = allPropertyListItems.stream();
            // With the filter on, an item is kept if it is in the user's country or within
            // MAX_PROPERTY_DISTANCE. For example, user 'FR' and property 'fr' keeps it. A property
            // in another country with distance 0 is dropped. An item whose country is unknown and
            // whose distance is 0 is kept.
            final Stream<PropertyListItem> stream = showOnlyFoundedProperty?
             streamA.filter(propertyListItem -> {
                try {
                    return isSameCountry(userLocationCountryCode, propertyListItem) ||
                            isWithinMaxDistance(propertyListItem);
                } catch (UnknownUserCountryException e) {
                    try {
                        return isWithinMaxDistance(propertyListItem);
                    } catch (UnknownUserDistanceException e2) {
                        // Neither country nor distance can be judged, so the property is kept
                        // rather than hidden.
                        return true;
                    }
                }
                catch (UnknownUserDistanceException e) {
                    // The countries are known and differ, and the distance is unknown, so the
                    // property is dropped.
                    return false;
                }
            }): streamA;

            List<PropertyListItem> filteredPropertyListItems = stream.collect(Collectors.toList());
            Logger.d("fetchPropertiesList: filtered properties: %d", filteredPropertyListItems.size());
            // Fallback so the filter never empties the list: if nothing passes, every built item
            // is shown.
            if (filteredPropertyListItems.isEmpty()) {
                Logger.w("fetchPropertiesList: showing all properties because there was 0 eligible property to show.");
                filteredPropertyListItems.addAll(allPropertyListItems);
            }

            // Largest item distance in km, starting from 0, so a list with only unknown distances
            // gives 0. The same value fills both radius fields of the result.
            final int maxDistanceAcrossProperties = filteredPropertyListItems.stream()
                .filter(Objects::nonNull)
                .map(PropertyListItem::getDistanceKM)
                .reduce(0, (a, b) -> Math.max(a, b));

            onDone.accept(
                new PropertiesListItemsResult(
                    filteredPropertyListItems, maxDistanceAcrossProperties, maxDistanceAcrossProperties
                )
            );
        });
    }

    /**
     * Case-insensitive name search. Names starting with the query come first, nearest first. Names
     * that only contain it follow in input order, and other items are dropped. For example, 'par'
     * over 'Paris Hall', 'Old Paris' and 'Lyon' gives 'Paris Hall', 'Old Paris'. An empty query
     * returns everything sorted by distance.
     */
    public static List<PropertyListItem> filterByQuery(
        String query,
        List<PropertyListItem> allPropertyListItems
    ) {
        ArrayList<PropertyListItem> startsWithCriterionMatches = new ArrayList<>();
        ArrayList<PropertyListItem> notStartsWithCriterionMatches = new ArrayList<>();

        for (PropertyListItem propertyListItem : allPropertyListItems) {
            // Check for startsWith criterion
            final PropertyInfo propertyInfo = propertyListItem.getPropertyInfo();
            if (
                propertyInfo.getLongName().toLowerCase().startsWith(query.toLowerCase())||
                query.equals("")
            ) startsWithCriterionMatches.add(propertyListItem);
            else notStartsWithCriterionMatches.add(propertyListItem);
        }

        internalSort(11, startsWithCriterionMatches);
        final ArrayList<PropertyListItem> suffixMatches =
                notStartsWithCriterionMatches.stream()
                .filter(l -> l.getPropertyInfo().getLongName().toLowerCase().contains(query.toLowerCase()))
                .collect(Collectors.toCollection(ArrayList::new));

        startsWithCriterionMatches.addAll(suffixMatches);

        return startsWithCriterionMatches;
    }


    /**
     * Like filterByQuery, but the first group also needs a distance strictly below radius. Items
     * failing only the radius reappear in the second group if their name contains the query. For
     * example, with radius 50 and query 'paris', 'Paris' at 30 km comes first, then 'Paris Nord'
     * at 80 km and 'Old Paris' at 10 km in input order.
     */
    public static List<PropertyListItem> filterPropertiesByQueryAndRadius(
        String query,
        final int radius,
        List<PropertyListItem> allPropertyListItems
    ) {
        ArrayList<PropertyListItem> startsWithCriterionMatches = new ArrayList<>();
        ArrayList<PropertyListItem> notStartsWithCriterionMatches = new ArrayList<>();
        boolean emptyQuery;
        for (PropertyListItem propertyListItem : allPropertyListItems) {
            // Check for startsWith criterion
            PropertyInfo propertyInfo = propertyListItem.getPropertyInfo();
            emptyQuery = query.trim().equals("") || query.trim().isEmpty();
            // A blank or whitespace-only query skips both the name and the radius tests, so every
            // item lands in the first group.
            if (!emptyQuery && (!propertyInfo.getLongName().toLowerCase().startsWith(query.toLowerCase()) ||
                propertyListItem.getDistanceKM() >= radius))
                notStartsWithCriterionMatches.add(propertyListItem);
            else startsWithCriterionMatches.add(propertyListItem);
        }
        internalSort(11, startsWithCriterionMatches);
        final ArrayList<PropertyListItem> suffixMatches = notStartsWithCriterionMatches
                .stream()
                .filter(l -> l.getPropertyInfo().getLongName().toLowerCase().contains(query.toLowerCase()))
                .collect(Collectors.toCollection(ArrayList::new));
        startsWithCriterionMatches.addAll(suffixMatches);
        return startsWithCriterionMatches;
    }
    /**
     * Linear scan returning the first item with the id, or null if none matches.
     */
    public static PropertyListItem findByById(
        int propertyId, List<PropertyListItem> propertyListItems
    ) {
        for (final PropertyListItem propertyListItem : propertyListItems)
            if (propertyListItem.getPropertyInfo().getPropertyId() == propertyId)
                return propertyListItem;

        return null;
    }

    /**
     * Keeps the items whose id is listed and returns them nearest first. Listed ids with no item
     * are simply absent.
     */
    public static List<PropertyListItem> getPropertyListFilteredByPropertyIds(
        List<Integer> listOfPropertiesId, List<PropertyListItem> allPropertyListItems
    ) {
        List<PropertyListItem> result = new ArrayList<>();
        for (PropertyListItem propertyListItem : allPropertyListItems) {
            if (listOfPropertiesId.contains(propertyListItem.getPropertyInfo().getPropertyId())) result.add(propertyListItem);
        }
        internalSort(11, result);
        return result;
    }

    /**
     * Boundary included, so items at exactly radius km pass, and so do unknown distances of 0 when
     * radius is not negative.
     */
    public static List<PropertyListItem> getPropertyListFilteredByRadius(
        int radius, List<PropertyListItem> allPropertyListItems
    ) {
        List<PropertyListItem> result = new ArrayList<>();
        for (PropertyListItem propertyListItem : allPropertyListItems) {
            if (propertyListItem.getDistanceKM() <= radius) result.add(propertyListItem);
        }
        internalSort(11, result);
        return result;
    }

    /**
     * Divides the raw distance to the centroid by 1000 and rounds up, so 1234 becomes 1.234 and
     * then 2. No core API, uninitialised locations, no info, no centroid or no distance all yield
     * 0.
     */
    private static double getUserDistanceKm(PropertyInfo propertyInfo, CoreApi coreApi) {
        double result = 0;
        if (coreApi != null && coreApi.locations().hasInit()) {
            final IMercator centroid = (propertyInfo != null)? propertyInfo.getCentroid() : null;
            if (centroid != null) {
                final java.lang.Double distance =
                        MathCalc.distanceToCurrentUserPosition(centroid, coreApi);
                if (distance != null)
                    result =  distance / 1000;
            }
            result = Math.ceil(result);
        } else {
            Logger.w("getUserDistance: isCurrentUserPositionExist was false");
        }
        return result;
    }

    /**
     * Sorts in place. Type 12 sorts by distance descending. Types 13 and 14 sort by long name
     * ascending and descending using case-sensitive compareTo. Type 11 and any other value sort by
     * distance ascending. Every caller here passes 11.
     */
    private static void internalSort(int sortingType, List<PropertyListItem> listToSort) {
        switch (sortingType) {
            // by distance, descending
            case 12:
                listToSort.sort(
                        (o1, o2) -> (o2.getDistanceKM() - o1.getDistanceKM())
                );
                break;
            // by name, ascending
            case 13:
                listToSort.sort(
                        (o1, o2) -> (o1.getPropertyInfo().getLongName()
                                .compareTo(o2.getPropertyInfo().getLongName()))
                );
                break;
            // by name, descending
            case 14:
                listToSort.sort((o1, o2) ->
                        (o2.getPropertyInfo().getLongName().compareTo(o1.getPropertyInfo().getLongName()))
                );
                break;
            // by distance, ascending (type 11 and any other)
            default:
                listToSort.sort(
                        (o1, o2) -> (o1.getDistanceKM() - o2.getDistanceKM())
                );
                break;
        }
    }

    /**
     * Compares codes ignoring case. A null user code, property info or property country throws,
     * which sends the caller to the distance test instead.
     */
    private boolean isSameCountry(
        final String userCountryCode, final PropertyListItem propertyListItem
    ) throws UnknownUserCountryException {
        if (userCountryCode == null) {
            Logger.e("isSameCountry: user country was null");
            throw new UnknownUserCountryException("userCountryCode was null");
        }

        PropertyInfo propertyInfo = propertyListItem.getPropertyInfo();
        if (propertyInfo == null) {
            Logger.e("isSameCountry: PropertyListItem.propertyinfo was null");
            throw new UnknownUserCountryException("user countryCode null");
        }
        String propertyCountryCode = propertyInfo.getCountryShortName();
        if (propertyCountryCode == null) {
            Logger.e("isSameCountry: propertyInfo countryShortName was null");
            throw new UnknownUserCountryException("user countryCode null");
        }

        return propertyCountryCode.equalsIgnoreCase(userCountryCode);
    }

    /**
     * A distance of 0 or less is the unknown value from getUserDistanceKm, so it throws rather
     * than counting as near. Otherwise 1000 km passes and 1001 fails.
     */
    private boolean isWithinMaxDistance(PropertyListItem propertyListItem) throws UnknownUserDistanceException {
        if (propertyListItem.getDistanceKM() <= 0) {
            Logger.w("isWithinMaxDistance: propertyListItem.getDistance() was 0");
            throw new UnknownUserDistanceException(
                "propertyListItem.getDistance() was 0 or less"
            );
        }

        final boolean result =
                propertyListItem.getDistanceKM() <= MAX_PROPERTY_DISTANCE;

        return result;
    }

    /**
     * Recomputes distances in place on a newly created background thread and returns at once, so
     * callers see the old values until it finishes. A null list returns early, and an empty list
     * or uninitialised locations changes nothing. coreApi must be non-null because it is
     * dereferenced before any check.
     */
    public static void updateDistance(
        final CoreApi coreApi,
        final List<PropertyListItem> propertyListItems
    ) {
        if (propertyListItems == null)
            return;
        if (propertyListItems.size() > 0 && coreApi.locations().hasInit()) {
            Runnable runnable = () -> {
                for (final PropertyListItem propertyListItem : propertyListItems) {
                    if (propertyListItem == null)
                        continue;
                    propertyListItem.setDistanceKM(getUserDistanceKm(propertyListItem.getPropertyInfo(), coreApi));
                }
            };

            Executor executor = Executors.newSingleThreadExecutor();
            executor.execute(runnable);
        }
    }

    // Public Methods
    public void loadPropertiesList(
        final String userLocationCountryCode,
        boolean showOnlyFoundedProperty,
        Consumer<PropertiesListItemsResult> onDone
    ) {
        // Public entry point. onDone is called asynchronously with the filtered and sorted result.
        Logger.d("loadPropertiesList: userLocationCountryCode=%s, enableFilter=%s,  ",
            userLocationCountryCode, showOnlyFoundedProperty
        );

        final long tStartMs = System.currentTimeMillis();
        fetchPropertiesList(userLocationCountryCode, showOnlyFoundedProperty, callbackResult -> {
            final long dTMs = System.currentTimeMillis() - tStartMs;
            Logger.d(
                "fetchPropertiesList: callbackResult=%s. dT: %s",
                callbackResult.propertyListItems.size(),
                TimeHelper.toLabel(dTMs)
            );

            // Sorting happens after the empty-list fallback, so the list the caller receives is
            // always ordered nearest first.
            internalSort(11, callbackResult.propertyListItems);
            onDone.accept(callbackResult);
        });
    }


    /**
     * Checked exception that only steers the filter from the country test to the distance test.
     */
    private static class UnknownUserCountryException extends Exception {
        public UnknownUserCountryException(String message) {
            super(message);
        }
    }

    private static class UnknownUserDistanceException extends Exception {
        public UnknownUserDistanceException(String message) {
            super(message);
        }
    }

    /**
     * Result passed to loadPropertiesList callers. The list and maxRadius can be reassigned;
     * userInputRadiusMeters cannot. Here both radius fields hold the same km maximum.
     */
    public static class PropertiesListItemsResult {
        public List<PropertyListItem> propertyListItems;
        public int maxRadius;
        public final int userInputRadiusMeters;

        public PropertiesListItemsResult(List<PropertyListItem> propertyListItems, int maxRadius, int userInputRadiusMeters) {
            this.propertyListItems = propertyListItems;
            this.maxRadius = maxRadius;
            this.userInputRadiusMeters = userInputRadiusMeters;
        }
    }
}
