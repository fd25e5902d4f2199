/*
 * Lists a route's segments as a row of dots, each labelled with its floor number and rounded
 * travel minutes. One segment is selected at a time. setSegments resets the selection to the first
 * segment, and tapping another item moves it. Both report the chosen segment to the listener and
 * redraw the list. Items up to the selected position are tinted blue, marking progress along the
 * route.
 */
package com.calvitia.ui.map.routing.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.RouteSegment;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.RoutePreviewTopFragmentItemViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteSegmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Listener listener;
    private List<RouteSegment> segments;
    /**
     * Index of the selected segment; items at or before it are drawn as reached.
     */
    private int selectedPosition;

    public interface Listener {
        void onSegmentChanged(RouteSegment segment, int position);
    }

    public RouteSegmentAdapter(RouteSegmentAdapter.Listener listener) {
        this.listener = listener;
        segments = new ArrayList<>();
        selectedPosition = 0;
    }

    /**
     * Needs a non-empty list, since its first element is reported to the listener as the new
     * selection before the redraw. The argument is copied, so later changes to the caller's list
     * do not reach the adapter.
     */
    public void setSegments(List<RouteSegment> segments) {
        List<RouteSegment> temp = new ArrayList<>(segments);
        selectedPosition = 0;
        this.segments.clear();
        this.segments.addAll(temp);
        listener.onSegmentChanged(segments.get(0), 0);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RoutePreviewTopFragmentItemViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.route_preview_top_fragment_item_view, parent, false);
        return new RouteSegmentAdapter.SegmentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RoutePreviewTopFragmentItemViewBinding binding = ((RouteSegmentAdapter.SegmentViewHolder) holder).getBinding();

        // Example with selectedPosition 2: items 0, 1 and 2 get blue dots, and items 3 onward have
        // their tint cleared, which also resets a recycled holder.
        if (position <= selectedPosition) {
            binding.segmentLeftDot.setImageTintList(binding.segmentDot.getContext().getColorStateList(R.color.segment_blue));
            binding.segmentDot.setImageTintList(binding.segmentDot.getContext().getColorStateList(R.color.segment_blue));
        } else {
            binding.segmentLeftDot.setImageTintList(null);
            binding.segmentDot.setImageTintList(null);
        }

        // The first item is always blue and has no left dot, since nothing precedes it.
        if (position == 0) {
            binding.segmentLeftDot.setImageTintList(binding.segmentDot.getContext().getColorStateList(R.color.segment_blue));
            binding.segmentDot.setImageTintList(binding.segmentDot.getContext().getColorStateList(R.color.segment_blue));
            binding.segmentLeftDot.setVisibility(View.GONE);
        } else {
            binding.segmentLeftDot.setVisibility(View.VISIBLE);
        }

        TextView segmentView = binding.segmentInfo;

        StringBuilder sb = new StringBuilder();

        if (position < segments.size()) {
            RouteSegment segment = segments.get(position);
            double segmentDuration = 0.0d;

            // Sums the minutes of every key point in the segment. For example, 0.3 and 0.1 total
            // 0.4, which rounds to 0 and shows as "<1 min". By contrast, 1.2 and 1.4 total 2.6,
            // shown as "3 min" after the floor number, e.g. "2, 3 min".
            for (Map.Entry<Integer, DistanceTime> dtEntry : segment.getKeyPointDistanceTimes().entrySet()) {
                segmentDuration += (dtEntry != null ? dtEntry.getValue().getTimeMinutes() : 0);
            }

            sb.append(segment.getFloorNumber());
            long duration = Math.round(segmentDuration);
            if (duration == 0) {
                sb.append(", <1 min");
            } else {
                sb.append(", ");
                sb.append(duration);
                sb.append(" min");
            }
        }

        segmentView.setText(sb.toString());

        // Tapping the already selected item does nothing. Otherwise the listener hears of the new
        // segment and every item is rebound to update the tints.
        binding.segmentParent.setOnClickListener((v) -> {
            if (position != selectedPosition) {
                listener.onSegmentChanged(segments.get(position), position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return segments != null ? segments.size() : 0;
    }

    static final class SegmentViewHolder extends RecyclerView.ViewHolder {

        private RoutePreviewTopFragmentItemViewBinding binding;

        SegmentViewHolder(RoutePreviewTopFragmentItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final RoutePreviewTopFragmentItemViewBinding getBinding() {
            return binding;
        }
    }
}
