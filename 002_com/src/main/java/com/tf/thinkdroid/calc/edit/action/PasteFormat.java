/*
 * Applies only the cell formats from the last clipboard copy to the active sheet. The copy is
 * accepted only when its copy method is 2 and its selection kind fits the target. isEnabled checks
 * the clipboard's CopyContext against the current selection. doIt calls isEnabled again, checks
 * sheet protection, and works out the target block from the first source and target ranges. It
 * then pastes the formats inside an undoable GeneralCEdit, with the book view held in an update
 * the whole time.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.util.Localizer;
import com.tf.cvcalc.doc.CVProtectionBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.edit.CVCopyConstraints;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.NaiveClipboard;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/** Format 만 붙여넣기 */
public final class PasteFormat extends CalcEditorAction {
    
    /**
     * Binds the action to the paste-format id and to checkable state 34, which doIt notifies after
     * each attempt on an unprotected cell.
     */
    public PasteFormat(TFActivity activity, int layout, CVUIStateManager uiManager) {
        super(activity, R.id.calc_act_paste_format, new CVCheckableState[]{uiManager.getCheckable(34)});
    }
    
    @Override
    protected final void doIt(TFAction.Extras args) {
        // isEnabled is evaluated again here, so a paste runs only while the clipboard still holds
        // a suitable copy. The call also refreshes the undo/redo UI state as a side effect.
        if (isEnabled()) {
            CalcEditorActivity activity = getActivity();
            ProtectManager pm = activity.getProtectManager();
            CVSheet sheet = activity.getBook().getActiveSheet();
            CVProtectionBounds prtcnBnds = activity.getBook().getActiveSheet().getProtection().protectionBounds;
            // The paste goes ahead if there is no protect manager, if the sheet is not protected,
            // or if the current cell reference is not locked. In any other case the protection
            // toast at the else branch is shown.
            if (pm == null || pm.isProtected() == false || prtcnBnds.isLockedCellIn(sheet.getSelection().getCurRef()) == false) {
                Sheet cSheet = (Sheet) ((Book) activity.getBook()).getActiveSheet();
                CVSelection selection = cSheet.getSelection();
                CopyContext context = NaiveClipboard.copyData;
                CVRange[] ranges = selection.getRefs();
                // Any other clipboard content pastes nothing, but the checkable notification below
                // still fires.
                if (context != null && context.method == 2) {
                    // ranges and sheet the formats were copied from
                    CVRange[] srcRanges = (CVRange[]) context.get(2130706435);
                    CVSheet srcSheet = (CVSheet) context.get(2130706434);
                    // Only the first source range and the first target range are read, so extra
                    // ranges in a multi-range selection do not affect the block.
                    int srcRow1 = srcRanges[0].getRow1();
                    int srcRow2 = srcRanges[0].getRow2();
                    int srcCol1 = srcRanges[0].getCol1();
                    int srcCol2 = srcRanges[0].getCol2();
                    int row1 = ranges[0].getRow1();
                    int row2 = ranges[0].getRow2();
                    int col1 = ranges[0].getCol1();
                    int col2 = ranges[0].getCol2();
                    EditorBookView bookView = activity.getBookView();
                    // a single target cell is stretched to the size of the copied block
                    if (ranges[0].isSingleCell()) {
                        // For example, a source of rows 2–4 and columns 1–3 pasted onto the single
                        // cell at row 10, column 5 gives row2 = 10 + 2 = 12 and col2 = 5 + 2 = 7.
                        // That is a 3×3 target.
                        row2 += srcRow2 - srcRow1;
                        col2 += srcCol2 - srcCol1;
                    }
                    CVRange range = new CVRange(row1, col1, row2, col2);
                    // A target that cuts through a merged area is refused with a message, and no
                    // undo edit is started.
                    if (cSheet.getMergedCells().isRangesIntersectedPartiallyWith(range)) {
                        activity.showToastMessage(Localizer.getMessage("ID_MSG_CANNOT_PASTE_TO_PARTIALLY_INTERSECTED_MERGE_CELLS_RANGE"));
                    } else {
                        // The new selection is built on the active sheet's external sheet index
                        // and covers exactly the computed target block.
                        CVSelection newSelection = new CVSelection(CVBaseUtility.getXti(cSheet), range);
                        GeneralCEdit edit = new GeneralCEdit(activity, "Paste Format", cSheet, newSelection.clone());
                        bookView.beginUpdate();
                        // The undo snapshot is taken before any format is written. The redo
                        // snapshot is taken only after the formats, sizes and selection are final,
                        // so undo and redo restore those two states.
                        edit.saveUndoData();
                        EditorActionUtils._pasteFormats(srcSheet, srcRow1, srcRow2, srcCol1, srcCol2, row1, row2, col1, col2, activity);
                        EditorActionUtils.fireEvent(activity, cSheet, "cellFormat", null, newSelection);
                        // Row heights and column widths are recomputed from the new formats. The
                        // width update is passed true unless the target is a single cell.
                        bookView.updateRowHeight(newSelection);
                        bookView.updateColWidth(newSelection, !newSelection.isSingleCell());
                        // The active cell goes to the top-left corner of the pasted block before
                        // the selection is installed on the sheet.
                        newSelection.setActiveRange(new CVRange(row1, col1, row1, col1));
                        cSheet.setSelection(newSelection);
                        edit.saveRedoData();
                        edit.end();
                        // The finished edit is posted to the view between end() and endUpdate(),
                        // which closes the beginUpdate() call made before the snapshot.
                        bookView.postEdit(edit);
                        bookView.endUpdate();
                    }
                }
                // Fires for every unprotected attempt, whether or not formats were actually
                // pasted.
                activity.getUIStateManager().getCheckable(34).fireNotification();
            } else {
                activity.showToastMessage(activity.getString(R.string.calc_msg_protected_alert_toast_message));
            }
        }
    }
    
    @Override
    public final boolean isEnabled() {
        // Returns true only when the clipboard holds a copy with method 2 whose selection kind
        // fits the current target. The kind is 8 for any target, or 3 or 5 when the target is of
        // the same kind.
        boolean retVal = false;
        CalcEditorActivity activity = getActivity();
        CVSheet sheet = activity.getBook().getActiveSheet();
        CVSelection selection = sheet.getSelection();
        
        CopyContext context = NaiveClipboard.copyData;
        CVRange[] ranges = selection.getRefs();
        if (context != null && context.method == 2) {
            int srcSelectionType = context.selectionType;
            // The target kind comes from all ranges of the current selection, checked against the
            // active sheet.
            int selectionType = CVCopyConstraints.checkCopySelectionArea(sheet, ranges);
            // the target selection has to be of the same kind as the copied one
            switch (srcSelectionType) {
                case 3:
                    if (selectionType != 3) {
                        return false;
                    }
                    break;
                case 5:
                    if (selectionType != 5) {
                        return false;
                    }
                    break;
                case 8:
                    // A source of kind 8 is accepted whatever kind the target is.
                    break;
                default:
                    return false;
            }
            // This is reached only on the enabled path, so the undo/redo UI is refreshed only when
            // true is returned.
            checkUndoRedoUIState();
            retVal = true;
        }
        
        return retVal;
    }
    
}
