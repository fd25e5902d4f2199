/*
 * Holds the map style's highlight variable names and reads the app's current language.
 */
package com.calvitia.positioning.core.utils.helpers;

import android.content.Context;

import java.util.Locale;

/** String constants and helpers shared with the map style and the UI. */
public class StringHelper {
    /** Names of the map style's variables for highlighted entities (colour and id list pairs). */
    public static class MetaDataElements {
        /**
         * Index i of HIGHLIGHT_COLORS pairs with index i of HIGHLIGHT_ENTITY_IDS, giving five
         * highlight slots; both arrays must keep the same length and order.
         */
        public static final String[] HIGHLIGHT_COLORS = {
                "highlight_color_1", "highlight_color_2", "highlight_color_3", "highlight_color_4", "highlight_color_5"};
        public static final String[] HIGHLIGHT_ENTITY_IDS = {
                "highlight_entity_ids_1", "highlight_entity_ids_2", "highlight_entity_ids_3", "highlight_entity_ids_4", "highlight_entity_ids_5"};
    }

    /** The two-letter language code of the app's current locale. */
    public static String getLanguageCode(Context context) {
        // Takes the first locale of the configuration's list, the user's top preference;
        // getLocales needs Android API level 24 or newer.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }
}
