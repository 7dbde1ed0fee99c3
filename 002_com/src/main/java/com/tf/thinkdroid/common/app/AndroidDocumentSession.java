/*
 * Adapts the document session to Android: a document behind a non-local URI is read through the
 * ContentResolver into a RoBinary tied to this session, and session data is placed under a cache
 * directory derived from the context and the URI. In debug builds begin and end print the storage
 * size in KB. Sub-sessions are new instances whose URI extends this one's.
 */
package com.tf.thinkdroid.common.app;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.util.FileUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * android's DCS implementation
 */
public final class AndroidDocumentSession extends com.seltatec.io.DocumentSession {
    /** the android context */
	private Context context = null;

	/** uri */
	private Uri uriObj = null;
	
	/** session dir */
	private String sessionBaseDir = null;
	
	/**
	 * Picks internal storage (true) or external storage (false) both for the debug storage figure
	 * and for the cache base dir; nothing here assigns it, so it stays false.
	 */
	private static boolean useSandbox = false;
	
	/**
	 * @param uri
	 */
	public AndroidDocumentSession(Context context, String uri) {
		super(uri);
		this.context = context;
		// The same string is parsed once into a Uri, which the ContentResolver and the cache-dir
		// lookup both use.
		this.uriObj = Uri.parse(uri);
	}
	
	@Override
	public final void begin() {
		super.begin();
		
		if(Debug.isDebug()){
			long storage = useSandbox?FileUtils.getInternalStorageSize(context): FileUtils.getExternalStorageSize();
			
			System.out.println("[Start]Storage Status: "+ storage/1024 + " KB");
		}		
	}

	@Override
	protected final RoBinary createBinary4NonLocalUrl(String filePath) throws Exception {
		RoBinary ret = null;
		// The stream always comes from the URI given at construction; a FileNotFoundException from
		// the fallback openInputStream is thrown on to the caller.
		ContentResolver cr = context.getContentResolver();
		InputStream in = null;

		try {
			in = cr.openAssetFileDescriptor(uriObj, "r").createInputStream();
		} catch (FileNotFoundException e) {
			Log.d("IntentUtils", "could not create a asset file descriptor from " + cr.toString() + " at "
					+ uriObj);
			Log.d("IntentUtils", "try to ContentResolver.openInputStream.");
			in = cr.openInputStream(uriObj);
		}

		// The bytes are copied into a RoBinary owned by this session, so the stream can be closed
		// right after.
		ret = RoBinary.copyFrom(in, this, null);
		
		in.close();
		
		return ret;
	}

	@Override
	public final void end() {
		super.end();
	
		if (Debug.isDebug()) {		
			long storage = useSandbox?FileUtils.getInternalStorageSize(context): FileUtils.getExternalStorageSize();
						  
			Debug.println("[End]Storage Status: "+ storage/1024 + " KB");
		}
	}

	/* (non-Javadoc)
	 * @see com.seltatec.io.DocumentSession#getSessionDir()
	 */
	@Override
	public final String getSessionDir() {
	    // Computed on the first call only and cached; later calls return the same string.
	    if (sessionBaseDir == null) {
	    	sessionBaseDir = FileUtils.getCacheBaseDirFor(context, uriObj, useSandbox);
	    	
	    	if(Debug.isDebug()){
				Debug.println("[AndroidDocumentSession.getSessionDir] session base dir: " + sessionBaseDir + " " + useSandbox);
	    	}
	    }
		return sessionBaseDir;
	}
	
	/* (non-Javadoc)
	 * @see com.seltatec.io.DocumentSession#getSubDocumentSession(java.lang.String)
	 */
	@Override
	public final com.seltatec.io.DocumentSession getSubDocumentSession(String subUri) {
		StringBuilder sb = new StringBuilder(128);
		sb.append(getUri());
		sb.append("/subsession/");
		sb.append(subUri);
		sb.append('/');
		
		return new AndroidDocumentSession(context, sb.toString());
	}
}
