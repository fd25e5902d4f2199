/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): converts Android bitmaps into engine bitmaps. */
package com.rallevia.utils;

import com.rallevia.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap createBitmapFromAndroidBitmap(android.graphics.Bitmap bitmap) {
        return bitmap != null ? new Bitmap(bitmap) : null;
    }
}
