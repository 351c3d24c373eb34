/*
 * Builds the screenshot share picture. bindView decodes the screenshot file at half scale, shows
 * the tips and records the top image URL, and setQRImage records the QR URL.
 * ShareViewImageLoadHelper then loads both URLs and passes the bitmaps to setImageBitmaps, so both
 * URLs must be set before loading.
 */
package com.mb.biz.cargo.detail.service.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mb.biz.cargo.detail.R;
import com.mb.biz.cargo.detail.service.share.ShareViewImageLoadHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The picture of a shared screenshot: the title logo, the screenshot and the mini program's QR
 * code with its tips. It is drawn at 1/inSampleSize of the screen, the screenshot file decoded at
 * that scale.
 */
public class ShareScreenShotView extends FrameLayout implements ShareViewImageLoadHelper.ImageLoadView {

    /**
     * A value of 2 halves each side; for example, a 1080×2340 file decodes to 540×1170, a quarter
     * of the pixels.
     */
    public static final int inSampleSize = 2;

    /**
     * Slot order shared by urls and the loaded bitmaps: the top image at 0 and the QR code at 1.
     */
    private static final int[] IMAGES = {R.id.cargo_share_top, R.id.cargo_share_qr};

    /** The URLs of the IMAGES, in that order. */
    private final String[] urls = new String[IMAGES.length];

    public ShareScreenShotView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cargo_share_screenshot_view, this);
    }

    public void bindView(Data data) {
        ((ImageView) findViewById(R.id.cargo_share_screenshot)).setImageBitmap(decode(data.contentImgPath, inSampleSize));
        ShareView.show(this, R.id.cargo_share_tips, data.appletTips1, data.appletTips2);
        urls[0] = data.topImage;
    }

    /**
     * The picture file decoded at 1/sampleSize, or null when it can't be read.
     */
    static Bitmap decode(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory uses powers of two here, so a value such as 3 acts as 2.
        options.inSampleSize = sampleSize;
        try (InputStream in = new FileInputStream(path)) {
            // decodeStream also returns null when the file is not an image, and the stream is
            // closed in either case.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void setQRImage(String url) {
        urls[1] = url;
    }

    @Override
    public List<String> getImageUrls() {
        return Arrays.asList(urls);
    }

    @Override
    public void setImageBitmaps(List<Bitmap> bitmaps) {
        for (int i = 0; i < IMAGES.length; i++) {
            ((ImageView) findViewById(IMAGES[i])).setImageBitmap(bitmaps.get(i));
        }
    }

    public static class Data {
        /** The screenshot file. */
        public String contentImgPath;
        public String topImage;
        public String appletTips1;
        public String appletTips2;
    }
}
