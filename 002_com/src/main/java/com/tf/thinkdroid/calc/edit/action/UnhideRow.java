/*
 * Unhides the selected rows as a single undoable edit inside a begin/end update pair. It saves row
 * heights over the selection's row span into a RowHeightResizeEdit, clears the hidden flag on the
 * rows and updates comment-shape visibility in each selected range. It then saves redo data and
 * posts the edit, and reports whether it made a change.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.undo.RowHeightResizeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Unhides the selected rows.
 */
public final class UnhideRow extends ChangeVisibility {

	public UnhideRow(TFActivity activity, int id) {
		super(activity, R.id.calc_act_unhide_row);
	}

	@Override
	protected boolean changeVisibilityOn(CVSheet sheet, CVSelection sel) {
		
		boolean doesChange = false;

		// A null selection is treated as a full-row operation.
		boolean isDeletingFullRow = sel == null;

		CVAutoFilterManager afm = sheet.getAutoFilterManager();
		// With a full-row request and an active auto filter the method refuses and reports no
		// change.
		if(isDeletingFullRow && afm != null && afm.isActive()) {
			return false;
			
		}
		else {
            
            EditorBookView bookView = this.getActivity().getBookView();
            Sheet currentSheet = bookView.getCurrentSheet();
            
        	bookView.beginUpdate();

            // The undo snapshot must be taken before setRowHidden alters the rows.
            RowHeightResizeEdit edit = new RowHeightResizeEdit(this.getActivity(), currentSheet, sel,
                    sel.getMinRow(currentSheet), sel.getMaxRow());
            edit.saveUndoData();


                
            // Unhide the selected rows
            sheet.setRowHidden(sel, false, false);
	
            for(int i = 0; i < sel.getRefCount(); i++) {
                CVRange curRef = sel.getRef(i);
                setVisiblityOfCommentShapeIn(sheet, curRef, false);
            }
            
            edit.saveRedoData();
            bookView.postEdit(edit);
            bookView.endUpdate();
            
            // Only this path reports a change; the refused auto-filter case keeps false.
            doesChange = true;
        }
		
		return doesChange;
	}
}
