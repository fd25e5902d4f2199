/*
 * A ConstraintLayout that inflates a RecyclerView, picks a horizontal or vertical linear layout
 * from an orientation attribute, and installs a CalvitiaListAdapter of PropertyListItem over an
 * empty list. The same orientation value also decides which row view each holder inflates. Item
 * clicks go through the PropertyClickListener, which is first asked for a DisclaimerText. If one
 * is returned, a disclaimer dialog is shown and onItemClick runs only once that dialog is
 * dismissed; otherwise onItemClick runs at once. The listener must be set before the first click,
 * since it is used without a null check.
 */
package com.calvitia.ui_components.property;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.ui_components.R;
import com.calvitia.ui_components.list.CalvitiaListAdapter;
import com.calvitia.ui_components.list.CalvitiaListAdapter.CalvitiaListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PropertyListLayout extends ConstraintLayout {

    private RecyclerView listView;
    /**
     * Each constructor fills this before calling init, because init reads the orientation
     * attribute from it.
     */
    private TypedArray typeArray;
    private String orientation;
    private PropertyClickListener propertyClickListener;


    public interface PropertyClickListener {
         void onItemClick(int pos, View view, PropertyListItem item);
         DisclaimerText onShouldShowDisclaimer(int pos, View view, PropertyListItem item);
    }

    /**
     * Returning one of these from onShouldShowDisclaimer asks for the dialog: the text is the HTML
     * to display and the manager is the one the dialog is shown on.
     */
    public static class DisclaimerText {
        private final String disclaimerText;
        private final FragmentManager fragmentManager;

        public DisclaimerText(String disclaimerText, FragmentManager fragmentManager) {
            this.disclaimerText = disclaimerText;
            this.fragmentManager = fragmentManager;
        }
    }

    public PropertyListLayout(Context context) {
        super(context);
        // No AttributeSet is passed here, so only theme-level values for the styleable apply.
        typeArray = context.getTheme().obtainStyledAttributes(null, R.styleable.PropertyListLayout, 0, 0);
        init(context);
    }

    public PropertyListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PropertyListLayout, 0, 0);
        init(context);
    }

    public PropertyListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        typeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PropertyListLayout, defStyleAttr, 0);
        init(context);
    }

    public PropertyListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        typeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PropertyListLayout, defStyleAttr, defStyleRes);
        init(context);
    }

    void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_property_list, this, true);
        listView = findViewById(R.id.rv_properties);

        orientation = typeArray.getString(R.styleable.PropertyListLayout_orientation);
        // Null becomes "" so the switch does not throw. Both the numeric strings and the names are
        // accepted; for example, "0" and "horizontal" both give a horizontal list.
        if (orientation == null) orientation = "";
        switch (orientation) {
            case "0":
            case "horizontal":
                listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                break;
            case "1":
            case "vertical":
                listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                break;
            // Any other value leaves no layout manager set, and the holder factory below would
            // throw IllegalStateException for such a value.
            default:
                break;
        }
        CalvitiaListAdapter.Listener<PropertyListItem> listener = new CalvitiaListAdapter.Listener<PropertyListItem>() {
            @NonNull
            @Override
            public CalvitiaListAdapter.CalvitiaListViewHolder<PropertyListItem> getCalvitiaListViewHolder(@NonNull ViewGroup parent, int viewType) {
                PropertyView propertyView;
                // Horizontal rows use PropertyView and vertical rows PropertyViewWide. Each
                // layout's root must be of the cast type, or the cast throws ClassCastException.
                // Passing PropertyViewWide to createViewHolder(PropertyView) compiles only because
                // it is a PropertyView subtype.
                switch (orientation) {
                    case "0":
                    case "horizontal":
                            propertyView  = (PropertyView) LayoutInflater.from(context)
                                    .inflate(R.layout.property_view, parent, false);

                            return createViewHolder(propertyView);

                    case "1":
                    case "vertical":
                            PropertyViewWide propertyViewWide  = (PropertyViewWide) LayoutInflater.from(context)
                                    .inflate(R.layout.property_view_wide, parent, false);
                            return createViewHolder(propertyViewWide);

                    default:
                        throw new IllegalStateException("");

                }
            }

            @Override
            public void onItemClicked(int pos, View view, PropertyListItem item) {

                // This is asked on every click; a null result means no disclaimer is needed and
                // the click goes straight through.
                DisclaimerText disclaimerText = propertyClickListener.onShouldShowDisclaimer(pos, view, item);

                if (disclaimerText != null) {
                    // The click is put off until later: onItemClick runs from the dialog's
                    // onDismiss with the captured position, view and item. The return below skips
                    // the immediate call.
                    DisclaimerDialogFragment.newInstance(new DisclaimerDialogFragment.DisclaimerListener() {
                        @Override
                        public void acceptClicked() {
                            propertyClickListener.onItemClick(pos, view, item);
                        }
                    }, disclaimerText.disclaimerText).show(disclaimerText.fragmentManager, null);
                    return;
                }

                propertyClickListener.onItemClick(pos, view, item);
            }
        };
        // The adapter starts empty; callers fill it through getAdapter().setItems.
        List<PropertyListItem> items = new ArrayList<>();
        listView.setAdapter(new CalvitiaListAdapter<>(items, listener));
    }

    public void setPropertyClickListener(PropertyClickListener propertyClickListener) {
        this.propertyClickListener = propertyClickListener;
    }

    public RecyclerView getListView() {
        return listView;
    }

    public CalvitiaListAdapter<PropertyListItem> getAdapter() {
        // This unchecked cast holds only while listView still has the adapter installed in init.
        return (CalvitiaListAdapter<PropertyListItem>)listView.getAdapter();
    }

    private CalvitiaListViewHolder<PropertyListItem> createViewHolder(PropertyView propertyView) {
        return new CalvitiaListViewHolder<PropertyListItem>(propertyView) {
            @Override
            public void bind(PropertyListItem item) {
                propertyView.setIconUrl(item.getPropertyInfo().getLogoImageUrl());
                propertyView.setTitle(item.getPropertyInfo().getLongName());
                propertyView.setDownloadStatus(item.getDownloadStatus());
                // Both branches set the view's state, because a recycled view keeps whatever an
                // earlier item left on it.
                if (item.isDownloadInProgress()) {
                    propertyView.setAsDownloading();
                    propertyView.setProgressPct(item.getDownloadProgressPct());
                } else {
                    propertyView.setAsNotDownloadingState();
                }
                // A download that just finished shows 100% at once, then after 2000 ms its status
                // switches to a DownloadStatus built from code 3. The delayed runnable captures
                // this holder's view, not the item, and runs on the looper of the thread that
                // calls bind.
                if (item.isDidJustDownloaded()) {
                    propertyView.setProgressPct(100);
                    new Handler().postDelayed(() -> {
                        propertyView.setDownloadStatus(new DownloadStatus((short) 3));
                    }, 2000);
                }
                // The busy spinner is set apart from the download state, in both directions, for
                // the same recycling reason.
                if (item.isBusy())
                    propertyView.showProgress(true);
                else
                    propertyView.showProgress(false);
            }
        };
    }
}
