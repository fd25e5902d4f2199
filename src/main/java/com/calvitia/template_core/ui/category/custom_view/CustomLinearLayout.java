package com.calvitia.template_core.ui.category.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.categories.ExpandableCategoryGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom LinearLayout that can be used in a listView or recyclerView item.
 * This view represents a parent category. It holds a link to the actual parent category and the
 * list of child categories associated with this parent.
 */
public class CustomLinearLayout extends LinearLayout {
    /**
     * CATEGORY_TREE shows an underlay and switches the tint on selection. HOME always tints the
     * image background.
     */
    public static final int CATEGORY_TREE = 10 ;
    public static final int HOME = 12 ;


    // The parent category and its associated child categories
    private ArrayList<Category> childCategories;
    private List<ExpandableCategoryGroup> expandableChildCategoryGroups;
    private Category parentCategory;
    /**
     * Null until a color is taken from the loaded image. While it is null, setSelected falls back
     * to defaultSelectedColor.
     */
    private ColorStateList selectedColor = null ;
    /**
     * Stays 0, fully transparent, until an image yields a dominant swatch, so an underlay shown
     * before that has no visible color.
     */
    private int imageColor;
    private ImageView imageView;
    private ColorStateList defaultSelectedColor;
    private ColorStateList noSelectedColor;
    private int selectedTextColor, noSelectedTextColor;
    /**
     * Weight of white in lighter(). At 0.9 every channel lands between 229 and 255.
     */
    private float percentageLighter = 0.9f; // 1.0 = maximum lightness
    private boolean isSelected ;
    private int type ;
    private Context mContext;

    /**
     * Any type other than CATEGORY_TREE or HOME falls back to CATEGORY_TREE.
     */
    public CustomLinearLayout(Context context, int type) {
        super(context);
        mContext = context;
        initializeView(type) ;
    }

    public CustomLinearLayout(Context context) {
        super(context);
        mContext = context;
        initializeView(CATEGORY_TREE) ;
    }

    /**
     * Derives the selection colors from the dominant color of the loaded category image.
     */
    private void fetchColorFromResource(Drawable drawable) {
        // Only bitmap-backed drawables are sampled. Other drawable kinds leave the current colors
        // unchanged.
        if( drawable instanceof  BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable ;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            Palette palette = Palette.from(bitmap).generate();
            Palette.Swatch swatch = palette.getDominantSwatch();
            // Palette gives no dominant swatch for an image without usable colors, and the
            // defaults then stay in effect.
            if( swatch != null) {
                int s_color = swatch.getRgb() ;
                // Color.rgb forces full opacity on the swatch color.
                int newColor = Color.rgb(Color.red(s_color), Color.green(s_color), Color.blue(s_color));
                imageColor = newColor ;
                int lighterColor = lighter(newColor, percentageLighter);
                // The colors arrive only after an asynchronous image load, so the current
                // selection state is re-applied below to pick them up.
                selectedColor = ColorStateList.valueOf(lighterColor);

                // Now set the state list
                setSelected(isSelected);
            }
        }
    }
    private void fetchColors(){
        selectedTextColor = mContext.getResources().getColor(R.color.black, null);
        noSelectedTextColor = mContext.getResources().getColor(R.color.black, null);
        noSelectedColor = mContext.getColorStateList(R.color.white) ;
        defaultSelectedColor = mContext.getColorStateList(R.color.list_item_background) ;
    }



    private void initializeView(int type ) {
        if( type == CATEGORY_TREE || type == HOME )
            this.type = type ;
        else
            this.type = CATEGORY_TREE ;

        // Set orientation and {@value com.calvitia.template_core.R.layout#custom_linear_layout} layout
        setOrientation( LinearLayout.VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.custom_linear_layout, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));

        fetchColors();

