/*
 * Stand-in for the host router's parser of one scheme host's links.
 */
package com.lorvonix.lib.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface SchemeParser {

    /** The intent of the page the link names, or null when this parser serves no such page. */
    Intent parse(Context context, Uri uri);
}
