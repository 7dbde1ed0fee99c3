/*
 * Applies the row-banding table style to each table among the active shapes and ignores the list
 * it is given. The drawing-undo edit sits inside a beginUpdate/endUpdate group, together with a
 * ShowTablePropertyEdit that records the active shape list and the Row_Banding type. commit always
 * returns true and marks the extras with SHAPE_STYLE.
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

public final class FormatShapeTableBandedRowAction extends FormatShapeAction {

    public FormatShapeTableBandedRowAction(final ShowEditorActivity activity, final int resId) {
        // The constructor argument resId is not used, and the banded-row id is passed up instead.
        super(activity, R.id.show_action_format_shape_table_bandrow);
    }
    
    @Override
    protected boolean commit(List list, Object selectedData, TFAction.Extras extras) {
        ShowActivity activity = getActivity();
        IShapeList activeShapeList = activity.getActiveShapes();
        
        ShowUndoSupport undoSupport = ((ShowEditorActivity)activity).getUndoSupport();
        // beginUpdate must be matched by the endUpdate below, which runs only after the property
        // edit has been posted.
        undoSupport.beginUpdate();
        undoSupport.drawingUndoManager.beginEdit();
        for (int j = 0; j < activeShapeList.size(); j++) {
            final IShape tableShape = activeShapeList.get(j);
            // Only ShowTableShape instances get the style; all other shapes are left alone.
            if (tableShape instanceof ShowTableShape) {
                TableStyleHandler.applyStyle((ShowTableShape)tableShape, TableStyleHandler.TableStyleType.Row_Banding);
            }
        }
        undoSupport.drawingUndoManager.endEdit();
        undoSupport.drawingUndoManager.postEdit();
        
        ShowEditorActivity activeActivity = (ShowEditorActivity)activity;
        // The edit receives the live active shape list rather than a copy made here.
        undoSupport.postEdit(new ShowTablePropertyEdit(activeActivity, activeShapeList, TableStyleHandler.TableStyleType.Row_Banding));
        undoSupport.endUpdate();

        setExtraActionType(extras, ShowAction.ShowActionType.SHAPE_STYLE.toString());
        // The result is true even when no table was found.
        return true;
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }

    @Override
    protected void showContent(Context context, Object data) {
        // The Integer cast accepts null and would throw on any other type.
        onDecision((Integer)data);
    }
}
