/*
 * Stand-in for the host's plug-in controller: starts an intent, in whichever plug-in or host
 * page it names, from the given activity.
 */
package com.lorvonix.lib.plugin.service;

import android.app.Activity;
import android.content.Intent;

public class IPluginController {

    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
