/*
 * Loads an image from a URL with Glide and hands it to a callback as a rendering-library Bitmap.
 * Whenever the URL is blank, the load fails, or the conversion throws, it falls back to a drawable
 * resource. The fallback path renders that drawable into an Android bitmap and converts it the
 * same way, passing null if even that fails.
 */
package com.calvitia.map.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rallevia.graphics.Bitmap;
import com.rallevia.utils.BitmapUtils;

import java.util.function.Consumer;

public class GlideUtils {

    public static void getBitmap(final Context context, String url, final int placeholderDrawableResId, final Consumer<Bitmap> callback) {

        // A null or blank URL skips Glide and builds the fallback at once, on the calling thread.
        if (url == null || url.trim().isEmpty()) {
            loadFallback(context, placeholderDrawableResId, callback);
            return;
        }

        // The resource id is also given to Glide as placeholder, fallback and error. Even so, a
        // failed load rebuilds the bitmap from the id through loadFallback instead of using the
        // error drawable Glide passes in.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderDrawableResId)
                .fallback(placeholderDrawableResId)
                .error(placeholderDrawableResId)
                .into(new CustomTarget<android.graphics.Bitmap>() {
                    @Override
                    public void onResourceReady(android.graphics.Bitmap androidBitmap, Transition<? super android.graphics.Bitmap> transition) {

                        try {
                            // A conversion that throws falls back to the resource, so the callback
                            // still receives a bitmap or null.
                            Bitmap bitmap = BitmapUtils.createBitmapFromAndroidBitmap(androidBitmap);
                            callback.accept(bitmap);
                        } catch (Exception e) {
                            loadFallback(context, placeholderDrawableResId, callback);
                        }
                    }


                    // Nothing is held after delivery, so there is nothing to release when Glide
                    // clears the load.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        loadFallback(context, placeholderDrawableResId, callback);
                    }

                });
    }

    /**
     * Any exception, including a missing drawable reaching drawableToBitmap, ends with the
     * callback receiving null.
     */
    static void loadFallback(Context context, int id, Consumer<Bitmap> callback) {
        try {
            android.graphics.Bitmap androidBitmap = drawableToBitmap(ContextCompat.getDrawable(context, id));
            Bitmap bitmap = null;
            if (androidBitmap != null) {
                bitmap = BitmapUtils.createBitmapFromAndroidBitmap(androidBitmap);
            }
            callback.accept(bitmap);
        } catch (Exception e) {
            callback.accept(null);
        }
    }

    public static android.graphics.Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable that already holds a bitmap returns that same bitmap without copying
        // it.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        android.graphics.Bitmap bitmap;
        // Drawables with no intrinsic size, such as plain colour fills, are drawn into a 1x1
        // bitmap. Other drawables are drawn at their intrinsic width and height.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = android.graphics.Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas size before drawing, or the drawable would paint at
        // whatever bounds it had before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
