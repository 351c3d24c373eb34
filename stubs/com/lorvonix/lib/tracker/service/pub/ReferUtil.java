/*
 * Stand-in for the host tracker's refer helper.
 */
package com.lorvonix.lib.tracker.service.pub;

import android.content.Intent;

import com.lorvonix.lib.commonbusiness.ymmbase.YmmIntentConst;

public class ReferUtil implements YmmIntentConst {

    /** Copies the refer extras that the source intent has into the target. */
    public static void copyExtras(Intent from, Intent to) {
        for (String key : new String[]{EXTRA_REFER_PAGE, EXTRA_REFER_TAB, EXTRA_REFER_FLOOR, EXTRA_REFER_PREC}) {
            if (from.hasExtra(key)) {
                to.putExtra(key, from.getStringExtra(key));
            }
        }
        if (from.hasExtra(EXTRA_REFER_LIST)) {
            to.putStringArrayListExtra(EXTRA_REFER_LIST, from.getStringArrayListExtra(EXTRA_REFER_LIST));
        }
    }
}
