/*
 * Stand-in for the host's tracking service: a tracked event becomes a log line under the tag
 * "MBTracker".
 */
package com.lorvonix.lib.tracker.service;

import android.util.Log;

import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

public class MBTracker {

    private final TrackerModuleInfo module;
    private LogLevel level = LogLevel.INFO;
    private String message = "";

    private MBTracker(TrackerModuleInfo module) {
        this.module = module;
    }

    public static MBTracker create(TrackerModuleInfo module) {
        return new MBTracker(module);
    }

    public MBTracker log(LogLevel level, String message) {
        this.level = level;
        this.message = message;
        return this;
    }

    public void track() {
        Log.println(level.priority, "MBTracker", module.name + " " + level + ": " + message);
    }
}
