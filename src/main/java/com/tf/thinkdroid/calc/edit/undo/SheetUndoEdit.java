package com.tf.thinkdroid.calc.edit.undo;

import javax.swing.undo.AbstractUndoableEdit;

import com.tf.cvcalc.doc.CVBook;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * An undoable change of one sheet, made with a selection. Undoing or redoing it can bring its sheet
 * to the front with {@link #moveToSheet()}.
 */
public abstract class SheetUndoEdit extends AbstractUndoableEdit implements SheetCheckable {

    protected final String name;

    protected CalcEditorActivity activity;

    protected Sheet sheet;

    protected CVSelection selection;

    /**
     * The selection is kept as the object passed; later changes to it change what this edit holds.
     */
    public SheetUndoEdit(String name, CalcEditorActivity activity, Sheet sheet, CVSelection selection) {
        this.name = name;
        this.activity = activity;
        this.sheet = sheet;
        this.selection = selection;
    }

    @Override
    public String getPresentationName() {
        return name;
    }

    /**
     * Identity, not equality: another sheet object with the same contents does not match.
     */
    public boolean hasSheet(CVSheet sheet) {
        return this.sheet == sheet;
    }

    /**
     * Makes the sheet of this edit the one shown.
     */
    protected final void moveToSheet() {
        CVBook book = activity.getBook();
        // Nothing is done without a book or when the sheet is already active, so an undo on the
        // shown sheet does not reselect it.
        if (book != null && book.getActiveSheet() != sheet) {
            activity.getBookView().selectSheet(sheet.getSheetIndex());
        }
    }
}
