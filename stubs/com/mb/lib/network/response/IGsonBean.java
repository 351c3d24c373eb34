/*
 * Stand-in for the host network library's marker of a bean sent or read through Gson.
 */
package com.mb.lib.network.response;

public interface IGsonBean {
}
