/*
 * Stand-in for the host's event to the RN container: the container it goes to, the RN module,
 * the event name and its JSON body.
 */
package com.lorvonix.lib.rnservice.event;

public class ReactNativeEvent {

    public enum Container {
        ACTIVITY
    }

    private final Container container;
    private final String module;
    private final String eventName;
    private final String data;

    public ReactNativeEvent(Container container, String module, String eventName, String data) {
        this.container = container;
        this.module = module;
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public String toString() {
        return container + " " + module + " " + eventName + " " + data;
    }
}
