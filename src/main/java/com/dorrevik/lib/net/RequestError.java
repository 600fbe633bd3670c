package com.dorrevik.lib.net;

/**
 * A failed request: an HTTP status of 400 and up, an I/O failure or a response that can't be parsed.
 */
public class RequestError extends Exception {

    public RequestError(String message) {
        super(message);
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
