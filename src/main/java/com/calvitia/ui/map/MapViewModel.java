/*
 * Backs the map screen with a ViewModel that turns map, positioning and itinerary activity into
 * LiveData for the UI to observe, and turns UI actions back into calls on the map, core and
 * itinerary APIs. The constructor registers four listeners: itinerary error messages, map
 * selection changes, zone change confirmations and user position. onCleared removes each of them,
 * so the instance keeps receiving callbacks until it is cleared. Almost every output is published
 * with postValue so that background callbacks can write it, and one-shot UI requests are wrapped
 * in ConsumableEvents so each is handled once. selectedTag and previousClickEvent hold selection
 * state that click handling, tag creation, search and itinerary actions all read or reset.
 */
package com.calvitia.ui.map;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.AnalyticsBundleContent;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.IMercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.IZone;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;
import com.calvitia.corepositioning.cppObjects.swig.ValidBlueDotErrorType;
import com.calvitia.corepositioning.cppObjects.swig.Zone;
import com.calvitia.map.MapApi;
import com.calvitia.map.MapSelectionChangeListener;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.map.models.events.ClickType;
import com.calvitia.map.models.events.MapClickEvent;
import com.calvitia.map.models.selection.SelectedLocation;
import com.calvitia.positioning.AssistedPositioningImpl;
import com.calvitia.positioning.ConsumableEvents;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.SdkPermissionsWrapper;
import com.calvitia.positioning.core.network.property_metadata.StringsHelper;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.positioning.coreObjects.BuildingData;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteRequest;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.RoutingResponse;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.positioning.coreObjects.ZoneChangeConfirmation;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.positioning.util.CorePositioningDto;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.SingleLiveEvent;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagInfo;
import com.calvitia.ui.data.local.db.repositories.tags.TagsRepository;
import com.calvitia.ui.data.local.db.savedroutes.RouteData;
import com.calvitia.ui.managers.ItineraryImpl;
import com.calvitia.ui.map.arbitrary_location.ArbitraryLocation;
import com.calvitia.ui.map.interfaces.IItineraryUserActions;
import com.calvitia.ui.map.interfaces.ISelectedEntityUserActions;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.models.beans.map.SearchResult;
import com.calvitia.ui.search.SearchResultItem;
import com.calvitia.ui.utils.common.Keys;
import com.calvitia.ui.utils.ui.MapSettingsPrefUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

/**
 * Implements the itinerary error listener and the itinerary and selected-entity user action
 * interfaces, so fragments can pass user actions straight to this model. The overrides further
 * down are those callbacks, and most of them delegate to mapUiApi.itinerary() or mapApi.data() and
 * then post a UI event.
 */
public class MapViewModel extends CommonViewModel implements MapUiApi.Itinerary.ErrorMessageListener, IItineraryUserActions, ISelectedEntityUserActions {

    /**
     * Field initializers run after super() and before this body, so every listener field
     * registered here is already non-null. mapApi is assigned before the position listener is
     * replayed, and that listener reads mapApi.
     */
    MapViewModel(Application application, MapUiApi mapUiApi) {
        super(application, mapUiApi);
        this.mapUiApi = mapUiApi;
        this.mapApi = getMapApi();
        this.coreApi = getCoreApi();
        this.tagsRepository = TagsRepository.getInstance(application.getApplicationContext());
        // Preference changes reported by MapSettingsPrefUtils are forwarded to
        // showTagOptionLiveData with postValue, so the callback may arrive on any thread.
        this.mapSettingsPrefUtils = new MapSettingsPrefUtils(application.getApplicationContext(), new MapSettingsPrefUtils.MapSettingsChangeListener() {
            @Override
            public void onTagDisplayPrefChanged(boolean isFromSharedPrefChanged) {
                MapViewModel.this.showTagOptionLiveData.postValue(isFromSharedPrefChanged);
            }
        });
        // Seeded with the stored tag display setting, so an observer that attaches before any
        // preference change still receives the current value.
        this.showTagOptionLiveData = new MutableLiveData<>(this.mapSettingsPrefUtils.getTagDisplaySetting());
        mapUiApi.itinerary().addErrorMessageListener(this);

        mapApi.data().addMapSelectionChangeListener(mapSelectionChangeListener);

        ((CalvitiaCoreApi) this.coreApi).assistedPositioning().addZoneChangeConfirmationListener(this.zoneConfirmationListener);
        this.coreApi.locations().addPositionChangeListener(this.positionChangeListener);
        // Replays the last known position through the same listener so that the availability flag
        // and the assisted positioning button are correct before the first live update. A null
        // position is ignored by the listener.
        this.positionChangeListener.accept(this.coreApi.locations().getLastKnownPosition());

    }

    /**
     * Builds a factory for ViewModelProvider, because the constructor is package-private and needs
     * the MapUiApi passed in. Every call to create returns a new instance that shares the given
     * application and mapUiApi.
     */
    public static ViewModelProvider.Factory createProvider(Application application, MapUiApi mapUiApi) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // isAssignableFrom accepts MapViewModel and its supertypes. A request for
                // ViewModel.class therefore passes, while an unrelated ViewModel class throws. The
                // unchecked cast below holds for every class that gets past this check.
                if (!modelClass.isAssignableFrom(MapViewModel.class)) {
                    throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
                }

