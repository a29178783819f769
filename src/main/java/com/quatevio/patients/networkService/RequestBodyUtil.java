/*
 * Builds an OkHttp request body that streams an InputStream into the request and reports start,
 * percent progress and completion to an optional listener. Each write draws a new id from a shared
 * static counter, so callbacks from concurrent uploads can be told apart. The stream is read in
 * chunks of up to 32 KB and is closed once writing ends.
 */
package com.quatevio.patients.networkService;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class RequestBodyUtil {
    /**
     * Shared across all uploads; the first write gets 10001.
     */
    public static int uploadId = 10000;

    public static RequestBody createProgressRequestBody(final MediaType mediaType, final InputStream inputStream, UploadProgressInterface progressListener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                try {
                    // The length is whatever available() reports at call time; an IOException
                    // gives 0.
                    return inputStream.available();
                } catch (IOException e) {
                    return 0;
                }
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(inputStream);
                    long total = 0;
                    long read;
                    int available = inputStream.available();
                    // Buffer sizing: 5000 available gives a 5000-byte buffer, 100000 is capped at
                    // 32768, and 0 falls back to 32768.
                    available = available > 0 ? Math.min(available, 32768) : 32768;
                    long contentLength = contentLength();
                    byte[] buffer = new byte[available];
                    // id of this upload, kept apart from the shared counter
                    int currentUploadId;
                    // The increment and read happen under one class lock, so two writes never get
                    // the same id.
                    synchronized (RequestBodyUtil.class) {
                        uploadId++;
                        currentUploadId = uploadId;
                    }
                    if (progressListener != null) {
                        progressListener.onStart(currentUploadId);
                    }
                    try {
                        int lastReadByte = 0;
                        while ((lastReadByte = inputStream.read(buffer)) != -1) {
                            // Percent counts bytes before this chunk: with length 1000 and
                            // 400-byte reads it reports 0, 40, 80. A length of 0 always reports 0.
                            int percent = contentLength > 0 ? (int) ((100 * total) / contentLength) : 0;
                            if (progressListener != null) {
                                progressListener.onProgress(currentUploadId, percent);
                            }
                            read = lastReadByte;
                            total += read;
                            sink.write(buffer, 0, (int) read);

                        }
                        sink.close();
                        if (progressListener != null) {
                            progressListener.onComplete(currentUploadId);
                        }
                    } finally {
                        // The stream is closed here, so this body can be written only once.
                        inputStream.close();
                    }
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }

    /**
     * Called from the thread that writes the body.
     */
    public interface UploadProgressInterface {
        void onStart(int uploadId);

        void onProgress(int uploadId, int percent);

        void onComplete(int uploadId);
    }
}
