/*
 * Sends HTTP requests for folder listing, file info, create, delete, rename, move, share, download
 * and upload to an online file server, and turns failures into OnlineException codes. Most methods
 * append the session's query string from getConnectionQuery to a path, open an HttpURLConnection
 * with 20-second connect and read timeouts, and pass it to checkResponse before touching the body.
 * Socket, unknown-host and timeout failures become code 1 and other I/O failures become code 0.
 * Listings are parsed by TFOnlineXmlUtil into TFOnlineFile children linked to the requested
 * folder. Sharing posts an XML body built from two string templates, and uploads use Apache
 * HttpClient with credentials in headers.
 */
package com.tf.thinkdroid.manager.action.online.tf.util;

import com.tf.common.net.login.smb.LoginDomain;
import com.tf.common.net.login.smb.SmbSessionInfo;
import com.tf.thinkdroid.manager.action.online.OnlineException;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;
import com.seltatec.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static members and no per-call state, so its methods can be called independently and
 * in any order as long as a non-null session is supplied.
 */
public final class TFOnlineRequestUtil {

	/**
	 * One element per viewer; requestShare replaces %USERID% with the viewer id, which lands
	 * inside CDATA, and leaves uid empty.
	 */
	private static String USER_TEMPLATE = "<user><uid></uid><userid><![CDATA[%USERID%]]></userid></user>";

	/**
	 * requestShare fills the three placeholders; the coauthor list is sent empty.
	 */
	private static String SHARING_XML_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><share_file><fid>%FILEID%</fid>" + "<coauthor_list></coauthor_list>"
			+ "<viewer_list>%VIEWER_LIST%</viewer_list><message><![CDATA[%MESSAGE%]]></message></share_file>";

	/**
	 * Calling getResponseCode sends the request if it has not been sent yet, so anything that must
	 * go in the request (headers, body) has to be set before this call. Null connection gives code
	 * 0, network failures give code 1, an authentication-challenge failure gives code 2, and any
	 * other exception gives code 0.
	 */
	private static void checkResponse(HttpURLConnection connection) throws OnlineException {
		int responseCode;
		try {
			if (connection == null) {
				throw new OnlineException(0);
			}
			responseCode = connection.getResponseCode();
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (Exception e) {
			e.printStackTrace();
			// Matched case-insensitively against the exact message text; any other message falls
			// through to code 0.
			if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("Received authentication challenge is null")) {
				throw new OnlineException(2);
			}
			throw new OnlineException(0);
		}
		// Only 403, 404, 419 and 500 throw, using the HTTP status itself as the code; for example
		// 404 becomes OnlineException(404), while 302 or 401 return normally and the caller goes
		// on to read the stream.
		if (responseCode >= 300) {
			boolean isKnownError = true;
			switch (responseCode) {
				// we recognize
				case 403:
				case 404:
				case 419:
				case 500:
					break;
				// we do not recognize
				default:
					isKnownError = false;
					break;
			}
			if (isKnownError) {
				throw new OnlineException(responseCode);
			}
		}
	}

