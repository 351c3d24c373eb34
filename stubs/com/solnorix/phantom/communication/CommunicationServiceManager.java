/*
 * Stand-in for the plug-in framework's registry of communication services, found by name. The
 * host's share service is registered here as the host does at its start.
 */
package com.solnorix.phantom.communication;

import com.lorvonix.biz.share.service.MbShareService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommunicationServiceManager {

    private static final Map<String, IService> SERVICES = new ConcurrentHashMap<>();

    static {
        registerService(new MbShareService());
    }

    /** A later service of the same name replaces the earlier one. */
    public static void registerService(IService service) {
        SERVICES.put(service.getServiceName(), service);
    }

    public static IService getService(String name) {
        return SERVICES.get(name);
    }
}
