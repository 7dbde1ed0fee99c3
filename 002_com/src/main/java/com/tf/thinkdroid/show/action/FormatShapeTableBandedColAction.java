/*
 * Applies the column-banding table style to every table among the active shapes. commit ignores
 * its list argument and reads the active shapes directly. A drawing-undo edit is nested inside a
 * beginUpdate/endUpdate group. After that edit closes, a ShowTablePropertyEdit built from the same
 * shape list and style type is posted in the same group. The result is always true, and the extras
 * are tagged as SHAPE_STYLE.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTablePropertyEdit;

import java.util.List;

public final class FormatShapeTableBandedColAction extends FormatShapeAction {

    public FormatShapeTableBandedColAction(final ShowEditorActivity activity, final int resId) {
        // The resId argument is ignored in favour of the banded-column id.
        super(activity, R.id.show_action_format_shape_table_bandcol);
    }
    
    @Override
    protected boolean commit(List list, Object selectedData, TFAction.Extras extras) {
        ShowActivity activity = getActivity();
        IShapeList activeShapeList = activity.getActiveShapes();
        
        ShowUndoSupport undoSupport = ((ShowEditorActivity)activity).getUndoSupport();
        undoSupport.beginUpdate();
        undoSupport.drawingUndoManager.beginEdit();
        // The flag is raised only while the styles are applied and is cleared before the drawing
        // edit closes. The row-banding action does not set it.
        undoSupport.isTextUndoProcessing = true;
        
        for (int j = 0; j < activeShapeList.size(); j++) {
            final IShape tableShape = activeShapeList.get(j);
            // Shapes that are not tables are skipped without any error.
            if (tableShape instanceof ShowTableShape) {
                TableStyleHandler.applyStyle((ShowTableShape)tableShape, TableStyleHandler.TableStyleType.Column_Banding);
            }
        }
        undoSupport.isTextUndoProcessing = false;
        undoSupport.drawingUndoManager.endEdit();
        undoSupport.drawingUndoManager.postEdit();
        
        ShowEditorActivity activeActivity = (ShowEditorActivity)activity;
        // Posted after the drawing edit is closed but before endUpdate, so it falls inside the
        // same update bracket.
        undoSupport.postEdit(new ShowTablePropertyEdit(activeActivity, activeShapeList, TableStyleHandler.TableStyleType.Column_Banding));
        undoSupport.endUpdate();

        setExtraActionType(extras, ShowAction.ShowActionType.SHAPE_STYLE.toString());
        // Returns true and tags the action type even when no active shape was a table.
        return true;
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }

    @Override
    protected void showContent(Context context, Object data) {
        // The data is cast to Integer, and a null value passes through the cast unchanged.
        onDecision((Integer)data);
    }
}
