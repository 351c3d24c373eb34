/*
 * Stand-in for the host library's activity stack: counts the started activities, so it can tell
 * whether the app is shown.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private int started;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public boolean isShown() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
