/*
 * Shows a list of stores as rows with an icon, a title and a heart that marks whether each is
 * selected, and reports taps to a listener. setData diffs the old list against the new one by
 * store key and selected flag, swaps in the new items and then sends the changes to the
 * RecyclerView. Each bind builds the icon URL from a base URL and the first entity's icon for the
 * device language, and it picks the heart drawable from the selected flag. A tap passes the store
 * and the inverse of its selected flag to the listener, and the item is not changed here.
 */
package com.calvitia.template_core.ui.favorites_old.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.ChooseStoreItemBinding;
import com.calvitia.template_core.ui.base.CustomBindingAdapters;
import com.calvitia.ui.search.EntityGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavoriteStoresAdapter extends RecyclerView.Adapter<FavoriteStoresAdapter.ChooseStoreViewHolder> {

  private List<FavoriteStoreItem> items = new ArrayList<>();
  private final FavoriteStoresAdapterListener listener;

  public FavoriteStoresAdapter(FavoriteStoresAdapterListener listener) {this.listener = listener;}

  @Override
  public int getItemCount() {
    // items is set when the adapter is created and only cleared and refilled afterwards, so the
    // null branch gives 0 only if it is ever set to null.
    return items != null ? items.size() : 0;
  }

  /**
   * The diff reads a copy of the old items; items is refilled before dispatch, so rows rebound by
   * the dispatched updates read the new list.
   */
  public void setData(List<FavoriteStoreItem> list) {
    FavoritesStoreItemsDiffCallback diffCallback = new FavoritesStoreItemsDiffCallback(new ArrayList<>(items), list);
    // Move detection is off, so a store that only changes position shows up as a removal plus an
    // insertion instead of a move.
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, false);
    items.clear();
    items.addAll(list);
    diffResult.dispatchUpdatesTo(this);
  }

  @Override
  public void onBindViewHolder(@NonNull ChooseStoreViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @NonNull
  @Override
  public ChooseStoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ChooseStoreItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
      R.layout.choose_store_item, parent, false);
    return new ChooseStoreViewHolder(binding, listener);
  }

  static class ChooseStoreViewHolder extends RecyclerView.ViewHolder {

    /**
     * Read once for each holder when it is created, then used as the key into each entity's icon
     * map.
     */
    private final String defaultLanguage = Locale.getDefault().getLanguage();

    private final ChooseStoreItemBinding binding;
    private final FavoriteStoresAdapterListener listener;

    ChooseStoreViewHolder(@NonNull ChooseStoreItemBinding binding, FavoriteStoresAdapterListener listener) {
      super(binding.getRoot());
      this.binding = binding;
      this.listener = listener;
    }

    /**
     * The click listener is set again on each bind so that the lambda captures the store now shown
     * in this reused holder.
     */
    public void bind(FavoriteStoreItem store) {
      binding.itemContainer.setOnClickListener(view -> {
        listener.onSelectionChange(store.poi, !store.selected);
      });

      // Requires poi.entities to have at least one element; the icon path for the device language
      // is appended to the base URL.
      String imageUrl = Params.IMAGE_BASE_URL + store.poi.entities.get(0).iconImage.get(defaultLanguage);
      CustomBindingAdapters.loadStoreImageByCategory(binding.imageView, imageUrl);

      // Both branches set an image, so a reused holder never keeps the heart state of a store it
      // showed before.
      if (store.selected) {
        binding.chooseItemLike.setImageResource(R.drawable.ic_icon_heart_selected);
      } else {
        binding.chooseItemLike.setImageResource(R.drawable.ic_icon_heart);
      }

      binding.tvTitle.setText(store.poi.key);
    }

  }

  public static class FavoriteStoreItem {
    public boolean selected;
    public EntityGroup poi;

    public FavoriteStoreItem(EntityGroup poi) {
      this.poi = poi;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this == obj) return true;
      if (obj == null || getClass() != obj.getClass()) return false;
      FavoriteStoreItem thatItem = (FavoriteStoreItem) obj;
      // Equality uses only the store key and ignores the selected flag; a match is logged before
      // it is returned.
      boolean result = poi.key.equals(thatItem.poi.key);
      if (result) Logger.d("equals: %s, %s", poi.key, thatItem.poi.key);
      return result;
    }
  }

  static class FavoritesStoreItemsDiffCallback extends DiffUtil.Callback {

    private List<FavoriteStoreItem> oldList;
    private List<FavoriteStoreItem> newList;

    public FavoritesStoreItemsDiffCallback(List<FavoriteStoreItem> oldStoreItems, List<FavoriteStoreItem> newStoreItems) {
      this.oldList = oldStoreItems;
      this.newList = newStoreItems;
    }

    @Override
    public int getOldListSize() {
      return oldList.size();
    }

    @Override
    public int getNewListSize() {
      return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      String oldStoreKey = oldList.get(oldItemPosition).poi.key;
      String newStoreKey = newList.get(newItemPosition).poi.key;
      // A store whose old key is null never counts as the same as any new store, so its row is
      // removed and a new one inserted.
      if (oldStoreKey == null) return false;
      return oldStoreKey.equals(newStoreKey);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      String oldStoreKey = oldList.get(oldItemPosition).poi.key;
      String newStoreKey = newList.get(newItemPosition).poi.key;
      boolean oldSelectedState = oldList.get(oldItemPosition).selected;
      boolean newSelectedState = newList.get(newItemPosition).selected;
      return oldStoreKey.equals(newStoreKey) && oldSelectedState == newSelectedState;
    }

  }

  public interface FavoriteStoresAdapterListener {
    /**
     * Receives the store and the state the user asked for, which is the inverse of the state
     * shown.
     */
    void onSelectionChange(EntityGroup poi, boolean selectedState);
  }
}
