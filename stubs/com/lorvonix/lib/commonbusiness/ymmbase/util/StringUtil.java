/*
 * Stand-in for the host library's string helper.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
