/*
 * Card view that forces its measured size to a width-to-height ratio read from the ratio XML
 * attribute, defaulting to 1. The constructors that take attributes load the ratio once. onMeasure
 * then measures normally, fits the largest box of that ratio inside the padded area, and measures
 * again with exact specs.
 */
package com.calvitia.ui.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.calvitia.ui.R;

public class CardViewAspectRatio extends CardView {
    /**
     * Width divided by height; stays 1 when the view is built without attributes.
     */
    private float aspectRatio = 1;

    public CardViewAspectRatio(Context context) {
        super(context);
    }

    public CardViewAspectRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CardViewAspectRatio(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(
                attrs, R.styleable.CardViewAspectRatio, 0, 0);

        try {
            // A missing attribute gives 1.0, the same as the field default; recycle runs in
            // finally so the array is released even if reading throws.
            aspectRatio = typedArray.getFloat(R.styleable.CardViewAspectRatio_ratio, 1.0f);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int originalWidth = getMeasuredWidth();
        int originalHeight = getMeasuredHeight();
        int usableWidth = originalWidth - getPaddingLeft() - getPaddingRight();
        float usableHeight = originalHeight - getPaddingTop() - getPaddingBottom();

        int width = (int) (usableHeight * aspectRatio);
        int height = (int) (usableWidth / aspectRatio);

        int viewWidth;
        int viewHeight;

        // Shrinks whichever side is too long. Example: ratio 2 and usable 400x300 give a width
        // from height of 600 and a height from width of 200; 400 is not above 600, so the width
        // stays and the height becomes 200 plus vertical padding.
        if (usableWidth > width) {
            viewWidth = width + getPaddingLeft() + getPaddingRight();
            viewHeight = originalHeight;
        } else {
            viewWidth = originalWidth;
            viewHeight = height + getPaddingTop() + getPaddingBottom();
        }

        // Second pass with EXACTLY specs, so the card and its children are laid out at the
        // adjusted size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }
}
