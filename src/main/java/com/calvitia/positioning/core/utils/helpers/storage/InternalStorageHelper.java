/*
 * Streams data into files in private storage: moveFile does the copy, and copyAssetToFilePath
 * feeds it an asset stream, turning failures into a null path.
 */
package com.calvitia.positioning.core.utils.helpers.storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes downloaded streams and bundled assets into the app's private storage. */
public class InternalStorageHelper {

    /** Copies the stream to dir/name (dirs made as needed), closes it, and returns the file's path. */
    public static String moveFile(InputStream inputStream, String dir, String name) throws IOException {
        File directory = new File(dir);
        // dir is made first; name may hold subfolders, such as "a/b.bin", so the file's own parent
        // is made too.
        if (!directory.exists() && !directory.mkdirs()) throw new IOException("Cannot create " + dir);
        File file = new File(directory, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        // The caller's stream is closed here in all cases, and an existing file of that name is
        // overwritten.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file.getAbsolutePath();
    }

    /** Copies an asset into dir under its own name; returns the new file's path, or null on failure. */
    public static String copyAssetToFilePath(Context context, String assetName, String dir) {
        try {
            // An asset named maps/x.bin is written as dir/x.bin; errors opening or copying return
            // null instead of throwing.
            return moveFile(context.getAssets().open(assetName), dir, new File(assetName).getName());
        } catch (IOException e) {
            return null;
        }
    }
}
