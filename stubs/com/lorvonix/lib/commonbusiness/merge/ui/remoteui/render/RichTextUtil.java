/*
 * Stand-in for the host's rich text renderer: the server's text may hold HTML markup.
 */
package com.lorvonix.lib.commonbusiness.merge.ui.remoteui.render;

import android.text.Html;

public class RichTextUtil {

    public static CharSequence rich(String text) {
        return text == null ? null : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
