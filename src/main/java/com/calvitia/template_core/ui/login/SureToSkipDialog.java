/*
 * Shows a dialog that cannot be cancelled and offers to skip or to log in. Callers build it
 * through newInstance, so the listener and the optional rules link are in place before it is
 * shown. The link travels in the arguments bundle, while the listener and the image are kept only
 * in fields. For that reason an instance rebuilt by the system has no listener and closes itself
 * in onCreate. onCreateView inflates the binding and, when arguments are present, wires the
 * buttons through setupUI.
 */
package com.calvitia.template_core.ui.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.SureToSkipFragmentBinding;

public class SureToSkipDialog extends DialogFragment {

    /**
     * This is the key for the rules link in the arguments bundle.
     */
    private static final String RULES_URL = "rulesUrl";

    private SureToSkipFragmentBinding mBinding;

    private SureToSkipListener listener;

    private Bitmap mImageResource;

    interface SureToSkipListener {
        public void skipClicked();
        public void logInClicked();
        public void urlClicked(String url);
    }

    /**
     * The fragment manager needs this public no-argument constructor to recreate the dialog. An
     * instance built this way has a null listener.
     */
    public SureToSkipDialog() {
    }

    private SureToSkipDialog(SureToSkipListener listener) {
        this.listener = listener;
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * rulesUrl may be null. In that case the heading gets no click handler.
     */
    public static SureToSkipDialog newInstance(SureToSkipListener listener, String rulesUrl) {
        SureToSkipDialog sureToSkipDialog = new SureToSkipDialog(listener);

        Bundle args = new Bundle();
        args.putString(RULES_URL, rulesUrl);
        sureToSkipDialog.setArguments(args);

        return sureToSkipDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);
        // Rebuilt by the fragment manager after a recreation, the dialog has no listener for its
        // buttons, so it closes.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.sure_to_skip_fragment, container, false);

        if (getArguments() != null) {
            setupUI(getArguments().getString(RULES_URL, null));
        }
        return mBinding.getRoot();
    }

    /**
     * Call this before the view is created, because the bitmap is copied into the image view only
     * during onCreateView.
     */
    void setImageResource(Bitmap image) {
        this.mImageResource = image;
    }

    /**
     * Skip only notifies the listener and leaves the dialog open. Login dismisses the dialog first
     * and then notifies. mBinding must already be inflated.
     */
    public void setupUI(String rulesUrl) {
        mBinding.sureSkipImage.setImageBitmap(mImageResource);
        mBinding.sureSkipSkip.setOnClickListener((v) -> listener.skipClicked());
        mBinding.sureSkipLogin.setOnClickListener((v) -> {
            dismissDialog();
            listener.logInClicked();
        });

        if (rulesUrl != null) {
            mBinding.sureSkipH3.setOnClickListener((v) -> listener.urlClicked(rulesUrl));
        }
    }
}
