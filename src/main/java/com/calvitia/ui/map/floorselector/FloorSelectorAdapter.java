/*
 * Backs a RecyclerView of floors, showing each FloorInfo's short name and highlighting the row at
 * one selected index. setFloors replaces the whole list, and setSelectedFloor moves the highlight
 * by rebinding only the old and new rows. Each view holder receives the shared listener and
 * reports a tapped row's position and floor to it.
 */
package com.calvitia.ui.map.floorselector;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.MapFloorSelectorItemBinding;

import java.util.ArrayList;
import java.util.List;

final class FloorSelectorAdapter
        extends RecyclerView.Adapter<FloorSelectorAdapter.FloorViewHolder> {

    // region member variables

    private List<FloorInfo> floors = new ArrayList<>();
    private final InnerSelectedFloorListener listener;
    /**
     * Index of the highlighted row; it starts at 0, so the first floor shows as selected until
     * setSelectedFloor moves it.
     */
    private int selectedPosition;

    // endregion

    FloorSelectorAdapter(
            @Nullable InnerSelectedFloorListener listener
    ) {
        this.listener = listener;
    }

    // region Adapter overrides

    @Override
    public final void onBindViewHolder(
            FloorViewHolder holder,
            int position
    ) {
        // Each row receives the selected index and works out for itself whether it is the
        // highlighted row.
        holder.bind(floors.get(position), selectedPosition);
    }

    @Override
    public final int getItemCount() {
        return floors.size();
    }

    @NonNull
    @Override
    public final FloorViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        final MapFloorSelectorItemBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.map_floor_selector_item, parent, false);
        return new FloorViewHolder(binding, listener);
    }

    // endregion

    // region public methods

    public final void setFloors(@NonNull List<FloorInfo> floors) {
        // An equal list skips the full rebind; otherwise the given list object itself is kept and
        // every row is redrawn.
        if (this.floors.equals(floors)) {
            return;
        }
        this.floors = floors;
        notifyDataSetChanged();
    }

    final void setSelectedFloor(
            @NonNull FloorInfo floor
    ) {
        // indexOf relies on FloorInfo equality to find the row, and an unchanged position needs no
        // redraw.
        int position = floors.indexOf(floor);
        if (selectedPosition == position) {
            return;
        }

        // The old row is notified before the index changes so it rebinds without the highlight,
        // then the new row rebinds with it: moving from 0 to 2 redraws only rows 0 and 2.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    // endregion

    interface InnerSelectedFloorListener {
        /**
         * Receives the row's adapter position at tap time and the floor bound to that row.
         */
        void onFloorSelected(int position, @NonNull FloorInfo floor);
    }

    static final class FloorViewHolder
            extends RecyclerView.ViewHolder {

        // region member variables

        MapFloorSelectorItemBinding binding;
        private final InnerSelectedFloorListener listener;
        private final Resources resources;

        // endregion

        FloorViewHolder(
                @NonNull MapFloorSelectorItemBinding binding,
                @Nullable InnerSelectedFloorListener listener
        ) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            this.resources = binding.getRoot().getResources();
        }

        // region public methods

        final void bind(
                @NonNull FloorInfo floor,
                int selectedPosition
        ) {
            binding.selectorItemTitle.setText(floor.getShortName());

            // Compared against the holder's current adapter position, so a recycled holder gains
            // or drops the highlight on every bind.
            setItemSelected(selectedPosition == getAbsoluteAdapterPosition());

            binding.getRoot().setOnClickListener(v -> {
                // The tapped row highlights itself at once, but the adapter's selectedPosition
                // does not change here; only setSelectedFloor moves it and clears the previous
                // row.
                setItemSelected(true);
                listener.onFloorSelected(getAbsoluteAdapterPosition(), floor);
            });
        }

        // endregion

        private void setItemSelected(boolean isSelected) {
            // Selected rows get the button colour and the selected-floor background; unselected
            // rows get the theme text colour and no background.
            binding.selectorItemTitle.setSelected(isSelected);
            if (isSelected) {
                final int color = resources.getColor(R.color.button_bg_color, null);
                binding.selectorItemTitle.setTextColor(color);
                binding.selectorItemTitle.setBackground(resources.getDrawable(R.drawable.bg_selected_floor));
            } else {
                final int color = resources.getColor(R.color.text_theme, null);
                binding.selectorItemTitle.setTextColor(color);
                binding.selectorItemTitle.setBackground(null);
            }
        }
    }
}
