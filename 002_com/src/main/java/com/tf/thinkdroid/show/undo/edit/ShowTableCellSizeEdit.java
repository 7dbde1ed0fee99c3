/*
 * Undoes and redoes dragging a table cell border by a signed distance: redo applies gap and undo
 * applies its negation.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.TableBoundsChanger;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShowTableCellSizeEdit extends SUndoableEdit {

    private CellInfo cellInfo;
    private ShowTableShape table;
    private float gap;
    private boolean isHorizontal;

    /**
     * horizontal is a boxed Boolean that is unboxed into isHorizontal, so a null argument throws
     * NullPointerException here.
     */
    public ShowTableCellSizeEdit(ShowEditorActivity activity, CellInfo cellInfo, ShowTableShape table, float gap, Boolean horizontal) {
        super(activity);
        this.cellInfo = cellInfo;
        this.table = table;
        this.gap = gap;
        this.isHorizontal = horizontal;
    }
    
    private void resizeCell(CellInfo cellInfo, float gap){
        // The scale is read from the active slide view at replay time, not when the edit was
        // recorded.
        TableBoundsChanger.resizeCell(this.activity, null, this.table, cellInfo, this.activity.getActiveSlideView().getScale(), gap, this.isHorizontal);
    }
            
    @Override
    public final void redo() throws CannotRedoException {
        super.redo();
        this.resizeCell(cellInfo, gap);
    }

    @Override
    public final void undo() throws CannotUndoException {
        super.undo();
        // Negating the gap reverses the drag: a gap of 12.5 is applied as 12.5 on redo and as
        // -12.5 on undo.
        this.resizeCell(cellInfo, -gap);
    }
}
