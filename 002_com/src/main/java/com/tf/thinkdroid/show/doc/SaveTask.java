/*
 * Writes a ShowDoc to a file path on a background thread. doInBackground passes its arguments to
 * doInBackgroundImpl, which updates the document properties and copies an existing target to a
 * .bak file. It then writes through save into a session temp file, applies DRM when the document
 * is restricted, and finally moves the temp file over the target and records the path in the
 * session. The optional callback is posted to the UI thread afterwards. The result is exit code 0,
 * or null with the error published as a ShowFilterEvent.
 */
package com.tf.thinkdroid.show.doc;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.tf.common.framework.context.DocumentContext;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.io.XFile;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.IShowWriter;
import com.tf.show.filter.ShowFileFormat;
import com.tf.show.filter.ShowWriterFactory;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.util.DocumentPropertiesUpdater;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.FileUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The task for save.
 * 
 */
public final class SaveTask extends CallbackAsyncTask {

	/** the caller context */
	private Context context;
	/** the callback after save */
	private Runnable saveCallback;
	/**
	 * May stay null, in which case the DRM check is skipped and the file is treated as
	 * unrestricted.
	 */
	private AsyncShowDoc asyncShowDoc = null;
	/** the document session */
	private DocumentSession session;

	/**
	 * Constructor
	 * 
	 * @param session
	 *            the document session
	 * @param saveCallback
	 *            the callback after save.
	 * @param context
	 *            the caller context.
	 */
	public SaveTask(final DocumentSession session, final Runnable saveCallback, final Context context, AsyncShowDoc asyncDoc) {
		// The session supplies the temp file, the writer's context and the stored
		// "session.filepath".
		this.session = session;
		this.saveCallback = saveCallback;
		this.context = context;
		this.asyncShowDoc = asyncDoc;
	}

	/** @return the exit code of the save, or null if it failed. */
	private Integer doInBackgroundImpl(Object... args) {
		// parameters
		ShowDoc showdoc = null;
		String filePath = null;
		boolean backupNeeded = true;

		// Needs at least a ShowDoc and a String path; anything else falls through to the
		// IllegalArgumentException below. The third argument, when it is a Boolean, turns the
		// backup off or on, and the default is on.
		if (args.length > 1) {
			Object tmp = args[0];
			if (tmp instanceof ShowDoc) {
				showdoc = (ShowDoc) tmp;
				tmp = args[1];
				if (tmp instanceof String) {
					filePath = (String) tmp;
					tmp = args.length > 2 ? args[2] : null;
					if (tmp instanceof Boolean) {
						backupNeeded = ((Boolean) tmp).booleanValue();
					}
				}
			}
		}

		Object returnObj;
		if (showdoc != null && filePath != null) {
			boolean isDrm = false;
			if (asyncShowDoc != null) {
				// For DRM files, the properties are not refreshed from the document content.
				isDrm = asyncShowDoc.getDrmRestriction("drm_file", false);
			}
			if (isDrm == false) {
				DocumentPropertiesUpdater.updatePropertiesFromDocument(showdoc, true);
			}

			DocumentContext context = DocumentContext.getContext(showdoc);
			// The creator is set only for new files, from the user profile's name.
			if (context.isNewFile()) {
				UserInformationProfileManager manager = UserInformationProfileManager.getManager();
				if (manager != null) {
					String userName = manager.getUsername();
					showdoc.getDocumentProperties().setCreator(userName);
				}
			}

			// safe saving
			File saveFile = new File(filePath);
			File backupFile = null;
			boolean copy = backupNeeded && saveFile.exists();
			if (copy) {
				try {
					// backupFile
					int pointIdx = filePath.lastIndexOf(".");
					// The .bak suffix goes before the last dot, so "a.pptx" becomes "a.bak.pptx",
					// and a name with no dot, such as "a", becomes "a.bak".
					String backupFileName = pointIdx >= 0 ? filePath.substring(0, pointIdx) + ".bak" + filePath.substring(pointIdx) : filePath + ".bak";
					backupFile = new File(backupFileName);
					FileUtils.copyFile(saveFile, backupFile);
					backupFile.setLastModified(System.currentTimeMillis());
				} catch (IOException ioe) {
					ioe.printStackTrace();
					// A failed backup does not stop the save; DRM then falls back to the session's
					// path.
					backupFile = null;
				}
			}
			// Writing to a temp file leaves the real target unchanged when the writer throws,
			// because the move below runs only on success.
			File actualSaveFile = session.createTempFile();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(actualSaveFile);
				returnObj = save(showdoc, out, filePath);
			} catch (Exception e) {
				returnObj = e;
			} finally {
				if (out != null)
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}

			// The DRM origin is the backup copy when one exists, otherwise "session.filepath" from
			// the session, and otherwise the canonical path of the session's binary.
			if (isDrm) {
				File drmOriginFile = backupFile;
				if (drmOriginFile == null) {
					Object originFilePath = session.get("session.filepath");
					if ( originFilePath != null) {
						drmOriginFile = new File((String)originFilePath);
						System.out.println(">> get DRM source path : " + originFilePath);
					} else {
						drmOriginFile = new File(getFilePath(session));
					}
				}
				// call DRM 
				ThinkdroidDRMHandler handler = ThinkdroidDRMHandler.getInstance();
				handler.applyDRMFile(actualSaveFile, drmOriginFile);
			}
			try {
				// The temp file replaces the target and the session path is updated only after a
				// successful write; an IOException here becomes the result.
				if (!(returnObj instanceof Throwable)) {
					// replace real saveFile
					FileUtils.move(actualSaveFile, saveFile);
					// update session
					session.put("session.filepath", saveFile.getCanonicalPath());
				}
			} catch (IOException ie) {
				ie.printStackTrace();
				returnObj = ie;
			}

		} else {
			returnObj = new IllegalArgumentException("Document and file path should be specified.");
		}

