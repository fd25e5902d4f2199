/*
 * Builds the in-app notification API over a plain AppCompatActivity's fragment manager and a
 * detached FrameLayout. It shows the same id twice, clicks the single row and then removes it. The
 * main looper is idled after show and after remove so that queued main-thread work runs before the
 * rows are counted. The helper notification returns fixed values, with a null logo url and 0 as
 * its fallback drawable.
 */
package com.calvitia.inapp_notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannedString;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The in-app notification bar shows entries in the app's container and reports clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InAppNotificationsTest {

    private static InAppNotification notification(String id, String title) {
        return new InAppNotification() {
            public String getId() { return id; }
            public String getTitle() { return title; }
            public Spanned getSubtitle() { return new SpannedString("now"); }
            public String getLogoUrl() { return null; }
            public int getFallbackLogoDrawableResource() { return 0; }
            public String getItemType() { return "alert"; }
            public boolean autoDismiss() { return false; }
        };
    }

    @Test
    public void showClickRemove() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        InAppNotificationsApi api = new CalvitiaInAppNotificationsApi(activity.getSupportFragmentManager(), container);
        AtomicReference<InAppNotification> clicked = new AtomicReference<>();
        api.addViewAndClickListener(new InAppNotificationsApi.Listener() {
            public void onInAppNotificationClick(InAppNotification n) { clicked.set(n); }
            public void onViewed(InAppNotification n) { }
        });
        InAppNotification fire = notification("a1", "Fire drill");
        api.showInInAppNotificationBar(fire, true);
        // A second, distinct object with the same id shows that rows are keyed by id, not by
        // object identity.
        api.showInInAppNotificationBar(notification("a1", "Fire drill"), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The bar's view is the container's first child, and its children are the rows.
        ViewGroup rows = (ViewGroup) container.getChildAt(0);
        assertEquals("one row per id", 1, rows.getChildCount());
        // The click must hand the row's notification to the listener.
        rows.getChildAt(0).performClick();
        assertEquals("a1", clicked.get().getId());
        api.removeFromInAppNotificationBar("a1");
        shadowOf(Looper.getMainLooper()).idle();
        // rows is the same view group read earlier, so the removal shows without looking it up
        // again.
        assertEquals(0, rows.getChildCount());
    }
}
