/*
 * Stand-in for the host library's callback through which its activity delegate reaches the
 * framework's own launch and service methods.
 */
package com.amh.lib.base.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

public interface YmmCompatCallback {

    Activity getActivity();

    void startActivityForResultInternal(Intent intent, int requestCode, Bundle options);

    void startActivitiesInternal(Intent[] intents, Bundle options);

    void startActivityFromFragmentInternal(Fragment fragment, Intent intent, int requestCode, Bundle options);

    void startActivityFromFragmentInternal(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, Bundle options);

    void startActivityFromChildInternal(Activity child, Intent intent, int requestCode, Bundle options);

    boolean startActivityIfNeededInternal(Intent intent, int requestCode, Bundle options);

    ComponentName startServiceInternal(Intent service);

    ComponentName startForegroundServiceInternal(Intent service);

    boolean stopServiceInternal(Intent name);

    boolean bindServiceInternal(Intent service, ServiceConnection conn, int flags);

    void unbindServiceInternal(ServiceConnection conn);
}
