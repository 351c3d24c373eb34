/*
 * Fills the short-distance share picture from a Data built through setters. It shows the optional
 * logo text and colour, the truck and loading time, then the stops and the fees with one entry per
 * line, and finally the remark. All text goes through ShareView.show, so empty values leave their
 * view blank.
 */
package com.mb.biz.cargo.detail.service.share.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mb.biz.cargo.detail.R;
import com.mb.biz.cargo.detail.service.share.ShareHelper;
import com.mb.biz.cargo.detail.service.share.bean.Address;
import com.mb.biz.cargo.detail.service.share.bean.ShortDistanceExpenseItem;

import java.util.List;

/**
 * The share picture of a short-distance cargo: its business logo, stops and fees.
 */
public class ShareShortDistanceView extends FrameLayout {

    public ShareShortDistanceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cargo_share_short_distance_view, this);
    }

    public void bindData(Data data) {
        // Without shareBizLogo, the logo view keeps the text and background from its layout.
        if (data.shareBizLogo != null) {
            ShareView.show(this, R.id.cargo_share_biz_logo, data.shareBizLogo.text);
            if (!TextUtils.isEmpty(data.shareBizLogo.backgroundColor)) {
                // backgroundColor must be in a form Color.parseColor accepts, such as #RRGGBB;
                // other text throws IllegalArgumentException.
                findViewById(R.id.cargo_share_biz_logo).setBackgroundColor(Color.parseColor(data.shareBizLogo.backgroundColor));
            }
        }
        ShareView.show(this, R.id.cargo_share_truck, data.truckInfo);
        ShareView.show(this, R.id.cargo_share_loading, data.loadingTime);
        StringBuilder stops = new StringBuilder();
        if (data.cargoStevedoreExtList != null) {
            for (Address address : data.cargoStevedoreExtList) {
                // One line per stop, label then address: two stops give "title1 addr1" and "title2
                // addr2" on separate lines. A null title or address appears as the word null.
                stops.append(stops.length() > 0 ? "\n" : "").append(address.title).append(" ").append(address.address);
            }
        }
        // A null or empty list leaves the builder empty, which sets empty text.
        ShareView.show(this, R.id.cargo_share_address, stops.toString());
        StringBuilder fees = new StringBuilder();
        if (data.feeItems != null) {
            for (ShortDistanceExpenseItem item : data.feeItems) {
                // Fees follow the same pattern: name, a space, then the amount, one fee per line.
                fees.append(fees.length() > 0 ? "\n" : "").append(item.name).append(" ").append(item.amount);
            }
        }
        ShareView.show(this, R.id.cargo_share_fees, fees.toString());
        ShareView.show(this, R.id.cargo_share_remark, data.remark);
    }

    /**
     * The fields are private and set only through the setters; bindData reads them directly from
     * the enclosing class. The lists and the logo may be null.
     */
    public static class Data {
        private String truckInfo;
        private String remark;
        private String loadingTime;
        private List<Address> cargoStevedoreExtList;
        private List<ShortDistanceExpenseItem> feeItems;
        private ShareHelper.ShareBizLogo shareBizLogo;

        public void setTruckInfo(String truckInfo) {
            this.truckInfo = truckInfo;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setLoadingTime(String loadingTime) {
            this.loadingTime = loadingTime;
        }

        public void setCargoStevedoreExtList(List<Address> cargoStevedoreExtList) {
            this.cargoStevedoreExtList = cargoStevedoreExtList;
        }

        public void setFeeItems(List<ShortDistanceExpenseItem> feeItems) {
            this.feeItems = feeItems;
        }

        public void setShareBizLogo(ShareHelper.ShareBizLogo shareBizLogo) {
            this.shareBizLogo = shareBizLogo;
        }
    }
}
