package com.calvitia.ui;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.SdkStatusUpdate;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.RoutingRequestCallback;
import com.calvitia.positioning.coreObjects.RoutingResponse;
import com.calvitia.positioning.coreObjects.Waypoint;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.data.local.db.repositories.tags.TagInfo;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.search.SearchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * This class's methods provide access to the MapUI.
 *
 */
public interface MapUiApi {
    /**
     * {@link com.calvitia.ui.MapUiApi.Setup} These methods initialize the MapUI and attach the host app's providers.
     */
    Setup setup();

    /**
     * Obtain the MapApi instance.
     */
    MapApi getMapApi();

    /**
     * {@link com.calvitia.ui.MapUiApi.Lifecycle} These methods will help your app lifecycle events to the MapUI.
     */
    Lifecycle lifecycle();

    /**
     * {@link com.calvitia.ui.MapUiApi.Events} This method enables the client to subscribe to events triggered by the SDK.
     */
    Events events();

    /**
     * {@link com.calvitia.ui.MapUiApi.Tags} These methods enable the client to interact with the tags.
     */
    Tags tags();

    /**
     * {@link com.calvitia.ui.MapUiApi.CustomUi} This method enables the client to dismiss the SDK default UI
     * so that they can choose to implement their own custom UI.
     */
    CustomUi customUi();

    /**
     * {@link com.calvitia.ui.MapUiApi.Itinerary} This method enables the client to add, swap, reorder items to the Itinerary.
     */
    Itinerary itinerary();

    /**
     * {@link com.calvitia.ui.MapUiApi.Locale} This method enables the client to get the location long name.
     */
    Locale locale();

    /**
     * {@link com.calvitia.ui.MapUiApi.Utils} These methods help you interact with tag data
     */
    Utils utils();

    /**
     * This class's methods initialize the MapUI and attach the host app's providers.
     */
    interface Setup {
        /**
         * Determine if the map is initialized. The map is initialized if the method initialize()
         * has been successfully called.
         * @return A boolean defining if the map is initialized.
         */
        boolean isInitialized();

        /**
         *  Request Location permission from the host app.
         */
        void requestLocationPermissions();

        /**
         * This method enables the clients to customize the SDK UI so that the SDK UI items
         * are displayed to match the clients app theme.
         */
        void initialize(CustomParams customParams, MapUiInitCallback mapUiInitCallback);

        /**
         * This method enables the clients to customize the SDK UI so that the SDK UI items
         * are displayed to match the clients app theme.
         */
        void initialize(CustomParams customParams, MapUiInitCallback mapUiInitCallback, CoreApi.LocationServicesCallback locationServicesCallback);

        /**
         * Set the implementation of the AlertProvider.
         * This enables the SDK to provide a list of alerts for the current property, and to show
         * an individual Entity's alerts within MapUI.
         * @param provider   Implementation of the AlertProvider which will be attached to the SDK
         */
        void setAlertProvider(AlertProvider provider);

        /**
         * Set the implementation of the LocationShareProvider,
         * This enables the SDK to provide the {@link LocationShareProvider#shareLiveLocation} method
         * so the clients can fetch an external link and redirect the users to a social app to share their location.
         * @param locationShareProvider Implementation of the LocationShareProvider which will be attached to the SDK
         */
        void setLocationShareProvider(LocationShareProvider locationShareProvider);

        /**
         * Set the implementation of the AppNavigationProvider,
         * this allows the SDK to navigate back to the host app's map view.
         * @param navigationProvider Implementation of the AppNavigationProvider which will be attached to the SDK
         */
        void setAppNavigationProvider(AppNavigationProvider navigationProvider);
    }

    /**
     * This class's methods provide access to the MapUI Lifecycle. This class methods must be called
     * within your apps corresponding lifecycle events. For example calling onResume() in View.onResume().
     */
    interface Lifecycle {

        /**
         * This method has to be called in activity's onResume() method.
         */
        void onResume();

        /**
         * This method has to be called in activity's onPause() method.
         */
        void onPause();

