package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.base.Debug;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.SortModel;
import com.tf.calc.doc.exception.NonSortableException;
import com.tf.cvcalc.doc.CVContentRangeSelector;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;

/**
 * Sort
 */
public final class Sort extends CalcEditorAction implements android.content.DialogInterface.OnClickListener {

	/** Direction of sorting operation */
	private boolean vertical;

	/** Whether the sort is ascending */
	private boolean ascending;

	/** Expanded range waiting for the user's confirmation */
	private CVRange lastExpandedRange;

	/** Constructor */
	public Sort(final TFActivity activity, final int id, final boolean vertical, final boolean ascending, final CVUIStateManager uiStateManager) {
		// The action's enabled state follows UI checkable 27.
		super(activity, id, new CVCheckableState[] {
			uiStateManager.getCheckable(27)
		});
		this.vertical = vertical;
		this.ascending = ascending;
	}

	/**
	 * Sorts the range allocated one time.
	 *
	 * @param range A range to sort
	 */
	private void sort(CVRange range) {

		// Get selection
	    EditorBookView bookView = this.getActivity().getEditorBookView();
		Book book = bookView.getBook();
		Sheet sheet = bookView.getCurrentSheet();
		// Works on a clone so that narrowing it to an expanded range does not change the sheet's
		// live selection.
		CVSelection sel = sheet.getSelection().clone();

		// Sort from the cell that is activated.
		int indexStart = vertical ? sel.getActiveCol() : sel.getActiveRow();

		// Set range to sort
		if(range == null) {

			// Selection of range
			range = sel.getCurRef().clone();
		}
		else {
			
		    // With an explicit range the cloned selection is replaced by that range, so the undo
		    // data and the cellContent event cover the range actually sorted.
		    sel.removeAll();
			sel.addRange(range);
		}

		// Save undo info
    GeneralCEdit undoData = new GeneralCEdit(this.getActivity(), "Sort", sheet, sel.clone());
    // Undo data must be captured before sheet.sort runs, since afterwards the original order is
    // gone.
    undoData.saveUndoData();
		undoData.end();

		bookView.beginUpdate();
		
		try {

	      SortModel sortModel = book.getSortModel();
            sortModel.vertical = this.vertical;
            
		    try {
		    // Only the primary key comes from this action; the second and third sort orders and
		    // match-case come from the book's SortModel, whose vertical flag is overwritten here
		    // first.
		    sheet.sort(indexStart, ascending, -1,
                       sortModel.secondOrder, -1,
                       sortModel.thirdOrder, sortModel.vertical,
                       sortModel.matchCase, null, range);
		    
				// Save redo info and post the edit
				undoData.saveRedoData();
				bookView.postEdit(undoData);
		    } finally {
				// endUpdate closes the matching beginUpdate whether or not the sort succeeded.
				bookView.endUpdate();
		    }

	      this.fireEvent(sheet, "cellContent", null, sel);

		} catch(Exception e) {

			if(Debug.isDebug()) {
				CdLog.d("error on sort", e);
			}
		}
	}

	@Override
	protected void doIt(final TFAction.Extras extras) {

		CalcEditorActivity activity = this.getActivity();
		CVSheet sheet = activity.getEditorBookView().getCurrentSheet();

		CVRange foundRange = null;

		// Get selection
		CVSelection selection = sheet.getSelection();

		try {

			// Cannot sort multiple grayed areas
			if(selection.getRefCount() > 1) {
				throw new NonSortableException("MULTIPLE_SELECTION");
			}

			CVRange range = selection.getCurRef();

			// Expand the single grayed area if it isn't the entire area.
			if((this.vertical && !range.isEntireCol(sheet) && range.getColCount() == 1) || (!this.vertical && !range.isEntireRow(sheet) && range.getRowCount() == 1)) {

				CVContentRangeSelector rangeSelector = new CVContentRangeSelector();
				rangeSelector.setSheet(sheet);

				foundRange = rangeSelector.getSelectedAllRange(range.getRow1(), range.getCol1());
				// A found range equal to the selection is treated as no expansion, which skips the
				// confirmation dialog.
				if(foundRange != null && range.equals(foundRange)) {
					foundRange = null;
				}
			}
		} catch(NonSortableException nse) {

			if(Debug.isDebug()) {
				CdLog.d("error on sort", nse);
			}
			return;
		}

		// When sorts after accepting the decision in range expansion popup
		if(foundRange != null && !selection.isSingleCell()) {
			// Kept until onClick, where it is cleared whatever button was chosen.
			this.lastExpandedRange = foundRange;

            CalcEditorActivity context = getActivity();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

            // set dialog's title
            dialogBuilder.setTitle(R.string.calc_sort);
            
            // set dialog's message
            dialogBuilder.setMessage(R.string.calc_msg_confirm_expand_selection);

            // Set On-Click listeners
            dialogBuilder.setPositiveButton(R.string.yes, this);
            // Neutral sorts only the original selection; Negative has no listener, so cancel sorts
            // nothing and lastExpandedRange stays set.
            dialogBuilder.setNeutralButton(R.string.no, this);
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            
            dialogBuilder.create().show();
		}
		else {
			
			// Sort grayed area
			this.sort(foundRange);
		}
		
		// Close the popup content if it is shown
	    ISPopupManager popupManager = activity.getSPopupManager();
        // The popup is closed right after the dialog is shown, without waiting for the user's
        // answer.
        popupManager.setItemAutoClosable(R.id.calc_act_insert_pic_camera, true);
        if (popupManager.isShowSPopupContent()) {
            popupManager.hideSPopupContent();
        }
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first reference of the pre-sort selection is restored, as a new single-range
        // selection.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // expand range and sort
            EditorBookView bookView = this.getActivity().getEditorBookView();
            Sheet sheet = bookView.getCurrentSheet();
            
            CVSelection sel = sheet.getSelection().clone();
            this.sort(lastExpandedRange);
            
            // restore the original selection
            sheet.setSelection(new CVSelection(sel.getRef(0).getRow1(), sel.getRef(0).getCol1(), sel.getRef(0).getRow2(), sel.getRef(0).getCol2()));
        } 
        else if (which == DialogInterface.BUTTON_NEUTRAL) {
            // sort grayed area
        	this.sort(null);
        }

        lastExpandedRange = null;
    }
}
