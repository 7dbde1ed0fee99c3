/*
 * Splits the selected cells of the active table into a chosen number of rows and then columns,
 * with both counts picked in a dialog of two spinners. commit reads the chosen pair from the
 * action extras and wraps the whole change in one undo update and one drawing edit. It copies the
 * table grid and row list before and after the change and hands both copies to ShowTableSplitEdit.
 * Rows are split first across every selected cell; then the selection model is rebuilt and columns
 * are split. splitByRowVersion3 and splitByColumnVersion3 decide where the cuts fall, split and
 * split2 insert one row or column beside a cell and rewrite the spans and merge flags around it,
 * and adjustSplitValueForRow and adjustSplitValueForColumn end an existing merge at a given cell.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.tf.drawing.RectangularBounds;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TableSelectionModel;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;
import com.tf.thinkdroid.show.table.CellSizeHandler;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.ShowTableUtils.AddDirection;
import com.tf.thinkdroid.show.table.TableOptimizeHandler;
import com.tf.thinkdroid.show.undo.ShowTextUndoableEditListener;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTableSplitEdit;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * All three type arguments are Object, and the data and target hooks return null; the table work
 * happens in commit, driven by the spinner values placed in the extras.
 */
public final class TableSplitCellAction extends FormatAction<Object, Object, Object> {

    /*-----------------------------------------------------------
       속성
    ------------------------------------------------------------*/
    private final int MIN_SPLITCOUNT = 1;
    /**
     * Together with the field above, this gives the range of split counts; the spinners offer the
     * same range, 1 through 5.
     */
    private final int MAX_SPLITCOUNT = 5;

    /*-----------------------------------------------------------
       생성자
    ------------------------------------------------------------*/
    public TableSplitCellAction(ShowActivity activity, int type) {
        // Casts the activity to ShowEditorActivity, so passing any other ShowActivity fails here
        // with a ClassCastException.
        super((ShowEditorActivity)activity, R.id.show_action_table_split_cells);
    }

    /*-----------------------------------------------------------
       오버라이드된 메소드들
    ------------------------------------------------------------*/
    @Override
    protected Object selectionToData(Object data) {
        // Returns no data; commit takes the split counts from the extras instead.
        return null;
    }

    @Override
    protected int getDialogTitleId() {
        return R.string.show_label_split_cells_dialog;
    }

    /**
     * Reads the spinners by ids 16 and 17, which must match the ids buildDialogView gives them.
     * The result is {rows, columns}, the Integer[] shape commit checks for. If either spinner has
     * no selected item, the superclass's selection is returned, and commit only acts on an
     * Integer[].
     */
    @Override
    protected Object getSelection(AlertDialog dialog) {
        Spinner splitRows = (Spinner)dialog.findViewById(16);
        Spinner splitCols = (Spinner)dialog.findViewById(17);
        Integer row = (Integer)splitRows.getSelectedItem();
        Integer col = (Integer)splitCols.getSelectedItem();
        if(row == null || col == null) {
            return super.getSelection(dialog);
        }
        return new Integer[]{row, col};
    }

    @Override
    protected View buildDialogView(Context context, Object target, AlertDialog dialog) {
        // Weight 1 lets each label take the spare width of its row.
        android.widget.TableRow.LayoutParams rowParams = new android.widget.TableRow.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);

        // Builds a two-row table: a label and a count spinner in each row, the first row for rows
        // and the second for columns.
        TableLayout layout = new TableLayout(context);
        // The label column may both stretch and shrink, while the spinner column only stretches,
        // so a long label gives way before a spinner does.
        layout.setColumnStretchable(1, true);
        layout.setColumnShrinkable(0, true);
        layout.setColumnStretchable(0, true);

        android.widget.TableRow rowA = new android.widget.TableRow(context);
        rowA.setGravity(Gravity.CENTER_VERTICAL);
        android.widget.TableRow rowB = new android.widget.TableRow(context);
        rowB.setGravity(Gravity.CENTER_VERTICAL);

        rowA.addView(createCountLabel(context, R.string.show_label_split_cells_dialog_rows), rowParams);
        rowB.addView(createCountLabel(context, R.string.show_label_split_cells_dialog_columns), rowParams);

        Spinner current;
        // 16 and 17 are the ids getSelection looks up.
        current = createCountSpinner(context, 16);
        // Index 0 selects 1 row and index 1 selects 2 columns, so accepting the defaults splits
        // each selected cell into two columns and adds no rows.
        current.setSelection(0);
        rowA.addView(current);
        current = createCountSpinner(context, 17);
        current.setSelection(1);
        rowB.addView(current);

