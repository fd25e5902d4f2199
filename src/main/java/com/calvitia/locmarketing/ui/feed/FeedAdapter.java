/*
 * Binds each Feed to an inflated feed_item row and forwards view, select and share events to a
 * FeedAdapterListener.
 */
package com.calvitia.locmarketing.ui.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.locmarketing.R;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.positioning.CoreApi;

import java.util.List;

/**
 * Lists feeds with their title, body, call to action and a share button.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface FeedAdapterListener {
        void onFeedElementViewed(Feed feed);

        void onFeedElementSelected(Feed feed);

        void onFeedElementShareClicked(Feed feed);
    }

    private final CoreApi coreApi;
    /**
     * Kept by reference, so changing the list afterwards needs a notify call for the rows to
     * follow.
     */
    private final List<Feed> feeds;
    private final FeedAdapterListener listener;

    public FeedAdapter(CoreApi coreApi, List<Feed> feeds, FeedAdapterListener listener) {
        this.coreApi = coreApi;
        this.feeds = feeds;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view. The
        // row's child views are found by id on each bind instead of being cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Feed feed = feeds.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.feed_title)).setText(feed.getTitle());
        ((TextView) view.findViewById(R.id.feed_body)).setText(feed.getBody());
        Button cta = view.findViewById(R.id.feed_cta);
        // With no button data the button text is set to null, which the TextView shows as empty.
        cta.setText(feed.getPositiveButtonData() != null ? feed.getPositiveButtonData().getCta() : null);
        // Listeners are set on every bind because holders are reused across positions; each one
        // captures the feed of the current position.
        cta.setOnClickListener(v -> listener.onFeedElementSelected(feed));
        view.findViewById(R.id.feed_share).setOnClickListener(v -> listener.onFeedElementShareClicked(feed));
        // Called on every bind, so scrolling a feed out of view and back reports it again.
        listener.onFeedElementViewed(feed);
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }
}
