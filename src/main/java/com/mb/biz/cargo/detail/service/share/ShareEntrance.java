/*
 * Maps each share entry point to the code sent to the server. The codes are not in declaration
 * order, so send code and never ordinal(); for example, YMM_DETAIL_DRIVER is 4.
 */
package com.mb.biz.cargo.detail.service.share;

/**
 * Where a share starts, sent to the server as shareEntrance. The detail pages' codes are the ones
 * the QR code request falls back to for a driver or a consignor of each app.
 */
public enum ShareEntrance {
    YMM_BLACKBOARD(1),
    HCB_BLACKBOARD(6),
    YMM_DETAIL_DRIVER(4),
    HCB_DETAIL_DRIVER(5),
    YMM_DETAIL_CONSIGNOR(2),
    HCB_DETAIL_CONSIGNOR(3);

    public final int code;

    ShareEntrance(int code) {
        this.code = code;
    }
}
