/*
 * Fits the widths of the selected columns on the current sheet to their content as one undo step.
 * A ColWidthResizeEdit saves undo data before ColWidthAutoFitMgr resizes the columns and saves
 * redo data afterwards. The edit is then posted, the undo/redo UI is refreshed and an autofit
 * event is fired.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.ColWidthResizeEdit;
import com.tf.thinkdroid.calc.edit.view.ColWidthAutoFitMgr;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Resize column width to a value that automatically fits the content in
 * selected columns.
 * 
 */
public final class AutofitColumnWidth extends CalcEditorAction {

	/**
	 * Constructs a AutofitColumnWidth
	 * 
	 * @param activity
	 * @param stringID
	 */
	public AutofitColumnWidth(final TFActivity activity, final int stringID) {
		// stringID is not used; the action always registers under R.id.calc_act_autofit_col.
		super(activity, R.id.calc_act_autofit_col);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {

		final CalcEditorActivity activity = getActivity();
		final EditorBookView bookView = activity.getBookView();

		final Book book = bookView.getBook();
		final Sheet aBook = bookView.getCurrentSheet();
		final CVSelection selection = aBook.getSelection();

		// The edit covers rows from the selection's minimum row, computed against the sheet, to
		// its maximum row.
		ColWidthResizeEdit undoEdit = new ColWidthResizeEdit(activity, aBook, selection, selection.getMinRow(aBook), selection.getMaxRow());

		// Save Undo
		undoEdit.saveUndoData();

		// Update width
		(new ColWidthAutoFitMgr(book)).updateColWidth(aBook.getSelection());

		// Save Redo
		undoEdit.saveRedoData();

		// Post
		bookView.postEdit(undoEdit);
		// No beginUpdate/endUpdate bracket surrounds this edit, unlike the alignment and border
		// actions.
		checkUndoRedoUIState();

		fireEvent(aBook, "autofit", null, null);
	}

}