        // Find the only view that we know at this point
        imageView = findViewById(R.id.iv_parent_category);
    }


    /**
     * Produces a lighter version of a given color.
     *
     * @param color The original color.
     * @param factor The factor to control the lightness (0.0 to 1.0).
     * @return The lighter color.
     */
    private int lighter(int color, float factor) {
        // Blends each channel toward white as c*(1-f) + 255*f, and alpha is kept. With f = 0.9,
        // red 200 gives 20 + 229.5 = 249.5, truncated to 249. A channel of 0 gives 229, and 255
        // stays 255.
        int r = (int)((Color.red(color) * (1 - factor) / 255 + factor) * 255);
        int g = (int)((Color.green(color) * (1 - factor) / 255 + factor) * 255);
        int b = (int)((Color.blue(color) * (1 - factor) / 255 + factor) * 255);
        return Color.argb(Color.alpha(color), r, g, b);
    }


    /**
     * Returns the list of child categories associated with a parent category
     *
     * @return a list of all the categories that have the same parent
     */
    public ArrayList<Category> getChildCategories() {
        return childCategories;
    }
    public List<ExpandableCategoryGroup> getExpandableChildCategoryGroups() {
        return expandableChildCategoryGroups;
    }

    /**
     * Returns the parent category associated with the list of child categories
     *
     * @return the parent category of a node in the category tree
     */
    public Category getParentCategory() {
        return parentCategory;
    }

    /**
     * Checks whether or not this (category) view is the currently selected item
     *
     * @return true if the user has selected this (category) view, false otherwise
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }


    /**
     * Sets the list of child categories associated with a parent category
     *
     */
    public void setChildCategories(ArrayList<Category> childCategories) {
        this.childCategories = childCategories;
    }
    public void setExpandableChildCategoryGroups(List<ExpandableCategoryGroup> expandableChildCategoryGroups) {
        this.expandableChildCategoryGroups = expandableChildCategoryGroups;
    }

    /**
     * Sets the parent category associated with the list of child categories
     *
     */
    public void setParentCategory(Category parentCategory) {
        // setSelected reads the name from this category, so this must be called before the view is
        // selected or deselected.
        this.parentCategory = parentCategory;
        // Set the image to the one that represents this category node

        // Create a custom ViewTarget
        CustomViewTarget<ImageView, Drawable> customViewTarget = new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                // Handle the loaded drawable here
                fetchColorFromResource(resource);
                // Colors are sampled from the bitmap after rounding and fit-center, and applied
                // before the image is set.
                imageView.setImageDrawable(resource);


            }

            // A failed load leaves selectedColor null, so the default selected tint stays in use.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        };

        // Apply the transformations
        MultiTransformation<Bitmap> multiTransform = new MultiTransformation<>(new RoundedCorners(8), new FitCenter());

        // Load the image with Glide
        Glide.with(imageView)
                .load(parentCategory.getImageUrl())
                .placeholder(R.drawable.ic_category_shopping_active)
                .transform(multiTransform)
                .into(customViewTarget);
    }



    /**
     * Sets the view to be selected. When setSelected(boolean selected) is called, there are several things
     * that show if the parent was selected/not selected like: background color, text color, underlay presence.
     *
     */
    @Override
    public void setSelected(boolean selected) {
        // set the selection flag
        isSelected = selected;


        // Use the selectedColor if not null, otherwise the default selected color

        // The underlay ties together the child categories and the parent category when the parent category is selected
        View parentUnderLay = findViewById(R.id.v_parent_category_underlay);

        ((TextView)findViewById(R.id.tv_parent_category)).setText(this.parentCategory.getName());

        // HOME ignores the selection flag: the image background is always tinted and the underlay
        // is left untouched.
        if ( type == HOME  ) {
            if( selectedColor != null ) {
                imageView.setBackgroundTintList(selectedColor);
            }
            else {
                imageView.setBackgroundTintList(defaultSelectedColor);
            }
        }
        else {
            if (isSelected) {
                // Change the view to selected (show the underlay and tint the ImageView background)

                if( parentUnderLay != null) {
                    // The underlay gets the unlightened dominant color, while the image background
                    // gets the lighter variant.
                    parentUnderLay.setBackgroundColor(imageColor);
                    parentUnderLay.setVisibility(View.VISIBLE);
                }

                if( selectedColor != null ) {
                    imageView.setBackgroundTintList(selectedColor);
                }
                else {
                    imageView.setBackgroundTintList(defaultSelectedColor);
                }
            } else {
                // INVISIBLE rather than GONE keeps the underlay's space, so the layout does not
                // shift when selection changes.
                if( parentUnderLay != null) {
                    parentUnderLay.setVisibility(View.INVISIBLE);
                }
                imageView.setBackgroundTintList(noSelectedColor);

            }
        }
    }
}
