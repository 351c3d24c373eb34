/*
 * Header view for a screenshot share. bindView decodes the file at full size through
 * ShareScreenShotView.decode, so an unreadable path leaves the image empty. It inflates the same
 * header layout as the advert view and fills its picture view.
 */
package com.mb.biz.cargo.detail.service.share.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mb.biz.cargo.detail.R;

/**
 * The share panel's header when sharing a screenshot: the screenshot itself.
 */
public class ScreenShareShowTitlePictureView extends FrameLayout {

    public ScreenShareShowTitlePictureView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cargo_share_header_picture, this);
    }

    /** Shows the screenshot file at that path. */
    public void bindView(String path) {
        ((ImageView) findViewById(R.id.cargo_share_picture)).setImageBitmap(ShareScreenShotView.decode(path, 1));
    }
}
