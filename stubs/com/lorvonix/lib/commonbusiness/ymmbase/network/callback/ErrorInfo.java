/*
 * Stand-in for the host library's error of a request: its kind and the message to show, which
 * for a reply is the reply's errorMsg or else the HTTP status.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

import org.json.JSONObject;

public class ErrorInfo {

    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_HTTP = 2;
    public static final int TYPE_BIZ = 3;

    private final int type;
    private final String message;

    private ErrorInfo(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public static ErrorInfo create(int type) {
        return new ErrorInfo(type, null);
    }

    public static ErrorInfo create(okhttp3.Response rawResponse, int type) {
        String message = "HTTP " + rawResponse.code();
        try {
            String errorMsg = new JSONObject(rawResponse.peekBody(Long.MAX_VALUE).string()).optString("errorMsg");
            if (!errorMsg.isEmpty()) {
                message = errorMsg;
            }
        } catch (Exception e) {
            // not a JSON reply: the status stands
        }
        return new ErrorInfo(type, message);
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
