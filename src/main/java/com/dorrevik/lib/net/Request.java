package com.dorrevik.lib.net;

/**
 * A request that RequestQueue fetches: the body is parsed on the worker thread and the result
 * delivered on the main thread, unless the request was cancelled.
 */
public abstract class Request<T> {

    private final String url;
    private final Response.ErrorListener errorListener;
    private volatile boolean canceled;

    public Request(String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected abstract T parseResponse(byte[] data) throws RequestError;

    protected abstract void deliverResponse(T response);

    protected void deliverError(RequestError error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }
}
