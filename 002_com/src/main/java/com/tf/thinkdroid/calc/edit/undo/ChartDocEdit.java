/*
 * Undo record for one chart document: saveUndoData and saveRedoData each store a clone of the live
 * chart, and undo or redo hand the matching clone and the live chart to ChartDoc.copy, then fire a
 * shapeProperties event for the sheet. Both save methods must run before undo or redo, which
 * dereference those clones.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ChartDocEdit extends AbstractUndoableEdit implements UndoRedoDataSavable {

    private CalcEditorActivity activity;
    private ASheet sheet;            
    private ChartDoc preChartDoc;
    private ChartDoc postChartDoc;
    private ChartDoc srcChartDoc;

    public ChartDocEdit(CalcEditorActivity activity, ASheet sheet, ChartDoc srcChartDoc) {
        super();
        this.activity = activity;
        this.sheet = sheet;
        this.srcChartDoc = srcChartDoc;
    }
    
    /**
     * Takes an event from CVMutableEvent.obtain for the live chart and recycles it right after
     * propertyChange returns.
     */
    private void fireEvent(){
        CVMutableEvent cve = CVMutableEvent.obtain(sheet, "shapeProperties", null, srcChartDoc);
        activity.propertyChange(cve);
        cve.recycle();
    }
   
    public final void redo() throws CannotRedoException {
        super.redo();
        postChartDoc.copy(srcChartDoc);
        fireEvent();
    }

    public final void saveRedoData() {
        postChartDoc = (ChartDoc)srcChartDoc.clone();
    }

    public final void saveUndoData() {
        preChartDoc = (ChartDoc)srcChartDoc.clone();
    }
    
    public final void undo() throws CannotUndoException {
        super.undo();
        preChartDoc.copy(srcChartDoc);
        fireEvent();
    }
}
