/*
 * Checks camera or external-storage read permission for an activity, returning true only when it
 * is already granted. Otherwise it starts a request, either directly or behind a Snackbar whose OK
 * action requests when a rationale should be shown. The user's answer arrives later through the
 * activity's permission result callback, so false means "not granted yet", not "denied".
 */
package com.calvitia.ui.utils.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.calvitia.ui.R;

public class PermissionManager {
    /**
     * Request code used for the direct storage request, for matching in the permission result
     * callback.
     */
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 2;

    /**
     * requestIfFalse only controls the rationale path. When no rationale is needed, the request is
     * made regardless of the flag.
     */
    public static boolean checkCamera(final Activity activity, boolean requestIfFalse) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                if (requestIfFalse) {
                    // The Snackbar is anchored to the first child of the content view, so the
                    // activity must have set its content view before this is called.
                    Snackbar.make((ViewGroup) ((ViewGroup) activity
                                    .findViewById(android.R.id.content)).getChildAt(0),
                            R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
                            .setAction(android.R.string.ok, view -> ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.CAMERA},
                                    1)).show();
                }
            } else {
                // Camera requests use request code 1 in both paths.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        1);
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Unlike checkCamera, there is no opt-out: a missing permission always leads to a Snackbar or
     * a request.
     */
    public static boolean checkExternalStorage(final Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Snackbar.make((ViewGroup) ((ViewGroup) activity
                                .findViewById(android.R.id.content)).getChildAt(0),
                        R.string.permission_external_storage, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok,
                                view -> ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        0)).show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else {
            return true;
        }

        return false;
    }
}
