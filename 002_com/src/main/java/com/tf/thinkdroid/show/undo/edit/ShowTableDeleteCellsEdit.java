/*
 * Swaps a table between its row list and grid from before and after a cell deletion, then rebuilds
 * the selection. Redo and undo follow the same order. Each clears every cell selection, installs
 * the stored rows and grid, runs optimizingTable, and calls select with the index pairs saved for
 * that state. select also refreshes the cell tracker and copies the table view bounds it computes
 * back into the table's bounds, converted from pixels to twips. It then enables the merge-cells
 * popup action only when the table reports a multiple selection.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableRow;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.TableCellTracker;
import com.tf.thinkdroid.show.table.TableOptimizeHandler;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * It's undo edit for removing grids from the table.    
 */
public class ShowTableDeleteCellsEdit extends SUndoableEdit {
    private static final long serialVersionUID = 1L;

    private ShowTableShape table;
    
    private TableGrid previousTableGrid;
    private TableGrid nextTableGrid;
    
    private TableElementList<TableRow> previousTableRowList;
    private TableElementList<TableRow> currentTableRowList;
    
    /**
     * Each entry is a {row, column} pair naming a cell to select after undo.
     */
    private ArrayList<Integer[]> prevIndices;
    /**
     * The same kind of pairs, for the state after redo.
     */
    private ArrayList<Integer[]> currentIndices;

    public ShowTableDeleteCellsEdit(ShowEditorActivity activity, ShowTableShape table, TableGrid previousTableGrid, 
            TableGrid nextTableGrid, TableElementList<TableRow> previousTableRowList, TableElementList<TableRow> currentTableRowList,
            ArrayList<Integer []> prevRowColData, ArrayList<Integer []> currentRowColData) {
        super(activity);
        this.table = table;
        
        this.previousTableGrid = previousTableGrid;
        this.nextTableGrid = nextTableGrid;
        
        this.previousTableRowList = previousTableRowList;
        this.currentTableRowList = currentTableRowList;
        
        this.prevIndices = prevRowColData;
        this.currentIndices = currentRowColData;
    }
    
    private void select(ArrayList<Integer[]> selectIndices) {
        //update table tracker
        MultiShapeBoundsTracker multiShapeTracker = (MultiShapeBoundsTracker) this.activity.getActiveSlideView().getTracker();
        TableCellTracker tableBoundsTracker = (TableCellTracker) multiShapeTracker.getExtraData();
        tableBoundsTracker.updateTableCellTracker(this.table);
        // tableBoundsHandler is a static field, read only after the tracker was updated with this
        // table, so the bounds below come from that update.
        ShowTableBounds tdata = TableCellTracker.tableBoundsHandler;
        // Each view coordinate is converted from pixels to twips and rounded to whole twips for
        // the Rectangle.
        int newX = Math.round(ShowUtils.pixelToTwip(tdata.tableViewBounds.getX()));
        int newY = Math.round(ShowUtils.pixelToTwip(tdata.tableViewBounds.getY()));
        int newWidth = Math.round(ShowUtils.pixelToTwip(tdata.tableViewBounds.getWidth()));
        int newHeight = Math.round(ShowUtils.pixelToTwip(tdata.tableViewBounds.getHeight()));
        RectangularBounds tableBounds = new RectangularBounds(new Rectangle(newX, newY, newWidth, newHeight));
        this.table.setBounds(tableBounds);
        
        for(Integer[] colTableData : selectIndices){
            Integer r = colTableData[0];
            Integer c = colTableData[1];
            /***
             *  NOTE: Indices out of range are clamped to the last row or column of the table
             */
            r = (r >= this.table.getRowSize()) ? (this.table.getRowSize() - 1) : r;
            c = (c >= this.table.getColumnSize()) ? (this.table.getColumnSize() - 1) : c;
            
            this.table.getTableRowList().get(r).getTableCellList().get(c).setSelected(true);
        }

        boolean multiSelected = ShowTableUtils.isMultiSelected(this.table);
        // The merge action is enabled exactly when isMultiSelected reports true for this table.
        this.activity.getSPopupManager().setEnabled(R.id.show_action_table_merge_cells, multiSelected);
    }

    @Override
    public final void redo() {
        super.redo();
        
        // Clearing runs on the outgoing rows before the swap, so those stored rows carry no
        // selection when a later undo or redo installs them again.
        ShowTableUtils.setAllCellSelected(this.table, false);
        
        table.setTableRowList(currentTableRowList);
        table.setTableGrid(nextTableGrid);
        // Optimization runs before select, so the clamping and the cell lookups use the row and
        // column counts left after it.
        TableOptimizeHandler.optimizingTable(table);
        select(currentIndices);
    }

    @Override
    public final void undo() {
        super.undo();
        
        ShowTableUtils.setAllCellSelected(this.table, false);
        
        table.setTableRowList(previousTableRowList);
        table.setTableGrid(previousTableGrid);
        TableOptimizeHandler.optimizingTable(table);
        select(prevIndices);
    }
}
