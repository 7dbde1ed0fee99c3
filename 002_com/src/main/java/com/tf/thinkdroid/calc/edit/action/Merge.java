/*
 * Merges or unmerges the selected cells of the current sheet as one undoable edit. doIt picks a
 * case from the selection. A single cell only gets alignment flags. The whole sheet toggles
 * between merging and unmerging every merged area. Selections that overlap merged areas are
 * unmerged. Otherwise the selection is merged, after a confirmation dialog when the range holds
 * more than one value. While that dialog is open, the sheet, handler, selection, ranges and undo
 * edit wait in fields. onClick finishes or abandons the merge, closes the book-view update left
 * open by doIt, and clears the fields.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.calc.doc.MergeHandler;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.MergeUndoEdit;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;

public final class Merge extends CalcEditorAction implements DialogInterface.OnClickListener {
	/**
	 * These fields are filled only by confirmMultiDataInRange and read by onClick. They are set
	 * back to null on every onClick path.
	 */
	private transient Sheet sheet;
	private transient MergeHandler mergeHandler;
	private transient CVSelection selection;
	private transient CVRange[] ranges;
	
	private MergeUndoEdit undoEdit;
	
	public Merge(TFActivity activity, int actionID, CVUIStateManager stateMgr) {
		super(activity, R.id.calc_act_merge, new CVCheckableState[]{
				stateMgr.getCheckable(28),
				});
	}

    /**
     * doIt returns right after calling this, without posting the undo edit or ending the book-view
     * update. Both of those are left to onClick, which runs for OK, Cancel, and dismissal through
     * back or an outside touch.
     */
    private void confirmMultiDataInRange(Sheet sheet, MergeHandler mergeHandler, CVSelection sel,
            CVRange[] ranges, MergeUndoEdit undoEdit) {
        this.sheet = sheet;
        this.mergeHandler = mergeHandler;
        this.selection = sel;
        this.ranges = ranges;
        this.undoEdit = undoEdit;

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.calc_merge)
                .setMessage(R.string.calc_msg_merge_multiple_data)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Back or a touch outside cancels as the Cancel button does.
                        onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                })
                .create();

        alertDialog.show();
    }

    /**
     * The alignment setter is built before the merge and passed to it, so the merged cell gets
     * that alignment. The selection refs are then set back to the ranges captured before the
     * merge.
     */
    private static void processMerge(Sheet sheet, CVSelection selection, MergeHandler mergeHandler, CVRange[] ranges) {
        CVFormatSetter setter = new CVFormatSetter(sheet);
        setter.setAlignment(true, 16777216, true, (byte)0, false, 0, true, true, false, false, false, false, true, (short)0);

        try {
            mergeHandler.merge(selection, setter, true);
            selection.setRefsEx(ranges);
        } catch (Exception e) {
        }
    }

    /**
     * The merged areas in the selection are split up, and the first cell's format is used for the
     * cells, together with the given alignment setter.
     */
    private static void unMerge(Sheet sheet, CVSelection selection, MergeHandler mergeHandler) {
        CVFormatSetter setter = new CVFormatSetter(sheet);
        setter.setAlignment(true, 0, false, (byte)0, false, 0, true, false, false, false, false, false, false, (short)0);
        mergeHandler.unMergeWithFirstCellFormat(selection, setter);
    }
    
    @Override
	protected final void doIt(TFAction.Extras extras) {
        final CalcEditorActivity activity = getActivity();
        EditorBookView editBookView = activity.getEditorBookView();
        final Sheet sheet = editBookView.getCurrentSheet();
        final CVSelection sel = sheet.getSelection();
        final MergeHandler mergeHandler = sheet.getMergeHandler();
        final CVMergedCells mergedCells = sheet.getMergedCells();
        
        editBookView.beginUpdate();
        
        // The undo edit is given a clone of the selection taken before any change below. Undo can
        // therefore restore the selection as it was, even after the whole-sheet selection step.
        MergeUndoEdit undoEdit = new MergeUndoEdit(activity, "merge", sheet, sel.clone());

        // 행 전체 또는 열 전체가 겹치면 시트 전체를 선택한다.
        if ((mergedCells.hasWholeCols(sheet) && sel.hasWholeRows(sheet))
                || (mergedCells.hasWholeRows(sheet) && sel.hasWholeCols(sheet))) {
            // If whole merged columns meet whole selected rows, or whole merged rows meet whole
            // selected columns, the selection becomes the entire sheet, from row 0 and column 0 to
            // the sheet's maximum row and column.
            sel.set(true, 0, true, 0, true, sheet.getMaxRow(), true, sheet.getMaxCol());
        }

        CVRange[] ranges = sel.getRefs();

        // This is computed once from the refs, before the branches, and chosen only after the
        // whole-sheet and self-overlap cases have been ruled out.
        boolean isIntersect = sheet.getMergeHandler().intersectsWithMergedRange(ranges);

        if (sel.isSingleCell()) {
            CellFormat cellFormat = sheet.getCellFormat(sel.getActiveRow(), sel.getActiveCol());
            CVFormatSetter setter = new CVFormatSetter(sheet);
            // A single cell is not merged. It gets alignment flags that keep its own vertical
            // alignment, wrap and rotation.
            setter.setAlignment(true, 16777216, true, (byte)0, false, cellFormat.getVAlign(), true, false, cellFormat.iswrap(), true, false, false, true, cellFormat.getRotate());
            setter.updateSelRange(sel);
        } else if (sel.isWholeSheet(sheet)) {
            // All
            if (mergedCells.getMergeCount() > 0) {
                // For the whole sheet, the action toggles. Any existing merge means everything is
                // unmerged. With no merges, the whole sheet is merged, with a confirmation first
                // if more than one cell holds data.
                unMerge(sheet, sel, mergeHandler);
            } else {
                if (mergeHandler.isMultiDataInRange(ranges)) {
                	confirmMultiDataInRange(sheet, mergeHandler, sel, ranges, undoEdit);
                	return;
                } else {
                    processMerge(sheet, sel, mergeHandler, ranges);
                }
            }
        } else if (sel.intersects()) {
        	// When the selection's own refs overlap each other, the only change made is an
        	// unmerge, and only if the refs touch a merged range. The undo edit is still posted
        	// afterwards.
        	if (mergeHandler.intersectsWithMergedRange(ranges)) {
                unMerge(sheet, sel, mergeHandler);
            }
        } else if (isIntersect) {
            // The refs are set back after the unmerge, and comments in those ranges are
            // repositioned to fit the new cell layout.
            unMerge(sheet, sel, mergeHandler);
            sel.setRefsEx(ranges);
            CalcEditorUtils.arrangeCommentPosition(editBookView, sheet, ranges);
        } else {
            if (mergeHandler.isMultiDataInRange(ranges)) {
            	confirmMultiDataInRange(sheet, mergeHandler, sel, ranges, undoEdit);
            	return;
            } else {
                // check array formula
                if (!MergeHandler.checkIntersectedArrayFormula(sheet, sel)) {
                    String exceptionMessage = activity.getString(R.string.calc_msg_formula_array_modification);
                    activity.showToastMessage(exceptionMessage);
                    editBookView.endUpdate();
                    return;
                }
                processMerge(sheet, sel, mergeHandler, ranges);
                CalcEditorUtils.arrangeCommentPosition(editBookView, sheet, ranges);
            }
        }
        
        // The undo edit is posted before endUpdate, so the finished merge or unmerge is recorded
        // as one undo step.
        editBookView.postEdit(undoEdit);
        editBookView.endUpdate();
        
        checkUndoRedoUIState();
        fireEvent(sheet, "merge", null, null);
        
        final ISPopupManager spopupManager = activity.getSPopupManager();
        // The item with id calc_act_insert_pic_camera is made auto-closable again, and the popup
        // is hidden if it is showing.
        spopupManager.setItemAutoClosable(R.id.calc_act_insert_pic_camera, true);
        if(spopupManager.isShowSPopupContent()){
    		spopupManager.hideSPopupContent();
        }
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel, dismissal, or OK when the array-formula check now fails all close the update and
        // drop the stored state without merging. The toast appears only in the OK case. The check
        // is repeated because the sheet may have changed while the dialog was open.
        final CalcEditorActivity activity = getActivity();
        // double check array formula
        if (which != DialogInterface.BUTTON_POSITIVE
                || !MergeHandler.checkIntersectedArrayFormula(sheet, selection)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                String exceptionMessage = activity.getString(R.string.calc_msg_formula_array_modification);
                activity.showToastMessage(exceptionMessage);
            }
            activity.getBookView().endUpdate();
            sheet = null;
            mergeHandler = null;
            selection = null;
            ranges = null;
            undoEdit = null;
        } else {
            // The finally block clears the stored fields even if something throws while merging,
            // posting or notifying. A later dialog therefore never sees stale state.
            try {
                processMerge(sheet, selection, mergeHandler, ranges);
                EditorBookView bookView = getActivity().getBookView();
                // The undo edit is posted only when it was stored. The update is ended here,
                // closing the update doIt opened before showing the dialog.
                if (undoEdit != null) {
                    bookView.postEdit(undoEdit);
                }
                
                bookView.endUpdate();
                checkUndoRedoUIState();
                fireEvent(sheet, "merge", null, null);
            } finally {
                sheet = null;
                mergeHandler = null;
                selection = null;
                ranges = null;
                undoEdit = null;
            }
        }
    }
}