        /**
         * This method has to be called in activity's onDestroy() method.
         */
        void onDestroy();

        /**
         * This method has to be called in activity's onConfigurationChanged() method.
         */
        void onConfigurationChanged(AppCompatActivity activity, Configuration newConfig);

        /**
         * This method has to be called in activity's onBackPressed() method.
         */
        boolean onBackPressed();

        /**
         * This method has to be called in activity's onRequestPermissionsResult() method.
         */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * This class's methods provide access to the MapUI Events.
     */
    interface Events {

        /**
         * Set the listener for the search events sent from the SDK.
         */
        boolean setSearchListener(SearchListener listener);

        /**
         * Launch the route preview screen for a RoutingResponse.
         * @param routingResponse The RoutingResponse which RoutePreview fragment will route towards
         */
        void launchRoutePreview(RoutingResponse routingResponse);

        /**
         * Launch the map view and select an entity.
         */
        void mapFragmentEvent(Bundle bundle);
    }

    /**
     * This class's methods provide access to the MapUI Tags. This class methods can be called to
     * provide the client ability to create new tags, update,delete and display tags on the map.
     */
    interface Tags {

        /**
         * Request all custom tags.
         * @param requestTagsCallback A callback that gives a List<Tag> param as response to the all custom tags
         */
        void requestAllCustomsTags(Consumer<List<Tag>> requestTagsCallback);

        /**
         * Create a new custom tag.
         * @param tagInfo The TagInfo object to be uploaded
         * @param mercatorZone The MercatorZone where the tag will anchored to
         * @param createCustomTagCallback A callback that returns the successfully created Tag object, or null if not successful.
         */
        void createCustomTag(TagInfo tagInfo, MercatorZone mercatorZone, Consumer<Tag> createCustomTagCallback);

        /**
         * Update an existing custom tag.
         * @param tagInfo The updated TagInfo object to be uploaded
         * @param updateTagCallback A callback that returns the successfully updated Tag object, or null if not successful.
         */
        void updateCustomTag(TagInfo tagInfo, Consumer<Tag> updateTagCallback);

        /**
         * Delete a custom tag.
         * @param idForDeletion The ID of the tag to be deleted
         * @param deleteTagIdCallback A callback that returns the successfully deleted Tag object, or null if not successful.
         */
        void deleteCustomTag(int idForDeletion, Consumer<Tag> deleteTagIdCallback);

        /**
         * Delete multiple custom tags.
         * @param tagIds The ArrayList<Integer> object with a list of specific tag IDs to be deleted
         * @param deleteTagsCallback A callback that returns a boolean, true if successfully deleted tags, otherwise false.
         */
        void deleteCustomTags(ArrayList<Integer> tagIds, Consumer<Boolean> deleteTagsCallback);

        /**
         * Display all custom tags on Map. This call will toggle on and off all custom tags on the map.
         * @param displayCustomTags boolean to show custom tags on the map
         */
        void showAllCustomTagsOnMap(boolean displayCustomTags);

        /**
         * This method enables the client to set a custom tag.
         * @param inputCustomTag Custom tag to be rendered dynamically
         */
        void setCustomTag(Tag inputCustomTag);

        /**
         * This method enables the client to set the tags.
         * @param enable pass true if client intends to see the tags on the screen
         */
        void setEnableTagUI(boolean enable);
    }

    /**
     * This class's methods help you interact with tag data
     */
     interface Utils {
        /**
         * This method helps users choose the right MercatorZone for a particular tag.
         */
        void chooseMercatorZone(Consumer<MercatorZone> mercatorZoneCallback);
    }

    /**
     * This class's methods give the SDK access to the Alerts of the selected Property.
     * The host app will also be notified of available Alerts for the selected Property.
     */
    interface AlertProvider {

        /**
         * Add an alert change listener.
         * @param alertChangeListener The listener
         * @return {@code true} if the listener added and {@code false} if the listener was already
         * attached.
         */
        boolean addActiveAlertChangeListener(AlertChangeListener alertChangeListener);

