/*
 * Base class for the cargo share pictures. The constructor inflates the subclass's layout into
 * this view, and bindView writes Data's fields into fixed text-view ids with show. show joins its
 * parts with single spaces and drops empty ones. arrow supplies the → between two places only when
 * both are present. The static helpers are also used by the other share views in this package.
 */
package com.mb.biz.cargo.detail.service.share.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mb.biz.cargo.detail.R;

/**
 * A cargo drawn as a share picture. Subclasses give the layout; it holds the text views bound
 * here.
 */
public abstract class ShareView extends FrameLayout {

    protected ShareView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this);
    }

    /**
     * Every id bound here must be a TextView in the subclass layout, or the lookup or the cast
     * fails.
     */
    public void bindView(Data data) {
        // For example, fromCity A, toCity B and the mileage parts x and y give "A → B x y"; with
        // toCity empty, the text is "A x y".
        show(this, R.id.cargo_share_route, data.fromCity, arrow(data.fromCity, data.toCity), data.toCity, data.estimateMileageText, data.estimateMileage);
        show(this, R.id.cargo_share_truck, data.truckInfo);
        show(this, R.id.cargo_share_cargo, data.cargoInfo);
        show(this, R.id.cargo_share_freight, data.freightTitle, data.freight);
        show(this, R.id.cargo_share_loading, data.loadingTime, data.loadingMethod);
        show(this, R.id.cargo_share_address, data.loadingAddr, arrow(data.loadingAddr, data.unloadingAddr), data.unloadingAddr);
        show(this, R.id.cargo_share_remark, data.remark);
        show(this, R.id.cargo_share_user, data.nickName, data.favorableRate, data.orderCountStr);
    }

    /**
     * Shows the non-empty parts, separated by spaces, in the text view of that id.
     */
    static void show(View root, int id, String... parts) {
        // Null and empty parts are skipped, so a call with nothing non-empty sets empty text.
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // The separator is added only once text exists, so the result never starts with a
                // space.
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The arrow between two places, when both are given. */
    static String arrow(String from, String to) {
        // Returns null rather than an empty string; show skips either one.
        return TextUtils.isEmpty(from) || TextUtils.isEmpty(to) ? null : "→";
    }

    /**
     * Package-private fields are set through the setters and public ones are assigned directly;
     * all start as null.
     */
    public static class Data {
        String truckInfo;
        String cargoInfo;
        String freightTitle;
        String freight;
        String remark;
        String loadingMethod;
        String loadingTime;
        String loadingAddr;
        String unloadingAddr;
        /**
         * Read only by ShareCargoPictureView.
         */
        String promotionDes;
        public String fromCity;
        public String toCity;
        public String estimateMileageText;
        public String estimateMileage;
        public String nickName;
        public String headPicture;
        public String favorableRate;
        public String orderCountStr;

        public void setTruckInfo(String truckInfo) {
            this.truckInfo = truckInfo;
        }

        public void setCargoInfo(String cargoInfo) {
            this.cargoInfo = cargoInfo;
        }

        public void setFreightTitle(String freightTitle) {
            this.freightTitle = freightTitle;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setLoadingMethod(String loadingMethod) {
            this.loadingMethod = loadingMethod;
        }

        public void setLoadingTime(String loadingTime) {
            this.loadingTime = loadingTime;
        }

        public void setLoadingAddr(String loadingAddr) {
            this.loadingAddr = loadingAddr;
        }

        public void setUnloadingAddr(String unloadingAddr) {
            this.unloadingAddr = unloadingAddr;
        }

        public void setPromotionDes(String promotionDes) {
            this.promotionDes = promotionDes;
        }
    }
}
