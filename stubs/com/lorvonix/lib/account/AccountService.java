/*
 * Stand-in for the host's sign-in service, which can't be had: logged out until the host logs a
 * user in, which also tells every registered AccountStateReceiver.
 */
package com.lorvonix.lib.account;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AccountService {

    private final List<AccountStateReceiver> receivers = new ArrayList<>();
    private boolean login;

    public boolean isLogin(Context context) {
        return login;
    }

    /** The host's login of a user. */
    public void login(int user) {
        login = true;
        for (AccountStateReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onLogin(this, user);
        }
    }

    /** The host's logout. */
    public void logout() {
        login = false;
    }

    void addReceiver(AccountStateReceiver receiver) {
        receivers.add(receiver);
    }

    void removeReceiver(AccountStateReceiver receiver) {
        receivers.remove(receiver);
    }
}
