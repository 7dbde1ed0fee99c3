/*
 * Fits the heights of the selected rows on the current sheet to their content as one undo step. A
 * RowHeightResizeEdit saves undo data before RowHeightAutoFitMgr updates the rows and saves redo
 * data afterwards. The edit is then posted, the undo/redo UI is refreshed and an autofit event is
 * fired.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.undo.RowHeightResizeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.RowHeightAutoFitMgr;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Resize row height to a value that automatically fits the content in
 * selected rows.
 * 
 */
public final class AutofitRowHeight extends CalcEditorAction {

	/**
	 * Constructs a AutofitRowHeight
	 * 
	 * @param activity
	 * @param stringID
	 */
	public AutofitRowHeight(TFActivity activity, int stringID) {
		// stringID is not used; the action always registers under R.id.calc_act_autofit_row.
		super(activity, R.id.calc_act_autofit_row);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {

		final EditorBookView bookView = getActivity().getBookView();
		Book book = bookView.getBook();
		Sheet aBook = bookView.getCurrentSheet();
		CVSelection selection = aBook.getSelection();

		// The edit spans from selection.getMinRow(sheet) to getMaxRow(), over the same selection
		// that RowHeightAutoFitMgr then updates.
		RowHeightResizeEdit undoEdit = new RowHeightResizeEdit(getActivity(), aBook, aBook.getSelection(), selection.getMinRow(aBook), selection.getMaxRow());

		// Save Undo
		undoEdit.saveUndoData();

		// Update height
		(new RowHeightAutoFitMgr(book)).update(aBook.getSelection());
		
		// Save Redo
		undoEdit.saveRedoData();
		
		// Post
		bookView.postEdit(undoEdit);
		checkUndoRedoUIState();
		fireEvent(aBook, "autofit", null, null);
	}
}
