/*
 * Stand-in for the plug-in framework's communication service: a named service that other plug-ins
 * and the host call by method name.
 */
package com.solnorix.phantom.communication;

public interface IService {

    String getServiceName();

    Object call(String method, Object[] args);
}
