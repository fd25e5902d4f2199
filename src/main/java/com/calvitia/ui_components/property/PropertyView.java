/*
 * A FrameLayout that inflates its tile layout into itself from the constructor and keeps
 * references to six child views, which the setters then drive. setAsDownloading and
 * setAsNotDownloadingState switch between two displays: the small status icon, or the determinate
 * bar with its percentage text. The indeterminate spinner is toggled on its own by showProgress.
 * Subclasses swap the layout by overriding inflateContent and filling the same fields.
 */
package com.calvitia.ui_components.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.ui_components.databinding.LayoutPropertyViewBinding;

/**
 * A property tile of PropertyListLayout: icon, title, and the download state (status icon, or a
 * percentage while downloading).
 */
public class PropertyView extends FrameLayout {
    protected ImageView ivMainIcon;
    protected ImageView ivSmallIcon;
    protected ProgressBar progressDeterminate;
    protected ProgressBar progressIndeterminate;
    protected TextView tvPct;
    protected TextView tvTitle;

    public PropertyView(Context context) {
        // Both constructors end in the two-argument one, so the content is inflated exactly once.
        this(context, null);
    }

    public PropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflateContent is called from the base constructor. An override therefore runs before
        // the subclass's own fields are initialised and must use only these protected fields.
        inflateContent(LayoutInflater.from(context));
    }

    /** Inflates the tile's content into this view and keeps its views. */
    protected void inflateContent(LayoutInflater inflater) {
        LayoutPropertyViewBinding binding = LayoutPropertyViewBinding.inflate(inflater, this, true);
        ivMainIcon = binding.ivMainIcon;
        ivSmallIcon = binding.ivSmallIcon;
        progressDeterminate = binding.progressDeterminate;
        progressIndeterminate = binding.progressIndeterminate;
        tvPct = binding.tvPct;
        tvTitle = binding.tvTitle;
    }

    public void setIconUrl(String url) {
        Glide.with(ivMainIcon).load(url).into(ivMainIcon);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** 1 not downloaded, 2 syncing, 3 up to date, 4 update available. */
    public void setDownloadStatus(DownloadStatus downloadStatus) {
        // A null status throws NullPointerException. Any value other than 2, 3 and 4, including 1,
        // shows the download icon.
        switch (downloadStatus.getStatus()) {
            case 2:
                ivSmallIcon.setImageResource(android.R.drawable.stat_notify_sync);
                break;
            case 3:
                ivSmallIcon.setImageResource(android.R.drawable.checkbox_on_background);
                break;
            case 4:
                ivSmallIcon.setImageResource(android.R.drawable.stat_sys_warning);
                break;
            default:
                ivSmallIcon.setImageResource(android.R.drawable.stat_sys_download);
                break;
        }
    }

    public void setAsDownloading() {
        ivSmallIcon.setVisibility(View.GONE);
        progressDeterminate.setVisibility(View.VISIBLE);
        tvPct.setVisibility(View.VISIBLE);
    }

    public void setProgressPct(int pct) {
        progressDeterminate.setProgress(pct);
        // The value is not clamped. ProgressBar keeps the bar within its own range, but the text
        // shows the raw number: 42 gives "42%" and 130 gives "130%".
        tvPct.setText(pct + "%");
    }

    public void setAsNotDownloadingState() {
        progressDeterminate.setVisibility(View.GONE);
        tvPct.setVisibility(View.GONE);
        ivSmallIcon.setVisibility(View.VISIBLE);
    }

    public void showProgress(boolean show) {
        progressIndeterminate.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
