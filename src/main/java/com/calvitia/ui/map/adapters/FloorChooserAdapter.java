/*
 * Shows a list of floors, one row each with the floor's short and long names, and reports the
 * tapped floor to an EventListener. The adapter keeps the caller's list and reads it on every bind
 * and count, so the caller must notify the adapter after changing that list. Each view holder gets
 * the one shared listener when it is created, and bind wires the click for the floor the row shows
 * at that moment.
 */
package com.calvitia.ui.map.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.FloorChooserOptionItemBinding;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FloorChooserAdapter extends RecyclerView.Adapter<FloorChooserAdapter.FloorChooserViewHolder> {
    private List<FloorInfo> floorsList;
    private EventListener listener;

    /**
     * The list is stored by reference, not copied, so it stays shared with the caller.
     */
    public FloorChooserAdapter(List<FloorInfo> floorsList, EventListener listener){
        this.floorsList = floorsList;
        this.listener = listener;
    }

    @NonNull
    @NotNull
    @Override
    public FloorChooserAdapter.FloorChooserViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and attaching it
        // here would make it a child twice.
        FloorChooserOptionItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.floor_chooser_option_item, parent,false);

        return new FloorChooserAdapter.FloorChooserViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull FloorChooserAdapter.FloorChooserViewHolder holder, int position) {
        holder.bind(floorsList.get(position));
    }

    @Override
    public int getItemCount() {
        return floorsList.size();
    }

    public static class FloorChooserViewHolder extends RecyclerView.ViewHolder {
        FloorChooserOptionItemBinding binding;
        private final FloorChooserAdapter.EventListener listener;

        FloorChooserViewHolder(FloorChooserOptionItemBinding itemView,
                               final FloorChooserAdapter.EventListener listener) {
            super(itemView.getRoot());
            this.binding = itemView;
            this.listener = listener;
        }

        void bind(FloorInfo floorInfo) {
            binding.tvFloorShortName.setText(floorInfo.getShortName());
            binding.tvFloorLongName.setText(floorInfo.getLongName());

            // The click handler is replaced on each bind, so a recycled row reports its current
            // floor, not the floor it showed before.
            binding.clItemContainer.setOnClickListener(view -> listener.onFloorSelected(floorInfo));
        }
    }

    public  interface EventListener {
        void onFloorSelected(FloorInfo floorInfo);
    }
}
