/*
 * Wraps one OkHttp client with a disk cache and fixed timeouts. Callers either take the client
 * directly, or post gzip-compressed bytes through it and get back the status and body text.
 * closeCache releases the cache once the client is no longer used.
 */
package com.calvitia.positioning.core.network;

import android.content.Context;

import com.calvitia.positioning.core.utils.common.Compression;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The SDK's one HTTP client, with a disk cache under the app's cache dir. */
public class WebApiClient {
    public static class MediaTypes {
        public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    }

    /** The HTTP status and body text of a post. */
    public static class ByteResponse {
        public final int httpCode;
        public final String msg;

        public ByteResponse(int httpCode, String msg) {
            this.httpCode = httpCode;
            this.msg = msg;
        }
    }

    private final Cache cache;
    private final OkHttpClient okHttpClient;

    public WebApiClient(Context context) {
        // 10L × 1024 × 1024 = 10,485,760 bytes of cache, kept in the app's cache directory.
        cache = new Cache(new File(context.getCacheDir(), "WebApiClientCache"), 10L * 1024 * 1024);
        // Connects within 30 s, allows up to 60 s per read, and follows redirects.
        okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void closeCache() {
        try {
            cache.close();
        } catch (IOException e) {
            // closing a cache that failed to open leaves nothing to release
        }
    }

    /** Posts the bytes gzip-compressed (Content-Encoding: gzip) and returns the server's answer. */
    public ByteResponse postCompressedBytes(String url, byte[] data) throws IOException {
        RequestBody body = RequestBody.create(Compression.GZIPCompress(data), MediaTypes.OCTET_STREAM);
        // The header tells the server the body is gzip-compressed; the media type stays
        // application/octet-stream.
        Request request = new Request.Builder().url(url).header("Content-Encoding", "gzip").post(body).build();
        // execute blocks the calling thread. try-with-resources closes the response even when
        // reading the body throws.
        try (Response response = okHttpClient.newCall(request).execute()) {
            // A missing body gives an empty message; otherwise the whole body is read into memory
            // as one string.
            String msg = response.body() != null ? response.body().string() : "";
            return new ByteResponse(response.code(), msg);
        }
    }
}
