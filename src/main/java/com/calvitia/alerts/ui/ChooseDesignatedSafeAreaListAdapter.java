/*
 * Shows safe-area rows in a RecyclerView, each with a title, a subtitle and an optional distance
 * line, and reports taps to a Listener together with the row's adapter position. setItems diffs
 * the new list against a snapshot of the current one and dispatches only the changes. Each RowItem
 * holds either an entity zone or an arbitrary location, plus a distanceTime that the view model's
 * routing callbacks fill in later. Distances are shown in meters when the user's unit setting is
 * metric, and in feet for any other setting.
 */
package com.calvitia.alerts.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.alerts.R;
import com.calvitia.alerts.databinding.ChooseDesignatedSafeAreaRowItemBinding;
import com.calvitia.alerts.datasource.remote.ArbitraryLocation;
import com.calvitia.alerts.datasource.remote.CmsEntityZone;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.util.DiffCallback;
import com.calvitia.ui.utils.common.Settings;

import java.util.ArrayList;
import java.util.List;

public class ChooseDesignatedSafeAreaListAdapter extends RecyclerView.Adapter<ChooseDesignatedSafeAreaListAdapter.MyViewHolder> {

    /**
     * Receives the row that was tapped and its absolute adapter position at the moment of the
     * click.
     */
    public interface Listener {
        void onItemSelected(RowItem item, int position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final ChooseDesignatedSafeAreaRowItemBinding binding;
        private final Listener listener;

        public MyViewHolder(ChooseDesignatedSafeAreaRowItemBinding binding, Listener listener) {
            super(binding.getRoot());

            this.binding = binding;
            this.listener = listener;
        }

        /**
         * All three text views are set on every bind because holders are recycled; clearing
         * tvSubtitle1 when there is no estimate stops a previous row's distance from showing.
         */
        public void bind(RowItem rowItem) {
            binding.tvTitle.setText(rowItem.title);
            binding.tvSubtitle.setText(rowItem.subtitle);

            if (rowItem.distanceTime != null) {
                // metric shows meters, anything else shows feet
                if (Settings.getDistanceUnit(binding.tvSubtitle1.getContext()) == Settings.DistanceUnits.METRIC)
                    showDistanceInMeter(binding.tvSubtitle1, rowItem.distanceTime.getDistanceMeters());
                else
                    showDistanceInFeet(binding.tvSubtitle1, rowItem.distanceTime.getDistanceMeters() * Settings.DistanceUnits.METERS_TO_FEET);
            }
            else
                binding.tvSubtitle1.setText("");

            // The click listener is attached again on each bind so that it captures the current
            // row; the position is read when the click happens, not when the row is bound.
            binding.getRoot().setOnClickListener(v ->
                    listener.onItemSelected(rowItem, getAbsoluteAdapterPosition()));
        }

        /**
         * Below 0.00001 the text is blank, below 1 it uses the "less than 1" string, and otherwise
         * it rounds to the nearest foot. For example, 12.6 ft becomes 13 and 0.4 ft becomes "less
         * than 1".
         */
        private void showDistanceInFeet(TextView textView, double feet) {
            String distanceFtString = "";
            if (feet < .00001) {
                // no text for a zero distance
            } else if (feet < 1) {
                distanceFtString = textView.getContext().getString(
                        R.string.less_than_x_ft, 1);
            } else {
                distanceFtString = textView.getContext().getString(
                        R.string._ft, Math.round(feet));
            }

            textView.setText(distanceFtString);
        }


        /**
         * Uses the same thresholds as the feet version; for example, 3.5 m rounds to 4 and 0.2 m
         * gives the "less than 1" string.
         */
        private void showDistanceInMeter(TextView textView, float meters) {
            String meterString = "";
            if (meters < .00001) {
                // no text for a zero distance
            } else if (meters < 1) {
                meterString = textView.getContext().getString(R.string.less_than_x_m, 1);
            } else {
                meterString = textView.getContext().getString(
                        R.string._m, Math.round(meters));
            }

            textView.setText(meterString);
        }
    }

    /**
     * Each factory sets exactly one of entityZone or arbitraryLocation, and the view model routes
     * according to which one is non-null. The fields are package-private, so the view model in the
     * same package writes distanceTime directly.
     */
    public static class RowItem {
        CmsEntityZone entityZone;
        ArbitraryLocation arbitraryLocation;

        // entityZone -> computed after
        // arbitraryLocation -> computed after
        DistanceTime distanceTime;

        String title;

        String subtitle;

        public RowItem() {
        }

        public static RowItem from(ArbitraryLocation arbitraryLocation,
                                   String title,
                                   String subtitle) {
            RowItem rowItem = new RowItem();
            rowItem.arbitraryLocation = arbitraryLocation;
            rowItem.title = title;
            rowItem.subtitle = subtitle;
            return rowItem;
        }

        public static RowItem from(CmsEntityZone entityZone,
                                   String title,
                                   String subtitle) {
            RowItem rowItem = new RowItem();
            rowItem.title = title;
            rowItem.subtitle = subtitle;
            rowItem.entityZone = entityZone;
            return rowItem;
        }

        @Override
        public String toString() {
            return "RowItem{" +
                    "entityZone=" + entityZone +
                    ", arbitraryLocation=" + arbitraryLocation +
                    ", distanceTime=" + distanceTime +
                    ", title='" + title + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    '}';
        }
    }

    private List<RowItem> items = new ArrayList<>();
    private final Listener listener;

    public ChooseDesignatedSafeAreaListAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The old items are copied before diffing, and the diff is worked out before the items are
     * replaced. Updates are dispatched only after items holds the new content, so rebinds read the
     * new rows.
     */
    public void setItems(List<RowItem> rowItems) {
        final DiffCallback diffCallback = new DiffCallback(
                new ArrayList<>(items),
                rowItems);

        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        items.clear();
        items.addAll(rowItems);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RowItem item = items.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        ChooseDesignatedSafeAreaRowItemBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.choose_designated_safe_area_row_item,
                        parent, false);
        return new MyViewHolder(binding, listener);
    }
}
