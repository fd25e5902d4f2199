/*
 * Lists locations, each row with its name, category and floor short name, filters the list by name
 * as the user types, and reports a tapped row's property, building, floor and entity ids to a
 * listener. The constructor keeps the caller's list as the shown list, which the filter clears and
 * refills. It also copies that list into the full set that every filter pass searches. Each bind
 * looks up the floor name through CoreApi from the row's building and floor ids. Following the
 * android.widget.Filter contract, performFiltering runs on a worker thread and publishResults runs
 * on the main thread.
 */
package com.calvitia.ui.map.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.LocationChooserOptionItemBinding;
import com.calvitia.ui.models.internal.LocationChooserModel;

import java.util.ArrayList;
import java.util.List;

public class LocationChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * This is the caller's own list, so filtering changes the caller's list too.
     */
    List<LocationChooserModel> locationChooserList;
    private EventListener listener;
    private CoreApi coreApi;

    /**
     * This copy is taken once at construction, so the filter never sees entries the caller adds
     * later.
     */
    List<LocationChooserModel> entityZoneListFull;

    public LocationChooserAdapter(CoreApi coreApi,List<LocationChooserModel> entityZoneList, EventListener listener) {
        this.locationChooserList = entityZoneList;
        entityZoneListFull = new ArrayList<>(locationChooserList);
        this.listener = listener;
        this.coreApi = coreApi;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LocationChooserOptionItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.location_chooser_option_item, parent,false);

        return new LocationChooserViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocationChooserViewHolder resultViewHolder = (LocationChooserViewHolder)holder;

        LocationChooserModel data = locationChooserList.get(position);
        // A null entry returns early, so a recycled row keeps its previous texts and click
        // handler.
        if (data == null) {
            return;
        }

        int buildingId = data.getBuildingId();
        int floorId = data.getFloorId();
        // If the building or floor isn't found, tvFloor is cleared. The same goes for
        // tvEntityCategory when the category is empty.
        BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
        FloorInfo floorInfo = null;
        if (buildingInfo != null) {
            floorInfo = buildingInfo.getFloorInfo(floorId);
        }

        if (floorInfo != null) {
            resultViewHolder.binding.tvFloor.setText(floorInfo.getShortName());
        } else {
            resultViewHolder.binding.tvFloor.setText("");
        }
        resultViewHolder.binding.tvEntityName.setText(data.getEntityName());
        if (!TextUtils.isEmpty(data.getCategoryName())) {
            resultViewHolder.binding.tvEntityCategory.setText(data.getCategoryName());
        } else {
            resultViewHolder.binding.tvEntityCategory.setText("");
        }

        // The row's data is captured when it is bound, so a click reports the location shown at
        // that time.
        resultViewHolder.binding.clItemContainer.setOnClickListener(view -> listener.onLocationSelected(data.getPropertyId(), data.getBuildingId(),data.getFloorId(),data.getEntityId()));
    }

    @Override
    public int getItemCount() {
        return locationChooserList.size();
    }

    @Override
    public Filter getFilter() {
        return locationsFilter;
    }

    /**
     * This field initialiser runs before the constructor body, but the filter only reads
     * entityZoneListFull when filtering, after construction.
     */
    private Filter locationsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<LocationChooserModel> filteredLocationsList = new ArrayList<>();
            // A null or empty query restores the full set.
            if (charSequence == null || charSequence.length() == 0) {
                filteredLocationsList.addAll(entityZoneListFull);
            } else {
                // The query is lower-cased with the default locale and trimmed, so " Caf " becomes
                // "caf" and matches a name like "Main Cafe" through contains. Names are not
                // trimmed.
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for(LocationChooserModel chooserModel : entityZoneListFull) {
                    // getEntityName() must not return null here.
                    if(chooserModel.getEntityName().toLowerCase().contains(filterPattern)) {
                        filteredLocationsList.add(chooserModel);
                    }
                }
            }

            FilterResults results = new FilterResults();
            // A new list is built on each pass, so publishResults never refills the shown list
            // from the full set's own object.
            results.values = filteredLocationsList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The list is refilled in place rather than replaced, and a full refresh is sent
            // because rows may move in any way.
            locationChooserList.clear();
            locationChooserList.addAll((List)filterResults.values);
            notifyDataSetChanged();
        }
    }
;

    public static class LocationChooserViewHolder extends RecyclerView.ViewHolder {
        LocationChooserOptionItemBinding binding;

        LocationChooserViewHolder(LocationChooserOptionItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    public interface EventListener {
        void onLocationSelected(int propertyId, int buildingId, int floorId, int entityId);
    }
}
