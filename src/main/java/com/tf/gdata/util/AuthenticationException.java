/*
 * A ServiceException subtype for a failed sign-in or a refused token, so handlers of
 * ServiceException catch it too; each constructor passes its arguments straight to the parent.
 */
package com.tf.gdata.util;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Signing in to a data service failed.
 */
public class AuthenticationException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public AuthenticationException(String message) {
		super(message);
	}

	public AuthenticationException(String message, Throwable cause) {
		super(message, cause);
	}

	public AuthenticationException(HttpURLConnection http) throws IOException {
		super(http);
	}
}
