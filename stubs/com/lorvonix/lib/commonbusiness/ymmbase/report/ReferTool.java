/*
 * Stand-in for the host library's refer extras of an intent: the page, tab and floor a page was
 * opened from, and its recommendation data.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.report;

import android.content.Intent;

import com.lorvonix.lib.commonbusiness.ymmbase.YmmIntentConst;

public class ReferTool implements YmmIntentConst {

    public static void referPage(Intent intent, String page) {
        intent.putExtra(EXTRA_REFER_PAGE, page);
    }

    public static void referTab(Intent intent, String tab) {
        intent.putExtra(EXTRA_REFER_TAB, tab);
    }

    public static void referFloor(Intent intent, String floor) {
        intent.putExtra(EXTRA_REFER_FLOOR, floor);
    }

    public static String getPage(Intent intent) {
        return intent.getStringExtra(EXTRA_REFER_PAGE);
    }

    public static String getTab(Intent intent) {
        return intent.getStringExtra(EXTRA_REFER_TAB);
    }

    public static String getFloor(Intent intent) {
        return intent.getStringExtra(EXTRA_REFER_FLOOR);
    }

    public static String getPRec(Intent intent) {
        return intent.getStringExtra(EXTRA_REFER_PREC);
    }
}
