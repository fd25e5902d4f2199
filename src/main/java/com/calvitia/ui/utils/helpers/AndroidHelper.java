/*
 * Static Android utilities with no shared fields: dp and pixel conversion, keep-screen-on flags,
 * vibration, adapter row lookup, two dialogs, toolbar title centring, JPEG and SHA-256 Base64
 * encoding, a share chooser, resource URIs, and placement of points along an arc. Each method acts
 * only on the Context, Activity or view it is given. leaveAppDialog and startProgressAlertDialog
 * each build, configure and show an AlertDialog in one call. Only the progress dialog is returned,
 * so the caller can dismiss it later.
 */
package com.calvitia.ui.utils.helpers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.calvitia.ui.R;
import com.calvitia.ui.UiParams;
import com.calvitia.ui.interfaces.OnActionCompleteCallback;
import com.calvitia.ui.utils.ui.AndroidUiUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AndroidHelper {

    /**
     * Scales by the display density and truncates toward zero, so 10 dp at density 2.625 gives
     * 26.25 and returns 26.
     */
    public static int dipToPixel(Context context, int dip) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Divides by density and truncates, so 26 px at density 2.625 gives 9.9 and returns 9; a round
     * trip through dipToPixel can lose a unit.
     */
    public static int pixelToDip(Context context, int pixel) {
        return (int)(pixel / context.getResources().getDisplayMetrics().density);
    }

    /**
     * The flag keeps the display on while this window is visible and stays set until
     * disableKeepScreenOn clears it.
     */
    public static void enableKeepScreenOn(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void disableKeepScreenOn(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * A single fixed 500 ms pulse; the cast expects the system to return a Vibrator for
     * VIBRATOR_SERVICE.
     */
    public static void vibrate(Activity activity) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    /**
     * Visible rows are children indexed from the first visible position. If the first visible
     * position is 10 and there are 5 children, positions 10 to 14 are on screen, and position 12
     * maps to child 2.
     */
    public static View getAdapterViewByPosition(int pos, AdapterView<?> listView) {
        final int firstItemPosition = listView.getFirstVisiblePosition();
        final int lastItemPosition = firstItemPosition + listView.getChildCount() - 1;

        if (pos < firstItemPosition || pos > lastItemPosition ) {
            // Outside the visible range the adapter builds a new view with no recycled view, and
            // that view is not attached to the list.
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * The callback is called with true only when a connection is available and a callback is
     * given; when offline, nothing is called at all.
     */
    public static void checkConnectionAndNotify(Context context, OnActionCompleteCallback callback){
        if(AndroidUiUtils.isConnectionAvailable(context) && callback != null)
            callback.onActionComplete(true);
    }

    /**
     * The confirm button dismisses the dialog and then calls finishAndRemoveTask on the activity;
     * the cancel button only dismisses.
     */
    public static void leaveAppDialog(final Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = null;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_calvitia_general, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        // getWindow can return null, so the animation style is set only when a window exists.
        if(dialog.getWindow() != null)
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Not cancelable, so neither the back key nor a touch outside closes it; only the two
        // buttons do.
        dialog.setCancelable(false);

        Button btnCancel = view.findViewById(R.id.btn_popup_negative);
        Button btnSubmit = view.findViewById(R.id.btn_popup_positive);
        TextView msg = view.findViewById(R.id.tv_popup_text);
        ImageView flag = view.findViewById(R.id.iv_dest_flag);
        
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnSubmit.setOnClickListener(v -> {
                dialog.dismiss();
                activity.finishAndRemoveTask();
        });

        msg.setText(R.string.app_exit_confirm_text);
        
        if (!UiParams.enableCalvitiaLogos)
            flag.setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * Locates the title view by searching the toolbar for views showing the current title text. It
     * then centres that text and stretches the view to the full toolbar width. Only the first
     * match is used, and nothing changes when no view matches.
     */
    public static void centerToolbarTitle(final Toolbar toolbar) {
        final CharSequence title = toolbar.getTitle();
        final ArrayList<View> outViews = new ArrayList<>(1);

        toolbar.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT);

        if (!outViews.isEmpty()) {
            // The cast requires the first match to be a TextView.
            final TextView titleView = (TextView) outViews.get(0);
            titleView.setGravity(Gravity.CENTER);
            Toolbar.LayoutParams params = (Toolbar.LayoutParams) titleView.getLayoutParams();
            params.width = Toolbar.LayoutParams.MATCH_PARENT;
            toolbar.requestLayout();
        }
    }

    /**
     * Compresses to JPEG at quality 85 and encodes as Base64 on a single line with no breaks;
     * returns null if any step throws.
     */
    public static String getImageBase64(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);

            byte[] b = baos.toByteArray();
            return Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity launch the chooser from a Context that is not an
     * Activity.
     */
    public static void tellAFriend(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.tell_friend_content));
        Intent chooser = Intent.createChooser(share, context.getResources().getString(R.string.tell_friend_title));
        // setFlags replaces any flags already on the chooser intent instead of adding to them.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static Uri getUriFromResource(Context context, int resId) throws Resources.NotFoundException {
        Resources res = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + res.getResourcePackageName(resId)
                + '/' + res.getResourceTypeName(resId)
                + '/' + res.getResourceEntryName(resId) );
    }

    /**
     * The 32-byte SHA-256 digest of the UTF-8 bytes becomes a 44-character Base64 string. The
     * result stays null only if SHA-256 is unavailable.
     */
    public static String hashAndEncode(String dataToEncode){
        String hashedData = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(dataToEncode.getBytes(StandardCharsets.UTF_8));
            hashedData = Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException ignored) {}

        return hashedData;
    }

    /**
     * Builds and shows an indeterminate spinner dialog and returns it so the caller can dismiss
     * it. A non-empty message gives a padded row with the spinner followed by black text. An empty
     * message gives the spinner alone on a transparent_white background. message must not be null,
     * because isEmpty is called on it.
     */
    public static AlertDialog startProgressAlertDialog(
            Context context,
            String message,
            int smallPadding,
            float textSize,
            boolean isCancelable){

        LinearLayout.LayoutParams params;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        if (!message.isEmpty()) {
            linearLayout.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
        }
        else {
            linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_white));
        }
        linearLayout.setGravity(Gravity.CENTER);

        // This params object is applied to both the row and the spinner.
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);

        if (!message.isEmpty()) {
            progressBar.setPadding(0, 0, smallPadding, 0);
        }
        else {
            progressBar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_white));
        }
        progressBar.setLayoutParams(params);

        // The text view gets its own params object, so its settings are separate from those
        // already given to the row and spinner.
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        linearLayout.addView(progressBar);

        if (!message.isEmpty()) {
            TextView tvText = new TextView(context);
            tvText.setText(message);
            tvText.setTextColor(Color.parseColor("#000000"));
            tvText.setTextSize(textSize);
            tvText.setLayoutParams(params);
            linearLayout.addView(tvText);
        }

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        builder.setCancelable(isCancelable);
        builder.setView(linearLayout);
        AlertDialog progressDialog = builder.create();
        progressDialog.show();

        // After show(), the window's attributes are copied, their width and height are set to wrap
        // content and written back, and the window is centred.
        Window window = progressDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            progressDialog.getWindow().setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
        }

        return progressDialog;
    }

    /**
     * Walks up from v through each parent that is a View. For each ancestor it sets horizontal
     * centring on FrameLayout or WindowManager layout params and sets the width to WRAP_CONTENT.
     * It then requests layout on the highest View reached; v itself is left unchanged.
     */
    protected void forceWrapContent(View v) {
        View current = v;

        while(true) {
            View parent;

            try {
                // getParent returns a ViewParent, and the top of the hierarchy is not a View, so
                // the cast fails there and the walk stops.
                parent = (View)current.getParent();
            } catch (ClassCastException e) {
                parent = null;
            }

            if (parent == null)
                break;
            else
                current = parent;

            try {
                ViewGroup.LayoutParams params = current.getLayoutParams();

                if (params instanceof FrameLayout.LayoutParams)
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
                else if (params instanceof WindowManager.LayoutParams)
                    ((WindowManager.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;

            } catch (ClassCastException e) {
                break;
            }

            current.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        current.requestLayout();
    }

    /**
     * Spreads pointCount points over an arc of arcTheta degrees around the given centre. The arc
     * is split into pointCount + 1 equal gaps, so no point lies on an end. For example, 3 points
     * on 90 degrees gives gaps of 22.5 degrees. A right-handed arc starts at 180 + 45 = 225 and
     * gives 202.5, 180 and 157.5. A left-handed arc starts at -45 and gives -22.5, 0 and 22.5.
     */
    public static List<Point> radialButtonFindDistributedPoints(
            int pointCount,
            float arcTheta,
            boolean isRightHanded,
            int centreX,
            int centreY,
            float arcRotationOffset,
            float buttonRadius,
            float edgePadding,
            float contextButtonDistance)
    {
        List<Point> positions = new ArrayList<>();
        float thetaBetweenButtons = arcTheta / (pointCount + 1);
        float radialDisplacement;
        float distanceFromArcCentre;

        float distanceOfArcCentreFromLeftRightCentre = buttonRadius + arcRotationOffset;

        // Example: buttonRadius 40 and offset 10 give d = 50, and a 22.5 degree gap gives cos ≈
        // 0.924. Then 0.5 × sqrt(5000 + 0.854) ≈ 35.36, and adding 0.462 gives a radius of about
        // 35.82.
        radialDisplacement = (float) (0.5 * Math.sqrt((2 * distanceOfArcCentreFromLeftRightCentre * distanceOfArcCentreFromLeftRightCentre)
                + (Math.cos(Math.toRadians(thetaBetweenButtons)) * Math.cos(Math.toRadians(thetaBetweenButtons)))));

        distanceFromArcCentre = (0.5f * (float) Math.cos(Math.toRadians(thetaBetweenButtons)));

        if(distanceFromArcCentre + radialDisplacement > 0) {
            radialDisplacement = distanceFromArcCentre + radialDisplacement;
        } else {
            radialDisplacement = distanceFromArcCentre - radialDisplacement;
        }

        // max is applied before min, so if edgePadding exceeds contextButtonDistance the radius
        // ends up equal to contextButtonDistance.
        radialDisplacement = Math.max(radialDisplacement, edgePadding);
        radialDisplacement = Math.min(radialDisplacement, contextButtonDistance);

        double currentAngle;
        float startAngle;

        if (isRightHanded) {
            startAngle = arcTheta * 0.5f + 180.0f;
            currentAngle = startAngle;
        }
        else {
            startAngle = -0.5f * arcTheta;
            currentAngle = startAngle;
        }

        for (int index = 0; index < pointCount; index++) {
            if (isRightHanded) {

                // The angle is set only when j equals index, which gives startAngle − (index + 1)
                // × gap; angles decrease from the start.
                for (int j = 0; j < pointCount; j++) {
                    if (j == index) {
                        currentAngle = startAngle - (index + 1) * thetaBetweenButtons;
                    }
                }
            }
            else {
                currentAngle = (index + 1) * thetaBetweenButtons + startAngle;
            }

            // Sine is subtracted because screen y grows downward, so positive angles place points
            // above the centre; both coordinates round to the nearest pixel.
            int finalX = (int) Math.round(centreX + radialDisplacement * Math.cos(Math.toRadians(currentAngle)));
            int finalY = (int) Math.round(centreY - radialDisplacement * Math.sin(Math.toRadians(currentAngle)));

            positions.add(new Point(finalX, finalY));
        }

        return positions;
    }
}
