/*
 * Starts printing of the open presentation in one of three ways. perform only runs the
 * printability check and the purchase dialog, and always returns false. requestPrint saves a
 * changed, new or template document first. It hands a plain ppt or pptx file straight to the print
 * activity. Any other type is first rendered to slide images by a SlideImageWritingTask. Every
 * path ends in startActivityForResult with request code 7369332. The task field is cleared again
 * by DirectOfficePrintHandler.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.MarketUtils;
import com.tf.thinkdroid.common.util.PrintUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.doc.PrintHandler;
import com.tf.thinkdroid.show.doc.PrintSaveHandler;
import com.tf.thinkdroid.show.doc.SaveTask;
import com.tf.thinkdroid.show.doc.SlideImageWritingTask;

/**
 * A class for printing powerPoint Document.
 **/
public final class DirectOfficePrintAction extends ShowAction {

	@Override
	protected boolean perform(TFAction.Extras extras) {
		PrintUtils.isPrintable(getActivity());
		// The result of isPrintable is discarded, so the purchase dialog opens whatever it
		// returns.
		MarketUtils.showPurchaseDialog(getActivity(), 2);
		return false;
	}

	/**
	 * requests printing
	 * 
	 * @param intent
	 *            <code>Intent</code>
	 */
	public void requestPrint(Intent intent) {
		String mimetype = intent.getType();
		final ShowActivity activity = getActivity();
		// Any one of the three checks forces a save before printing; a missing "templatefile"
		// extra counts as false.
		boolean hasChanges = activity.getCore().isDocumentModified()
				|| activity.getDocumentContext().isNewFile()
				|| activity.getIntent().getBooleanExtra("templatefile", false);

		if (hasChanges) {
			// Runs only after the save, because SaveTask receives it; it then opens the print
			// activity with the same request code as the other two branches.
			Runnable doAfterSave = new Runnable() {
				@Override
				public void run() {
					activity.startActivityForResult(
							activity.getIntentFromPrint(),
							7369332);
				}
			};
			// save the document first, then print it
			AsyncShowDoc asyncShowDoc = activity.getCore().getDocumentController().getAsyncShowDoc();
			String newFilePath = this.newFilePath;
			// The new SaveTask replaces whatever saveTask the shared AsyncShowDoc held, and gets
			// its listener before execute starts it.
			asyncShowDoc.saveTask = new SaveTask(asyncShowDoc.session, doAfterSave, activity, asyncShowDoc);
			asyncShowDoc.saveTask.addListener(new PrintSaveHandler(asyncShowDoc, newFilePath));
			asyncShowDoc.saveTask.execute(asyncShowDoc.doc, newFilePath, Boolean.valueOf(false));
		} else if ("application/vnd.ms-powerpoint".equals(mimetype)
				|| "application/vnd.openxmlformats-officedocument.presentationml.presentation".equals(mimetype)) {
			// a ppt or pptx file doesn't need to be written as an image
			activity.startActivityForResult(activity.getIntentFromPrint(),
					7369332);
		} else {
			// A non-null task means an earlier image-writing run has not yet reported back to
			// DirectOfficePrintHandler, so a second request in that window throws.
			if (task != null) {
				throw new IllegalStateException("Printing in progress.");
			}
			ShowActivity currentActivity = getActivity();
			// This local shadows the field; the field is set only after execute, at the end of
			// this branch.
			SlideImageWritingTask task = new SlideImageWritingTask();
			AsyncShowDoc doc = currentActivity.getCore().getDocumentController()
					.getAsyncShowDoc();
			task.addListener(new PrintHandler(doc));
			task.addListener(new DirectOfficePrintHandler(DirectOfficePrintAction.this));
			task.execute(currentActivity, imagePath);
			this.task = task;
		}
	}

	/** a file name for save */
	private String newFilePath;
	/**
	 * a image path
	 */
	private String imagePath;

	/**
	 * Constructor
	 */
	protected DirectOfficePrintAction() {
		super(null, 0);
	}

	/** the running slide image writing task */
	SlideImageWritingTask task;
}
