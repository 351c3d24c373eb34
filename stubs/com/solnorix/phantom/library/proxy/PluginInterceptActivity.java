/*
 * Stand-in for the host plug-in framework's activity base: a plain Activity that also takes
 * launches from androidx fragments.
 */
package com.solnorix.phantom.library.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PluginInterceptActivity extends Activity {

    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }
}
