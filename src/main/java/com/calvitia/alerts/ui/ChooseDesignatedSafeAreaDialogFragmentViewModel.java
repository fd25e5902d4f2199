/*
 * Builds the rows for the choose-designated-safe-area list from an alert's route-to-location
 * payload, then puts them in order of routed distance. init turns every entity zone and arbitrary
 * location into a row and posts the unsorted list at once through the LiveData. If there is at
 * least one row, it starts a background job. That job asks routing for a distance/time estimate
 * for each row and stores the result on the row. Once every callback has reported, it posts a copy
 * sorted by distance. Subtitles are made from floor, building and property names that are looked
 * up through the core API.
 */
package com.calvitia.alerts.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.alerts.datasource.remote.BaseAlertResponse;
import com.calvitia.alerts.datasource.remote.CmsEntityZone;
import com.calvitia.alerts.datasource.remote.CmsZone;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.positioning.BaseCoreViewModel;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.coreObjects.RouteOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import kotlin.Unit;

public class ChooseDesignatedSafeAreaDialogFragmentViewModel extends BaseCoreViewModel {

    /**
     * Observed by the dialog; it starts as an empty list, so observers get a non-null list even
     * before init runs.
     */
    private final MutableLiveData<List<ChooseDesignatedSafeAreaListAdapter.RowItem>>
            rowItemsLiveData = new MutableLiveData<>(new ArrayList<>());

    public ChooseDesignatedSafeAreaDialogFragmentViewModel(@NonNull CoreApi coreApi) {
        super(coreApi);
    }

    public LiveData<List<ChooseDesignatedSafeAreaListAdapter.RowItem>> getRowItemsLiveData() {
        return rowItemsLiveData;
    }

    /**
     * Entity rows come first and arbitrary-location rows after them, each group in payload order;
     * a row whose lookups fail becomes null and is removed by the nonNull filter.
     */
    public void init(List<BaseAlertResponse.ActionPayload.RouteToLocation> routeToLocations) {
        final List<ChooseDesignatedSafeAreaListAdapter.RowItem> entityRowItems =
                routeToLocations
                        .stream()
                        .flatMap(e -> e.entityZones.stream())
                        .map(e -> {
                            // The conversion can return null, and the entity can be unknown to the
                            // core properties; either case drops the row.
                            final CmsEntityZone entityZone = BaseAlertResponse.convertToEntityZone(e);
                            if (entityZone == null)
                                return null;

                            final Entity entity = getCoreApi().properties()
                                    .getEntity(entityZone.pid, entityZone.bid, entityZone.eid);
                            if (entity == null)
                                return null;

                            final String title = entity.getName();
                            // An entity with no name is left out instead of being shown with an
                            // empty title.
                            if (TextUtils.isEmpty(entity.getName()))
                                return null;

                            String subTitle = createSubtitle(entity);

                            return ChooseDesignatedSafeAreaListAdapter
                                    .RowItem.from(entityZone, title, subTitle);
                        })
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());

