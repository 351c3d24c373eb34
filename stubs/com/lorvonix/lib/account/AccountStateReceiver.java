/*
 * Stand-in for the host's receiver of account changes.
 */
package com.lorvonix.lib.account;

import android.content.Context;

import com.lorvonix.lib.componentcore.ApiManager;

public class AccountStateReceiver {

    public void onLogin(AccountService accountService, int user) {
    }

    public void register(Context context) {
        ApiManager.getImpl(AccountService.class).addReceiver(this);
    }

    public void unregister() {
        ApiManager.getImpl(AccountService.class).removeReceiver(this);
    }
}
