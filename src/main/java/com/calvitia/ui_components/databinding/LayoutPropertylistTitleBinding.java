/*
 * Wraps the property list title layout, giving typed access to its search field, its title text
 * view and the root ConstraintLayout. The inflate overloads build the view tree and hand it to
 * bind. bind looks up the required children by id and either returns a filled binding or throws
 * when one is absent.
 */
package com.calvitia.ui_components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui_components.R;

/**
 * A view binding class for the layout_propertylist_title.xml layout file.
 */
public final class LayoutPropertylistTitleBinding implements ViewBinding {
    /**
     * This is the root given to bind. It is also exposed as titleContainer, so both fields hold
     * the same layout object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final ConstraintLayout titleContainer;

    @NonNull
    public final TextView titleLogo;

    private LayoutPropertylistTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull SearchView searchView, @NonNull ConstraintLayout titleContainer,
            @NonNull TextView titleLogo) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.titleContainer = titleContainer;
        this.titleLogo = titleLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPropertylistTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPropertylistTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the parent only supplies layout params.
        // Attaching happens in addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_propertylist_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPropertylistTitleBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block while id still holds the missing
        // resource. For example, if search_view is absent, the exception names R.id.search_view
        // and title_logo is never looked up.
        missingId: {
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // The title container is the root itself, cast rather than looked up. A root of any
            // other type throws ClassCastException here.
            ConstraintLayout titleContainer = (ConstraintLayout) rootView;

            id = R.id.title_logo;
            TextView titleLogo = ViewBindings.findChildViewById(rootView, id);
            if (titleLogo == null) {
                break missingId;
            }

            return new LayoutPropertylistTitleBinding((ConstraintLayout) rootView, searchView,
                    titleContainer, titleLogo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
