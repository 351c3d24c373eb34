/*
 * Stand-in for the host scheduler library's unit of work.
 */
package com.lorvonix.lib.schedulers.impl;

public interface Action {

    void action();
}
