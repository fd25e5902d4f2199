/*
 * Loads an image URL into an ImageView through Glide, scaled with FitCenter. A spinning progress
 * drawable shows while the load runs, and a caller-supplied drawable resource shows if it fails.
 */
package com.calvitia.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.calvitia.ui.R;

public class GlideUtils {

    /**
     * Builds a new, already-started drawable on each call, so every load gets its own animating
     * spinner. Without start() the placeholder would sit still.
     */
    public static CircularProgressDrawable getCircularProgressDrawable(Context context) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setColorSchemeColors(context.getResources().getColor(R.color.progressbar, null));
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        return circularProgressDrawable;
    }

    public static void loadImageUrl(ImageView imageView, String url, int placeHolderDrawableId) {
        // The drawable id is used only as the error image. While loading, the spinner is shown
        // instead.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(getCircularProgressDrawable(imageView.getContext()))
                .error(placeHolderDrawableId)
                .transform(new MultiTransformation<>(new FitCenter()))
                .into(imageView);
    }
}
