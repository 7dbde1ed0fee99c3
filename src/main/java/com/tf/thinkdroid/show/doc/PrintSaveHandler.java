package com.tf.thinkdroid.show.doc;

import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.thinkdroid.common.concurrent.TaskListener;

import java.util.concurrent.CancellationException;

/**
 * Handles the result of the save that comes before printing: the document is written to the
 * printing path, which is held on the document while the save runs. Unlike a save as, the
 * document keeps its own path and modified state; a failure is kept on the document.
 */
public final class PrintSaveHandler extends TaskListener.Adapter {

	/** The document being saved for printing. */
	private final AsyncShowDoc asyncShowDoc;

	/**
	 * @param asyncShowDoc
	 *            the document to save.
	 * @param savingFilePath
	 *            the path the copy for printing is written to.
	 */
	public PrintSaveHandler(final AsyncShowDoc asyncShowDoc, final String savingFilePath) {
		this.asyncShowDoc = asyncShowDoc;
		// The printing path is held on the document before the save task starts.
		this.asyncShowDoc.savingFilePath = savingFilePath;
	}

	@Override
	public void onPreExecute() {
		// An error from an earlier run is cleared, so only this save's error is reported.
		asyncShowDoc.e = null;
	}

	@Override
	public void onProgressUpdate(Object[] obj) {
		// The progress values must be a ShowFilterEvent array with at least one event. An event
		// with no error leaves an earlier error in place.
		final Throwable exception = ((ShowFilterEvent[]) obj)[0].getError();
		if (exception != null) {
			asyncShowDoc.e = exception;
		}
	}

	@Override
	public void onCancelled() {
		// An error already recorded is kept rather than replaced by the cancellation.
		if (asyncShowDoc.e == null) {
			asyncShowDoc.e = new CancellationException();
		}
		// The path is cleared and state 4 is set on cancel as well as on completion. The outcome
		// is told only by e.
		asyncShowDoc.savingFilePath = null;
		asyncShowDoc.setState(4, -1);
	}

	@Override
	public void onPostExecute(Object obj) {
		// On success e stays null, so the same state 4 means success here.
		asyncShowDoc.savingFilePath = null;
		asyncShowDoc.setState(4, -1);
	}
}
