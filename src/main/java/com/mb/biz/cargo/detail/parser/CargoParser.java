/*
 * Turns a cargo link into the intent for the cargo-detail helper. Router hands this parser the
 * Uri, and only the path /cargostandard yields an intent, built from the link's query parameters.
 * Every other path returns null, which Router's callers treat as "no page".
 */
package com.mb.biz.cargo.detail.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.scheme.SchemeParser;
import com.mb.biz.cargo.detail.activity.CargoDetailHelperActivity;

/**
 * Parses the "cargo" scheme. ymm://cargo/cargostandard?cargoId=..&pRec=..&channel=..&referPageName=..
 * &referTabName=..&referFloorName=.. opens the cargo-detail helper; other cargo paths open nothing.
 */
public class CargoParser implements SchemeParser {

    private static final String PATH_CARGO_STANDARD = "/cargostandard";

    @Override
    public Intent parse(Context context, Uri uri) {
        // The path must match exactly; /cargostandard/ with a trailing slash gets null.
        if (!PATH_CARGO_STANDARD.equals(uri.getPath())) {
            return null;
        }
        // channel is parsed as a long and then narrowed, so a value past the int range wraps; for
        // example, 4294967297 becomes 1.
        return CargoDetailHelperActivity.buildIntent(context,
                toLong(uri.getQueryParameter("cargoId")),
                uri.getQueryParameter("pRec"),
                (int) toLong(uri.getQueryParameter("channel")),
                uri.getQueryParameter("referPageName"),
                uri.getQueryParameter("referTabName"),
                uri.getQueryParameter("referFloorName"));
    }

    /**
     * A missing or malformed number reads as 0.
     */
    private static long toLong(String value) {
        // Long.parseLong throws NumberFormatException for null as well, so an absent parameter and
        // one like abc both give 0.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
