package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;

/**
 * A snapshot of the cells of a range (kept by reference) so an edit can be undone and redone by
 * putting the cells of one snapshot back where they differ from the other.
 */
public abstract class CellRange {

    /**
     * Subclasses choose the storage; undo and redo compare two snapshots through get, where null
     * means no cell.
     */
    protected CellRange() {
    }

    /** Brings the snapshot's row heights for wrapped text up to date with the sheet. */
    public abstract void updateToWrap(CVSheet sheet);

    /** The cell the snapshot holds at the position, or null for none. */
    public abstract ICell get(int row, int col);

    /** The range the snapshot covers. */
    public abstract CVRange getRange();
}
