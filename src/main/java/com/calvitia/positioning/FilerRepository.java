/*
 * Serves files from a "filer" directory under the app's private files dir and downloads missing
 * ones over HTTP with the API client's OkHttp client. getFile runs on a lazily created
 * single-thread executor. It first searches the directory tree, and on a miss it records the
 * caller in a per-path list so that concurrent requests for one path share one download. A
 * wrapping response body sends progress to every waiting listener, and the stream is written
 * through InternalStorageHelper.moveFile before each callback gets the file or the failure.
 * onDestroy stops the executor and forgets the waiting requests.
 */
package com.calvitia.positioning;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.positioning.core.network.WebApiClient;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.core.utils.helpers.storage.InternalStorageHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class FilerRepository {
    private final OkHttpClient httpClient;
    private final File rootDir;

    /**
     * Keyed by the requested relativePath. A present key means a download is in flight, and every
     * completion branch removes the key so a later request starts a new download.
     */
    private final ConcurrentHashMap<String, List<CallbackEntry>> pending = new ConcurrentHashMap<>();

    /**
     * Created lazily by getExecutorService and set back to null by onDestroy.
     */
    private ExecutorService executor;

    public static final String PRESET_PARENT_DIR_MAP_TILES = "map_tiles";
    public static final String PRESET_PARENT_DIR_MAP_STYLE = "map_styles";

    public FilerRepository(@NonNull Context context, final WebApiClient api) {
        httpClient = api.getOkHttpClient();
        rootDir = new File(context.getApplicationContext().getFilesDir().getPath() + "/filer/");
        rootDir.mkdir();
    }

    /**
     * The whole relativePath is matched against each file's own name, not against a path, and the
     * first match in depth-first order wins.
     */
    public File findFile(String relativePath) {
        return search(rootDir, relativePath);
    }

    /**
     * Depth-first search that returns the first file whose name equals fileName.
     * Directories never match themselves, and the order among siblings follows listFiles().
     */
    private File search(@Nullable final File root, @NonNull final String fileName) {
        // search all nested subdirectories
        if (root.isDirectory()) {
            for (File child : root.listFiles()) {
                File found = search(child, fileName);
                if (found != null) {
                    return found;
                }
            }
        }
        // root is a file, not a dir
        else {
            if (fileName.equals(root.getName())) {
                return root;
            }
        }
        // not found
        return null;
    }

    /**
     * The lookup and registration run on the executor thread. A cache hit calls onSuccess on that
     * thread, while download results and progress arrive on OkHttp's callback thread.
     */
    public void getFile(final String relativePath, final String saveDir, @NonNull final Callback listener, final ProgressListener pListener) {
        getExecutorService().execute(() -> {

            File inputFile = findFile(relativePath);
            // On a cache hit, pListener is never called and nothing is added to pending.
            if (inputFile != null && inputFile.exists()) {
                listener.onSuccess(inputFile);
                return;
            }

            final CallbackEntry newEntry = new CallbackEntry(pListener, listener);
            // The first caller for a path creates the list and goes on to start the download, and
            // later callers only append their entry and return.
            List<CallbackEntry> entries = pending.get(relativePath);
            if (entries == null) {
                // CopyOnWriteArrayList lets entries be appended on the executor thread while the
                // OkHttp thread iterates over a snapshot of the list.
                entries = new CopyOnWriteArrayList<>();
                entries.add(newEntry);
                pending.put(relativePath, entries);
            } else {
                // a download of this file is already running, just wait for its result
                entries.add(newEntry);
                return;
            }

            // A null stream stands for any failure: a bad base URL, a network error, a non-2xx
            // status or a missing body.
            final OnCompleteListener onComplete = inputStream -> {
                final List<CallbackEntry> callbacks = pending.get(relativePath);
                if (inputStream == null) {
                    if (callbacks != null) {
                        final Exception exception = new Exception("failed to download");
                        callbacks.forEach(l -> {
                            if (l.callback != null) {
                                l.callback.onFail(exception);
                            }
                        });
                    }
                    // Removing the key after notifying lets the next getFile for this path start a
                    // fresh download.
                    pending.remove(relativePath);
                    return;
                }

                final String rootPath = rootDir.getAbsolutePath();
                final File outPutFile;
                // For example, relativePath "a.png" with a null saveDir targets
                // <files>/filer/a.png, and with saveDir "map_tiles" it targets
                // <files>/filer/map_tiles/a.png. Only the parent directory is passed on, with
                // relativePath as the name.
                if (saveDir == null) {
                    outPutFile = new File(rootPath, relativePath);
                } else {
                    outPutFile = new File(rootPath + "/" + saveDir, relativePath);
                }
                try {
                    final File outputFileWrapper;
                    // Reading the stream here is what drives the progress wrapper, and an
                    // IOException from the copy sends every waiting caller to onFail.
                    String filePath = InternalStorageHelper.moveFile(inputStream, outPutFile.getParent(), relativePath);
                    outputFileWrapper = new File(filePath);
                    if (callbacks != null) {
                        callbacks.forEach(l -> {
                            if (l.callback != null) {
                                l.callback.onSuccess(outputFileWrapper);
                            }
                        });
                    }
                    pending.remove(relativePath);
                } catch (IOException e) {
                    if (callbacks != null) {
                        callbacks.forEach(l -> {
                            if (l.callback != null) {
                                l.callback.onFail(e);
                            }
                        });
                    }
                    pending.remove(relativePath);
                }
            };

            // The list is looked up on every chunk, so callers who join mid-download receive the
            // remaining progress events.
            final ProgressListener onProgress = (progress, total, done) -> {
                final List<CallbackEntry> callbacks = pending.get(relativePath);
                if (callbacks != null) {
                    callbacks.forEach(l -> {
                        if (l.progressListener != null) {
                            l.progressListener.onProgress(progress, total, done);
                        }
                    });
                }
            };


            try {
                if (false) {
                    // keeps the IOException handler below legal for the compiler
                    throw (IOException) null;
                }
                // An unparsable base URL fails all waiting callers through onComplete and never
                // touches the network.
                final HttpUrl url = HttpUrl.parse(Params.fileDataUrl);
                if (url == null) {
                    onComplete.accept(null);
                    return;
                }
                // The request goes to <base>/storage, and addQueryParameter encodes relativePath
                // into the id parameter.
                final HttpUrl httpUrl = url.newBuilder()
                        .addPathSegments("storage")
                        .addQueryParameter("key", "123")
                        .addQueryParameter("id", relativePath)
                        .build();

                final Request request = new Request.Builder()
                        .url(httpUrl)
                        .build();

                // The per-request client comes from the shared one through newBuilder, so the
                // progress interceptor applies only to this download while the connection pool and
                // dispatcher are shared.
                OkHttpClient.Builder b = httpClient.newBuilder();
                b.addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), onProgress))
                            .build();
                });

                OkHttpClient client = b.build();

                // enqueue returns at once, so the executor task ends here and the executor is free
                // for other getFile calls while the download runs.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public final void onFailure(final Call call, final IOException exception) {
                        onComplete.accept(null);
                    }

                    @Override
                    public final void onResponse(final Call call, final Response response) throws IOException {
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            InputStream inputStream = body != null ? body.byteStream() : null;
                            onComplete.accept(inputStream);
                        } else {
                            onComplete.accept(null);
                        }
                    }
                });
            } catch (IOException exception) {
                final List<CallbackEntry> callbacks = pending.get(relativePath);
                if (callbacks != null) {
                    callbacks.forEach(l -> {
                        if (l.callback != null) {
                            l.callback.onFail(exception);
                        }
                    });
                }
                pending.remove(relativePath);
            }
        });
    }

    /**
     * For example, 1,572,864 bytes gives "1.5 mb". A length of zero or less gives "0mb" with no
     * space, and a null file gives an empty string.
     */
    private static String formatSize(@Nullable File file) {
        if (file == null) {
            return "";
        } else if (file.length() <= 0) {
            return "0mb";
        }
        final float mb = 1024 * 1024;
        final float fileSize = file.length() / mb;
        return  fileSize + " mb";
    }

    /**
     * Saves directly under the root directory and reports no progress.
     */
    public void getFile(final String relativePath, final Callback listener) {
        getFile(relativePath, null, listener, null);
    }

    /**
     * Returns true when the first file matching by name is deleted or when nothing matches. It
     * returns false if delete() fails or a SecurityException is thrown.
     */
    public boolean removeFile(String relativePath) {
        try {

            File f = findFile(relativePath);
            if (f != null && f.exists()) {
                return f.delete();
            } else {
                return true; // does not exist
            }
        } catch (SecurityException e) {
            return false;
        }
    }


    /**
     * shutdownNow interrupts a running lookup, but downloads already enqueued with OkHttp keep
     * going. Because pending is cleared, their completions find no callback list and notify
     * nobody.
     */
    public void onDestroy() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        executor = null;
        pending.clear();
    }

    /**
     * A new executor is made when none exists or the old one was shut down, so the repository
     * still works after onDestroy.
     */
    protected ExecutorService getExecutorService() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public interface ProgressListener {
        /**
         * offset is the running byte total and size is the body's contentLength, which OkHttp
         * gives as -1 when it is unknown. done is true only on the read that hits end of stream.
         */
        void onProgress(final long offset, final long size, final boolean done);
    }

    public interface Callback {
        void onSuccess(@NonNull final File inputFile);
        void onFail(final Throwable exception);
    }

    /**
     * Receives the downloaded body stream, or null for any failure.
     */
    interface OnCompleteListener extends Consumer<InputStream> {

    }

    /**
     * Delegates content type and length to the wrapped body and adds progress reporting to its
     * source.
     */
    static final class ProgressResponseBody extends ResponseBody {
        final ResponseBody body;
        final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.body = responseBody;
            this.listener = listener;
        }

        @Override
        public final MediaType contentType() {
            return body.contentType();
        }

        @Override
        public final long contentLength() {
            return body.contentLength();
        }

        @Override
        public final BufferedSource source() {
            // The buffered source is cached so that repeated source() calls share one stream and
            // one running total.
            if (bufferedSource == null) {
                final BufferedSource source = body.source();
                bufferedSource = Okio.buffer(new ForwardingSource(source) {
                    long totalBytesRead = 0L;

                    @Override
                    public final long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // read() returns the number of bytes read, or -1 if this source is exhausted.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        if (listener != null) {
                            // For example, a 3000-byte body read as 2048 and then 952 bytes
                            // reports (2048, 3000, false) and (3000, 3000, false), and then (3000,
                            // 3000, true) when the read returns -1.
                            listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                        }
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }

    /**
     * Either listener may be null, and every fan-out checks before calling.
     */
    static final class CallbackEntry {
        ProgressListener progressListener;
        Callback callback;
        public CallbackEntry(final ProgressListener pListener, final Callback callback) {
            this.progressListener = pListener;
            this.callback = callback;
        }
    }
}