        /**
         * Remove an alert change listener
         * @param alertChangeListener The alert change listener to remove
         * @return {@code true} if the listener was found and removed and {@code false} if it wasn't found.
         */
        boolean removeActiveAlertChangeListener(AlertChangeListener alertChangeListener);

        /**
         * Display a dialog which will give the user a list of alerts for the selected entity.
         * @param entity         The entity associated with a list of alerts.
         * @param fragmentManager The required {@link FragmentManager} reference from the host app
         * @param closeMapCallback An optional callback which will be triggered when an alerts Dialog is created and then closed.
         *                     it gives you a EntityZone parameter, so you can reopen the Entity details in MapUI.
         */
        void showAlertDialogForEntity(Entity entity, FragmentManager fragmentManager, Consumer<EntityZone> closeMapCallback);

        /**
         * Create an Alert List Fragment allowing the host app to display this view.
         * @param alerts The List of Alert Messages provided to the client
         * @param alertListFragmentCallback A callback that returns the Fragment created to display the alert List.
         */
        void createAlertListPartialFragment(List<String> alerts, Consumer<Fragment> alertListFragmentCallback);

        /**
         * Display a dialog which will give the user a list of alerts.
         *
         * @param alerts          The Alerts to display
         * @param fragmentManager The required {@link FragmentManager} reference from the host app
         * @param exitListener An optional exit listener. This will be triggered when either the alerts are closed or the internal Fragment is closed. This gives you a convenient way to exit the alerts.
         */
        boolean displayAlertListDialog(List<String> alerts, FragmentManager fragmentManager, Consumer<EntityZone> exitListener);
        
        /**
         * Get the Fragment listing the alerts of an Entity
         * @param entity The Entity associated with the Alerts
         * @return The Fragment for the List of Alerts
         */
        Fragment getEntityAlertListFragment(Entity entity);

        /**
         * Determine if a given entity has alerts available.
         * @param entity The Entity associated with the Alerts
         * @return A boolean defining if the Entity has alerts
         */
        boolean hasAlerts(Entity entity);

        /**
         * Request all the active Alerts associated with the specified Property.
         * @param propertyId      The property ID associated with an active set of alerts
         * @param getAlertsCallback A callback that returns a List<String> of active alerts for the specified Property ID.
         */
        void getActiveAlerts(int propertyId, Consumer<List<String>> getAlertsCallback);
    }

    /**
     * The provider will be notified of active Alerts for the selected Property.
     */
    interface AlertChangeListener {

        /**
         * This will be triggered on changes to Alerts for the current Property
         *
         * @param propertyId The property ID associated with an active set of alerts
         * @param alerts     An updated set of Alert messages or an empty list of Alerts if the
         *                   notification disappeared.
         */
        void onAlerts(int propertyId, List<String> alerts);
    }

    /**
     * This interface allows you to share the user's live location
     */
    interface LocationShareProvider {
        /**
         * Add a live location trigger listener
         * @param liveLocationTriggerListener callback listener class
         * @return {@code true} if the listener added and {@code false} if the listener was already attached.
         */
        boolean addLiveLocationTriggerListener(LocationShareProvider.LiveLocationTriggerListener liveLocationTriggerListener);

        /**
         * Remove live location trigger listener
         * @param liveLocationTriggerListener callback listener class
         * @return {@code true} if the listener was found and removed and {@code false} if it wasn't found.
         */
        boolean removeLiveLocationTriggerListener(LocationShareProvider.LiveLocationTriggerListener liveLocationTriggerListener);

        /**
         * This API help clients create an external link and redirect the users to a social app to share their location.
         * @param propertyId int propertyId
         * @param position Position object
         * @param createLinkCallback callback to get the url to share live location
         */
        void shareLiveLocation(final int propertyId, final Position position, Consumer<String> createLinkCallback);

        /**
         * This API helps client stop on going live location sharing
         * @param stopLiveLocationCallback callback to indicate success
         */
        void stopLocationSharing(Consumer<Boolean> stopLiveLocationCallback);

