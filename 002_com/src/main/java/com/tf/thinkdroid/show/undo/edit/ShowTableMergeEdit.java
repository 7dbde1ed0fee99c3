/*
 * Swaps a table between its row list and grid from before and after merging cells, and restores
 * the matching selection. Both directions install the rows and grid, run optimizingTable, and
 * clear all selected cells. They then select cells by their saved {row, column} pairs and finally
 * refresh the cell tracker and the merge-cells popup action through updateAfterAction. The same
 * selectedIndices serve both directions: redo selects only the first pair, while undo selects all
 * of them.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableRow;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.TableCellTracker;
import com.tf.thinkdroid.show.table.TableOptimizeHandler;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import java.util.ArrayList;

public class ShowTableMergeEdit extends SUndoableEdit {
    private static final long serialVersionUID = 1L;

    private ShowTableShape table;
    
    private TableGrid previousTableGrid;
    private TableGrid nextTableGrid;
    
    private TableElementList<TableRow> previousTableRowList;
    private TableElementList<TableRow> nextTableRowList;
    
    /**
     * Must hold at least one pair, since redo reads the first entry.
     */
    private ArrayList<Integer[]> selectedIndices;

    public ShowTableMergeEdit(ShowEditorActivity activity, ShowTableShape table, ArrayList<Integer[]> selectedIndices,
            TableGrid previousTableGrid, TableGrid nextTableGrid, TableElementList<TableRow> previousTableRowList,
            TableElementList<TableRow> nextTableRowList) {
        super(activity);
        this.table = table;
        this.previousTableGrid = previousTableGrid;
        this.nextTableGrid = nextTableGrid;
        
        this.previousTableRowList = previousTableRowList;
        this.nextTableRowList = nextTableRowList;
        
        this.selectedIndices = selectedIndices;
    }

    /**
     * Casts the tracker to MultiShapeBoundsTracker and its extra data to TableCellTracker, so the
     * table tracker must be active. It runs last, so the tracker and the action state see the
     * final selection.
     */
    private void updateAfterAction() {
        // update table tracker
        MultiShapeBoundsTracker multiShapeTracker = (MultiShapeBoundsTracker) this.activity.getActiveSlideView().getTracker();

        TableCellTracker tableBoundsTracker = (TableCellTracker) multiShapeTracker.getExtraData();
        tableBoundsTracker.updateTableCellTracker(this.table);
        
        boolean multiSelected = ShowTableUtils.isMultiSelected(this.table);
        this.activity.getSPopupManager().setEnabled(R.id.show_action_table_merge_cells, multiSelected);
    }

    @Override
    public final void redo() {
        super.redo();
        
        table.setTableRowList(nextTableRowList);
        table.setTableGrid(nextTableGrid);
        TableOptimizeHandler.optimizingTable(table);
        // Here clearing comes after optimization, so it applies to the rows just installed.
        ShowTableUtils.setAllCellSelected(this.table, false);
        
        // Only the first recorded pair is reselected: with pairs {1,1}, {1,2} and {2,1}, redo
        // selects just the cell at row 1, column 1.
        Integer[] nextIndices = selectedIndices.get(0);
        
        Integer r = nextIndices[0];
        Integer c = nextIndices[1];
        
        TableRow row = table.getTableRowList().get(r);
        TableCell cell = row.getTableCellList().get(c);
        cell.setSelected(true);
        
        updateAfterAction();
    }

    @Override
    public final void undo() {
        super.undo();
        
        table.setTableRowList(previousTableRowList);
        table.setTableGrid(previousTableGrid);
        TableOptimizeHandler.optimizingTable(table);
        ShowTableUtils.setAllCellSelected(this.table, false);
        
        // Undo reselects every recorded pair in the restored table.
        for(Integer[] idxArr : selectedIndices){
            Integer r = idxArr[0];
            Integer c = idxArr[1];
            
            TableRow row = table.getTableRowList().get(r);
            TableCell cell = row.getTableCellList().get(c);
            cell.setSelected(true);
        }
        
        updateAfterAction();
    }
}
