/*
 * Stand-in for the host library's activity delegate: launches and service calls go to the
 * framework through the callback's Internal methods; it hands out request codes, keeps the
 * invokes waiting for a result and reads and adds refer data. The host's status bar and page
 * tracking on the lifecycle calls are not part of it.
 */
package com.amh.lib.base.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.lorvonix.lib.commonbusiness.ymmbase.ReferData;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoke;

public class YmmCompatDelegate {

    /** Request codes stay in the 16 bits the framework allows. */
    private static int sNextRequestCode = 0x1000;

    private final YmmCompatCallback mCallback;
    private final SparseArray<ActivityInvoke> mInvokes = new SparseArray<>();

    private YmmCompatDelegate(YmmCompatCallback callback) {
        mCallback = callback;
    }

    public static YmmCompatDelegate create(YmmCompatCallback callback) {
        return new YmmCompatDelegate(callback);
    }

    public void setContentView(int layoutResID) {
    }

    public void setClearFlagLightStatusBar() {
        View decor = mCallback.getActivity().getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        mInvokes.clear();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onBackPressed() {
    }

    public void finish() {
    }

    public ReferData getRefer() {
        return ReferData.from(mCallback.getActivity().getIntent());
    }

    /** The next page's refer list is this page's list with this page added. */
    public void addReferList(Intent data) {
        Activity activity = mCallback.getActivity();
        ReferData.from(activity.getIntent()).addTo(data, activity.getClass().getSimpleName());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityInvoke invoke = mInvokes.get(requestCode);
        if (invoke != null) {
            mInvokes.remove(requestCode);
            invoke.onActivityResult(resultCode, data);
        }
    }

    public int createRequestCode() {
        synchronized (YmmCompatDelegate.class) {
            int code = sNextRequestCode;
            sNextRequestCode = code >= 0xFFFF ? 0x1000 : code + 1;
            return code;
        }
    }

    public void addActivityInvoke(int code, ActivityInvoke invoke) {
        mInvokes.put(code, invoke);
    }

    public void startActivity(ActivityInvoke invoke, Intent intent, int requestCode) {
        addActivityInvoke(requestCode, invoke);
        startActivityForResult(intent, requestCode, null);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        mCallback.startActivityForResultInternal(intent, requestCode, options);
    }

    public void startActivities(Intent[] intents, Bundle options) {
        mCallback.startActivitiesInternal(intents, options);
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        mCallback.startActivityFromFragmentInternal(fragment, intent, requestCode, options);
    }

    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
        mCallback.startActivityFromFragmentInternal(fragment, intent, requestCode, options);
    }

    public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
        mCallback.startActivityFromChildInternal(child, intent, requestCode, options);
    }

    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        return mCallback.startActivityIfNeededInternal(intent, requestCode, options);
    }

    public ComponentName startService(Intent service) {
        return mCallback.startServiceInternal(service);
    }

    public ComponentName startForegroundService(Intent service) {
        return mCallback.startForegroundServiceInternal(service);
    }

    public boolean stopService(Intent name) {
        return mCallback.stopServiceInternal(name);
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return mCallback.bindServiceInternal(service, conn, flags);
    }

    public void unbindService(ServiceConnection conn) {
        mCallback.unbindServiceInternal(conn);
    }
}
