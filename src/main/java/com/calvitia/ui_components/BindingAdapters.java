/*
 * Loads an image URL into an ImageView with Glide. A spinning progress ring shows while the image
 * loads, and a fixed drawable shows if the load fails. loadLogoImage builds a fresh progress ring
 * on each call through getCircularProgressDrawable and attaches the one shared glideListener to
 * every request.
 */
package com.calvitia.ui_components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BindingAdapters {

    /**
     * Returning false from both callbacks lets Glide carry on as usual, so a failure still shows
     * the error drawable and a success still reaches the view.
     */
    private static RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * The ring is started before it is returned so it animates while used as the placeholder; the
     * stroke width of 5 and the radius of 30 are in pixels.
     */
    private static CircularProgressDrawable getCircularProgressDrawable(Context context) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setColorSchemeColors(context.getResources().getColor(R.color.progressbar, null));
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        return circularProgressDrawable;
    }

    public static void loadLogoImage(ImageView imageView, String url) {
        // A null URL returns at once and leaves the view as it is, with no placeholder and no
        // error image.
        if (url == null)
            return;
        Glide.with(imageView.getContext())
                .load(url)
                .addListener(glideListener)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(getCircularProgressDrawable(imageView.getContext()))
                .error(R.drawable.ic_no_internet_feed_icon)
                .transform(new MultiTransformation<>(new FitCenter()))
                .into(imageView);
    }
}