        /**
         * This API helps to know if live location sharing is ongoing
         * @return true if ongoing, otherwise false
         */
        boolean hasLocationShareEnabled();

        /**
         * Callback interface allowing the client to create a deeplink or custom logic based on shareType param
         */
        public static interface LiveLocationTriggerListener {

            /**
             * LiveLocationTriggerListener callback
             * @param shareType
             */
            void onLiveLocationTrigger(boolean shareType);
        }

    }

    /**
     * This class's methods will allow the host application to assist with navigation between the
     * MapUI and the host app.
     */
    interface AppNavigationProvider {

        /**
         * Access the host app's FragmentActivity.
         * @return FragmentActivity reference
         */
        FragmentActivity provideFragmentActivity();

        /**
         * Navigate back to the host app's map view.
         *
         * @see MapUiApi.Lifecycle
         */
        void navigateToMapView();
    }

    /**
     * This is the callback for MapUiApi initialization.
     * @see MapUiApi.Setup#initialize
     */
    public interface MapUiInitCallback {
        /**
         * Callback from initialize() method indicating that the core SDK is initialized.
         * The following methods should be set on the MapUiApi if used;
         * @see MapUiApi.Setup#setAppNavigationProvider
         * @see MapUiApi.Setup#setAlertProvider
         */
        void onCoreInitialized();

        /**
         * Callback from initialize() method indicating that the map is initialized.
         */

        void onMapInitialized();

        /**
         * Callback from initialization method indicating that initialization is successful.
         */
        void onSuccess();

        /**
         * Callback from initialization method indicating that initialization has failed.
         */
        void onFailure(SdkError error);

        /**
         * This callback is used to notify the client of the initialization status
         * @param status SdkStatusUpdate enum value which indicates details about one of the stages of initialization process
         */
        void onStatusUpdate(SdkStatusUpdate status);
    }

    /**
     * This class's methods enable the client to replace the default map UI with their own.
     */
    public interface CustomUi {

        /**
         * This method enables the client to use their own default map fragment
         */
        void injectCustomUI(Fragment fragment);

        /**
         * This method enables the client to disable the visibility of the default mapUiContainerView so
         * they can provide their own custom map view and UI.
         */
        void setMapViewVisibility(int visibility);

        /**
         * This method enables the client control when the default MapUIContainerView loads and unloads
         */
        void enableCustomUI(boolean isEnabled);
    }

    /**
     * Ordered list of itinerary items in which the first item is the start and the rest are
     * destinations. Index arguments refer to positions in getItinerary(). Mutators report their
     * outcome as a boolean instead of throwing. add, addAll, the remove methods, swapItems, setAll
     * and reset notify every ItemChangeListener, and non-fatal problems go to
     * ErrorMessageListener. processRoutingRequest builds its route request from the current items,
     * so check isStartValid and areAllDestinationsValid first to avoid a request from an invalid
     * start or destination.
     */
    public interface Itinerary {

        /**
         * Get the Itinerary item at the given index.
         *
         * @return The Itinerary Item.
         */
        ItineraryItem get(int index);

        /**
         * Associate the specified Itinerary Item with the specified index in the Itinerary.
         *
         * @param index The position at which the item is to be set.
         * @param item  The item to set at the specific index.
         */
        boolean set(int index, ItineraryItem item);

        /**
         * Append the specified ItineraryItem to the end of the Itinerary.
         *
         * @param item The item to be added.
         */
        boolean add(ItineraryItem item);

        /**
         * Remove an ItineraryItem by index.
         *
         * @param index The position which is to be removed from the Itinerary.
         */
        boolean removeByIndex(int index);

        /**
         * Remove an ItineraryItem.
         *
         * @param itineraryItem The item to be removed from the Itinerary.
         */
        boolean removeByItineraryItem(ItineraryItem itineraryItem);

        /**
         * Update the tag information in the Itinerary.
         * @param tag The tag whose information is to be updated.
         */
        boolean updateTag(Tag tag);

