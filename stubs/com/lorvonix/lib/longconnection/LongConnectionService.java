/*
 * Stand-in for the host's long connection to its server, which can't be had: subscribers, and
 * the host-side call that delivers a message of a type with its JSON body to them.
 */
package com.lorvonix.lib.longconnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LongConnectionService {

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public void subscribe(MessageListener listener) {
        listeners.add(listener);
    }

    /** The host's delivery of a message from its server. */
    public void deliver(String type, String body) {
        for (MessageListener listener : listeners) {
            listener.onMessage(type, body);
        }
    }

    public interface MessageListener {
        void onMessage(String type, String body);
    }
}
