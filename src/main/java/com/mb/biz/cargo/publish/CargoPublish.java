/*
 * Offers a static init entry point for the publish module that does nothing when called.
 */
package com.mb.biz.cargo.publish;

/**
 * The publish module. Only its title toast is in the plug-in, and that needs no set-up.
 */
public class CargoPublish {

    public static void init() {
    }
}
