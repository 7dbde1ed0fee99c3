/*
 * Makes a hidden sheet visible again. If the extras hold an Integer sheet index, it sets that
 * sheet's state byte, selects its tab when it is the active sheet and pulls the leftmost sheet
 * index back to it. Without an Integer it asks the book to unhide the active sheet. Either way it
 * runs the callback and fires sheetListModified.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.edit.CalcEditorLabeledAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * unhides a hidden (invisible) sheet.
 */
public final class UnhideSheet extends CalcEditorLabeledAction {

	public UnhideSheet(TFActivity activity, int id, int labelId) {
		// The id and labelId arguments are ignored, and fixed resource ids are used.
		super(activity, R.id.calc_act_unhide_sheet, R.string.calc_unhide);
	}

	@Override
	protected void doIt(TFAction.Extras extras) {

		Object obj = this.getExtraSelected(extras);
		Book book = this.getActivity().getEditorBookView().getBook();
		
		if(obj instanceof Integer) {

			int sheetIndex = ((Integer)obj).intValue();
			CVSheet sheet = book.getSheet(sheetIndex);

			// Sheet state
			sheet.setState((byte) 16);

			// Change visible for the sheet tab
			if(sheetIndex == book.getActiveSheetIndex()) {
				sheet.setSelectedSheetTab(true);
			}
			
			// Example: with leftmost 3, unhiding sheet 1 sets leftmost to 1, while unhiding sheet
			// 5 leaves it at 3.
			if (sheetIndex < book.m_nLeftmostSheet) {
				book.m_nLeftmostSheet = sheetIndex;
			}
		}
		else {
			
			book.unhideSheet(book.getActiveSheetIndex());
		}
		
		this.runCallback(extras);

		// Notify that the sheet list changed
		this.fireEvent(book, "sheetListModified", null, null);
	}
}
