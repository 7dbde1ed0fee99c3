/*
 * Document session whose output streams are kept in memory: createOutputStream wraps a
 * ByteArrayOutputStream and gives no backing file. begin wipes the working directory named by
 * getSessionDir and creates it again, and end deletes that whole directory.
 * DocumentSession.getFactory picks this factory when the system property tfo.use.memory equals
 * TRUE, ignoring case.
 */
package com.seltatec.io;

import com.tf.base.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class ByteArrayDocumentSession extends DefaultDocumentSession {
	
	public static final class ByteArrayDocumentSessionFactory implements DocumentSession.Factory {
		public final DocumentSession create(String uri) {
			return new ByteArrayDocumentSession(uri);
		}
	}
	
	public ByteArrayDocumentSession(String uri) {
		super(uri);
	}
	
	@Override
	public final SessionOutputStream createOutputStream() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		return new SessionOutputStream(baos, null);
	}
	
	@Override
	public final void begin() {
		String LOG_TAG = "ByteArrayDocumentSession" ;
		if (Debug.isDebug()) {
			Debug.println(LOG_TAG, "starting for [" + get("session.uri").toString() + "]");
		}
		
		// Recreate the working directory.
		try {
			String sessionDir = super.getSessionDir();
			
			File localDir = new File(sessionDir);
			if (localDir.exists()) {
				IoUtil.rmdirs(localDir);
			}
			
			// When mkdirs returns false this throws, but the catch below only logs the message, so
			// begin never throws and the session goes on without its directory.
			if (!localDir.mkdirs()) {
				throw new IllegalStateException("Failed to create directory : " + localDir);
			}
		} catch (Exception e) {
			Debug.println(LOG_TAG, e.getMessage());
		}
	}
	
	@Override
	public final void end() {
		String LOG_TAG = "ByteArrayDocumentSession";
		remove(super.getSessionDir());
		
		if (Debug.isDebug()) {
			Debug.println(LOG_TAG, "[" + "ByteArrayDocumentSession" + "] " + "closed for [" + getUri() + "]");
		}
	}
}
