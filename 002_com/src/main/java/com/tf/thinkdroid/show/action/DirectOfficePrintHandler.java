/*
 * Listens to the slide image writing task started by DirectOfficePrintAction.requestPrint. On
 * cancellation or a Throwable result it shows the print-failure toast. On any other result it
 * opens the print activity with request code 7369332. Both outcomes first clear the action's task
 * field, so the action accepts the next print request.
 */
package com.tf.thinkdroid.show.action;

import android.widget.Toast;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.concurrent.TaskListener;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Print handler for printing direct powerPoint Document
 */
final class DirectOfficePrintHandler extends TaskListener.Adapter<Integer, Object> {
	private final DirectOfficePrintAction printAction;
	
	DirectOfficePrintHandler(DirectOfficePrintAction printAction){
		this.printAction=printAction;
	}
	
	@Override
	public void onCancelled() {
		// Cleared before anything else; otherwise requestPrint would keep throwing "Printing in
		// progress."
		printAction.task = null;
		Toast.makeText(printAction.getActivity(), R.string.show_msg_print_fail, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onPostExecute(Object result) {
		printAction.task = null;
		ShowActivity activity = printAction.getActivity();
		// A failed run delivers its Throwable as the result instead of throwing.
		if (result instanceof Throwable) {
			Toast.makeText(activity, R.string.show_msg_print_fail, Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.startActivityForResult(activity.getIntentFromPrint(),
					7369332);
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onProgressUpdate(Integer[] values) {
	}
}
