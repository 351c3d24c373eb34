/*
 * An Activity base class that hands each lifecycle callback, after the superclass has run it, to a
 * lazily created YmmCompatDelegate, and passes every activity-start and service call to that same
 * delegate. The delegate gets a DelegateCallback, whose *Internal methods call the superclass
 * versions directly. So the delegate can act on a launch and then perform it without running back
 * into this class's overrides. Each startActivity overload ends up in the three-argument
 * startActivityForResult with request code -1. Refer data and request-code helpers are passed
 * straight to the delegate as well.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amh.lib.base.activity.YmmCompatCallback;
import com.amh.lib.base.activity.YmmCompatDelegate;
import com.solnorix.phantom.library.proxy.PluginInterceptActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoker;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

public class YmmCompatActivity extends PluginInterceptActivity
        implements YmmIntentConst, ActivityInvoker {

    /**
     * Stays null until the first getYmmDelegate call. That call can come from setContentView or a
     * start call before onCreate, not only from onCreate.
     */
    private YmmCompatDelegate mDelegate;

    /**
     * Set when the field is initialised, so it already exists when the delegate is first built. As
     * an inner class it holds a reference to this activity.
     */
    private DelegateCallback mCallback = new DelegateCallback();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super, so the layout is already set on the window when the delegate sees it.
        getYmmDelegate().setContentView(layoutResID);
    }

    @Deprecated
    public void setClearFlagLightStatusBar() {
        getYmmDelegate().setClearFlagLightStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle override follows this order: super first, then the delegate, so the
        // delegate always sees the state after the framework has handled it.
        getYmmDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getYmmDelegate().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getYmmDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getYmmDelegate().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getYmmDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getYmmDelegate().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getYmmDelegate().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getYmmDelegate().onSaveInstanceState(outState);
    }

    public ReferData getRefer() {
        return getYmmDelegate().getRefer();
    }

    @Override
    public void onBackPressed() {
        // An exception from the superclass back handling is logged at ERROR level with this
        // class's simple name and then swallowed instead of crashing.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            MBTracker.create(TrackerModuleInfo.APP_MODULE)
                    .log(LogLevel.ERROR,
                            getClass().getSimpleName() + ".onBackPressed() caught an exception")
                    .track();
        }
        // Runs whether or not super.onBackPressed threw.
        getYmmDelegate().onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        getYmmDelegate().finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getYmmDelegate().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        // Null options make the next overload take its two-argument branch.
        startActivity(intent, null);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // Both branches reach the same delegate call. For example, startActivity(intent) goes to
        // startActivityForResult(intent, -1), then to startActivityForResult(intent, -1, null),
        // then to the delegate. -1 is the Android value for "no result wanted".
        if (options != null) {
            startActivityForResult(intent, -1, options);
        } else {
            startActivityForResult(intent, -1);
        }
    }

    @Override
    public void startActivities(Intent[] intents) {
        startActivities(intents, null);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        // The delegate decides what to do. The real launch goes through startActivitiesInternal on
        // the callback.
        getYmmDelegate().startActivities(intents, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Every single-intent start path in this class ends here. Calling super directly from here
        // would skip the delegate.
        getYmmDelegate().startActivityForResult(intent, requestCode, options);
    }

    @Override
    @Deprecated
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityFromFragment(fragment, intent, requestCode, null);
    }

    @Override
    @Deprecated
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        getYmmDelegate().startActivityFromFragment(fragment, intent, requestCode, options);
    }

    /**
     * Overload for androidx fragments; it fills in null options and forwards to the four-argument
     * version.
     */
    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode) {
        startActivityFromFragment(fragment, intent, requestCode, null);
    }

    @Override
    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
        getYmmDelegate().startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public void startActivityFromChild(@NonNull Activity child, Intent intent, int requestCode) {
        startActivityFromChild(child, intent, requestCode, null);
    }

    @Override
    public void startActivityFromChild(@NonNull Activity child, Intent intent, int requestCode, @Nullable Bundle options) {
        getYmmDelegate().startActivityFromChild(child, intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull Intent intent, int requestCode) {
        return startActivityIfNeeded(intent, requestCode, null);
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        return getYmmDelegate().startActivityIfNeeded(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Service calls go to the delegate, which reaches the framework through the matching
        // *Internal callback method.
        return getYmmDelegate().startService(service);
    }

    @Override
    public ComponentName startForegroundService(Intent service) {
        return getYmmDelegate().startForegroundService(service);
    }

    @Override
    public boolean stopService(Intent name) {
        return getYmmDelegate().stopService(name);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return getYmmDelegate().bindService(service, conn, flags);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        getYmmDelegate().unbindService(conn);
    }

    /**
     * These helpers pass their arguments to the delegate unchanged; all of their behaviour is in
     * YmmCompatDelegate.
     */
    public void addReferList(Intent data) {
        getYmmDelegate().addReferList(data);
    }

    public void addActivityInvoke(int code, ActivityInvoke invoke) {
        getYmmDelegate().addActivityInvoke(code, invoke);
    }

    public int createRequestCode() {
        return getYmmDelegate().createRequestCode();
    }

    public void startActivity(ActivityInvoke invoke, Intent intent, int requestCode) {
        getYmmDelegate().startActivity(invoke, intent, requestCode);
    }

    /**
     * Builds the delegate once with mCallback and returns the same instance on every later call.
     */
    private YmmCompatDelegate getYmmDelegate() {
        if (mDelegate == null) {
            mDelegate = YmmCompatDelegate.create(mCallback);
        }
        return mDelegate;
    }

    /**
     * Gives the delegate the host activity and the superclass versions of the start and service
     * methods. YmmCompatActivity.super skips this class's overrides. Without it, each *Internal
     * call would go back to the delegate and recurse with no end.
     */
    private class DelegateCallback implements YmmCompatCallback {

        @Override
        public Activity getActivity() {
            return YmmCompatActivity.this;
        }

        @Override
        public void startActivityForResultInternal(Intent intent, int requestCode, Bundle options) {
            // Calls the PluginInterceptActivity version of startActivityForResult, not the
            // override above.
            YmmCompatActivity.super.startActivityForResult(intent, requestCode, options);
        }

        @Override
        public void startActivitiesInternal(Intent[] intents, Bundle options) {
            YmmCompatActivity.super.startActivities(intents, options);
        }

        @Override
        public void startActivityFromFragmentInternal(Fragment fragment, Intent intent, int requestCode, Bundle options) {
            YmmCompatActivity.super.startActivityFromFragment(fragment, intent, requestCode, options);
        }

        @Override
        public void startActivityFromFragmentInternal(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
            YmmCompatActivity.super.startActivityFromFragment(fragment, intent, requestCode, options);
        }

        @Override
        public void startActivityFromChildInternal(@NonNull Activity child, Intent intent, int requestCode, @Nullable Bundle options) {
            YmmCompatActivity.super.startActivityFromChild(child, intent, requestCode, options);
        }

        @Override
        public boolean startActivityIfNeededInternal(@NonNull Intent intent, int requestCode, @Nullable Bundle options) {
            // Returns the superclass result unchanged, so the delegate can pass back whether a
            // launch happened.
            return YmmCompatActivity.super.startActivityIfNeeded(intent, requestCode, options);
        }

        @Override
        public ComponentName startServiceInternal(Intent service) {
            return YmmCompatActivity.super.startService(service);
        }

        @Override
        public ComponentName startForegroundServiceInternal(Intent service) {
            return YmmCompatActivity.super.startForegroundService(service);
        }

        @Override
        public boolean stopServiceInternal(Intent name) {
            return YmmCompatActivity.super.stopService(name);
        }

        @Override
        public boolean bindServiceInternal(Intent service, ServiceConnection conn, int flags) {
            return YmmCompatActivity.super.bindService(service, conn, flags);
        }

        @Override
        public void unbindServiceInternal(ServiceConnection conn) {
            YmmCompatActivity.super.unbindService(conn);
        }
    }
}
