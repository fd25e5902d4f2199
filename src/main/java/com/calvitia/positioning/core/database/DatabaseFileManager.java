/*
 * Static helpers for table files on disk: writing and reading whole files, wiping a directory
 * recursively, deleting files by name prefix, and writing to a new randomly named file. Exceptions
 * go to ErrorHelper.getError and are turned into a null or empty-string result, or are simply
 * dropped; nothing is thrown to the caller. The singleton instance holds no state.
 */
package com.calvitia.positioning.core.database;

import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseFileManager {
    private static DatabaseFileManager myInstance = null;

    public synchronized static DatabaseFileManager getInstance() {
        if (myInstance == null)
            myInstance = new DatabaseFileManager();
        return myInstance;
    }

    private DatabaseFileManager() {
    }

    /**
     * The cleanup runs before the write. If the target's own name starts with the header, the old
     * copy is removed before the new data is written. A path with no parent skips the cleanup.
     */
    public static void writeToFileAndCleanOldVersionFiles(String filePath, byte[] data, String sHeader) {
        // deletes the files starting with the given header in the parent folder of filePath
        String sDirName = new File(filePath).getParent();
        if (sDirName != null) {
            cleanFilesWithHeader(sDirName, sHeader);
        }

        writeToFile(filePath, data);
    }

    public static void writeToFile(String filePath, byte[] data) {
        File fileObj = new File(filePath);
        OutputStream oStream;
        try {
            oStream = new FileOutputStream(fileObj);
            oStream.write(data);
            oStream.close();
        } catch (Exception e) {
            ErrorHelper.getError(e);
        }
    }

    public static byte[] readFile(String filePath) {
        File fileObj = new File(filePath);
        // The buffer is sized from File.length(), which is 0 for a missing file. Opening the
        // stream then throws, so the method returns null. The file is read with a single read
        // call.
        byte[] fileData = new byte[(int) fileObj.length()];
        InputStream iStream;
        try {
            iStream = new FileInputStream(fileObj);
            iStream.read(fileData);
            iStream.close();
            return fileData;
        } catch (Exception e) {
            ErrorHelper.getError(e);
            return null;
        }
    }

    /**
     * The directory itself is deleted and then recreated empty. mkdir creates only the last level,
     * so the parent must already exist.
     */
    public static void cleanDir(String dirPath) {
        File dirObj = new File(dirPath);
        deleteRecursively(dirObj);
        dirObj.mkdir();
    }

    /**
     * Children are deleted before their parent because File.delete does not remove a directory
     * that still has contents.
     */
    private static void deleteRecursively(File fileObj) {
        File[] aFiles = fileObj.listFiles();
        if (aFiles != null) {
            for (File file : aFiles)
                deleteRecursively(file);
        }
        fileObj.delete();
    }

    public static void cleanFilesWithHeader(String dirPath, String headerString) {
        File dirObj = new File(dirPath);
        File[] aFiles = dirObj.listFiles();
        if (aFiles != null) {
            for (File file : aFiles) {
                if (file.getName().startsWith(headerString))
                    file.delete();
            }
        }
    }

    /**
     * Each character is drawn uniformly from the 36 symbols, so a length of 16 gives 36^16
     * possible names.
     */
    private static String randomString(int len) {
        final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        int randomSymbolIndex;
        while (len != 0) {
            --len;
            randomSymbolIndex = (int) (Math.random() * SYMBOLS.length());
            sb.append(SYMBOLS.charAt(randomSymbolIndex));
        }
        return sb.toString();
    }

    /**
     * dirPath is joined directly to the prefix, so it must end with a separator. Names are redrawn
     * until no file exists at that path. On a write error the method returns an empty string
     * instead of the path.
     */
    static String writeToUniqueFile(String dirPath, byte[] data, String fileNamePrefix) {
        String filePath;
        File fileObj;
        final int RANDOM_FILE_NAME_LENGTH = 16;
        //creates a file named with the prefix followed by a random 16 character string
        filePath = dirPath + fileNamePrefix + randomString(RANDOM_FILE_NAME_LENGTH);
        fileObj = new File(filePath);
        while (fileObj.exists()) {
            filePath = dirPath + fileNamePrefix + randomString(RANDOM_FILE_NAME_LENGTH);
            fileObj = new File(filePath);
        }
        OutputStream oStream;
        try {
            oStream = new FileOutputStream(fileObj);
            oStream.write(data);
            oStream.close();
        } catch (Exception e) {
            ErrorHelper.getError(e);
            filePath = "";
        }
        return filePath;
    }
}
