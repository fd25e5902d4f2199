package com.calvitia.template_core.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.R;

public class CustomBindingAdapters {

    /**
     * Shared by the loaders. Returning false from both callbacks lets Glide carry on normally, so
     * error drawables and loaded images are still set on the target.
     */
    private static RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (e != null) {
                e.logRootCauses("CustomBindingAdapters");
                Logger.e(e, "onLoadFailed: ");
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Returns a spinning progress drawable used as placeholder while an image is loading.
     */
    private static CircularProgressDrawable getCircularProgressDrawable(Context context) {
        // A new drawable per call, already spinning when returned. Stroke width and radius are in
        // pixels.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        // getColor with a theme argument needs API 23 or later.
        circularProgressDrawable.setColorSchemeColors(context.getResources().getColor(com.calvitia.ui.R.color.text_theme, null));
        circularProgressDrawable.start();

        return circularProgressDrawable;
    }

    /**
     * This <strong>function</strong> loads a category image from URL using Glide library
     *
     * @param imageView image view to set the image to
     * @param uid       category image url, or "Tag" to show the built-in tag icon
     */
    @BindingAdapter(value = {"visible|app:icon"})
    public static void loadCategoryImage(ImageView imageView, String uid) {
        Logger.v("loadCategoryImage: uid=%s", uid);
        // uid must be non-null. The exact string "Tag" selects a bundled drawable; anything else
        // goes to Glide as the model.
        Glide.with(imageView.getContext())
            .load(uid.equals("Tag") ? R.drawable.ic_icon_tag_mall_mapp : uid)
            .addListener(glideListener)
            .placeholder(getCircularProgressDrawable(imageView.getContext()))
            .error(R.drawable.ic_no_internet_store_icon)
            .transform(new MultiTransformation<>(new CenterCrop()))
            .into(imageView);
    }

    /**
     * This <strong>function</strong> loads an image from URL using Glide library
     *
     * @param imageView image view to set the image to
     * @param imageUrl  image url
     */
    @BindingAdapter(value = {"imageurl"})
    public static void loadImageUrl(ImageView imageView, String imageUrl) {
        Logger.v("loadLogoImage: url=%s", imageUrl);
        Glide.with(imageView.getContext())
            .load(imageUrl)
            .addListener(glideListener)
            .placeholder(getCircularProgressDrawable(imageView.getContext()))
            .error(R.drawable.ic_no_internet_feed_icon)
            .transform(new MultiTransformation<>(new FitCenter()))
            .into(imageView);
    }

    /**
     * This <strong>function</strong> loads profile Image after sign in
     *
     * @param imageView   image view to set the image to
     * @param imageString https url of the profile image, or the image encoded as Base64
     */
    @BindingAdapter("profile_image")
    public static void loadProfileImage(ImageView imageView, String imageString) {
        Logger.v("loadProfileImage: imageString=%s", imageString);
        if (imageString != null) {
            if (imageString.contains("https://")) {
                // The memory cache is skipped so a changed photo at the same URL is not served
                // from memory.
                Glide.with(imageView.getContext())
                    .load(imageString)
                    .addListener(glideListener)
                    .transform(new MultiTransformation<>(new RoundedCorners(8), new FitCenter()))
                    .skipMemoryCache(true)
                    .into(imageView);
            } else {
                // Base64.decode throws IllegalArgumentException on malformed input.
                byte[] decodedString = Base64.decode(imageString, Base64.NO_WRAP);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // decodeByteArray returns null for bytes that are not an image. The view then
                // keeps whatever it showed before.
                if (decodedByte != null) {
                    Glide.with(imageView.getContext())
                        .load(decodedByte)
                        .transform(new MultiTransformation<>(new RoundedCorners(8), new FitCenter()))
                        .into(imageView);
                }
            }
        } else {
            // Null means signed out.
            imageView.setImageResource(R.drawable.signed_out_image_square);
        }
    }

    /**
     * This <strong>function</strong> loads a property cover image from URL using Glide library
     *
     * @param imageView image view to set the image to
     * @param iconUrl   property logo url
     */
    @BindingAdapter(value = {"propertyIcon"})
    public static void loadPropertyCover(ImageView imageView, String iconUrl) {
        Logger.v("loadPropertyCover: url=%s", iconUrl);
        // No transformation is set, so Glide picks scaling from the ImageView's scaleType.
        Glide.with(imageView.getContext())
            .load(iconUrl)
            .addListener(glideListener)
            .placeholder(getCircularProgressDrawable(imageView.getContext()))
            .error(R.drawable.ic_no_internet_store_icon)
            .into(imageView);
    }

    /**
     * This <strong>function</strong> loads image from url using Glide library
     *
     * @param imageView image view to apply the drawable to
     * @param imageUrl  image url
     */
    @BindingAdapter(value = {"imageSrc"})
    public static void loadStoreImageByCategory(ImageView imageView, String imageUrl) {
        Logger.v("loadStoreImageByCategory: imageUrl=%s", imageUrl);

        Glide.with(imageView.getContext())
            .load(imageUrl)
            .addListener(glideListener)
            .placeholder(getCircularProgressDrawable(imageView.getContext()))
            .error(R.drawable.ic_no_internet_store_icon)
            .transform(new MultiTransformation<>(new RoundedCorners(8), new FitCenter()))
            .into(imageView);
    }

    /**
     * This <strong>function</strong> loads profile Image (in the top bar right side) after sign in
     *
     * @param imageView   image view to set the image to
     * @param imageString https url of the profile image, or the image encoded as Base64
     */
    @BindingAdapter("top_bar_profile_image")
    public static void loadTopBarProfileImage(ImageView imageView, String imageString) {
        Logger.v("loadTopBarProfileImage: imageString=%s", imageString);
        if (imageString != null) {
            // Same URL or Base64 split as loadProfileImage, but cropped to a circle.
            if (imageString.contains("https://")) {
                Glide.with(imageView.getContext()).load(imageString).addListener(glideListener).transform(new MultiTransformation<>(new CircleCrop(), new FitCenter())).skipMemoryCache(true).into(imageView);
            } else {
                byte[] decodedString = Base64.decode(imageString, Base64.NO_WRAP);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if (decodedByte != null) {
                    Glide.with(imageView.getContext()).load(decodedByte).addListener(glideListener).transform(new MultiTransformation<>(new CircleCrop(), new FitCenter())).into(imageView);
                }
            }
        } else {
            imageView.setImageResource(R.drawable.signed_out_image_rounded);
        }
    }

    /**
     * This function Hide the text view if there is no text
     *
     * @param view     Text view to make it gone if there is no text
     * @param htmlText Type of String
     */
    @BindingAdapter("android:text_html_gone")
    public static void setHtmlTextGone(TextView view, String htmlText) {

        // Tests the rendered text, so markup that renders to no characters hides the view just
        // like null. The HTML is parsed again when shown. GONE frees the view's layout space.
        if (htmlText == null || Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).toString().isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This function Hide the text view if there is no text
     *
     * @param view     Text view to make it invisible if there is no text
     * @param htmlText Type of String
     */
    @BindingAdapter("android:text_html_invisible")
    public static void setHtmlTextInvisible(TextView view, String htmlText) {

        // INVISIBLE keeps the view's space in the layout, unlike setHtmlTextGone.
        if (htmlText == null || Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).toString().isEmpty()) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This function use to load logo and property cover in welcome dialog
     *
     * @param context Context
     * @param iconUrl Url
     */
    @NonNull
    public static FutureTarget<Drawable> loadPropertyCover(Context context, String iconUrl) {
        Logger.v("loadPropertyCover: url=%s", iconUrl);
        // submit() loads asynchronously at the source size. get() on the returned target blocks
        // until the load ends and must be called off the main thread.
        return Glide.with(context)
            .asDrawable()
            .load(iconUrl)
            .submit();
    }
}
