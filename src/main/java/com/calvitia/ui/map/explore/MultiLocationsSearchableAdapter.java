/*
 * Adapter for the list of MultiLocationModel rows. setItems replaces the list and lets DiffUtil
 * send the change notifications. Each view holder binds the names, distance and click callback,
 * and observes its model's landmark LiveData with the lifecycle owner given to the adapter.
 * getNearestItem picks the row with the smallest distance from the user.
 */
package com.calvitia.ui.map.explore;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.util.DiffCallback;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.SearchEntityMultiLocationsItemviewBinding;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MultiLocationsSearchableAdapter extends RecyclerView.Adapter<MultiLocationsSearchableAdapter.SearchEntityMultiLocationsViewHolder> {

    /**
     * Owned by the adapter and replaced only through setItems; getItems returns this same list.
     */
    private final List<MultiLocationModel> items = new ArrayList<>();
    private final LifecycleOwner lifecycleOwner;
    private final Listener listener;

    public interface Listener {
        void onItemSelected(MultiLocationModel multiLocationModel);
    }

    public MultiLocationsSearchableAdapter(final LifecycleOwner lifecycleOwner, final Listener listener) {
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    public void setItems(final List<MultiLocationModel> itemsMulti) {
        // The diff runs against a copy of the old items, because the list is cleared right after.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(new ArrayList<>(items), itemsMulti));
        items.clear();
        items.addAll(itemsMulti);
        // Updates are sent after the list has been replaced, so the RecyclerView sees the new item
        // count.
        diffResult.dispatchUpdatesTo(this);
    }

    public List<MultiLocationModel> getItems() {
        return items;
    }

    public MultiLocationModel getNearestItem() {
        // Rows without a distance count as Double.MAX_VALUE, so distances 30, null and 8 give the
        // row at 8; an empty list gives null, but a list whose rows all lack a distance still
        // gives a row.
        return this.items.stream().min(Comparator.comparingDouble(model -> {
            Number distanceFromUser = model.getDistanceFromUser();
            if (distanceFromUser != null) {
                return distanceFromUser.floatValue();
            }
            return Double.MAX_VALUE;
        })).orElse(null);
    }

    @Override
    public SearchEntityMultiLocationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final SearchEntityMultiLocationsItemviewBinding binding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.search_entity_multi_locations_itemview,
                parent,
                false);

        // All holders share the listener passed to the adapter.
        return new SearchEntityMultiLocationsViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(SearchEntityMultiLocationsViewHolder holder, int position) {
        final MultiLocationModel model = items.get(position);
        // The adapter's lifecycle owner goes to every bind; if it is null, landmark text stays
        // hidden.
        holder.bind(lifecycleOwner, model);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SearchEntityMultiLocationsViewHolder extends RecyclerView.ViewHolder {
        private final SearchEntityMultiLocationsItemviewBinding binding;
        private final Listener listener;
        private final Context context;
        /**
         * Removes the observer added by the previous bind; it is null when nothing is observed.
         */
        private Runnable landmarkUnbind;
        /**
         * The model this holder currently shows, checked by posted landmark updates.
         */
        private MultiLocationModel boundModel;

        SearchEntityMultiLocationsViewHolder(final SearchEntityMultiLocationsItemviewBinding binding, final Listener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.context = binding.getRoot().getContext();
            this.listener = listener;
        }

        private <T> void observeLandmark(final LifecycleOwner owner, final LiveData<T> data, final Observer<T> observer) {
            data.observe(owner, observer);
            // Keeps the exact data and observer pair so the next bind can remove this observer.
            landmarkUnbind = () -> data.removeObserver(observer);
        }

        public void bind(@Nullable final LifecycleOwner lifecycleOwner, final @NonNull MultiLocationModel model) {
            if (landmarkUnbind != null) {
                landmarkUnbind.run();
                landmarkUnbind = null;
            }
            boundModel = model;
            // The click listener captures this bind's model, so a recycled row reports its new
            // model.
            binding.clExploreNavigationOptionItem.setOnClickListener(v -> listener.onItemSelected(model));

            Number distance = model.getDistanceFromUser();
            if (distance != null) {
                // The distance is floored to whole metres, so 12.9 shows as 12; with no distance,
                // the distance text is left as it is.
                binding.tvDistance.setText(context.getString(R.string.distance_m, (int) Math.floor(distance.floatValue())));
            }

            binding.tvBuildingName.setText(model.getBuildingName());
            binding.tvFloorName.setText(model.getFloorName());
            // With no building or floor name, for example when property info was missing, the
            // entity's name takes the building-name slot.
            if (model.getBuildingName() == null && model.getFloorName() == null) {
                binding.tvBuildingName.setText(model.getSearchEntityName());
            }

            // Each bind replaces the previous observer with one for this row's model. The update is
            // posted to the row view, and an empty or null name hides both the text and the progress bar.
            if (lifecycleOwner != null) {
                observeLandmark(lifecycleOwner,
                        model.getNearByLandmarkName(),
                        nearbyLandmarkName -> binding.getRoot().post(() -> {
                            // A posted update can run after this holder has been rebound to
                            // another model, and such a stale update is dropped here.
                            if (boundModel != model) {
                                return;
                            }
                            if (!TextUtils.isEmpty(nearbyLandmarkName)) {
                                final String nearbyLandmarkText = context.getString(R.string.near_landmark, nearbyLandmarkName);
                                binding.tvNearbyLandmarks.setText(nearbyLandmarkText);
                                binding.tvNearbyLandmarks.setVisibility(View.VISIBLE);
                                binding.pbNearbyLandmarks.setVisibility(View.GONE);
                            } else {
                                binding.tvNearbyLandmarks.setText("");
                                binding.tvNearbyLandmarks.setVisibility(View.GONE);
                                binding.pbNearbyLandmarks.setVisibility(View.GONE);
                            }
                        }));
            } else {
                // Without a lifecycle owner no observer is added, so the landmark text and its
                // progress bar are both hidden.
                binding.tvNearbyLandmarks.setText("");
                binding.tvNearbyLandmarks.setVisibility(View.GONE);
                binding.pbNearbyLandmarks.setVisibility(View.GONE);
            }
        }
    }
}