	/**
	 * Uses the default GET method; returns true whenever checkResponse passes and the body stream
	 * opens, and the stream is only opened so it can be closed in finally.
	 */
	public static boolean checkValidFile(String url, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		// Assumes url carries no query of its own, since a second question mark would otherwise be
		// added.
		url += "?" + getConnectionQuery(sessionInfo);
		InputStream is = null;
		try {
			URL urlObj = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			checkResponse(connection);
			is = connection.getInputStream();
			return true;
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OnlineException(0);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Values are concatenated without URL encoding, so they must already be URL-safe; for example
	 * did 3 and uid 7 yield "domain=3&uid=7&vkey=...&connection=...". Callers check sessionInfo
	 * for null, not its login domain.
	 */
	private static String getConnectionQuery(SmbSessionInfo sessionInfo) {
		LoginDomain loginDomain = sessionInfo.getLoginDomain();
		return "domain=" + loginDomain.did + "&uid=" + loginDomain.uid + "&vkey=" + sessionInfo.getValidationKey() + "&connection=" + sessionInfo.getConnectionID();
	}

	/**
	 * Returns the open response stream; closing it belongs to the caller, as getXml and
	 * requestData show.
	 */
	private static InputStream getInputStream(String urlStr) throws OnlineException {
		URL url;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(20000);
			urlConnection.setRequestMethod("GET");
			checkResponse(urlConnection);
			InputStream responseStream = urlConnection.getInputStream();
			return responseStream;
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OnlineException(0);
		}
	}

	/**
	 * Reads the whole body into one String; I/O errors while reading are mapped the same way as
	 * errors while connecting.
	 */
	private static String getXml(String url) throws OnlineException {
		InputStream is = getInputStream(url);
		try {
			String result = IoUtil.readInputStream(is);
			return result;
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OnlineException(0);
		}
	}

	/**
	 * The folder name travels in a "name" request header rather than in the body or query,
	 * URL-encoded with the platform default charset, so "My Docs" is sent as "My+Docs". The
	 * server's XML reply is returned unparsed.
	 */
	public static String requestCreateFolder(String parentPath, String folderName, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		String xml = null;
		String folderNameEscaped = URLEncoder.encode(folderName);
		String url = parentPath + "/createfolder" + "?" + getConnectionQuery(sessionInfo);
		URL urlObj;
		HttpURLConnection urlConnection;
		InputStream is = null;
		try {
			urlObj = new URL(url);
			urlConnection = (HttpURLConnection) urlObj.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(20000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("name", folderNameEscaped);
			checkResponse(urlConnection);
			is = urlConnection.getInputStream();
			xml = IoUtil.readInputStream(is);
			return xml;
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OnlineException(0);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The stream goes straight back to the caller, who must read and close it.
	 */
	public static InputStream requestData(String path, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		return getInputStream(path + "/data" + "?" + getConnectionQuery(sessionInfo));
	}

	/**
	 * Sends DELETE; success means no exception, and the response body is opened only to be closed.
	 */
	public static boolean requestDelete(String path, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		InputStream is = null;
		String query = "?" + getConnectionQuery(sessionInfo);
		path = path + query;
		try {
			URL urlObj = new URL(path);
			HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(20000);
			urlConnection.setRequestMethod("DELETE");
			checkResponse(urlConnection);
			is = urlConnection.getInputStream();
			return true;
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OnlineException(0);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Addresses the file by id under the login domain's base url instead of by path, and returns
	 * the raw XML.
	 */
	public static String requestFileInfo(String fileID, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		LoginDomain loginDomain = sessionInfo.getLoginDomain();
		String url = loginDomain.url + "/files/m/" + fileID + "?" + getConnectionQuery(sessionInfo);
		return getXml(url);
	}

	/**
	 * Fetches the detaillist document and keeps only element children named file or folder, which
	 * skips whitespace text nodes between elements.
	 */
	public static ArrayList<IFile> requestFileList(TFOnlineFile requestFile, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		final String path = requestFile.getPath();
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		String url = path + "/detaillist?" + getConnectionQuery(sessionInfo);
		String xmlFileList = getXml(url);

		// root 에서 file/ folder 정보 가져오기
		Node root = TFOnlineXmlUtil.getFileListRoot(xmlFileList);
		// An unparseable or rootless document reports code 1, the same code used for network
		// failures.
		if (root == null) {
			throw new OnlineException(1);
		}
		NodeList children = root.getChildNodes();

		ArrayList<IFile> fileList = new ArrayList<IFile>();
		{
			int count = children.getLength();
			for (int i = 0; i < count; i++) {
				Node child = children.item(i);
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					String nodeName = child.getNodeName();
					if (nodeName.equals("file") || nodeName.equals("folder")) {
						// Entries that generateTFOnlineFile cannot build (null) are dropped
						// silently; each kept entry points back to requestFile as its parent.
						TFOnlineFile file = TFOnlineXmlUtil.generateTFOnlineFile(child);
						if (file != null) {
							file.parent = requestFile;
							fileList.add(file);
						}
					}
				}
			}
		}

		return fileList;
	}

	/**
	 * Same flow as requestFileList, but asks the folderlist endpoint and keeps only folder
	 * elements.
	 */
	public static ArrayList<IFile> requestFolderList(TFOnlineFile requestFile, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		final String query = getConnectionQuery(sessionInfo);
		final String path = requestFile.getPath();
		final String urlStr = path + "/folderlist?" + query;
		String xmlFileList = getXml(urlStr);

		// root 에서 file/ folder 정보 가져오기
		Node root = TFOnlineXmlUtil.getFileListRoot(xmlFileList);
		if (root == null) {
			throw new OnlineException(1);
		}
		NodeList children = root.getChildNodes();

		ArrayList<IFile> fileList = new ArrayList<IFile>();
		{
			int count = children.getLength();
			for (int i = 0; i < count; i++) {
				Node child = children.item(i);
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					String nodeName = child.getNodeName();
					if (nodeName.equals("folder")) {
						TFOnlineFile file = TFOnlineXmlUtil.generateTFOnlineFile(child);
						if (file != null) {
							file.parent = requestFile;
							fileList.add(file);
						}
					}
				}
			}
		}

		return fileList;
	}

	/**
	 * The move is posted to the target folder by id with the source given as a query parameter, so
	 * the session query is joined with "&" because the URL already has a "?". sourcePath is
	 * inserted unencoded and must already be URL-safe.
	 */
	public static boolean requestMove(String sourcePath, String targetId, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		final LoginDomain loginDomain = sessionInfo.getLoginDomain();
		final String urlStr = loginDomain.url + "/files/" + targetId + "/movefrom?source=" + sourcePath + "&" + getConnectionQuery(sessionInfo);
		InputStream is = null;
		try {
			final URL url = new URL(urlStr);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("POST");
			checkResponse(connection);
			is = connection.getInputStream();
			return true;
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OnlineException(0);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Like requestCreateFolder, the new name goes in an encoded "name" header; true means
	 * checkResponse passed.
	 */
	public static boolean requestRename(String path, String name, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		final String nameEscaped = URLEncoder.encode(name);
		final String urlStr = path + "/rename?" + getConnectionQuery(sessionInfo);
		InputStream is = null;
		try {
			final URL url = new URL(urlStr);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("name", nameEscaped);
			checkResponse(connection);
			is = connection.getInputStream();
			return true;
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OnlineException(0);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unlike the query-string methods, the session goes in headers (domain, uid, vkey) and no
	 * connection id is sent. The target url is used as given. Returns true only when the reply
	 * body contains "success".
	 */
	public static boolean requestShare(String url, String fileId, ArrayList<String> viewerList, String message, SmbSessionInfo sessionInfo) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		String xml = "";
		// Two viewers "a" and "b" produce two user elements concatenated in list order; an empty
		// list leaves viewer_list empty.
		for (int i = 0; i < viewerList.size(); i++) {
			// quoteReplacement keeps "$" and "\" in ids literal, since replaceAll would read "$1"
			// in a replacement as a group reference.
			xml = xml + USER_TEMPLATE.replaceAll("%USERID%", Matcher.quoteReplacement(viewerList.get(i)));
		}

		LoginDomain loginDomain = sessionInfo.getLoginDomain();
		// A null message would otherwise put the text "null" in the CDATA.
		if (message == null) {
			message = "";
		}

		// The user list is substituted before the message, and both are quoted so their characters
		// are inserted literally.
		xml = SHARING_XML_TEMPLATE.replaceAll("%FILEID%", fileId).replaceAll("%VIEWER_LIST%", Matcher.quoteReplacement(xml)).replaceAll("%MESSAGE%", Matcher.quoteReplacement(message));

		URL urlObj;
		HttpURLConnection urlConnection;
		OutputStream os = null;
		InputStream is = null;
		try {
			urlObj = new URL(url);
			urlConnection = (HttpURLConnection) urlObj.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(20000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "text/xml");
			urlConnection.setRequestProperty("domain", String.valueOf(loginDomain.did));
			urlConnection.setRequestProperty("uid", String.valueOf(loginDomain.uid));
			urlConnection.setRequestProperty("vkey", sessionInfo.getValidationKey());

			// Chinese locales add the lowercased country, for example "zh_cn" or "zh_tw"; others
			// send only the language, such as "en".
			String lang = Locale.getDefault().getLanguage();
			if (lang.equals("zh")) {
				lang = lang + "_" + Locale.getDefault().getCountry().toLowerCase().trim();
			}
			urlConnection.setRequestProperty("Accept-Language", lang);

			// The body must be written before checkResponse, because HttpURLConnection refuses
			// writes to the request once the response has been read.
			os = urlConnection.getOutputStream();
			os.write(xml.getBytes("UTF-8"));
			os.flush();
			checkResponse(urlConnection);

			is = urlConnection.getInputStream();
			String read = IoUtil.readInputStream(is);
			// A plain case-sensitive substring test on the whole reply, so "success" anywhere
			// counts.
			if (read.contains("success")) {
				return true;
			} else {
				return false;
			}
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OnlineException(0);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Uses Apache HttpClient PUT to path/createfile with all session values, the connection id
	 * included, sent as headers. The response is returned without passing through checkResponse,
	 * so the caller must inspect its status.
	 */
	public static HttpResponse requestUpload(String path, String fileName, SmbSessionInfo sessionInfo, HttpEntity entity) throws OnlineException {
		if (sessionInfo == null) {
			throw new OnlineException(0);
		}
		String url = path + "/createfile";
		String fileNameEscaped = URLEncoder.encode(fileName);
		LoginDomain loginDomain = sessionInfo.getLoginDomain();

		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		HttpPut httpPut = new HttpPut(url);

		HttpResponse response;

		httpPut.setHeader("domain", String.valueOf(loginDomain.did));
		httpPut.setHeader("uid", String.valueOf(loginDomain.uid));
		httpPut.setHeader("vkey", sessionInfo.getValidationKey());
		httpPut.setHeader("connection", sessionInfo.getConnectionID());
		httpPut.setHeader("name", fileNameEscaped);

		httpPut.setEntity(entity);
		// Zero retries and no retry of already-sent requests, so the entity is transmitted at most
		// once.
		client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));

		try {
			response = client.execute(httpPut);
		} catch (SocketException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new OnlineException(1);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OnlineException(0);
		}
		client.getConnectionManager().shutdown();

		return response;
	}
}
