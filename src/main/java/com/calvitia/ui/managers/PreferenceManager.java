/*
 * Stores and reads app settings in Android SharedPreferences through one process-wide instance
 * built on the application context. Each method opens its own named preference file, then reads or
 * writes one key. Itineraries and route options are stored as Gson JSON strings. The rest are
 * plain booleans, ints and strings with fixed fallback defaults. Writes use apply(), which commits
 * to memory at once and writes to disk in the background.
 */
package com.calvitia.ui.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.map.MapApi;
import com.calvitia.map.views.MapParams;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.search.SearchRepository;
import com.calvitia.ui.models.beans.map.ItineraryItem;
import com.calvitia.ui.models.beans.map.RouteOptions;
import com.calvitia.ui.utils.common.Settings;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public class PreferenceManager {
    private static PreferenceManager instance = null;
    /**
     * Each method reassigns this to the file it is about to use, so it only ever holds the file
     * opened by the latest call, and no method depends on its earlier value.
     */
    private SharedPreferences preferences;
    /**
     * Always the application context (see getInstance), so the singleton outlives any activity
     * without holding on to it.
     */
    private Context context;
    private final Gson gson;


    private PreferenceManager(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    /**
     * Only the context from the first call is used; later calls return the same instance and
     * ignore their argument. Synchronization keeps two first callers from building two instances.
     */
    public static synchronized PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Serializes the whole list into one JSON string under a single key, replacing any previously
     * saved list rather than merging with it.
     */
    final void saveItineraries(List<ItineraryItem> itineraryItemList) {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.itinerary_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The TypeToken keeps the List<ItineraryItem> element type, which Gson cannot recover from
        // the erased List class.
        Type type = new TypeToken<List<ItineraryItem>>() {
        }.getType();
        String json = gson.toJson(itineraryItemList, type);
        editor.putString(context.getString(R.string.itineraries), json);
        editor.apply();
    }

    /**
     * Rebuilds the saved list and reattaches each item's SearchEntity by looking it up by item
     * name in the repository. The entity is matched by name on each load rather than read back
     * from the stored JSON.
     */
    final List<ItineraryItem> getItineraries(MapApi mapApi, SearchRepository searchRepository) {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.itinerary_preferences), Context.MODE_PRIVATE);
        String json = preferences.getString(context.getString(R.string.itineraries), null);
        try {
            List<ItineraryItem> itineraryItemList = gson.fromJson(json, new TypeToken<List<ItineraryItem>>() {
            }.getType());
            // Returns null when nothing was saved, since Gson yields null for a null string, and
            // also when the map API is not yet initialized, even if a list exists.
            if (itineraryItemList != null && mapApi.setup().isInitialized()) {
                for (ItineraryItem itineraryItem : itineraryItemList) {
                    // Items that are null or have an empty name stay in the list unchanged. An
                    // item whose name has no repository match also keeps whatever entity came from
                    // the JSON.
                    if (itineraryItem != null && !TextUtils.isEmpty(itineraryItem.getName())) {
                        SearchEntity searchEntity = searchRepository.getSearchEntityByNameKey(itineraryItem.getName());
                        if (searchEntity != null) {
                            itineraryItem.setSearchEntity(searchEntity);
                        }
                    }
                }
                return itineraryItemList;
            }
            return null;
        } catch (Exception e) {
            Logger.wtf(e, "getItineraryList: ");
            return null;
        }
    }

    /**
     * Never returns null: with no stored JSON, Gson returns null and a default RouteOptions is
     * built instead. That default is not saved back.
     */
    public RouteOptions getRouteOptions() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.route_options_preferences), Context.MODE_PRIVATE);
        String json = preferences.getString(context.getString(R.string.route_options), null);
        Type type = new TypeToken<RouteOptions>() {
        }.getType();
        RouteOptions routeOptions = gson.fromJson(json, type);
        return ((routeOptions == null) ? new RouteOptions() : routeOptions);
    }

    /**
     * Overwrites the single stored route-options JSON. A later getRouteOptions returns a new
     * object parsed from it, not this instance.
     */
    public void addRouteOptions(RouteOptions routeOptions) {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.route_options_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Type type = new TypeToken<RouteOptions>() {
        }.getType();
        String json = gson.toJson(routeOptions, type);
        editor.putString(context.getString(R.string.route_options), json);
        editor.apply();
    }

    /**
     * Returns the stored string unparsed, or null when nothing has been saved. Unlike
     * getRouteOptions, it returns no default.
     */
    public String getRouteOptionsJson() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.route_options_preferences), Context.MODE_PRIVATE);
        return preferences.getString(context.getString(R.string.route_options), null);
    }

    /**
     * Clears every key in the itinerary file, not only the itineraries key.
     */
    public void clearItineraryPreferences() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.itinerary_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
    }

    public void setSpeechVoice(boolean isAudioManagerOn) {
        // The routing file also holds the map style and perspective keys below, under different
        // key names.
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.routing_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("SPEECH_VOICE", isAudioManagerOn).apply();
    }

    public void setMapTypeOption(int baseMapStyle) {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.routing_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("BASE_MAP_STYLE", baseMapStyle).apply();
    }

    public int getMapTypeOption() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.routing_preferences), Context.MODE_PRIVATE);
        // Falls back to the current MapParams value when nothing was saved, so the default follows
        // whatever MapParams holds at call time.
        return preferences.getInt("BASE_MAP_STYLE", MapParams.baseMapStyle);
    }

    public void setMapPerspective(int mapPerspective) {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.routing_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("MAP_PERSPECTIVE", mapPerspective).apply();

    }

    public int getMapPerspective() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.routing_preferences), Context.MODE_PRIVATE);
        return preferences.getInt("MAP_PERSPECTIVE", MapParams.mapPerspective);

    }


    /**
     * The index is stored as given, with no range check against the known distance units.
     */
    public void setDistancePreferences(int index) {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.distance_and_time_format), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("DISTANCE_UNIT", index).apply();
    }

    public void setTimePatternPreferences(String timePattern) {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.distance_and_time_format), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("DATE_TIME_PATTERN", timePattern).apply();
    }

    public int getDistancePreference() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.distance_and_time_format), Context.MODE_PRIVATE);
        // An unset preference reads as AUTO.
        return preferences.getInt("DISTANCE_UNIT", Settings.DistanceUnits.AUTO);

    }

    public String getTimeFormatPreference() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.distance_and_time_format), Context.MODE_PRIVATE);
        // With the default pattern, 14:05 formats as "2:05 PM" (12-hour clock plus an AM/PM
        // marker).
        return preferences.getString("DATE_TIME_PATTERN", "h:mm a");

    }

    public void setStagingPreferences(boolean isStaging) {
        // The file name comes from this module's string resource, while the key comes from the
        // positioning module's resource of the same name. Both must resolve the same way in the
        // setter and the getter.
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.use_staging), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(context.getString(com.calvitia.positioning.R.string.use_staging), isStaging).apply();

    }

    public boolean getStagingPreference() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.use_staging), Context.MODE_PRIVATE);
        return preferences.getBoolean(context.getString(com.calvitia.positioning.R.string.use_staging), false);

    }

    public void setDynamicErrorBoundaryPreferences(boolean preference) {
        // The blue-dot customization file holds three independent flags, and each reads as false
        // until it has been set.
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.blue_dot_customization), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("DYNAMIC_ERROR_BOUNDARY", preference).apply();


    }

    public boolean getDynamicErrorBoundaryPreference() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.blue_dot_customization), Context.MODE_PRIVATE);
        return preferences.getBoolean("DYNAMIC_ERROR_BOUNDARY", false);

    }

    public void setRedDotForOutdoorsOnPropertyPreferences(boolean preference) {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.blue_dot_customization), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("RED_DOT_FOR_OUTDOORS_ON_PROPERTY", preference).apply();
    }

    public boolean getRedDotForOutdoorsOnPropertyPreference() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.blue_dot_customization), Context.MODE_PRIVATE);
        return preferences.getBoolean("RED_DOT_FOR_OUTDOORS_ON_PROPERTY", false);

    }

    public void setRedDotForOutdoorsOffPropertyPreferences(boolean preference) {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.blue_dot_customization), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("RED_DOT_FOR_OUTDOORS_OFF_PROPERTY", preference).apply();
    }

    public boolean getRedDotForOutdoorsOffPropertyPreference() {
        preferences = Objects.requireNonNull(context).getSharedPreferences(context.getString(R.string.blue_dot_customization), Context.MODE_PRIVATE);
        return preferences.getBoolean("RED_DOT_FOR_OUTDOORS_OFF_PROPERTY", false);

    }



}
