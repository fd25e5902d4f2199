/*
 * Feeds a RecyclerView with search results: setData copies a new list, diffs it against the
 * current one with SearchResultDiffCallback and dispatches the resulting updates, then each
 * position's item type picks the holder kind. Header and sample rows show only a title. Every
 * other type gets an ItemViewHolder that shows title, icon and optional subtitles and, on click,
 * records the item in the recent-results repository and forwards it to the listener method for its
 * type. The listener, the repository and the current query are handed to each item holder when it
 * is created.
 */
package com.calvitia.ui.search;

import static com.calvitia.ui.search.SearchResultItemType.*;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calvitia.map.map_overlay.MapOverlayItem;
import com.calvitia.positioning.coreObjects.SearchEntity;
import com.calvitia.ui.base.CustomBindingAdapters;
import com.calvitia.ui.databinding.SearchResultItemHeaderViewBinding;
import com.calvitia.ui.databinding.SearchResultItemViewBinding;
import com.calvitia.ui.databinding.SearchResultSampleItemHeaderViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = SearchResultAdapter.class.getSimpleName();

    /**
     * Receives clicks from ItemViewHolder; each method except onAlertClick gets the item's text
     * and the query stored in the row's holder, while onAlertClick gets only the id.
     */
    public interface SearchResultAdapterListener {
        /**
         * Called when a property is clicked in search result list
         */
        void onPropertyClick(int property_id, String search_name, String query);

        /**
         * Called when a building is clicked in search result list
         */
        void onBuildingClick(int property_id, int building_id, String search_name, String query);

        /**
         * Called when a category is clicked in search result list
         */
        void onCategoryClick(String id, String text, String query);

        /**
         * Called when an outdoor store result is clicked in search result list
         */
        void onOutdoorStoreClick(EntityGroup poi, String search_name, String query);

        /**
         * Called when a store is clicked in search result list
         */
        void onStoreInAPropertyClick(SearchEntity s, int property_id, String search_name, String query);

        /**
         * Called when a Feed result is clicked in search result list
         */
        void onFeedClick(String id, String text, String query);

        /**
         * Called when a Tag result is clicked in search result list
         */
        void onTagClick(String id, String text, String query);

        /**
         * Called for TYPE_ITEM_MAP_OVERLAY results; mapOverlayItem is passed as stored on the item
         * and is null if setMapOverlayItem was never called.
         */
        void onMapOverlayClick(String id, String text, String query, MapOverlayItem mapOverlayItem);

        /**
         * Called when an Alert result is clicked in search result list
         */
        void onAlertClick(String id);
    }

    /**
     * Backs getItemCount and every bind; only setData replaces its contents.
     */
    private final List<SearchResultItem> items = new ArrayList<>();

    /**
     * Query from the latest setData call; null until the first call.
     */
    private String query_str;
    private final SearchResultAdapterListener listener;
    private final RecentSearchResultsRepository recentRepository;

    public SearchResultAdapter(Context context, SearchResultAdapterListener listener) {
        this.listener = listener;
        // Built once here and shared by every item holder this adapter creates.
        recentRepository = new RecentSearchResultsRepository(context);
    }

    public void setData(final String query, final List<SearchResultItem> newItems) {
        Log.d(TAG, String.format(Locale.getDefault(), "setData: %d", newItems.size()));
        // Copy so that later changes to the caller's list cannot alter the adapter's contents
        // after the notifications have been sent.
        final ArrayList<SearchResultItem> itemsCopy = new ArrayList<>(newItems);
        // calculateDiff runs synchronously on the calling thread and finishes before items is
        // cleared, so the callback compares the old contents with the copy.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SearchResultDiffCallback(items, itemsCopy));
        items.clear();
        items.addAll(itemsCopy);
        this.query_str = query;
        // Dispatch only after items holds the new contents and query_str is set, since the
        // notifications lead RecyclerView to read getItemCount and bind from the new list, and
        // holders created afterwards take the new query.
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the item's type from getItemViewType; any value without its own case,
        // including TYPE_ITEM_MAP_OVERLAY and unknown numbers, falls to the default and gets an
        // ItemViewHolder.
        switch (viewType) {
            case SearchResultItemType.TYPE_HEADER:
                final SearchResultItemHeaderViewBinding headerBinding = SearchResultItemHeaderViewBinding.inflate(inflater, parent, false);
                return new HeaderViewHolder(headerBinding);
            case SearchResultItemType.TYPE_SAMPLE_ITEM:
                final SearchResultSampleItemHeaderViewBinding sampleBinding = SearchResultSampleItemHeaderViewBinding.inflate(inflater, parent, false);
                return new SampleHeaderViewHolder(sampleBinding);
            case SearchResultItemType.TYPE_ITEM_PROPERTY:
            case SearchResultItemType.TYPE_ITEM_BUILDING:
            case SearchResultItemType.TYPE_ITEM_CATEGORY:
            case SearchResultItemType.TYPE_ITEM_STORE_POI:
            case SearchResultItemType.TYPE_ITEM_STORE_IN_PROPERTY:
            case SearchResultItemType.TYPE_ITEM_FEED:
            case SearchResultItemType.TYPE_ITEM_TAG:
            case SearchResultItemType.TYPE_ITEM_ALERT:
            default:
                final SearchResultItemViewBinding itemBinding = SearchResultItemViewBinding.inflate(inflater, parent, false);
                // The holder keeps viewType and the query_str current at this moment; RecyclerView
                // may reuse it for later positions of the same type without calling this method
                // again.
                return new ItemViewHolder(itemBinding, viewType, query_str, listener, recentRepository);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than viewType; each branch reads the item at position,
        // which must lie inside items.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof SampleHeaderViewHolder) {
            ((SampleHeaderViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type constant is returned as is, so those constants double as RecyclerView
        // view types.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final SearchResultItemHeaderViewBinding binding;

        public HeaderViewHolder(SearchResultItemHeaderViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(SearchResultItem item) {
            binding.tvTitle.setText(item.text);
        }
    }

    final static class SampleHeaderViewHolder extends RecyclerView.ViewHolder {
        private final SearchResultSampleItemHeaderViewBinding binding;

        public SampleHeaderViewHolder(SearchResultSampleItemHeaderViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        final void bind(SearchResultItem item) {
            binding.tvTitle.setText(item.text);
        }
    }

    /**
     * type is the viewType the holder was created for, not re-read from the bound item, and it
     * decides which listener method a click calls.
     */
    final static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SearchResultItemViewBinding binding;
        private final int type;
        private final String query_str;
        private final SearchResultAdapterListener listener;
        private final RecentSearchResultsRepository repository;

        public ItemViewHolder(SearchResultItemViewBinding binding,
                              int type,
                              String query_str,
                              SearchResultAdapterListener listener,
                              RecentSearchResultsRepository recentRepository) {
            super(binding.getRoot());
            this.binding = binding;
            this.type = type;
            this.query_str = query_str;
            this.listener = listener;
            this.repository = recentRepository;
        }

        final void bind(SearchResultItem item) {
            // Each bind replaces the previous click listener, so a recycled view reports the item
            // it currently shows.
            binding.getRoot().setOnClickListener(dv -> {
                final Gson gson = new Gson();
                Log.d(TAG, String.format(Locale.getDefault(), "onClick:%s", gson.toJson(item)));

                // puts selected item into recents repo
                repository.putRecentSearchItem(item.getPropertyId(), item);

                // The item is recorded before this switch, so it is stored in recents even when no
                // callback follows or the default branch throws.
                switch (type) {
                    case TYPE_ITEM_PROPERTY:
                        // item.id must hold a decimal integer, e.g. "42" gives property id 42; a
                        // null or non-numeric id makes parseInt throw NumberFormatException inside
                        // the click handler.
                        listener.onPropertyClick(Integer.parseInt(item.id), item.text, query_str);
                        break;
                    case TYPE_ITEM_BUILDING:
                        // Property id comes from the item's constructor argument and building id
                        // from parsing item.id, under the same integer rule as above.
                        listener.onBuildingClick(item.getPropertyId(), Integer.parseInt(item.id), item.text, query_str);
                        break;
                    case TYPE_ITEM_CATEGORY:
                        listener.onCategoryClick(item.id, item.text, query_str);
                        break;
                    case TYPE_ITEM_STORE_POI:
                        listener.onOutdoorStoreClick(item.entityGroup, item.text, query_str);
                        break;
                    case TYPE_ITEM_STORE_IN_PROPERTY:
                        // With no searchEntity the click still lands in recents but no listener
                        // method is called; otherwise the property id is taken from the entity,
                        // not the item.
                        if (item.searchEntity != null)
                            listener.onStoreInAPropertyClick(item.searchEntity, item.searchEntity.getPropertyId(), item.text, query_str);
                        break;
                    case TYPE_ITEM_FEED:
                        listener.onFeedClick(item.id, item.text, query_str);
                        break;
                    case TYPE_ITEM_TAG:
                        listener.onTagClick(item.id, item.text, query_str);
                        break;
                    case TYPE_ITEM_MAP_OVERLAY:
                        listener.onMapOverlayClick(item.id, item.text, query_str, item.mapOverlayItem);
                        break;
                    case TYPE_ITEM_ALERT:
                        listener.onAlertClick(item.id);
                        break;
                    // Reached for types without a branch, such as an unknown value that
                    // onCreateViewHolder sent to its default case; the exception is thrown from
                    // the click callback.
                    default:
                        throw new IllegalStateException("Unexpected value: " + type);
                }
            });

            binding.tvTitle.setText(item.text);
            // A non-empty iconUrl is used in preference to iconDrawableRes; when neither is set,
            // the ImageView's current image is not changed, though it is still made visible.
            if (!TextUtils.isEmpty(item.iconUrl)) {
                CustomBindingAdapters.loadImageUrl(binding.imageView, item.iconUrl);
            } else if (item.iconDrawableRes > 0) {
                binding.imageView.setImageResource(item.iconDrawableRes);
            }
            binding.imageView.setVisibility(View.VISIBLE);
            // Empty or null subtitles are hidden with GONE, so a recycled row does not keep the
            // previous item's line or its space.
            if (!TextUtils.isEmpty(item.subTitle1)) {
                binding.tvSubtitle1.setText(item.subTitle1);
                binding.tvSubtitle1.setVisibility(View.VISIBLE);
            } else {
                binding.tvSubtitle1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.subTitle2)) {
                binding.tvSubtitle2.setText(item.subTitle2);
                binding.tvSubtitle2.setVisibility(View.VISIBLE);
            } else {
                binding.tvSubtitle2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both checks use SearchResultItem.equals, which compares only type and text.
     */
    static final class SearchResultDiffCallback extends DiffUtil.Callback {
        private final List<SearchResultItem> oldItems;
        private final List<SearchResultItem> newItems;

        public SearchResultDiffCallback(List<SearchResultItem> oldItems, List<SearchResultItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public final int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public final int getNewListSize() {
            return newItems.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Returns false for a position past the end of either list instead of throwing.
            boolean oldPosValid = oldItemPosition < oldItems.size();
            boolean newPosValid = newItemPosition < newItems.size();
            if (!oldPosValid || !newPosValid)
                return false;
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean oldPosValid = oldItemPosition < oldItems.size();
            boolean newPosValid = newItemPosition < newItems.size();
            if (!oldPosValid || !newPosValid)
                return false;

            // Same test as areItemsTheSame, so a matched pair is always reported unchanged; e.g. a
            // change in subTitle1 alone produces no update notification.
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }
    }
}
