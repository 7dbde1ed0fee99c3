/*
 * Adapts TFServerLogin to LoginAction's event model. The constructor registers this action as a
 * listener on the shared login, so the session's before and after callbacks re-fire as login and
 * logout events. login() copies the url, deviceType, account and password into the session before
 * calling its login, and logout() asks the session to log out. Once the action is cancelled, the
 * after-callbacks fire nothing.
 */
package com.tf.thinkdroid.manager.action.online.tfs;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LogInOutException;
import com.tf.common.net.login.LoginEvent;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.thinkdroid.manager.action.online.LoginAction;
import com.tf.thinkdroid.manager.online.tfs.util.TFServerLogin;

/**
 * Login Action for TFServer
 */
public final class TFServerLoginAction extends LoginAction implements AbstractLogin.Listener {
    private TFServerLogin login;
    
    public TFServerLoginAction(TFServerLogin login) {
        super();
        
        this.login = login;
        this.login.addListener (this);
    }
    
    public final void afterLogin (LoginEvent e) {
        if (isCanceled()){
            // Ignored once the action was cancelled.
        } else if(e.wasSuccess()) {
            fireLoginFinished (e);
            
            // The attribute is parsed as a day count for TimeBombManager.renew; a missing or empty
            // value falls back to 30. A non-numeric value throws NumberFormatException out of this
            // callback.
            final String timeBombDays = (String)e.getAttribute("timebombValue");
            if(timeBombDays != null && timeBombDays.equals("") == false) {
                TimeBombManager.renew(Integer.parseInt(timeBombDays));
            }
            else {
                TimeBombManager.renew(30);
            }
        } else {
            fireLoginFailed (e);          
        }
    }
    
    public final void afterLogout (LoginEvent e) {
        if (isCanceled()) {
            // Ignored once the action was cancelled.
        } else if(e.wasSuccess()) {
            fireLogoutFinished(e);
        } else {
            fireLogoutFailed(e);
        }
    }
    
    public final void beforeLogin () throws LogInOutException {
        fireLoginStarted (login);
    }
    
    public final void beforeLogout (AbstractLogin login) throws LogInOutException {
        fireLogoutStarted (login);
    }
    
    public final void login () {
        fireLoginStarted (login);
        boolean success = true;
        // Any exception here, including a ClassCastException from a wrongly typed extra value, is
        // caught and turned into a single failed event with errorCode 0.
        try {
            login.tfsZimbraUrl = (String) extra.get("url");
            login.deviceType = (Integer) extra.get("deviceType");
            login.account = id;
            login.password = passwd;
            login.login();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        
        if (!success) {
            LoginEvent loginev = new LoginEvent (login, false);
            loginev.setAttribute("errorCode", 0);
            fireLoginFailed (loginev);
        }
    }
    
    public final void logout () {
        fireLogoutStarted (login);
        login.logout(true);
    }
}
