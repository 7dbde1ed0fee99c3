/*
 * Base for chart actions that must be undoable, driven by two callbacks that must come in pairs.
 * beforeChartAction opens a batch update on the book view and saves the chart's undo state in a
 * ChartDocEdit. afterChartAction saves redo data, posts the edit, closes the update, fires
 * shapeProperties and updates the undo and redo controls.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.ChartDocEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calcchart.UndoableChartAction;
import com.tf.thinkdroid.common.app.TFActivity;

public abstract class UndoableChart extends CalcEditorAction implements UndoableChartAction {

    /** Undoable Edit */
    private ChartDocEdit edit;

    public UndoableChart(TFActivity activity, int id) {
        super(activity, id);
    }

    @Override
    public final void afterChartAction(ChartDoc chartDoc) {
        CalcEditorActivity activity = this.getActivity();
        EditorBookView bookView = activity.getBookView();
        // A call without a preceding beforeChartAction finds edit null and throws a
        // NullPointerException.
        this.edit.saveRedoData();
        bookView.postEdit(this.edit);
        // This closes the beginUpdate opened in beforeChartAction.
        bookView.endUpdate();

        this.fireEvent(bookView.getCurrentSheet(), "shapeProperties", null, chartDoc);

        this.checkUndoRedoUIState();
        // Clearing the field lets the next before/after pair start a new edit.
        this.edit = null;
    }

    @Override
    public final void beforeChartAction(ChartDoc chartDoc, ASheet activeSheet) {
        CalcEditorActivity activity = this.getActivity();
        EditorBookView bookView = activity.getBookView();
        bookView.beginUpdate();
        this.edit = new ChartDocEdit(activity, bookView.getCurrentSheet(), chartDoc);
        edit.saveUndoData();
    }
}
