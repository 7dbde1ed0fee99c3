/*
 * Records an auto-fill that cleared cells, so the clear can be undone and redone. The constructor
 * snapshots the source range into a ClonedRange. redo clears the cells inside that snapshot's
 * bounds, restores the redo selection and sends the activity a "cellContent" change event. undo
 * pastes the snapshot back through SelectionCopyPasteHandler and restores the undo selection. Both
 * directions refresh the auto-fill selection when the book view is in auto-fill mode.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.edit.ClonedRange;
import com.tf.calc.doc.edit.IClonedRange;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.edit.CVCopyConstraints;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.SelectionCopyPasteHandler;
import com.tf.thinkdroid.calc.edit.ccp.CopyContext;
import com.tf.thinkdroid.calc.edit.ccp.PasteContext;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * this class is undo/redo for auto-fill by dragging
 */
public class AutoFillClearUndoEdit extends AbstractUndoableEdit implements SheetCheckable {

    /** calcEditorActivity */
    private CalcEditorActivity activity;
    /** undo presentation name */
    private String title;
    /** bookView */
    private BookView bookView;
    /** sheet */
    private Sheet sheet;

    /** selections */
    private CVSelection redoSelection, undoSelection;
    /** cloned auto-filled source range */
    protected IClonedRange clonedSrcRange;

    /**
     * The snapshot is taken here, so undo can only restore what the source range held when this
     * constructor ran.
     */
    public AutoFillClearUndoEdit(CalcEditorActivity calcEditorActivity, String name, BookView bkView, Sheet sht, CVSelection redoSel, CVSelection undoSel, CVRange sourcedRange) {
        activity = calcEditorActivity;
        title = name;
        bookView = bkView;
        sheet = sht;
        redoSelection = redoSel;
        undoSelection = undoSel;
        // clone source range.(for undo, paste copy data)
        clonedSrcRange = new ClonedRange(sheet, sourcedRange);
    }

    /**
     * This compares by identity, so it is true only for the exact sheet object captured at
     * construction; CalcUndoManager.discardEditSource relies on it to drop this edit.
     */
    public final boolean hasSheet(CVSheet sheet) {
        return sheet == this.sheet;
    }

    /**
     * the method for redo
     */
    public final void redo() {
        // super.redo() throws CannotRedoException when the edit cannot be redone, so no cells are
        // cleared in that case.
        super.redo();

        // Only the cells inside the snapshot's bounds are cleared, not the wider redo selection;
        // the selection is built from the sheet's xti index plus those bounds.
        sheet.clearContents(new CVSelection(CVBaseUtility.getXti(sheet), clonedSrcRange.getBounds()));
        // A clone is set rather than the stored selection, so later changes to the sheet's
        // selection cannot alter what a repeated redo restores.
        sheet.setSelection(redoSelection.clone());

        CVMutableEvent event = CVMutableEvent.obtain(sheet, "cellContent", null, redoSelection);
        activity.propertyChange(event);
        if (activity.getBookView().isAutoFillMode()) {
            activity.setAutoFillSelection();
        }
    }

    /**
     * the method for undo
     */
    public final void undo() {
        super.undo();
        // paste original source range.
        CVSelection selection = sheet.getSelection();
        // This resets the sheet's current selection object in place to the snapshot bounds before
        // pasting.
        selection.init(clonedSrcRange.getBounds());

        PasteContext context = new PasteContext(false);
        context.put("bookView", bookView);
        context.put("sheet", sheet);

        // 복사할 Context를 생성합니다.
        CopyContext cpyCtx = new CopyContext(0, CVCopyConstraints.checkCopySelectionArea(sheet,
                new CVRange[] { clonedSrcRange.getBounds().clone() }));
        cpyCtx.put(2130706435, CVRangeUtil.getClonedRanges(new CVRange[] { clonedSrcRange
                .getBounds() }));
        cpyCtx.put(2130706433, sheet.getBook());
        cpyCtx.put(2130706434, sheet);
        // Pointing clonedRange at the snapshot makes the paste use the contents saved at
        // construction instead of the sheet's current, cleared cells.
        cpyCtx.clonedRange = clonedSrcRange;

        // 붙일 Context를 생성합니다.
        PasteContext pstCtx = new PasteContext();
        pstCtx.put("sheet", sheet);
        // The target ranges equal the snapshot bounds, so data goes back to the same cells it came
        // from.
        pstCtx.put("ranges", CVRangeUtil.getClonedRanges(new CVRange[] { clonedSrcRange
                .getBounds() }));

        // 실제로 붙여넣기를 합니다.
        SelectionCopyPasteHandler copyHandler = new SelectionCopyPasteHandler(activity, cpyCtx);
        copyHandler.paste(pstCtx);

        // The paste and the init above changed the selection, so the saved undo selection is
        // restored last.
        sheet.setSelection(undoSelection.clone());

        if (activity.getBookView().isAutoFillMode()) {
            activity.setAutoFillSelection();
        }
    }
}
