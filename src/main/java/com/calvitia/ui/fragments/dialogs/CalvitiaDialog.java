/*
 * Static helpers that build and show AlertDialogs, either from custom layouts with a message,
 * buttons and a flag image, or from the builder's own message, buttons and text input. Most
 * helpers apply the same window animation, and several hide the flag image when
 * UiParams.enableCalvitiaLogos is false; that flag is the only shared state read. Callers learn
 * results through listener interfaces that receive the dialog. Some helpers close the dialog
 * themselves, while others leave dismissal to the listener. The helpers taking an Activity build
 * inside runOnUiThread, except the single-button show, which runs its code directly on the calling
 * thread.
 */
package com.calvitia.ui.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ui.R;
import com.calvitia.ui.UiParams;
import com.calvitia.ui.interfaces.DialogInterfaceListener;
import com.calvitia.ui.interfaces.DialogListener;
import com.calvitia.ui.interfaces.NotificationListener;
import com.calvitia.ui.interfaces.OnEditTextResponseListener;

public class CalvitiaDialog {

    /**
     * Neither button nor a cancel dismisses the dialog here: each only calls the listener with the
     * dialog, so the listener must close it. The listener must be non-null, because the lambdas
     * call it without a check.
     */
    public static void show(Context context, String message, String positiveClick, String negativeClick, boolean cancel, DialogListener listener){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflate dialog layout
        View dialogView = inflater.inflate(R.layout.dialog_calvitia_general, null);

        //set custom view
        builder.setView(dialogView);

        //create dialog
        final Dialog popUp = builder.create();

        Window window = popUp.getWindow();

        // A missing window returns before show(), so no dialog appears and the listener is never
        // called. The other helpers only skip the animation in this case.
        if(window == null) { return; }

        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.dialog_animation;

        popUp.setCancelable(cancel);
        // When the dialog is cancelable, back or outside-touch cancels go to onNegativeClick, so
        // the listener cannot tell a cancel from the negative button.
        if(cancel){
            popUp.setOnCancelListener(dialogInterface -> listener.onNegativeClick(popUp));
        }

        //find dialog views
        final Button btnPopUpNegative = dialogView.findViewById(R.id.btn_popup_negative);
        final Button btnPopUpPositive = dialogView.findViewById(R.id.btn_popup_positive);
        final TextView tvPopUpText = dialogView.findViewById(R.id.tv_popup_text);
        final ImageView destFlag = dialogView.findViewById(R.id.iv_dest_flag);

        //label dialog views
        btnPopUpNegative.setText(negativeClick);
        btnPopUpPositive.setText(positiveClick);

        //trigger negative click events
        btnPopUpNegative.setOnClickListener(view -> listener.onNegativeClick(popUp));

        //trigger positive click events
        btnPopUpPositive.setOnClickListener(view -> listener.onPositiveClick(popUp));

        tvPopUpText.setText(message);

        // UiParams.enableCalvitiaLogos is read on each call, so changing it affects only dialogs
        // shown afterwards.
        if(!UiParams.enableCalvitiaLogos) {
            destFlag.setVisibility(View.GONE);
        }

        popUp.show();
    }

    /**
     * Single-button variant that is never cancelable, so the positive button is the only way to
     * close it. A null listener is allowed here.
     */
    public static void show(Activity activity, String message, String positiveButton, DialogListener listener){

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflate dialog layout
        View dialogView = inflater.inflate(R.layout.dialog_calvitia_general, null);

        //set custom view
        builder.setView(dialogView);

        //create dialog
        final Dialog popUp = builder.create();
        Window window = popUp.getWindow();
        // Here a null window only skips the animation; the dialog is still shown.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.dialog_animation;
        }

        popUp.setCancelable(false);

        //find views
        final Button btnPositive = dialogView.findViewById(R.id.btn_popup_positive);
        final TextView tvMessage = dialogView.findViewById(R.id.tv_popup_text);
        final ImageView destFlag = dialogView.findViewById(R.id.iv_dest_flag);
        final View btnPopUpNegative = dialogView.findViewById(R.id.btn_popup_negative);
        final View btnPopUpMiddle = dialogView.findViewById(R.id.view_popup_middle_action_separator);

