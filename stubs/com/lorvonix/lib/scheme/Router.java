/*
 * Stand-in for the host's scheme router: a link whose host has a registered parser goes to that
 * parser; any other link is a page the host serves itself and gets an ACTION_VIEW intent. Every
 * routed intent carries the link as the Parcelable extra KEY_ORIGIN_URL.
 */
package com.lorvonix.lib.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Router {

    public static final String KEY_ORIGIN_URL = "KEY_ORIGIN_URL";

    private static final Map<String, SchemeParser> PARSERS = new ConcurrentHashMap<>();

    public static void register(String host, SchemeParser parser) {
        PARSERS.put(host, parser);
    }

    public static Intent route(Context context, Uri uri) {
        SchemeParser parser = uri.getHost() == null ? null : PARSERS.get(uri.getHost());
        Intent intent = parser != null ? parser.parse(context, uri) : new Intent(Intent.ACTION_VIEW, uri);
        if (intent != null) {
            intent.putExtra(KEY_ORIGIN_URL, uri);
        }
        return intent;
    }
}
