/*
 * Stores a table's outer bounds, together with every row height and column width, from before and
 * after a resize, and restores one set or the other. Both directions pass the bounds and the two
 * size arrays in one call to resizeTableWithShapeBounds.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.TableBoundsChanger;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShowTableBoundsEdit extends SUndoableEdit  {

    private static final long serialVersionUID = 1L;
    
    private ShowTableShape table;
    /**
     * Declared as the general IClientBounds, while the new bounds arrive as RectangularBounds;
     * both are passed unchanged to the changer.
     */
    private IClientBounds oldShapeBounds;
    private IClientBounds newShapeBounds;
    /**
     * Row heights before the change, paired with oldShapeBounds; undo passes all three old values
     * together.
     */
    private STCoordinate[] oldRowHeightList;
    private STCoordinate[] oldColWidthList;
    private STCoordinate[] newRowHeightList;
    private STCoordinate[] newColWidthList;
    
    public ShowTableBoundsEdit(ShowEditorActivity activity, ShowTableShape table, IClientBounds oldShapeBounds, STCoordinate[] oldRowHeightList, STCoordinate[] oldColWidthList,
                               RectangularBounds newShapeBounds, STCoordinate[] newRowHeightList, STCoordinate[] newColWidthList) {
        super(activity);
        this.table = table;
        this.oldShapeBounds = oldShapeBounds;
        this.newShapeBounds = newShapeBounds;
        this.oldRowHeightList = oldRowHeightList;
        this.oldColWidthList = oldColWidthList;
        this.newRowHeightList = newRowHeightList;
        this.newColWidthList = newColWidthList;
    }
    
    /**
     * Always uses this.table and activity, so redo and undo differ only in which bounds and size
     * arrays they pass.
     */
    private void resizeTableBounds(IClientBounds bounds, STCoordinate[] rowHeightList, STCoordinate[] colWidthList){
        TableBoundsChanger.resizeTableWithShapeBounds(this.activity, this.table, bounds, rowHeightList, colWidthList);
    }

    @Override
    public final void redo() throws CannotRedoException {
        super.redo();
        resizeTableBounds(newShapeBounds, newRowHeightList, newColWidthList);
    }

    @Override
    public final void undo() throws CannotUndoException {
        super.undo();
        resizeTableBounds(oldShapeBounds, oldRowHeightList, oldColWidthList);
    }
}
