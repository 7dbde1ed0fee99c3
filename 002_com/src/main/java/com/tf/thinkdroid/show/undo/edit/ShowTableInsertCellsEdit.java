/*
 * Swaps a table between its grid and row list from before and after a cell insertion. Redo and
 * undo each clear all selected cells, install the stored grid and row list, run optimizingTable,
 * and then select the saved cells for that state. Unlike the delete edit, this one does not
 * refresh the tracker or the table bounds.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableRow;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.TableOptimizeHandler;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import java.util.ArrayList;
import java.util.ListIterator;

public class ShowTableInsertCellsEdit extends SUndoableEdit {
    private static final long serialVersionUID = 1L;

    private ShowTableShape table;
    
    /**
     * May be null; a null grid or row list leaves that part of the table as it is during undo.
     */
    private TableGrid prevGrid;
    private TableElementList<TableRow> prevRowList;
    
    private TableGrid currentGrid;
    private TableElementList<TableRow> currentRowList;
    
    private ArrayList<Integer[]> prevSelectedIndices;
    private ArrayList<Integer[]> currentSelectedIndices;
    

    public ShowTableInsertCellsEdit(ShowEditorActivity activity, ShowTableShape table, TableGrid prevGrid, 
            TableElementList<TableRow> prevRowList, TableGrid currentGrid, TableElementList<TableRow> currentRowList,
            ArrayList<Integer[]> previousSelectedIndices, ArrayList<Integer[]> nextSelectedIndices) {
        super(activity);
        
        this.table = table;
        
        this.prevGrid = prevGrid;
        this.prevRowList = prevRowList;
        
        this.currentGrid = currentGrid;
        this.currentRowList = currentRowList;
        
        this.prevSelectedIndices = previousSelectedIndices;
        this.currentSelectedIndices = nextSelectedIndices;
    }
    
    /**
     * Each entry is a {row, column} pair used directly as list indices, with no clamping, so every
     * pair must address a cell that exists after optimization.
     */
    private void setSelected(ArrayList<Integer[]> indicesData) {
        ListIterator<Integer[]> iter = indicesData.listIterator();
        
        while (iter.hasNext()) {
            Integer[] nextIndices = iter.next();
            
            TableRow row = table.getTableRowList().get(nextIndices[0]);
            TableCell cell = row.getTableCellList().get(nextIndices[1]);
            cell.setSelected(true);
        }
    }

    @Override
    public final void redo() {
        super.redo();
        
        ShowTableUtils.setAllCellSelected(this.table, false);
        
        // A null stored grid skips the swap and keeps the table's current grid.
        if (currentGrid != null) {
            table.setTableGrid(currentGrid);
        }
        
        if (currentRowList != null) {
            table.setTableRowList(currentRowList);
        }
        
        // Runs after both swaps and before selection, so the selection looks up cells in the table
        // as optimizingTable leaves it.
        TableOptimizeHandler.optimizingTable(table);
        setSelected(currentSelectedIndices);
    }

    @Override
    public final void undo() {
        super.undo();
        
        ShowTableUtils.setAllCellSelected(this.table, false);
        
        if (prevGrid != null) {
            table.setTableGrid(prevGrid);
        }
        
        if (prevRowList != null) {
            table.setTableRowList(prevRowList);
        }
        
        TableOptimizeHandler.optimizingTable(table);
        
        setSelected(prevSelectedIndices);
    }
}
