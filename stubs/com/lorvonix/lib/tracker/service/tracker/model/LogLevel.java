/*
 * Stand-in for the host tracker's log levels.
 */
package com.lorvonix.lib.tracker.service.tracker.model;

import android.util.Log;

public enum LogLevel {
    INFO(Log.INFO), WARNING(Log.WARN), ERROR(Log.ERROR);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
