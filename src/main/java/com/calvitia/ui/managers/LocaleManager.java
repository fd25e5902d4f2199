/*
 * Holds one shared instance that publishes the device's language code through a LiveData, seeded
 * when the instance is built and refreshed by a receiver for locale-change broadcasts.
 */
package com.calvitia.ui.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.MutableLiveData;

import com.calvitia.positioning.core.utils.helpers.StringHelper;

/**
 * Publishes the current language code and updates it when the device locale changes.
 */
public class LocaleManager {
    private static LocaleManager instance = null;
    private BroadcastReceiver receiver = null;

    MutableLiveData<String> languageLiveData = new MutableLiveData<>();

    /**
     * Synchronized so the instance is created once across threads; the context is used only on
     * that first call.
     */
    public static synchronized LocaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocaleManager(context);
        }
        return instance;
    }

    private LocaleManager(Context context) {
        String lang = StringHelper.getLanguageCode(context);
        // postValue delivers on the main thread later, so getValue can still return null right
        // after construction.
        languageLiveData.postValue(lang);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String name = StringHelper.getLanguageCode(context);
                // Posts only when the code differs from the current value, so observers aren't
                // notified for unchanged languages.
                if (!name.equals(languageLiveData.getValue())) {
                    languageLiveData.postValue(name);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }
    public MutableLiveData<String> getLanguageMutableLiveData() {
        return languageLiveData;
    }
}
