/*
 * Gson bean for one short-distance fee: its name and its amount as display text.
 */
package com.mb.biz.cargo.detail.service.share.bean;

import com.mb.lib.network.response.IGsonBean;

/**
 * One fee of a short-distance cargo, such as 运费 or 装卸费, with its amount as shown.
 */
public class ShortDistanceExpenseItem implements IGsonBean {
    public String name;
    public String amount;
}
