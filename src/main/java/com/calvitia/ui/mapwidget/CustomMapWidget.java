/*
 * Wraps a ViewGroup so one OnLayoutClickListener can receive clicks from its direct children.
 * setLayoutClickListener walks the direct children once: plain views report themselves through
 * onViewClicked, and the item rows of a direct RecyclerView child report their adapter position
 * through onViewGroupItemClicked. Rows are wired one second after the call and again each time
 * scrolling comes to rest, because only laid-out rows have a view holder to attach to. Children
 * added after the call, and views inside other nested ViewGroups, get no listener from this class.
 */
package com.calvitia.ui.mapwidget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CustomMapWidget {

    private ViewGroup viewGroup;
    /**
     * Read on every click rather than captured, so a later setLayoutClickListener call redirects
     * clicks from views already wired.
     */
    OnLayoutClickListener layoutClickListener;

    public CustomMapWidget(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    /**
     * Stores the name with View.setTag(Object), replacing any tag already set on the view.
     */
    public void setName(String name) {
        viewGroup.setTag(name);
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setLayoutClickListener(OnLayoutClickListener clickListener) {
        this.layoutClickListener = clickListener;

        // Attach the onClickListener to each View within the ViewGroup (excluding nested ViewGroups)
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            // Only direct children are visited; a nested ViewGroup that is not a RecyclerView is
            // skipped together with everything inside it.
            if (!(childView instanceof ViewGroup)) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layoutClickListener.onViewClicked(v);
                    }
                });
            } else {
                if ((childView instanceof RecyclerView)) {
                    RecyclerView recyclerView = (RecyclerView) childView;
                    // The first wiring runs 1000 ms after this call.
                    // findViewHolderForAdapterPosition gives null for positions with no laid-out
                    // row, so with 100 items and 8 on screen only those 8 rows get a listener
                    // here.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int itemCount = recyclerView.getAdapter().getItemCount();
                            for (int i = 0; i < itemCount; i++) {
                                RecyclerView.ViewHolder itemViewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                                if (itemViewHolder != null) {
                                    // The position is read from the holder on each click, so a
                                    // row that items inserted or removed above it have moved
                                    // reports where it is now; a row on its way out reports none.
                                    // This replaces any click listener the adapter itself put on
                                    // the row.
                                    itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int position = itemViewHolder.getAbsoluteAdapterPosition();
                                            if (position != RecyclerView.NO_POSITION)
                                                layoutClickListener.onViewGroupItemClicked(position);
                                        }
                                    });
                                }
                            }
                        }
                    }, 1000);
                    // Add a scroll listener to the RecyclerView
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            // Only the idle state below matters; scroll deltas are passed on to
                            // the superclass and otherwise ignored.
                            super.onScrolled(recyclerView, dx, dy);
                        }

                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Wiring again once scrolling stops reaches rows that scrolled into
                            // view; rows already wired just receive a fresh listener. Each call to
                            // setLayoutClickListener adds another scroll listener to the same
                            // RecyclerView.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                int itemCount = recyclerView.getAdapter().getItemCount();
                                // Attach onClickListener to each RecyclerView item after scrolling stops
                                for (int i = 0; i < itemCount; i++) {
                                    RecyclerView.ViewHolder itemViewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                                    if (itemViewHolder != null) {
                                        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                int position = itemViewHolder.getAbsoluteAdapterPosition();
                                                if (position != RecyclerView.NO_POSITION)
                                                    layoutClickListener.onViewGroupItemClicked(position);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * onViewClicked receives the clicked child view itself; onViewGroupItemClicked receives only
     * the adapter position of the clicked RecyclerView row.
     */
    public interface OnLayoutClickListener {
        void onViewClicked(View view);

        void onViewGroupItemClicked(int position);
    }
}
