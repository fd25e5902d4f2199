/*
 * Keeps items keyed by their integer id and persists them as one JSON array in an app-private
 * file. setup must run first: it fixes the file name and context, then reads any existing file
 * into indexJsonArray, blocking until the read finishes on the single worker thread. addItem
 * queues a task on that same thread that stores the item in itemsMap and rewrites the whole file
 * from itemsMap, so tasks sent through the executor run one at a time in submission order.
 */
package com.calvitia.positioning.core.serialized_files;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.calvitia.positioning.core.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SerializedFileManager<T extends SerializedFileItem> {

    /**
     * Starts empty and is replaced by the array setup reads; saveJsonToDisk later replaces it with
     * an array built from itemsMap.
     */
    protected JsonArray indexJsonArray = new JsonArray();
    protected SparseArray<T> itemsMap = new SparseArray<>();
    String fileName;
    protected Context mContext;
    /**
     * Single-thread executor shared by the setup read and every addItem write, so they never
     * overlap.
     */
    protected ExecutorService mExecutorService;

    public SerializedFileManager() {
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    public void setup(String indexJsonFileName, Context context) {

        // For example, "routes" becomes "routes.json".
        this.fileName = indexJsonFileName + ".json";
        this.mContext = context;

        File routeIndexFile = context.getFileStreamPath(fileName);
        if (routeIndexFile != null && routeIndexFile.exists()) {

            // A one-element array lets the anonymous Runnable hand its result back, because
            // captured locals must be effectively final; it stays null if the read fails.
            final JsonElement[] tempJsonResult = {null};
            Future<?> readTask = mExecutorService.submit(new Runnable() {
                @Override
                public void run() {

                    try {
                        InputStream fis = mContext.openFileInput(fileName);
                        // The buffer is sized from available() and filled by a single read, and
                        // the bytes are decoded with the platform default charset.
                        int size = fis.available();
                        byte[] buffer = new byte[size];
                        fis.read(buffer);
                        fis.close();
                        String jsonText = new String(buffer);

                        JsonElement element = new JsonParser().parse(jsonText);

                        // Record result in local variable
                        tempJsonResult[0] = element;

                    } catch (Exception e) {
                        // On failure the result stays null, so indexJsonArray keeps its current
                        // value.
                        Logger.wtf("run: %s", e.toString());
                    }
                }
            });

            // Wait for the read so that its result is available here
            try {
                // Blocks the caller until the read task finishes; any addItem tasks queued earlier
                // run first.
                readTask.get();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the result may then still be null, and the null
                // check below skips it.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                // the read task logs its own errors
            }

            // Get result outside thread
            JsonElement result = tempJsonResult[0];
            // getAsJsonArray throws IllegalStateException if the file's root is not an array, and
            // that exception escapes setup.
            if (result != null)
                indexJsonArray = result.getAsJsonArray();
        }
    }

    final void saveJsonToDisk() {
        try {
            // The file therefore holds exactly the items in itemsMap, in ascending id order,
            // because SparseArray keeps its keys sorted.
            indexJsonArray = new JsonArray();

            for (int i = 0; i < itemsMap.size(); i++) {
                T item = itemsMap.valueAt(i);

                Gson gson = new Gson();
                // Each item goes through Gson to text and is then parsed back into a tree so it
                // can be added to the array.
                String json = gson.toJson(item);
                JsonElement element = new JsonParser().parse(json);
                indexJsonArray.add(element);
            }

            // MODE_PRIVATE truncates and replaces the existing file rather than appending to it.
            FileOutputStream fileout = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
            outputWriter.write(indexJsonArray.toString());
            outputWriter.close();
        } catch (Exception e) {
            Logger.wtf("saveJsonToDisk: %s", e.toString());
        }
    }

    /**
     * Returns at once: the put and the full rewrite happen later on the worker thread. An item
     * whose id is already present replaces the old entry.
     */
    public void addItem(final T item) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                itemsMap.put(item.getId(), item);
                saveJsonToDisk();
            }
        });
    }
}
