/*
 * Base for paste undo edits: it keeps the cloned source range needed to replay a paste on undo,
 * and exposes the first selected range and the sheet as the paste target.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.edit.IClonedRange;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ISheetBounds;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

public abstract class PasteUndoEdit extends SheetCompoundUndoEdit {

    protected IClonedRange clonedSrcRange; // undo시 가상 paste 기능에 필요한 clonedRange

    public PasteUndoEdit(String str_sheetName, CalcEditorActivity p_editor, CVSheet p_sheet, CVSelection p_selection, IClonedRange p_clonedRange) {
        super(str_sheetName, p_editor, p_sheet, p_selection);
        clonedSrcRange = p_clonedRange;
    }

    /**
     * A whole-sheet range is also an entire row and column, so it is tested first; a full-column
     * range gives 5, a full-row range 3, and any other range 8.
     */
    protected static int getSelectionType(ISheetBounds sheetBounds, CVRange range) {
        if (range.isWholeSheet(sheetBounds) == true) {
            return 1;

        } else if (range.isEntireCol(sheetBounds) == true) {
            return 5;

        } else if (range.isEntireRow(sheetBounds) == true) {
            return 3;

        } else {
            return 8;
        }
    }

    protected void afterUndo() {
    }

    protected final CVRange getTargetRange() {
        return this.selection.getRef(0);
    }

    protected final CVSheet getTargetSheet() {
        return this.sheet;
    }

    /**
     * Always true, so an undo manager treats each of these as a step of its own.
     */
    public final boolean isSignificant() {
        return true;
    }
}