                return (T) new MapViewModel(application, mapUiApi);
            }
        };
    }

    private final MapUiApi mapUiApi;
    final MapApi mapApi;
    final CoreApi coreApi;
    private final TagsRepository tagsRepository;
    private MapSettingsPrefUtils mapSettingsPrefUtils;
    private SingleLiveEvent<Boolean> navigateToEntityDetails = new SingleLiveEvent<>();

    private String mSearchQueryText;
    /**
     * Holds the routing response currently shown. postShowRoutePreview and
     * processItineraryNavigationRequest write it, the public setters write it, and
     * onRoutePreviewDismissed clears it.
     */
    final MutableLiveData<RoutingResponse> lastRoutingResponseLiveData = new MutableLiveData<>();

    // Tag option visibility, taken from the map settings
    final MutableLiveData<Boolean> showTagOptionLiveData;

    private final MutableLiveData<String> routingStartMsg = new MutableLiveData<>("");
    private final MutableLiveData<Boolean> showRoutingGoBtnLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveRouteBtnLiveData = new MutableLiveData<>();
    private final MutableLiveData<Route> routePreviewSelectedRoute = new MutableLiveData<>();
    private final MutableLiveData<RouteSegment> routePreviewSelectedRouteSegment = new MutableLiveData<>();

    //Itinerary Events
    private final MutableLiveData<ConsumableEvents.EmptyEvent> showRouteOptionsLiveData = new MutableLiveData<>();
    final MutableLiveData<ConsumableEvents.Event<RouteRequestError>> routingRequestErrorEvent = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.Event<RoutingResponse>> showRoutePreviewLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.Event<Integer>> showRoutingStepsLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.EmptyEvent> showNavigationViewLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.Event<RouteData>> showSaveRouteLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ItineraryItem>> showRouteOnMap = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.Event<RouteData>> shareSaveRouteLiveData = new MutableLiveData<>();

    private final MutableLiveData<Entity> showSelectedEntityDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Tag> showSelectedTagLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.EmptyEvent> showItineraryLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.Event<MapOverlayItem>> showMapOverlayItemDetailLiveData = new MutableLiveData<>();

    private final MutableLiveData<ConsumableEvents.EmptyEvent> showTagsLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.EmptyEvent> showCreateTagLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.Event<Tag>> showEditTagLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.Event<Tag>> showTagDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<ConsumableEvents.Event<ArbitraryLocation>> showArbitraryLocationLiveData = new MutableLiveData<>();
    private final MutableLiveData<Zone> zoneLiveData = new MutableLiveData<>();
    /**
     * Holds the map position for a tag that is about to be created. onTagClicked sets it from the
     * last processed click, and detachMapFragment resets it to null.
     */
    private final MutableLiveData<IMercatorZone> createTag = new MutableLiveData<>();
    // the last processed map click event
    private MapClickEvent previousClickEvent = null;

    // Multiple name selection dialog input LiveData
    private final SingleLiveEvent<SearchResult> multiLocationLiveData = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> isCustomUIInject = new MutableLiveData<>(false);
    private long lastQuerySubmit = 0L;
    private final long query_delta_t_ms = 150L;

    private final MutableLiveData<List<Tag>> tagsLivedata = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<ZoneChangeConfirmation> zoneChangeConfirmationLiveData = new MutableLiveData<>();

    //Custom Tag Events
    private final MutableLiveData<ConsumableEvents.EmptyEvent> customTagEventUpdate = new MutableLiveData<>();
    private final MutableLiveData<Boolean> customTagDisplay = new MutableLiveData<>(false);
    private final MutableLiveData<String> itineraryMessagesToShow = new MutableLiveData<>();

    /**
     * Set by showEditTag, showTagDetail and tag results in onMapSearchResultSelected. Cleared by a
     * property selection change, detachMapFragment, setStartTagToItinerary and
     * onDestinationReached.
     */
    Tag selectedTag = null;

    // Shared route data set on this model, if any.
    private RouteData sharedRouteData = null;

    /**
     * Only property and entity changes do any work here; building and floor changes are accepted
     * and ignored.
     */
    private final MapSelectionChangeListener mapSelectionChangeListener = new MapSelectionChangeListener() {

        @Override
        public void onPropertySelectionChange(int propertyId, int oldPropertyId) {
            // Unselect the tag
            selectedTag = null;

            // The user zone is null while no position is known. In that case the button is left as
            // it is rather than recalculated.
            final IZone userLocationZone = coreApi.locations().getCurrentUserZone();
            if (userLocationZone != null) {
                updateAssistedPositionBtn(propertyId, userLocationZone.getPropertyId());
            }
        }
        @Override
        public void onBuildingSelectionChange(int propertyId, int buildingId, int oldBuildingId) { }
        @Override
        public void onFloorSelectionChange(int propertyId, int buildingId, int floorId) { }

        @Override
        public void onEntitySelectionChange(Entity entity) {
            // Routes map-side entity selection through the same path as clicks, so one LiveData
            // carries every selected entity.
            broadcastSelectedEntityDetail(entity);
        }
    };

    /**
     * Set to true on the first non-null position. This class never posts false to it again.
     */
    final MutableLiveData<Boolean> isUserPositionAvailable = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showAssistedPositioningBtn = new MutableLiveData<>(false);

    /**
     * Marks the user position as available and updates the assisted positioning button on each new position.
     */
    private final CoreApi.Location.PositionChangeListener positionChangeListener =
            position -> {
                if (position != null) {
                    isUserPositionAvailable.postValue(true);

                    // The fallback -1 can never equal a positive user property id. With mapApi
                    // missing, user property 7 gives updateAssistedPositionBtn(-1, 7), and the
                    // button hides.
                    int selectedPropertyId = MapViewModel.this.mapApi != null ? MapViewModel.this.mapApi.data().getSelectedPropertyId() : -1;

                    updateAssistedPositionBtn(selectedPropertyId, position.getPropertyId());
                }
            };

    /**
     * Decides whether the assisted positioning button shows. It shows only when positioning
     * permission is granted and the user is inside the currently selected property. A new value is
     * posted only when it differs from the current one.
     */
    void updateAssistedPositionBtn(int selectedPropertyId, int userLocationPropertyId) {
        if (!SdkPermissionsWrapper.getInstance().isPositioning()) {
            // - no positioning: hide the button
            this.showAssistedPositioningBtn.postValue(false);
            return;
        }

        // - the button will show only when the following condition is satisfied
        boolean showAssistedPositioningBtn = false;

        // The user property must be a positive id as well as match the selection. Selected 12 with
        // user 12 gives true; selected 12 with user 0 gives false; selected 0 with user 0 also
        // gives false.
        if (userLocationPropertyId > 0 && selectedPropertyId == userLocationPropertyId) {
            // - the user is located in the selected property
            showAssistedPositioningBtn = true;
        }

        // getValue returns the last dispatched value and not a pending postValue. Two quick calls
        // can therefore both post the same result before the first post is delivered.
        if (this.showAssistedPositioningBtn.getValue() == null || (this.showAssistedPositioningBtn.getValue() != showAssistedPositioningBtn)) {
            this.showAssistedPositioningBtn.postValue(showAssistedPositioningBtn);
        }

    }

    public LiveData<Boolean> getShowAssistedPositioningBtn() {
        return showAssistedPositioningBtn;
    }

    public LiveData<Boolean> getIsUserPositionAvailable() {
        return isUserPositionAvailable;
    }

    /**
     * Unregisters every listener added in the constructor before the base class clears its own
     * state. Without this step the core and map APIs would keep calling back into a dead model.
     */
    @Override
    public void onCleared() {
        // Both APIs are null-checked here, while the itinerary listener below is removed
        // unconditionally through mapUiApi.
        if (coreApi != null) {
            coreApi.locations().removePositionChangeListener(this.positionChangeListener);
            ((CalvitiaCoreApi) coreApi).assistedPositioning().removeZoneChangeConfirmationListener(this.zoneConfirmationListener);
        }

        if (mapApi != null) {
            mapApi.data().removeMapSelectionChangeListener(mapSelectionChangeListener);
        }

        mapUiApi.itinerary().removeErrorMessageListener(this);
        super.onCleared();
    }

    /**
     * Forwards each zone change confirmation into LiveData with postValue, because the callback
     * thread is not known.
     */
    private final AssistedPositioningImpl.ZoneChangeConfirmationListener zoneConfirmationListener =
            zoneChangeConfirmationLiveData::postValue;

    public LiveData<ConsumableEvents.EmptyEvent> getCustomTagEvent() {return customTagEventUpdate;}

    public LiveData<Boolean> getCustomTagDisplay() {return customTagDisplay;}

    /**
     * Records the tag as the current selection before posting, so handlers of the edit event can
     * read it through getSelectedTag().
     */
    public void showEditTag(final Tag tag) {
        this.selectedTag = tag;
        showEditTagLiveData.postValue(new ConsumableEvents.Event<>(tag));
    }

    public LiveData<ConsumableEvents.Event<Tag>> getShowEditTagLiveData() {
        return showEditTagLiveData;
    }

    public LiveData<SearchResult> getMultiLocationLiveData() {
        return multiLocationLiveData;
    }

    /**
     * Posts null, so observers of this LiveData must accept a null SearchResult as the cleared
     * state.
     */
    public void resetMultiLocationLiveData() {
        multiLocationLiveData.postValue(null);
    }

    /**
     * A single event stream drives the progress bar: true shows it and false hides it. Wrapping
     * each value in an Event lets each show or hide be consumed once.
     */
    private final MutableLiveData<ConsumableEvents.Event<Boolean>> showProgressBarEventLiveData = new MutableLiveData<>();

    public LiveData<ConsumableEvents.Event<Boolean>> getShowProgressBarEventLiveData() {
        return showProgressBarEventLiveData;
    }

    public void showProgressBar() {
        showProgressBarEventLiveData.postValue(new ConsumableEvents.Event<>(true));
    }

    public void hideProgressBar() {
        showProgressBarEventLiveData.postValue(new ConsumableEvents.Event<>(false));
    }


    /**
     * MapClickEvent processing:
     * - SINGLE click: broadcasts the clicked entity, or else the clicked overlay item
     * - DESELECT click: broadcasts the deselection
     * Nothing is done while automatic click processing is disabled or for a repeated event.
     */
    public void handleMapClickEvents(MapClickEvent clickEvent) {

        // Read before the duplicate check. An ignored click returns before previousClickEvent is
        // updated, so it never counts as the last processed click.
        boolean isAutoClickIgnored = !mapApi.data().isAutomaticClickProcessingEnabled();

        // - a click event equal to the previous one is ignored
        boolean isDuplicateClick = clickEvent.equals(this.previousClickEvent);

        ClickType clickType = clickEvent.getClickType();
        IMercatorZone loc = clickEvent.getClickLocation();
        Entity entity = clickEvent.getClickEntity();
        MapOverlayItem mapOverlayItem = clickEvent.getClickOverlay();

        String entityStr = "{no entity}";
        if (entity != null) {
            entityStr = String.format(Locale.CANADA,"eId: %d (%s -> %s). %s", entity.getEntityId(), entity.getGeometryTypeLabel(), entity.getEntityTypeLabel(), entity.getMapNameEnglish());
        }

        String mapOverlayStr = "{no overlay}";
        if (mapOverlayItem != null) {
            mapOverlayStr = String.format(Locale.CANADA,"oId: %s. %s", mapOverlayItem.getId(), mapOverlayItem.getTooltip());
        }

        // When automatic processing is switched off, no selection is broadcast. The previous click
        // is kept, so after processing is switched back on, a click equal to that previous one is
        // still dropped.
        if (isAutoClickIgnored) {
            return;
        }

        if (isDuplicateClick) {
            return;
        }


        /**
         * The click event processing begins here
         */

        if (clickType == ClickType.CLICK_TYPE_SINGLE) {
            // An entity hit takes precedence over an overlay hit. A single click that hits neither
            // broadcasts nothing, but it is still recorded as the previous event below.
            if (entity != null) {
                broadcastSelectedEntityDetail(entity);
            } else if (mapOverlayItem != null) {
                broadcastSelectedOverlayDetail(mapOverlayItem);
            }
        } else if (clickType == ClickType.CLICK_TYPE_DESELECT) {
            // A deselect click broadcasts null, which observers of the entity detail LiveData
            // treat as the deselection.
            broadcastSelectedEntityDetail(null);
        }


        // Stored only after processing, for the duplicate check and for onTagClicked, which builds
        // a new tag at this click's location.
        this.previousClickEvent = clickEvent;
    }

    /***
     * This callback will send error messages to be displayed to user
     */
    @Override
    public void onErrorMessage(String errorMessage) {
        // Only the latest message is kept. A second error posted before the first is dispatched
        // replaces it.
        itineraryMessagesToShow.postValue(errorMessage);
    }

    public LiveData<String> getItineraryMessageToShow() {
        return itineraryMessagesToShow;
    }

    /**
     * Clears the three kinds of selection the map screen keeps: the map entity, the selected tag
     * and the pending tag location. The deselection result is ignored.
     */
    public void detachMapFragment() {
        mapApi.data().deselectEntity((aBoolean) -> {});
        selectedTag = null;
        createTag.postValue(null);
    }

    /**
     * Returns an empty string when there is no building data, when there is no building info, or
     * when the selected property has exactly one building. Otherwise it returns the building's
     * short name. For example, a property with a single building gives "" even though that
     * building has a name.
     */
    public String getSelectedLocationBuildingName() {
        SelectedLocation selectedLocation = mapApi.data().getSelectedLocation();

        if (selectedLocation.getBuildingData() == null || selectedLocation.getBuildingData().getBuildingInfo() == null || (selectedLocation.getPropertyInfo() != null && selectedLocation.getPropertyInfo().getBuildingInfoMap().size() == 1)) {
            return "";
        }

        return selectedLocation.getBuildingData().getBuildingInfo().getShortName();
    }

    /**
     * Returns null when there is no selected location, otherwise that location's building data,
     * which may itself be null.
     */
    public BuildingData getSelectedLocationBuildingData() {
        SelectedLocation selectedLocation = mapApi.data().getSelectedLocation();

        if(selectedLocation != null){
            return selectedLocation.getBuildingData();
        }else{
            return null;
        }
    }

    /**
     * Requests building selection through the map API and discards the success flag.
     */
    public void setSelectedLocationBuildingData(int buildingId) {
        mapApi.data().setSelectedBuilding(buildingId, (aBoolean) -> {});
    }

    /**
     * False when nothing is selected or when the selected entity's name key is empty. A present
     * but empty key counts as no name.
     */
    public boolean isSelectedEntityNameAvailable() {
        final Entity selectedEntity = mapApi.data().getSelectedEntity();
        return selectedEntity != null && !selectedEntity.getEntityNameKey().isEmpty();
    }

    /**
     * Passes the switch straight to the map API. No LiveData here is updated, so observers depend
     * on the map selection callbacks.
     */
    public void selectedFloor(int buildingId, int floorId) {
        mapApi.data().switchFloor(buildingId, floorId);
    }

    public Entity getSelectedEntity() {
        return mapApi.data().getSelectedEntity();
    }

    public Tag getSelectedTag() { return selectedTag; }

    @Override
    public void onAddToItineraryClicked(ItineraryItem itineraryItem) {
        // add the item to the itinerary
        mapUiApi.itinerary().add(itineraryItem);

        // display the itinerary list containing the item
        showItinerary();
    }

    /**
     * Copies every coordinate of the last processed click into a new MercatorZone, so a click must
     * have been handled before this is called. Later clicks then do not alter the posted zone.
     */
    @Override
    public void onTagClicked() {
        // - create new custom tag data
        MercatorZone mercatorZone = new MercatorZone(previousClickEvent.getClickLocation().getPropertyId(),
                previousClickEvent.getClickLocation().getBuildingId(),
                previousClickEvent.getClickLocation().getFloorId(),
                previousClickEvent.getClickLocation().getX(),
                previousClickEvent.getClickLocation().getY(),
                previousClickEvent.getClickLocation().getZ());
        createTag.postValue(mercatorZone);
    }

    /**
     * Requests the choose destination dialog for the given itinerary stop
     */
    private final MutableLiveData<ConsumableEvents.Event<Integer>> showChooseDestinationSearchDialogLiveData = new MutableLiveData<>();

    public LiveData<ConsumableEvents.Event<Integer>> getShowChooseDestinationSearchDialogLiveData() {
        return showChooseDestinationSearchDialogLiveData;
    }

    @Override
    public void showChooseDestinationSearchDialogFragment(final ItineraryItem itineraryItem, int itineraryItemIdx) {
        // Only the index is posted. The dialog later hands the chosen item back through
        // onNewDestinationSelected with that same index.
        showChooseDestinationSearchDialogLiveData.postValue(new ConsumableEvents.Event(itineraryItemIdx));
    }

    /**
     * Replaces the stop at the given index. If the itinerary is shorter than the index, the set
     * call throws IndexOutOfBoundsException and the item is appended instead.
     */
    public void onNewDestinationSelected(final ItineraryItem itineraryItem, int itineraryItemIdx) {
        try {
            mapUiApi.itinerary().set(itineraryItemIdx, itineraryItem);
        } catch (IndexOutOfBoundsException exception) {
            // Example: with two stops, index 2 is out of range, so the item is added as the third
            // stop instead of replacing one.
            mapUiApi.itinerary().add(itineraryItem);
        }
    }

    @Override
    public void onRouteOptionsButtonClicked() {
        showRouteOptionsLiveData.postValue(new ConsumableEvents.EmptyEvent());
    }

    public LiveData<ConsumableEvents.EmptyEvent> getShowRouteOptionsLiveData() {
        return showRouteOptionsLiveData;
    }

    @Override
    public void onSwapItineraryItemsClicked() {
        // Exchanges the first two stops, which swaps start and destination for a two-stop
        // itinerary.
        moveItineraryStop(1, 0);
    }

    @Override
    public void removeItineraryItem(ItineraryItem itineraryItem) {
        mapUiApi.itinerary().removeByItineraryItem(itineraryItem);
    }

    @Override
    public void removeItineraryItemByIdx(int itineraryItemIdx) {
        mapUiApi.itinerary().removeByIndex(itineraryItemIdx);
    }

    /**
     * Uses swapItems, so the two positions trade places instead of the stop being moved and the
     * stops between them shifting. Moving 3 to 0 in [A,B,C,D] gives [D,B,C,A].
     */
    public void moveItineraryStop(int fromItemIdx, int toItemIdx) {
        mapUiApi.itinerary().swapItems(fromItemIdx, toItemIdx);
    }


    @Override
    public void addTagToItinerary(Tag tag) {
        if (tag == null || tag == null) return;

        // update existing tag to itinerary
        boolean canUpdateTag = mapUiApi.itinerary().updateTag(tag);

        // updateTag reports whether an itinerary entry for this tag already existed and was
        // refreshed. Only when none existed is a new stop built from the tag and added.
        if (!canUpdateTag) {
            // add tag to itinerary
            mapUiApi.itinerary().add(ItineraryItem.createFromTag(tag));
        }

        // display the itinerary list including added item
        showItinerary();
    }

    @Override
    public void setStartTagToItinerary(Tag tag) {
        // Requires the itinerary to hold at least one item, because the tag is set on index 0 in
        // place rather than inserted.
        if (tag == null) return;
        // set start point of itinerary to the given tag
        mapUiApi.itinerary().get(0).setTag(tag);
        // clear the entity and tag selection
        mapApi.data().deselectEntity((aBoolean) -> {});
        selectedTag = null;
        // display the itinerary list
        showItinerary();
    }

    /**
     * Requests the routing steps of the given route
     */

    public void onViewStepsClicked(int selectedRouteIdx) {
        // Carries only the route index, so observers look the route up in the last routing
        // response.
        showRoutingStepsLiveData.postValue(new ConsumableEvents.Event(selectedRouteIdx));
    }

    public LiveData<ConsumableEvents.Event<Integer>> getShowRoutingStepsLiveData() {
        return showRoutingStepsLiveData;
    }

    /**
     * Centers on the most specific target available: first the selected entity if it lies in the
     * selected property, then the selected building, then the selected property. Camera follow is
     * turned off only when one of these applies. A building or property id counts as present only
     * when it is positive.
     */
    public void showDeeplinkMap() {
        // center the map on the selected location
        SelectedLocation selectedLocation = mapApi.mapView().data().getSelectedLocation();
        int selectedPropertyId = selectedLocation.getPropertyId();
        int selectedBuildingId = selectedLocation.getBuildingId();
        Entity selectedEntity = mapApi.mapView().data().getSelectedEntity();
        if (selectedEntity != null && selectedEntity.getPropertyId() == selectedPropertyId) {
            mapApi.mapView().camera().centerMapOnEntity(selectedEntity);
            mapApi.mapView().camera().setCameraFollowUser(false);
        } else if (selectedBuildingId > 0) {
            mapApi.mapView().camera().centerMapOnBuilding(selectedBuildingId);
            mapApi.mapView().camera().setCameraFollowUser(false);
        } else if (selectedPropertyId > 0) {
            mapApi.mapView().camera().centerMapOnProperty(selectedPropertyId);
            mapApi.mapView().camera().setCameraFollowUser(false);
        }
    }

    /**
     * Clears the map and tag selection before dropping the reached waypoint, so the next leg
     * starts with nothing selected.
     */
    public void onDestinationReached(Waypoint reachedWaypoint) {
        // remove entity selection
        mapApi.data().deselectEntity((boolValue) -> {});
        selectedTag = null;

        // remove current waypoint from the route
        mapUiApi.itinerary().removeByWaypoint(reachedWaypoint);
    }

    /**
     * Clears routes drawn for the user's current property and building; each level is cleared only
     * when its id is positive. Without a known user zone it logs and returns without clearing
     * anything.
     */
    private void clearPlottedRoutes() {
        final IZone userLocationZone = this.coreApi.locations().getCurrentUserZone();
        if (userLocationZone == null) {
            Logger.wtf("clearPlottedRoutes: current user zone is null");
            return;
        }

        if (userLocationZone.getPropertyId() > 0) {
            this.mapApi.wayfinding().clearPropertyRoutes(userLocationZone.getPropertyId());
        }

        if (userLocationZone.getBuildingId() > 0) {
            this.mapApi.wayfinding().clearBuildingRoutes(userLocationZone.getBuildingId());
        }

    }

    /**
     * Error payload for failed routing requests. Every factory fills the same three error fields,
     * and the overloads differ only in which subject, entity or tag, they attach; any subject that
     * is not given stays null.
     */
    public static class RouteRequestError {
        public RouteErrorType errorType;
        public String errorMessage;
        public List<String> alertsBlockingThisRequest;
        public Entity subjectEntity;
        public Tag subjectTag;

        public static RouteRequestError from(final RouteErrorType errorType, final String errorMessage, final List<String> alertsBlockingThisRequest) {
            final RouteRequestError event = new RouteRequestError();
            event.errorType = errorType;
            event.errorMessage = errorMessage;
            event.alertsBlockingThisRequest = alertsBlockingThisRequest;
            return event;
        }

        @SuppressWarnings("unused")
        public static RouteRequestError from(final Tag subjectTag, final RouteErrorType errorType, final String errorMessage, final List<String> alertsBlockingThisRequest) {
            final RouteRequestError event = new RouteRequestError();
            event.errorType = errorType;
            event.errorMessage = errorMessage;
            event.alertsBlockingThisRequest = alertsBlockingThisRequest;
            event.subjectTag = subjectTag;
            return event;
        }

        public static RouteRequestError from(final Entity subjectEntity, final RouteErrorType errorType, final String errorMessage, final List<String> alertsBlockingThisRequest) {
            final RouteRequestError event = new RouteRequestError();
            event.errorType = errorType;
            event.errorMessage = errorMessage;
            event.alertsBlockingThisRequest = alertsBlockingThisRequest;
            event.subjectEntity = subjectEntity;
            return event;
        }
    }

    public LiveData<ConsumableEvents.Event<RouteRequestError>> getRoutingRequestErrorEvent() {
        return routingRequestErrorEvent;
    }

    public LiveData<RoutingResponse> getLastRoutingResponseLiveData() { return lastRoutingResponseLiveData; }
    /**
     * Both setters use postValue, so they may be called from background threads and take effect
     * once the main thread processes the post.
     */
    public void setLastRoutingResponseLiveData(RoutingResponse newLastResponse) { lastRoutingResponseLiveData.postValue(newLastResponse); }
    public void resetLastRoutingResponseLiveData() { lastRoutingResponseLiveData.postValue(null); }

    public LiveData<ConsumableEvents.EmptyEvent> getShowNavigationViewLiveData() { return showNavigationViewLiveData; }
    /**
     * Posts a fresh EmptyEvent each time, so repeated requests are each delivered and consumed
     * once.
     */
    public void showNavigationView() {
        showNavigationViewLiveData.postValue(new ConsumableEvents.EmptyEvent());
    }

    public LiveData<ConsumableEvents.Event<RouteData>> getshowSaveRoutesLiveData() { return showSaveRouteLiveData; };

    public void showSaveRoutes(RouteData savedRoute) {
        showSaveRouteLiveData.postValue(new ConsumableEvents.Event<>(savedRoute));
    }

    public LiveData<List<ItineraryItem>> getShowRouteOnMap() { return showRouteOnMap; };
    /**
     * The list is posted without an Event wrapper, so it stays in the LiveData and is delivered
     * again to every new observer.
     */
    public void showRouteOnMap(List< ItineraryItem> itineraryItems) {
        showRouteOnMap.postValue(itineraryItems);
    }

    public LiveData<ConsumableEvents.Event<RouteData>> getShareSavedRoutesLiveData() { return shareSaveRouteLiveData; };

    public void shareSavedRoute(RouteData savedRoute) {
        shareSaveRouteLiveData.postValue(new ConsumableEvents.Event<>(savedRoute));
    }

    public LiveData<ConsumableEvents.Event<RoutingResponse>> getShowRoutePreviewLiveData() { return showRoutePreviewLiveData; }
    /**
     * Stores the response first, starts the asynchronous start-message lookup second, then posts
     * the preview event. Observers of the event can therefore read the response from
     * lastRoutingResponseLiveData, but the start message may not be there yet.
     */
    public void postShowRoutePreview(RoutingResponse routingResponse) {
        lastRoutingResponseLiveData.postValue(routingResponse);
        setRoutingStartMsg(routingResponse);
        showRoutePreviewLiveData.postValue(new ConsumableEvents.Event<>(routingResponse));
    }

    public LiveData<Boolean> getShowRoutePreviewGoBtnLiveData() { return showRoutingGoBtnLiveData; }
    public LiveData<Boolean> getSaveRouteBtnLiveData() { return saveRouteBtnLiveData; }
    public void showItinerary() { showItineraryLiveData.postValue(new ConsumableEvents.EmptyEvent()); }
    public LiveData<ConsumableEvents.EmptyEvent> getShowItineraryLiveData() { return showItineraryLiveData; }
    public LiveData<ConsumableEvents.Event<ArbitraryLocation>> getShowArbitraryLocationLiveData() { return showArbitraryLocationLiveData; }
    public void showArbitraryLocationLiveData(ArbitraryLocation arbitraryLocation) {
        showArbitraryLocationLiveData.postValue(new ConsumableEvents.Event<>(arbitraryLocation));
    }
    public LiveData<ZoneChangeConfirmation>getZoneChangeConfirmationLiveData() { return zoneChangeConfirmationLiveData; }

    /**
     * Shows the progress bar, builds a RouteRequest from the given stops and sends it to core
     * routing. Both outcomes run the optional container callback, hide the progress bar and then
     * post either the preview or an error event.
     */
    public void requestRouting(List<ItineraryItem> itineraryItems, Consumer<Void> setMapUiContainerView) {
        showProgressBar();
        RouteRequest routeRequest = ItineraryImpl.createRequest(super.getApplication(), itineraryItems, false);
        coreApi.routing().requestRouting(routeRequest, new RoutingRequestCallback() {
            @Override
            public void onSuccess(final RoutingResponse result) {
                // The callback has type Consumer<Void>, so null is the only value that can be
                // passed to it. It runs before the progress bar is hidden on both paths.
                if (setMapUiContainerView != null) {
                    setMapUiContainerView.accept(null);
                }
                hideProgressBar();
                postShowRoutePreview(result);
            }

            @Override
            public void onError(RouteErrorType routeErrorType, List<String> alertBlockingRequest) {
                if (setMapUiContainerView != null) {
                    setMapUiContainerView.accept(null);
                }
                hideProgressBar();
                // Converts the error type into a localized message here, so observers receive
                // ready-to-show text together with any blocking alerts.
                RouteRequestError e = RouteRequestError.from(routeErrorType, getRouteErrorString(routeErrorType), alertBlockingRequest);
                routingRequestErrorEvent.postValue(new ConsumableEvents.Event<>(e));
            }
        });
    }

    /**
     * Looks up a building-specific start instruction only when the first route does not start at
     * the user's location. The result is posted to routingStartMsg asynchronously. If no message
     * matches, the previous value is kept. The response must hold at least one route.
     */
    private void setRoutingStartMsg(RoutingResponse result) {
        if (!result.getRoutes().get(0).isStartAtUserLocation()) {
            this.coreApi.utilities().getMetaDataRepository().loadPropertyDestinationInstructions(mapUiApi.getMapApi().data().getSelectedPropertyId(), true, future -> {
                try {
                    if (future.get() != null && future.get().getBuildingRoutingMessages() != null) {
                        // The match takes two steps: first the building entry whose id equals the
                        // start node's building, then within it the message whose entity id equals
                        // the start node's entity. A start node in building 5 at entity 42 picks
                        // building 5's list and then entity 42's startMsg.
                        future.get().getBuildingRoutingMessages().stream().filter(
                                buildingRoutingMessage ->
                                        buildingRoutingMessage.getBuildingId() == result.getRoutes().get(0).getStartRouteNode().getBuildingId())
                                .findAny().flatMap(buildingRoutingMessage ->
                                        buildingRoutingMessage.getRoutingMessages().stream().filter(
                                                routingMessage ->
                                                        routingMessage.getEntityId() == result.getRoutes().get(0).getStartRouteNode().getEntityId())
                                                .findAny()).ifPresent(routingMessage -> routingStartMsg.postValue(routingMessage.getStartMsg()));
                    }

                } catch (ExecutionException  | InterruptedException e) {
                    // A failed or interrupted lookup is only printed, and routingStartMsg keeps
                    // its previous value.
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Returns the last dispatched value: "" until a lookup's postValue is delivered on the main
     * thread, and "" again after onRoutePreviewDismissed.
     */
    public String getRoutingStartMsg() {
        return routingStartMsg.getValue();
    }

    public RouteData getSharedRouteData() {
        return sharedRouteData;
    }

    public void setSharedRouteData(RouteData sharedRouteData) {
        this.sharedRouteData = sharedRouteData;
    }

    /**
     * Maps each handled RouteErrorType to its localized string. Any type not listed in the switch
     * yields an empty string.
     */
    String getRouteErrorString(RouteErrorType routeError) {
        String errMsg = "";

        switch (routeError) {
            case OUTSIDE_PROPERTY:
                errMsg = getApplication().getApplicationContext().getResources().getString(R.string.err_routing_in_property_only);
                break;

            case INVALID_START_PT:
                errMsg = getApplication().getApplicationContext().getResources().getString(R.string.err_routing_start);
                break;

            case INVALID_DESTINATION:
                errMsg = getApplication().getApplicationContext().getResources().getString(R.string.err_routing_destination);
                break;

            case ALERT_BLOCKING_ROUTE:
                errMsg = getApplication().getApplicationContext().getResources().getString(R.string.err_routing_alert);
                break;

            case MISCELLANEOUS:
                errMsg = getApplication().getApplicationContext().getResources().getString(R.string.err_routing_miscellaneous);
                break;

            case NO_ROUTING_PERMISSIONS:
                errMsg = getApplication().getApplicationContext().getResources().getString(R.string.err_routing_permissions);
                break;

            case UNKNOWN_USER_POSITION_WAYFINDING:
                errMsg = getApplication().getApplicationContext().getResources().getString(R.string.err_routing_unknown_user_pos_wayfinding);
                break;

            case UNKNOWN_USER_POSITION_POSITIONING:
                errMsg = getApplication().getApplicationContext().getResources().getString(R.string.err_routing_unknown_user_pos_positioning);
                break;
        }

        return errMsg;
    }

    /**
     * Requests routing for the current itinerary and posts the response or the error.
     */

    public void processItineraryNavigationRequest() {

        // AsyncTask.execute runs the request on AsyncTask's shared serial executor, so it waits
        // behind any other work queued there.
        AsyncTask.execute(() -> mapUiApi.itinerary().processRoutingRequest(new RoutingRequestCallback() {
            @Override
            public void onSuccess(final RoutingResponse result) {
                // Success only updates the stored response. Unlike requestRouting, this path posts
                // no preview event and does not touch the progress bar.
                lastRoutingResponseLiveData.postValue(result);
            }

            @Override
            public void onError(RouteErrorType routeErrorType, List<String> alertBlockingRequest) {
                RouteRequestError e = RouteRequestError.from(routeErrorType, getRouteErrorString(routeErrorType), alertBlockingRequest);
                routingRequestErrorEvent.postValue(new ConsumableEvents.Event<>(e));
            }
        }));

    }

    /**
     * To debounce the bottomsheet loading state
     */
    public synchronized boolean isBottomSheetLoadingInProgress() {
        // Starts the 3 second reset timer if it is not already running and returns the shared
        // loading flag. Both flags are static, so every instance shares them, while synchronized
        // locks only this instance. Example: a first call at t=0 starts the timer, calls before
        // t=3s start nothing new, and at t=3s both flags go false.
        if (!Keys.Prefs.TIMER_ON)
            startTimer();

        return Keys.Prefs.MAP_SHEET_LOADING;
    }

    /**
     * TIMER_ON is set before start() so that the next call sees a timer running. CountDownTimer
     * posts through a Handler on the calling thread, which therefore needs a Looper.
     */
    private void startTimer() {
        Keys.Prefs.TIMER_ON = true;
        new CountDownTimer(3000, 3000) {

            public void onTick(long millisUntilFinished) {
            }

            // Resets both flags together, so the loading flag is false from here until some other
            // code sets it again.
            public void onFinish() {
                Keys.Prefs.TIMER_ON = false;
                Keys.Prefs.MAP_SHEET_LOADING = false;
            }
        }.start();
    }

    /**
     * Route Preview
     */

    public LiveData<Route> getRoutePreviewSelectedRouteLiveData() {
        return routePreviewSelectedRoute;
    }

    public LiveData<RouteSegment> getRoutePreviewSelectedRouteSegmentLiveData() {
        return routePreviewSelectedRouteSegment;
    }

    /**
     * True only when the route starts at the user's location and the user is in a positive
     * property id equal to the route destination's property. An unknown user zone gives false.
     */
    private boolean isUserAtRouteProperty(Route route) {
        int routePropertyId = route.getDestinationRouteNode().getPropertyId();
        final IZone userLocationZone = this.coreApi.locations().getCurrentUserZone();
        if (userLocationZone == null) { return false; }

        // - the route must start at the user location, inside the route's destination property
        return route.isStartAtUserLocation() && userLocationZone.getPropertyId() > 0 && routePropertyId == userLocationZone.getPropertyId();
    }

    /**
     * Publishes the chosen route and segment, then decides whether the Go button is enabled. Every
     * path ends in exactly one post to the Go button LiveData.
     */
    public void setRoutePreviewState(final Route route, int selectedRouteIdx, int selectedSegmentIdx) {
        routePreviewSelectedRoute.postValue(route);

        // An index outside the segment list gives null rather than an exception. With 3 segments,
        // indexes -1 and 3 both post null, and index 2 posts the last segment.
        routePreviewSelectedRouteSegment.postValue(selectedSegmentIdx < 0 || selectedSegmentIdx >= route.getSegments().size() ? null : route.getSegments().get(selectedSegmentIdx));

        // Update "Start Navigation" (Go!) button state
        if (selectedRouteIdx != 0 || selectedSegmentIdx != 0) {
            // Navigation can start only from the first route's first segment; any other route or
            // segment disables Go.
            showRoutingGoBtnLiveData.postValue(false);
            return;
        }

        // A null coreApi counts as a failed sensor check. Only the kNoError blue dot status lets
        // the decision continue.
        final boolean isSensorsSanityOk =  this.coreApi != null && this.coreApi.sensors().getValidBlueDotStatus() == ValidBlueDotErrorType.kNoError;
        if (!isSensorsSanityOk) {
            showRoutingGoBtnLiveData.postValue(false);
            return;
        }

        final boolean isGoBtnEnabled = route != null &&
                isUserAtRouteProperty(route);
        if (!isGoBtnEnabled) {
            showRoutingGoBtnLiveData.postValue(false);
            return;
        }

        showRoutingGoBtnLiveData.postValue(true);
    }

    public void setSaveRouteBtnState(Boolean value) {
        saveRouteBtnLiveData.postValue(value);
    }

    /**
     * Uses setValue so observers see the reset at once, before the preview closes. setValue must
     * be called on the main thread.
     */
    public void onRoutePreviewDismissed() {
        // Clear related LiveData values
        lastRoutingResponseLiveData.setValue(null);
        routingStartMsg.setValue("");
        showRoutingGoBtnLiveData.setValue(false);
        routePreviewSelectedRoute.setValue(null);
        routePreviewSelectedRouteSegment.setValue(null);

    }

    /**
     * Custom Tags support
     */

    public LiveData<List<Tag>> getTags() {
        return tagsLivedata;
    }

    /**
     * Fetches only the tags of the given property and replaces the whole observed list with the
     * result.
     */
    public void loadTags(int propId) {
        TagsRepository.getInstance(getApplication()).fetchTagsByProperty(propId, tags -> tagsLivedata.postValue(tags));
    }

    /**
     * For an entity result, selects the first entity that can be resolved from its zones; for a
     * tag result, drops a pin at the tag and posts it. Unlike onMapSearchResultSelected, this path
     * leaves selectedTag unchanged and sends no analytics.
     */
    public void onSearchResultSelected(SearchResult res) {
        if (res == null) {
            return;
        }

        if (res.getSearchEntity() != null) {
            SearchEntity searchEntity = res.getSearchEntity();
            Entity entity = null;

            PropertyData propertyData = mapApi.data().getSelectedLocation().getPropertyData();
            // Only cached data is used, and every building-level zone is looked up in the one
            // building that the search entity names.
            BuildingData buildingData = coreApi.buildings().getCachedBuildingData(searchEntity.getBuildingId());

            // Each zone is checked in turn until one resolves. A zone with a positive building id
            // uses the building data, else a positive property id uses the property data, and a
            // zone with neither is only logged.
            for (EntityZone e:searchEntity.getEntityZones()) {
                if (e.getBuildingId() > 0) {
                    if (buildingData != null) {
                        entity = buildingData.getEntity(e.getEntityId());
                    }
                } else if (e.getPropertyId() > 0) {
                    if (propertyData != null) {
                        entity = propertyData.getEntity(e.getEntityId());
                    }
                } else {
                    Logger.wtf("onSearchResultSelected: ERROR: no data type for search entity");
                }
                if (entity != null) {
                    mapApi.data().selectEntity(entity, success -> {});
                    break;
                }
            }
        } else if (res.getTag() != null) {
            mapApi.mapView().customPlot().setMapPin(res.getTag().toMercatorZone());
            showSelectedTagLiveData.postValue(res.getTag());
        }
    }

    /**
     * Fetches building data asynchronously, then either asks the user to choose among several
     * zones or selects the single entity. A tag result is selected, pinned and posted at once.
     */
    public void onMapSearchResultSelected(SearchResult res) {
        if (res == null) {
            return;
        }

        if (res.getSearchEntity() != null) {
            SearchEntity searchEntity = res.getSearchEntity();

            PropertyData propertyData = mapApi.data().getSelectedLocation().getPropertyData();
            coreApi.buildings().getBuildingData(searchEntity.getBuildingId(), buildingData -> {
                Set<EntityZone> entityZones = searchEntity.getEntityZones();

                // More than one zone sends the whole result to the multi-location dialog instead
                // of picking one. An empty zone set selects nothing.
                if (entityZones.size() > 1) {
                    multiLocationLiveData.postValue(res);
                } else { // EntityZone size is 1
                    for (EntityZone e : entityZones) {
                        Entity entity = null;
                        int entityId = e.getEntityId();
                        // The search entity's map data type decides whether the property or the
                        // building data is searched for the entity id.
                        if (searchEntity.getMapDataType() == Common.MapDataType.PROPERTY) {
                            if (propertyData != null) {
                                entity = propertyData.getEntity(entityId);
                            }
                        } else if (searchEntity.getMapDataType() == Common.MapDataType.BUILDING) {
                            if (buildingData != null) {
                                entity = buildingData.getEntity(entityId);
                            }
                        } else {
                            Logger.wtf("onMapSearchResultSelected: ERROR: no data type for search entity");
                        }
                        if (entity != null) {
                            mapApi.data().selectEntity(entity, (success) -> {});
                            break;
                        }
                    }
                }

            });
        } else if (res.getTag() != null) {
            selectedTag = res.getTag();
            mapApi.mapView().customPlot().setMapPin(res.getTag().toMercatorZone());
            showSelectedTagLiveData.postValue(res.getTag());
        }

        // send search analytics
        AnalyticsBundleContent additionalEventValues = new AnalyticsBundleContent();
        // Sent for every non-null result, entity or tag, as soon as the building data request has
        // been issued, without waiting for its result.
        coreApi.analytics().addSearchEvent("map_search", mSearchQueryText, res.getName(), additionalEventValues);
    }

    /**
     * A non-negative index replaces that stop with the user's current location; a negative index
     * appends it. For example, -1 on a two-stop itinerary adds a third stop.
     */
    public void onMyLocationSelected(int itineraryItemIdx) {

        if (itineraryItemIdx >= 0) {
            // update myLocation to the given index
            mapUiApi.itinerary().set(itineraryItemIdx, ItineraryItem.createFromCurrentLocation(getApplication().getResources()));
        } else {
            // add new myLocation
            mapUiApi.itinerary().add(ItineraryItem.createFromCurrentLocation(getApplication().getResources()));
        }

        // display the itinerary list including added item
        showItinerary();
    }

    public void getEstimation(SearchResult searchResult) {
        getSearchRepository().getEstimation(10, searchResult);
    }

    @Deprecated
    public synchronized void selectSearchEntityById(final String entityId) {
        // Searches the current property's search entities first. Only when the id is not found
        // there does it search the cached data of each building in the property. The first match
        // is handed to onSearchResultSelected.
        PropertyData propertyData = mapApi.data().getSelectedLocation().getPropertyData();
        if (propertyData == null || propertyData.getPropertyInfo() == null) {
            return;
        }

        Map<String, SearchEntity> entities;

        // search in current property
        entities = propertyData.getPropertySearchEntities().getSearchEntityMap();

        if (entities.containsKey(entityId)) {
            SearchResult result = new SearchResult(coreApi, entities.get(entityId));
            onSearchResultSelected(result);
            return;
        }

        // search in all building's cached entities
        List<BuildingInfo> buildings = CorePositioningDto.getAllBuildingsByProperty(coreApi.utilities().getMetaDataRepository(), propertyData.getPropertyInfo());

        // Buildings with no cached data are skipped, so an entity known only to an uncached
        // building is not found. The loop stops at the first building that holds the id.
        if (buildings.size() > 0) {
            SearchEntity searchEntity;
            for (BuildingInfo buildingInfo : buildings) {
                BuildingData buildingData = coreApi.buildings().getCachedBuildingData(buildingInfo.getBuildingId());
                if (buildingData != null) {
                    Map<String, SearchEntity> map = buildingData.getBuildingSearchEntities().getSearchEntityMap();
                    if (map.containsKey(entityId)) {
                        searchEntity = map.get(entityId);
                        SearchResult result = new SearchResult(coreApi, searchEntity);
                        onSearchResultSelected(result);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Selects the first non-null entity of the property whose building and property ids match, in
     * the iteration order of the entity map. If the property data or such an entity is missing,
     * nothing happens.
     */
    public synchronized void selectBuilding(final int propertyId, final int buildingId) {
        coreApi.properties().getData(propertyId, data -> {
            if (data == null) {
                return;
            }
            Collection<Entity> entities = data.getPropertyEntities().values();
            Entity entity = entities.stream()
                    .filter(Objects::nonNull)
                    .filter(eIt -> eIt.getBuildingId() == buildingId && eIt.getPropertyId() == propertyId)
                    .findFirst()
                    .orElse(null);

            if (entity == null) {
                return;
            }

            mapApi.data().selectEntity(entity, success -> {});

        });
    }


    /**
     * Selects and centers on the entity, or recenters on the current selection when given null.
     * Camera follow is switched off in both cases.
     */
    public void selectEntity(final Entity entity) {
        if (entity != null) {
            this.mapApi.data().selectEntity(entity, success -> { });
            this.mapApi.mapView().camera().centerMapOnEntity(entity);
        } else {
            this.mapApi.mapView().camera().centerMapOnSelectedLocation();
        }
        this.mapApi.mapView().camera().setCameraFollowUser(false);
    }

    /**
     * Resolves the zone to an entity asynchronously. When it cannot be resolved, a zone with a
     * positive building id falls back to selectBuilding, and any other zone recenters on the
     * current selection.
     */
    public void selectEntity(final EntityZone entityZone) {
        StringsHelper.asString(entityZone);

        this.coreApi.properties().getEntity(entityZone, entity -> {
            if (entity != null) {
                this.mapApi.data().selectEntity(entity, success -> { });
                this.mapApi.mapView().camera().centerMapOnEntity(entity);
            } else if (entityZone.getBuildingId() > 0) {
                // selectBuilding selects an entity of that building asynchronously but does not
                // move the camera. Follow is still turned off just below.
                selectBuilding(entityZone.getPropertyId(), entityZone.getBuildingId());
            } else {
                this.mapApi.mapView().camera().centerMapOnSelectedLocation();
            }
            this.mapApi.mapView().camera().setCameraFollowUser(false);
        });
    }

    public LiveData<ConsumableEvents.Event<MapOverlayItem>> getShowMapOverlayItemDetailLiveData() {
        return showMapOverlayItemDetailLiveData;
    }

    /**
     * Posts the given map overlay item for its detail view
     */
    public void selectMapOverlayItemDetail(MapOverlayItem mapOverlayItem) {
        // Uses the same LiveData that map overlay clicks post to, so overlay details from either
        // source reach the same observer.
        showMapOverlayItemDetailLiveData.postValue(new ConsumableEvents.Event<>(mapOverlayItem));
    }

    public LiveData<ConsumableEvents.EmptyEvent> getShowTagsLiveData() {
        return showTagsLiveData;
    }

    public void showMyTags() {
        showTagsLiveData.postValue(new ConsumableEvents.EmptyEvent());
    }
    /**
     * Fired after every successful custom tag create, update or delete, so observers can reload
     * the tags drawn on the map.
     */
    public void postCustomTagEvent() { customTagEventUpdate.postValue(new ConsumableEvents.EmptyEvent()); }

    public void showCreateTag() {
        showCreateTagLiveData.postValue(new ConsumableEvents.EmptyEvent());
    }
    public LiveData<ConsumableEvents.EmptyEvent> getShowCreateTagLiveData() {
        return showCreateTagLiveData;
    }
    /**
     * Exposed as MutableLiveData, so callers may write the zone directly as well as observe it.
     */
    public MutableLiveData<Zone> getZoneLiveData() {
        return zoneLiveData;
    }

    public String getmSearchQueryText() { return mSearchQueryText; }

    /**
     * Returns true when a selection was requested, not when it succeeded, because the selection
     * result is discarded.
     */
    public boolean updateMapStatusEntityNearest(Entity entity) {
        if (entity != null) {
            mapApi.data().selectEntity(entity, success -> {});
            return true;
        }
        return false;
    }

    public void updateMapStatusEntitySpecific(Entity entity) {
        if (entity != null) {
            mapApi.data().selectEntity(entity, success -> {});
        }
    }

    public SingleLiveEvent<Boolean> getNavigateToEntityDetails() {
        return navigateToEntityDetails;
    }

    /**
     * Saves the tag, then reloads every tag and shows the tag list. Nothing is posted when the
     * repository returns null.
     */
    public void createTag(final Tag tag) {
        tagsRepository.createTag(tag, createdTag -> {
            if (createdTag != null) {
                // fetchTags loads all tags, so this replaces a list that loadTags may have limited
                // to one property.
                tagsRepository.fetchTags(tagList -> {
                    tagsLivedata.postValue(tagList);

                    showTagsLiveData.postValue(new ConsumableEvents.EmptyEvent());
                });
            }
        });
    }

    public void updateTag(final Tag tag) {
        // After a successful upsert, the list is reloaded and the itinerary is updated with the
        // tag object passed in rather than the upserted copy. The itinerary update does not wait
        // for the reload.
        tagsRepository.upsert(tag, upsertedTag -> {
            if (upsertedTag != null) {
                tagsRepository.fetchTags(tagList -> {
                    tagsLivedata.postValue(tagList);
                    showTagsLiveData.postValue(new ConsumableEvents.EmptyEvent());
                });

                // update the tag in the itinerary
                mapUiApi.itinerary().updateTag(tag);
            }
        });
    }

    /**
     * Builds a tag from the name and icon settings plus the zone's building, floor and
     * coordinates, and saves it. The callback receives the saved tag with its new id, or null when
     * any input is missing or the save fails.
     */
    public void createCustomTag(final TagInfo tagInfo, final MercatorZone mercatorZone, final Consumer<Tag> onCompletedCallback) {
        if (mercatorZone == null) {onCompletedCallback.accept(null); return;}
        if (tagInfo == null) { onCompletedCallback.accept(null); return;}
        // The property id comes from the current map selection, not from the zone, so the tag
        // belongs to whichever property is selected.
        Tag tag = new Tag("default",
                tagInfo.getTagName(),
                mapApi.data().getSelectedPropertyId(),
                mercatorZone.getBuildingId(),
                mercatorZone.getFloorId(),
                mercatorZone.getX(),
                mercatorZone.getY(), mercatorZone.getZ());
        tag.setTagIconId(tagInfo.getTagIconId());
        tag.setTagIconSize(tagInfo.getTagIconSize());
        tagsRepository.createCustomTag(tag, tagId -> {
            // The repository reports failure with an id of -1. On success the id is written back
            // into the tag before anyone sees it.
            if (tagId != -1) {
                tag.setId(tagId);
                postCustomTagEvent();
                if (onCompletedCallback != null) {
                    onCompletedCallback.accept(tag);
                }
            } else {
                if (onCompletedCallback != null) {
                    onCompletedCallback.accept(null);
                }
            }
        });
    }

    /**
     * Updates the name and icon of a custom tag
     */

    public void updateCustomTag(final TagInfo tagInfo, final Consumer<Tag> onCompletedCallback) {
        // TextUtils.isEmpty treats a null name the same as an empty one, so both are rejected
        // before the repository is touched.
        if (TextUtils.isEmpty(tagInfo.getTagName())) {
            if (onCompletedCallback != null) {
                onCompletedCallback.accept(null);
            }
            return;
        }

        tagsRepository.fetchTagById(tagInfo.getTagId(), tag -> {
            if (tag != null) {
                // Only the title and icon id are changed; the icon size and the position stay as
                // stored.
                tag.setTitle(tagInfo.getTagName());
                tag.setTagIconId(tagInfo.getTagIconId());

                tagsRepository.upsert(tag, upsertedTag -> {
                    if (upsertedTag != null) {
                        if (onCompletedCallback != null) {
                            // The caller's callback runs before the custom tag event is posted.
                            onCompletedCallback.accept(tag);
                        }
                        postCustomTagEvent();
                    } else {
                        if (onCompletedCallback != null) {
                            onCompletedCallback.accept(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the stored tag by id first, so the callback can receive the full tag that was
     * removed. It gets null when the id is unknown or removal fails.
     */
    public void deleteCustomTag(final int tagId, final Consumer<Tag> onCompletedCallback) {
        tagsRepository.fetchTagById(tagId, tag -> {
            if (tag == null) {
                if (onCompletedCallback != null) {
                    onCompletedCallback.accept(null);
                }
                return;
            }
            tagsRepository.removeTag(tag, removed -> {
                if (removed) {
                    if (onCompletedCallback != null) {
                        onCompletedCallback.accept(tag);
                    }
                    postCustomTagEvent();
                } else {
                    if (onCompletedCallback != null) {
                        onCompletedCallback.accept(null);
                    }
                }
            });
        });

    }

    public void deleteCustomTags(ArrayList<Integer> tagIds, final Consumer<Boolean> onCompletedCallback) {
        // Both the custom tag event and the callback fire only when the repository reports that
        // the removal succeeded.
        tagsRepository.removeTags(tagIds, removed -> {
            if (removed) {
                postCustomTagEvent();
                if (onCompletedCallback != null) {
                    onCompletedCallback.accept(removed);
                }
            }
        });
    }

    public void requestAllCustomsTags(final Consumer<List<Tag>> onCompletedCallback) {
        tagsRepository.fetchTags(tagList -> {
            if (onCompletedCallback != null) {
                onCompletedCallback.accept(tagList);
            }
        });
    }

    /**
     * Only publishes the requested visibility; drawing or hiding the pins is up to observers.
     */
    public void showAllCustomTagsOnMap(final boolean showTags) {
        customTagDisplay.postValue(showTags);
    }

    public LiveData<Boolean> getShowTagOptionLiveData() {
        return showTagOptionLiveData;
    }

    /**
     * Saves the preference. Any change that MapSettingsPrefUtils reports comes back through the
     * listener registered in the constructor and reaches showTagOptionLiveData.
     */
    public void updateMapTagSetting(final boolean isChecked) {
        if (this.mapSettingsPrefUtils != null) {
            this.mapSettingsPrefUtils.saveTagDisplaySetting(isChecked);
        }
    }

    /**
     * Sets the selection before posting, so the detail view can read it through getSelectedTag().
     */
    public void showTagDetail(final Tag tag) {
        this.selectedTag = tag;
        showTagDetailLiveData.postValue(new ConsumableEvents.Event<>(tag));
    }
    public void showTagDetail(int tagId) {
        // Runs after an asynchronous lookup, and selectedTag becomes whatever the lookup returns,
        // which is null for an unknown id.
        tagsRepository.fetchTagById(tagId, tag -> {
            selectedTag = tag;
            showTagDetailLiveData.postValue(new ConsumableEvents.Event<>(tag));
        });
    }

    public MutableLiveData<ConsumableEvents.Event<Tag>> getShowTagDetailLiveData() {
        return showTagDetailLiveData;
    }

    public LiveData<List<Tag>> getTagsListLiveData() {
        return tagsLivedata;
    }

    /**
     * Removes the tag from the itinerary first, then from storage with no callback. The tag list
     * event is posted immediately, without waiting for the removal.
     */
    public void deleteTag(final Tag tag) {
        this.deleteTagFromItineraryList(tag);
        tagsRepository.removeTag(tag, null);
        showTagsLiveData.postValue(new ConsumableEvents.EmptyEvent());
    }
    private void deleteTagFromItineraryList(Tag tag) {
        // remove the given tag from itinerary, if itinerary waypoint is associated with the tag
        ItineraryItem itineraryItem = ItineraryItem.createFromTag(tag);
        // Builds a matching itinerary item from the tag, so removal depends on the itinerary
        // recognizing an item created the same way.
        mapUiApi.itinerary().removeByItineraryItem(itineraryItem);
    }

    private final MutableLiveData<Boolean> tagsMapPinsVisibilityLiveData = new MutableLiveData<>();

    public LiveData<Boolean> getTagsMapPinsVisibilityLiveData() {
        return tagsMapPinsVisibilityLiveData;
    }

    public void setTagsMapPinsVisibilityLiveData(Boolean visible) {
        tagsMapPinsVisibilityLiveData.postValue(visible);
    }

    MutableLiveData<Boolean> showTagsMapPinsLiveData = new MutableLiveData<>();

    /**
     * A null entity is posted as is, and observers read it as deselection.
     */
    void broadcastSelectedEntityDetail(Entity e) {
        String entityDescr = "Deselect";
        if (e != null) {
            entityDescr = String.format(Locale.CANADA, "[%d, %d, %d, %d] => %s", e.getPropertyId(), e.getBuildingId(), e.getFloorId(), e.getEntityId(), e.getNameEnglish());
        }
        showSelectedEntityDetailLiveData.postValue(e);
    }

    /**
     * The item must be non-null, because its ids and tooltip are read before posting.
     */
    private void broadcastSelectedOverlayDetail(MapOverlayItem mapOverlayItem) {

        String overlayDescr = String.format(Locale.CANADA, "[%d, %d, %d]. %s => %s", mapOverlayItem.getPropertyId(), mapOverlayItem.getBuildingId(), mapOverlayItem.getFloorId(), mapOverlayItem.getId(), mapOverlayItem.getTooltip());

        showMapOverlayItemDetailLiveData.postValue(new ConsumableEvents.Event<>(mapOverlayItem));
    }

    /**
     * Resolves deeplink destinations into searchable items on a new background thread and passes
     * the list to the callback. Destinations are handled one at a time in their given order. A
     * destination that cannot be resolved, or that has an unknown type, is left out.
     */
    public static void extractRoutingParams(final Context context, final CoreApi api, final List<DeeplinkData.Destination> destinations, final Consumer<List<ISearchable>> onExtractionComplete) {
        // A new HandlerThread is created and started on each call.
        HandlerThread mThread = new HandlerThread("extractRoutingParams");
        mThread.start();
        new Handler(mThread.getLooper()).post(() -> {
            List<ISearchable> searchableList = new CopyOnWriteArrayList<>();

            // extract search entity from deeplink
            for (DeeplinkData.Destination destination : destinations) {
                // One latch per destination makes the loop wait for its asynchronous lookup.
                // Results therefore stay in destination order: [entity, tag, unknown] yields at
                // most [entity, tag].
                final CountDownLatch countDownLatch = new CountDownLatch(1);

                if (DeeplinkData.Destination.TYPE_ENTITY.equals(destination.getType())) {
                    extractRoutingParamFromEntity(api, destination, searchable -> {
                        if (searchable != null) {
                            searchableList.add(searchable);
                        }
                        countDownLatch.countDown();
                    });
                } else if (DeeplinkData.Destination.TYPE_TAG.equals(destination.getType())) {
                    extractRoutingParamFromTag(context, destination, searchable -> {
                        if (searchable != null) {
                            searchableList.add(searchable);
                        }
                        countDownLatch.countDown();
                    });
                } else {
                    // An unrecognized type releases its latch at once, so the loop moves on
                    // without adding anything.
                    countDownLatch.countDown();
                }

                try {
                    // An interrupt or other failure here is passed to ErrorHelper, and the loop
                    // then continues with the next destination.
                    countDownLatch.await();
                } catch (Exception e) {
                    ErrorHelper.getError(e);
                }
            }
            // The callback runs on the background thread, not the main thread.
            onExtractionComplete.accept(searchableList);
        });

    }

    /**
     * Hands the callback a SearchEntity built from the resolved entity, or null when the type is
     * not entity or no entity is found.
     */
    private static void extractRoutingParamFromEntity(final CoreApi api, final DeeplinkData.Destination destination, final Consumer<ISearchable> onExtractionComplete ) {
        if (!DeeplinkData.Destination.TYPE_ENTITY.equals(destination.getType())) {
            onExtractionComplete.accept(null);
            return;
        }

        api.properties().getEntity(destination.propertyId, destination.buildingId, destination.entityId, entity -> {
            ISearchable searchable = null;

            if (entity != null) {
                searchable = SearchEntity.from(entity);
            }

            onExtractionComplete.accept(searchable);
        });
    }

    /**
     * Builds a tag at the destination's latitude and longitude, converted to Mercator coordinates,
     * with the destination's property, building and floor. The tag is titled with the start
     * location string.
     */
    private static void extractRoutingParamFromTag(final Context context, final DeeplinkData.Destination destination, final Consumer<ISearchable> onExtractionComplete ) {
        if (!DeeplinkData.Destination.TYPE_TAG.equals(destination.getType())) {
            onExtractionComplete.accept(null);
            return;
        }

        try {
            Mercator converted = MapCalc.toMercator(Double.parseDouble(destination.lat), Double.parseDouble(destination.lon));
            MercatorZone mercatorZone = new MercatorZone(destination.propertyId, destination.buildingId, destination.floorId, converted.getX(), converted.getY(), converted.getZ());
            // Without a context the title falls back to an empty string rather than failing.
            String title = context != null ? context.getString(R.string.startLocation) : "";
            onExtractionComplete.accept(new Tag("default", title, mercatorZone));
        } catch (Exception e) {
            onExtractionComplete.accept(null);
        }

    }

    public LiveData<Entity> getShowSelectedEntityDetailLiveData() {
        return showSelectedEntityDetailLiveData;
    }

    public void setShowSelectedEntityDetailLiveData(Entity entity) {
        showSelectedEntityDetailLiveData.postValue(entity);
    }

    public LiveData<Tag> getShowSelectedTagLiveData() {
        return showSelectedTagLiveData;
    }

    private MutableLiveData<List<SearchResultItem>> recentSearchItemsLiveData = new MutableLiveData<>(new ArrayList<>());

    public LiveData<List<SearchResultItem>> getRecentSearchItemsLiveData() {
        return recentSearchItemsLiveData;
    }

    public void setRecentSearchItemsLiveData(List<SearchResultItem> list) {
        recentSearchItemsLiveData.postValue(list);
    }

    /**
     * The answer arrives only through the callback, after the selected property's tags are
     * fetched; the returned value is always false and does not carry it.
     */
    public boolean isTagNameExist(String tagName, Consumer<Boolean> onCompletedCallback) {
        tagsRepository.fetchTagsByProperty(mapApi.data().getSelectedLocation().getPropertyId(), tagList -> {
            // Matching uses exact, case-sensitive equality on the title, so "Home" and "home" are
            // different names.
            final boolean check = tagList.stream().anyMatch(t -> t.getTitle().equals(tagName));
            onCompletedCallback.accept(check);
        });
        return false;
    }

}
