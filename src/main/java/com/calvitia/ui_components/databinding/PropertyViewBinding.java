/*
 * Typed holder for a layout whose root view is itself a PropertyView. No child views are looked
 * up, so binding only checks and casts the root; inflate builds the layout and passes it to bind.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvitia.ui_components.R;
import com.calvitia.ui_components.property.PropertyView;

/**
 * A view binding class for the property_view.xml layout file.
 */
public final class PropertyViewBinding implements ViewBinding {
    @NonNull
    private final PropertyView rootView;

    private PropertyViewBinding(@NonNull PropertyView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public PropertyView getRoot() {
        return rootView;
    }

    @NonNull
    public static PropertyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PropertyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, and addView attaches it afterwards. Passing
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.property_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PropertyViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a PropertyView throws ClassCastException here, unlike a null root,
        // which throws the NullPointerException above.
        return new PropertyViewBinding((PropertyView) rootView);
    }
}