        /**
         * Remove an ItineraryItem.
         *
         * @param waypoint The waypoint to be removed from the Itinerary.
         */
        boolean removeByWaypoint(Waypoint waypoint);

        /**
         * Swap two ItineraryItem positions.
         *
         * @param index1 The position of the first ItineraryItem to be swapped.
         * @param index2 The position of the second ItineraryItem to be swapped.
         */
        boolean swapItems(int index1, int index2);

        /**
         * Does a check to see if the first item in an Itinerary is a valid starting location. This will be true if the current
         * location is used as the start or if the item has valid Position data.
         * @return A boolean defining if the provided first item in the Itinerary is a valid starting location.
         */
        boolean isStartValid();

        /**
         * Checks to confirm that all of the destinations in an Itinerary have items that have valid Position data.
         * @return A boolean defining if all of the Destinations in a provided Itinerary have valid Positions.
         */
        boolean areAllDestinationsValid();

        /**
         * Set the Itinerary.
         *
         * @param itinerary The initial Itinerary value to set.
         */
        boolean setAll(List<ItineraryItem> itinerary);

        /**
         * Append items to the itinerary.
         *
         * @param items The items to add to the itinerary.
         */
        boolean addAll(List<ItineraryItem> items);

        /**
         * Obtain the itinerary.
         *
         * @return The added items..
         */
        List<ItineraryItem> getItinerary();

        /**
         * Obtain whether the start of the Itinerary is the current location.
         *
         * @return A boolean defining if the start location is the current location.
         */
        boolean isStartCurrentLocation();

        /**
         * Attempt to perform a route request from the current itinerary.
         *
         * @param routingRequestCallback A routingRequestCallback which gives you a RoutingRequest param as a result
         */
        void processRoutingRequest(RoutingRequestCallback routingRequestCallback);

        /**
         * Reset the itinerary's items.
         */
        void reset();

        /**
         * Add an item changed listener.
         *
         * @param itemChangeListener The listener
         * @return {@code true} if the listener added and {@code false} if the listener was already attached.
         */
        boolean addItemChangeListener(ItemChangeListener itemChangeListener);

        /**
         * Remove an item changed listener
         *
         * @param itemChangeListener The itemChangeListener to remove
         * @return {@code true} if the listener was found and removed and {@code false} if it wasn't found.
         */
        boolean removeItemChangeListener(ItemChangeListener itemChangeListener);

        /**
         * Add an error message listener.
         *
         * @param errorMessageListener The listener
         * @return {@code true} if the listener added and {@code false} if the listener was already attached.
         */
        boolean addErrorMessageListener(ErrorMessageListener errorMessageListener);

        /**
         * Remove an {@link ErrorMessageListener}
         *
         * @param errorMessageListener The errorMessageListener to remove
         * @return {@code true} if the listener was found and removed and {@code false} if it wasn't found.
         */
        boolean removeErrorMessageListener(ErrorMessageListener errorMessageListener);

        /**
         * This Listener will be notified whenever a change is made to the provided Itinerary
         * @see #add
         * @see #addAll
         * @see #removeByIndex
         * @see #removeByItineraryItem
         * @see #swapItems
         * @see #setAll
         * @see #reset
         */
        interface ItemChangeListener {
            /**
             * Receives the whole itinerary after a change, not just the item that changed.
             */
            void onItineraryItemChanged(List<ItineraryItem> itinerary);
        }
        /**
         * If any non-fatal errors occur when building or manipulating the Itinerary, this Listener
         * will be notified and will allow the dev to perform any additional work in response to the error.
         */
        interface ErrorMessageListener {
            /**
             * Only non-fatal errors arrive here. The itinerary remains usable after this call.
             */
            void onErrorMessage(String errorMessage);
        }
    }

    /**
     * This class's methods will be called to give locale info
     */
   interface Locale {
        /**
         * get the location long name
         * @return currentLocationLongName
         */
        String getLocationLongName();
    }

}
