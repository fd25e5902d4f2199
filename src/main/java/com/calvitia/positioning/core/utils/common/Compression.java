/*
 * Byte-array GZIP helpers and a streaming zip extractor. unzip copies each file entry through the
 * shared copy routine and reports to an UnZipListener: one onUnZippedEntry per written file, then
 * exactly one of onUnzipSuccess or onUnzipFail. GZIPCompress and GZIPDecompress are inverses that
 * work wholly in memory.
 */
package com.calvitia.positioning.core.utils.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** GZIP for stored and posted data, and unzipping of downloaded map data packages. */
public class Compression {

    /** Hears about each unpacked entry and how the whole unzip ended. */
    public interface UnZipListener {
        void onUnZippedEntry(String entryFileName, String filePath);

        void onUnzipSuccess();

        void onUnzipFail(IOException e);

        /** The file name an entry is written under. */
        String getUpdatedEntryName(String fileName);
    }

    /** Unpacks every file entry of the zip into dir (flat, under the listener's names). */
    public void unzip(String zipPath, String dir, UnZipListener listener) {
        // The zip stream is closed by try-with-resources before either final callback runs.
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            File outDir = new File(dir);
            if (!outDir.exists() && !outDir.mkdirs()) throw new IOException("Cannot create " + dir);
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                if (entry.isDirectory()) continue;
                // Only the last path segment is kept, so a/b/c.bin is written as c.bin (after the
                // listener's renaming) directly in dir; entries whose names collide overwrite each
                // other.
                String name = listener.getUpdatedEntryName(new File(entry.getName()).getName());
                File out = new File(outDir, name);
                try (OutputStream os = new FileOutputStream(out)) {
                    // copy reads zin only to the end of the current entry, leaving it ready for
                    // getNextEntry.
                    copy(zin, os);
                }
                listener.onUnZippedEntry(name, out.getAbsolutePath());
            }
        } catch (IOException e) {
            // Any IOException, whether opening the zip, creating dir or writing, stops the unzip;
            // files already written remain and onUnzipSuccess is skipped.
            listener.onUnzipFail(e);
            return;
        }
        listener.onUnzipSuccess();
    }

    public static byte[] GZIPCompress(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
            // The gzip stream must close before toByteArray, since closing writes the GZIP
            // trailer; without the trailer, reading the data back would fail.
            gzip.write(data);
        }
        return bos.toByteArray();
    }

    public static byte[] GZIPDecompress(byte[] data) throws IOException {
        // Input that isn't GZIP makes the constructor throw a ZipException, which is an
        // IOException.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            copy(gzip, bos);
            return bos.toByteArray();
        }
    }

    /**
     * Leaves both streams open; the callers own them and close them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }
}
