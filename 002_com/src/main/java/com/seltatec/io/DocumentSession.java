package com.seltatec.io;

import com.tf.base.Debug;
import com.tf.base.TFLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * A document session to manage temp files and document-specific states. (e.g. static text file cache)
 * 
 */
public abstract class DocumentSession {
	
	/**
	 * Builds the concrete session for a URI; the choice can be replaced through setFactory.
	 */
	public static interface Factory {
		public DocumentSession create(String uri);
	}
	private static Factory sessionFactory = null;
	/**
	 * The default is chosen once. The system property tfo.use.memory equal to TRUE, in any case,
	 * selects in-memory output streams.
	 */
	private static Factory getFactory() {
		synchronized (DocumentSession.class) {
			if (sessionFactory == null) { // Set the default
				if(System.getProperty("tfo.use.memory") != null && System.getProperty("tfo.use.memory").equalsIgnoreCase("TRUE")){
					Debug.println("DocumentSession.getFactory()", "sessionFactory has not been set. falling back to ByteArrayDocumentSessionFactory");
					sessionFactory = new ByteArrayDocumentSession.ByteArrayDocumentSessionFactory();
				} else {
					Debug.println("DocumentSession.getFactory()", "sessionFactory has not been set. falling back to DefaultDocumentSessionFactory");
					sessionFactory = new DefaultDocumentSession.DefaultDocumentSessionFactory();
				}
			}
		}
		return sessionFactory;
	}
	/**
	 * Not synchronized with getFactory, so it should be called before the first session is
	 * created.
	 */
	public static void setFactory(Factory sessionSource) {
		DocumentSession.sessionFactory = sessionSource;
	}
	
	public static DocumentSession create(String uri) {
		TFLog.debug(TFLog.Category.COMMON, "Creating session for " + uri);
		Factory factory =  getFactory();
		return factory.create(uri);
	}
	/**
	 * Start time is set to uniqId so that end() finds uniqId in the URI and removes the whole
	 * session directory.
	 */
	public static DocumentSession create(long uniqId){
		DocumentSession session = create(createNewDocumentUriFrom(uniqId)); 
		session.setStartTime(uniqId);
		return session;
	}
	
	public static String createNewDocumentUriFrom(long uniqId){
		return "file:///newDocument/" + uniqId;
	}
	
	/**
	 * Each session keeps its own scratch map, so sessions never share state.
	 */
	public DocumentSession(String uri) {
		put(SESS_START, System.currentTimeMillis());
		put(SESS_URI, uri);
	}

	/**
	 * Returns the session working directory.
	 * 
	 * @return
	 */
	public abstract String getSessionDir();

	public void begin() {
		String LOG_TAG = "DocumentSession";
		if (Debug.isDebug()) {
			Debug.println(LOG_TAG, "starting for [" + get(SESS_URI).toString() + "]");
		}
	}
	
	public final String getUri() {
		return get(SESS_URI).toString();
	}

	/**
	 * Create/Get the temporary RoBinary to use during this session
	 * 
	 * @return temporary RoBinary
	 */
	public final RoBinary getBinary() {
		RoBinary binary = (RoBinary)get(SESS_BIN);
		if (binary == null) {
			binary = createBinary(getUri());
			put(SESS_BIN, binary);
		}
		return binary;
	}
	
	public final void setBinary(RoBinary binary) {
		put(SESS_BIN, binary);
	}

