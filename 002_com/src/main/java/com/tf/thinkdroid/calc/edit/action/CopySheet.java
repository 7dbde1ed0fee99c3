package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorLabeledAction;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Copies the selected sheet.
 * 
 */
public final class CopySheet extends CalcEditorLabeledAction {

	/**
	 * Creates a new copy-sheet action for the given activity.
	 * 
	 * @param target a context
	 * @param style unused
	 * @param state unused
	 */
	public CopySheet(TFActivity target, int style, int state) {
		super(target, R.id.calc_act_copy_sheet, R.string.calc_copy);
	}

	/**
	 * Does this action. This method copies the selected sheet, or inserts a
	 * new sheet when no sheet index is given.
	 * 
	 * @param extras additional data which is necessary in specific case
	 */
	@Override
    protected final void doIt(TFAction.Extras extras) {
		CalcEditorActivity act = getActivity();
		EditorBookView ebv = act.getEditorBookView();
		Book book = ebv.getBook();
		// An Integer extra copies the sheet at that index. Any other value, including null,
		// inserts a new sheet instead.
		Object obj = getExtraSelected(extras);
		String name;
		if (obj instanceof Integer) {
			int sheetIdx = (Integer) obj;
			book.copySheet(sheetIdx);
			// The toast names the sheet at the index that was copied.
			name = book.getSheet(sheetIdx).getName();

			// Keeps the book's active sheet equal to the sheet shown in the view after the copy.
			int selected = ebv.getCurrentSheet().getSheetIndex();
			if (selected != book.getActiveSheetIndex()) {
				book.setActiveSheetIndex(selected);
			}
		} else {
			book.insertSheet();
			ebv.selectSheet(book.getActiveSheetIndex());
			name = book.getActiveSheet().getName();
		}
		// The callback runs before the sheet-list event and the toast.
		runCallback(extras);

		fireEvent(book, "sheetListModified", null, null);

		act.showToastMessage(act.getString(R.string.calc_msg_sheet_copied, name));
	}
}
