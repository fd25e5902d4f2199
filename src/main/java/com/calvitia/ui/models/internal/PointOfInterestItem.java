/*
 * Pairs a metadata category with a selected and a non-selected icon chosen from its lowercased
 * name, and tracks which icon is current. The current image starts as the non-selected one, and
 * setCurImage lets the caller swap it when selection changes.
 */
package com.calvitia.ui.models.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.ui.R;

public class PointOfInterestItem {

    private Category category = null;

    private Drawable selectedImage;
    private Drawable nonSelectedImage;
    private Drawable curImage;

    public PointOfInterestItem(Context context, Category category) {
        // Without a context nothing is set: the category stays null, so getName and getCategoryId
        // return empty strings and all three images are null.
        if (context == null) {
            return;
        }
        this.category = category;
        // Only store, food, entertainment and service match, compared case-insensitively through
        // toLowerCase; any other name leaves both icons null, and so the current image too.
        switch (category.getName().toLowerCase()) {
            case "store": {
                selectedImage = ContextCompat.getDrawable(context, R.drawable.ic_tab_search_stores_red);
                nonSelectedImage = ContextCompat.getDrawable(context, R.drawable.ic_tab_search_stores_grey);
                break;
            }
            case "food": {
                selectedImage = ContextCompat.getDrawable(context, R.drawable.ic_tab_food_select);
                nonSelectedImage = ContextCompat.getDrawable(context, R.drawable.ic_tab_food_not_select);
                break;
            }
            case "entertainment": {
                selectedImage = ContextCompat.getDrawable(context, R.drawable.ic_tab_search_hall_red);
                nonSelectedImage = ContextCompat.getDrawable(context, R.drawable.ic_tab_search_hall_grey);
                break;
            }
            case "service": {
                selectedImage = ContextCompat.getDrawable(context, R.drawable.ic_tab_washroom_select);
                nonSelectedImage = ContextCompat.getDrawable(context, R.drawable.ic_tab_washroom_not_select);
                break;
            }
        }
        // Must follow the switch, since it copies whichever non-selected icon was just loaded.
        curImage = nonSelectedImage;
    }

    public String getName() {
        return category != null ? category.getName() : "";
    }

    public String getCategoryId() {
        return category != null ? category.getCategoryId() : "";
    }

    public void setCurImage(Drawable image) {
        curImage = image;
    }

    public Drawable getCurImage() {
        return curImage;
    }

    public Drawable getNonSelectedImage() {
        return nonSelectedImage;
    }

    public Drawable getSelectedImage() {
        return selectedImage;
    }
}
