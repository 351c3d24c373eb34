/*
 * Fetches a share view's network images off the main thread and hands them back on it. loadImage
 * reads the URLs through ImageLoadView and downloads each with download on the io scheduler. It
 * then sets the bitmaps and calls LoadImageCallBack through the main looper. The view's data
 * binding and setQRImage must come before loadImage, since the URLs are taken at that call.
 */
package com.mb.biz.cargo.detail.service.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the network images of a share picture view before the view is drawn to a bitmap.
 */
public class ShareViewImageLoadHelper {

    private static final String TAG = "ShareViewImageLoadHelper";
    /**
     * Applies to both connecting and reading, so one image can take about 30 s before it fails.
     */
    private static final int TIMEOUT_MILLIS = 15_000;

    public interface LoadImageCallBack {
        /**
         * On the main thread: the view with its images set, or null when an image failed to load.
         */
        void onfinish(ImageLoadView imageLoadView);
    }

    public interface ImageLoadView {
        void setQRImage(String url);

        /** The image URLs to load; an empty one is left without image. */
        List<String> getImageUrls();

        /** The images in the order of getImageUrls(), null for an empty URL. */
        void setImageBitmaps(List<Bitmap> bitmaps);
    }

    /**
     * Loads the view's images on the io scheduler, then, on the main thread, sets them and calls
     * back.
     */
    public void loadImage(Context context, final ImageLoadView view, final LoadImageCallBack callBack) {
        // The URL list is taken on the caller's thread before the work is scheduled.
        final List<String> urls = view.getImageUrls();
        MBSchedulers.io().schedule(() -> {
            List<Bitmap> bitmaps = new ArrayList<>();
            try {
                for (String url : urls) {
                    // Entries stay index-aligned with the URLs: an empty or null URL adds null, so
                    // views can set images by position.
                    bitmaps.add(TextUtils.isEmpty(url) ? null : download(url));
                }
            } catch (IOException e) {
                Ymmlog.e(TAG, e.toString());
                bitmaps = null;
            }
            final List<Bitmap> loaded = bitmaps;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (loaded != null) {
                    view.setImageBitmaps(loaded);
                }
                // The callback always fires; a null argument tells the caller that no image was
                // set.
                callBack.onfinish(loaded == null ? null : view);
            });
        });
    }

    /**
     * Downloads and decodes one image. An HTTP error or a body that is no image throws.
     */
    public static Bitmap download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // getInputStream throws IOException for an HTTP error status, and the finally block
        // disconnects on every path.
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("no image at " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
