/*
 * Reapplies a table style option to every table in a shape list, doing the same work on redo and
 * on undo. Undo therefore depends on a second applyStyle call with the same type reverting the
 * first. Both directions finish by refreshing the table-style option state in the action bar.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

/**
 * It's undo edit for TableProperty.
 */
public class ShowTablePropertyEdit extends SUndoableEdit {
    private IShapeList tableList;
    private TableStyleHandler.TableStyleType type;

    public ShowTablePropertyEdit(ShowEditorActivity activity, IShapeList tableList, TableStyleHandler.TableStyleType type) {
        super(activity);

        this.tableList = tableList;
        this.type = type;
    }
    

    private void toggleProperty(){
        // The undo-support flag is raised while the styles are applied and lowered after the loop.
        this.activity.getUndoSupport().isTextUndoProcessing = true;
        
        for (int i = 0; i < tableList.size(); i++) {
            // Every element of tableList is cast to ShowTableShape, so the list must hold only
            // tables.
            ShowTableShape table = (ShowTableShape) tableList.get(i);
            TableStyleHandler.applyStyle(table, type);
        }
        
        this.activity.getUndoSupport().isTextUndoProcessing = false;
        
        this.activity.getModeHandler();
        ShowModeHandler.updateTableStyleOptionState(
                this.activity.getActionbarManager(), this.tableList);
    }
    
    @Override
    public final void redo() {
        super.redo();
        toggleProperty();
    }

    @Override
    public final void undo() {
        super.undo();
        toggleProperty();
    }
}
