/*
 * Shows feed entries as grid cells with a title, a body and one image, and sends a tapped entry to
 * a listener. setFeedItems replaces the whole list and redraws every cell, with no diffing. Each
 * bind logs the whole entry as JSON, fills the text views and loads the first image URL, or the
 * logo URL when there are no image URLs.
 */
package com.calvitia.template_core.ui.feed.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvitia.locmarketing.model.Feed;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.GridFeedItemBinding;
import com.calvitia.template_core.ui.base.CustomBindingAdapters;

import java.util.ArrayList;
import java.util.List;

public class GridFeedItemsAdapter extends RecyclerView.Adapter<GridFeedItemsAdapter.FeedItemViewHolder> {

  private List<Feed> feeds = new ArrayList<>();
  private final FeedItemBoxAdapterListener listener;

  public GridFeedItemsAdapter(FeedItemBoxAdapterListener listener) {this.listener = listener;}

  @Override
  public int getItemCount() {
    return feeds.size();
  }

  /**
   * The given list is kept by reference and not copied, so later changes made to it by the caller
   * show up in cells bound after that.
   */
  public void setFeedItems(List<Feed> feeds) {
    Logger.d("setFeedItems: %d", feeds.size());
    this.feeds = feeds;
    Logger.d("setFeedItems: notifyDataSetChanged");
    // A full refresh rebinds every visible cell and has no item animations, since no per-item
    // changes are computed.
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull FeedItemViewHolder holder, int position) {
    holder.bind(feeds.get(position));
  }

  @NonNull
  @Override
  public FeedItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    GridFeedItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
      R.layout.grid_feed_item, parent, false);
    return new FeedItemViewHolder(binding, listener);
  }

  static class FeedItemViewHolder extends RecyclerView.ViewHolder {

    private final GridFeedItemBinding binding;
    private final FeedItemBoxAdapterListener listener;

    FeedItemViewHolder(@NonNull GridFeedItemBinding binding, FeedItemBoxAdapterListener listener) {
      super(binding.getRoot());
      this.binding = binding;
      this.listener = listener;
    }

    void bind(Feed feed) {
      Logger.d("bind: %s", new Gson().toJson(feed));
      // The listener is set on the cell's root view on each bind, so a tap passes the entry this
      // reused holder shows now.
      binding.getRoot().setOnClickListener(view -> {
        listener.onBoxFeedItemSelected(feed);
      });
      String title = feed.getTitle();
      Logger.d("bind: title %s", title);
      binding.homeFeedTitleOne.setText(title);
      binding.homeFeedSubtitleOne.setText(feed.getBody());
      // The logo is used when image URLs is null or empty; for example, a feed with two image URLs
      // shows the first and the second is ignored.
      String imageUrl = (feed.getImageUrls() != null && !feed.getImageUrls().isEmpty()) ? feed.getImageUrls().get(0) : feed.getLogoURL();
      CustomBindingAdapters.loadImageUrl(binding.homeFeedImageOne, imageUrl);
    }
  }

  public interface FeedItemBoxAdapterListener {
    void onBoxFeedItemSelected(Feed feed);
  }
}
