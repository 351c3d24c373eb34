/*
 * Stand-in for the host's log: lines go to the Android log.
 */
package com.lorvonix.lib.log.statistics;

import android.util.Log;

public class Ymmlog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
