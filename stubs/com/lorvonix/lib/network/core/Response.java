/*
 * Stand-in for the host network library's reply: the parsed body and the raw HTTP reply, whose
 * body still holds the bytes read.
 */
package com.lorvonix.lib.network.core;

public class Response<T> {

    private final T body;
    private final okhttp3.Response rawResponse;

    Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }
}
