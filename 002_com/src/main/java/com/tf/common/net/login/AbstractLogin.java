package com.tf.common.net.login;

import java.util.ArrayList;

/**
 * A super interface of login component and all of concrete implementations must extend this class to implement login or logout action.<br>
 * <br>
 */
public abstract class AbstractLogin {

    /**
     * The server URI or name which the user will try to login
     */
    public String loginServer;

    /**
     * The user Id
     */
    public String account;

    /**
     * The user password
     */
    public String password;

    /**
     * The registered listener list
     */
    private ArrayList<Listener> listeners = new ArrayList<Listener>();

    /**
     * Constructor of this class
     * @param loginServer The server URI or name which the user will try to login
     */
    public AbstractLogin(String loginServer) {
        this.loginServer = loginServer;
    }

    /**
     * Add the logging in/outListener.</br>
     * </br>
     * This method must be used during initialization, so do not call this method after authentication.
     * @param l the loggin/outListener
     */
    public final synchronized void addListener(Listener l) {
        // listeners is not copied during iteration, so a listener added while login or logout is
        // notifying throws ConcurrentModificationException.
        this.listeners.add(l);
    }

    /**
     * Check up the user's login ability. This is a template method ( GOF ) and <code>loginImpl()</code> method is doing process individually.
     */
    public final synchronized void login() {
        // The first listener that vetoes stops the later beforeLogin calls; loginImpl is then
        // skipped and no listener receives afterLogin.
        try {
            for (Listener l : listeners) {
                l.beforeLogin();
            }

        } catch (LogInOutException e) {
            System.err.println(e.getMessage());
            return;
        }

        // afterLogin runs for every listener whether the login succeeded or failed; the result is
        // carried in the event.
        LoginEvent loginEvent = loginImpl();

        // notify listeners
        for (Listener l : listeners) {
            l.afterLogin(loginEvent);
        }
    }

    /**
     * Check up the user's logout ability. This is a template method ( GOF ) and <code>logoutImpl()</code> method is doing process individually.
     */
    public final synchronized void logout(boolean isForced) {
        // isForced is not checked here, so a beforeLogout veto still stops the logout, even a
        // forced one.
        try {
            for (Listener l : listeners) {
                l.beforeLogout(this);
            }

        } catch (LogInOutException e) {
            System.err.println(e.getMessage());
            return;
        }

        LoginEvent loginEvent = logoutImpl();

        // notify listeners
        for (Listener l : listeners) {
            l.afterLogout(loginEvent);
        }
    }

    /**
     * Check the user's login ability.
     * @return LoginEvent the login ability checking result.
     */
    protected abstract LoginEvent loginImpl();

    /**
     * Check the user's logout ability.
     * @return LoginEvent the logout ability checking result.
     */
    protected abstract LoginEvent logoutImpl();

    /**
     * @return true if logged in
     */
    public abstract boolean isLoggedIn();

    /**
     * If you want to get login request or logout request notification,<br>
     * this interface must be added to AbstractLogin instance by addListener() method.
     * after that, login() & logout() method can notify to your listener.<br>
     */
    public interface Listener {

        /**
         * The method must be implemented to call before the user's login request
         * @throws LogInOutException  If the login is impossible
         */
        public void beforeLogin() throws LogInOutException;

        /**
         * The method must be implemented to call after the user's login request
         * @param loginEvent the LoginEvent instance.  It contains the success or failure state.
         */
        public void afterLogin(LoginEvent loginEvent);

        /**
         * The method must be implemented to call before the user's log-out request
         * @param l the AbstractLogin instance which is logging out.
         * @throws LogInOutException if the logout is impossible
         */
        public void beforeLogout(AbstractLogin l) throws LogInOutException;

        /**
         * The method must be implemented to call after the user's logout request
         * @param loginEvent the LoginEvent instance.  It contains the success or failure state.
         */
        public void afterLogout(LoginEvent loginEvent);

    }

}
