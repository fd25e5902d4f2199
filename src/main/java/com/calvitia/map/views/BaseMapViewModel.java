package com.calvitia.map.views;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.ValidBlueDotCallback;
import com.calvitia.corepositioning.cppObjects.swig.ValidBlueDotErrorType;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApi;
import com.calvitia.positioning.core.utils.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The model for communication between the map and the model
 */
public class BaseMapViewModel extends AndroidViewModel {
    /**
     * Null until init runs. It is read in onCleared to remove the same listeners that init added.
     */
    private CoreApi coreApi;

    private final MutableLiveData<Integer> magnetometerAccuracy = new MutableLiveData<>();
    private final MutableLiveData<List<String>> missingSensors = new MutableLiveData<>();
    private final MutableLiveData<Integer> wifiThrottleMode = new MutableLiveData<>();
    private final MutableLiveData<ValidBlueDotErrorType> validBlueDotErrorType = new MutableLiveData<>();

    /**
     * Core callbacks may arrive on any thread, so these use postValue, which hands the value to
     * observers on the main thread. Each listener is kept in a final field so the same instance
     * can be removed later.
     */
    private final CoreApi.Sensors.MagnetometerAccuracyListener magnetometerAccuracyListener = magnetometerAccuracy::postValue;
    private final CoreApi.Sensors.MissingSensorsCallback missingSensorsCallback = missingSensors::postValue;
    private final ValidBlueDotCallback validBlueDotCallback = validBlueDotErrorType::postValue;
    private final CoreApi.WifiThrottleModeChangeListener wifiThrottleListener = wifiThrottleMode::postValue;

    /**
     * Reset to false in onCleared, so isInit reports false once the model is cleared.
     */
    private AtomicBoolean initialized;

    /**
     * Constructor
     * @param application the application context reference
     * @see #createProvider
     */
    BaseMapViewModel(Application application) {
        super(application);

        initialized = new AtomicBoolean(false);
    }

    /**
     * Set the API reference
     * @param coreApi the coreApi reference
     */
    public synchronized void init(CoreApi coreApi) {
        // Only the first call registers listeners. Later calls are ignored and keep the first
        // CoreApi, so no listener is added twice. synchronized keeps the check and the set
        // together across concurrent init calls.
        if (!initialized.get()) {
            Logger.dStacktrace("init: Stack trace");
            this.coreApi = coreApi;
            // setValue must run on the main thread, so the initial values are posted there. Until
            // this runs, the two LiveData objects hold no value.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (this.coreApi instanceof CalvitiaCoreApi) wifiThrottleMode.setValue(((CalvitiaCoreApi) this.coreApi).getWifiThrottleMode());
                validBlueDotErrorType.setValue(this.coreApi.sensors().getValidBlueDotStatus());
            });
            this.coreApi.sensors().addMagnetometerAccuracyListener(magnetometerAccuracyListener);
            this.coreApi.sensors().addValidBlueDotStatusListener(validBlueDotCallback);
            if (this.coreApi instanceof CalvitiaCoreApi) ((CalvitiaCoreApi) this.coreApi).addWifiThrottleModeListener(wifiThrottleListener);
            this.coreApi.sensors().setMissingSensorsCallback(missingSensorsCallback);

            // Set only after every listener is registered, so isInit being true means registration
            // has finished.
            initialized.set(true);
        }
    }

    /**
     * Check if the ViewModel is initialized (via {@link #init} to use the CoreApi)
     * @return true if the CoreApi is initialized
     */
    public boolean isInit() {
        return initialized.get();
    }

    /**
     * Create a {@link ViewModelProvider.Factory} that creates {@link BaseMapViewModel} instances
     * @param application the application
     * @return the factory
     */
    public static ViewModelProvider.Factory createProvider(Application application) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // isAssignableFrom accepts BaseMapViewModel or any supertype of it, such as
                // ViewModel. Every other class throws.
                if (modelClass.isAssignableFrom(BaseMapViewModel.class)) {
                    return (T) new BaseMapViewModel(application);
                }
                throw new IllegalArgumentException("Cannot create model for " + modelClass.getName());
            }
        };
    }

    /** {@inheritDoc} **/
    @Override
    protected void onCleared() {
        // coreApi is null when init was never called, so there is nothing to remove.
        if (coreApi != null) {
            coreApi.sensors().removeMagnetometerAccuracyListener(magnetometerAccuracyListener);
            coreApi.sensors().removeValidBlueDotStatusListener(validBlueDotCallback);
            if (coreApi instanceof CalvitiaCoreApi) ((CalvitiaCoreApi) coreApi).removeWifiThrottleModeListener(wifiThrottleListener);
        }
        initialized.set(false);
        super.onCleared();
    }

    /**
     * Get the live data for magnetometer accuracy
     * @return the magnetometer accuracy live data
     */
    public LiveData<Integer> getMagnetometerAccuracyLiveData() {
        return magnetometerAccuracy;
    }

    /**
     * Get a live data object for the missing sensors
     * @return returns a live data object containing a list of missing sensors
     */
    public LiveData<List<String>> getMissingSensorsLiveData() {
        return missingSensors;
    }

    /**
     * Get the wifi throttle mode LiveData object
     * @return the wifi throttle mode LiveData object
     */
    public LiveData<Integer> getWifiThrottleModeLiveData() {
        return wifiThrottleMode;
    }

    /**
     * Casted {@link ValidBlueDotErrorType}
     * @see #coreApi
     * @see CoreApi.Sensors#getValidBlueDotStatus()
     * @see ValidBlueDotCallback
     * @return casted {@link ValidBlueDotErrorType}
     */
    public LiveData<ValidBlueDotErrorType> getValidBlueDotErrorType() {
        return validBlueDotErrorType;
    }

}
