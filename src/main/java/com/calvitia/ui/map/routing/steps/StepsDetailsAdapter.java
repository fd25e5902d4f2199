/*
 * Shows a route's step-by-step instructions as a list, one row per route node, each with an icon,
 * instruction text, and a distance and time line. setItems replaces every row along with the start
 * text, the start-at-user-location flag and the selected position. highlightInstruction marks the
 * row for a given node as active. Each row's view holder formats distance in the unit chosen in
 * Settings and rounds minutes to whole numbers. It also draws the last row with its own divider
 * layout.
 */
package com.calvitia.ui.map.routing.steps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.StepsDetailsElementBinding;
import com.calvitia.ui.utils.DistanceStringHelper;
import com.calvitia.ui.utils.common.Settings;

import java.util.ArrayList;
import java.util.List;

public class StepsDetailsAdapter extends RecyclerView.Adapter<StepsDetailsAdapter.StepsDetailViewHolder> {

    /**
     * Row data is read directly by the view holder; a row with no route node is left unbound.
     */
    public static class StepDetailsAdapterRow {
        RouteNode routeNode;
        DistanceTime distanceTime;
        boolean highlighted;

        public StepDetailsAdapterRow() {
        }

        public StepDetailsAdapterRow(RouteNode routeNode) {
            this.routeNode = routeNode;
        }

        public void setHighlight(boolean highLighted) {
            this.highlighted = highLighted;
        }

        public void setRouteNode(RouteNode routeNode) {
            this.routeNode = routeNode;
        }

        public void setDistanceTime(DistanceTime distanceTime) {
            this.distanceTime = distanceTime;
        }
    }

    private final List<StepDetailsAdapterRow> rows;
    private String startText;
    private boolean startAtUserLocation;
    private int selectedPosition;


    /**
     * The rows are copied into the adapter's own list, and the start text and flags apply to the
     * next bind of every row.
     */
    public void setItems(List<StepDetailsAdapterRow> items, String startText, boolean startAtUserLocation, int selectedPosition) {
        this.startText = startText;
        this.startAtUserLocation = startAtUserLocation;
        this.selectedPosition = selectedPosition;
        rows.clear();
        rows.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A null node leaves the highlights as they are. Otherwise only rows whose node equals the
     * given one end up highlighted, all others are cleared, and then every row is rebound.
     */
    public void highlightInstruction(@Nullable RouteNode routeNode) {
        if (routeNode == null) {
            return;
        }

        for (StepDetailsAdapterRow row : rows) {
            if (routeNode.equals(row.routeNode)) {
                if (!row.highlighted) {
                    row.setHighlight(true);
                }
            } else {
                row.setHighlight(false);
            }
        }

        notifyDataSetChanged();
    }

    public StepsDetailsAdapter() {
        rows = new ArrayList<>();
    }

    @NonNull
    @Override
    public StepsDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StepsDetailsElementBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.steps_details_element, parent, false);
        return new StepsDetailViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StepsDetailViewHolder holder, int position) {
        // The row count is passed along so the holder can recognise the last row.
        holder.bind(position, rows.get(position), startText, startAtUserLocation, selectedPosition, rows.size());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class StepsDetailViewHolder extends RecyclerView.ViewHolder {
        private final StepsDetailsElementBinding binding;

        public StepsDetailViewHolder(StepsDetailsElementBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int position, StepDetailsAdapterRow row, String startText, boolean startAtUserLocation, int selectedPosition, int listItemSize) {
            // Returns before touching any view, so a recycled holder keeps its previous contents.
            if (row.routeNode == null) {
                return;
            }

            final Context context = binding.getRoot().getContext();
            RouteNode.Instruction instruction = row.routeNode.getInstruction(context);

            // The custom start text replaces the first instruction only when the first item is
            // selected, the route does not start at the user location, and the text is non-empty.
            if (selectedPosition == 0 && position == 0 && !startAtUserLocation && !startText.isEmpty()) {
                binding.tvInstructionText.setText(startText);
            } else {
                binding.tvInstructionText.setText(instruction.text);
            }

            binding.ivInstructionDirection.setImageResource(instruction.drawableResId);

            if (row.distanceTime != null) {
                DistanceStringHelper.Distance distance = null;
                if (Settings.getDistanceUnit(context) == Settings.DistanceUnits.IMPERIAL) {
                    distance = DistanceStringHelper.getRoundedImperialDistanceString(row.distanceTime.getDistanceMeters());
                } else {
                    distance = DistanceStringHelper.getRoundedMetricDistanceString(row.distanceTime.getDistanceMeters());
                }

                // Minutes round half up. For example, 2.5 becomes 3 and shows through the minutes
                // string, while 0.4 becomes 0 and shows the less-than-one-minute string with 1.
                long mins = Math.round(row.distanceTime.getTimeMinutes());
                String timeStr;

                if (mins > 0L) {
                    timeStr = context.getString(R.string._min, mins);
                } else {
                    timeStr = context.getString(R.string.less_than_x_min, 1);
                }

                String text;

                // The distance is prefixed, joined by the comma string, only when its formatted
                // text is non-empty; otherwise the time appears alone.
                if (distance != null && !distance.asString().isEmpty()) {
                    text = context.getString(R.string.string_comma_string, distance.asString(), timeStr);
                } else {
                    text = timeStr;
                }

                binding.tvDistanceTime.setText(text);
            } else {
                // Without distance/time the divider is hidden and the distance text is cleared.
                binding.tvDistanceTime.setText("");
                binding.stepsDividerView.setVisibility(View.GONE);
            }

            // The last row shows its top and bottom dividers and hides the middle one.
            if (position == listItemSize - 1) {
                binding.stepsTopDividerView.setVisibility(View.VISIBLE);
                binding.stepsBottomDividerView.setVisibility(View.VISIBLE);
                binding.stepsDividerView.setVisibility(View.GONE);
            }

            if (row.highlighted) {
                binding.ivActive.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does
                // not shift when the highlight moves.
                binding.ivActive.setVisibility(View.INVISIBLE);
            }
        }
    }
}
