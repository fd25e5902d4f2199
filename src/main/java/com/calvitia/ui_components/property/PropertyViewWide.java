/*
 * Reuses every setter of PropertyView with the wide layout; only the inflation step differs.
 */
package com.calvitia.ui_components.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.calvitia.ui_components.databinding.LayoutPropertyViewWideBinding;

/**
 * The wide (list row) form of PropertyView.
 */
public class PropertyViewWide extends PropertyView {
    public PropertyViewWide(Context context) {
        this(context, null);
    }

    public PropertyViewWide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        // Runs inside PropertyView's constructor, so it may touch only the inherited fields. The
        // wide binding must provide all six views, since the setters use each of them without null
        // checks.
        LayoutPropertyViewWideBinding binding = LayoutPropertyViewWideBinding.inflate(inflater, this, true);
        ivMainIcon = binding.ivMainIcon;
        ivSmallIcon = binding.ivSmallIcon;
        progressDeterminate = binding.progressDeterminate;
        progressIndeterminate = binding.progressIndeterminate;
        tvPct = binding.tvPct;
        tvTitle = binding.tvTitle;
    }
}
