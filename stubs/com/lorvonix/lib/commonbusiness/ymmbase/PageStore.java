/*
 * Stand-in for the host library's page refer names.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

public class PageStore {

    /** The refer name of a cargo's detail page. */
    public static String referCargo(long cargoId) {
        return "cargo_detail_" + cargoId;
    }
}
