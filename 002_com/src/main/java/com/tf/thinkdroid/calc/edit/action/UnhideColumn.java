/*
 * Unhides the selected columns as a single undoable edit inside a begin/end update pair. It saves
 * column widths over the selection's column span into a ColWidthResizeEdit, clears the hidden flag
 * and updates comment-shape visibility and the collapsed state for each selected range. It then
 * saves redo data and posts the edit.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.undo.ColWidthResizeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Unhides the selected columns.
 */
public final class UnhideColumn extends ChangeVisibility {

	public UnhideColumn(TFActivity activity, int id) {
		super(activity, R.id.calc_act_unhide_column);
	}

	@Override
	protected boolean changeVisibilityOn(CVSheet sheet, CVSelection sel) {

		// Column information
		CVColInfoMgr colInfoMgr = sheet.getColInfoMgr();

		EditorBookView bookView = this.getActivity().getBookView();
		Sheet currentSheet = bookView.getCurrentSheet();
		
		bookView.beginUpdate();

            // The undo snapshot has to be taken before setColHidden runs, or undo would restore
            // the already unhidden state.
            ColWidthResizeEdit edit = new ColWidthResizeEdit(this.getActivity(), currentSheet, sel,
                    sel.getMinCol(currentSheet), sel.getMaxCol());
            edit.saveUndoData();

		// Unhide the selected columns
        colInfoMgr.setColHidden(sel, false);
        
		// Each range of a multi-range selection is handled separately.
		for(int i = 0; i < sel.getRefCount(); i++) {
			CVRange curRef = sel.getRef(i);
			setVisiblityOfCommentShapeIn(sheet, curRef, false);
            colInfoMgr.setColCollapsedUnhide(curRef, false);
		}
        edit.saveRedoData();
        bookView.postEdit(edit);
		bookView.endUpdate();
		checkUndoRedoUIState();
		
		// Returns true in every case.
		return true;
	}
}
