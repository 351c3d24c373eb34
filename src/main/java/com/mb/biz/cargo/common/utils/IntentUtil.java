/*
 * Starts the page a link routes to, using the Context from PluginContext, which must already be
 * attached.
 */
package com.mb.biz.cargo.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.scheme.Router;
import com.mb.biz.cargo.common.PluginContext;

public class IntentUtil {

    /**
     * Routes the link and starts its page from the plug-in's context. A link that no page serves
     * starts nothing.
     */
    public static void start(String link) {
        Context context = PluginContext.get();
        Intent intent = Router.route(context, Uri.parse(link));
        if (intent != null) {
            // Starting an activity from a Context that is not an Activity requires NEW_TASK, and
            // the attached Context is not guaranteed to be one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
