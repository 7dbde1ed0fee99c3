/*
 * Posts the user's name, password, service name and application name as a form to the sign-in
 * service, then keeps the reply's Auth= value as a UserToken that getAuthToken hands to requests.
 * Error replies become captcha, bad-credentials or general authentication exceptions. The token is
 * dropped by setUserToken(null) or on an expired session.
 */
package com.tf.gdata.client;

import com.tf.gdata.util.AuthenticationException;
import com.tf.thinkdroid.manager.ManagerEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Signs a user in with name and password and keeps the token the sign-in returns. The
 * sign-in service's host may be replaced by a setting (ManagerEnvironment.resolveServerUrl).
 */
public class GoogleAuthTokenFactory implements AuthTokenFactory {

	private static final String LOGIN_URL = "https://www.google.com/accounts/ClientLogin";

	/**
	 * The token of a signed-in user.
	 */
	public static final class UserToken implements AuthToken {
		private final String token;

		public UserToken(String token) {
			this.token = token;
		}

		public String getValue() {
			return token;
		}

		public String getAuthorizationHeader() {
			// For example, token abc gives "GoogleLogin auth=abc", the value requests send as
			// their Authorization header.
			return "GoogleLogin auth=" + token;
		}
	}

	private final String serviceName;

	private final String applicationName;

	private UserToken userToken = null;

	public GoogleAuthTokenFactory(String serviceName, String applicationName) {
		this.serviceName = serviceName;
		this.applicationName = applicationName;
	}

	/**
	 * Signs in and keeps the token.
	 *
	 * @throws AuthenticationException
	 *             if the service refuses the sign-in or can't be reached
	 */
	public void setUserCredentials(String username, String password) throws AuthenticationException {
		String loginUrl = ManagerEnvironment.resolveServerUrl(LOGIN_URL);
		HttpURLConnection http = null;
		try {
			// Each value is URL-encoded in UTF-8, so characters such as & or = in a password can't
			// split the form fields.
			String body = "accountType=HOSTED_OR_GOOGLE&Email=" + URLEncoder.encode(username, "UTF-8") + "&Passwd="
					+ URLEncoder.encode(password, "UTF-8") + "&service=" + URLEncoder.encode(serviceName, "UTF-8")
					+ "&source=" + URLEncoder.encode(applicationName, "UTF-8");
			http = (HttpURLConnection) new URL(loginUrl).openConnection();
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setUseCaches(false);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = http.getOutputStream();
			try {
				// The body must be fully written and the stream closed before getResponseCode,
				// which sends the request and waits for the reply.
				os.write(body.getBytes("UTF-8"));
			} finally {
				os.close();
			}
			int status = http.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				// Any status other than 200 goes through readError. An IOException while reading
				// the error body is caught below and becomes the generic connection error.
				AuthenticationException e = readError(http);
				throw e;
			}
			String token = null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(http.getInputStream(), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines not starting with Auth= are ignored; if there are several, the last
					// one wins.
					if (line.startsWith("Auth=")) {
						token = line.substring(5);
					}
				}
			} finally {
				reader.close();
			}
			if (token == null) {
				throw new AuthenticationException("no token in the sign-in response");
			}
			setUserToken(token);
		} catch (IOException e) {
			// Malformed URLs and encoding failures are IOExceptions too, so callers only ever see
			// AuthenticationException.
			throw new AuthenticationException("Error connecting with login URI", e);
		} finally {
			if (http != null) {
				http.disconnect();
			}
		}
	}

	private static AuthenticationException readError(HttpURLConnection http) throws IOException {
		String error = null;
		if (http.getErrorStream() != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(http.getErrorStream(), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith("Error=")) {
						error = line.substring(6);
					}
				}
			} finally {
				reader.close();
			}
		}
		// With no error stream or Error= line, error stays null and the message shows the status,
		// for example "Error authenticating (500)".
		if ("CaptchaRequired".equals(error)) {
			return new GoogleService.CaptchaRequiredException("Captcha required");
		}
		if ("BadAuthentication".equals(error)) {
			return new GoogleService.InvalidCredentialsException("Invalid credentials");
		}
		return new AuthenticationException("Error authenticating (" + (error != null ? error : http.getResponseCode())
				+ ")");
	}

	/**
	 * Sets the token of the signed-in user; null signs out.
	 */
	public void setUserToken(String token) {
		userToken = (token == null) ? null : new UserToken(token);
	}

	public AuthToken getAuthToken() {
		return userToken;
	}

	/**
	 * The token is not renewed here: the user has to sign in again.
	 */
	public void handleSessionExpiredException(GoogleService.SessionExpiredException ex)
			throws GoogleService.SessionExpiredException, AuthenticationException {
		// With the token cleared, later requests carry no Authorization header until the user
		// signs in again.
		userToken = null;
		throw ex;
	}
}
