/*
 * Feeds a list of top-of-map notifications into a RecyclerView, one data-bound row per item. Each
 * row shows the message and shows or hides its "learn more" and dismiss controls according to
 * flags on the item. Taps on those controls go to the listener given at construction, together
 * with the item and its position. The listener decides what to do; the adapter does not remove or
 * change items itself, and the list changes only through setItems.
 */
package com.calvitia.map.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.map.R;
import com.calvitia.map.databinding.MapNotificationItemLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class MapTopNotificationAdapter extends RecyclerView.Adapter<MapTopNotificationAdapter.NotificationViewHolder> {

    /**
     * Callbacks for row taps; the adapter only reports them and leaves any change to the list to
     * the receiver.
     */
    public interface Listener {
        void onItemRemoved(MapTopNotification item, int position);
        void onInfoClicked(MapTopNotification item, int position);
    }

    private final Listener listener;
    private List<MapTopNotification> notifications = new ArrayList<>();

    public MapTopNotificationAdapter(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MapTopNotificationAdapter.NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflator = LayoutInflater.from(parent.getContext());
        MapNotificationItemLayoutBinding binding = DataBindingUtil.inflate(mLayoutInflator, R.layout.map_notification_item_layout, parent, false);
        // Each holder gets the row binding, so binding can set views without looking them up
        // again.
        return new NotificationViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull MapTopNotificationAdapter.NotificationViewHolder holder, final int position) {
        final MapTopNotification note = notifications.get(position);
        holder.binding.tvNotificationMessage.setText(note.notificationMessage);
        if (note.isInfoAvailable) {
            holder.binding.btLearnMore.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so rows keep the same layout
            // whether or not info is available.
            holder.binding.btLearnMore.setVisibility(View.INVISIBLE);
        }

        if (note.isDismissible) {
            holder.binding.ivDismiss.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivDismiss.setVisibility(View.INVISIBLE);
        }

        // New click handlers are set on each bind, so a recycled row never keeps the previous
        // item's handler; the handler reports the position as it was at bind time.
        holder.binding.btLearnMore.setOnClickListener(view -> {
            if(listener != null) {
                listener.onInfoClicked(note, position);
            }
        });

        holder.binding.ivDismiss.setOnClickListener(view -> {
            if (listener != null) {
                // Only reports the tap; the row stays until the receiver passes a new list through
                // setItems.
                listener.onItemRemoved(note, position);
            }
        });
        notifications.forEach(item -> item.getDebugMessage());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void setItems(List<MapTopNotification> notificationMessages) {
        // The given list is stored as is, not copied, and every row is redrawn.
        this.notifications = notificationMessages;
        notifyDataSetChanged();
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        final MapNotificationItemLayoutBinding binding;
        private final Listener listener;

        NotificationViewHolder(MapNotificationItemLayoutBinding binding, MapTopNotificationAdapter.Listener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }
    }
}
