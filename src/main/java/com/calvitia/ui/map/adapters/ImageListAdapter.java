/*
 * Loads each URL of a string list into its own image row with Glide. onCreateViewHolder hands
 * every holder the context given to the constructor, not the parent view's context, so Glide ties
 * each request to that context's lifecycle. bindData shows a circular progress drawable while an
 * image loads and a fixed drawable if loading fails. It scales the image to fit inside the view.
 */
package com.calvitia.ui.map.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.calvitia.ui.R;
import com.calvitia.ui.base.CustomBindingAdapters;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    private final Context context;
    private List<String> imageUrls = new ArrayList<>();

    /**
     * The list passed here replaces the empty initial list and is kept by reference, so later
     * changes need a notify call from the caller.
     */
    public ImageListAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selected_entity_cover_image_listitem_view, parent, false);

        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(imageUrls.get(position));
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final Context fragmentContext;

        public ViewHolder(Context fragmentContext, @NonNull View itemView) {
            super(itemView);
            this.fragmentContext = fragmentContext;
            // The image view is looked up once per holder and reused on every bind.
            imageView = itemView.findViewById(R.id.iv_entity_background);
        }

        public void bindData(String imageUrl) {
            // Glide replaces any earlier request on the same ImageView, so a recycled row does not
            // show the previous URL's image.
            Glide.with(fragmentContext)
                    .load(imageUrl)
                    .placeholder(CustomBindingAdapters.getCircularProgressDrawable(fragmentContext))
                    .error(R.drawable.placeholder_3x1)
                    .transform(new MultiTransformation(new FitCenter()))
                    .into(imageView);
        }
    }
}
