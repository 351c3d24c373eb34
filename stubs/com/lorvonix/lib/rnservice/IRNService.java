/*
 * Stand-in for the host's RN container, which can't be had: each event sent to it is logged
 * under the tag "IRNService".
 */
package com.lorvonix.lib.rnservice;

import android.util.Log;

import com.lorvonix.lib.rnservice.event.ReactNativeEvent;

public class IRNService {

    public void sendEventToContainer(ReactNativeEvent event) {
        Log.i("IRNService", event.toString());
    }
}
