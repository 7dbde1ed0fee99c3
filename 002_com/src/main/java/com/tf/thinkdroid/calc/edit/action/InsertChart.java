/*
 * Inserts a chart into the current sheet, sized to the visible editor area, and records the
 * insertion with the drawing undo manager.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.doc.Sheet;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.awt.Rectangle;

public final class InsertChart extends CalcEditorAction {

    public InsertChart(TFActivity activity, int actionID, CVUIStateManager mgr) {   
        // The action is built with two checkable states taken from the state manager by index.
        super(activity, R.id.act_insert_chart, new CVCheckableState[]{ mgr.getCheckable(10),
                                                                       mgr.getCheckable(33) });
    }
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
        final CalcEditorActivity activity = getActivity();
        final EditorBookView editorBookView = activity.getBookView();
        final Sheet currentSheet = editorBookView.getCurrentSheet();
        
        // Bounds come from the view's width and height and are converted to sheet model
        // coordinates with viewToModel before the chart is placed.
        final Rectangle rectangle = ChartActionManager.makeChartViewBounds(editorBookView.getWidth(), editorBookView.getHeight());
        
        ChartActionManager.insertChartForCalc(
                extras, currentSheet, new CalcChartDoc(currentSheet), currentSheet,
                activity.getDrawingUndoManager(), editorBookView.viewToModel(rectangle)
        );

        // Called after the insertion so the undo and redo controls reflect the edit just
        // registered.
        checkUndoRedoUIState();
    }
}
