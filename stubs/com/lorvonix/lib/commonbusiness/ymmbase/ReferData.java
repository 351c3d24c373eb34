/*
 * Stand-in for the host library's refer data: where a page was opened from, read from the refer
 * extras of its intent.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

import android.content.Intent;

import java.util.ArrayList;

public class ReferData implements YmmIntentConst {

    public final String page;
    public final String tab;
    public final String floor;
    public final ArrayList<String> referList;

    private ReferData(String page, String tab, String floor, ArrayList<String> referList) {
        this.page = page;
        this.tab = tab;
        this.floor = floor;
        this.referList = referList;
    }

    public static ReferData from(Intent intent) {
        ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_REFER_LIST);
        return new ReferData(intent.getStringExtra(EXTRA_REFER_PAGE), intent.getStringExtra(EXTRA_REFER_TAB),
                intent.getStringExtra(EXTRA_REFER_FLOOR), list == null ? new ArrayList<>() : list);
    }

    /** Puts this refer list with the given page added into the intent. */
    public void addTo(Intent data, String page) {
        ArrayList<String> list = new ArrayList<>(referList);
        list.add(page);
        data.putStringArrayListExtra(EXTRA_REFER_LIST, list);
    }
}