		// The callback runs whether or not the save succeeded, so context must be an Activity.
		if (saveCallback != null) {
			// Run the callback after the task is ended.
			((Activity) context).runOnUiThread(saveCallback);
		}

		Integer exitCode;
		// An Integer result is the exit code. A Throwable is published for listeners, and the
		// method returns null.
		if (returnObj instanceof Integer) {
			exitCode = (Integer) returnObj;
		} else {
			if (returnObj instanceof Throwable) {
				publishProgress(new ShowFilterEvent[] { new ShowFilterEvent((Throwable) returnObj) });
			}
			exitCode = null;
		}
		return exitCode;
	}

    /**
     * Casts the session binary to FileRoBinary, turns its file into a decoded file URI string, and
     * canonicalises it through XFile; it returns null when canonicalisation fails.
     */
    private static String getFilePath( DocumentSession session ) {
        FileRoBinary rb = (FileRoBinary) session.getBinary();

        File file = rb.getFile();
        String uriString = Uri.decode(Uri.fromFile(file).toString());

        XFile xf = new XFile(uriString);
        
        String canonicalPath = null;
        try { canonicalPath = xf.getCanonicalPath(); } catch (IOException e) { e.printStackTrace(); }
        
        return canonicalPath;
    }
	   
	/**
	 * Save document to a stream as defined path.
	 * 
	 * @param showdoc
	 *            is the document to be converted.
	 * @param out
	 *            is the stream to written to.
	 * @param filePath
	 *            is the resulting file name.
	 * @throws Exception
	 */
	private Object save(ShowDoc showdoc, OutputStream out, String filePath) throws Exception {
		// Gets file type by a file path extension
		int docType = ShowFileFormat.getDocumentFilterType(filePath);

		// The writer is chosen by the filter type derived from the path's extension.
		IShowWriter writer = ShowWriterFactory.createWriter(showdoc, session, docType);

		try {
			writer.write(out, filePath, docType);
		} catch (Exception e) {
			throw e;
		}

		// Zero is the success exit code that doInBackgroundImpl returns.
		return 0;
	}

	/**
	 * @see com.tf.thinkdroid.common.concurrent.CallbackAsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground(Object[] args) {
		return doInBackgroundImpl(args);
	}

}
