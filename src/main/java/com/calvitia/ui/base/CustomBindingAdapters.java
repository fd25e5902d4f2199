/*
 * Static helpers that load images into ImageViews with Glide. Each helper sets its own
 * placeholder, error image and transformation. Two of them use a spinning progress drawable from
 * getCircularProgressDrawable as the placeholder.
 */
package com.calvitia.ui.base;

import android.content.Context;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.calvitia.ui.R;

public class CustomBindingAdapters {

    /**
     * Shows a progress spinner while loading and the no-internet feed icon if the load fails. The
     * image is scaled with FitCenter.
     */
    public static void loadImageUrl(ImageView view, String imageUrl) {
        Glide.with(view.getContext())
                .load(imageUrl)
                .placeholder(getCircularProgressDrawable(view.getContext()))
                .error(R.drawable.ic_no_internet_feed_icon)
                .transform(new MultiTransformation<>(
                        new FitCenter()))
                .into(view);
    }


    /**
     * imageUrl must not be null, because equals is called on it. The image is center-cropped and
     * shows the store icon as a placeholder.
     */
    public static void loadCategoryImage(ImageView view, String imageUrl) {
        // The "Tag" category uses a bundled icon instead of a remote image
        Glide.with(view.getContext())
                .load(imageUrl.equals("Tag") ?
                        Integer.valueOf(R.drawable.ic_icon_tag) : imageUrl)
                .placeholder(R.drawable.ic_no_internet_store_icon)
                .transform(new MultiTransformation<>(
                        new CenterCrop()))
                .into(view);
    }

    /**
     * MultiTransformation applies its steps in the order given, so corners of radius 8 px are
     * rounded first, then FitCenter scales the result.
     */
    public static void loadExploreLogoImage(ImageView view, String url) {
        Glide.with(view.getContext())
                .load(url)
                .placeholder(getCircularProgressDrawable(view.getContext()))
                .error(R.drawable.ic_no_internet_store_icon)
                .transform(new MultiTransformation<>(
                        new RoundedCorners(8),
                        new FitCenter()))
                .into(view);
    }

    /**
     * Returns a spinner with a 5 px stroke, a 30 px radius and the progress bar color. It is
     * started before it is returned, so it is already animating when Glide shows it.
     */
    public static CircularProgressDrawable getCircularProgressDrawable(Context context) {
        CircularProgressDrawable circularProgressDrawable =
                new CircularProgressDrawable(context);
        circularProgressDrawable.setColorSchemeColors(
                context.getResources().getColor(R.color.progressbar, null));
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        return circularProgressDrawable;
    }
}
