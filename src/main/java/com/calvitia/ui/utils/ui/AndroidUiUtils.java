/*
 * Static Android helpers: a loading dialog, a network check, dp/px conversion, and a RecyclerView
 * divider. The loading methods share one static ProgressDialog reference, so only the dialog shown
 * most recently can be dismissed through dismissLoadingIndicators. Dialog calls must run on the UI
 * thread, as Android requires for showing and dismissing dialogs.
 */
package com.calvitia.ui.utils.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.R;

public class AndroidUiUtils {
    /**
     * Each show call replaces this reference. An earlier dialog still on screen can then no longer
     * be reached here.
     */
    private static ProgressDialog progressDialog;

    public static void showLoadingIndicatorCancelable(Context context, String text, DialogInterface.OnCancelListener listener) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(text); // Setting Message
        progressDialog.setCancelable(true);
        // Wrapping the listener lets callers pass null and still get a dialog that cancels on back
        // press.
        progressDialog.setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel(dialog);
            }
        });
        progressDialog.show(); // Display Progress Dialog
    }

    public static void showLoadingIndicator(Context context, String text) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(text); // Setting Message
        progressDialog.setCancelable(false);
        progressDialog.show(); // Display Progress Dialog
    }

    public static void dismissLoadingIndicators() {
        // A second dismiss, or one with nothing showing, does nothing. The reference is cleared
        // only when a showing dialog is dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static boolean isConnectionAvailable(Context context) {
        // A null context reports no connection instead of throwing.
        if (context == null)
            return false;

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // Also true while a connection is still being set up, not only once it is connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static int dpToPx(Context context, int dp) {
        // The factor is the horizontal dpi over DENSITY_DEFAULT (160). With xdpi 320 the factor is
        // 2, so 10 dp becomes 20 px.
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int pxToDp(Context context, int px) {
        // This is the inverse of dpToPx, rounded. With a factor of 1.5, 3 px gives 2 dp, and 2 dp
        // gives 3 px back.
        return Math.round(px / (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Draws the line_divider drawable under every visible child. Because it uses onDrawOver, the
     * line is painted on top of the item views.
     */
    public static class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        public SimpleDividerItemDecoration(Context context) {
            divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line spans the list width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just past the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
