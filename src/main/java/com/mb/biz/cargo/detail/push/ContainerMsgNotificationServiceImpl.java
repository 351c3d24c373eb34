/*
 * Relays the host's long-connection messages to the RN container. init subscribes this listener
 * with LongConnectionService, and each onMessage wraps the type and body in an ACTIVITY-container
 * ReactNativeEvent for the ymmcargo module.
 */
package com.mb.biz.cargo.detail.push;

import android.content.Context;

import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.longconnection.LongConnectionService;
import com.lorvonix.lib.rnservice.IRNService;
import com.lorvonix.lib.rnservice.event.ReactNativeEvent;

/**
 * Forwards the host's long-connection messages to the RN container, each as an event of the
 * cargo module named by the message type.
 */
public class ContainerMsgNotificationServiceImpl implements LongConnectionService.MessageListener {

    public void init(Context context) {
        ApiManager.getImpl(LongConnectionService.class).subscribe(this);
    }

    @Override
    public void onMessage(String type, String body) {
        // The service is looked up on every message, so an IRNService registered after init is
        // still used.
        IRNService rnService = ApiManager.getImpl(IRNService.class);
        // Without an IRNService implementation the message is dropped.
        if (rnService != null) {
            rnService.sendEventToContainer(new ReactNativeEvent(ReactNativeEvent.Container.ACTIVITY, "ymmcargo", type, body));
        }
    }
}
