package com.tf.thinkdroid.manager.action.online.google;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LogInOutException;
import com.tf.common.net.login.LoginEvent;
import com.tf.thinkdroid.manager.action.online.LoginAction;

/**
 * Login Action for Google Docs: the account and password go to {@link GoogleLogin}, whose result
 * comes back through afterLogin.
 */
public final class GoogleLoginAction extends LoginAction implements AbstractLogin.Listener {
    private GoogleLogin login;

    public GoogleLoginAction(AbstractLogin login) {
        super();
        // This cast throws ClassCastException unless a GoogleLogin is passed.
        this.login = (GoogleLogin) login;
        // Registering here makes afterLogin and afterLogout reach this action.
        this.login.addListener(this);
    }

    /**
     * Events arriving after cancel are dropped.
     */
    public final void afterLogin(LoginEvent e) {
        if (isCanceled()) {
            // Ignored once the action was cancelled.
        } else if (e.wasSuccess()) {
            fireLoginFinished(e);
        } else {
            fireLoginFailed(e);
        }
    }

    public final void afterLogout(LoginEvent e) {
        if (isCanceled()) {
            // Ignored once the action was cancelled.
        } else if (e.wasSuccess()) {
            fireLogoutFinished(e);
        } else {
            fireLogoutFailed(e);
        }
    }

    public final void beforeLogin() throws LogInOutException {
        fireLoginStarted(login);
    }

    public final void beforeLogout(AbstractLogin login) throws LogInOutException {
        fireLogoutStarted(login);
    }

    /**
     * Any exception is reported as a login failure with errorCode 0.
     */
    @Override
    public final void login() {
        boolean success = true;
        try {
            // id and passwd are set just before each attempt, so changes between attempts take
            // effect.
            login.account = id;
            login.password = passwd;
            // On success nothing is fired here. Only an exception leads to the failure event
            // below.
            login.login();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        if (!success) {
            LoginEvent loginev = new LoginEvent(login, false);
            // Every exception gives errorCode 0, so the cause is only in the printed stack trace.
            loginev.setAttribute("errorCode", 0);
            fireLoginFailed(loginev);
        }
    }

    @Override
    public final void logout() {
        login.logout(true);
    }
}
