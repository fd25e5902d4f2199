package com.calvitia.template_core.ui.properties.adapters;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Orientation types of a property list item.
 */
public class PropertyListItemOrientation {

    /**
     * Source retention means only lint checks that callers pass these constants. At runtime any
     * int is accepted.
     */
    @IntDef({ITEM_TYPE_VERTICAL, ITEM_TYPE_HORIZONTAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {
    }

    /**
     * Represents a Vertical oriented list item in RecyclerView list.
     */
    public static final int ITEM_TYPE_VERTICAL = 10;

    /**
     * Represents a Horizontal oriented list item in RecyclerView list.
     */
    public static final int ITEM_TYPE_HORIZONTAL = 20;

    /**
     * Codes other than the two constants give an empty string.
     */
    public static String toString(@TypeDef int enumCode) {
        switch (enumCode) {
            case ITEM_TYPE_VERTICAL:
                return "ITEM_TYPE_VERTICAL";
            case ITEM_TYPE_HORIZONTAL:
                return "ITEM_TYPE_HORIZONTAL";
        }
        return "";
    }
}
