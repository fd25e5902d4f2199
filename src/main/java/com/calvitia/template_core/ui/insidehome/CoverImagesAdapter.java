/*
 * Shows cover images from a list of URL strings in a RecyclerView and reports taps to an optional
 * listener. setItems swaps the whole list and rebinds every row. Each holder loads its URL into
 * its ImageView with Glide and attaches a click handler that passes the URL and the current
 * position to the listener.
 */
package com.calvitia.template_core.ui.insidehome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.calvitia.ui.utils.GlideUtils;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.CoverImagesItemViewBinding;

import java.util.ArrayList;
import java.util.List;

public class CoverImagesAdapter extends RecyclerView.Adapter<CoverImagesAdapter.CoverImageViewHolder>{

    private List<String> imageUrls;

    /**
     * Context of the fragment from which this adapter is called
     * */

    @NonNull
    private final Context fragmentContext;

    @Nullable
    private final CoverImagesAdapterListener listener;

    public CoverImagesAdapter(@NonNull final Context context,
                              @Nullable final CoverImagesAdapterListener listener){
        // Starts empty, so getItemCount returns 0 until setItems supplies data.
        this.imageUrls = new ArrayList<>();
        this.fragmentContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(@NonNull final List<String> imageUrls){
        // Keeps the caller's list itself rather than a copy, and the full refresh that follows
        // redraws every row because no per-item change is computed.
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CoverImageViewHolder holder, int position) {
        holder.bind(imageUrls.get(position));
    }

    @Override
    public CoverImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CoverImagesItemViewBinding binding;
        binding = CoverImagesItemViewBinding.inflate(layoutInflater, parent, false);
        return new CoverImageViewHolder(this.fragmentContext, binding,this.listener);
    }

    public static class CoverImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Binding of the view
         * */
        @NonNull
        private final CoverImagesItemViewBinding binding;

        /**
         * Context of the fragment from which this view holder is called
         * */

        @NonNull
        private final Context fragmentContext;

        @Nullable
        private final CoverImagesAdapterListener listener;

        public CoverImageViewHolder(@NonNull final Context context,
                                @NonNull final CoverImagesItemViewBinding b,
                                @Nullable  final CoverImagesAdapterListener listener){
            super(b.getRoot());
            this.binding = b;
            this.fragmentContext = context;
            this.listener = listener;

        }


        public void bind(@NonNull final String imageUrl){

            // Loads start from the stored fragment context, not the view's; the default cover is
            // shown if the URL fails, and a spinner is shown while it loads.
            Glide.with(this.fragmentContext)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .load(imageUrl)
                    .error(R.drawable.default_cover_photo)
                    .placeholder(GlideUtils.getCircularProgressDrawable(binding.imageView.getContext()))
                    .into(binding.imageView);

            // The click handler is replaced on each bind, so a recycled holder reports the URL of
            // the item it now shows.
            binding.imageView.setOnClickListener(view -> {
                if(listener != null){
                    // The position is read when the click happens, not at bind time, so it stays
                    // current after items move; it can be NO_POSITION if the holder no longer maps
                    // to an item.
                    listener.onClick(imageUrl,getAbsoluteAdapterPosition());
                }
            });

        }
    }

    public interface CoverImagesAdapterListener{
        void onClick(String imagePath, int coverImageIndex);
    }
}
