/*
 * Base for table deletion actions. Two static helpers remove a range of grid columns or rows from
 * a table and repair merged-cell spans as they go. The start index is inclusive, the end index is
 * exclusive, and removal always happens at index start, because each removal shifts the later
 * columns or rows down. The Float commit runs no deletion itself: it rebuilds the cell tracker
 * from the first active shape and re-enables the merge and insert popup items. A subclass calls it
 * through super.commit after its own structural change. The untyped commit casts the data to Float
 * and forwards to it.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableRow;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.TableCellTracker;

import java.util.List;

public class FormatShapeTableDeleteCellsAction extends FormatShapeAction {

    protected FormatShapeTableDeleteCellsAction(ShowEditorActivity activity,
            int id) {
        super(activity, id);
    }

    
    /**
     * Removes end - start columns. For example, start 1 and end 3 removes the columns first at 1
     * and 2, both taken from index 1. The range must lie inside the grid and every row's cell
     * list.
     */
    public static void removeColumn(ShowTableShape table, int start, int end) {
        for (int dstCol = start; dstCol < end; ++dstCol) {
            
            // The grid column is removed first, and then the cell at the same index is removed
            // from every row.
            table.getTableGrid().removeGridColumn(start);
            TableElementList<TableRow> list =  table.getTableRowList();
            for (TableRow row : list) {
                TableCell cell = row.getTableCellList().get(start);
                
                // the next cell takes over the remaining span
                Integer gridspan = cell.getGridSpan();
                // Example: a cell with span 3 at start leaves its right neighbour with span 2 and
                // the merge flag cleared. The cell at start + 1 must exist in that row.
                if(gridspan > 1){
                    
                    TableCell nextCell = row.getTableCellList().get(start + 1);
                    nextCell.setHorizontalMerge(false);
                    nextCell.setGridSpan(gridspan - 1);
                } else if (cell.isHorizontalMerge()) {
                    //when the cell is Horizontal Merged, but not grid cell
                    
                    TableElementList<TableCell> cellList = row.getTableCellList();
                    // Walks left from start - 1 to the nearest cell with a span above 1, which
                    // owns the merge, and shrinks it by one, for example from 3 to 2. Only that
                    // one owner is changed.
                    int i = start - 1;
                    do {
                        TableCell leftCell = cellList.get(i);
                        if (leftCell.getGridSpan() > 1) {
                            leftCell.setGridSpan(leftCell.getGridSpan() - 1);
                            break;
                        }
                        i--;
                    } while (i >= 0);

                }
                
                // The cell is removed only after its neighbour has been adjusted, while that
                // neighbour still sits at start + 1.
                row.removeTableCell(start);
            }
        }
        // Resize the table bounds to the sum of the remaining column widths.
        Long tableWidth = 0l;
        // Widths are summed in a Long and narrowed with intValue, so a total beyond int range
        // wraps.
        for(TableGridColumn col : table.getTableGrid().getGridColumnList()){
            tableWidth += col.getWidth().getValue();
        }
        // The cast assumes the table's bounds are RectangularBounds; the width is changed and the
        // bounds are set back on the table.
        RectangularBounds bounds = (RectangularBounds)table.getBounds();        
        bounds.setWidth(tableWidth.intValue());
        table.setBounds(bounds);
    
        // Fired once, after all columns are removed and the bounds are updated.
        table.fireTableCellChangeEvent();
        
        int columnSize = table.getColumnSize();
    
    }


    /**
     * Same range rule as removeColumn, but for rows. Here the grid and the table bounds are left
     * unchanged.
     */
    public static void removeRow(ShowTableShape table, int start, int end) {
        
        TableElementList<TableRow> tlrow = table.getTableRowList();

        for (int dstRow = start; dstRow < end; ++dstRow) {

            // Always reads index start, because the row removed below shifts the next row into
            // that slot.
            TableRow row = tlrow.get(start);
            TableElementList<TableCell> cellList = row.getTableCellList();
            // adjust the spans of table cell
            for (int i = 0; i < cellList.size(); i++) {
                TableCell cell = cellList.get(i);
                Integer span = cell.getRowSpan();
                // Example: a span of 2 leaves the cell below with span 1 and the vertical merge
                // flag cleared. Row start + 1 must exist.
                if (span > 1) {
                    // the next row's cell takes over the remaining span
                    TableRow nextRow = tlrow.get(start + 1);
                    TableCell nextCell = nextRow.getTableCellList().get(i);
                    nextCell.setVerticalMerge(false);
                    nextCell.setRowSpan(span - 1);
                }
                else if (cell.isVerticalMerge()) {
                    // Walks upward in the same column from the row above to the nearest cell with
                    // a row span above 1 and shrinks it by one.
                    int j = start - 1;
                    do {
                       
                        TableRow upperRow = tlrow.get(j);
                        TableCell upperCell = upperRow.getTableCellList().get(i);
                        if (upperCell.getRowSpan() > 1) {
                            upperCell.setRowSpan(upperCell.getRowSpan() - 1);
                            break;
                        }
                        j--;
                    } while (j >= 0);
                }
            }
            // The row is removed only after every cell in it has handed on or trimmed its span.
            tlrow.remove(start);
        }

        int rowSize = table.getRowSize();
        
        // One change event is fired for the whole range.
        table.fireTableCellChangeEvent();
    }


    /**
     * Ignores data and targets content beyond casting. It refreshes the tracker and popup state to
     * match the table as it now stands.
     */
    protected boolean commit(List<IShape> targets, Float data, TFAction.Extras extras) {
        ShowEditorActivity activity = (ShowEditorActivity) getActivity();
        // Assumes the slide view's tracker is a MultiShapeBoundsTracker whose extra data is a
        // TableCellTracker.
        TableCellTracker tracker = (TableCellTracker) ((MultiShapeBoundsTracker) activity
                .getActiveSlideView().getTracker()).getExtraData();
        
        ISPopupManager popupMgr = activity.getSPopupManager();
        
        IShapeList shapes = activity.getActiveShapes();
        // With active shapes, the tracker is rebuilt from the first one. With no active shapes,
        // the tracker is reset and the popup is closed.
        if (shapes != null && shapes.size() != 0) {
            tracker.updateTableCellTracker((ShowTableShape) shapes.get(0));
            
            for (IShape iShape : targets) {
                // Each target is cast to ShowTableShape, so a target that is not a table throws
                // ClassCastException.
                ShowTableShape table = (ShowTableShape) iShape;
                    boolean enableMerge = ShowTableUtils.isMultiSelected(table);
                    
                    // The merge item is turned on or off according to
                    // ShowTableUtils.isMultiSelected.
                    popupMgr.setEnabled(R.id.show_action_table_merge_cells, enableMerge);

                    int rowSize = table.getRowSize();
                    int columnSize = table.getColumnSize();
                    // The insert items are only switched on, below 30 rows or 30 columns. At
                    // exactly 30 columns, for example, the column items keep whatever state they
                    // already had.
                    boolean enableInsertRow = (rowSize < 30);
                    boolean enableInsertCol = (columnSize < 30);
                    
                    if (enableInsertRow) {
                        popupMgr.setEnabled(R.id.show_action_format_shape_table_insert_row_up, true);
                        popupMgr.setEnabled(R.id.show_action_format_shape_table_insert_row_below, true);
                    }
                    if (enableInsertCol) {
                        popupMgr.setEnabled(R.id.show_action_format_shape_table_insert_column_left, true);
                        popupMgr.setEnabled(R.id.show_action_format_shape_table_insert_column_right, true);
                    }
            }
            
        } else {
            tracker.resetCellTracker();
            activity.closePopup();
        }
                
        // Returns true whether or not any shapes were active.
        return true;
    }


    @Override
    protected boolean commit(List targets, Object data, TFAction.Extras extras) {
        // The cast throws unless data is a Float or null.
        return commit(targets, (Float) data, extras);
    }


    @Override
    protected Object selectionToData(Object selection) {
        return null;
    }

}
