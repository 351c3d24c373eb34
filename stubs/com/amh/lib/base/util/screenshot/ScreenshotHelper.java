/*
 * Stand-in for the host's screenshot detection, which watches the device: listeners, and the
 * host-side call that reports a new screenshot file to them.
 */
package com.amh.lib.base.util.screenshot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenshotHelper {

    private static final ScreenshotHelper INSTANCE = new ScreenshotHelper();

    private final List<ScreenshotListener> listeners = new CopyOnWriteArrayList<>();

    public static ScreenshotHelper getInstance() {
        return INSTANCE;
    }

    public void addScreenshotListener(ScreenshotListener listener) {
        listeners.add(listener);
    }

    /** The host's report of a screenshot file that was just taken. */
    public void onScreenshotTaken(String filename) {
        for (ScreenshotListener listener : listeners) {
            listener.onScreenshot(filename);
        }
    }

    public interface ScreenshotListener {
        void onScreenshot(String filename);
    }
}
