package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

import javax.swing.undo.AbstractUndoableEdit;

/************************************************************
 * Undoable edit that restores the rows, merged ranges and
 * array formulas of a row range
 *************************************************************/
final class RowsEdit extends AbstractUndoableEdit implements SheetCheckable,
        UndoRedoDataSavable {

    /** The range of rows affected by the edit. */
    private CVRange m_range = null;

    private Sheet m_sheet = null;

    // for undo
    private RowBlockContainer preRows;
    private AbstractFormulaManager m_afm = null;
    private CVRange[] m_preMergedRanges = null;

    // for redo
    private RowBlockContainer postRows;
    private CVRange[] m_postMergedRanges = null;

    /**
     * Constructor
     * 
     * @param sheet
     *            the target sheet
     * @param range
     *            the range which will include rows
     */
    RowsEdit(Sheet sheet, CVRange range) {
        m_sheet = sheet;
        // The range is cloned so later changes to the caller's range do not move this edit.
        m_range = range.clone();
    }

    /**
     * check whether it is handled in the sheet or not.
     * 
     * @see com.tf.thinkdroid.calc.edit.undo.SheetCheckable#hasSheet(com.tf.cvcalc.doc.CVSheet)
     */
    public final boolean hasSheet(CVSheet sheet) {
        return (m_sheet == sheet);
    }

    /**
     * @see javax.swing.undo.AbstractUndoableEdit#redo()
     */
    public final void redo() {
        super.redo();

        for (int row = m_range.getRow1(); row <= m_range.getRow2(); row++) {
            // Each saved row is cloned again on every redo, so the sheet never holds the stored
            // copy and redo can repeat.
            m_sheet.set(row, postRows.get(row) != null ? (CVRow)postRows.get(row).clone() :null );
        }

        // restore merged area
        m_sheet.getMergedCells().removeIntersectedMerge(m_range);
        m_sheet.getMergedCells().addMergedRanges(CVRangeUtil.getClonedRanges(m_postMergedRanges));
        // Takes out the array formulas that saveUndoData found inside the range, so saveUndoData
        // must have run.
        m_sheet.getArrayFormulaManager().remove(m_afm);
    }

    /**
     * save the redo data
     */
    public final void saveRedoData() {
        postRows = new RowBlockContainer();

        RowBlockContainer.RowSelector rowSelector = m_sheet.getRowSelector( m_range.getRow1(), m_range.getRow2());

        while (rowSelector.hasNext()) {
            CVRow r = (CVRow) rowSelector.next();
            // Rows are cloned on save so later sheet edits do not change the snapshot.
            r = (CVRow)r.clone();
            postRows.set(rowSelector.getRow(), r);
        }
        m_postMergedRanges = m_sheet.getMergedCells()
                .getIntersectedRangesEx(m_range);
    }

    /**
     * save the undo data
     */
    public final void saveUndoData() {
        preRows = new RowBlockContainer();

        RowBlockContainer.RowSelector rowSelector = m_sheet.getRowSelector( m_range.getRow1(), m_range.getRow2());

        while (rowSelector.hasNext()) {
            CVRow r = (CVRow) rowSelector.next();
            r = (CVRow)r.clone();
            preRows.set(rowSelector.getRow(), r);
        }

        m_preMergedRanges = m_sheet.getMergedCells().getIntersectedRangesEx(
                m_range);
        // Array formulas are saved only for undo, where undo adds them back and redo removes them.
        m_afm = m_sheet.getArrayFormulaManager().getContainedFormulaManager(
                m_range);
    }

    /**
     * @see javax.swing.undo.AbstractUndoableEdit#undo()
     */
    public final void undo() {
        super.undo();
        // restore saved rows
        for (int row = m_range.getRow1(); row <= m_range.getRow2(); row++) {
            m_sheet.set(row, preRows.get(row) != null ? (CVRow)preRows.get(row).clone() :null );
        }

        // restore merged area
        m_sheet.getMergedCells().removeIntersectedMerge(m_range);
        m_sheet.getMergedCells().addMergedRanges(CVRangeUtil.getClonedRanges(m_preMergedRanges));
        m_sheet.getArrayFormulaManager().add(m_afm);
    }
}
