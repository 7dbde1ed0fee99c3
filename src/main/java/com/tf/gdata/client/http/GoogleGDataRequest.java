package com.tf.gdata.client.http;

import com.tf.gdata.client.AuthTokenFactory;
import com.tf.gdata.client.GoogleAuthTokenFactory;
import com.tf.gdata.util.AuthenticationException;
import com.tf.gdata.util.ServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request to a data service, signed with the user's token.
 */
public class GoogleGDataRequest {

	/**
	 * The kinds of requests and their HTTP methods.
	 */
	public enum RequestType {
		QUERY("GET"), INSERT("POST"), UPDATE("PUT"), DELETE("DELETE");

		private final String method;

		private RequestType(String method) {
			this.method = method;
		}

		public String getMethod() {
			return method;
		}
	}

	private final RequestType type;

	private final URL requestUrl;

	private final HttpURLConnection connection;

	private boolean executed = false;

	public GoogleGDataRequest(RequestType type, URL requestUrl, String contentType,
			AuthTokenFactory.AuthToken authToken) throws IOException {
		this.type = type;
		this.requestUrl = requestUrl;
		this.connection = (HttpURLConnection) requestUrl.openConnection();
		connection.setRequestMethod(type.getMethod());
		connection.setUseCaches(false);
		connection.setRequestProperty("GData-Version", "3.0");
		if (contentType != null) {
			connection.setRequestProperty("Content-Type", contentType);
		}
		if (authToken instanceof GoogleAuthTokenFactory.UserToken) {
			connection.setRequestProperty("Authorization", ((GoogleAuthTokenFactory.UserToken) authToken)
					.getAuthorizationHeader());
		}
		if (type == RequestType.INSERT || type == RequestType.UPDATE) {
			connection.setDoOutput(true);
		}
	}

	public RequestType getType() {
		return type;
	}

	public URL getRequestUrl() {
		return requestUrl;
	}

	public void setConnectTimeout(int timeout) {
		connection.setConnectTimeout(timeout);
	}

	public void setReadTimeout(int timeout) {
		connection.setReadTimeout(timeout);
	}

	public void setHeader(String name, String value) {
		connection.setRequestProperty(name, value);
	}

	/**
	 * Only an insert or update request has a body.
	 */
	public OutputStream getRequestStream() throws IOException {
		return connection.getOutputStream();
	}

	/**
	 * Sends the request.
	 *
	 * @throws AuthenticationException
	 *             if the service refuses the token
	 * @throws ServiceException
	 *             for any other error status
	 */
	public void execute() throws IOException, ServiceException {
		if (executed) {
			return;
		}
		executed = true;
		int status = connection.getResponseCode();
		if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
			throw new AuthenticationException(connection);
		}
		if (status >= 300) {
			throw new ServiceException(connection);
		}
	}

	/**
	 * @return the body of the response (the request is sent first if it hasn't been)
	 */
	public InputStream getResponseStream() throws IOException, ServiceException {
		execute();
		return connection.getInputStream();
	}

	public void end() {
		connection.disconnect();
	}
}
