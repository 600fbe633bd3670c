/*
 * Runs each added request on one of four pooled worker threads. There, fetch downloads the body
 * over HttpURLConnection and the request parses it. The result or RequestError is then posted to
 * the main looper, where a cancelled request gets nothing and any other gets deliverResponse or
 * deliverError. add returns at once, before the fetch starts.
 */
package com.dorrevik.lib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches each request over HTTP on a worker thread and delivers on the main looper.
 */
public class RequestQueue {

    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                RequestError error = null;
                try {
                    result = request.parseResponse(fetch(request.getUrl()));
                } catch (RequestError e) {
                    error = e;
                } catch (IOException | RuntimeException e) {
                    error = new RequestError(e);
                }
                // Copied into finals for the main-thread runnable; a null failure means success,
                // even when the parsed value is null.
                final T response = result;
                final RequestError failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancellation is checked on the main thread at delivery time, so a
                        // request cancelled after its fetch still gets nothing, but the fetch
                        // itself is not stopped.
                        if (request.isCanceled()) {
                            return;
                        }
                        if (failure == null) {
                            request.deliverResponse(response);
                        } else {
                            request.deliverError(failure);
                        }
                    }
                });
            }
        });
        return request;
    }

    private static byte[] fetch(String url) throws IOException, RequestError {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new RequestError("HTTP " + status + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}
