/*
 * Stand-in for the host's JSON helper, on Gson.
 */
package com.lorvonix.lib.util;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
