/*
 * Compound view showing text with a close button whose click listener the caller supplies; each
 * instance gets a generated id when it is constructed.
 */
package com.calvitia.ui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvitia.ui.R;

public class ClosableTextView extends ConstraintLayout {

    private TextView contentView;
    private ImageButton closeButton;
    private String contentText;
    private OnClickListener closeListener;

    public ClosableTextView(Context context) {
        super(context);
        initViews();
        setId(View.generateViewId());
    }

    public ClosableTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
        setId(View.generateViewId());
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views as children. Both fields are
        // still null here, so the text starts empty and no close listener is set.
        inflate(getContext(), R.layout.widget_rounded_textview_with_close, this);
        contentView = findViewById(R.id.tvContent);
        closeButton = findViewById(R.id.btnClose);
        contentView.setText(contentText);
        closeButton.setOnClickListener(closeListener);
    }

    public void setContentText(String text) {
        contentText = text;
        contentView.setText(text);
    }

    /**
     * Reads the TextView rather than contentText, so it reflects the text however it was set.
     */
    public String getContentText() {
        return contentView.getText().toString();
    }

    public void setOnCloseListener(OnClickListener listener) {
        closeListener = listener;
        closeButton.setOnClickListener(listener);
    }
}
