/*
 * Deletes the columns covered by the cell selection in the first active shape, when that shape is
 * a table. When the selection reaches from the first grid column to the last, the whole table
 * shape is removed from the slide as one drawing-undo edit. Otherwise the grid and row list are
 * copied before and after removeColumn, and a ShowTableDeleteCellsEdit holding both copies is
 * posted within an update group. The selection then moves to the column that now occupies the
 * deleted position. In every case the method ends with the base commit, which refreshes the
 * tracker and popup.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableRow;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTableDeleteCellsEdit;

import java.util.ArrayList;
import java.util.List;

public final class FormatShapeTableDeleteColumnAction extends FormatShapeTableDeleteCellsAction {
    public FormatShapeTableDeleteColumnAction(final ShowEditorActivity activity, final int resId) {
        // The resId argument is replaced by the delete-column id.
        super(activity, R.id.show_action_format_shape_table_delete_column);
    }
    
    @Override
    protected final boolean commit(List<IShape> targets, Float selectedFloat, TFAction.Extras extras) {
        IShape shape = null;
        ShowActivity activity = getActivity();
        IShapeList shapes = activity.getActiveShapes();
        
        // With no active shapes, shape stays null, the instanceof test fails, and only the base
        // commit runs.
        if (shapes.size() > 0) {
            shape = shapes.get(0);
        }
        if (shape instanceof ShowTableShape) {
            ShowTableShape table = (ShowTableShape) shape;
            // The first entry is treated as the selection's start and the last entry as its end.
            ArrayList<Integer[]> cellList = ShowTableUtils.getSelectedCellIndices( (ShowTableShape) shape);
        
            cellList.get(0);
            // each index holds {row, column}
            Integer startColumnIndex = cellList.get(0)[1];
            Integer lastRowIndex = cellList.get(cellList.size()-1)[0];
            Integer lastColumnIndex = cellList.get(cellList.size()-1)[1];
            TableCell tablecell =  table.getTableRowList().get(lastRowIndex).getTableCellList().get(lastColumnIndex);
            int startIndex = startColumnIndex;
            // The end is exclusive and includes the last cell's grid span. A last column of 2 with
            // span 2 gives an end of 4, so columns from the start up to 3 are removed.
            int endIndex = lastColumnIndex + tablecell.getGridSpan();
            int lastColumnCount = table.getTableGrid().getGridColumnList().size();
            
            // Example: a 4-column grid with the selection covering columns 0 to 3 gives an end of
            // 4, which equals the column count, so the table itself is removed.
            if (startIndex == 0 && endIndex == lastColumnCount) {
                ShowUndoSupport undo = ((ShowEditorActivity)activity).getUndoSupport();
                
                if (undo != null) {
                    undo.drawingUndoManager.beginEdit();
                }
                
                activity.getActiveSlide().getShapeList().remove(table);
                // Active shape ids are cleared once the table leaves the slide.
                activity.getCore().setActiveShapeIds(null, true);
                
                if (undo != null) {
                    undo.drawingUndoManager.endEdit();
                    undo.drawingUndoManager.postEdit();
                }
                
            } else {
                // These copies are taken before any change so the undo edit can restore the
                // earlier grid and rows.
                TableGrid startHistoryGrid = table.getTableGrid().copyTableGrid();
                TableElementList<TableRow> startHistoryRowList = table.getTableRowList().copyList();

            
                ArrayList<Integer[]> removeCellList = new ArrayList<Integer[]>();
    
                ShowUndoSupport undo = null;
                
                if (getActivity() instanceof ShowEditorActivity) {
                    undo = ((ShowEditorActivity)getActivity()).getUndoSupport();
                    if (undo != null) {
                        undo.beginUpdate();
                    }
                }
                
                try {
                    // Records {row, startIndex} for each row whose cell at the start column is
                    // selected, before those cells are removed.
                    for (int rowIndex = 0; rowIndex < table.getTableRowList().size(); rowIndex++) {
                        TableCell tableColumntcell = table.getTableRowList().get(rowIndex).getTableCellList().get(startIndex);
                        if (tableColumntcell.isSelected()) {
                            Integer[] cellIndex = {rowIndex, startIndex};
                            removeCellList.add(cellIndex);
                        }
                    }
                    // If an IndexOutOfBoundsException occurs, it is printed and the columns
                    // removed so far stay removed. The later copies and the undo edit are still
                    // recorded.
                    FormatShapeTableDeleteColumnAction.removeColumn(table, startIndex, endIndex);                
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                
                // The after-state copy is taken from the table as it stands following removal.
                TableGrid endHistoryGrid = table.getTableGrid().copyTableGrid();
                TableElementList<TableRow> endHistoryRowList = table.getTableRowList().copyList();
                
                if (undo != null) {
                    // The edit is posted, and the update group closed, only when undo support was
                    // found.
                    undo.postEdit(new ShowTableDeleteCellsEdit((ShowEditorActivity)activity, 
                            table, startHistoryGrid, endHistoryGrid, 
                            startHistoryRowList, endHistoryRowList, removeCellList, cellList));
                    undo.endUpdate();
                }
                try {
                    Integer[] cellIndex = cellList.get(0);
                    int columnIndex = cellIndex[1];
                
                    int columnSize = table.getColumnSize();
                    // When the rightmost columns were deleted, the old start equals the new count
                    // and the selection moves one left. For example, deleting 3 to 4 of 5 columns
                    // leaves 3 columns, and index 3 becomes 2.
                    if(columnIndex == columnSize){
                        columnIndex--;
                    }
                    
                    // Reselects the new column in each row that was part of the original
                    // selection.
                    for (Integer[] index : cellList) {
                        int idxRow = index[0];
                        TableCell selectedCell = table.getTableRowList().get(idxRow).getTableCellList().get(columnIndex);
                        selectedCell.setSelected(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // The base commit runs in every branch, including when the whole table was removed.
        return super.commit(targets, selectedFloat, extras);
    }
    @Override
    protected void showContent(Context context, Object data) {
        // The data is cast to Integer before it goes to onDecision.
        onDecision((Integer)data);
    }
    @Override
    protected final Object selectionToData(Object selection) {
        return null;
    }
}
