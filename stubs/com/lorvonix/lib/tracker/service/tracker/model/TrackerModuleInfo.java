/*
 * Stand-in for the host tracker's module names.
 */
package com.lorvonix.lib.tracker.service.tracker.model;

public class TrackerModuleInfo {

    public static final TrackerModuleInfo APP_MODULE = new TrackerModuleInfo("app");

    public final String name;

    private TrackerModuleInfo(String name) {
        this.name = name;
    }
}
