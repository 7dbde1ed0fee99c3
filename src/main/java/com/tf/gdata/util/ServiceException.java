package com.tf.gdata.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A request to a data service failed: the service answered with an error status, or
 * the answer could not be used.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	/** the HTTP status of the failed response, or -1 */
	protected int httpErrorCodeOverride = -1;

	/** the body of the error response, or null */
	private String responseBody = null;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}

	/**
	 * Builds the exception from an error response.
	 */
	public ServiceException(HttpURLConnection http) throws IOException {
		super(http.getResponseMessage());
		httpErrorCodeOverride = http.getResponseCode();
		InputStream es = http.getErrorStream();
		if (es != null) {
			try {
				StringBuilder sb = new StringBuilder();
				byte[] buf = new byte[1024];
				int n;
				while ((n = es.read(buf)) > 0) {
					sb.append(new String(buf, 0, n, "UTF-8"));
				}
				responseBody = sb.toString();
			} finally {
				es.close();
			}
		}
	}

	public int getHttpErrorCodeOverride() {
		return httpErrorCodeOverride;
	}

	public String getResponseBody() {
		return responseBody;
	}
}
