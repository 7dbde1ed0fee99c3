package com.tf.gdata.client;

import com.tf.gdata.client.http.GoogleGDataRequest;
import com.tf.gdata.data.BaseEntry;
import com.tf.gdata.data.docs.DocumentListFeed;
import com.tf.gdata.util.AuthenticationException;
import com.tf.gdata.util.FeedParser;
import com.tf.gdata.util.ServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * A client of a data service: signs in and sends the user's requests.
 */
public class GoogleService {

	/**
	 * The token of the user is no longer accepted.
	 */
	public static class SessionExpiredException extends AuthenticationException {
		private static final long serialVersionUID = 1L;

		public SessionExpiredException(String message) {
			super(message);
		}
	}

	/**
	 * The service wants the user to solve a captcha before it signs them in.
	 */
	public static class CaptchaRequiredException extends AuthenticationException {
		private static final long serialVersionUID = 1L;

		public CaptchaRequiredException(String message) {
			super(message);
		}
	}

	/**
	 * The name or the password is wrong.
	 */
	public static class InvalidCredentialsException extends AuthenticationException {
		private static final long serialVersionUID = 1L;

		public InvalidCredentialsException(String message) {
			super(message);
		}
	}

	/** makes and keeps the user's token */
	public AuthTokenFactory authTokenFactory;

	public GoogleService(String serviceName, String applicationName) {
		authTokenFactory = new GoogleAuthTokenFactory(serviceName, applicationName);
	}

	/**
	 * Signs the user in.
	 */
	public void setUserCredentials(String username, String password) throws AuthenticationException {
		((GoogleAuthTokenFactory) authTokenFactory).setUserCredentials(username, password);
	}

	public GoogleGDataRequest createRequest(GoogleGDataRequest.RequestType type, URL requestUrl, String contentType)
			throws IOException {
		return new GoogleGDataRequest(type, requestUrl, contentType, authTokenFactory.getAuthToken());
	}

	public GoogleGDataRequest createFeedRequest(URL feedUrl) throws IOException {
		return createRequest(GoogleGDataRequest.RequestType.QUERY, feedUrl, null);
	}

	public void setTimeouts(GoogleGDataRequest request, int connectTimeout, int readTimeout) {
		request.setConnectTimeout(connectTimeout);
		request.setReadTimeout(readTimeout);
	}

	/**
	 * Deletes the entry the request names; an etag makes the delete apply only to that
	 * version of the entry.
	 */
	public void delete(GoogleGDataRequest request, String etag) throws IOException, ServiceException {
		if (etag != null) {
			request.setHeader("If-Match", etag);
		}
		try {
			request.execute();
		} finally {
			request.end();
		}
	}

	/**
	 * Reads the entries of the feed the request names.
	 *
	 * @param entryClass
	 *            the class of the entries (only BaseEntry is read; may be null)
	 */
	public <E extends BaseEntry> DocumentListFeed<E> getFeed(GoogleGDataRequest request, Class<E> entryClass)
			throws IOException, ServiceException {
		FeedParser<E> parser = new FeedParser<E>();
		parser.entries = new DocumentListFeed<E>();
		InputStream is = request.getResponseStream();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(false);
			factory.newSAXParser().parse(is, parser.new NewHandler());
		} catch (ParserConfigurationException e) {
			throw new ServiceException("can't read the feed", e);
		} catch (SAXException e) {
			throw new ServiceException("can't read the feed", e);
		} finally {
			is.close();
			request.end();
		}
		return parser.entries;
	}

	/**
	 * Sends the request and returns the body of the response.
	 */
	public static InputStream getStreamFromRequest(GoogleGDataRequest request) throws IOException, ServiceException {
		return request.getResponseStream();
	}
}
