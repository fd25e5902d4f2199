package com.calvitia.positioning.core.models.licences;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ReadClientLicenceManager defines the positioning SDK licence file management
 * functionalities that include
 * create, read, modify, update, write and delete process of an Android licence file.
 *
 * @see ClientLicenceFile
 */
public class ReadClientLicenceManager {

    /**
     * The directory name
     */
    private static final String DIR_NAME = "calvitia_licence_key";

    /**
     * The file name
     */
    private static final String FILE_NAME = "android_licence";

    /**
     * The Context
     */
    private final Context mContext;

    /**
     * The licence file
     *
     * @see ClientLicenceFile
     */
    private static ClientLicenceFile mClientLicenceFile;

    /**
     * A constructor that passes the Context
     *
     * @param context The context
     */
    public ReadClientLicenceManager(Context context) {
        mContext = context;
        Object[] args = {context};
    }

    /**
     * Gets the file path of its directory
     * @return The directory path
     */
    private String getDirectoryPath() {
        // The licence directory sits in the app's private data directory and is rebuilt from the
        // context on every call.
        return mContext.getApplicationInfo().dataDir + "/" + DIR_NAME;
    }

    /**
     * Get the file path of its directory
     * @param context The context
     * @return The directory path
     */
    private static String getDirectoryPath(Context context) {
        // Static twin of getDirectoryPath() for writeFileFromAssetsToPrivateDirectory, which has
        // no instance; both must give the same path.
        return context.getApplicationInfo().dataDir + "/" + DIR_NAME;
    }

    /**
     * Gets the file path
     * @param context The context
     * @return The file path
     */
    private static String getFilePath(Context context) {
        return getDirectoryPath(context) + "/" + FILE_NAME;
    }

    /**
     * Gets the file path
     * @return The file path
     */
    private String getFilePath() {
        return getDirectoryPath() + "/" + FILE_NAME;
    }

    /**
     * Create the Json file data if needed
     */
    private void createJsonFileDataIfNeeded() {
        try {
            // The directory has to exist first, since FileWriter does not create parent
            // directories.
            createDirectoryIfNeeded();

            File file = new File(getFilePath());
            // Assets are copied only when no file exists, so a file written by
            // overrideJsonFileData or updateJsonFileData is never replaced here.
            if (!file.exists()) {
                writeFileFromAssetsToPrivateDirectory(mContext, "android_licence.key");
            }
        } catch (Resources.NotFoundException e) {
            Logger.wtf("Check file exception: " + e.getMessage() + ", toString: " + e.toString());
            ErrorHelper.getError(e);
        }
        catch (Exception e) {
            ErrorHelper.getError(e);
        }
    }

    /**
     * Create the directory if needed
     */
    private void createDirectoryIfNeeded() {
        try {
            File path = new File(getDirectoryPath());
            if (!path.exists()) {
                path.mkdir();
            }
        }
        catch (Exception e) {
            ErrorHelper.getError(e);
        }
    }

