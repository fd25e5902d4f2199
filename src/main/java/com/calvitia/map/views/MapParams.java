package com.calvitia.map.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.calvitia.map.models.layers.BaseMapStyle;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Custom map parameters specific to the UI/Map implementation */
public class MapParams {
  /**
   * Starts true, so the camera follows the user until something sets it false.
   */
  public static MutableLiveData<Boolean> cameraFollowUser = new MutableLiveData<>(true);

  public static class Icon {

    /**
     * Starts false. The custom-icon constructor turns it on only asynchronously.
     */
    public MutableLiveData<Boolean> enable = new MutableLiveData<>(false);
    public Drawable drawable = null;

    public Dimensions dimensions = null;
    public Margins margins = null;
    public boolean autoHandleRotation = true;
    public boolean autoHandleClick = true;
    public View.OnClickListener clickListener = null;

    public Icon(boolean enable) {
      this.enable = new MutableLiveData<>(enable);
    }

    public Icon(Context context, CustomMapParams.Icon customIcon) {
      // A null custom icon leaves every default in place, including enable = false, so that icon
      // stays disabled.
      if (customIcon == null) {
        return;
      }

      // LiveData.setValue must run on the main thread, so this is posted. Until the posted task
      // runs, enable still reads false.
      new Handler(Looper.getMainLooper()).post(() -> {
        this.enable.setValue(true);
      });

      try {
        // A non-positive resource id, or a failed load, leaves drawable null. A failure is
        // reported through ErrorHelper, not thrown.
        if (customIcon.drawableResource > 0) {
          this.drawable = ContextCompat.getDrawable(context, customIcon.drawableResource);
        }
      } catch (Exception exp) {
        ErrorHelper.getError(exp);
      }

      this.dimensions = customIcon.dimensions;
      this.margins = customIcon.margins;
      this.autoHandleRotation = customIcon.autoHandleRotation;
      this.autoHandleClick = customIcon.autoHandleClick;
      this.clickListener = customIcon.clickListener;
    }
  }

  /** Default map icons. */
  public static Icon btnRecenterOnUserButton = new Icon(true);
  public static Icon btnRecenterOnPropertyOrBuilding = new Icon(true);
  public static Icon btnCompass = new Icon(true);
  public static Icon logoWatermark = new Icon(true);
  /**
   * These flags are AtomicBoolean so writes from update() are visible to readers on other threads.
   */
  public static AtomicBoolean allowAutomatedClickProcessing = new AtomicBoolean(true);
  /** Default perspective used by the map */
  public static int mapPerspective = 20;
  /** Default base map style */
  public static int baseMapStyle = BaseMapStyle.LIGHT;

  /** Default pan type */
  public static MutableLiveData<Integer> restrictMapPan = new MutableLiveData<>(10);
  /** Custom map bounds restriction. */
  public static MutableLiveData<CalvitiaMapBounds> restrictMapBounds = new MutableLiveData<>(null);
  /** Custom map range restriction. */
  public static MutableLiveData<CalvitiaMapRange> restrictMapZoom = new MutableLiveData<>(null);

  /** Controls the map overlay feature default value. */
  public static AtomicBoolean enableMapOverlayFeature = new AtomicBoolean(true);
  /** Controls the map overlay selection default value. */
  public static AtomicBoolean enableMapOverlaySelection = new AtomicBoolean(true);

  /** Controls the property filtering default value. */
  public static AtomicBoolean enableFilterPropertyByLocale = new AtomicBoolean(false);

  /** Default magnetic accuracy state. */
  public static MutableLiveData<MagneticAccuracyNotificationCriteria> magneticAccuracyDialogCriteria = new MutableLiveData<>(new MagneticAccuracyNotificationCriteria());

  public static int userPositionErrBoundaryStyle = BlueDotParams.STATIC_ERR_BOUNDARY;
  /** Colour scheme assigned to each user position style. */
  protected static Map<Integer, Integer> userPositionColourSchemes = new HashMap<Integer, Integer>() {{
    put(1, 1);
    put(2, 2);
    put(3, 1);
    put(4, 1);
  }};

  /**
   * Retrieves the colour scheme assigned to a given user position style.
   * @param userPositionStyle The style associated with the user position.
   * @return The assigned colour scheme, or a default one if none is assigned.
   */
  public static int getUserPositionColourScheme(int userPositionStyle) {
    Integer userPositionColourScheme = userPositionColourSchemes.get(userPositionStyle);
    if (userPositionColourScheme != null)
      return userPositionColourScheme;
    else {
      // The fallback for an unmapped style mirrors the defaults: style 2 gets scheme 2, and any
      // other style, such as 5, gets scheme 1.
      if (userPositionStyle == 2)
        return 2;
      return 1;
    }
  }

