/*
 * Applies the last-row table style to every table among the active shapes as one undoable step.
 * The commit wraps the styling in the drawing undo manager's edit, then posts a
 * ShowTablePropertyEdit inside the same begin/end update and tags the extras as a shape-style
 * action. No value is taken from the selection, so showContent passes its data straight to
 * onDecision.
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

/**
 * 테이블마지막행
 * 
 */
public final class FormatShapeTableLastRowAction extends FormatShapeAction {

    /**
     * Constructor.
     * 
     * @param activity show editor activity
     */
    public FormatShapeTableLastRowAction(ShowEditorActivity activity, int pk) {
        super(activity, R.id.show_action_format_shape_table_lastrow);
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }

    @Override
    protected boolean commit(List targets, Object data, TFAction.Extras extra) {
        ShowActivity activity = getActivity();
        IShapeList activeShapes = activity.getActiveShapes();
        
        // The commit only works when the action runs in a ShowEditorActivity, because only that
        // type gives access to the undo support.
        ShowUndoSupport undoSupport = ((ShowEditorActivity)activity).getUndoSupport();
        undoSupport.beginUpdate();
        undoSupport.drawingUndoManager.beginEdit();
        for (int i = 0; i < activeShapes.size(); i++) {
            IShape shape = activeShapes.get(i);
            // Shapes that are not ShowTableShape are skipped, so a mixed selection styles only its
            // tables.
            if (shape instanceof ShowTableShape) {
                TableStyleHandler.applyStyle((ShowTableShape)shape, TableStyleHandler.TableStyleType.Last_Row);
            }
        }
        undoSupport.drawingUndoManager.endEdit();
        undoSupport.drawingUndoManager.postEdit();

        // The property edit receives the whole active shape list, not only the tables that were
        // styled.
        undoSupport.postEdit(new ShowTablePropertyEdit((ShowEditorActivity)activity, activeShapes,
                TableStyleHandler.TableStyleType.Last_Row));
        undoSupport.endUpdate();

        setExtraActionType(extra, ShowAction.ShowActionType.SHAPE_STYLE.toString());

        return true;
    }

    @Override
    protected void showContent(Context context, Object data) {
        onDecision((Integer)data);
    }
}
