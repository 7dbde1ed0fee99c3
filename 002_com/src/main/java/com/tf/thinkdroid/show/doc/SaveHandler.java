package com.tf.thinkdroid.show.doc;

import com.tf.common.framework.context.DocumentContext;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.thinkdroid.common.concurrent.TaskListener;

import java.util.concurrent.CancellationException;

/**
 * Handle a save result.
 * 
 */
public final class SaveHandler extends TaskListener.Adapter {

	/**
	 * The target document to save.
	 */
	private final AsyncShowDoc asyncShowDoc;

	/**
	 * Constructor.
	 * 
	 * @param asyncShowDoc
	 *            the target document to save.
	 * @param savingFilePath
	 *            the new file path that will be used if the document is saved
	 *            as a new name.
	 */
	public SaveHandler(final AsyncShowDoc asyncShowDoc, final String savingFilePath) {
		this.asyncShowDoc = asyncShowDoc;
		// The target path is held on the document until the save ends, then cleared on either
		// outcome.
		this.asyncShowDoc.savingFilePath = savingFilePath;
	}

	/**
	 * Handle a cancel state.
	 */
	@Override
	public void onCancelled() {
		// If an error does not occur, the cancel is changed to CancellationException.
		if (asyncShowDoc.e == null) {
			asyncShowDoc.e = new CancellationException();
		}
		// save state
		asyncShowDoc.savingFilePath = null;
		asyncShowDoc.setState(4, -1);
	}

	/**
	 * Handle a post-execute state after a save task is finished.
	 */
	@Override
	public void onPostExecute(Object obj) {
		// set state
		if (asyncShowDoc.e == null) {
			final DocumentContext documentContext = DocumentContext.getContext(asyncShowDoc.doc);
			if (documentContext != null) {
				final boolean onlineFile = documentContext.isOnlineFile();
				// An online file keeps its current path; a local save moves the document to the
				// saved path.
				if (!onlineFile) {
					asyncShowDoc.filePath = asyncShowDoc.savingFilePath;
				}
			}
			asyncShowDoc.setModified(false);
		}

		// save state
		asyncShowDoc.savingFilePath = null;
		asyncShowDoc.setState(4, -1);
	}

	/**
	 * Handle a pre-execute state before a save task is started.
	 */
	@Override
	public void onPreExecute() {
		// reset error
		asyncShowDoc.e = null;
	}

	/**
	 * Handle a state for a temporary progress.
	 */
	@Override
	public void onProgressUpdate(Object[] obj) {
		// Any event that carries an error records it, and onPostExecute then skips the path
		// update.
		final Throwable exception = ((ShowFilterEvent[]) obj)[0].getError();
		if (exception != null) {
			asyncShowDoc.e = exception;
		}
	}
}
