/*
 * Stand-in for the host library's event logger: an enqueued event becomes a log line under the
 * tag "YmmLogger", "<page> <element> <view|tap> <params>".
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class YmmLogger {

    private String page;
    private String elementId;
    private String event;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public static YmmLogger commonLog() {
        return new YmmLogger();
    }

    public YmmLogger page(String page) {
        this.page = page;
        return this;
    }

    public YmmLogger elementId(String elementId) {
        this.elementId = elementId;
        return this;
    }

    public YmmLogger param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public YmmLogger view() {
        event = "view";
        return this;
    }

    public YmmLogger tap() {
        event = "tap";
        return this;
    }

    public void enqueue() {
        Log.i("YmmLogger", page + " " + elementId + " " + event + " " + params);
    }
}
