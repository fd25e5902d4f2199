/*
 * Shows Building items in a RecyclerView, one data-bound campus_building_row per item, and passes
 * favorite toggles and row taps to the BuildingsAdapter.BuildingAdapterListener given at
 * construction. setItems replaces the whole list and redraws every row. The favorite-button flag
 * is copied into each view holder when it is created, so enableFavoriteButton should be called
 * before rows are first inflated; holders made earlier keep the value they were built with.
 */
package com.calvitia.template_core.ui.insidehome.buildingList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.CampusBuildingRowBinding;
import com.calvitia.template_core.ui.buildings.adapters.BuildingsAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuildingsHorizontalAdapter extends RecyclerView.Adapter<BuildingsHorizontalAdapter.BuildingViewHolder> {
    /**
     * The adapter owns this list; setItems copies the caller's items into it, so later changes to
     * the caller's list do not show until setItems is called again.
     */
    private List<Building> buildingListItems = new ArrayList<>();
    private boolean enableFavoriteButton = true;
    private final BuildingsAdapter.BuildingAdapterListener buildingAdapterListener;

    public BuildingsHorizontalAdapter(final BuildingsAdapter.BuildingAdapterListener buildingAdapterListener)
    {
        this.buildingAdapterListener = buildingAdapterListener;
    }

    /**
     * Only affects view holders created after this call, because each holder stores its own final
     * copy of the flag.
     */
    public void enableFavoriteButton(boolean enableFavoriteButton) {
        this.enableFavoriteButton = enableFavoriteButton;
    }
    @Override
    public int getItemCount() {
        return buildingListItems.size();
    }

    /**
     * Clearing and refilling the same list, then notifying a full data change, rebinds every
     * visible row; there is no per-item diff.
     */
    public void setItems(List<Building> items) {
        buildingListItems.clear();
        buildingListItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BuildingViewHolder holder, int position) {
        holder.bind(buildingListItems.get(position));
    }

    @NonNull
    @Override
    public BuildingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CampusBuildingRowBinding binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.campus_building_row, parent, false);

        // The current flag and listener are handed to the holder here, which is why a later flag
        // change misses holders already in the pool.
        return new BuildingViewHolder(binding, enableFavoriteButton, buildingAdapterListener);
    }

    public static class BuildingViewHolder extends RecyclerView.ViewHolder {
        private final CampusBuildingRowBinding binding;
        private final BuildingsAdapter.BuildingAdapterListener listener;
        private final boolean enableFavoriteButton;

        BuildingViewHolder(@NonNull CampusBuildingRowBinding binding, boolean enableFavoriteButton,
                           final BuildingsAdapter.BuildingAdapterListener listener) {
            super(binding.getRoot());

            this.binding = binding;
            this.enableFavoriteButton = enableFavoriteButton;
            this.listener = listener;
        }

        public void bind(Building buildingListItem) {
            binding.setData(buildingListItem);
            // INVISIBLE rather than GONE keeps the checkbox's space, so rows keep the same layout
            // with the button on or off.
            if (enableFavoriteButton)
                binding.cbFavorite.setVisibility(View.VISIBLE);
            else
                binding.cbFavorite.setVisibility(View.INVISIBLE);

            // Glide is tied to the image view, so loading into a recycled view replaces the
            // request made for its previous building.
            Glide.with(binding.ivCampusBuildingIcon)
                    .load(buildingListItem.getBuildingImageUrl())
                    .into(binding.ivCampusBuildingIcon);

            // The listener is set again on every bind so that it reports the building now shown,
            // not the one the recycled row held before.
            binding.cbFavorite.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Logger.d("bind: favorite %s", isChecked);
                listener.onSetBuildingAsFavorite(buildingListItem.getPropertyId(),
                        buildingListItem.getBuildingId(), buildingListItem.getBuildingName(), isChecked);
            });

            // A tap anywhere on the row container passes the whole Building object to the
            // listener.
            binding.clBuildingItem.setOnClickListener(view -> listener.onBuildingItemClicked(buildingListItem));
        }
    }

}
