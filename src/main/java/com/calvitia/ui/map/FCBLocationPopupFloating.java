/*
 * Shows a set of caller-built ConstraintLayout items stacked in a floating popup beside an anchor
 * view. Each item gets a generated view id, and a click passes that id to the listener and closes
 * the popup.
 */
package com.calvitia.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvitia.ui.databinding.LayoutFloatingPopupBinding;
import com.calvitia.ui.utils.UnitsConverter;

import java.util.List;

public class FCBLocationPopupFloating extends PopupWindow {
    /**
     * Used only for the vertical offset in show; it stays 0 when items is null or empty.
     */
    private int itemCount;
    private MapThemesPopupFloatingListener listener;

    public FCBLocationPopupFloating(Context context, final List<ConstraintLayout> items) {
        super(context);
        buildContent(context, items);
    }

    private void buildContent(Context context, final List<ConstraintLayout> items) {
        LayoutFloatingPopupBinding binding = LayoutFloatingPopupBinding.inflate(LayoutInflater.from(context));
        if (items != null && !items.isEmpty()) {
            itemCount = items.size();
            for (int i = 0; i < items.size(); i++) {
                ConstraintLayout item = items.get(i);
                // Ids are generated here, so callers must read item.getId() after construction to
                // know which id the listener will receive.
                item.setId(View.generateViewId());
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClicked(v.getId());
                    }
                    // Dismisses even when no listener is set, so a click always closes the popup.
                    dismiss();
                });
                ((LinearLayout) binding.getRoot()).addView(item);
            }
        }
        setContentView(binding.getRoot());
        setOverlapAnchor(true);
        setOutsideTouchable(true);
        setElevation(10);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
    }

    /**
     * Show Popup
     *
     * @param parentView th parent view
     */
    public void show(View parentView) {
        if (!isShowing()) {
            /*
                      v12345
             --------------
            |
            |  popup    anchor
            |
             --------------
             */
            int x = -UnitsConverter.dpToPx(230f, parentView.getContext());
            // The popup moves up by half a row height: half of 21dp in pixels for a single item,
            // half of 42dp otherwise. The division happens after conversion and is integer
            // division.
            int y = -UnitsConverter.dpToPx(itemCount == 1 ? 21f : 42f, parentView.getContext()) / 2;
            showAsDropDown(parentView, x, y, Gravity.START);
        }
    }

    /**
     * Set {@link FCBLocationPopupFloating} listener
     *
     * @param listener the item click listener
     */
    public void setListener(MapThemesPopupFloatingListener listener) {
        this.listener = listener;
    }
}
