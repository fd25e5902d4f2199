/*
 * A full-screen, non-cancelable dialog that shows disclaimer text, converted from HTML to plain
 * characters, and notifies a listener when it closes. The factory stores the listener and text in
 * fields before the dialog is shown. onCreateView inflates the layout and wires the accept button
 * to dismiss the dialog. That dismissal is what triggers the listener callback.
 */
package com.calvitia.ui_components.property;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calvitia.ui_components.R;

public class DisclaimerDialogFragment extends DialogFragment {

    private DisclaimerListener mListener;
    private Button btnAccept;
    private TextView tvDisclaimerText;
    private String mDisclaimerHtml;

    public static DisclaimerDialogFragment newInstance(DisclaimerListener listener, String disclaimerText) {

        DisclaimerDialogFragment frag = new DisclaimerDialogFragment();
        // With cancel disabled, a back press or an outside tap does not close the dialog, so the
        // accept button is the way this class offers to close it.
        frag.setCancelable(false);
        frag.setListener(listener);
        frag.setDisclaimerText(disclaimerText);

        return frag;
    }

    private void setDisclaimerText(String disclaimerText) {
        mDisclaimerHtml = disclaimerText;
    }

    private void setListener(DisclaimerListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ui_disclaimer_dialog_fragment, container, false);
        btnAccept = v.findViewById(R.id.btn_accept);
        tvDisclaimerText = v.findViewById(R.id.tv_disclaimer_text);
        //set dialog style
        setupUI();
        return v;
    }

    private void setupUI() {

        Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // show the disclaimer as plain text
        if (mDisclaimerHtml != null) {
            // Flag 0 selects legacy parsing. Copying the Spanned's characters into a new String
            // drops every styling span, so "<b>x</b>" shows as plain "x".
            Spanned spannedText = Html.fromHtml(mDisclaimerHtml, 0);
            char[] disclaimerChars = new char[spannedText.length()];
            TextUtils.getChars(spannedText, 0, spannedText.length(), disclaimerChars, 0);
            String plainText = new String(disclaimerChars);
            tvDisclaimerText.setText(plainText);
        }

        btnAccept.setOnClickListener(view -> dismissAllowingStateLoss());
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on any dismissal, not only the accept button's, so the listener fires whenever
        // the dialog goes away.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.acceptClicked();
        }
    }

    public interface DisclaimerListener {
        void acceptClicked();
    }
}
