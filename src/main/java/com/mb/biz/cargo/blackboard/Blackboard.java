/*
 * Module setup whose init has no body, so calling it does nothing.
 */
package com.mb.biz.cargo.blackboard;

/**
 * The blackboard module. None of its screens is in the plug-in, so there is nothing to set up.
 */
public class Blackboard {

    public static void init() {
    }
}
