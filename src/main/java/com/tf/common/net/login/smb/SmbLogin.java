package com.tf.common.net.login.smb;

import com.tf.common.net.login.AbstractLogin;
import com.tf.common.net.login.LoginEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Signs a user in to the online office. The sign-in service is reached at the host of
 * the system property "tf.login.host" (the login server given otherwise), over https unless the
 * host names its own scheme ("http://127.0.0.1:8080", a stand-in on this machine); it answers
 * with lines of key=value: did, uid, url, name, vkey and connection.
 */
public class SmbLogin extends AbstractLogin {

	/** the session of the signed-in user, or null */
	public SmbSessionInfo loginInfo = null;

	/** the domain of the signed-in user, or null */
	public LoginDomain domain = null;

	public SmbLogin(String loginServer) {
		super(loginServer);
	}

	@Override
	public boolean isLoggedIn() {
		return loginInfo != null;
	}

	@Override
	protected LoginEvent loginImpl() {
		// Both fields are cleared first, so a failed attempt never leaves the previous session in
		// place.
		loginInfo = null;
		domain = null;
		// The system property, when set, overrides the login server given to the constructor.
		String host = System.getProperty("tf.login.host", loginServer);
		HttpURLConnection http = null;
		try {
			// A null account or password is sent as an empty value. Both are form-encoded as UTF-8
			// to match the content type.
			String body = "account=" + URLEncoder.encode(account == null ? "" : account, "UTF-8") + "&password="
					+ URLEncoder.encode(password == null ? "" : password, "UTF-8");
			// https is prefixed only when the host names no scheme of its own; indexOf > 0 needs
			// at least one character before "://".
			http = (HttpURLConnection) new URL((host.indexOf("://") > 0 ? "" : "https://") + host + "/login")
					.openConnection();
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setUseCaches(false);
			http.setConnectTimeout(20000);
			http.setReadTimeout(20000);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = http.getOutputStream();
			try {
				os.write(body.getBytes("UTF-8"));
			} finally {
				os.close();
			}
			// Any status other than 200 counts as a rejected sign-in with error code 0, not as an
			// unreachable service.
			if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return failed(0);
			}
			Map<String, String> values = new HashMap<String, String>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(http.getInputStream(), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// eq > 0 skips lines without '=' and lines that start with it. A later
					// duplicate key overwrites an earlier one.
					int eq = line.indexOf('=');
					if (eq > 0) {
						values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
					}
				}
			} finally {
				reader.close();
			}
			// name, url and connection are optional; when missing, they end up null in the domain
			// and the session.
			if (!values.containsKey("did") || !values.containsKey("uid") || !values.containsKey("vkey")) {
				return failed(0);
			}
			domain = new LoginDomain(Integer.parseInt(values.get("did")), Integer.parseInt(values.get("uid")),
					values.get("url"));
			loginInfo = new SmbSessionInfo(domain, values.get("name"), values.get("vkey"), values.get("connection"));
			return new LoginEvent(this, true);
		} catch (NumberFormatException e) {
			return failed(0);
		} catch (IOException e) {
			// the service can't be reached
			return failed(1);
		} finally {
			// The connection is disconnected on every path, including the early returns.
			if (http != null) {
				http.disconnect();
			}
		}
	}

	private LoginEvent failed(int errorCode) {
		loginInfo = null;
		domain = null;
		LoginEvent event = new LoginEvent(this, false);
		event.setAttribute("errorCode", errorCode);
		return event;
	}

	@Override
	protected LoginEvent logoutImpl() {
		loginInfo = null;
		domain = null;
		return new LoginEvent(this, true);
	}
}
