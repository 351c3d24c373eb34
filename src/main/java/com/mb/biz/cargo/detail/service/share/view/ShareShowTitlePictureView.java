/*
 * Header advert view that downloads its picture on the io scheduler, then, back on the main
 * looper, shows it and fires the optional CallBack. The callback field is read only when the
 * result is posted. So setCallback may come after bindView, as long as it comes before the
 * download finishes.
 */
package com.mb.biz.cargo.detail.service.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mb.biz.cargo.detail.R;
import com.mb.biz.cargo.detail.service.share.ShareViewImageLoadHelper;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;

import java.io.IOException;

/**
 * The share panel's header advert picture.
 */
public class ShareShowTitlePictureView extends FrameLayout {

    private static final String TAG = "ShareShowTitlePictureView";

    public interface CallBack {
        void call();
    }

    private CallBack callBack;

    public ShareShowTitlePictureView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cargo_share_header_picture, this);
    }

    public void setCallback(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Loads the advert picture in the background, then, on the main thread, shows it and calls
     * back. A picture that fails to load is left out; the callback still comes.
     */
    public void bindView(final String url) {
        MBSchedulers.io().schedule(() -> {
            Bitmap bitmap = null;
            try {
                // Any IOException leaves bitmap null, which clears the image instead of keeping an
                // earlier one.
                bitmap = ShareViewImageLoadHelper.download(url);
            } catch (IOException e) {
                Ymmlog.e(TAG, e.toString());
            }
            final Bitmap picture = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                ((ImageView) findViewById(R.id.cargo_share_picture)).setImageBitmap(picture);
                // Runs after both success and failure.
                if (callBack != null) {
                    callBack.call();
                }
            });
        });
    }
}
