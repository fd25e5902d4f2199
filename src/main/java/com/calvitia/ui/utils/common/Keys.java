/*
 * String constants grouped by use: bundle extras, image variants, request parameter names and
 * stored preference keys. Prefs also carries two mutable static boolean flags that are
 * process-wide state, not keys.
 */
package com.calvitia.ui.utils.common;

public class Keys {
    public static class Bundles {
        /**
         * Extra keys for passing promo data between screens. Sender and receiver must use the same
         * constant.
         */
        public static final String PROMO_INFO_MODEL = "promoInfoModel";
        public static final String PROMO_INFO_MODEL_LIST = "promoInfoModelList";
        public static final String PROMO_IF_AUTO_DISMISS = "promoIfAutoDismiss";

        /**
         * Map and building extras. BUILDING_ID here differs in case from Parameters.BUILDING_ID,
         * so the two are not interchangeable.
         */
        public static final String MAP_DATA = "MAP_DATA";
        public static final String BUILDING_ID = "BUILDING_ID";
        public static final String BUILDING_ID_LIST = "BUILDING_ID_LIST";
        public static final String BUILDING_DATA = "BUILDING_DATA";

        public static final String PREVIOUS_SCREEN = "PREVIOUS_SCREEN";

        public static final String ENTITY_IDX = "ENTITY_IDX";

        public static final String FIND_CLOSEST_ENTITY = "FIND_CLOSEST_ENTITY";

        public static final String DATABASE_DATA_TYPE = "DATABASE_DATA_TYPE";

        /**
         * Key for a profile image passed as a Base64 string.
         */
        public static final String MY_PROFILE_IMAGE_BASE_64 = "MY_PROFILE_IMAGE_BASE_64";
    }

    /**
     * Names for image variants, in lower case.
     */
    public static class ImageKeys {
        public static final String COMPRESSED = "compressed";
        public static final String EXPANDED = "expanded";
        public static final String SPLASH = "splash";
    }

    /**
     * Parameter names in capitalised form, distinct from the upper-case bundle and preference
     * keys.
     */
    public static class Parameters {
        public static final String EMAIL_ADDRESS = "EmailAddress";
        public static final String BUILDING_ID = "BuildingId";
        public static final String DEVICE_ID = "DeviceId";
        public static final String PASSWORD = "Password";
    }

    /**
     * Settings stores values under DISTANCE_UNIT and DATE_TIME_PATTERN. Changing any of these
     * strings would leave values saved under the old key unreadable.
     */
    public static class Prefs {
        public static final String FEEDBACK_ITEM = "FEEDBACK_ITEM";
        public static final String TUTORIAL_IS_SHOWN = "TUTORIAL_IS_SHOWN";

        public static final String TOOLTIP_HISTORY = "TOOLTIP_HISTORY";

        // USER PROFILE
        public static final String USER_PROFILE = "USER_PROFILE";
        public static final String ACCOUNT_DETAIL = "ACCOUNT_DETAIL";
        public static final String GENDER = "GENDER";
        public static final String AGE_RANGE = "AGE_RANGE";
        public static final String PROFILE_SELECTION = "PROFILE_SELECTION";
        public static final String FIRST_NAME = "FIRST_NAME";
        public static final String LAST_NAME = "LAST_NAME";
        public static final String PHONE_NUMBER = "PHONE_NUMBER";
        public static final String EMAIL = "EMAIL";

        // ENTITY DESCRIPTIONS
        public static final String ENTITY_DESCRIP_LIST = "ENTITY_DESCRIP_LIST";

        // MAP
        public static final String MAP_PERSPECTIVE = "MAP_PERSPECTIVE";
        public static final String BASE_MAP_STYLE = "BASE_MAP_STYLE";

        // PROMOS
        public static final String PROMO_LIST = "PROMO_LIST";
        /**
         * Mutable, not final: shared in-memory state that resets to false when the process
         * restarts.
         */
        public static boolean TIMER_ON = false;
        public static final String CUSTOM_PROMO_LIST = "CUSTOM_PROMO_LIST";

        // PREFERENCES
        public static final String DISTANCE_UNIT = "DISTANCE_UNIT";
        public static final String DATE_TIME_PATTERN = "DATE_TIME_PATTERN";
        public static final String DATA_USAGE = "DATA_USAGE";
        public static final String BATTERY_USAGE = "BATTERY_USAGE";

        public static final String IF_NAV_STAIRS = "IF_NAV_STAIRS";
        public static final String IF_NAV_ESCALATORS = "IF_NAV_ESCALATORS";
        public static final String IF_NAV_ELEVATOR = "IF_NAV_ELEVATOR";

        // STORED PROFILES
        public static final String STORE_EDITING_BUILDING_TABLE = "STORE_EDITING_BUILDING_TABLE";
        /**
         * A prefix, not a full key; a building id is appended to form one key per building.
         */
        public static final String STORE_EDITING_PREFIX = "STORE_EDITING_FOR_BUILDING_ID_";

        // SPEECH
        public static final String SPEECH_VOICE = "SPEECH_VOICE";
        public static final String DEV_OPTIONS = "DEV_OPTIONS";
        public static final String STAGING_MODE = "STAGING_MODE";

        public static final String DYNAMIC_ERROR_BOUNDARY = "DYNAMIC_ERROR_BOUNDARY";

        public static final String STORAGE_OPTIONS = "STORAGE_OPTIONS";

        /**
         * Another mutable in-memory flag, false on each process start and not persisted.
         */
        public static boolean MAP_SHEET_LOADING = false;

        /**
         * Separate keys for the off-property and on-property outdoor cases.
         */
        public static final String RED_DOT_FOR_OUTDOORS_OFF_PROPERTY = "RED_DOT_FOR_OUTDOORS_OFF_PROPERTY";
        public static final String RED_DOT_FOR_OUTDOORS_ON_PROPERTY = "RED_DOT_FOR_OUTDOORS_ON_PROPERTY";
    }
}