        final List<ChooseDesignatedSafeAreaListAdapter.RowItem> arbLocationRowItems =
                routeToLocations
                        .stream()
                        .flatMap(e -> e.arbitraryLocations.stream())
                        .map(e -> {
                            // A location with no zone is dropped, since its property, building and
                            // floor ids come from the zone.
                            final CmsZone cmsZone = e.getZone();
                            if (cmsZone == null)
                                return null;

                            final PropertyInfo propertyInfo = getCoreApi().properties().getInfo(cmsZone.pid);
                            BuildingInfo buildingInfo = null;
                            FloorInfo floorInfo = null;

                            // Arbitrary locations are kept even when unnamed, using the "Fixed
                            // location" title, whereas unnamed entities are dropped.
                            String title = e.getLocalizedName();
                            if (TextUtils.isEmpty(title))
                                title = "Fixed location";

                            // The building is looked up only once the property is known, and the
                            // floor only once the building is known; any level that is not found
                            // stays null, and the subtitle builder falls back to the levels it
                            // has.
                            if (propertyInfo != null) {
                                buildingInfo = propertyInfo.getBuildingInfos().get(cmsZone.bid);
                                if (buildingInfo != null)
                                    floorInfo = buildingInfo.getFloorInfo(cmsZone.fid);
                            }

                            return ChooseDesignatedSafeAreaListAdapter.RowItem
                                    .from(e, title,
                                            // subtitle - property, building, floor
                                            createFloorBuildingPropertyCsvString(propertyInfo,
                                                    buildingInfo,
                                                    floorInfo));
                        })
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());

        final List<ChooseDesignatedSafeAreaListAdapter.RowItem> rowItems = new ArrayList<>(entityRowItems);
        rowItems.addAll(arbLocationRowItems);

        // postValue can be called from any thread, and it lets the dialog show rows before any
        // distance estimate arrives.
        rowItemsLiveData.postValue(rowItems);

        // With zero rows the loop in attemptSorting would never run its completion callback, so
        // the background job is skipped.
        if (rowItems.size() > 0)
            runBackground(() -> {
                attemptSorting(rowItems);
                return Unit.INSTANCE;
            });
    }

    /**
     * Runs inside runBackground; if location services have not been initialised it returns at
     * once, and the unsorted list posted by init remains.
     */
    private void attemptSorting(List<ChooseDesignatedSafeAreaListAdapter.RowItem> rowItems) {
        int size = rowItems.size();

        if (!getCoreApi().locations().hasInit())
            return;

        List<ChooseDesignatedSafeAreaListAdapter.RowItem> sortedRowItems = new ArrayList<>();

        // Check to see if we have finished calls for all the items.
        // This will get incremented 1 per item.
        AtomicInteger finishedCalls = new AtomicInteger(0);

        for (ChooseDesignatedSafeAreaListAdapter.RowItem rowItem : rowItems) {
            // Each pass posts a fresh copy of the rows handled so far, so observers see the list
            // grow back one row at a time.
            sortedRowItems.add(rowItem);
            rowItemsLiveData.postValue(new ArrayList<>(sortedRowItems));

            // Each callback bumps the shared counter; only the one that brings it to size builds
            // and posts the sorted list, so completions may arrive in any order. For example, with
            // 3 rows the third completion (count 3) sorts.
            fillDistanceTime(rowItem, v -> {
                // Check if ready
                if (finishedCalls.incrementAndGet() == size) {
                    final List<ChooseDesignatedSafeAreaListAdapter.RowItem> finalRowItems =
                            new ArrayList<>(rowItems);
                    // Sorts by distance in meters, smallest first; a pair in which either row has
                    // no estimate compares as equal, and List.sort is stable.
                    finalRowItems.sort((o1, o2) -> {
                        if (o1 == o2)
                            return 0;

                        if (o1 == null || o2 == null)
                            return 0;

                        if (o1.distanceTime == null || o2.distanceTime == null)
                            return 0;

                        return Float.compare(o1.distanceTime.getDistanceMeters(),
                                o2.distanceTime.getDistanceMeters());
                    });

                    rowItemsLiveData.postValue(finalRowItems);
                }
            });
        }
    }

    /**
     * Routes to the row's target and writes the estimate into rowItem.distanceTime before calling
     * the consumer; when the entity is missing or the coordinates are not a pair, the consumer is
     * called straight away with no estimate, so the counter still advances.
     */
    private void fillDistanceTime(ChooseDesignatedSafeAreaListAdapter.RowItem rowItem, Consumer<Void> consumer) {
        RouteOptions routeOptions = new RouteOptions(true, false);
        if (rowItem.entityZone != null) {
            final Entity entity = getCoreApi().properties().getEntity(
                    rowItem.entityZone.pid,
                    rowItem.entityZone.bid,
                    rowItem.entityZone.eid);
            if (entity == null) {
                consumer.accept(null);
                return;
            }

            getCoreApi().routing().getDistanceTimeEstimate(entity.getLocation(), routeOptions,
                    distanceTime -> {
                        rowItem.distanceTime = distanceTime;
                        consumer.accept(null);
                    });
        } else if (rowItem.arbitraryLocation != null) {
            // The coordinates are read longitude first, then latitude, and exactly two values are
            // required.
            List<Double> coords = rowItem.arbitraryLocation.shape.coordinates;
            if (coords.size() != 2) {
                consumer.accept(null);
                return;
            }

            double lon = coords.get(0).doubleValue();
            double lat = coords.get(1).doubleValue();

            // The point is converted to Mercator x/y and combined with the zone's property,
            // building and floor ids to form the routing target.
            Mercator mercator = MapCalc.toMercator(lat, lon);
            MercatorZone mercatorZone = new MercatorZone(
                    rowItem.arbitraryLocation.getZone().pid,
                    rowItem.arbitraryLocation.getZone().bid,
                    rowItem.arbitraryLocation.getZone().fid,
                    mercator.getX(), mercator.getY());

            getCoreApi().routing().getDistanceTimeEstimate(mercatorZone, routeOptions,
                    distanceTime -> {
                        rowItem.distanceTime = distanceTime;
                        consumer.accept(null);
                    });
        }
    }

    /**
     * The property is found through properties() and the building through buildings(); the floor
     * is looked up only when the building exists.
     */
    private String createSubtitle(Entity entity) {
        final PropertyInfo propertyInfo = getCoreApi().properties()
                .getInfo(entity.getPropertyId());
        final BuildingInfo buildingInfo =
                getCoreApi().buildings().getBuildingInfo(
                        entity.getBuildingId());
        FloorInfo floorInfo = null;
        if (buildingInfo != null)
            floorInfo = buildingInfo.getFloorInfo(entity.getFloorId());

        return createFloorBuildingPropertyCsvString(propertyInfo, buildingInfo, floorInfo);
    }

    /**
     * Produces "floor, building" when a floor is known, otherwise the property's long name,
     * otherwise an empty string. The floor label uses the long name and falls back to the short
     * name when the long name is empty. For example, floor "Level 2" in building "North Tower"
     * gives "Level 2, North Tower"; with no floor it gives only the property name.
     */
    private String createFloorBuildingPropertyCsvString(PropertyInfo propertyInfo,
                                                        BuildingInfo buildingInfo,
                                                        FloorInfo floorInfo) {
        StringBuilder sb = new StringBuilder();

        if (floorInfo != null)
            sb.append(TextUtils.isEmpty(floorInfo.getLongName()) ?
                    floorInfo.getShortName() : floorInfo.getLongName());

        // The building name is appended only after a floor label, so a known building with no
        // floor never shows on its own.
        if (sb.length() > 0 && buildingInfo != null)
            sb.append(", ").append(buildingInfo.getLongName());

        if (sb.length() == 0)
            if (propertyInfo != null)
                sb.append(propertyInfo.getLongName());

        return sb.toString();
    }

    /**
     * The ViewModelProvider factory passes CoreApi into the constructor; a request for any class
     * this one cannot be assigned to throws IllegalArgumentException.
     */
    public static ViewModelProvider.Factory createProvider(CoreApi coreApi) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass.isAssignableFrom(ChooseDesignatedSafeAreaDialogFragmentViewModel.class)) {
                    //noinspection unchecked
                    return (T) new ChooseDesignatedSafeAreaDialogFragmentViewModel(coreApi);
                }

                throw new IllegalArgumentException("Cannot create model for "
                        + modelClass.getName());
            }
        };
    }
}
