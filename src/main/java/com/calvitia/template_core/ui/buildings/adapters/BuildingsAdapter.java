/*
 * Feeds a RecyclerView with Building rows inflated through data binding and lets a text query
 * narrow them by name. setItems stores one sorted list as both the full list and the shown list.
 * The adapter counts and binds only the shown list, and the filter replaces it with either a
 * matching subset or the full list. Row taps go to the listener passed to the constructor, which
 * every view holder shares.
 */
package com.calvitia.template_core.ui.buildings.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.BuildingsItemBinding;
import com.calvitia.template_core.ui.insidehome.buildingList.Building;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is a BuildingsAdapter that uses custom BuildingsItemBinding layout.
 *
 */
public class BuildingsAdapter extends RecyclerView.Adapter<BuildingsAdapter.BuildingsViewHolder> implements Filterable {
    /**
     * Full data set that the filter searches through.
     */
    private List<Building> buildingInfoList = new ArrayList<>();
    /**
     * List that is actually displayed; after setItems it is the same object as buildingInfoList,
     * and publishResults swaps it as a whole.
     */
    private List<Building> filterBuildingInfoList = new ArrayList<>();
    private ValueFilter valueFilter;
    private final BuildingAdapterListener buildingAdapterListener;

    public interface BuildingAdapterListener {
        void onSetBuildingAsFavorite(int propertyId, int buildingId, String buildingName, boolean isFavorite);

        void onBuildingItemClicked(Building item);
    }

    public BuildingsAdapter(BuildingAdapterListener buildingAdapterListener) {
        this.buildingAdapterListener = buildingAdapterListener;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused for every later getFilter call.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    @Override
    public int getItemCount() {
        return filterBuildingInfoList.size();
    }

    /**
     * @param items List of {@link  Building}
     */
    public void setItems(List<Building> items) {
        // Sorts the caller's list in place by Building's natural order, then keeps that same
        // object in both fields, so every item shows until a filter runs.
        Collections.sort(items);
        this.buildingInfoList = items;
        this.filterBuildingInfoList = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BuildingsViewHolder holder, int position) {
        holder.bind(filterBuildingInfoList.get(position));
    }

    @Override
    public BuildingsViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        BuildingsItemBinding bind =DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.buildings_item, parent, false);
        return new BuildingsViewHolder(bind, buildingAdapterListener);
    }

    static class BuildingsViewHolder extends RecyclerView.ViewHolder {
        BuildingsItemBinding binding;
        private final BuildingAdapterListener listener;

        BuildingsViewHolder(BuildingsItemBinding itemView, BuildingAdapterListener buildingAdapterListener) {
            super(itemView.getRoot());
            this.binding = itemView;
            this.listener = buildingAdapterListener;
        }

        public void bind(Building item) {
            binding.setData(item);
            // The listener is set on every bind because holders are recycled; the lambda captures
            // the item bound now, so a tap reports the row currently on screen.
            binding.getRoot().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBuildingItemClicked(item);
                }
            });
            binding.ivBuildingImage.setClipToOutline(true);
        }
    }

    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the full list unchanged; otherwise matching is a
            // case-insensitive substring test, e.g. "tow" upper-cased to "TOW" matches "North
            // Tower".
            if (constraint != null && constraint.length() > 0) {
                List<Building> filterList = new ArrayList<>();
                for (Building buildingInfo : buildingInfoList) {
                    if ((buildingInfo.getBuildingName().toUpperCase()).contains(constraint.toString().toUpperCase())) {
                        filterList.add(buildingInfo);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = buildingInfoList.size();
                results.values = buildingInfoList;
            }
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering off the main thread and this method on it, so the shown
            // list is only swapped here.
            filterBuildingInfoList = (List<Building>) results.values;
            notifyDataSetChanged();
            notifyDataSetChanged();
        }
    }

}
