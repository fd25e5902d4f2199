/*
 * Stores objects as Gson JSON strings in SharedPreferences under caller-given keys. Writes use
 * apply, so they reach disk asynchronously.
 */
package com.calvitia.ui.utils.ui;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.calvitia.positioning.core.utils.Logger;

public class DiskUtils {
    private SharedPreferences preferences;
    private Gson gson;

    public DiskUtils(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Nullable
    public <T> T loadFromDisk(String key, Class<T> classOfT) {
        // A missing key yields the empty default, which is reported as null.
        String json = preferences.getString(key, "");
        if (json.equals("")) {
            return null;
        }
        T someT = null;
        try {
            someT = gson.fromJson(json, classOfT);
        } catch (Exception e) {
            // Removing JSON that cannot be parsed makes the next load for this key return null
            // instead of failing again.
            Logger.wtf(e, "loadFromDisk: this could not happen!");
            clearDisk(key);
            return null;
        }
        return someT;
    }

    public void saveToDisk(String key, Object object) {
        String someClassJson = gson.toJson(object);
        preferences.edit().putString(key, someClassJson).apply();
    }

    public void clearDisk(String key) {
        preferences.edit().remove(key).apply();
    }


}
