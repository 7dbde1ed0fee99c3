/*
 * Hides the selected rows as one undoable edit. It snapshots row heights over the selection's row
 * span, hides the rows, and hides comment shapes in each range. Then it records redo data, posts
 * the edit inside a beginUpdate/endUpdate bracket, and refreshes the undo/redo UI.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.undo.RowHeightResizeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Hide rows which are the member of selection.
 */
public final class HideRow extends ChangeVisibility {

	/**
	 * Constructor.
	 * 
	 * @param anAct {@link TFActivity}
	 */
	public HideRow(TFActivity anAct, int anID) {
		super(anAct, R.id.calc_act_hide_row);
	}

	@Override
	protected final boolean changeVisibilityOn(CVSheet aSheet, CVSelection aSelection) {
    	EditorBookView bookView = getActivity().getBookView();
        Sheet sheet = bookView.getCurrentSheet();
        
        bookView.beginUpdate();
    	// The snapshot covers min to max row and is taken before setRowHidden, so undo restores
    	// the pre-hide heights.
    	RowHeightResizeEdit edit = new RowHeightResizeEdit(getActivity(), sheet, aSelection, aSelection.getMinRow(sheet), aSelection.getMaxRow());
    	edit.saveUndoData();
    	
        sheet.setRowHidden(aSelection, true, false);
        
        // Comment shapes are hidden range by range, because a selection can hold several
        // references.
        for(int i=0;i<aSelection.getRefCount();i++) {
    		CVRange ref = aSelection.getRef(i);
    		setVisiblityOfCommentShapeIn(aSheet, ref, true);
    	}
        
    	// Redo data follows every change; always returns true.
    	edit.saveRedoData();
        bookView.postEdit(edit);
        bookView.endUpdate();
        
        checkUndoRedoUIState();
        
		return true;
	}
}
