/*
 * Renders a list of alerts as rows that share one icon and show a localized title and message
 * taken from each alert's JSON. The list comes from the constructor or from setItems, and a null
 * or empty list shows no rows.
 */
package com.calvitia.alerts.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvitia.alerts.R;
import com.calvitia.alerts.databinding.AlertsItemViewBinding;
import com.calvitia.alerts.datasource.local.BaseAlert;
import com.calvitia.alerts.datasource.remote.AlertsResponse;

import java.util.List;

public class AlertsPartialAdapter extends RecyclerView.Adapter<AlertsPartialAdapter.MyViewHolder> {

    /**
     * Declares no methods; the adapter passes it through to each view holder.
     */
    public interface Listener {

    }

    private List<BaseAlert> alerts;
    private final Listener listener;

    public AlertsPartialAdapter(List<BaseAlert> alerts, Listener lis) {
        listener = lis;
        this.alerts = alerts;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any data exists.
        if (alerts != null && !alerts.isEmpty()) {
            return alerts.size();
        }
        return 0;
    }

    public void setItems(List<BaseAlert> items) {
        alerts = items;
        // Redraws every row, since no per-item change information is available.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        BaseAlert item = alerts.get(position);
        holder.bind(item);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AlertsItemViewBinding alertsItemViewBinding = DataBindingUtil.inflate(inflater, R.layout.alerts_item_view, parent, false);
        return new MyViewHolder(alertsItemViewBinding, listener);
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        AlertsItemViewBinding binding;
        private final Listener listener;

        MyViewHolder(AlertsItemViewBinding itemViewBinding, Listener lis) {
            super(itemViewBinding.getRoot());
            binding = itemViewBinding;
            listener = lis;
        }

        public void bind(BaseAlert item) {
            // The JSON is parsed again on every bind, including each time a recycled holder is
            // rebound while scrolling.
            Gson gson = new Gson();
            final AlertsResponse.Response response = gson.fromJson(item.json, AlertsResponse.Response.class);

            binding.ivAlertIcon.setImageResource(R.drawable.ic_alert_colored);
            binding.tvTitle.setText(response.getLocalizedName());
            binding.tvSubtitle.setText(response.getLocalizedMessage());

            binding.getRoot().setOnClickListener(v -> {
            });

        }
    }
}
