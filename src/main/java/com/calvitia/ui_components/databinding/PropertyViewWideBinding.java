/*
 * Typed holder for a layout whose root view is a PropertyViewWide. Binding checks only that the
 * root is non-null and casts it; inflate builds the layout and passes the result to bind.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvitia.ui_components.R;
import com.calvitia.ui_components.property.PropertyViewWide;

/**
 * A view binding class for the property_view_wide.xml layout file.
 */
public final class PropertyViewWideBinding implements ViewBinding {
    @NonNull
    private final PropertyViewWide rootView;

    private PropertyViewWideBinding(@NonNull PropertyViewWide rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public PropertyViewWide getRoot() {
        return rootView;
    }

    @NonNull
    public static PropertyViewWideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PropertyViewWideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so the parent only supplies layout params. With
        // attachToParent true, a non-null parent is required for addView.
        View root = inflater.inflate(R.layout.property_view_wide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PropertyViewWideBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException rather than the NullPointerException
        // used for a null root.
        return new PropertyViewWideBinding((PropertyViewWide) rootView);
    }
}
