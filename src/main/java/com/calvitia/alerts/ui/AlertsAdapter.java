/*
 * Shows a list of stored alerts in a RecyclerView, one inflated item layout per alert. Each row
 * parses the alert's stored JSON when it is bound and fills its title, message, start time and
 * icon from it. The row's "view on map" button reports the alert and its current adapter position
 * to the Listener given to the constructor.
 */
package com.calvitia.alerts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvitia.alerts.R;
import com.calvitia.alerts.Utils;
import com.calvitia.alerts.databinding.AlertsItemBinding;
import com.calvitia.alerts.datasource.local.BaseAlert;
import com.calvitia.alerts.datasource.remote.AlertsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage alerts displayed in a RecyclerView.
 */
public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.MyViewHolder> {
    public interface Listener {
        void onItemClicked(@NonNull BaseAlert alert, int position);
    }

    private final Listener listener;

    private List<? extends BaseAlert> alerts = new ArrayList<>();

    public AlertsAdapter(@NonNull Listener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference and redraws every row, since no per-item change is
     * computed.
     */
    public void setItems(@NonNull List<? extends BaseAlert> alerts) {
        this.alerts = alerts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlertsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        AlertsItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.alerts_item, parent, false);
        return new AlertsAdapter.MyViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertsAdapter.MyViewHolder holder, int position) {
        holder.bind(alerts.get(position));
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final AlertsItemBinding binding;
        private final Listener listener;

        MyViewHolder(@NonNull AlertsItemBinding binding, @Nullable Listener listener) {
            super(binding.getRoot());

            this.binding = binding;
            this.listener = listener;
        }

        /**
         * The JSON is parsed on every bind, including when a recycled holder is rebound.
         */
        public void bind(@NonNull BaseAlert alert) {
            final AlertsResponse.Response response = new Gson().fromJson(alert.json, AlertsResponse.Response.class);
            if (response == null) {
                return;
            }

            binding.tvTitle.setText(response.getLocalizedName());
            binding.tvSubtitle.setText(response.getLocalizedMessage());

            // Start time is shown only when the schedule yields a non-empty text.
            binding.tvStartTime.setText(Utils.getStartTimeFromSchedule(response.getSchedule()));
            if (binding.tvStartTime.getText() != "") {
                binding.tvStartTime.setVisibility(View.VISIBLE);
            } else {
                binding.tvStartTime.setVisibility(View.GONE);
            }

            binding.ivAlertIcon.setImageResource(R.drawable.ic_alerts_grey);

            // The position is read when the button is clicked rather than when the row is bound,
            // so it matches the adapter's current order.
            binding.btnViewOnMap.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClicked(alert, getAbsoluteAdapterPosition());
                }
            });
        }
    }
}
