/* Stand-in for the vector-map engine (com.rallevia, a native renderer that is absent): an image handed to the engine, held as an Android bitmap. */
package com.rallevia.graphics;

public class Bitmap {
    private final android.graphics.Bitmap bitmap;

    public Bitmap(android.graphics.Bitmap bitmap) { this.bitmap = bitmap; }

    public Bitmap getResizedBitmap(int width, int height) {
        return new Bitmap(android.graphics.Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
