/*
 * A dialog that cannot be dismissed, whose one button opens this app's store listing: first
 * through the market scheme and, if nothing handles that, through the store's web page.
 */
package com.calvitia.template_core.ui.forceupdate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calvitia.template_core.databinding.ForceUpdateFragmentBinding;

/**
 * Blocks the app until it is updated: cannot be dismissed; its button opens the app's store listing.
 */
public class ForceUpdateDialog extends DialogFragment {

    public static ForceUpdateDialog newInstance() {
        return new ForceUpdateDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the view is built, so neither the back key nor a touch outside closes the
        // dialog.
        setCancelable(false);
        ForceUpdateFragmentBinding binding = ForceUpdateFragmentBinding.inflate(inflater, container, false);
        binding.forceUpdateButton.setOnClickListener(v -> {
            String packageName = requireContext().getPackageName();
            try {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // market scheme, which sends control to the catch.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                // The same package id, sent to the web address instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
        return binding.getRoot();
    }
}
