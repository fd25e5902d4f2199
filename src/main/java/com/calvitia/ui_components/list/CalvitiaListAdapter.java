/*
 * A generic RecyclerView adapter that hands view-holder creation to a caller-supplied Listener and
 * sends item clicks back to that same Listener. On each bind, the holder first installs a click
 * handler that captures the bound item, then fills its view through the abstract bind. The adapter
 * keeps the item list by reference; setItems replaces it and triggers a full refresh of every row.
 */
package com.calvitia.ui_components.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point to use lists
 */
public class CalvitiaListAdapter<T> extends RecyclerView.Adapter<CalvitiaListAdapter.CalvitiaListViewHolder<T>> {

    private List<T> items = new ArrayList<>();
    private final CalvitiaListAdapter.Listener<T> listener;

    public interface Listener<T> {
        CalvitiaListViewHolder<T> getCalvitiaListViewHolder(@NonNull ViewGroup parent, int viewType);
        void onItemClicked(int position, View view, T calvitiaListItem);
    }

    public CalvitiaListAdapter(List<T> items, Listener<T> listener) {
        this.listener = listener;
        // The list is stored as given, not copied, so later changes by the caller show up only
        // after a notify call; a null list makes getItemCount throw NullPointerException.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CalvitiaListViewHolder<T> holder, int position) {
        holder.bindClick(items.get(position), listener);
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public CalvitiaListViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  listener.getCalvitiaListViewHolder(parent, viewType);
    }

    public static abstract class CalvitiaListViewHolder<T> extends RecyclerView.ViewHolder {
        protected View itemView;

        protected CalvitiaListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        void bindClick(T item, Listener<T> listener) {
            // The position is read when the click happens, so it reflects moves since binding,
            // while the item is the one captured at bind time; getAdapterPosition gives
            // NO_POSITION (-1) if the holder is no longer attached to the adapter.
            itemView.setOnClickListener(view -> listener.onItemClicked(getAdapterPosition(), view, item));
        }

        public abstract void bind(T item);
    }
}