    /**
     * Write the file from assets to the private directory
     * @param context The context
     * @param fileName The file name
     */
    public static void writeFileFromAssetsToPrivateDirectory(Context context, String fileName) {
        // Returns without writing when the context, its resources or its application info is
        // missing.
        if (context == null) {
            return;
        } else if (context.getResources() == null) {
            return;
        } else if (context.getApplicationInfo() == null) {
            return;
        }

        try {
            try {
                String requestedFileName = fileName;
                AssetManager assetManager = context.getAssets();
                // Falls back to the first ".key" asset when the requested one is missing
                List<String> assetFileNameList = Arrays.stream(assetManager.list("")).filter(e -> e.equals(requestedFileName) || e.endsWith(".key")).peek(c -> { Object[] peekArgs = {c}; }).collect(Collectors.toList());
                // If the requested asset is absent, the first ".key" asset in AssetManager.list
                // order is used instead, e.g. request "android_licence.key" with assets {"a.key",
                // "b.txt"} gives "a.key"; with no match fileName becomes null.
                if (!assetFileNameList.contains(fileName) && assetFileNameList.size() > 0) {
                    fileName = assetFileNameList.get(0);
                } else if (!assetFileNameList.contains(fileName)) {
                    fileName = null;
                }
                Object[] args = {fileName};

                InputStream is = context.getResources().getAssets().open(fileName);
                File file = new File(getFilePath(context));
                String output = file.getAbsolutePath();
                // FileWriter truncates an existing file before the asset text is written.
                FileWriter writer = new FileWriter(output);
                writer.write(streamToString(is));
                is.close();
                writer.flush();
                writer.close();
            } catch (IOException e) {
                return ;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the stream line by line into a string
     */
    private static String streamToString(InputStream inputStream) {
        // Decodes with the platform default charset and ends every line with "\n", the last one
        // too, e.g. "a\r\nb" becomes "a\nb\n". A read error returns the lines read so far.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuilder result = new StringBuilder();
        try {
            while((line = bufferedReader.readLine()) != null) {
                result.append(line).append("\n");
            }
        }  catch (IOException e) {
        }
        return result.toString();
    }

    /**
     * A method that allows override the file data
     * @param fileData The file data
     * @return if the file data is overridden successfully
     */
    public boolean overrideJsonFileData(String fileData) {
        Object[] args = {fileData};
        try {
            // fileData must not be null; an empty string leaves both the file and the cached
            // licence unchanged.
            if (fileData.equals("")) {
                Logger.wtf("Cannot override Json file with empty string.");
                return false;
            }

            createDirectoryIfNeeded();

            Gson gson = new Gson();
            // The cached licence is replaced before the file is written, so it holds the new data
            // even when this method later returns false.
            mClientLicenceFile = gson.fromJson(fileData, ClientLicenceFile.class);

            String path = getFilePath();
            File file = new File(path);
            // A failed delete is only logged; the FileWriter below truncates the file anyway.
            if (file.exists() && !file.delete()) {
                Logger.wtf("file delete failed.");
            }

            FileWriter fileWriter = new FileWriter(path);
            // The file stores the text as JSONObject re-serializes it, not the raw input.
            JSONObject jsonObject = new JSONObject(fileData);
            fileData = jsonObject.toString();
            fileWriter.write(fileData);
            fileWriter.flush();
            fileWriter.close();

            return true;
        } catch (IOException e) {
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A method that allows update the Json File Data
     * @param key The key
     */
    public void updateJsonFileData(String key) {
        Object[] args = {key};

        try {
            // key must not be null; an empty key leaves the file untouched.
            if (key.equals("")) {
                Logger.wtf("new key get from the server is empty.");
                return;
            }

            // Loads the current licence from disk, or from assets through readJsonFileData, so
            // only the key changes; an empty licence is used if nothing loads.
            if (mClientLicenceFile == null) {
                readJsonFileData();
                if (mClientLicenceFile == null) {
                    mClientLicenceFile = new ClientLicenceFile();
                }
            }

            // Same path as getFilePath(); the two must be changed together.
            String path = mContext.getApplicationInfo().dataDir + "/calvitia_licence_key" + "/android_licence";
            File file = new File(path);
            String output = file.getAbsolutePath();
            if (file.exists() && !file.delete()) {
                Logger.wtf("file delete failed.");
            }

            FileWriter fileWriter = new FileWriter(output);

            Gson gson = new Gson();
            // Writes the cached licence with its "Key" overwritten; mClientLicenceFile itself
            // keeps the old key.
            String newFile = gson.toJson(mClientLicenceFile);
            JSONObject jsonObject = new JSONObject(newFile);
            jsonObject.put("Key", key);

            fileWriter.write(jsonObject.toString());
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }

    /**
     * A method that allows read the Json File Data
     */
    public void readJsonFileData() {
        // Seeds the file from assets the first time it is read.
        createJsonFileDataIfNeeded();

        File file = new File(getFilePath());
        try (InputStream is = new FileInputStream(file)) {
            String inputStream = streamToString(is);
            // A blank file gives an empty licence instead of null, because Gson returns null for
            // empty input.
            if (inputStream.trim().equals("")) {
                mClientLicenceFile = new ClientLicenceFile();
            } else {
                Gson gson = new Gson();
                mClientLicenceFile = gson.fromJson(inputStream, ClientLicenceFile.class);
            }
        } catch (IOException e) {
            // If the file cannot be opened, the cached licence keeps its previous value, which may
            // be null.
            ErrorHelper.getError(e);
        }
    }

    /**
     * Get the licence
     * @return The licence file
     */
    public ClientLicenceFile getLicence() {
        // The cache is static, so every instance shares one licence and only the first call reads
        // the file.
        if (mClientLicenceFile == null) {
            readJsonFileData();
        }

        if (mClientLicenceFile == null) {
            return null;
        }
        return mClientLicenceFile;
    }

}
