/*
 * Drives the confirmation timer widget and the bottom sheet that holds it under Robolectric. The
 * main looper stays paused, so time only moves on when a test idles it. Two tests show the sheet
 * in a freshly themed Host and read its views back. The third builds a bare TimerButton, starts
 * it, and runs the clock past its timeout.
 */
package com.calvitia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.calvitia.ui.map.TimerConfirmationFragment;
import com.calvitia.ui.views.widgets.TimerButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The confirmation timer reports its timeout once the countdown has run, and lets its button go;
 * the confirmation sheet it runs in shows the caller's texts and takes its timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerButtonTest {
    /**
     * Minimal activity whose fragment manager holds the sheet. The Material theme is set before
     * super.onCreate so the sheet's Material views can inflate.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(state);
        }
    }

    /**
     * Shows the sheet in a newly set-up Host, then idles the main looper so the show transaction
     * commits and requireView() returns the inflated view.
     */
    private static TimerConfirmationFragment shownSheet(TimerConfirmationFragment sheet) {
        sheet.show(Robolectric.buildActivity(Host.class).setup().get().getSupportFragmentManager(), TimerConfirmationFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void confirmationSheetShowsTheCallersButtonTexts() {
        TimerConfirmationFragment sheet = shownSheet(TimerConfirmationFragment.newInstance("Go up to Upper Floor?", "Go", "Stay"));
        assertEquals("Go", ((TimerButton) sheet.requireView().findViewById(R.id.btPositiveButton)).getTitle().toString());
        assertEquals("Stay", ((Button) sheet.requireView().findViewById(R.id.btNegativeButton)).getText().toString());
    }

    @Test
    public void confirmationSheetTakesTheCallersTimeout() {
        TimerConfirmationFragment sheet = TimerConfirmationFragment.newInstance("Go up to Upper Floor?", null, null);
        // The timeout is set before the sheet is shown, so the assertion checks that it is carried
        // into the button the sheet inflates.
        sheet.setTimeout(1000);
        assertEquals(1000, ((TimerButton) shownSheet(sheet).requireView().findViewById(R.id.btPositiveButton)).getTimeout());
    }

    @Test
    public void timesOutAndReleasesTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The widget is built directly rather than from a themed layout, so it is given an
        // AppCompat-themed context here.
        TimerButton button = new TimerButton(new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat), null);
        activity.setContentView(button);
        // A one-element array, because the anonymous listener can change an array slot but not a
        // local int.
        int[] timeouts = {0};
        button.setListener(new TimerButton.Listener() {
            @Override public void onClick() { }
            @Override public void onTimeOut() { timeouts[0]++; }
        });
        button.setTimeout(1000);
        button.start();
        // 1500 ms of looper time covers the 1000 ms timeout once, and the assertion below expects
        // exactly one callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(1, timeouts[0]);
        View container = button.findViewById(R.id.container);
        // Once the timer has run out, the inner container must not be left in the pressed state.
        assertFalse(container.isPressed());
    }
}
