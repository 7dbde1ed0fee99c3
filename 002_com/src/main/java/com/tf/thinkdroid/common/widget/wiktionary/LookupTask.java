/*
 * Looks up one word off the UI thread and shows the result in a PopupDictionary's WebView.
 * onPreExecute shows the progress bar, doInBackground asks the popup's contentHelper through
 * lookUpWord, and onPostExecute loads the returned HTML and hides the bar. All of this goes
 * through package-private fields that the popup's constructor must already have set.
 */
package com.tf.thinkdroid.common.widget.wiktionary;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.tf.thinkdroid.common.R;

public final class LookupTask extends AsyncTask {

	private IDicContentHelper.Languages lang;
	private String word;
	private final PopupDictionary popupDictionary;

	public LookupTask(PopupDictionary popupDictionary, IDicContentHelper.Languages lang, String word) {
		this.popupDictionary = popupDictionary;
		this.lang = lang;
		this.word = word;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String content = (String) result;
		// The string is loaded as UTF-8 HTML under the base URL "wiktionary", with no history URL.
		popupDictionary.contentView.loadDataWithBaseURL("wiktionary", content, "text/html", "utf-8", null);
		popupDictionary.progBar.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void onPreExecute() {
		popupDictionary.progBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return lookUpWord();
	}

	/**
	 * Never returns null. An ApiException yields the invalid-response message, while a
	 * ParseException, a null word or null content yields the no-results message formatted with the
	 * word.
	 */
	private String lookUpWord() {

		Resources resources = PopupDictionary.context.getResources();

		IDicContentHelper.Languages lang = this.lang;
		String word = this.word;
		String message = null;
		
		if(word != null) {
			try {
				message = popupDictionary.contentHelper.getDictionaryContent(lang, word);
			} catch (IDicContentHelper.ApiException ex) {
				message = resources.getString(R.string.msg_dictionary_invalid_response);
				Log.e(popupDictionary.TAG, "Problem making wiktionary request", ex);
			} catch (IDicContentHelper.ParseException ex) {
				message = resources.getString(R.string.msg_dictionary_no_results, word);
				Log.e(popupDictionary.TAG, "Problem making wiktionary request", ex);
			}
		}
		if (null == message) {
			message = resources.getString(R.string.msg_dictionary_no_results, word);
		}

		// Stop the task once the popup is no longer active
		if (popupDictionary.popupWindow.isFocusable() == false) {
			// Once the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
			// this result is never loaded into the WebView.
			cancel(true);
		}

		return message;
	}
}
