/*
 * STAND-IN for the sign-in to a TF Server, a server that cannot be had here. Written from its
 * callers. It ALWAYS REFUSES: a successful login would renew the licence time bomb.
 */
package com.tf.thinkdroid.manager.online.tfs.util;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LoginEvent;

import java.io.IOException;
import java.io.InputStream;

/**
 * The login to a TF Server (the office's own document server, reached through its Zimbra
 * adapter). A successful TF Server login renews the licence time bomb; this build reaches no TF
 * Server, so the login always refuses: loginImpl reports a failure, the session stays closed, and
 * every request made through {@link #requester} fails as "not logged in".
 */
public final class TFServerLogin extends AbstractLogin {

	/** Whether a session is open; it never is, since the login always refuses. */
	public boolean loggedIn;

	/** Makes the requests of the file actions; they need an open session. */
	public final TFServerRequester requester;

	/** The url of the Zimbra server that the TF Server fronts, given with the login. */
	public String tfsZimbraUrl;

	/** The kind of device given with the login. */
	public int deviceType;

	private InputStream clientKeyIn;

	private InputStream clientTrustIn;

	/**
	 * @param loginServer the address of the TF Server.
	 * @param adapter the adapter of the server's api ("zimbra").
	 * @param clientKeyIn the client key store, or null.
	 * @param clientTrustIn the trust store, or null.
	 */
	public TFServerLogin(String loginServer, String adapter, InputStream clientKeyIn,
			InputStream clientTrustIn) {
		super(loginServer);
		this.clientKeyIn = clientKeyIn;
		this.clientTrustIn = clientTrustIn;
		this.requester = new TFServerRequester(this, adapter);
	}

	@Override
	public final boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Always refuses: the login fails, no session is opened, and the key stores are closed.
	 */
	@Override
	protected final LoginEvent loginImpl() {
		loggedIn = false;
		closeStores();
		LoginEvent event = new LoginEvent(this, false);
		event.setAttribute("reason", "refused");
		return event;
	}

	@Override
	protected final LoginEvent logoutImpl() {
		loggedIn = false;
		return new LoginEvent(this, true);
	}

	private void closeStores() {
		try {
			if (clientKeyIn != null) {
				clientKeyIn.close();
			}
			if (clientTrustIn != null) {
				clientTrustIn.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		clientKeyIn = null;
		clientTrustIn = null;
	}
}
