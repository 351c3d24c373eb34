/*
 * A ShareView with the cargo-first layout. After the common fields it also shows promotionDes, so
 * that layout must contain cargo_share_promotion.
 */
package com.mb.biz.cargo.detail.service.share.view;

import android.content.Context;

import com.mb.biz.cargo.detail.R;

/**
 * The share picture that puts the cargo first, with its promotion text.
 */
public class ShareCargoPictureView extends ShareView {

    public ShareCargoPictureView(Context context) {
        super(context, R.layout.cargo_share_cargo_picture_view);
    }

    @Override
    public void bindView(Data data) {
        super.bindView(data);
        show(this, R.id.cargo_share_promotion, data.promotionDes);
    }
}
