/*
 * Stand-in for the host library's receiver of one launch's activity result.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.invoke;

import android.content.Intent;

public interface ActivityInvoke {

    void onActivityResult(int resultCode, Intent data);
}
