/*
 * Holds the two callback types a Request reports to: a parsed result or a RequestError.
 */
package com.dorrevik.lib.net;

public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onError(RequestError error);
    }
}
