/*
 * Stand-in for the host network library's request of a Call.
 */
package com.lorvonix.lib.network.core;

public class Request {

    private final okhttp3.Request request;

    Request(okhttp3.Request request) {
        this.request = request;
    }

    public okhttp3.Request getRequest() {
        return request;
    }
}
