/*
 * Service error raised for an HTTP redirect response, which keeps that response's status code.
 */
package com.tf.gdata.util;

import java.io.IOException;
import java.net.HttpURLConnection;

public class RedirectRequiredException extends ServiceException {

	private static final long serialVersionUID = 1798848510584477065L;


	public RedirectRequiredException(HttpURLConnection http) throws IOException {
		super(http);
		// Copies the actual status code into the inherited override field.
		httpErrorCodeOverride = http.getResponseCode();
	}
}
