/*
 * Reads and writes the "show tags" map setting in a private preferences file. It tells a listener
 * whenever that one key changes.
 */
package com.calvitia.ui.utils.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvitia.ui.R;

public class MapSettingsPrefUtils {

    public static final String TAG_DISPLAY_PREF_KEY = "tag_display_pref";

    /**
     * The preferences file is named by the map_setting_preferences string resource.
     */
    private SharedPreferences sharedPreferences;

    public interface MapSettingsChangeListener {
        void onTagDisplayPrefChanged(boolean tagDisplaySetting);
    }

    MapSettingsChangeListener changeListener;

    public MapSettingsPrefUtils(Context context, MapSettingsChangeListener changeListener) {
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.map_setting_preferences), Context.MODE_PRIVATE);
        this.changeListener = changeListener;
        // Field initializers run before the constructor body, so preferenceListener is already set
        // when it is registered here.
        if(sharedPreferences != null) {
            sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        }
    }

    public void saveTagDisplaySetting(boolean tagDisplaySetting) {
        sharedPreferences.edit().putBoolean(TAG_DISPLAY_PREF_KEY, tagDisplaySetting).apply();
    }

    public boolean getTagDisplaySetting() {
        return sharedPreferences.getBoolean(TAG_DISPLAY_PREF_KEY, false);
    }

    /**
     * Keeping the listener in a field holds a strong reference for as long as this object lives.
     * The callback fires for any key in the file, so it filters for the tag key. A missing value
     * is read as false.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
        if(changeListener != null) {
            if (TAG_DISPLAY_PREF_KEY.equals(key)) {
                changeListener.onTagDisplayPrefChanged(sharedPreferences.getBoolean(TAG_DISPLAY_PREF_KEY, false));
            }
        }
    };
}