        //hide the negative button and its separator, label the positive button
        btnPopUpNegative.setVisibility(View.GONE);
        btnPopUpMiddle.setVisibility(View.GONE);
        btnPositive.setText(positiveButton);
        btnPositive.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPositiveClick(popUp);
            }
            // The listener runs before dismiss, so it still sees a showing dialog. The dialog
            // closes even if the listener does nothing.
            popUp.dismiss();
        });

        tvMessage.setText(message);

        if(!UiParams.enableCalvitiaLogos) {
            destFlag.setVisibility(View.GONE);
        }

        popUp.show();
    }

    /**
     * The close button and, when cancelable, a cancel both call onDismiss, but this method never
     * dismisses the dialog itself. The listener must dismiss it and must be non-null.
     */
    public static void notify(Context context, String message, String buttonText, boolean cancel, NotificationListener listener){
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflate dialog layout
        View dialogView = inflater.inflate(R.layout.dialog_calvitia_notify, null);

        //set custom view
        builder.setView(dialogView);

        //create dialog
        final Dialog popUp = builder.create();
        Window window = popUp.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.dialog_animation;
        }

        popUp.setCancelable(cancel);

        if(cancel){
            // Once a cancel has already closed the dialog, a dismiss from the listener has nothing
            // left to close.
            popUp.setOnCancelListener(dialogInterface -> listener.onDismiss(popUp));
        }

        //find views
        final Button closeBtn = dialogView.findViewById(R.id.btn_confirm);
        final TextView tvMessage = dialogView.findViewById(R.id.tv_popup_text);
        final ImageView destFlag = dialogView.findViewById(R.id.iv_dest_flag);

        closeBtn.setText(buttonText);

        closeBtn.setOnClickListener(view -> listener.onDismiss(popUp));

        tvMessage.setText(message);

        if(!UiParams.enableCalvitiaLogos) {
            destFlag.setVisibility(View.GONE);
        }

        popUp.show();
    }

    /**
     * Shows a buttonless dialog and returns it, so the caller can dismiss it later. When cancel is
     * false, the caller's dismiss is the only way to close it. With cancel true, the listener is
     * called on cancel and must be non-null.
     */
    public static Dialog autoNotify(Context context, String message, boolean cancel, NotificationListener listener){
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflate dialog layout
        View dialogView = inflater.inflate(R.layout.dialog_calvitia_auto_notify, null);

        //set custom view
        builder.setView(dialogView);

        //create dialog
        final Dialog popUp = builder.create();
        Window window = popUp.getWindow();
        // Assertions are normally disabled at runtime, so a null window would fail with a
        // NullPointerException at getAttributes instead.
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.dialog_animation;
        popUp.setCancelable(cancel);

        if(cancel){
            popUp.setOnCancelListener(dialogInterface -> listener.onDismiss(popUp));
        }

        //find views
        final TextView tvMessage = dialogView.findViewById(R.id.tv_popup_text);
        final ImageView destFlag = dialogView.findViewById(R.id.iv_dest_flag);
        tvMessage.setText(message);

        if(!UiParams.enableCalvitiaLogos) {    destFlag.setVisibility(View.GONE);}

        popUp.show();
        return popUp;
    }

    /**
     * Builds everything inside runOnUiThread, so it can be called from any thread. The delay is in
     * milliseconds, measured from show().
     */
    public static void notifyAutoDismiss(Activity activity, String message, String buttonText, boolean cancel, long delay, NotificationListener listener){
        try {
            //run in the ui thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    //inflate dialog layout
                    View dialogView = inflater.inflate(R.layout.dialog_calvitia_notify, null);

                    //set custom view
                    builder.setView(dialogView);

                    //create dialog
                    final Dialog popUp = builder.create();
                    Window window = popUp.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.windowAnimations = R.style.dialog_animation;
                    }

                    popUp.setCancelable(cancel);

                    if(cancel){
                        // In this variant the listener is optional on cancel. dismiss is called
                        // after it, just as for the button.
                        popUp.setOnCancelListener(dialogInterface -> {
                            if (listener != null) {
                                listener.onDismiss(popUp);
                            }
                            popUp.dismiss();
                        });
                    }
                    //find views
                    final Button closeBtn = dialogView.findViewById(R.id.btn_confirm);
                    final TextView tvMessage = dialogView.findViewById(R.id.tv_popup_text);
                    final ImageView destFlag = dialogView.findViewById(R.id.iv_dest_flag);

                    closeBtn.setText(buttonText);

                    // The Handler is created inside the click callback on the UI thread, so it
                    // posts back to the main looper. The isShowing check stops a second close. For
                    // example, with a delay of 3000, auto-dismiss closes the dialog at 3 s, and a
                    // later click finds it not showing and skips onDismiss.
                    closeBtn.setOnClickListener(view -> new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (popUp.isShowing()) {
                                if (listener != null) {
                                    listener.onDismiss(popUp);
                                }
                                popUp.dismiss();
                            }
                        }
                    }));
                    tvMessage.setText(message);

                    if(!UiParams.enableCalvitiaLogos) {
                        destFlag.setVisibility(View.GONE);
                    }

                    popUp.show();

                    // dismiss automatically after the delay, without notifying the listener
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // The isDestroyed check avoids dismissing a dialog whose activity has
                        // already been destroyed when the delay runs out.
                        if (popUp.isShowing() && !activity.isDestroyed()){
                            popUp.dismiss();
                        }
                    }, delay);
                }
            });
        }
        catch (Exception e) {
        }

    }

    /**
     * The listener gets the entered text from the positive button and null from the negative
     * button or a cancel. So null means declined, while an empty string means accepted with no
     * text. Any button whose text is null is left out.
     */
    public static void inputString(Activity activity, String message, String hint, String positiveResponse, String negativeResponse, boolean cancelable, OnEditTextResponseListener listener) {
        try {
            //run in the ui thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //initialize builder
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    //add edit text input
                    final EditText input = new EditText(activity);
                    // A single-line text field whose keyboard starts each sentence with a capital
                    // letter.
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    if(hint != null) {
                        input.setHint(hint);
                    }

                    //add message
                    if(message != null) { builder.setMessage(message);  }

                    //add positive response
                    if(positiveResponse != null) {
                        builder.setPositiveButton(positiveResponse, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //trigger on edit text response listener
                                if(listener != null) {
                                    // The text is read when the button is pressed, so it reflects
                                    // the final edit.
                                    listener.onEditTextResponse(input.getText().toString());
                                }
                                //close popover
                                dialog.dismiss();
                            }
                        });
                    }

                    //add negative response
                    if(negativeResponse != null) {
                        builder.setNegativeButton(negativeResponse, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //trigger negative response
                                if(listener != null) {  listener.onEditTextResponse(null); }
                                //close popover
                                dialog.dismiss();
                            }
                        });
                    }

                    //set cancelable
                    builder.setCancelable(cancelable);

                    if(cancelable){
                        // Only cancels report null. Tapping the positive or negative button is
                        // handled by the button listeners above.
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                //trigger negative response
                                if(listener != null) {  listener.onEditTextResponse(null); }
                            }
                        });
                    }

                    //add edit text view
                    builder.setView(input);

                    //display dialog
                    Dialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.windowAnimations = R.style.dialog_animation;
                        // Asks for the soft keyboard to open as soon as the dialog appears, so the
                        // user can type straight away.
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                    dialog.show();
                }
            });
        }
        catch (Exception e) {
        }

    }

    /**
     * Uses the builder's standard message and buttons, and any null text leaves that element out.
     * With both button texts null, the dialog can only be closed by a cancel, and only if
     * cancelable is true. No cancel listener is set, so a cancel gives no callback.
     */
    public static void simpleShow(Activity activity, String message, String positiveButtonText, String negativeButtonText, boolean cancelable, DialogInterfaceListener listener){
        try {
            //run in the ui thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //initialize builder
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    //add message
                    if(message != null) { builder.setMessage(message);  }

                    //add positive response
                    if(positiveButtonText != null) {
                        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //trigger positive response
                                if(listener != null) {
                                    // The dialog passed on is the builder's DialogInterface, and
                                    // it is dismissed right after the listener returns.
                                    listener.OnPositiveClick(dialog);
                                }
                                //close popover
                                dialog.dismiss();
                            }
                        });
                    }

                    //add negative response
                    if(negativeButtonText != null) {
                        builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //trigger negative response
                                if(listener != null) {
                                    listener.OnNegativeClick(dialog);
                                }
                                //close popover
                                dialog.dismiss();
                            }
                        });
                    }

                    //set cancelable
                    builder.setCancelable(cancelable);

                    //display dialog
                    Dialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.windowAnimations = R.style.dialog_animation;
                    }
                    dialog.show();
                }
            });
        }
        catch (Exception e) {
        }

    }

    /**
     * Unlike notify, the drawable always replaces the flag image, and enableCalvitiaLogos never
     * hides it. The close button again leaves dismissal to the listener.
     */
    public static void notifyWithImage(Context context, Drawable drawable, String message, String buttonText, boolean cancel, NotificationListener listener){
        // Uses the same notify layout, so it has the same button and message ids as notify.
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflate dialog layout
        View dialogView = inflater.inflate(R.layout.dialog_calvitia_notify, null);

        //set custom view
        builder.setView(dialogView);

        //create dialog
        final Dialog popUp = builder.create();
        Window window = popUp.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.dialog_animation;
        }

        popUp.setCancelable(cancel);

        if(cancel){
            popUp.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The listener must be non-null here, as in notify.
                    listener.onDismiss(popUp);
                }
            });
        }
        //find views
        final Button closeBtn = dialogView.findViewById(R.id.btn_confirm);
        final TextView tvMessage = dialogView.findViewById(R.id.tv_popup_text);
        final ImageView destFlag = dialogView.findViewById(R.id.iv_dest_flag);

        closeBtn.setText(buttonText);

        // Again the click does not dismiss the dialog, so the listener must close it.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { listener.onDismiss(popUp); }
        });

        // A null drawable clears the image rather than keeping the layout's default.
        destFlag.setImageDrawable(drawable);

        tvMessage.setText(message);

        popUp.show();
    }
}
