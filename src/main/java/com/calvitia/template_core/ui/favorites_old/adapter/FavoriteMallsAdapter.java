/*
 * Shows a list of malls as tappable rows, each bound through data binding, and reports taps to a
 * listener without changing anything itself. setData compares the old and new lists with DiffUtil,
 * sends only the row changes to the RecyclerView, and then replaces the held items. Each row tap
 * passes the mall's property id and the opposite of its current selected flag to the listener.
 * Rows count as the same mall when their property ids match, and they are rebound when the
 * selected flag differs.
 */
package com.calvitia.template_core.ui.favorites_old.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.util.DiffCallback;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.property.PropertyListItem;
import com.calvitia.template_core.databinding.ChooseMallItemBinding;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMallsAdapter extends RecyclerView.Adapter<FavoriteMallsAdapter.ChooseMallViewHolder> {

  private List<FavoriteMallItem> items = new ArrayList<>();
  private final FavoriteMallsAdapterListener listener;

  public FavoriteMallsAdapter(FavoriteMallsAdapterListener listener) {this.listener = listener;}

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * The diff reads a copy of the current items, so clearing and refilling items afterwards does
   * not change what was compared; for example, old ids [1,2] and new ids [2,3] give one removal
   * and one insertion.
   */
  public void setData(List<FavoriteMallItem> list) {
    new DiffCallback<>(items, list);
    FavoriteMallDiffCallback diffCallback = new FavoriteMallDiffCallback(new ArrayList<>(items), list);
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
    diffResult.dispatchUpdatesTo(this);
    items.clear();
    items.addAll(list);
  }

  @Override
  public void onBindViewHolder(@NonNull ChooseMallViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @NonNull
  @Override
  public ChooseMallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ChooseMallItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
      R.layout.choose_mall_item, parent, false);
    return new ChooseMallViewHolder(binding, listener);
  }

  static class ChooseMallViewHolder extends RecyclerView.ViewHolder {

    private final ChooseMallItemBinding binding;
    private final FavoriteMallsAdapterListener listener;

    ChooseMallViewHolder(@NonNull ChooseMallItemBinding binding, FavoriteMallsAdapterListener listener) {
      super(binding.getRoot());
      this.binding = binding;
      this.listener = listener;
    }

    /**
     * The listener is set again on each bind because holders are reused across positions, and the
     * lambda must capture the mall shown now.
     */
    void bind(FavoriteMallItem mall) {
      binding.favoriteItemContainer.setOnClickListener(view -> {
        int propertyId = mall.propertyListItem.getPropertyInfo().getPropertyId();
        // Only the requested state is reported and the item's own flag is not changed here; the
        // row shows a new state once a list with a different selected value comes through setData.
        listener.onMallSelectionChanged(propertyId, !mall.selected);
      });

      binding.setMall(mall);
    }

  }

  /**
   * Row model pairing a property with a mutable selected flag that the layout binding reads.
   */
  public static class FavoriteMallItem {
    public boolean selected;
    public PropertyListItem propertyListItem;

    public FavoriteMallItem(PropertyListItem propertyListItem) {
      this.propertyListItem = propertyListItem;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this == obj) return true;
      if (obj == null || getClass() != obj.getClass()) return false;
      FavoriteMallItem thatItem = (FavoriteMallItem) obj;
      // Equality ignores the selected flag: two items for property 7, one selected and one not,
      // are equal.
      return propertyListItem.getPropertyInfo().getPropertyId() == thatItem.propertyListItem.getPropertyInfo().getPropertyId();
    }
  }

  static class FavoriteMallDiffCallback extends DiffUtil.Callback {

    private final List<FavoriteMallItem> oldList;
    private final List<FavoriteMallItem> newList;

    public FavoriteMallDiffCallback(List<FavoriteMallItem> oldMallIters,
                                    List<FavoriteMallItem> newMallItems) {
      this.oldList = oldMallIters;
      this.newList = newMallItems;
    }

    @Override
    public int getOldListSize() {
      return oldList.size();
    }

    @Override
    public int getNewListSize() {
      return newList.size();
    }

    /**
     * A row is kept, not removed and inserted, when both positions hold the same property id.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      return oldList.get(oldItemPosition).propertyListItem.getPropertyInfo().getPropertyId() == newList.get(newItemPosition).propertyListItem.getPropertyInfo().getPropertyId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      int oldId = oldList.get(oldItemPosition).propertyListItem.getPropertyInfo().getPropertyId();
      int newId = newList.get(newItemPosition).propertyListItem.getPropertyInfo().getPropertyId();
      boolean oldSelectedState = oldList.get(oldItemPosition).selected;
      boolean newSelectedState = newList.get(newItemPosition).selected;
      return oldId == newId && oldSelectedState == newSelectedState;
    }

  }

  /**
   * Receives the property id and the state the user asked for, which is the inverse of the state
   * shown.
   */
  public interface FavoriteMallsAdapterListener {
    void onMallSelectionChanged(int propertyId, boolean selectedState);
  }

}
