/*
 * Shows an error text in a dialog. The caller sets the message with setErrorMessage before
 * showing, the text is saved with the instance state, and onCreateView reads it back when the
 * fragment is rebuilt.
 */
package com.calvitia.template_core.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calvitia.template_core.databinding.CreateAccountErrorDialogFragmentBinding;

/**
 * Tells why an account could not be created; OK closes it.
 */
public class CreateAccountErrorDialog extends DialogFragment {
    private static final String KEY_ERROR_MESSAGE = "error_message";

    private String errorMessage;

    public static CreateAccountErrorDialog newInstance() {
        return new CreateAccountErrorDialog();
    }

    /**
     * Must be called before the view is created, because onCreateView reads the field only once.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ERROR_MESSAGE, errorMessage);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After recreation the new instance's field is null, so the saved copy is used; a message
        // set through setErrorMessage takes precedence over the saved one.
        if (savedInstanceState != null && errorMessage == null) {
            errorMessage = savedInstanceState.getString(KEY_ERROR_MESSAGE);
        }
        CreateAccountErrorDialogFragmentBinding binding = CreateAccountErrorDialogFragmentBinding.inflate(inflater, container, false);
        binding.tvErrorMessage.setText(errorMessage);
        binding.btnOk.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
