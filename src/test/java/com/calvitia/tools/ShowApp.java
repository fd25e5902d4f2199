/*
 * Starts StubServer, then runs the nested Robolectric test Launch through JUnitCore; Launch builds
 * the activity named by class name, lets the main looper run, and prints the decor view tree
 * depth-first to standard output. Stack traces of any failures go to standard error. The process
 * exits with 0 only when the run succeeded.
 */
package com.calvitia.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: starts the stand-in server, launches MainActivity under Robolectric (the Android host) and prints its view tree. */
public final class ShowApp {
    private ShowApp() {}

    public static void main(String[] args) {
        // the maker's servers: the stand-in on this machine, reached through calvitia.server; started
        // before the application, whose start already reads the server URLs
        com.calvitia.stubs.server.StubServer.start();
        // JUnitCore runs Launch under its RobolectricTestRunner, so the Android environment exists
        // only inside show(); main itself touches no Android classes.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Any failure, including a MainActivity class that cannot be loaded, gives exit code 1 to
        // the caller.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void show() throws Exception {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> main = (Class<? extends Activity>)
                    Class.forName("com.calvitia.cowboy_museum.activities.MainActivity");
            Activity activity = Robolectric.buildActivity(main).setup().get();
            // let the main looper run for a while: the SDKs' start works on background threads and posts back
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(10);
            }
            print(activity.getWindow().getDecorView(), "");
        }

        /**
         * Prints one line per view: the class's simple name, the resource entry name of its id,
         * the text of a TextView, and a visibility note; each level of children is indented two
         * more spaces. For example, a gone TextView with id title reads as TextView #title "Hi"
         * (gone).
         */
        private static void print(View view, String indent) {
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    // an id without a resource name
                }
            }
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view.getVisibility() != View.VISIBLE) {
                // With VISIBLE already excluded, only GONE and INVISIBLE remain.
                line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Recursion follows the ViewGroup children in index order, so the output
                    // matches the drawing order of the tree.
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
