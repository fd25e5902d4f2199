/*
 * Shows categories as small tappable tiles, each with the category name and an icon loaded by
 * Glide from imageBaseUrl plus imageId. A tap passes that tile's Category to the listener. When an
 * icon arrives as a bitmap, its dominant Palette colour is lightened and set as the icon's
 * background tint. The tint is kept in one adapter-wide field, so a tile whose icon yields no
 * swatch reuses the last colour found for an earlier tile. When the list holds four or fewer
 * items, tiles are widened so that together they span the screen.
 */
package com.calvitia.template_core.ui.category.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.CategorySmallItemBinding;
import com.calvitia.template_core.utils.UnitsConverter;

import java.util.ArrayList;
import java.util.List;

public class CategoryItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * selectedColor stays null until the first icon with a dominant swatch loads. After that it
     * holds the most recent lightened colour for every tile, and nothing resets it.
     */
    private ColorStateList defaultSelectedColor, selectedColor = null;
    /**
     * imageColor holds the opaque dominant colour of the most recently loaded icon, before it is
     * lightened.
     */
    private int selectedTextColor, imageColor;
    /**
     * Units in percentage. Represents how much lighter should be applied to the color fetched from the icon
     * the less the {@link #percentageLighter} the darkest the color will be.
     */
    private float percentageLighter = 0.9f;
    private Context mContext;
    private CategoryItemAdapterListener listener;
    private List<Category> categoryList = new ArrayList<>();

    public CategoryItemsAdapter(Context applicationContext, CategoryItemAdapterListener listener) {
        // Only the application context is kept, so the adapter holds no reference to the caller's
        // context.
        mContext = applicationContext.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Only a BitmapDrawable is sampled, synchronously on the calling thread. For any other
     * drawable, or when Palette finds no dominant swatch, selectedColor keeps its previous value.
     */
    private void fetchColorFromResource(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Palette palette = Palette.from(bitmap).generate();
            Palette.Swatch swatch = palette.getDominantSwatch();
            if (swatch != null) {
                int imageRgb = swatch.getRgb();
                // Rebuilding the colour from red, green and blue alone drops the swatch's alpha,
                // so the colour is fully opaque.
                imageColor = Color.rgb(Color.red(imageRgb), Color.green(imageRgb), Color.blue(imageRgb));
                int color = lighter(imageColor, percentageLighter);
                selectedColor = ColorStateList.valueOf(color);
            }

        }
    }

    private void fetchColors() {
        selectedTextColor = mContext.getResources().getColor(com.calvitia.ui.R.color.text_theme, null);
        defaultSelectedColor = mContext.getColorStateList(com.calvitia.ui.R.color.text_theme);
    }

    /**
     * @param color The color to modify.
     * @param ratio The ratio to lighten the given color by. From 0 (no change) - 1 (white).
     * @return The color lightened by the specified amount.
     * This scales each color component by the ratio to find the lightened counterpart.
     */
    private int lighter(int color, float ratio) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Each channel works out to c * (1 - ratio) + 255 * ratio and is then truncated. With
        // ratio 0.9 and c = 100, that is 10 + 229.5 = 239.5, giving 239. A channel of 0 becomes
        // 229 and 255 stays 255, so 0.9 leaves only a faint hint of the icon colour.
        r = (int) ((r * (1 - ratio) / 255 + ratio) * 255);
        g = (int) ((g * (1 - ratio) / 255 + ratio) * 255);
        b = (int) ((b * (1 - ratio) / 255 + ratio) * 255);
        return Color.argb(a, r, g, b);
    }

    /**
     * The display width, less 24dp, is split evenly between all current items using integer
     * division. For example, a 1080px screen at density 3 loses 72px, and 1008 / 4 gives 252px per
     * tile. The layout's own height is kept.
     */
    private void resizeCategoryItem(CategorySmallItemBinding viewDataBinding) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels - UnitsConverter.dpToPx(24f, mContext);
        // categoryList is never empty here, because the adapter only creates holders while
        // getItemCount is above zero.
        int itemWidth = width / categoryList.size();
        int itemHeight = viewDataBinding.clParentCategory.getLayoutParams().height;
        Logger.d("resizeCategoryItem: itemWidth = %s, itemHeight %s", itemWidth, itemHeight);
        viewDataBinding.clParentCategory.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CategoryItemViewHolder.
        CategoryItemViewHolder categoryItemHolder = (CategoryItemViewHolder) holder;
        Category categoryItem = categoryList.get(position);
        setParentCategory(categoryItem, categoryItemHolder.binding.ivParentCategory);
        categoryItemHolder.binding.tvParentCategory.setText(categoryItem.name);
        // The listener is replaced on every bind, so a recycled view always reports the category
        // it currently shows.
        categoryItemHolder.binding.clParentCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCategoryItemSelected(categoryItem);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategorySmallItemBinding viewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.category_small_item, parent, false);
        // The width is fixed from the list size when the holder is created. A recycled holder
        // keeps that width even after setCategoryItems changes the count.
        if (categoryList.size() <= 4) {
            resizeCategoryItem(viewDataBinding);
        }
        return new CategoryItemViewHolder(viewDataBinding);
    }

    public void setCategoryItems(@NonNull List<Category> categoryItems) {
        if (categoryItems.isEmpty()) {
            Logger.w("setCategoryItems: setting empty list to CategoryItemsAdapter");
        }
        // The caller's list is stored as is, not copied, so later changes to it show up only after
        // another notify call. An empty list is accepted and only logged.
        categoryList = categoryItems;
        notifyDataSetChanged();
    }

    public void setParentCategory(Category parentCategory, ImageView categoryIcon) {
        // This target receives the final drawable. On success it applies the tint before showing
        // the image. On failure it shows the error drawable Glide passes in.
        CustomViewTarget<ImageView, Drawable> viewTarget = new CustomViewTarget<ImageView, Drawable>(categoryIcon) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Logger.d("onLoadFailed: ");
                categoryIcon.setImageDrawable(errorDrawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                Logger.v("onResourceCleared: ");
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Logger.d("onResourceReady: ");
                fetchColorFromResource(resource);
                // defaultSelectedColor is used only when no icon has produced a swatch yet.
                if (selectedColor != null) {
                    categoryIcon.setBackgroundTintList(selectedColor);
                } else {
                    categoryIcon.setBackgroundTintList(defaultSelectedColor);
                }
                categoryIcon.setImageDrawable(resource);
            }
        };

        // The URL is plain concatenation, so imageBaseUrl must already end with whatever separator
        // imageId needs.
        String imageUrl = parentCategory.imageBaseUrl + parentCategory.imageId;
        Logger.d("setParentCategory: parentCategory %s", new Gson().toJson(parentCategory));
        Logger.d("setParentCategory:imageUrl %s", imageUrl);
        Glide.with(categoryIcon)
                .load(imageUrl)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Logger.w(e, "onLoadFailed: ");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                })
                .placeholder(R.drawable.ic_category_shopping_active)
                .error(R.drawable.ic_no_internet_feed_icon)
                .transform(new MultiTransformation(new RoundedCorners(8), new FitCenter()))
                .into(viewTarget);
    }

    /**
     * Receives the Category of a tapped tile. The call is made on the click's thread, not during
     * loading.
     */
    public interface CategoryItemAdapterListener {
        void onCategoryItemSelected(Category category);
    }

    /**
     * Holds the inflated tile binding so a bind can reach the icon, the label and the clickable
     * container without looking up views again.
     */
    static class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        CategorySmallItemBinding binding;

        CategoryItemViewHolder(@NonNull CategorySmallItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            binding = viewDataBinding;
        }
    }
}
