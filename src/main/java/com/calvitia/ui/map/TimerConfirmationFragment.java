/*
 * Shows a bottom sheet confirmation whose positive button runs a countdown and reports a positive
 * answer on its own when time runs out. newInstance stores the message and the button labels in
 * the arguments, and onCreate reads them back. setTimeout and setListener only set plain fields,
 * so they must be called before the view is built. onCreateView labels the buttons and wires each
 * answer to report to the Listener and then close the sheet. onViewCreated starts the countdown.
 */
package com.calvitia.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.TimerConfirmationFragmentBinding;
import com.calvitia.ui.views.widgets.TimerButton;

public class TimerConfirmationFragment extends BottomSheetDialogFragment {

    public static final String TAG = "TimerConfirmationFragment";

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String MESSAGE = "message";
    private static final String POSITIVE_BUTTON_TEXT = "positiveButtonText";
    private static final String NEGATIVE_BUTTON_TEXT = "negativeButtonText";

    private TimerConfirmationFragmentBinding binding;
    private String message;

    private String positiveButtonText;
    private String negativeButtonText;
    /**
     * Stays zero until setTimeout is called, and only a positive value is passed on to the button.
     * Unlike the texts, it is not kept in the arguments, so a recreated fragment starts again at
     * zero.
     */
    private long timeout;

    /**
     * Tells three outcomes apart: a tap on the positive button, the positive answer given when the
     * timer runs out, and a tap on the negative button.
     */
    public interface Listener {
        void onResponsePositive();
        void onResponseTimeoutPositive();
        void onResponseNegative();
    }

    /**
     * May stay null, and every call site checks for that before using it. Like timeout, it is not
     * restored when the fragment is recreated.
     */
    Listener listener;

    /**
     * Any of the three texts may be null. A null message shows empty text, and a null label leaves
     * that button's default label in place.
     */
    public static TimerConfirmationFragment newInstance(@Nullable final String message,
                                                        @Nullable final String positiveButtonText,
                                                        @Nullable final String negativeButtonText) {
        final TimerConfirmationFragment result = new TimerConfirmationFragment();
        final Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putString(POSITIVE_BUTTON_TEXT, positiveButtonText);
        args.putString(NEGATIVE_BUTTON_TEXT, negativeButtonText);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null only when the fragment was created without newInstance, and then all
        // three texts stay null.
        final Bundle args = getArguments();
        if (args != null) {
            message = args.getString(MESSAGE);
            positiveButtonText = args.getString(POSITIVE_BUTTON_TEXT);
            negativeButtonText = args.getString(NEGATIVE_BUTTON_TEXT);
        }
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.timer_confirmation_fragment, container, false);

        binding.tvChangeFloorQuestion.setText(message);

        // The negative label starts from the string resource and is replaced only by a non-null
        // custom text. A null positive text leaves the button's title unchanged.
        binding.btNegativeButton.setText(R.string.no);
        if (negativeButtonText != null) binding.btNegativeButton.setText(negativeButtonText);
        if (positiveButtonText != null) binding.btPositiveButton.setTitle(positiveButtonText);
        // Without a timeout set, the button keeps its own (5000 ms).
        if (timeout > 0) binding.btPositiveButton.setTimeout(timeout);
        // Both the tap and the timeout notify the listener first and then dismiss the sheet, so
        // whichever happens first closes it.
        binding.btPositiveButton.setListener(new TimerButton.Listener() {
            @Override
            public void onClick() {
                if (listener != null) listener.onResponsePositive();
                dismissAllowingStateLoss();
            }

            @Override
            public void onTimeOut() {
                if (listener != null) listener.onResponseTimeoutPositive();
                dismissAllowingStateLoss();
            }
        });

        binding.btNegativeButton.setOnClickListener(view -> {
            if (listener != null) listener.onResponseNegative();
            dismissAllowingStateLoss();
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the button's listener before the view goes away keeps a late click or timeout
        // from reaching the callbacks set in onCreateView.
        binding.btPositiveButton.setListener(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The countdown starts only after onCreateView has returned the wired view, so the timeout
        // callback is in place before time can run out.
        binding.btPositiveButton.start();
    }
}
