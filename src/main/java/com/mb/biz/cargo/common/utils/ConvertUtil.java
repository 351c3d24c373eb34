/*
 * Converts dp to whole pixels at the system density; for example, 15 dp at density 1.5 gives 22.5
 * + 0.5, truncated to 23.
 */
package com.mb.biz.cargo.common.utils;

import android.content.res.Resources;

public class ConvertUtil {

    /**
     * dp to whole pixels at the display's density, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
