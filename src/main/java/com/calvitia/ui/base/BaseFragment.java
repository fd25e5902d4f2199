/*
 * Fixes when the view model is created and adds a toast helper for subclasses.
 */
package com.calvitia.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

/**
 * Base of the map UI fragments: each creates its view model in createViewModel, which runs when
 * the fragment is created, and keeps it in mViewModel.
 */
public abstract class BaseFragment<VM extends ViewModel> extends Fragment {

    /**
     * Null until onCreate has run createViewModel, so subclass code must not use it earlier.
     */
    protected VM mViewModel;

    public abstract void createViewModel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createViewModel();
    }

    protected void toast(String message) {
        // requireContext throws when the fragment is not attached, so call this only while
        // attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
