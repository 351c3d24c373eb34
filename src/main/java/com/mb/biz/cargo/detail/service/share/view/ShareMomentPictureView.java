/*
 * Builds the moments share picture. bindView fills the text views through ShareView.show and
 * records three image URLs, and setQRImage records the fourth. ShareViewImageLoadHelper then reads
 * getImageUrls, downloads the images and hands the bitmaps back to setImageBitmaps. Call bindView
 * and setQRImage before loading, or those slots stay null and their images are left empty.
 */
package com.mb.biz.cargo.detail.service.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mb.biz.cargo.detail.R;
import com.mb.biz.cargo.detail.service.share.ShareViewImageLoadHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The picture shared to the moments in small-program mode: the cargo with its top image, the
 * owner's head and member icon, and the mini program's QR code.
 */
public class ShareMomentPictureView extends FrameLayout implements ShareViewImageLoadHelper.ImageLoadView {

    /**
     * Order matters: slot i of urls and of the bitmap list both feed IMAGES[i], with the QR code
     * last at index 3.
     */
    private static final int[] IMAGES = {
            R.id.cargo_share_top, R.id.cargo_share_head, R.id.cargo_share_member, R.id.cargo_share_qr};

    /** The URLs of the IMAGES, in that order. */
    private final String[] urls = new String[IMAGES.length];

    public ShareMomentPictureView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cargo_share_moment_picture_view, this);
    }

    public void bindView(Data data) {
        ShareView.show(this, R.id.cargo_share_route, data.fromCity, ShareView.arrow(data.fromCity, data.toCity), data.toCity, data.estimateMileageText, data.estimateMileage);
        ShareView.show(this, R.id.cargo_share_truck, data.truckInfo);
        ShareView.show(this, R.id.cargo_share_cargo, data.cargoInfo);
        ShareView.show(this, R.id.cargo_share_freight, data.freightTitle, data.freight);
        // Unlike ShareView, this uses loadDateTimeStr for the loading time.
        ShareView.show(this, R.id.cargo_share_loading, data.loadDateTimeStr, data.loadingMethod);
        ShareView.show(this, R.id.cargo_share_address, data.loadingAddr, ShareView.arrow(data.loadingAddr, data.unloadingAddr), data.unloadingAddr);
        ShareView.show(this, R.id.cargo_share_remark, data.remark);
        ShareView.show(this, R.id.cargo_share_user, data.nickName, data.favorableRate, data.orderCountStr);
        // The two tip parts are joined by one space, and empty ones are dropped.
        ShareView.show(this, R.id.cargo_share_tips, data.appletTips1, data.appletTips2);
        urls[0] = data.topImage;
        urls[1] = data.headPicture;
        urls[2] = data.memberIcon;
    }

    @Override
    public void setQRImage(String url) {
        urls[3] = url;
    }

    @Override
    public List<String> getImageUrls() {
        // The list is backed by urls, so it shows the slots as they are when read and has a fixed
        // size of 4.
        return Arrays.asList(urls);
    }

    @Override
    public void setImageBitmaps(List<Bitmap> bitmaps) {
        // Expects at least IMAGES.length entries in slot order; a null entry clears that image.
        for (int i = 0; i < IMAGES.length; i++) {
            ((ImageView) findViewById(IMAGES[i])).setImageBitmap(bitmaps.get(i));
        }
    }

    /**
     * Plain fields filled by the caller. Any field may be null: show treats null as empty, and a
     * null URL gives no image.
     */
    public static class Data {
        public String truckInfo;
        public String cargoInfo;
        public String freightTitle;
        public String freight;
        public String remark;
        public String loadingMethod;
        public String loadDateTimeStr;
        public String loadingAddr;
        public String unloadingAddr;
        public String fromCity;
        public String toCity;
        public String estimateMileageText;
        public String estimateMileage;
        public String nickName;
        public String headPicture;
        public String favorableRate;
        public String orderCountStr;
        public String memberIcon;
        public String appletTips1;
        public String appletTips2;
        public String topImage;
    }
}