  /**
   * Assigns a colour scheme to a user position style.
   * @param userPositionStyle The user position style.
   * @param userPositionColourScheme The scheme assigned.
   */
  public static void setUserPositionColourSchemes(int userPositionStyle, int userPositionColourScheme) {
    userPositionColourSchemes.put(userPositionStyle, userPositionColourScheme);
  }

  /**
   * Updates this class with the given custom map parameters.
   *
   * @param context Current context.
   * @param customMapParams New custom map params.
   */
  public static void update(Context context, CustomMapParams customMapParams) {
    // Each icon field is replaced with a new Icon. Anything still holding the previous Icon or its
    // enable LiveData keeps the old values. A null custom icon produces a disabled icon.
    MapParams.btnRecenterOnUserButton = new Icon(context, customMapParams.btnRecenterOnUserLocation);
    MapParams.btnRecenterOnPropertyOrBuilding = new Icon(context, customMapParams.btnRecenterOnPropertyOrBuilding);
    MapParams.btnCompass = new Icon(context, customMapParams.btnCompass);
    MapParams.logoWatermark = new Icon(context, customMapParams.logoWatermark);
    MapParams.allowAutomatedClickProcessing.set(customMapParams.enableAutomatedClickProcessing);
    MapParams.baseMapStyle = customMapParams.baseMapStyle;
    MapParams.mapPerspective = customMapParams.mapPerspective;
    // postValue delivers on the main thread later. If several posts happen before delivery, only
    // the last one reaches observers.
    MapParams.restrictMapPan.postValue(customMapParams.mapPanType);
    MapParams.restrictMapBounds.postValue(customMapParams.customMapBounds);
    MapParams.restrictMapZoom.postValue(customMapParams.customMapRange);
    MapParams.enableMapOverlayFeature.set(customMapParams.enableMapOverlayFeature);
    MapParams.enableMapOverlaySelection.set(customMapParams.enableMapOverlaySelection);
    MapParams.enableFilterPropertyByLocale.set(customMapParams.enableFilterPropertyByLocale);
    // A null criteria or a null boundary style keeps the current value.
    if (customMapParams.magneticAccuracyNotificationCriteria != null) {
      MapParams.magneticAccuracyDialogCriteria.postValue(customMapParams.magneticAccuracyNotificationCriteria);
    }
    if (customMapParams.userPositionErrBoundaryStyle != null) {
      MapParams.userPositionErrBoundaryStyle = customMapParams.userPositionErrBoundaryStyle;
    }

    // Entries are merged into the existing schemes. Styles not listed keep their scheme, and
    // entries with a null key or value are skipped.
    for (Map.Entry<Integer, Integer> userPosColourSchemeEntry : customMapParams.userPositionColourSchemes.entrySet()) {
      Integer key = userPosColourSchemeEntry.getKey();
      Integer value = userPosColourSchemeEntry.getValue();

      if (key != null && value != null) {
        MapParams.userPositionColourSchemes.put(key, value);
      }
    }
  }

  /**
   * Updates the current button values.
   *
   * @param context Current context.
   * @param iconRecenterOnUserLocation The new icon.
   */
  public static void updateRecenterOnUserLocationButton(Context context, CustomMapParams.Icon iconRecenterOnUserLocation) {
    // Replaces the icon outright. Passing null leaves the button disabled.
    MapParams.btnRecenterOnUserButton = new Icon(context, iconRecenterOnUserLocation);
  }

  /**
   * Updates the current recenter on property or building button values.
   *
   * @param context Current context.
   * @param iconRecenterOnPropertyOrBuilding The new icon.
   */
  public static void updateRecenterOnPropertyOrBuildingButton(Context context, CustomMapParams.Icon iconRecenterOnPropertyOrBuilding) {
    MapParams.btnRecenterOnPropertyOrBuilding = new Icon(context, iconRecenterOnPropertyOrBuilding);
  }

  /**
   * Updates the current compass button values.
   *
   * @param context Current context.
   * @param iconCompass The new icon.
   */
  public static void updateCompassButton(Context context, CustomMapParams.Icon iconCompass) {
    MapParams.btnCompass = new Icon(context, iconCompass);
  }
}
