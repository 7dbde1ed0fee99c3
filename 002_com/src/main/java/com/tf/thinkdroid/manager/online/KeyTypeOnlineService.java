/*
 * Abstract online service for logins that use a ticket and an auth token. It declares the ticket,
 * auth and connection listener interfaces. It keeps a single connection listener, plus Vectors of
 * ticket and auth listeners that activities remove themselves from. logout tells the connection
 * listener to finish before logging out the current login.
 */
package com.tf.thinkdroid.manager.online;

import com.tf.thinkdroid.manager.action.event.AuthEvent;
import com.tf.thinkdroid.manager.action.event.TicketEvent;

import java.util.Vector;

public abstract class KeyTypeOnlineService extends OnlineService{
	public interface TicketListener {
		public void getTicketSuccess(TicketEvent e);
		public void getTicketFailed(TicketEvent e, int resultCode);
	}

	public interface AuthListener {
		public void getAuthSuccess(AuthEvent e);
		public void getAuthFailed(AuthEvent e, int resultCode);
	}	
	
	public interface ConnectionListener {
		public void startConnection();
		public void finishConnection();
	}
	
	/**
	 * This only forwards to the listener; it does not touch any service state.
	 */
	public static void startConnection(ConnectionListener cListener){
		cListener.startConnection();
	}	
	
	protected ConnectionListener cListener;
	protected Vector<TicketListener> ticketListeners = new Vector<TicketListener>();
	protected Vector<AuthListener> authListeners = new Vector<AuthListener>();
	
	public final void addConnectionListener(ConnectionListener listener){
		// Only one connection listener is kept, and each call replaces the previous one.
		cListener = listener;
	}	
	
	public abstract void getAuthToken(String code, int type, AuthListener listener);
	public final void initLoginInfo() {
		login = createLogin();
	}
	
	@Override
	public final void logout(){
		// A connection listener must have been added before logout, because cListener is used
		// without a null check.
		cListener.finishConnection();
		login.logout(true);
	}
	
	public abstract void setAuthToken(String token, String userId);
}