	private RoBinary createBinary(String uriStr) {
		// Spaces are encoded because URI.create rejects a raw space.
		uriStr = uriStr.replace(" ", "%20");
		if (URI.create(uriStr).getScheme().equals("file")) {
			final File file = new File(URI.create(uriStr));
			return RoBinary.createFileRoBinary(file);
		}
		try {
			return createBinary4NonLocalUrl(uriStr);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * returns static base dir
	 * @return
	 */
	public final String getStaticBaseDir() {
		char fs = File.separatorChar;
		return getSessionDir() + fs + "static" + fs;
	}

	/**
	 * Create a temporary file to use during this session. The file will be deleted automatically when the session is closed.
	 * 
	 * @return temporary file
	 */
	public final File createTempFile() {
		return createTempFile("seltatec", null);
	}

	/**
	 * Create a temporary file to use during this session. The file will be deleted automatically when the session is closed.
	 * 
	 * @return temporary file
	 */
	public final File createTempFile(String suffix) {
		return createTempFile("seltatec", suffix);
	}

	/**
	 * Create a temporary file to use during this session. The file will be deleted automatically when the session is closed.
	 * 
	 * @param prefix
	 * @param suffix
	 * @return temporary file
	 */
	public final File createTempFile(String prefix, String suffix) {
		try {
			if (suffix == null) {
				suffix = "bin";
			}

			File dir = getInternalTransientDir();
			File file = File.createTempFile(prefix, "." + suffix, dir);

			if (Debug.isDebug()) {
				Debug.println("[DocumentSession.createTempFile] create file: " + file);
			}
			return file;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Create a temporary file to use during this session. The file will be deleted automatically when the session is closed.
	 * 
	 * @return temporary file
	 */
	public final String createTempFilePath() {
		File tmpFile = createTempFile();
		return tmpFile.getAbsolutePath();
	}

	public final String createTempFilePath(String suffix) {
		File tmpFile = createTempFile("seltatec", suffix);
		return tmpFile.getAbsolutePath();
	}

	public final String getTransientDir() {
		String ret = null;
		try {
			ret = getInternalTransientDir().getPath();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return ret;
	}

	/**
	 * Created on demand. If a concurrent caller has already made the directory, mkdirs returns
	 * false but exists was checked first.
	 */
	private File getInternalTransientDir() {
		File dir = new File(getSessionDir() + File.separatorChar + "transient");
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IllegalStateException("Failed to create directory : " + dir.getPath());
		}
		
		return dir;
	}
	
	public final void setStartTime(long time){
		put(SESS_START, time);
	}

	/**
	 * Release the session. Session working directory will be removed.
	 */
	public void end() {
		// 편집 도중엔 지우지 않는다, uniqId 와 sessionStartTime 과 같지 않은 것은 처리한다, sub doc 일 경우 제외한다.
		String uniqIdStr = "" + ((Long) get(SESS_START)).longValue();
		
		if (getUri().contains(uniqIdStr)){
			remove(getSessionDir());
		} else {
			remove(getTransientDir());
			remove(getSessionDir() + "subsession" + File.separatorChar);
		}
		
		RoBinary binary = (RoBinary) get(SESS_BIN);
		if (binary != null) {
			binary.close();
		}
		IDisposable impFS = (IDisposable) get(SESS_IMPORTFS);
		if (impFS != null) {
			impFS.dispose();
		}
		if (Debug.isDebug()) {
			Debug.println("DocumentSession", "closed for [" + getUri() + "]");
		}
	}
	
	protected static void remove(String path) {
		File localDir = new File(path);
		IoUtil.rmdirs(localDir);
	}
	
	public DocumentSession getSubDocumentSession(String subuid) {
		String subUri = getUri() + "/subsession/" + subuid + "/";
		return create(subUri);
	}
	
	/**
	 * An entry counts as complete only when both the data file and its ".info" marker exist. The
	 * marker is written after the data.
	 */
	public final boolean isCacheComplete(String key) {
		String path = getStaticBaseDir() + key;
		File file = new File(path);
		boolean ret = false;

		if (file.exists()) {
			path += ".info";
			file = new File(path);
			ret = file.exists();
		}

		return ret;
	}
	
	public final void setCacheComplete(String key) {
		String path = getStaticBaseDir() + key;
		path += ".info";

		File file = new File(path);
		try {
			file.createNewFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 해당 세션에 독립적으로 사용되는 key-value 저장소.
	 */
	private Map<Object, Object> scratch = new HashMap<Object, Object>();
	
	public final void put(Object key, Object value){
		scratch.put(key, value);
	}
	
	public final Object get(Object key){
		return scratch.get(key);
	}

	public SessionOutputStream createOutputStream() {
		File tmp = createTempFile();
		try {
			BufferedOutputStream baos = new BufferedOutputStream(new FileOutputStream(tmp), 40*1024);
			return new SessionOutputStream(baos, tmp);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	protected RoBinary createBinary4NonLocalUrl(String uriStr) throws Exception {
		URI uri = URI.create(uriStr);
		URLConnection connection = uri.toURL().openConnection();

		RoBinary ret = null;
		// The cached copy is used only when the server reports a modification time. The cache is
		// reused without comparing that time.
		if (connection.getLastModified() > 0 && isCacheComplete("urlcontents")) {
			String cacheFilePath = getStaticBaseDir() + "/urlcontents";
			File cacheFile = new File(cacheFilePath);
			ret = RoBinary.createFileRoBinary(cacheFile);
		} else {
			InputStream is = connection.getInputStream();
			ret = RoBinary.copyFrom(is, "urlcontents", this);
			is.close();
		}

		return ret;
	}
	
	private static final String SESS_START = "session.start";
	private static final String SESS_URI = "session.uri";
	private static final String SESS_BIN = "session.binary";
	private static final String SESS_IMPORTFS = "session.importFileSystem";
}
