/*
 * Holds the data for inserting a table row: the offset, the table element and the TblRow model.
 * These sit in public fields set by the constructor, and the class has no behavior.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.write.model.table.TblRow;
import com.tf.write.model.Story;

public final class InsertTableRowAction {

    public Story.Element targetTable;
    public int insertOffset = -1;
    public TblRow row;
    
    public InsertTableRowAction(int insertOffset, Story.Element targetTable, TblRow row) {
        this.insertOffset = insertOffset;
        this.targetTable = targetTable;
        this.row = row;
    }
}
