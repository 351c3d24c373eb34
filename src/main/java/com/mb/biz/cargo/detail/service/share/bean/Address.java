/*
 * Gson bean for one short-distance stop: a label such as 装货地 and its address.
 */
package com.mb.biz.cargo.detail.service.share.bean;

import com.mb.lib.network.response.IGsonBean;

/**
 * A loading or unloading stop of a short-distance cargo: its label (装货地, 卸货地) and address.
 */
public class Address implements IGsonBean {
    public String title;
    public String address;
}
