/*
 * Stand-in for the host library's intent extra names.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

public interface YmmIntentConst {

    String EXTRA_REFER_PAGE = "refer_page";
    String EXTRA_REFER_TAB = "refer_tab";
    String EXTRA_REFER_FLOOR = "refer_floor";
    String EXTRA_REFER_PREC = "refer_prec";
    String EXTRA_REFER_LIST = "refer_list";
}
