package com.tf.thinkdroid.show.action;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.thinkdroid.calcchart.UndoableChartAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowChartDocEdit;

/**
 * Base class for Actions that modifies chart model. 
 *
 */
public abstract class IShapeChartAction extends ShowAction implements UndoableChartAction {
    
    /**
     * Edit created in beforeChartAction and posted in afterChartAction; the two must be called in
     * that order.
     */
    private ShowChartDocEdit edit;
    
    /**
     * Creates an Action for the Activity.
     * @param activity
     * @param actionId
     */
    public IShapeChartAction(ShowActivity activity, int actionId) {
        super(activity, actionId);
    }

    /**
     * Adds an undoable edit into ShowUndoSupport after it's executed.
     * @param model
     */
    public final void afterChartAction(ChartDoc model) {
        // Requires an earlier beforeChartAction call, otherwise edit is null and the update
        // started there is never ended.
        ShowEditorActivity context = (ShowEditorActivity) getActivity();
        ShowUndoSupport undoSupport = context.getUndoSupport();
        edit.saveRedoData();
        undoSupport.postEdit(edit);
        undoSupport.endUpdate();
        markModified();
    }

    /**
     * Starts the ShowUndoSupport. And creates an edit to be added into ShowUndoSupport later.
     * @param model
     */
    public final void beforeChartAction(ChartDoc model, ASheet helper) {
        ShowEditorActivity context = (ShowEditorActivity) getActivity();
        ShowUndoSupport undoSupport = context.getUndoSupport();
        // Opens an update that afterChartAction closes.
        undoSupport.beginUpdate();
        
        edit = new ShowChartDocEdit(context, model, helper);
        // Undo data is saved before the chart is changed; redo data is saved after.
        edit.saveUndoData();
    }
}
