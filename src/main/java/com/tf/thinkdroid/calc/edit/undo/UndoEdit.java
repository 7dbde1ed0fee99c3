/*
 * Base for undo edits tied to one cell: it keeps the editor, the sheet and the cell's row and
 * column, while subclasses supply the undo and redo themselves.
 */
package com.tf.thinkdroid.calc.edit.undo;

import javax.swing.undo.AbstractUndoableEdit;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * An undoable change made at one cell of a sheet.
 */
public abstract class UndoEdit extends AbstractUndoableEdit implements SheetCheckable {

    protected CalcEditorActivity activity;

    protected Sheet sheet;

    private final int rowIndex;

    private final int colIndex;

    public UndoEdit(CalcEditorActivity activity, Sheet sheet, int rowIndex, int colIndex) {
        this.activity = activity;
        this.sheet = sheet;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
    }

    public final int getRowIndex() {
        return rowIndex;
    }

    public final int getColIndex() {
        return colIndex;
    }

    /**
     * Matches by identity, so only this exact sheet object counts, not an equal copy.
     */
    public boolean hasSheet(CVSheet sheet) {
        return this.sheet == sheet;
    }
}
