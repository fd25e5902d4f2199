/*
 * Button with a progress bar that fills over a timeout and then reports it, while a tap on its
 * container reports a click. The view is built in the constructor from the title and timeout
 * attributes. start() runs the fill, and the Listener receives onClick on each tap and onTimeOut
 * after the animation ends.
 */
package com.calvitia.ui.views.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.ui.R;

public class TimerButton extends RelativeLayout {

    Listener listener;
    ViewGroup container;
    private ProgressBar progressBar;
    private ObjectAnimator animator;
    /**
     * Only valid during construction: initView reads it and then recycles it.
     */
    private final TypedArray attributes;
    private String title;
    private TextView titleView;
    private int timeout;

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TimerButton, defStyleAttr, 0);
        initView();
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TimerButton, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        title = attributes.getString(R.styleable.TimerButton_title);
        // The timeout defaults to 5000 ms when the attribute is absent.
        timeout = attributes.getInt(R.styleable.TimerButton_timeout, 5000);
        attributes.recycle();
        inflate(getContext(), R.layout.timer_button_layout, this);
        container = findViewById(R.id.container);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(title);
        container.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        progressBar = findViewById(R.id.pbTimer);
        // Progress runs on a 0 to 360 scale, so the animator's target of 360 means a full bar.
        progressBar.setMax(360);

        // With a single value given, the animator takes the bar's current progress as its start
        // value each time it starts.
        animator = ObjectAnimator.ofInt(progressBar, "progress", 360).setDuration(timeout);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Briefly show the pressed state before reporting the timeout
                container.setPressed(true);
                // The delayed action runs 150 ms later on the view's message queue, calling
                // setPressed(false) on this layout before onTimeOut.
                container.postDelayed(() -> {
                    setPressed(false);
                    if (listener != null) {
                        listener.onTimeOut();
                    }
                }, 150);
            }
        });

    }

    public void start() {
        animator.start();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTimeout(long millis) {
        // Only changes the animator's duration; the timeout field keeps its attribute value, and
        // getTimeout reads the animator.
        animator.setDuration(millis);
    }

    public long getTimeout() {
        return animator.getDuration();
    }

    public void setTitle(String title) {
        // Updates the view only; the title field keeps the attribute value.
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public interface Listener {
        void onClick();

        void onTimeOut();
    }

}
