/*
 * Shows the stops of an itinerary as rows, each with a stop button and a remove button that report
 * the item and its current adapter position to a Listener. The adapter owns its list. updateList
 * diffs a copy of the old contents against the new list, swaps the contents, and then sends the
 * insert, remove, move and change events. getItems returns that same live list, so edits made
 * through it send no notifications.
 */
package com.calvitia.ui.map.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.util.DiffCallback;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.MapItineraryDestinationItemBinding;
import com.calvitia.ui.models.beans.map.ItineraryItem;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ItineraryAdapter extends RecyclerView.Adapter<ItineraryAdapter.ItineraryViewHolder> {

    private final List<ItineraryItem> items = new ArrayList<>();
    private final Listener listener;

    public ItineraryAdapter(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItineraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MapItineraryDestinationItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.map_itinerary_destination_item, parent, false);
        return new ItineraryViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItineraryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ItineraryItem> getItems() {
        return items;
    }

    public void updateList(@NotNull List<ItineraryItem> itineraryItems) {
        DiffUtil.DiffResult result
                = DiffUtil.calculateDiff(new DiffCallback(new ArrayList<>(items), itineraryItems));
        items.clear();
        items.addAll(itineraryItems);
        // Dispatch must follow the swap, because RecyclerView rebinds changed rows from items and
        // must see the new data.
        result.dispatchUpdatesTo(this);
    }

    public interface Listener {
        void onChooseDestinationClicked(ItineraryItem item, int itemNumber);

        void onStopRemoved(ItineraryItem item, int itemNumber);
    }

    static class ItineraryViewHolder extends RecyclerView.ViewHolder {
        private final MapItineraryDestinationItemBinding binding;
        private final Listener listener;

        public ItineraryViewHolder(MapItineraryDestinationItemBinding binding, Listener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public void bind(ItineraryItem item) {
            String itemName = null;
            // getName() must not return null. An empty name is turned into null text rather than
            // an empty string.
            if (!(item.getName().isEmpty())) {
                itemName = item.getName();
            }
            binding.mbsItineraryStop.setText(itemName);
            // The position is read when the click happens, not when the row is bound, so it stays
            // correct after moves without a rebind. It is NO_POSITION (-1) if the row has already
            // been removed.
            binding.mbsItineraryStop.setOnClickListener(view -> listener.onChooseDestinationClicked(item, getAbsoluteAdapterPosition()));
            binding.mbsItineraryStopRemove.setOnClickListener(view -> listener.onStopRemoved(item, getAbsoluteAdapterPosition()));
        }

        /**
         * INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift.
         */
        public void showRemoveButton(boolean show) {
            int visibility = show ? View.VISIBLE : View.INVISIBLE;
            binding.mbsItineraryStopRemove.setVisibility(visibility);
        }
    }
}
