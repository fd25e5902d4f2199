/*
 * Builds the view binding for the terms screen layout, whose root is a FrameLayout holding a
 * progress bar and a web view. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each child by id and wraps them, or throws naming the first id it could not
 * find.
 */
package com.calvitia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvitia.ui.R;

public final class ZFragmentSettingsAboutTermsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView wvTos;

    private ZFragmentSettingsAboutTermsBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull WebView wvTos) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.wvTos = wvTos;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZFragmentSettingsAboutTermsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned root is detached and has no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZFragmentSettingsAboutTermsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view by hand afterwards, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.z_fragment_settings_about_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZFragmentSettingsAboutTermsBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found
        int id;
        // Each failed lookup breaks out with id still set to the view just searched. For example,
        // if the progress bar is found but wv_tos is not, id is R.id.wv_tos and the exception
        // names that resource.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.wv_tos;
            WebView wvTos = ViewBindings.findChildViewById(rootView, id);
            if (wvTos == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new ZFragmentSettingsAboutTermsBinding((FrameLayout) rootView, progressBar,
                    wvTos);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
