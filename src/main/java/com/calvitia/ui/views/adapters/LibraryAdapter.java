/*
 * Shows library attribution rows in a RecyclerView. The adapter inflates one attribution row per
 * item and, on each bind, fills its five text views from the LibraryItem at that position.
 */
package com.calvitia.ui.views.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.R;

import java.util.ArrayList;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.ViewHolder> {
    /**
     * The constructor stores the caller's list itself, not a copy. Later changes the caller makes
     * to it appear only after the RecyclerView is notified.
     */
    private ArrayList<LibraryItem> libraries;

    public LibraryAdapter(ArrayList<LibraryItem> libs) {
        libraries = libs;
    }

    @NonNull
    @Override
    public LibraryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attribution_lib_row, parent,false);
        return new LibraryAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryAdapter.ViewHolder holder, int position) {
        holder.titleText.setText(libraries.get(position).title);
        holder.authorText.setText(libraries.get(position).author);
        holder.descText.setText(libraries.get(position).desc);
        holder.urlText.setText(libraries.get(position).url);
        holder.licenseText.setText(libraries.get(position).license);
        // Visibility is set in both branches because a recycled holder may still be hidden from an
        // earlier item whose URL was empty.
        if(holder.urlText.getText().equals("")) {
            holder.urlText.setVisibility(View.GONE);
        } else {
            holder.urlText.setVisibility(View.VISIBLE);
        }
        // Masking 0xFF000000 with 0x80000000 leaves alpha 0x80 (128 of 255) and zero RGB.
        holder.authorText.setTextColor(Color.BLACK & 0x80000000); // half-transparent black
    }

    @Override
    public int getItemCount() {
        return libraries.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per inflated row, so binding does not repeat the
         * findViewById calls.
         */
        TextView titleText;
        TextView authorText;
        TextView descText;
        TextView urlText;
        TextView licenseText;

        public ViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv_lib_title);
            authorText = v.findViewById(R.id.tv_lib_author);
            descText = v.findViewById(R.id.tv_lib_desc);
            urlText = v.findViewById(R.id.tv_lib_url);
            licenseText = v.findViewById(R.id.tv_lib_license);
        }
    }
}
