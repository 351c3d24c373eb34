/*
 * Stand-in for the host widget library's loading dialog: a spinner shown after a delay unless it
 * is dismissed first.
 */
package com.xiwei.ymm.widget.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.xiwei.ymm.widget.dialog.XWBaseDialog;

public class YmmLoadingDialog extends XWBaseDialog {

    private static final long DEFAULT_DELAY = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showRunnable = this::show;

    public YmmLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public void show(long delayMillis) {
        handler.postDelayed(showRunnable, delayMillis);
    }

    public void defaultDelayShow() {
        show(DEFAULT_DELAY);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(showRunnable);
        super.dismiss();
    }
}
