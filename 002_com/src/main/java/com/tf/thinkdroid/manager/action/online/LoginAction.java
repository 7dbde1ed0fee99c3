/*
 * Holds login credentials and a list of LoginListener objects, and relays login and logout notices
 * to them. The setters store an id, password and extra map in protected fields, while login and
 * logout have empty bodies here. Each fire method calls the matching callback on every registered
 * listener in the order they were added.
 */
package com.tf.thinkdroid.manager.action.online;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LoginEvent;

import java.util.Map;
import java.util.Vector;

public class LoginAction {

   protected String id;
   protected String passwd;
   protected Map extra;

   /**
    * A listener added twice is notified twice; removeLoginListener drops only its first
    * occurrence.
    */
   protected Vector<LoginListener> listeners = new Vector<LoginListener>();

   /**
    * No setter exists here; only subclasses can change it, and isCanceled reports its value.
    */
   protected boolean isCanceled;

   public void login() {

   }

   public void logout() {

   }

   public final void addLoginListener(LoginListener l) {
      listeners.add(l);
   }

   public final void clearLoginListeners() {
      listeners.clear();
   }

   public final void fireLoginFailed(LoginEvent e) {
      for (LoginListener loginlistener : listeners) {
         loginlistener.loginFailed(e);
      }
   }

   public final void fireLoginFinished(LoginEvent e) {
      for (LoginListener loginListener : listeners) {
         loginListener.loginFinished(e);
      }
   }

   public final void fireLoginStarted(AbstractLogin e) {
      for (LoginListener loginListener : listeners) {
         loginListener.loginStarted(e);
      }
   }

   public final void fireLogoutFailed(LoginEvent e) {
      for (LoginListener loginListener : listeners) {
         loginListener.logoutFailed(e);
      }
   }

   public final void fireLogoutFinished(LoginEvent e) {
      for (LoginListener loginListener : listeners) {
         loginListener.logoutFinished(e);
      }
   }

   public final void fireLogoutStarted(AbstractLogin e) {
      for (LoginListener loginListener : listeners) {
         loginListener.logoutStarted(e);
      }
   }

   public final boolean isCanceled() {
      return isCanceled;
   }

   public final void removeLoginListener(LoginListener l) {
      listeners.remove(l);
   }

   public final void setExtra(Map extra) {
      this.extra = extra;
   }

   public final void setId(String id) {
      this.id = id;
   }

   public final void setPassword(String passwd) {
      this.passwd = passwd;
   }

   /**
    * The start callbacks receive the AbstractLogin doing the work, while the finish and fail
    * callbacks receive a LoginEvent.
    */
   public interface LoginListener {

      public void loginFailed(LoginEvent e);

      public void loginFinished(LoginEvent e);

      public void loginStarted(AbstractLogin e);

      public void logoutFailed(LoginEvent e);

      public void logoutFinished(LoginEvent e);

      public void logoutStarted(AbstractLogin e);
   }
}
