/*
 * Stand-in for the host plug-in framework's application base: it keeps the ActivityStack
 * informed of the plug-in's activities.
 */
package com.solnorix.phantom.library.proxy;

import android.app.Application;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;

public class PluginInterceptApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }
}
