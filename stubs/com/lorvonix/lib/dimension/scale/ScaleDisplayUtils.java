/*
 * Stand-in for the host's display scaling helper.
 */
package com.lorvonix.lib.dimension.scale;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScaleDisplayUtils {

    /**
     * A context over the same resources whose scaling ignores the user's font size and display
     * size: font scale 1 and the device's own density.
     */
    public static Context createKeepScaledPluginContext(Context context, String packageName) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = 1f;
        configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        return context.createConfigurationContext(configuration);
    }
}
