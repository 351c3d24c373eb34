/*
 * Stand-in for the host library's interface of a screen that launches with an ActivityInvoke.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.invoke;

import android.content.Intent;

public interface ActivityInvoker {

    int createRequestCode();

    void addActivityInvoke(int code, ActivityInvoke invoke);

    void startActivity(ActivityInvoke invoke, Intent intent, int requestCode);
}
