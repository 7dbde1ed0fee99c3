package com.tf.thinkdroid.calc.edit.undo;

import com.tf.cvcalc.doc.CVBook;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * Several undoable changes of one sheet made as one step.
 */
public abstract class SheetCompoundUndoEdit extends CalcCompoundEdit {

    protected final String name;

    protected CalcEditorActivity activity;

    protected Sheet sheet;

    protected CVSelection selection;

    public SheetCompoundUndoEdit(String name, CalcEditorActivity activity, Sheet sheet, CVSelection selection) {
        this.name = name;
        this.activity = activity;
        this.sheet = sheet;
        this.selection = selection;
    }

    /** For edits made on a sheet known only by its view type; the sheet must be a model sheet. */
    public SheetCompoundUndoEdit(String name, CalcEditorActivity activity, CVSheet sheet, CVSelection selection) {
        // The cast throws ClassCastException when the sheet is not a Sheet.
        this(name, activity, (Sheet) sheet, selection);
    }

    public CalcEditorActivity getActivity() {
        return activity;
    }

    public Sheet getSheet() {
        return sheet;
    }

    /** The selection when the edit was made. */
    public CVSelection getSelection() {
        return selection;
    }

    @Override
    public String getPresentationName() {
        return name;
    }

    @Override
    public boolean hasSheet(CVSheet sheet) {
        // Also true when the check of CalcCompoundEdit says so.
        return this.sheet == sheet || super.hasSheet(sheet);
    }

    /**
     * Makes the sheet of this edit the one shown.
     */
    protected final void moveToSheet() {
        CVBook book = activity.getBook();
        // Nothing is done without a book or when the sheet is already active (compared by
        // identity), so an undo on the shown sheet does not reselect it.
        if (book != null && book.getActiveSheet() != sheet) {
            activity.getBookView().selectSheet(sheet.getSheetIndex());
        }
    }
}
