package com.tf.thinkdroid.show.undo.edit;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

/**
 * Chart edit that saves and restores the chart document and
 * the rows of the chart's data sheet.
 */
public class ShowChartDocEdit extends SUndoableEdit {
    
    private ChartDoc srcChartDoc;
    private ChartDoc preChartDoc; // pre ChartDoc for undoable.
    private ChartDoc postChartDoc; // post ChartDoc for redoable.
    
    // clone for ASheet of Chart.
    private ASheet sheet;
    /**
     * Deep copies of the sheet rows before and after the edit, keyed by row index.
     */
    private RowBlockContainer preRows;
    private RowBlockContainer postRows;
    private int preFirstRow, preLastRow;
    private int postFirstRow, postLastRow;
    
    /**
     * Constructs the edit for chart document.
     * 
     * @see com.tf.cvchart.doc.ChartDoc
     * @see com.tf.spreadsheet.doc.ASheet
     * @param context an activity to create edit
     * @param chartDoc ChartDoc
     * @param sheet data sheet of the chart
     */
    public ShowChartDocEdit(ShowEditorActivity context, ChartDoc chartDoc, ASheet sheet) {
        super(context);
        this.srcChartDoc = chartDoc;
        this.sheet = sheet;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void die() {
        super.die();
        this.srcChartDoc = null;
        this.preChartDoc = null;
        this.postChartDoc = null;
        this.sheet = null;
        this.preRows = null;
        this.postRows = null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void redo() {
        super.redo();
        // Fails if saveRedoData was never called, because postChartDoc stays null until then.
        this.postChartDoc.copy(srcChartDoc);
        
        if (sheet != null) {
            // Walks the current sheet range; rows missing from the snapshot are set to null, so
            // rows added later are removed.
            int first = sheet.getFirstRow(), last = sheet.getLastRow();
            for (int i = first, len = last; i <= len; i++) {
                // A clone is stored so the snapshot is never changed by later edits and can be
                // reused.
                sheet.set(i, postRows.get(i) != null ? 
                        (ARow) postRows.get(i).clone() : null);
            }
            for (int i = postFirstRow; i <= postLastRow; i++) {
                if ((i < first || i > last) && postRows.get(i) != null) {
                    sheet.set(i, (ARow) postRows.get(i).clone());
                }
            }
        }
    }
    
    /**
     * Save ChartDoc &amp; RowBlockContainer for redo.
     * 
     * @see ChartDoc
     * @see RowBlockContainer
     */
    public final void saveRedoData() {
        // Must be called after the change is made and before the edit is first redone.
        this.postChartDoc = (ChartDoc) srcChartDoc.clone();
        
        if (sheet != null) {
            this.postRows = new RowBlockContainer();
            this.postFirstRow = Integer.MAX_VALUE;
            this.postLastRow = -1;
            RowBlockContainer.RowSelector rowSelector = sheet.getRowSelector();
            while (rowSelector.hasNext()) {
                // getRow is read before next(), taking the index of the row that next() then
                // returns.
                int row = rowSelector.getRow();
                this.postRows.set(row, (ARow) rowSelector.next().clone());
                this.postFirstRow = Math.min(this.postFirstRow, row);
                this.postLastRow = Math.max(this.postLastRow, row);
            }
        }
    }
    
    /**
     * Save ChartDoc &amp; RowBlockContainer for undo.
     * 
     * @see ChartDoc
     * @see RowBlockContainer
     */
    public final void saveUndoData() {
        // Must be called before the chart is changed; undo uses this snapshot.
        this.preChartDoc = (ChartDoc) srcChartDoc.clone();
        
        if (sheet != null) {
            this.preRows = new RowBlockContainer();
            this.preFirstRow = Integer.MAX_VALUE;
            this.preLastRow = -1;
            RowBlockContainer.RowSelector rowSelector = sheet.getRowSelector();
            while (rowSelector.hasNext()) {
                int row = rowSelector.getRow();
                this.preRows.set(row, (ARow) rowSelector.next().clone());
                this.preFirstRow = Math.min(this.preFirstRow, row);
                this.preLastRow = Math.max(this.preLastRow, row);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void undo() {
        super.undo();
        // Overwrites the live chart document with the pre-edit snapshot.
        this.preChartDoc.copy(srcChartDoc);
        
        if (sheet != null) {
            // The first loop uses the current first and last rows; rows that exist only in
            // preRows outside that range are restored by the second loop.
            int first = sheet.getFirstRow(), last = sheet.getLastRow();
            for (int i = first, len = last; i <= len; i++) {
                sheet.set(i, preRows.get(i) != null ? 
                        (ARow) preRows.get(i).clone() : null);
            }
            for (int i = preFirstRow; i <= preLastRow; i++) {
                if ((i < first || i > last) && preRows.get(i) != null) {
                    sheet.set(i, (ARow) preRows.get(i).clone());
                }
            }
        }
    }
}
