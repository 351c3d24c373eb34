/*
 * Stand-in for the host's status bar service.
 */
package com.lorvonix.biz.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusbarService {

    /** Lays the screen out under a transparent status bar. */
    public void transparentStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
