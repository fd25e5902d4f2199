/*
 * Binds a list of property items into a RecyclerView, drawing each row in one of two layouts
 * chosen once per adapter by the orientation passed to the constructor. getItemViewType returns
 * that orientation for every position, onCreateViewHolder inflates the matching data-binding
 * layout, and each view holder's onBind fills in the image, distance and download state through
 * the shared helpers showProgressInfos and showDownloadStatus. Callers replace the whole list with
 * setItems or update one entry's download and progress status with updateItemById, which redraws
 * only that row. Row clicks reach the listener, debounced through a static timestamp shared by
 * every adapter instance.
 */
package com.calvitia.template_core.ui.properties.adapters;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.calvitia.template_core.ui.properties.adapters.PropertyListItemOrientation.ITEM_TYPE_HORIZONTAL;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.property.PropertyListItem;
import com.calvitia.template_core.databinding.PropertyListHorizontalItemBinding;
import com.calvitia.template_core.databinding.PropertyListVerticalItemBinding;
import com.calvitia.template_core.utils.ProgressStatus;
import com.calvitia.ui.utils.common.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public class PropertyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Minimum gap in milliseconds between two accepted row clicks, measured against
     * SystemClock.elapsedRealtime.
     */
    private static final int DELAY_BETWEEN_CLICK = 150;
    /**
     * Static, so the debounce window is shared across all adapter instances and all rows, not kept
     * per row.
     */
    private static long mLastClickTime = 0;
    /**
     * Owned by the adapter and only refilled through setItems, so changes to a caller's list after
     * that call do not reach it.
     */
    private final List<PropertyListItem> propertyList = new ArrayList<>();
    @NonNull
    private final PropertyListAdapterListener listener;
    /**
     * Fixed for the adapter's lifetime; every row uses this single view type.
     */
    private final @PropertyListItemOrientation.TypeDef
    int ITEM_ORIENTATION;

    public PropertyListAdapter(@NonNull PropertyListAdapterListener listener, @PropertyListItemOrientation.TypeDef int typeOrientation) {
        this.listener = listener;
        this.ITEM_ORIENTATION = typeOrientation;
    }


    /**
     * Accepts a click only if at least 150 ms have passed since the last accepted one. Example:
     * accepted at 1000 ms, a click at 1100 is rejected (gap 100) without moving the timestamp, and
     * one at 1160 is accepted (gap 160).
     */
    private static boolean canClick() {
        final long clickTime = SystemClock.elapsedRealtime();
        if (clickTime - mLastClickTime < DELAY_BETWEEN_CLICK) {
            return false;
        }
        mLastClickTime = clickTime;
        return true;
    }

    /**
     * Picks the first cover image URL, falls back to the logo URL when the cover list is empty,
     * and returns null when there is no property info.
     */
    @Nullable
    private static String getCoverImagesUrl(PropertyInfo pInfo) {
        String coverImageUrl = null;
        if (pInfo != null) {
            List<String> coverImagesUrl = pInfo.getCoverImagesUrl();
            if (!coverImagesUrl.isEmpty()) {
                coverImageUrl = coverImagesUrl.get(0);
            } else {
                coverImageUrl = pInfo.getLogoImageUrl();
            }
        }
        return coverImageUrl;
    }

    /**
     * Maps the numeric download status to the status icon, its tint and the visibility of the
     * optional row progress bar and right arrow; either optional view may be null and is then
     * skipped. Code 0 only logs, and any code not listed leaves every view as it was.
     */
    private void showDownloadStatus(DownloadStatus downloadStatus, Context context, PropertyListItem propertyListItem, ImageView statusImageView, ProgressBar rowProgressBar, ImageView rightArrowImage) {
        if (downloadStatus.getStatus() == 1) {
            // 1: blue down arrow
            statusImageView.setBackgroundTintList(context.getColorStateList(R.color.blue));
            statusImageView.setImageResource(R.drawable.ic_icon_arrow_down);
            statusImageView.setVisibility(VISIBLE);
            if (rightArrowImage != null) {
                rightArrowImage.setVisibility(INVISIBLE);
            }
        } else if (downloadStatus.getStatus() == 4) {
            // 4: orange down arrow
            statusImageView.setBackgroundTintList(context.getColorStateList(R.color.orange));
            statusImageView.setImageResource(R.drawable.ic_icon_arrow_down);
            statusImageView.setVisibility(VISIBLE);
            if (rightArrowImage != null) {
                rightArrowImage.setVisibility(INVISIBLE);
            }
        } else if (downloadStatus.getStatus() == 3) {
            // 3: green check
            statusImageView.setBackgroundTintList(context.getColorStateList(R.color.green));
            statusImageView.setImageResource(R.drawable.ic_check);
            statusImageView.setVisibility(VISIBLE);
            if (rightArrowImage != null) {
                rightArrowImage.setVisibility(VISIBLE);
            }
        } else if (downloadStatus.getStatus() == 2) {
            // 2: status icon hidden
            statusImageView.setVisibility(INVISIBLE);
            if (rightArrowImage != null) {
                rightArrowImage.setVisibility(INVISIBLE);
            }
        } else if (downloadStatus.getStatus() == 5) {
            // 5: row progress bar shown
            if (rowProgressBar != null) {
                rowProgressBar.setVisibility(VISIBLE);
            }
            if (rightArrowImage != null) {
                rightArrowImage.setVisibility(INVISIBLE);
            }
        } else if (downloadStatus.getStatus() == 0) {
            // 0: unknown status
            Logger.w("onBind: DownloadStatus.UNKNOWN, find out why %s", propertyListItem);
        }
    }

    /**
     * When shown, the progress bar's maximum and current value come from the item's ProgressStatus
     * and the text is its percentage followed by a percent sign. When hidden, all three views go
     * invisible.
     */
    private void showProgressInfos(boolean showProgress, @NonNull PropertyListItem propertyListItem, TextView statusTextView, ProgressBar rowProgressBar, ProgressBar progressBar) {
        if (!showProgress) {
            statusTextView.setVisibility(INVISIBLE);
            progressBar.setVisibility(INVISIBLE);
            if (rowProgressBar != null) {
                rowProgressBar.setVisibility(INVISIBLE);
            }
        } else {
            statusTextView.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            ProgressStatus progressStatus = propertyListItem.getProgressStatus();
            progressBar.setMax(progressStatus.getTotalProgress());
            progressBar.setProgress(progressStatus.getCurrentProgress());
            statusTextView.setText(progressStatus.getPercentage() + "%");
            if (rowProgressBar != null) {
                rowProgressBar.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Search  for item ID and return the item
     */
    public PropertyListItem getItemById(int propertyId) {
        // Linear scan that returns the first item whose property ID matches, or null when none
        // does or the list is empty.
        if (propertyList != null && !propertyList.isEmpty()) {
            for (PropertyListItem propertyListItemData : propertyList) {
                if (propertyListItemData.getPropertyInfo().getPropertyId() == propertyId) {
                    return propertyListItemData;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.propertyList.size();
    }

    /**
     * Search  for item ID and return the index
     */
    public int getItemPositionById(PropertyListItem propertyListItem) {
        // Matches by property ID rather than by object identity, so an equal ID in a different
        // item instance still finds the index; returns -1 for a null argument, an empty list or no
        // match.
        int index = -1;
        if (propertyList != null && !propertyList.isEmpty()) {
            if (propertyListItem != null) {
                index = IntStream.range(0, propertyList.size()).filter(i -> propertyList.get(i).getPropertyInfo().getPropertyId() == propertyListItem.getPropertyInfo().getPropertyId()).findFirst().orElse(-1);
            }
        }
        return index;
    }

    @Override
    public int getItemViewType(int position) {
        // Same value for every position, so onCreateViewHolder always receives the adapter's
        // orientation.
        return ITEM_ORIENTATION;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Holders come only from onCreateViewHolder, so anything not vertical is cast to the
        // horizontal holder.
        Logger.d("onBindViewHolder: viewHolder=%s, position=%s,  ", viewHolder, position);
        //Check the type of the View Holder
        if (viewHolder instanceof PropertyVerticalListItemViewHolder) {
            ((PropertyVerticalListItemViewHolder) viewHolder).onBind(propertyList.get(position));
        } else {
            ((PropertyHorizontalViewHolder) viewHolder).onBind(propertyList.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewOrientation) {
        //Check the view type
        if (viewOrientation == ITEM_TYPE_HORIZONTAL) {
            PropertyListHorizontalItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.property_list_horizontal_item, parent, false);
            return new PropertyHorizontalViewHolder(binding, listener);
        } else {
            PropertyListVerticalItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.property_list_vertical_item, parent, false);
            return new PropertyVerticalListItemViewHolder(binding, listener);
        }
    }

    public void setItems(List<PropertyListItem> propertyList) {
        // A null argument throws a NullPointerException here before the stored list is touched.
        Logger.d("setItems: properties size=%d", propertyList.size());
        this.propertyList.clear();
        this.propertyList.addAll(propertyList);
        notifyDataSetChanged();
    }

    /**
     * Changes the stored item in place for the first matching ID, then rebinds only that row so
     * onBind redraws its status; an unknown ID changes nothing and notifies nothing.
     */
    public void updateItemById(int propertyId, DownloadStatus downloadStatus, ProgressStatus progressStatus) {
        Logger.d("updateItemById:propertyId=%d", propertyId);
        int index = -1;
        for (int i = 0; i < propertyList.size(); i++) {
            if (propertyList.get(i).getPropertyInfo().getPropertyId() == propertyId) {
                index = i;
                propertyList.get(i).setDownloadStatus(downloadStatus);
                propertyList.get(i).setProgressStatus(progressStatus);
                break;
            }
        }

        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * The position is read when the click happens, so it reflects the row's current place in the
     * adapter rather than its place at bind time.
     */
    public interface PropertyListAdapterListener {
        void onClick(int position, PropertyListItem property);
    }

    /**
     * Non-static so it can use the adapter's helpers; the vertical layout has no row progress bar,
     * so null is passed for it.
     */
    private class PropertyVerticalListItemViewHolder
            extends RecyclerView.ViewHolder {

        private final PropertyListVerticalItemBinding binding;
        private final PropertyListAdapterListener listener;

        PropertyVerticalListItemViewHolder(@NonNull PropertyListVerticalItemBinding
                                                   propertyListItemBinding, @NonNull PropertyListAdapterListener listener) {
            super(propertyListItemBinding.getRoot());
            this.binding = propertyListItemBinding;
            this.listener = listener;
        }


        /**
         * Replaces the click listener on every bind so the lambda captures the item currently
         * shown in this recycled view.
         */
        public void onBind(@NonNull PropertyListItem propertyListItem) {
            Logger.d("onBind: propertyListItem=%s,  ", propertyListItem);
            Context context = binding.getRoot().getContext();
            binding.getRoot().setOnClickListener(view -> {
                if (canClick()) {
                    listener.onClick(getBindingAdapterPosition(), propertyListItem);
                }
            });
            binding.setData(propertyListItem);
            binding.setPropertyImageUrl(PropertyListAdapter.getCoverImagesUrl(propertyListItem.getPropertyInfo()));

            // Show miles or KMs
            if (Settings.getDistanceUnit(context) == Settings.DistanceUnits.IMPERIAL) {
                // Imperial distances are rounded up to whole miles; for example, if the conversion
                // yields 1.86, the text shows 2. Metric distances are passed to the format string
                // as stored.
                int miles = (int) Math.ceil(Settings.DistanceUnits.kilometersToMiles(propertyListItem.getDistanceKM()));
                binding.propertyListItemInfo.setText(context.getString(R.string.miles, miles));
            } else {
                binding.propertyListItemInfo.setText(context.getString(R.string.km, propertyListItem.getDistanceKM()));
            }
            DownloadStatus downloadStatus = propertyListItem.getDownloadStatus();
            // True only for status 2, where the status icon is hidden and the percentage and
            // progress bar take its place.
            boolean showProgress = downloadStatus.getStatus() == 2 && downloadStatus.getStatus() != 0;
            // Must run before showDownloadStatus: for status 5 this call hides the progress views
            // and the next call shows the row progress bar again.
            showProgressInfos(showProgress, propertyListItem, binding.propertyListItemStatus, null, binding.propertyListItemProgressBar);
            showDownloadStatus(downloadStatus, context, propertyListItem, binding.propertyListItemAction, null, binding.propertyListItemArrow);
        }
    }

    /**
     * The horizontal layout has no right arrow, so null is passed for it, while its row progress
     * bar is driven by both helpers.
     */
    private class PropertyHorizontalViewHolder
            extends RecyclerView.ViewHolder {

        private final PropertyListHorizontalItemBinding binding;
        private final PropertyListAdapterListener listener;

        PropertyHorizontalViewHolder(@NonNull PropertyListHorizontalItemBinding
                                             propertyListItemBinding, @NonNull PropertyListAdapterListener listener) {
            super(propertyListItemBinding.getRoot());
            this.binding = propertyListItemBinding;
            this.listener = listener;
        }


        public void onBind(@NonNull PropertyListItem propertyListItem) {
            Logger.d("onBind: propertyListItem=%s,  ", propertyListItem);
            Context context = binding.getRoot().getContext();
            binding.getRoot().setOnClickListener(view -> {
                if (canClick()) {
                    listener.onClick(getBindingAdapterPosition(), propertyListItem);
                }
            });
            binding.setData(propertyListItem);
            binding.setPropertyImageUrl(PropertyListAdapter.getCoverImagesUrl(propertyListItem.getPropertyInfo()));

            DownloadStatus downloadStatus = propertyListItem.getDownloadStatus();
            boolean showProgress = downloadStatus.getStatus() == 2 && downloadStatus.getStatus() != 0;
            // Here the row progress bar follows both calls in order: hidden for any status but 2,
            // then shown again for status 5.
            showProgressInfos(showProgress, propertyListItem, binding.propertyListItemStatus, binding.itemHorizontalProgressbar, binding.propertyListItemProgressBar);
            showDownloadStatus(downloadStatus, context, propertyListItem, binding.propertyListItemAction, binding.itemHorizontalProgressbar, null);
        }
    }


}
