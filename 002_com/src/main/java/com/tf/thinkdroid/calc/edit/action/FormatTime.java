/*
 * Offers a dialog whose spinner lists time-type labels and, on OK, applies the time format string
 * at the same position as the chosen label. It finds that format's index in the book's format
 * string manager and applies it through the base action. Cancel restores the format drop-list to
 * the last recorded category. refreshDialogUI preselects the spinner from the current format, so
 * the label list and the format string list must stay in the same order.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.DateFormatSymbols;
import com.tf.spreadsheet.doc.format.FontResourceManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;

/**
 * Applies a time format to the selected cells.
 */
public final class FormatTime extends FormatAction implements DialogInterface.OnClickListener {

	/**
	 * Constructor.
	 * 
	 * @param anAct {@link TFActivity}
	 */
	public FormatTime(TFActivity anAct, int anID) {
		// The anID argument is ignored; the action id is fixed to the time-format action.
		super(anAct, R.id.calc_act_num_time);
	}

	@Override
	protected final Dialog createDialog() {
		TFActivity act = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		LayoutInflater inflater = act.getLayoutInflater();
		View playout = inflater.inflate(R.layout.calc_edt_fmt_time, null);
		builder.setView(playout);

		Spinner spinner = (Spinner) playout.findViewById(R.id.calc_spin_time_type);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(act, android.R.layout.simple_spinner_item, FontResourceManager.getTimeTypeStrings(true));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
		builder.setTitle(R.string.calc_fmt_time);
		builder.setPositiveButton(act.getString(R.string.ok), this);
		builder.setNegativeButton(act.getString(R.string.cancel), this);
		AlertDialog dlg = builder.create();

		return dlg;
	}

	@Override
	protected final void initPatterns() {}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		

		// BUTTON1 is the platform's positive button, so this branch is the OK path.
		if (which == DialogInterface.BUTTON1) { // ok clicked
			
			ABook book = (ABook)getActivity().getEditorBookView().getBook();
			CVFormatHandler fmtHandler = book.m_FormatHandler;
			
			DateFormatSymbols dfs = new DateFormatSymbols();
			// The spinner position indexes the format strings directly, so position 2 picks the
			// third time format string.
			String fmt = dfs.getTimeFormatStrings()[getSpinnerSelection(R.id.calc_spin_time_type)];
			applyFormat(book.m_FormatStrMgr.findIndex(fmt));
				
			// Records the time category (index 5) so that a later cancel restores the drop-list to
			// it.
			nLastCategoryId = categoryIndexToId(5); // set time format category as extra
		} else if (which == DialogInterface.BUTTON2) { // cancel clicked

			ISPopupManager spopMan = getActivity().getSPopupManager();
			spopMan.setSelectedDropListItem(R.id.calc_act_num_format_menu, nLastCategoryId);
		}

	}

	@Override
	protected final void refreshDialogUI(String curFormat) {
		DateFormatSymbols dfs = new DateFormatSymbols();
		String sFormats[] = dfs.getTimeFormatStrings();

		// curFormat must not be null, since equals is called on it.
		int idx = -1;
		for (int i = 0; i < sFormats.length; i++) {
			if (curFormat.equals(sFormats[i])) {
				idx = i;
				break;
			}
		}
		// A format not found in the list leaves idx at -1, which falls back to the first entry.
		idx = (idx >= 0) ? idx : 0;
		
		setSpinnerSeletion(R.id.calc_spin_time_type, idx);
	}
}
