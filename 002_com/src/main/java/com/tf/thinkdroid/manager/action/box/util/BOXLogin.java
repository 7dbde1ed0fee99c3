/*
 * Tracks a login session by its auth token. isLoggedIn derives the state from auth_token on every
 * call, so setting or clearing that public field decides the answer. logoutImpl resets the ticket,
 * the token and the flag through init, leaves userID as is, and reports a successful LoginEvent.
 */
package com.tf.thinkdroid.manager.action.box.util;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LoginEvent;

public final class BOXLogin extends AbstractLogin {
    public String ticket;
    public String auth_token;
    public String userID;
    private boolean loggedIn;

    public BOXLogin(){
        super(null);
        init();
    }


    private void init() {
        this.loggedIn = false;
        this.ticket = null;
        this.auth_token=null;
    }

    @Override
    public final boolean isLoggedIn() {
        // This overwrites the flag that loginImpl sets, so a null or empty token reads as logged
        // out whatever loginImpl did.
        if(this.auth_token!=null&&!this.auth_token.equals("")){
            this.loggedIn = true;
        }else{
            this.loggedIn = false;
        }
        return loggedIn;
    }

    @Override
    protected final LoginEvent loginImpl() {
        this.loggedIn = true;
        // Login returns no event; only logout produces one.
        return null;
    }

    @Override
    protected final LoginEvent logoutImpl() {
        init();
        return new LoginEvent(this, true);
    }
}
