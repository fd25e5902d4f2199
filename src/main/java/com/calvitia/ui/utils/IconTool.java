/*
 * Returns a new bitmap that is the source rotated by any angle. It builds a rotation matrix and
 * passes it to Bitmap.createBitmap with filtering enabled, which smooths the pixels when the angle
 * is not a multiple of 90.
 */
package com.calvitia.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class IconTool {
    public static Bitmap rotateBitmapIcon(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
