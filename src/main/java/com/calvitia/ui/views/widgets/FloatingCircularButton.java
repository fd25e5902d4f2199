/*
 * Expandable menu: a main image button pinned to the bottom-end corner, with sub-item layouts
 * placed around it by circular constraints. setItems builds and wires everything, then collapses
 * the menu. Tapping the main button toggles between expanded (sub-items animated out to
 * expandedRadius and clickable) and collapsed (radius 0, faded out, not clickable). Tapping a
 * sub-item or touching the map view collapses the menu, and a sub-item tap also reports that
 * item's generated id to the listener.
 */
package com.calvitia.ui.views.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.calvitia.ui.utils.UnitsConverter;

import java.util.List;

public class FloatingCircularButton extends ConstraintLayout {

    private ImageButton mainButton;
    private List<ConstraintLayout> subItems;
    /**
     * True while the sub-items sit at radius 0; it starts false so the collapse() call at the end
     * of setItems is not skipped.
     */
    private boolean collapsed;
    /**
     * 144 dp in pixels, the circle radius that sub-items reach when expanded; it is static, so
     * each construction rewrites it for every instance.
     */
    private static int expandedRadius;
    private Listener listener = null;

    public FloatingCircularButton(Context context) {
        super(context);
        expandedRadius = UnitsConverter.dpToPx(144, getContext());
    }

    public FloatingCircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandedRadius = UnitsConverter.dpToPx(144, getContext());
    }

    public void setItems(int mainIconId, List<ConstraintLayout> subItems, View mapView) {
        // Any touch on the map closes the expanded menu
        mapView.setOnTouchListener((view, event) -> {
            collapse();
            // Returning false leaves the touch unconsumed, so the map still handles it.
            return false;
        });

        this.subItems = subItems;
        mainButton = new ImageButton(getContext());
        mainButton.setElevation(UnitsConverter.dpToPx(12, getContext()));
        mainButton.setId(View.generateViewId());
        mainButton.setImageResource(mainIconId);
        mainButton.setBackgroundColor(Color.TRANSPARENT);
        // The main button is 45 dp per entry, counting itself, scaled by 0.9; three sub-items give
        // 4 * 45 * 0.9 = 162 dp.
        float heightDp = ((subItems.size() + 1) * 45) * 0.9f;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, UnitsConverter.dpToPx(heightDp, getContext()));
        mainButton.setLayoutParams(lp);
        mainButton.setOnClickListener((view) -> {
            if (this.collapsed) {
                if (this.collapsed) {
                    for (ConstraintLayout subItem : this.subItems) {
                        animateSubItem(subItem, 0, expandedRadius);
                        subItem.setClickable(true);
                    }
                    collapsed = false;
                    requestLayout();
                }
            } else {
                collapse();
            }
        });
        this.addView(mainButton);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.connect(mainButton.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(mainButton.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.applyTo(this);

        // Sub items are spread over a 30 degree arc around the main button
        int angle = 285;
        int offset = 15;
        // Sub-items start at 285 degrees and step back by 30 divided, in integer division, by the
        // number of gaps. Three items give an offset of 15 and angles 285, 270, 255; four give an
        // offset of 10, ending at 255; a single item sits alone at 285.
        int numberOfAngles = subItems.size() - 1;
        if (numberOfAngles > 0) {
            offset = 30 / numberOfAngles;
        }
        for (int i = 0; i < subItems.size(); i++) {
            ConstraintLayout subItem = subItems.get(i);
            subItem.setElevation(UnitsConverter.dpToPx(12, getContext()));
            subItem.setId(View.generateViewId());
            subItem.setOnClickListener(v -> {
                collapse();
                if (listener != null) {
                    listener.onFloatingSubItemClicked(subItem.getId());
                }
            });
            this.addView(subItem);
            ConstraintSet subItemConstraint = new ConstraintSet();
            // Cloning after addView captures the current constraints, including the new child; the
            // circle constraint then places it at radius 0 and the current angle.
            subItemConstraint.clone(this);
            subItemConstraint.constrainCircle(subItem.getId(), mainButton.getId(), 0, angle);
            // The tag keeps the item's angle as a Float.
            subItem.setTag(Float.valueOf(angle));
            subItemConstraint.applyTo(this);
            angle -= offset;
        }
        collapse();
    }

    private static void animateSubItem(ConstraintLayout subItem, int start, int end) {
        int fullRange = end - start;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        LayoutParams lp = (LayoutParams) subItem.getLayoutParams();
        valueAnimator.addUpdateListener((animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // The radius moves linearly from start to end; for example, collapsing from R at
            // fraction 0.5 gives R/2.
            float radiusAmount = fullRange * fraction;
            int radiusCurrent = (int) (start + radiusAmount);
            // Fade out while collapsing, fade in while expanding
            float alpha = start > 0 ? Math.abs(1f - fraction) : fraction;
            // Reassigning the params requests a new layout, so the changed circle radius shows.
            lp.circleRadius = radiusCurrent;
            subItem.setLayoutParams(lp);
            subItem.setAlpha(alpha);
        }));
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    private void collapse() {
        // Already collapsed: returns early so the items are not animated again.
        if (collapsed) return;
        for (ConstraintLayout subItem : subItems) {
            animateSubItem(subItem, expandedRadius, 0);
            subItem.setClickable(false);
        }
        collapsed = true;
        requestLayout();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFloatingSubItemClicked(int itemId);
    }

}
