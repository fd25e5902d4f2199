/*
 * Shows a list of day and opening-hours pairs in a RecyclerView, with one inflated row per
 * WorkingHoursModel. The constructor keeps the caller's list, and getItemCount and
 * onBindViewHolder both read it by position. Each row's text turns blue when its model is focused
 * and black otherwise.
 */
package com.calvitia.template_core.ui.infoList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.template_core.R;

import java.util.List;

public class CampusInfoListAdapter extends RecyclerView.Adapter<CampusInfoListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so it must not be null, and the caller's later edits to it
     * only show once the adapter is notified.
     */
    private List<WorkingHoursModel> campusInfoData;
    private LayoutInflater mInflater;


    @Override
    public int getItemCount() {
        return campusInfoData.size();
    }

    // data is passed into the constructor
    public CampusInfoListAdapter(Context context, List<WorkingHoursModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.campusInfoData = data;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WorkingHoursModel wrkHrModel = campusInfoData.get(position);

        String day = wrkHrModel.getDay();
        String hours = wrkHrModel.getHours();
        boolean isFocused = wrkHrModel.isFocused();


        holder.tvDay.setText(day);
        holder.tvHours.setText(hours);
        // Both branches set the colour because rows are recycled; without the else branch, a
        // reused row that last showed a focused day would stay blue.
        if (isFocused) {
            holder.tvDay.setTextColor(Color.BLUE);
            holder.tvHours.setTextColor(Color.BLUE);
        } else {
            holder.tvDay.setTextColor(Color.BLACK);
            holder.tvHours.setTextColor(Color.BLACK);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.campus_info_key_value_list_row, parent, false);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDay;
        private TextView tvHours;

        ViewHolder(View itemView) {
            super(itemView);

            tvDay = itemView.findViewById(R.id.working_day);
            tvHours = itemView.findViewById(R.id.working_hours);

        }


    }

}
