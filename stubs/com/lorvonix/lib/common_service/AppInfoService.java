/*
 * Stand-in for the host's app information service: the client and user type come from the
 * settings "host.client.type" (7, the driver client, when unset) and "host.user.type" (1, a
 * driver, when unset).
 */
package com.lorvonix.lib.common_service;

public class AppInfoService {

    public int getAppClientType() {
        return Integer.getInteger("host.client.type", 7);
    }

    public int getAppUserType() {
        return Integer.getInteger("host.user.type", 1);
    }
}
