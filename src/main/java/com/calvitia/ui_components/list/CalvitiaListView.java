/*
 * A RecyclerView subclass that reads an orientationLayout attribute from XML when it is
 * constructed. That value becomes a linear layout manager only when an adapter is passed through
 * setListViewAdapter. setOrientationLayout can replace the stored value, but it takes effect only
 * if it is called before setListViewAdapter.
 */
package com.calvitia.ui_components.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui_components.R;

@Deprecated
public class CalvitiaListView extends RecyclerView {

    private String orientationLayout;
    private AttributeSet attrs = null;
    private Context context;

    public CalvitiaListView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }


    public CalvitiaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public CalvitiaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    private void init() {
        // With the one-argument constructor attrs is still null here, so only theme defaults
        // apply; the typed array is recycled in finally even if reading the attribute fails.
        TypedArray typeArray = context.getTheme().obtainStyledAttributes (
                attrs,
                R.styleable.CalvitiaListView,
                0, 0
        );

        try {
            orientationLayout = typeArray.getString(R.styleable.CalvitiaListView_orientationLayout);
        } finally {
            typeArray.recycle();
        }
    }

    public void setListViewAdapter(CalvitiaListAdapter adapter) {
        // Null is mapped to "" so the string switch does not throw, and it falls to the default
        // branch. For example, an unset attribute or a value such as "grid" clears the layout
        // manager, and RecyclerView then lays out no items.
        switch (orientationLayout == null ? "" : orientationLayout) {
            case "vertical":
                setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                break;
            case "horizontal":
                setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                break;
            default:
                setLayoutManager(null);
                break;
        }

        setAdapter(adapter);
    }

    public void setOrientationLayout(String orientationLayout) {
        this.orientationLayout = orientationLayout;
    }
}
