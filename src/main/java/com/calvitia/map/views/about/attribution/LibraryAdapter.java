/*
 * Binds a list of LibraryItem values to rows of the attribution_lib_row layout, one row per item,
 * each showing a title, author, description, url and license. ViewHolder looks up the five text
 * views once per inflated row, so onBindViewHolder only sets text, visibility and colour when a
 * row is reused for a new position.
 */
package com.calvitia.map.views.about.attribution;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.map.R;

import java.util.ArrayList;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.ViewHolder> {
    private ArrayList<LibraryItem> libraryItems;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView authorView;
        TextView descView;
        TextView urlView;
        TextView licenseView;

        public ViewHolder(View v) {
            super(v);

            titleView = v.findViewById(R.id.tv_lib_title);
            authorView = v.findViewById(R.id.tv_lib_author);
            descView = v.findViewById(R.id.tv_lib_desc);
            urlView = v.findViewById(R.id.tv_lib_url);
            licenseView = v.findViewById(R.id.tv_lib_license);
        }
    }

    /**
     * Keeps the caller's list reference, so getItemCount follows that list's current size.
     */
    LibraryAdapter(ArrayList<LibraryItem> libraryItems) {
        this.libraryItems = libraryItems;
    }

    @NonNull
    @Override
    public LibraryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attribution_lib_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LibraryAdapter.ViewHolder holder, int position) {
        holder.titleView.setText(libraryItems.get(position).title);
        holder.authorView.setText(libraryItems.get(position).author);
        holder.descView.setText(libraryItems.get(position).desc);
        holder.urlView.setText(libraryItems.get(position).url);
        holder.licenseView.setText(libraryItems.get(position).license);
        // Rows are reused, so the url view must be made visible again when a row that hid it gets
        // an item with a non-empty url. GONE also frees the space the empty line would take.
        if (holder.urlView.getText().equals("")) {
            holder.urlView.setVisibility(View.GONE);
        } else {
            holder.urlView.setVisibility(View.VISIBLE);
        }

        // Integer.MIN_VALUE read as an ARGB colour is 0x80000000, which is black at about half
        // alpha, and it is applied to every author line.
        holder.authorView.setTextColor(Integer.MIN_VALUE);
    }

    @Override
    public int getItemCount() {
        return libraryItems.size();
    }
}
