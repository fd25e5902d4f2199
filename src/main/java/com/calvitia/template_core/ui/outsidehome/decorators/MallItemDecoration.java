/*
 * Sets only left and right insets for each item.
 */
package com.calvitia.template_core.ui.outsidehome.decorators;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the items of the horizontal property list.
 */
public class MallItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = Math.round(8 * view.getResources().getDisplayMetrics().density);
        // At density 2.75, space is 22: the first item gets 22 px on the left and the others 11,
        // and every item gets 11 on the right, so neighbours sit 22 px apart.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space : space / 2;
        outRect.right = space / 2;
    }
}
