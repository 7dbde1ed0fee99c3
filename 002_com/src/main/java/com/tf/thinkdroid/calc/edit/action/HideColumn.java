/*
 * Hides the selected columns as one undoable edit. Inside a beginUpdate/endUpdate bracket it
 * snapshots column widths, marks the columns hidden, and hides the comment shapes in each range.
 * It also collapses one edge column per range, then records redo data and posts the edit. The
 * undo/redo UI is refreshed afterwards.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.ColWidthResizeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Hide columns which are the member of selection.
 */
public final class HideColumn extends ChangeVisibility {

	/**
	 * Constructor.
	 * 
	 * @param anAct {@link TFActivity}
	 */
	public HideColumn(TFActivity anAct, int anID) {
		super(anAct, R.id.calc_act_hide_column);
	}

	@Override
	protected final boolean changeVisibilityOn(CVSheet aSheet, CVSelection aSelection) {
    	CalcEditorActivity activity = getActivity();
        CVColInfoMgr colInfoMgr = aSheet.getColInfoMgr();
        
        EditorBookView bookView = activity.getBookView();
        Sheet sheet = bookView.getCurrentSheet();

        bookView.beginUpdate();
        
        // The undo snapshot spans the selection's min to max column and must be taken before
        // setColHidden, or undo would restore already-hidden widths.
        ColWidthResizeEdit edit = new ColWidthResizeEdit(activity, sheet, aSelection, aSelection.getMinCol(sheet), aSelection.getMaxCol());
        edit.saveUndoData();
        
        
        colInfoMgr.setColHidden(aSelection, true);
           
        
        for(int i=0;i<aSelection.getRefCount();i++) {
    		CVRange ref = aSelection.getRef(i);
    		setVisiblityOfCommentShapeIn(aSheet, ref, true);
    		
    		// For right-to-left sheets (isColRight) the range's col2 counts as its first column;
    		// otherwise col1 does.
    		int firstCol = aSheet.isColRight()? ref.getCol2() : ref.getCol1();
            colInfoMgr.setColCollapsed(firstCol, true);
    	}
        
        
       
       
        // Redo data is captured only after all hiding and collapsing, so redo replays the full
        // change.
        edit.saveRedoData();
        bookView.postEdit(edit);
        bookView.endUpdate();
        
        checkUndoRedoUIState();
       
        // Always reports success.
        return true;
	}
}
