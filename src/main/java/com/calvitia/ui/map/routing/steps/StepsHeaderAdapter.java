/*
 * Feeds the ViewPager2 of route headers, with one page per route. Each page shows the start name,
 * the floor of the first segment and a distance/time estimate. setItems replaces the whole list
 * with copies of the given routes and asks for a full rebind. For each bind, the estimate is
 * computed on its own background thread and posted to the main thread. It is applied only if the
 * holder still shows the same route.
 */
package com.calvitia.ui.map.routing.steps;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.StepsHeaderElementBinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StepsHeaderAdapter extends RecyclerView.Adapter<StepsHeaderAdapter.ViewHolder> {

    /**
     * A copy-on-write list: each write copies the backing array, and a read or iteration sees the
     * list as it was when it began.
     */
    private final List<Route> items = new CopyOnWriteArrayList<>();
    private StepsHeaderElementBinding binding;

    public void setItems(List<Route> data) {
        this.items.clear();
        data.forEach(route -> {
            // Each route is stored as a new Route built from the given one, not as the caller's
            // object.
            this.items.add(new Route(route));
        });
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This field is overwritten by every holder created; each holder keeps its own binding,
        // which is the one bind uses.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.steps_header_element, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<Route> getItems() {
        return items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final StepsHeaderElementBinding binding;
        /**
         * Holds the route most recently bound, so that an estimate finishing after a rebind can be
         * recognised as stale.
         */
        private Route boundItem;

        public ViewHolder(StepsHeaderElementBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public synchronized void bind(Route item) {
            boundItem = item;

            // It returns before any view is set, but after boundItem has changed, so a pending
            // estimate for the previous route will be dropped.
            if (!item.isSuccessful() || item.getSegments() == null || item.getSegments().isEmpty())
                return;

            binding.setSelectedRoute(item);

            String startName = item.getStartName();
            // An empty start name shows the generic start-location string instead.
            if (startName.isEmpty())
                binding.tvFromDestination.setText(R.string.startLocation);
            else
                binding.tvFromDestination.setText(startName);

            // The check above guarantees at least one segment, so index 0 exists.
            String floorNumber = item.getSegments().get(0).getFloorNumber();
            binding.tvSegmentFloor.setText(floorNumber);
            // A new thread is started for each bind and used for exactly one estimate.
            HandlerThread handlerThread = new HandlerThread("steps_dist_time");
            handlerThread.start();
            final Handler handler = new Handler(handlerThread.getLooper());

            handler.post(()->{
                DistanceTime distanceTime = item.requestEstimate();
                // quitSafely lets the looper finish its queued work and then stop, ending the
                // thread after this single task.
                handlerThread.quitSafely();
                if(distanceTime != null) {
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(()-> {
                        // Compares by identity: if the holder was rebound to another route while
                        // the estimate ran, the result is discarded. A null estimate changes
                        // nothing.
                        if (boundItem == item)
                            binding.setDistanceTime(distanceTime);
                    });
                }
            });
        }
    }

}
