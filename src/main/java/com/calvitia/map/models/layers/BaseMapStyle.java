package com.calvitia.map.models.layers;

import android.content.Context;
import android.content.res.Configuration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Specifies the Style for the Base Map
 */
public class BaseMapStyle {
    /**
     * The class only holds constants and static helpers, so it is never instantiated.
     */
    private BaseMapStyle() {
    }

    /**
     * Annotation to define the different types of base maps
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {
    }

    /**
     * Device Default: lets the device choose between light and dark according to whether night mode is on
     */
    public static final int DEVICE_DEFAULT = 0;
    /**
     * Light: The light base map theme
     */
    public static final int LIGHT = 1;
    /**
     * Dark: The dark base map theme
     */
    public static final int DARK = 2;
    /**
     * Grey: The grey base map theme
     */
    public static final int GREY = 3;

    /**
     * Returns the proper base map style according to if the device default style is selected
     * @param context used to read the device night mode
     * @param baseMapStyle the requested style
     */
    public static int getBaseMapStyle(Context context, @BaseMapStyle.TypeDef int baseMapStyle) {
        if (baseMapStyle == DEVICE_DEFAULT) {
            final int deviceUIMode = context.getResources().getConfiguration().uiMode;
            // uiMode packs the device type and the night flag into separate bits. Masking keeps
            // only the night bits, so the device type cannot affect the result.
            if ((deviceUIMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                return DARK;
            } else {
                // Both "night no" and "night undefined" resolve to LIGHT.
                return LIGHT;
            }
        }
        // Every other value is returned unchanged, including unknown ints. The result is never
        // DEVICE_DEFAULT.
        return baseMapStyle;
    }

    /**
     * Returns the name of a base map style
     * @param baseMapStyle The base map style to convert to a string
     * @return the name of the style, or an empty string if unknown
     */
    public static String toString(@BaseMapStyle.TypeDef int baseMapStyle) {
        switch (baseMapStyle) {
            case DEVICE_DEFAULT:
                return "DeviceDefault";
            case LIGHT:
                return "Light";
            case DARK:
                return "Dark";
            case GREY:
                return "Grey";
            default:
                // Values outside the four constants produce an empty string rather than an
                // exception.
                return "";
        }
    }
}
