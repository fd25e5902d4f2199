/*
 * Draws the column of markers that runs beside the itinerary rows. It holds no data of its own,
 * only the count size, which starts at 2. Each row is styled by its position: row 0 gets a "from"
 * label and a lower connector, rows 1 to size-2 get the stop icon and both connectors, and the
 * last row gets a capitalised "to" label and an upper connector. Callers keep size in step with
 * their list through setSize, addElement and removeElement, and each of these sends its own change
 * notification.
 */
package com.calvitia.ui.map.adapters;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.R;
import com.calvitia.ui.databinding.MapItineraryDecorationItemBinding;
import com.calvitia.ui.map.MapViewModel;

import org.jetbrains.annotations.NotNull;

public class ItineraryDecorationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Two rows cover the smallest itinerary: the origin and the destination.
     */
    private int size = 2;
    private Drawable origin, stop, destination;

    public ItineraryDecorationAdapter(MapViewModel mapViewModel) {
        Resources resources = mapViewModel.getApplication().getResources();
        origin = resources.getDrawable(R.drawable.ic_icon_mylocation, null);
        stop = resources.getDrawable(R.drawable.itinerary_destination, null);
        destination = resources.getDrawable(R.drawable.ic_icon_feed_dropoff, null);
    }

    /**
     * Every row's style depends on size, so all rows are refreshed.
     */
    public void setSize(int newSize) {
        this.size = newSize;
        notifyDataSetChanged();
    }

    /**
     * Inserts before the last row. With size 3 (from, stop, to), row 2 is reported inserted and
     * size becomes 4, so the new row 2 is a stop and "to" moves to row 3. Nothing happens while
     * size is 0.
     */
    public void addElement() {
        if (size > 0) {
            int index = size - 1;
            notifyItemInserted(index);
            size++;
        }
    }

    /**
     * When the removed row was the last one, the row before it must rebind as the new "to" row.
     * With size 4, removing index 3 makes size 3 and rebinds row 2. Removing a middle row leaves
     * the last row unchanged, so nothing more is sent.
     */
    public void removeElement(int index) {
        if (index < size) {
            notifyItemRemoved(index);
            int lastIndex = --size;
            if (index == lastIndex) {
                notifyItemChanged(lastIndex - 1);
            }
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        MapItineraryDecorationItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.map_itinerary_decoration_item, parent, false);
        return new ItineraryDecorationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates
        // ItineraryDecorationViewHolder.
        MapItineraryDecorationItemBinding binding = ((ItineraryDecorationViewHolder) holder).getBinding();
        // Row 0 is checked first, so when size is 1 the only row is styled as "from".
        if (position == 0) {
            binding.mbsItineraryDecoratorTop.setVisibility(View.INVISIBLE);
            binding.mbsItineraryDecoratorBottom.setVisibility(View.VISIBLE);
            binding.mbsItineraryDecoratorMiddle.setVisibility(View.INVISIBLE);
            binding.mbsItineraryDecoratorMiddleText.setVisibility(View.VISIBLE);
            binding.mbsItineraryDecoratorMiddleText.setText(R.string.from);
        } else if (position > 0 && position < size - 1) {
            binding.mbsItineraryDecoratorTop.setVisibility(View.VISIBLE);
            binding.mbsItineraryDecoratorMiddleText.setVisibility(View.INVISIBLE);
            binding.mbsItineraryDecoratorMiddle.setVisibility(View.VISIBLE);
            binding.mbsItineraryDecoratorMiddle.setImageDrawable(stop);
            binding.mbsItineraryDecoratorBottom.setVisibility(View.VISIBLE);
        } else {
            binding.mbsItineraryDecoratorTop.setVisibility(View.VISIBLE);
            binding.mbsItineraryDecoratorBottom.setVisibility(View.INVISIBLE);
            binding.mbsItineraryDecoratorMiddle.setImageDrawable(destination);
            binding.mbsItineraryDecoratorMiddleText.setVisibility(View.VISIBLE);
            String text = holder.itemView.getContext().getString(R.string.to);
            // This makes the first character upper case and adds a colon, so a value "to" becomes
            // "To:". The string must not be empty, or substring throws.
            String capital = text.substring(0,1).toUpperCase();
            binding.mbsItineraryDecoratorMiddleText.setText(capital +  text.substring(1) + ":");
            // The destination drawable is set but the icon is hidden, so this row shows only its
            // label.
            binding.mbsItineraryDecoratorMiddle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return size;
    }

    static class ItineraryDecorationViewHolder extends RecyclerView.ViewHolder {
        private MapItineraryDecorationItemBinding binding;
        ItineraryDecorationViewHolder(MapItineraryDecorationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public MapItineraryDecorationItemBinding getBinding() {
            return binding;
        }
    }
}
