/*
 * Stand-in for the host widget library's dialog base.
 */
package com.xiwei.ymm.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class XWBaseDialog extends Dialog {

    public XWBaseDialog(Context context) {
        super(context);
    }
}
