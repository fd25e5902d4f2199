/*
 * Builds one menu entry view by inflating a sub-item layout and filling its icon and title from
 * the model. Each build() call returns a new, unattached ConstraintLayout, the kind of item
 * FloatingCircularButton.setItems places.
 */
package com.calvitia.ui.views.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvitia.ui.R;
import com.calvitia.ui.models.widget.FloatingCircularSubItemModel;

public class FloatingCircularSubItem {

    private FloatingCircularSubItemModel model;
    private Context context;

    public FloatingCircularSubItem(Context context, FloatingCircularSubItemModel model) {
        this.context = context;
        this.model = model;
    }

    public ConstraintLayout build() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout attributes from XML are not turned into
        // layout params; the caller adds the view and sizes it.
        ConstraintLayout subItem = (ConstraintLayout) layoutInflater.inflate(R.layout.floating_circular_sub_item_layout, null);
        ImageView subItemIconView = subItem.findViewById(R.id.iv_icon);
        subItemIconView.setImageResource(model.getIconId());
        TextView subItemTitleView = subItem.findViewById(R.id.tv_title);
        subItemTitleView.setText(model.getTitle());
        return subItem;
    }

}
