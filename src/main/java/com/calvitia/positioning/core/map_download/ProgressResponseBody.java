/*
 * Wraps an OkHttp response body so that each read through its source reports progress to a
 * listener: the running byte count, the wrapped body's length and whether the end was reached.
 * Content type and length come straight from the wrapped body. The responseBody and
 * progressListener fields must be assigned before source is called.
 */
package com.calvitia.positioning.core.map_download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A wrapper for a ResponseBody object that reports read progress.
 */
final class ProgressResponseBody extends ResponseBody {
    /**
     * Receives download progress updates.
     */
    interface ProgressListener { void update(long bytesRead, long contentLength, boolean done); }

    /**
     * Created on the first source call and reused afterwards, so every read shares one running
     * total.
     */
    private BufferedSource bufferedSource;
    ResponseBody responseBody;
    ProgressListener progressListener;

    @Override
    public final MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public final long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public final BufferedSource source() {
        if (bufferedSource == null) {
            Source source = responseBody.source();
            bufferedSource = Okio.buffer(new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public final long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // At end of stream read returns -1 and adds nothing, so reads of 8192 then -1
                    // leave the total at 8192.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // The done flag is true only on the read that hit end of stream.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
