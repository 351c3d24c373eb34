/*
 * The plain ShareView: its layout holds only the common fields, which ShareView.bindView binds
 * unchanged.
 */
package com.mb.biz.cargo.detail.service.share.view;

import android.content.Context;

import com.mb.biz.cargo.detail.R;

/**
 * The default share picture of a cargo: the route first.
 */
public class SharePictureView extends ShareView {

    public SharePictureView(Context context) {
        super(context, R.layout.cargo_share_picture_view);
    }
}
