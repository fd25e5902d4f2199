/*
 * Holds one process-wide root folder under the app's files dir; getRootDir returns null until
 * initialize has run.
 */
package com.calvitia.positioning.core.utils.helpers.storage;

import android.content.Context;

import java.io.File;

/** The SDK's root in the app's private files, set up once per process. */
public class InternalStorageApi {
    private static final InternalStorageApi instance = new InternalStorageApi();
    private File rootDir;

    public static InternalStorageApi getInstance() {
        return instance;
    }

    /**
     * Synchronized with getRootDir, so a root set on one thread is seen by others; calling it
     * again sets the same place.
     */
    public synchronized void initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "calvitia");
        if (!rootDir.exists()) rootDir.mkdirs();
    }

    public synchronized File getRootDir() {
        return rootDir;
    }
}
