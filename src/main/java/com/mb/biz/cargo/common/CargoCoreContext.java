/*
 * Holds the shared SchemeRouter that modules use to register scheme parsers. register forwards to
 * the static Router, so registrations outlive this instance and any CargoCoreContext that replaces
 * it.
 */
package com.mb.biz.cargo.common;

import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.scheme.SchemeParser;

/**
 * What the plug-in's modules share, set up by CargoCommon.init.
 */
public class CargoCoreContext {

    private final SchemeRouter router = new SchemeRouter();

    public SchemeRouter router() {
        return router;
    }

    /**
     * The host router's registry: a parser registered for a host gets the host's links.
     */
    public static class SchemeRouter {

        public void register(String host, SchemeParser parser) {
            Router.register(host, parser);
        }
    }
}