        TableLayout.LayoutParams params = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 6);

        layout.addView(rowA);
        layout.addView(rowB);
       
        // setPadding takes pixels, so this is 33 pixels on every side.
        int padding = 33;
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    @Override
    protected boolean perform(TFAction.Extras extras) {
        return super.perform(extras);
    }

    @Override
    protected List getTargets() {
        // No targets are supplied; commit works on the first active shape of the editor instead.
        return null;
    }

    @Override
    protected boolean commit(List targets, Object data, TFAction.Extras extras) {
        // The split counts arrive under this key as {rows, columns}; any other value makes commit
        // return false without touching the table or the undo support.
        Object selected = extras.get("thinkdroid.action.selected");
        if(selected instanceof Integer[]) {
            // 파라메터를 정의하고
            Integer[] select = (Integer[])selected;
            int splitRow = select[0];
            int splitColumn = select[1];
            ShowActivity activity = getActivity();
            ShowEditorActivity editor = (ShowEditorActivity)activity;
            // Expects the first active shape to be the table. This cast and the index lookup run
            // before the try block, so if either fails no undo bracket has been opened yet.
            ShowTableShape table = (ShowTableShape)editor.getActiveShapes().get(0);
            // Captured before any change and handed to ShowTableSplitEdit together with both
            // counts.
            ArrayList<Integer[]> selectedCellList = ShowTableUtils.getSelectedCellIndices(table);
            
            ShowUndoSupport undoSupport = null;
            DrawingUndoManager drawingUndoManager = null;
            TableGrid tableGridBefore = null;
            TableElementList<TableRow> tableRowListBefore = null;
            // These flags record which undo brackets are currently open, so the catch block closes
            // exactly those. done becomes true only after both brackets have been closed on the
            // normal path.
            boolean updateOpen = false;
            boolean editOpen = false;
            boolean done = false;
            try {
                undoSupport = editor.getUndoSupport();
                
                undoSupport.beginUpdate();
                updateOpen = true;
                drawingUndoManager = undoSupport.drawingUndoManager;
                drawingUndoManager.beginEdit();
                editOpen = true;

                // The copies are taken after both brackets open and before any split. In the catch
                // block, a non-null row-list copy is the sign that a before state exists to post.
                tableGridBefore = table.getTableGrid().copyTableGrid();
                tableRowListBefore = table.getTableRowList().copyList();

                // The same ShowTableBounds instance is passed to every split below, and
                // getCellBounds measures cells through it.
                ShowTableBounds tableBounds = new ShowTableBounds();
                tableBounds.updateCellBounds(activity, table);

                TableSelectionModel selectionModel = TableSelectionModel.createSelectionModel(table);
                if(selectionModel.hasSelection()) {
                    // Row Split이 몇개인가?
                    if(splitRow > 1) {
                        if(selectionModel.hasSelection()) {
                            // Each point has x as the row and y as the column. addTemp starts from
                            // these points plus every row covered by a row-spanning cell, and then
                            // collects each part the splits produce so all of them can be
                            // reselected.
                            ArrayList<Point> splitTarget = selectionModel.toViewLocationList();
                            ArrayList<Point> addTemp = createSelectionList(table, splitTarget);
                            
                            // counter holds the number of rows inserted before the current row of
                            // targets, and it is refreshed only when the row changes. Splits
                            // insert rows below their target, so targets in the same original row
                            // keep one offset. With 3 rows and targets (0,0), (0,1), (1,0) in that
                            // order, split in 2: (0,0) adds a row, (0,1) already spans both rows
                            // and adds none, and (1,0) shifts by 4 - 3 = 1 to row 2.
                            int counter = 0;
                            int prev = splitTarget.get(counter).x;
                            int maxRow = table.getRowSize();
                            
                            for (int i = 0; i < splitTarget.size(); i++) {
                                Point curPoint = splitTarget.get(i);
                                // getLocation copies the point, so the shift and any change made
                                // inside splitByRowVersion3 leave the list entry as it was.
                                curPoint = curPoint.getLocation();

                                if (prev != curPoint.x) {
                                    prev = curPoint.x;
                                    counter = table.getRowSize() - maxRow;
                                }
                                curPoint.x = curPoint.x + counter;
                                splitByRowVersion3(table, splitRow, curPoint, tableBounds);
                                int addCount = 0;
                                // Walks the rows that now cover the split cell and adds each part
                                // that is not a merge continuation. A part that itself spans rows
                                // adds all its rows and is stepped over as one unit. The walk
                                // stops at the last row of the table.
                                for (int j = 0; j < splitRow; j++) {
                                    int row = curPoint.x + addCount;
                                    if (row >= table.getTableRowList().size()) {
                                        break;
                                    }
                                    // 셀 자체의 Merge가 아닌 셀만 체크
                                    TableRow checkCellRow = table.getTableRowList().get(row);
                                    TableCell checkSplitCell = checkCellRow.getTableCellList().get(curPoint.y);
                                    if (!checkSplitCell.isVerticalMerge()) {
                                        addTemp.add(new Point(row, curPoint.y));
                                        int spanCount = table.getTableRowList().get(row).getTableCellList().get(curPoint.y).getRowSpan();
                                        
                                        if (spanCount > 1) {
                                            for (int c = row; c < row + spanCount; c++) {
                                                addTemp.add(new Point(c, curPoint.y));
                                            }
                                            addCount += (spanCount - 1);
                                        }
                                    }
                                    addCount++;
                                }

                                /************************************************************************************************
                                 * 병합된 셀의 서브로우 처리
                                 * ROW SPLIT
                                 ***********************************************************************************************/
                                // Grid Span
                                TableCell currentCell = table.getTableRowList().get(curPoint.x).getTableCellList().get(curPoint.y);
                                // Handles a split cell that also spans columns. If the cell just
                                // right of it in this row is a vertical continuation, replaceRow
                                // walks upward to the row whose cell in that column spans several
                                // rows; the walk stops at row 0 at the latest.
                                if (currentCell.getGridSpan() > 1) {
                                    int startCol = curPoint.y + 1;
                                    int replaceRow = curPoint.x;
                                    TableRow tableRow = table.getTableRowList().get(replaceRow);
                                    TableCell tableCell = tableRow.getTableCellList().get(startCol);
                                    if (tableCell.isVerticalMerge()) {
                                        while (true) {
                                            TableRow tmpRow = table.getTableRowList().get(replaceRow);
                                            TableCell tmpCell = tmpRow.getTableCellList().get(startCol);
                                            if (tmpCell.getRowSpan() > 1) {
                                                break;
                                            }
                                            replaceRow--;
                                            if(replaceRow <= 0) {
                                                break;
                                            }
                                        }
                                    }
                                    // Each column under the horizontal span whose cell at
                                    // replaceRow spans several rows is split with the same count
                                    // and added for reselection.
                                    for (int col = startCol; col < curPoint.y + currentCell.getGridSpan(); col++) {
                                        TableRow tmpRow = table.getTableRowList().get(replaceRow);
                                        TableCell tmpCell = tmpRow.getTableCellList().get(col);
                                        if (tmpCell.getRowSpan() > 1) {
                                            splitByRowVersion3(table, splitRow, new Point(replaceRow, col), tableBounds);
                                            addTemp.add(new Point(replaceRow, col ));
                                        }
                                    }
                                }
                            }

                            // Marks the original cells and every part produced as selected, so the
                            // column phase, which rebuilds its selection model from the table,
                            // sees all of them.
                            for(Point itemP : addTemp) {
                                TableRow cellRow = table.getTableRowList().get(itemP.x);
                                TableCell targetCell = cellRow.getTableCellList().get(itemP.y);
                                if(targetCell.isSelected() == false) {
                                    targetCell.setSelected(true);
                                }
                            }
                        }
                    }

                    if(splitColumn > 1) {
                        // Rebuilt because the row phase has changed both the table's shape and
                        // which cells are selected.
                        selectionModel = TableSelectionModel.createSelectionModel(table);
                        if(selectionModel.hasSelection()) {
                            ArrayList<Point> splitTarget = selectionModel.toViewLocationList();
                            ArrayList<Point> addTemp = createSelectionList(table, splitTarget);
                            
                            // Sorted by column and then by row, so targets that share a column are
                            // processed together; addTemp was built before the sort and keeps the
                            // unsorted order.
                            Collections.sort(splitTarget, new PointComparator());

                            // counter holds the number of columns inserted before the current
                            // column of targets. Each split adds columns to the right of its
                            // target. With 3 columns and targets (0,0), (1,0), (0,2), split in 2:
                            // (0,0) adds a column, (1,0) already spans both columns and adds none,
                            // and (0,2) moves to column 2 + (4 - 3) = 3.
                            int counter = 0;
                            int prev = splitTarget.get(counter).y;
                            int maxColumn = table.getColumnSize();

                            for (int i = 0; i < splitTarget.size(); i++) {
                                Point curPoint = splitTarget.get(i);
                                curPoint = curPoint.getLocation();

                                if (prev != curPoint.y) {
                                    prev = curPoint.y;
                                    counter = table.getColumnSize() - maxColumn;
                                }
                                curPoint.y = curPoint.y + counter;
                                splitByColumnVersion3(table, splitColumn, curPoint, tableBounds);
                                int addCount = 0;
                                // Collects the parts that now cover the split cell along its row,
                                // stepping over a part that spans columns as one unit and stopping
                                // at the row's last cell.
                                for (int j = 0; j < splitColumn; j++) {
                                    int col = curPoint.y + addCount;
                                    if (col >= table.getTableRowList().get(curPoint.x).getTableCellList().size()) {
                                        break;
                                    }
                                    // 셀 자체의 Merge가 아닌 셀만 체크
                                    TableRow checkCellRow = table.getTableRowList().get(curPoint.x);
                                    TableCell checkSplitCell = checkCellRow.getTableCellList().get(col);
                                    if (!checkSplitCell.isHorizontalMerge()) {
                                        addTemp.add(new Point(curPoint.x, col));
                                        int spanCount = table.getTableRowList().get(curPoint.x).getTableCellList().get(col).getGridSpan();
                                        
                                        if (spanCount > 1) {
                                            for (int c = col; c < col + spanCount; c++) {
                                                addTemp.add(new Point(curPoint.x, c));
                                            }
                                            addCount += (spanCount - 1);
                                        }
                                    }
                                    addCount++;
                                }
                                /************************************************************************************************
                                 * 병합된 셀의 서브로우 처리
                                 * ROW SPAN
                                 ***********************************************************************************************/
                                // Row Span
                                TableRow currentRow = table.getTableRowList().get(curPoint.x);
                                TableCell currentCell = currentRow.getTableCellList().get(curPoint.y);
                                // Mirror of the row phase. When the split cell also spans rows and
                                // the cell below it is a horizontal continuation, startCol walks
                                // left to the column whose cell spans several columns, stopping at
                                // column 0 at the latest.
                                if (currentCell.getRowSpan() > 1) {
                                    int replaceRow = curPoint.x + 1;
                                    int startCol = curPoint.y;
                                    TableRow tableRow = table.getTableRowList().get(replaceRow);
                                    TableCell tableCell = tableRow.getTableCellList().get(startCol);
                                    if (tableCell.isHorizontalMerge()) {
                                        while (true) {
                                            TableRow tmpRow = table.getTableRowList().get(replaceRow);
                                            TableCell tmpCell = tmpRow.getTableCellList().get(startCol);
                                            if (tmpCell.getGridSpan() > 1) {
                                                break;
                                            }
                                            startCol--;
                                            if(startCol <= 0) {
                                                break;
                                            }
                                        }
                                    }
                                    // Each covered row whose cell at startCol spans several
                                    // columns is split with the same count as the owner cell.
                                    for (int r = replaceRow; r < curPoint.x + currentCell.getRowSpan(); r++) {
                                        TableRow tmpRow = table.getTableRowList().get(r);
                                        TableCell tmpCell = tmpRow.getTableCellList().get(startCol);
                                        if (tmpCell.getGridSpan() > 1) {
                                            Point tmpPoint = new Point(r, startCol);
                                            splitByColumnVersion3(table, splitColumn, tmpPoint, tableBounds);
                                            // java.awt.Point equality compares x and y, so a part
                                            // that is already listed is not added again.
                                            if( addTemp.contains(tmpPoint) == false) {
                                                addTemp.add(tmpPoint);
                                            }
                                        }
                                    }
                                }
                            }

                            for(Point itemP : addTemp) {
                                TableRow cellRow = table.getTableRowList().get(itemP.x);
                                TableCell targetCell = cellRow.getTableCellList().get(itemP.y);
                                if(targetCell.isSelected() == false) {
                                    targetCell.setSelected(true);
                                }
                            }

                        }
                    }
                }
                // Runs after both phases and before the after copies are taken, so the after state
                // and the change event include its result.
                TableOptimizeHandler.optimizingTable(table);
                table.fireTableCellChangeEvent();

                // These after copies pair with the before copies for the undo edit.
                TableGrid tableGridAfter = table.getTableGrid().copyTableGrid();
                TableElementList<TableRow> tableRowListAfter = table.getTableRowList().copyList();

                ShowTableSplitEdit splitEdit = new ShowTableSplitEdit(editor, table, selectedCellList, splitRow, splitColumn, tableGridBefore, tableGridAfter, tableRowListBefore, tableRowListAfter);
                // The drawing edit is ended before the split edit is posted, and the update is
                // ended last; the catch block keeps the same order.
                drawingUndoManager.endEdit();
                editOpen = false;
                undoSupport.postEdit(splitEdit);
                
                undoSupport.endUpdate();
                updateOpen = false;
                done = true;
            } catch (Exception e) {
                // A failure part-way closes the open edit and records the partial change as one
                // undoable edit, and the action reports that nothing was committed.
                e.printStackTrace();
                if (editOpen) {
                    drawingUndoManager.endEdit();
                    // tableRowListBefore is still null when the failure came before the copies
                    // were made, and then no edit is posted.
                    if (tableRowListBefore != null) {
                        undoSupport.postEdit(new ShowTableSplitEdit(editor, table, selectedCellList, splitRow, splitColumn, tableGridBefore, table.getTableGrid().copyTableGrid(), tableRowListBefore, table.getTableRowList().copyList()));
                    }
                }
                if (updateOpen) {
                    undoSupport.endUpdate();
                }
            }
            // Runs on both success and failure, so the slide cache is invalidated and the popup
            // closed either way.
            activity.getActiveSlideView().invalidateCache();
            if(activity instanceof ShowEditorActivity) {
                ((ShowEditorActivity)activity).closePopup();
            }
            return done;
        }
        return false;
    }

    /*-----------------------------------------------------------
       메소드들
    ------------------------------------------------------------*/
    private int addElementToTable(ShowTableShape table, Point splitTarget, AddDirection direction, int standardValue) {
        // Returns the index where the new rows or columns go. Upper and Left insert at the
        // target's own index, or at 0 with no target. Below and Right insert at target +
        // standardValue, or at the end of the table with no target. The second switch picks the
        // reference row or column passed to ShowTableUtils: the target's own for Upper and Left,
        // and the one just before the insertion point for Below and Right. split calls this with
        // Below and 1 on row 3, which gives index 4 with reference row 3.
        int addIndex = -1;

        switch (direction) {
        case Upper:
            if (splitTarget != null) {
                if (splitTarget.x > 0) {
                    addIndex = splitTarget.x;
                } else {
                    addIndex = 0;
                }
            } else {
                addIndex = 0;
            }
            break;
        case Below:
            if (splitTarget != null) {
                addIndex = splitTarget.x + standardValue;
            } else {
                addIndex = table.getRowSize();
            }
            break;
        case Left:
            if (splitTarget != null) {
                if (splitTarget.y > 0) {
                    addIndex = splitTarget.y;
                } else {
                    addIndex = 0;
                }
            } else {
                addIndex = 0;
            }
            break;
        case Right:
            if (splitTarget != null) {
                addIndex = splitTarget.y + standardValue;
            } else {
                addIndex = table.getColumnSize();
            }
            break;
        }

        int row = 0;
        int col = 0;

        ShowActivity activity = getActivity();
        ShowEditorActivity editor = (ShowEditorActivity)activity;
        ShowTextUndoableEditListener undoSupport = editor.getUndoSupport().textUndoListener;

        switch (direction) {
        case Upper:
            if (splitTarget != null) {
                row = splitTarget.x;
            }
            ShowTableUtils.addRow(table, row, addIndex, standardValue);
            break;
        case Below:
            if (splitTarget == null) {
                row = table.getRowSize() - 1;
            } else {
                row = splitTarget.x + standardValue - 1;
            }
            ShowTableUtils.addRow(table, row, addIndex, standardValue);
            break;
        case Left:
            if (splitTarget != null) {
                col = splitTarget.y;
            }
            ShowTableUtils.addColumn(table, col, addIndex, standardValue);
            break;
        case Right:
            if (splitTarget == null) {
                col = table.getColumnSize() - 1;
            } else {
                col = splitTarget.y + standardValue - 1;
            }
            ShowTableUtils.addColumn(table, col, addIndex, standardValue);
            break;
        default:
            break;
        }
        // Fires a bounds change once the insertion is done, before the index is returned.
        table.fireTableBoundsChangeEvent();
        return addIndex;
    }

    /**
     * Ends a horizontal merge just after column cellCount in row rowCount. The cell at cellCount +
     * 1 becomes the owner of itself and of the continuations that follow it. The nearest spanning
     * cell at or left of cellCount, not searching past startCellCount, shrinks by the same amount.
     * For an owner at column 1 spanning 4 columns and cellCount 2, column 3 takes gridSpan 2 and
     * the owner drops to 2. Nothing happens when cellCount is the last column.
     */
    private static void adjustSplitValueForColumn(ShowTableShape table, int rowCount, int cellCount, int startCellCount) {
        TableRow row = table.getTableRowList().get(rowCount);
        TableElementList<TableCell> cellList = row.getTableCellList();
        if(cellCount == table.getColumnSize() - 1) {
            return;
        }
        TableCell hitTarget = cellList.get(cellCount + 1);
        int spanCount = 1;

        for (int i = cellCount + 2; i <= table.getColumnSize() - 1; i++) {
            TableCell tmpCell = cellList.get(i);
            if (tmpCell.isHorizontalMerge()) {
                spanCount++;
            } else {
                break;
            }
        }
        hitTarget.setHorizontalMerge(false);
        hitTarget.setGridSpan(spanCount);

        int tmpCellCount = cellCount;

        // Checks the cell at cellCount first, then moves one column left per pass; cellCount
        // itself is reused as the cursor.
        while (true) {
            tmpCellCount = tmpCellCount - 1;
            TableCell tempCell = cellList.get(cellCount);
            if (tempCell.getGridSpan() > 1) {
                tempCell.setGridSpan(tempCell.getGridSpan() - spanCount);
                break;
            }
            if(tmpCellCount < startCellCount) {
                break;
            }
            cellCount = tmpCellCount;
        }
    }

    /**
     * Row counterpart of adjustSplitValueForColumn, except that rowCount names the continuation
     * itself. If that cell is a vertical continuation, it becomes the owner of itself and the
     * continuations below it, and the nearest cell above it that spans rows gives up that many
     * rows. With an owner at row 2 spanning rows 2 to 5 and rowCount 4, row 4 gets rowSpan 2 and
     * the owner drops to 2. A cell that is not a continuation is left alone.
     */
    private static void adjustSplitValueForRow(ShowTableShape table, int rowCount, int cellCount, int startRowCount) {

        TableElementList<TableRow> rows = table.getTableRowList();
        TableRow row = rows.get(rowCount);
        TableElementList<TableCell> cellList = row.getTableCellList();
        TableCell hitTarget = cellList.get(cellCount);

        if (hitTarget.isVerticalMerge()) {
            int spanCount = 1;
            for (int i = rowCount + 1; i <= table.getRowSize() - 1; i++) {
                TableRow nextRow = rows.get(i);
                TableElementList<TableCell> nextCellList = nextRow.getTableCellList();
                TableCell tmpCell = nextCellList.get(cellCount);
                if (tmpCell.isVerticalMerge()) {
                    spanCount++;
                } else {
                    break;
                }
            }
            hitTarget.setVerticalMerge(false);
            hitTarget.setRowSpan(spanCount);

            int tmpRowCount = rowCount;

            // The upward search checks rows down to startRowCount inclusive and then stops.
            while (true) {
                tmpRowCount = tmpRowCount - 1;
                TableRow prevRow = rows.get(tmpRowCount);
                TableElementList<TableCell> prevCellList = prevRow.getTableCellList();
                TableCell prevCell = prevCellList.get(cellCount);
                if (prevCell.getRowSpan() > 1) {
                    prevCell.setRowSpan(prevCell.getRowSpan() - spanCount);
                    break;
                }
                if(tmpRowCount - 1 < startRowCount) {
                    break;
                }
            }
        }
    }

    /**
     * The text size of 20 sp is set after the appearance, so it is the size that shows.
     */
    private static TextView createCountLabel(Context context, int resId) {
        TextView text = new TextView(context);

        text.setText(resId);
        text.setTextAppearance(context, android.R.attr.textAppearanceMedium);
        text.setTextSize(20);
        return text;
    }

    /**
     * The items are Integer objects 1 through 5, and getSelection casts the selected item back to
     * Integer.
     */
    private static Spinner createCountSpinner(Context context, int id) {
        Spinner spinner = new Spinner(context);
        spinner.setPadding(0, 0, 0, 0);

        spinner.setId(id);

        // 파라메터 만들기 1 ~ 5까지
        ArrayList<Integer> params = new ArrayList<Integer>();
        for (int i = 1; i <= 5; i++) {
            params.add(i);
        }

        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(context, android.R.layout.simple_spinner_dropdown_item, params);

        spinner.setAdapter(adapter);
        return spinner;
    }

    /**
     * Copies each point. For a cell that spans rows it also adds one point per covered row,
     * starting with the cell's own row, so that row appears twice. The commit loops skip cells
     * already selected, so a repeat has no further effect.
     */
    private static ArrayList<Point> createSelectionList(ShowTableShape table, ArrayList<Point> selection) {
        ArrayList<Point> result = new ArrayList<Point>();
        for (Point point : selection) {
            result.add(point.getLocation());
            TableCell cell = table.getTableRowList().get(point.x).getTableCellList().get(point.y);
            // rowSpan된 셀은 병합된 행까지 포함
            if (cell.getRowSpan() > 1) {
                for (int i = 0; i < cell.getRowSpan(); i++) {
                    result.add(new Point(point.x + i, point.y));
                }
            }
        }
        return result;
    }

    /**
     * Truncates the double bounds to whole numbers, for example a height of 120.9 becomes 120.
     */
    private static RectangularBounds getCellBounds(ShowTableShape table, int rowIndex, int colIndex, ShowTableBounds tableBounds) {
        Rectangle2D cellBounds = tableBounds.getSelectedCellBounds(table, rowIndex, colIndex);
        RectangularBounds tmpBounds = new RectangularBounds(new Rectangle((int)cellBounds.getX(), (int)cellBounds.getY(), (int)cellBounds.getWidth(), (int)cellBounds.getHeight()));
        return tmpBounds;
    }

    /*-----------------------------------------------------------
       메소드들
    ------------------------------------------------------------*/

    /**
     * 대상 셀을 행 방향으로 splitCount개로 분할한다.
     */
    private void splitByRowVersion3(ShowTableShape table, int splitCount, Point target, ShowTableBounds tableBounds) {
        TableElementList<TableRow> rowList = table.getTableRowList();
        TableRow cellRow = rowList.get(target.x);
        TableCell targetCell = cellRow.getTableCellList().get(target.y);
        // merge된 녀석은 안 한다.
        if (targetCell.isVerticalMerge()) {
            return;
        }
        // A cell one row tall: its row height is cut into equal parts by splitCount - 1 calls of
        // split. Each call adds a row right below the target and sets the target row to what
        // remains above the next cut. For a height of 900 split in 3, unit is 300 and the target
        // row is set to 600 and then to 300. The target row ends with unit plus the remainder, so
        // 1000 in 3 leaves it at 334.
        if (targetCell.getRowSpan() == 1) {
            Integer orgCellHeight = rowList.get(target.x).getRowHeight().getValue().intValue();
            int unit = orgCellHeight / splitCount;

            // Grid Span 고려
            Point splitTarget = target.getLocation();
            if (targetCell.getGridSpan() > 1) {
                splitTarget.y = target.y + targetCell.getGridSpan() - 1;
            }

            // Grid Span 인경우 고려
            for (int splitcnt = 0; splitcnt < splitCount - 1; splitcnt++) {
                int cumulative = unit * (splitcnt + 1);
                Integer value = orgCellHeight - cumulative;
                split(2, table, target, splitTarget, value, tableBounds);
            }
        } else {
            // A cell that spans rows: cuts are first sought among the row edges it already covers,
            // and an edge close enough to a cut is used by ending the merge there, which inserts
            // no row. Only the cuts left over insert rows.
            boolean isFindRowSpanCell = true;

            int orgCellHeight = getCellBounds(table, target.x, target.y, tableBounds).getHeight();
            int unit = orgCellHeight / splitCount;
            int cumulative = 0;

            // When the count equals the span, each covered row simply becomes its own cell; the
            // else branch handles that case.
            if (splitCount != targetCell.getRowSpan()) {
                Point curPoint = target.getLocation();
                int lastRow = curPoint.x + targetCell.getRowSpan() - 1;
                // Walks down from the top, summing row heights. On a near match the merge ends at
                // the next row, and target moves there; the caller's point changes with it because
                // it is not copied here. For rows of 450, 200 and 250 split in 2, unit is 450 and
                // the first row matches, so rows 1 and 2 become one cell with no row added.
                for (int r = curPoint.x; r < lastRow; r++) {
                    // 내 row에서 unit을 넘어버리는 녀석이 있다
                    cumulative += getCellBounds(table, r, curPoint.y, tableBounds).getHeight();

                    // 100 is the tolerance, in the units of the cell bounds, for accepting an
                    // existing row edge as a cut.
                    if (Math.abs(unit - cumulative) < 100) {

                        adjustSplitValueForRow(table, r + 1, target.y, target.x);

                        splitCount--;

                        cumulative = 0;
                        // 다음 row는 여기 부터 시작
                        target.x = r + 1;
                    }
                    if (splitCount <= 1) {
                        break;
                    }
                }

                // For cuts still left, the same match is tried from the bottom of the current span
                // upward, ending the merge at the matching row.
                if (splitCount > 1) {
                    TableRow rowSpanRow = rowList.get(target.x);
                    TableCell rowSpanCell = rowSpanRow.getTableCellList().get(target.y);
                    Point spanPoint = target.getLocation();
                    cumulative = 0;
                    for (int r = spanPoint.x + rowSpanCell.getRowSpan() - 1; r > spanPoint.x; r--) {
                        // 내 row에서 unit을 넘어버리는 녀석이 있다
                        cumulative += getCellBounds(table, r, spanPoint.y, tableBounds).getHeight();

                        if (Math.abs(unit - cumulative) < 100) {

                            adjustSplitValueForRow(table, r, target.y, target.x);

                            splitCount--;

                            cumulative = 0;
                        }
                    }
                }

            } else {
                // Works from the bottom row up. Each covered row ends the merge with a rowSpan of
                // 1 and the owner shrinks by one, so no row is inserted.
                for (int r = target.x + targetCell.getRowSpan() - 1; r > target.x; r--) {
                    adjustSplitValueForRow(table, r, target.y, target.x);
                }
                isFindRowSpanCell = false;
            }
            // The remaining cuts are placed by height. For cut k, counted from 0, row heights from
            // target downward are summed until the total passes (k + 1) times unit, and that row
            // is split so its upper part ends on the cut. For rows of 300, 300 and 300 split in 2,
            // unit is 450; the sum passes it at the second row (600), whose upper part becomes 300
            // - 150 = 150.
            if (splitCount > 1 && isFindRowSpanCell) {
                for (int splitcnt = 0; splitcnt < (splitCount - 1); splitcnt++) {
                    Point splitTarget = target.getLocation();

                    while (true) {
                        int sum = 0;
                        for (int i = target.x; i <= splitTarget.x; i++) {
                            RectangularBounds targetBounds = getCellBounds(table, i, splitTarget.y, tableBounds);
                            sum = sum + targetBounds.getHeight();
                        }
                        if (sum > unit * (splitcnt + 1)) {
                            RectangularBounds targetBounds = getCellBounds(table, splitTarget.x, splitTarget.y, tableBounds);
                            Integer orgWidth = targetBounds.getHeight();
                            Integer expWidth = unit * (splitcnt + 1);
                            Integer reduceWidth = (sum - expWidth);
                            Integer value = orgWidth - reduceWidth;
                            split(2, table, splitTarget, splitTarget, value, tableBounds);
                            break;
                        }
                        splitTarget.x++;
                    }
                }
            }
        }
    }

    /**
     * 셀을 행 방향으로 분할한다.<br>
     * 
     * @param splitCount
     *            분할하는 개수
     * @param table
     *            테이블의 대상 객체
     * @param target
     *            분할할 셀의 포인트
     * @param splitUntilPoint
     *            분할하고자 하는 포인트
     * @param height
     *            분할된 셀의 높이
     * @param tableBounds
     *            셀 영역 정보
     */
    private void split(int splitCount, ShowTableShape table, Point target, Point splitUntilPoint, Integer height, ShowTableBounds tableBounds) {
        // Inserts one row right below target. Cells in columns leastCol to maxCol end at the cut,
        // while every other cell in the target row grows by a row to cover the inserted one.
        // Within this file it is only called with splitCount 2, so the last loop touches just the
        // inserted row.
        TableElementList<TableRow> rowList = table.getTableRowList();

        Integer leastCol = -1;
        Integer maxCol = -1;

        // 최소, 최대 열을 구한다
        if (target.y < splitUntilPoint.y) {
            leastCol = target.y;
            maxCol = splitUntilPoint.y;
        } else {
            leastCol = splitUntilPoint.y;
            maxCol = target.y;
        }

        // 높이를 구한다.
        Long cellHeight = 0L;
        // Without a given height, the target row takes half of its cell's measured height.
        if (height != null) {
            cellHeight = height.longValue();
        } else {
            RectangularBounds targetBounds = getCellBounds(table, target.x, target.y, tableBounds);
            cellHeight = Integer.valueOf(targetBounds.getHeight() / 2).longValue();
        }
        // 로우를 추가한다.
        int upperRow = addElementToTable(table, target, AddDirection.Below, 1);

        // 대상 행
        TableRow hitRow = rowList.get(upperRow - 1);
        // upperRow is the index of the inserted row, so upperRow - 1 is the target row, whose
        // height becomes the part above the cut.
        hitRow.setRowHeight(STCoordinate.valueOf(cellHeight));

        TableElementList<TableCell> cellList = hitRow.getTableCellList();
        // 중간에 들어갔다면 타겟보다 아래 있는 모든ROW는 다 플러스함
        for (int cellCount = 0; cellCount < cellList.size(); cellCount++) {
            TableCell cell = cellList.get(cellCount);
            // 대상 범주 안에 A,B,C가 내가 될 수 있는 하지만 아닐 수 있는 대상들의 범주

            if (cellCount >= leastCol && cellCount <= maxCol) {
                // Ajust SplitRow
                if (0 < cell.getRowSpan() - 1) {
                    // An owner within the cut range that spans rows hands its whole span to its
                    // cell in the inserted row and keeps a single row, so the part above the cut
                    // stands alone.
                    TableRow nextRow = rowList.get(upperRow);
                    TableCell nextCell = nextRow.getTableCellList().get(cellCount);
                    nextCell.setRowSpan(cell.getRowSpan());
                    nextCell.setVerticalMerge(false);
                    cell.setRowSpan(1);
                } else if (cell.isVerticalMerge()) {
                    // A continuation in range whose cell in the inserted row is also a
                    // continuation: that cell becomes the owner of itself and the continuations
                    // below it, and the nearest owner above the target row in that column gives up
                    // those rows.
                    TableRow nextRow = rowList.get(upperRow);
                    TableCell nextCell = nextRow.getTableCellList().get(cellCount);
                    if (nextCell.isVerticalMerge()) {
                        int spanCount = 1;
                        for (int i = upperRow + 1; i <= table.getRowSize() - 1; i++) {
                            TableRow tmpRow = table.getTableRowList().get(i);
                            TableElementList<TableCell> prevCellList = tmpRow.getTableCellList();
                            if (prevCellList.get(cellCount).isVerticalMerge()) {
                                spanCount++;
                            } else {
                                break;
                            }
                        }
                        nextCell.setVerticalMerge(false);
                        nextCell.setRowSpan(spanCount);
                        int tmpRowCount = upperRow - 1;
                        while (true) {
                            TableElementList<TableRow> rowList1 = table.getTableRowList();
                            tmpRowCount = tmpRowCount - 1;
                            TableRow prevRow = rowList1.get(tmpRowCount);
                            TableElementList<TableCell> prevCellList = prevRow.getTableCellList();
                            TableCell prevCell = prevCellList.get(cellCount);
                            if (prevCell.getRowSpan() > 1) {
                                prevCell.setRowSpan(prevCell.getRowSpan() - spanCount);
                                break;
                            }
                        }
                    }
                }
            } else {
                // Ajust SplitRow
                if (cell.getRowSpan() > 1) {
                    // Cells outside the range are not cut. An owner grows by one row and a plain
                    // cell spans 2 to cover the inserted row; continuations keep their flag.
                    cell.setRowSpan(cell.getRowSpan() + 1);
                } else if (!cell.isVerticalMerge()) {
                    // 병합이나 rowSpan된 셀이 아니라면 RowSpan추가
                    cell.setRowSpan(2);
                }
            }
        }
        // The inserted row loses cellHeight from its height, and its cells outside the range are
        // marked as vertical continuations of the cells grown above them.
        for (int rowAdjust = upperRow; rowAdjust < upperRow + splitCount - 1; rowAdjust++) {
            TableRow adjustRow = table.getTableRowList().get(rowAdjust);
            adjustRow.setRowHeight(STCoordinate.valueOf(adjustRow.getRowHeight().getValue() - cellHeight));
            TableElementList<TableCell> adjustCellList = adjustRow.getTableCellList();
            for (int adjustCellCount = 0; adjustCellCount < adjustCellList.size(); adjustCellCount++) {
                if (adjustCellCount < leastCol || adjustCellCount > maxCol) {
                    TableCell adjustCell = adjustCellList.get(adjustCellCount);
                    adjustCell.setVerticalMerge(true);
                }
            }
        }
        table.fireTableCellChangeEvent();
    }

    /**
     * 셀을 열 방향으로 분할한다.<br>
     * 
     * @param splitCount
     *            분할하는 개수
     * @param table
     *            테이블의 대상 객체
     * @param target
     *            분할할 셀의 포인트
     * @param splitUntilPoint
     *            분할하고자 하는 포인트
     * @param width
     *            분할된 셀의 너비
     * @param tableBounds
     *            셀 영역 정보
     */
    private void split2(int splitCount, ShowTableShape table, Point target, Point splitUntilPoint, Integer width, ShowTableBounds tableBounds) {
        // Column counterpart of split: it inserts one column right of target and divides the
        // target column's width between the target and the new column. Only rows leastRow to
        // maxRow end at the cut; other rows span or merge across the new column.
        Integer leastRow = -1;
        Integer maxRow = -1;

        // 최소, 최대 행을 구한다
        if (target.x < splitUntilPoint.x) {
            leastRow = target.x;
            maxRow = splitUntilPoint.x;
        } else {
            leastRow = splitUntilPoint.x;
            maxRow = target.x;
        }

        // 너비를 구한다.
        Long cellWidth = 0L;
        if (width != null) {
            cellWidth = width.longValue();
        } else {
            RectangularBounds targetBounds = getCellBounds(table, target.x, target.y, tableBounds);
            cellWidth = Integer.valueOf(targetBounds.getWidth() / 2).longValue();
        }
        // 테이블그리드 카피
        TableElementList<TableGridColumn> gridColumns = table.getTableGrid().copyTableGrid().getGridColumnList();

        // 컬럼을 추가한다.
        addElementToTable(table, target, AddDirection.Right, 1);

        // 생성된 열
        TableElementList<TableGridColumn> columnList = table.getTableGrid().getGridColumnList();

        // Widths from the copy taken before the insertion are written back to the new column list,
        // skipping the target index. With columns A, B, C and target 1, A goes to 0, B to 2 and C
        // to 3, which leaves column 1 for the loop below.
        int idx = 0;
        for (TableGridColumn column : gridColumns) {

            // Stops once the new column list is used up.
            if (idx >= columnList.size()) {
                break;
            }

            while (true) {
                if (idx >= target.y && idx < target.y + splitCount - 1) {
                    idx++;
                    continue;
                }
                break;
            }

            TableGridColumn realCol = columnList.get(idx);
            realCol.setWidth(column.getWidth().copy());

            idx++;
        }

        // The target column gets cellWidth and the new column gets the old width less cellWidth;
        // either one is raised to CellSizeHandler.MIN_CELLSPACE if it is smaller. A column 1000
        // wide with cellWidth 600 becomes 600 and 400.
        for (int colAdjust = target.y; colAdjust < target.y + splitCount; colAdjust++) {

            Long value;
            if (colAdjust == target.y) {
                value = cellWidth;
            } else {
                value = gridColumns.get(target.y).getWidth().getValue() - cellWidth;
            }
            if (value < CellSizeHandler.MIN_CELLSPACE) {
                value = (long)CellSizeHandler.MIN_CELLSPACE;
            }
            columnList.get(colAdjust).setWidth(STCoordinate.valueOf(value));
        }

        // The table width is reset to the sum of the grid column widths, so raising a width to the
        // minimum above makes the table wider.
        int totalWidth = 0;
        for (TableGridColumn gridColumn : table.getTableGrid().getGridColumnList()) {
            totalWidth += gridColumn.getWidth().getValue();
        }
        RectangularBounds tableBounds2 = (RectangularBounds)table.getBounds();
        tableBounds2.setWidth(totalWidth);

        TableElementList<TableRow> rowList = table.getTableRowList();
        // Rows outside the cut range mark their cells in the inserted column as horizontal
        // continuations; the loop below then widens the cell those continue.
        for (int rowCount = 0; rowCount < table.getRowSize(); rowCount++) {
            // 가져온다
            TableRow row = rowList.get(rowCount);
            TableElementList<TableCell> cellList = row.getTableCellList();
            // Gridspan 은 안해도 되지만
            // 병합은 해줘야한다.
            if (rowCount < leastRow || rowCount > maxRow) {
                for (int k = (target.y) + 1; k < target.y + splitCount; k++) {
                    TableCell adjustCell = cellList.get(k);
                    adjustCell.setHorizontalMerge(true);
                }
            }

        }

        // Fixes up the cell at the target column in each row. Inside the range, a span that starts
        // there is handed to the cell on its right. A continuation there ends its merge at the
        // next column, and its owner on the left shrinks.
        for (int rowCount = 0; rowCount < table.getRowSize(); rowCount++) {
            // 가져온다
            TableRow row = rowList.get(rowCount);
            TableElementList<TableCell> cellList = row.getTableCellList();
            TableCell targetCell = cellList.get(target.y);

            if (rowCount >= leastRow && rowCount <= maxRow) {

                // 스판이냐
                if (targetCell.getGridSpan() > 1) {
                    TableCell targetSpanCell = cellList.get(target.y + 1);
                    targetSpanCell.setHorizontalMerge(false);
                    targetSpanCell.setGridSpan(targetCell.getGridSpan() - 1);
                    targetCell.setGridSpan(1);
                } else if (targetCell.isHorizontalMerge()) {
                    // 대상진입!
                    // 스팬인경우에는 앞부분 조정해야한다.
                    TableCell targetMergeCell = cellList.get(target.y + 1);
                    int column = target.y;

                    int spanCount = 1;
                    for (int i = target.y + 2; i <= table.getColumnSize() - 1; i++) {
                        TableCell tmpCell = cellList.get(i);
                        if (tmpCell.isHorizontalMerge()) {
                            spanCount++;
                        } else {
                            break;
                        }
                    }

                    targetMergeCell.setHorizontalMerge(false);
                    targetMergeCell.setGridSpan(spanCount);

                    int columnCount = column;

                    if (spanCount > 1) {
                        while (true) {
                            columnCount = columnCount - 1;
                            TableCell tempCell = cellList.get(columnCount);
                            if (tempCell.getGridSpan() > 1) {
                                tempCell.setGridSpan(tempCell.getGridSpan() - spanCount);
                                break;
                            }
                        }
                    }
                }

            } else {
                // Outside the range, a spanning cell is left as it is and a plain cell spans 2 to
                // cover the new column.
                if (targetCell.getGridSpan() > 1) {// 스팬이냐
                    continue;
                } else if (targetCell.isHorizontalMerge()) {
                    // A continuation makes its owner on the left reach the last continuation in
                    // its run. With the owner at column 0, the target at column 1, the new column
                    // 2 merged and column 3 not merged, the run ends at 2 and the owner gets
                    // gridSpan 2 - 0 + 1 = 3.
                    int currentColumn = target.y;
                    // Merged 셀에 대한 조정
                    // targetCell.isHorizontalMerge() == true

                    // 나와 연결된 녀석이 몇개인지 카운트 해야한다.
                    Integer fillLimitPosition = null;
                    int count = currentColumn + 1;
                    while (true) {
                        if (count == table.getColumnSize()) {
                            fillLimitPosition = count - 1;
                            break;
                        }
                        TableRow tmpRow = table.getTableRowList().get(rowCount);
                        TableElementList<TableCell> tmpCellList = tmpRow.getTableCellList();
                        TableCell tmpCell = tmpCellList.get(count);
                        if (tmpCell.isHorizontalMerge()) {
                            count++;
                            continue;
                        } else {
                            fillLimitPosition = count - 1;
                            break;
                        }
                    }

                    int existEndPosition = currentColumn - 1;

                    while (true) {
                        TableRow tmpRow = table.getTableRowList().get(rowCount);
                        TableElementList<TableCell> tmpCellList = tmpRow.getTableCellList();
                        TableCell tmpCell = tmpCellList.get(existEndPosition);
                        if (tmpCell.getGridSpan() > 1) {
                            tmpCell.setGridSpan(fillLimitPosition - existEndPosition + 1);
                            break;
                        }
                        existEndPosition--;
                    }
                } else {
                    targetCell.setGridSpan(2);
                }
            }
        }
        table.fireTableCellChangeEvent();
    }

    /**
     * 대상 셀을 열 방향으로 splitCount개로 분할한다.
     */
    private void splitByColumnVersion3(ShowTableShape table, int splitCount, Point target, ShowTableBounds tableBounds) {
        TableElementList<TableRow> rowList = table.getTableRowList();
        TableRow cellRow = rowList.get(target.x);
        TableCell targetCell = cellRow.getTableCellList().get(target.y);

        if (targetCell.isHorizontalMerge()) {
            return;
        }
        // A cell one column wide: the column's grid width is cut into equal parts by splitCount -
        // 1 calls of split2. Each call inserts a column right of the target and sets the target to
        // what remains left of the next cut. 1000 split in 3 gives unit 333 and target widths of
        // 667 and then 334.
        if (targetCell.getGridSpan() == 1) {
            TableElementList<TableGridColumn> gridList = table.getTableGrid().getGridColumnList();
            Integer result = gridList.get(target.y).getWidth().getValue().intValue();

            Integer unit = result / splitCount;

            // Row Span 고려
            Point splitTarget = target.getLocation();
            // A cell that spans rows widens the cut range down to its last covered row.
            if (targetCell.getRowSpan() > 1) {
                splitTarget.x = target.x + targetCell.getRowSpan() - 1;
            }

            for (int splitcnt = 0; splitcnt < splitCount - 1; splitcnt++) {
                int cumulative = unit * (splitcnt + 1);
                Integer value = result - cumulative;
                split2(2, table, target, splitTarget, value, tableBounds);
            }
        } else {
            // A cell that spans columns mirrors the row case: column edges within 100 units of a
            // cut are used by ending the merge there, and only the cuts left over insert columns.
            boolean isFindGridSpanCell = true;

            int orgWidth = getCellBounds(table, target.x, target.y, tableBounds).getWidth();
            int unit = orgWidth / splitCount;

            int cumulative = 0;

            // When the span equals the requested count, ending the merge after each covered column
            // but the last gives the parts without inserting columns.
            if (splitCount != targetCell.getGridSpan()) {
                Point curPoint = target.getLocation();
                int lastCol = curPoint.y + targetCell.getGridSpan() - 1;
                // Walks right from the left edge. A near match ends the merge after column c and
                // moves target to c + 1. For spanned columns of 500, 300 and 200 split in 2, unit
                // is 500, so the first column matches and the span becomes 500 and 500 with no new
                // column.
                for (int c = curPoint.y; c < lastCol; c++) {
                    // 내 row에서 unit을 넘어버리는 녀석이 있다
                    cumulative += getCellBounds(table, curPoint.x, c, tableBounds).getWidth();

                    if (Math.abs(unit - cumulative) < 100) {

                        adjustSplitValueForColumn(table, target.x, c, target.y);

                        splitCount--;

                        cumulative = 0;
                        // 다음 column은 여기 부터 시작
                        target.y = c + 1;
                    }
                    if (splitCount <= 1) {
                        break;
                    }
                }

                // For cuts still left, the same match is tried from the right edge; calling
                // adjustSplitValueForColumn at c - 1 ends the merge at column c.
                if (splitCount > 1) {
                    TableRow gridSpanRow = rowList.get(target.x);
                    TableCell gridSpanCell = gridSpanRow.getTableCellList().get(target.y);
                    Point spanPoint = target.getLocation();
                    cumulative = 0;
                    for (int c = spanPoint.y + gridSpanCell.getGridSpan() - 1; c > spanPoint.y; c--) {
                        // 내 row에서 unit을 넘어버리는 녀석이 있다
                        cumulative += getCellBounds(table, spanPoint.x, c, tableBounds).getWidth();

                        if (Math.abs(unit - cumulative) < 100) {

                            adjustSplitValueForColumn(table, target.x, c - 1, target.y);

                            splitCount--;

                            cumulative = 0;
                        }
                    }
                }

            } else {
                // c runs from the second-to-last covered column down to the first, because
                // adjustSplitValueForColumn unmerges the column after c.
                for (int c = target.y + targetCell.getGridSpan() - 2; c >= target.y; c--) {
                    adjustSplitValueForColumn(table, target.x, c, target.y);
                }
                isFindGridSpanCell = false;
            }

            // The remaining cuts are placed by width, as in the row case: the column where the
            // running sum passes (k + 1) times unit is split so its left part ends on the cut.
            if (splitCount > 1 && isFindGridSpanCell) {
                for (int splitcnt = 0; splitcnt < (splitCount - 1); splitcnt++) {
                    Point splitTarget = target.getLocation();

                    while (true) {
                        int sum = 0;
                        for (int i = target.y; i <= splitTarget.y; i++) {
                            RectangularBounds targetBounds = getCellBounds(table, target.x, i, tableBounds);
                            sum = sum + targetBounds.getWidth();
                        }
                        if (sum > unit * (splitcnt + 1)) {
                            RectangularBounds targetBounds = getCellBounds(table, splitTarget.x, splitTarget.y, tableBounds);
                            Integer orgCellWidth = targetBounds.getWidth();
                            Integer expWidth = unit * (splitcnt + 1);
                            Integer reduceWidth = (sum - expWidth);
                            Integer value = orgCellWidth - reduceWidth;
                            split2(2, table, splitTarget, splitTarget, value, tableBounds);
                            break;
                        }
                        splitTarget.y++;
                    }
                }
            }
        }
    }

    /*-----------------------------------------------------------
       subClass 구현.
       Split Version
    ------------------------------------------------------------*/
    private final static class PointComparator implements Comparator<Object> {

        /**
         * Orders points by y and then by x, both ascending; the column phase relies on this to
         * keep the targets of one column together.
         */
        @Override
        public int compare(Object object1, Object object2) {
            if (((Point)object1).y == ((Point)object2).y) {
                if (((Point)object1).x <= ((Point)object2).x) {
                    return -1;
                } else {
                    return 1;
                }
            } else if (((Point)object1).y <= ((Point)object2).y) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
