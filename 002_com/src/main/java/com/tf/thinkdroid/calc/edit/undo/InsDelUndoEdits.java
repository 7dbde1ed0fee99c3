/*
 * Wraps a sheet operation as a compound of child edits that arrive through undoableEditHappened,
 * plus state the children do not restore. At construction it records the frozen-pane scroll origin
 * and clones the top-left cells of the merged ranges passed in as broken. undo saves the current
 * origin for redo, reverts the children, restores the earlier origin and selection, and re-creates
 * each broken merge, writing back any backed-up cell. redo replays the children and returns to the
 * origin saved by undo. Both finish by possibly clearing the book's sync flag and moving to the
 * sheet.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.Sheet;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.util.HashMap;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotUndoException;

public class InsDelUndoEdits extends SheetCompoundUndoEdit implements UndoableEditListener {

    private HashMap outlineData = new HashMap();

    private boolean sync = false;

    /**
     * Operation kind supplied by the caller; undo only inspects it, to send a size-change event
     * when it equals 1 or 5.
     */
    protected byte type;

    private CVRange[] brokenMergedRanges;   // when inserted cells, this range will be broken so we need backup.

    private ICell[] brokenMergedCells; // backup

    /**
     * Frozen-pane scroll origin at construction time, restored by undo; it stays 0 for an axis
     * that is not frozen, but is only read when that axis is frozen.
     */
    private int undoX;
    private int undoY;
    /**
     * Scroll origin captured by undo just before the child edits are reverted, so redo can return
     * to the view after the operation; both hold 0 until undo has run once.
     */
    int redoX,redoY;

    private boolean isMultiSheetSelected; // if it is true, it cannot select single sheet.

    public InsDelUndoEdits(CalcEditorActivity p_editor, Sheet p_sheet, byte p_type,
            CVSelection p_selection, CVSelection p_move_selection,
            CVRange[] p_brokenMergedRanges, boolean isSingleSheetSelected) {
        super("", p_editor, p_sheet, p_selection);
        type = p_type;
        isMultiSheetSelected = false;

        brokenMergedRanges = p_brokenMergedRanges;

        if (p_sheet.isRowDomainFrozen()) {
             undoY = p_sheet.getY();
        }

        if (p_sheet.isColDomainFrozen()) {
            undoX = p_sheet.getX();
        }

        // Cloning here means the backup reflects the sheet as it is when this edit is created.
        initialize(p_move_selection);
    }

    private void initialize(CVSelection p_move_selection) {
        try {
            // - previous selection, this cell may be hided by new inserted row.
            if (brokenMergedRanges != null) {
                // backup, we use row1, col1 instance.
                brokenMergedCells = new ICell[brokenMergedRanges.length];
                Sheet sheet = this.sheet;
                for (int idx=0; idx < brokenMergedRanges.length; idx++) {
                    if (p_move_selection.contains(brokenMergedRanges[idx].getRow1(), brokenMergedRanges[idx].getCol1())) {
                        brokenMergedCells[idx] = (ICell)sheet.get(brokenMergedRanges[idx].getRow1(), brokenMergedRanges[idx].getCol1()).clone();
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, checked or not, is rethrown as-is without wrapping.
            throw sneakyThrow(t);
        }
    }
    /**
     * Reports whether any child edit is a cut-paste or paste edit; the loop stops at the first
     * match, and with no children the result is false.
     */
    final boolean hasCopyUndo() {
        boolean tempReturn = false;
        for (int i=0; i<this.edits.size(); i++) {
            if (edits.get(i) instanceof SelectionCutPasteUndoEdit || edits.get(i) instanceof SelectionPasteUndoEdit) {
                tempReturn = true;
                break;
            }
        }
        return tempReturn;
    }
    /**
     * {@inheritDoc}
     */
    public final void redo() throws CannotUndoException {
        final Sheet sheet = this.sheet;
        final Book book = (Book)sheet.getBook();

        // The anonymous Runnable is run at once on the calling thread, so redo is synchronous; it
        // only groups the try/finally.
        new Runnable() {
            public final void run() {

                try {
                    // Every child edit is replayed first, so the frozen-pane origin and selection
                    // applied afterwards take precedence over whatever the children left.
                    InsDelUndoEdits.super.redo();

                    if (sheet.isRowDomainFrozen()) {
                        sheet.setY(redoY);
                        sheet.setRowTop(redoY);
                    }

                    if (sheet.isColDomainFrozen()) {
                        sheet.setX(redoX);
                        sheet.setColLeft(redoX);
                    }

                    // show the edited sheet and restore its selection
                    getActivity().getBookView().selectSheet(sheet.getSheetIndex());
                    sheet.setSelection(getSelection().clone());

                } finally {
                    // The sync flag is cleared only for a single-range selection with no paste
                    // child; being in finally, this and moveToSheet also run when a child redo
                    // throws.
                    if (getSelection().getRefCount() == 1 && !hasCopyUndo()) {
                        book.setSync(false);
                    }

                    moveToSheet();
                }
            }
        }.run();
    }

    /**
     * undo editor contents.
     */
    public final void undo() throws CannotUndoException {
        final Sheet sheet = this.sheet;
        final Book book = (Book)sheet.getBook();
        new Runnable() {
            public final void run() {
                try {
                    if (sheet.isRowDomainFrozen()) {
                        // Record the current origin before reverting, because this is the view
                        // after the operation that redo must bring back.
                        redoY = sheet.getY();
                    }

                    if (sheet.isColDomainFrozen()) {
                        redoX = sheet.getX();
                    }

                    InsDelUndoEdits.super.undo();

                    if (sheet.isRowDomainFrozen()) {
                        sheet.setY(undoY);
                        sheet.setRowTop(undoY);
                    }

                    if (sheet.isColDomainFrozen()) {
                        sheet.setX(undoX);
                        sheet.setColLeft(undoX);
                    }

                    // update selection
                    sheet.setSelection(getSelection().clone());

                    // Each broken merge is re-created: whatever merge now overlaps the saved range
                    // is dropped first, so the re-added range does not overlap an existing one.
                    if (brokenMergedRanges != null) {
                        CVMergedCells mergedCells = sheet.getMergedCells();

                        try {
                            for (int idx=0; idx < brokenMergedRanges.length; idx++) {
                                // remove the merge that now intersects the broken range.
                                CVRange r = mergedCells.getIntersectsRange(brokenMergedRanges[idx]);
                                if (r != null) {
                                    mergedCells.removeMerge(r);
                                }

                                // restore the original merged range.
                                CVRange clonedRng = brokenMergedRanges[idx].clone();
                                mergedCells.addMerge(clonedRng);
                                sheet.getMergeHandler().merge(clonedRng);

                                // Only ranges whose top-left cell was backed up get their content
                                // back; the merge is applied again after the cell is written, and
                                // formula cells have their references re-registered with the book.
                                if (brokenMergedCells[idx] != null) {
                                    sheet.setCellData(brokenMergedRanges[idx].getRow1(), brokenMergedRanges[idx].getCol1(),
                                            brokenMergedCells[idx]);

                                    // to support undo merge cell,
                                    // I must to add merged area.
                                    sheet.getMergeHandler().merge(brokenMergedRanges[idx]);

                                    // fix formula reference first area.
                                    if (brokenMergedCells[idx] instanceof FormulaCell) {
                                        FormulaCell fc = (FormulaCell)brokenMergedCells[idx];
                                        book.getFormulaRefHandler().addFormulaRefInfo(fc);
                                    }
                                }
                            }

                        } catch (Exception ex) {
                            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
                            // A failure while restoring merges is logged and reported as a
                            // CannotUndoException.
                            throw new CannotUndoException();
                        }
                    }

                    sheet.isFrozen();
                    if (type == 1 || type == 5) {

                        // for updating col/row header.
                        // 열의 변화가 생기면 BCV, FCV의 크기를 바꿔주어야한다.
                        CVMutableEvent event = CVMutableEvent.obtain(sheet, "sizeChanged", null, null);
                        getActivity().propertyChange(event);
                        event.recycle();
                    }

                } catch (Exception ex) {
                    TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);

                } finally {
                    // Same sync rule as in redo, also applied when reverting fails.
                    if (getSelection().getRefCount() == 1 && !hasCopyUndo()) {
                        book.setSync(false);
                    }

                    moveToSheet();
                }
            }
        }.run();
    }

    /**
     * Registering this object as a listener makes each edit posted to it a child of this compound,
     * in arrival order; undo and redo run them through the superclass.
     */
    public final void undoableEditHappened(UndoableEditEvent p_event) {
        addEdit(p_event.getEdit());
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked; at the call site T is inferred as RuntimeException, so
        // callers need no throws clause, and the RuntimeException return type lets them write
        // throw sneakyThrow(t).
        throw (T) thrown;
    }
}
