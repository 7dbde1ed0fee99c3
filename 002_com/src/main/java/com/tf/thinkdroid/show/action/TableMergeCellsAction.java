/*
 * Merges the selected rectangular block of cells in the active table into one cell and records the
 * change as a single undoable edit. It copies the table grid and row list first. It then sets span
 * and merge flags on every selected cell, row by row, and combines the cells' text documents into
 * one that the top-left cell keeps. After that it runs table optimization, copies the grid and
 * rows again, and posts both copies as the edit. All changes happen inside a beginUpdate/beginEdit
 * bracket that is closed only after the edit object exists.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShapeList;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableLineProperties;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TableSelectionModel;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.util.ShowTextUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.TableOptimizeHandler;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTableMergeEdit;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A class that handles TableMerge
 *
 */
public final class TableMergeCellsAction extends ShowAction {
    
    /**
     * Creates a new instance of <code>TableMergeCellsAction</code>.
     * 
     * @param activity A parent activity.
     * @param actionID An action ID.
     */
    public TableMergeCellsAction(ShowActivity activity, int actionID) {
        super(activity, R.id.show_action_table_merge_cells);
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    protected final boolean perform(TFAction.Extras extras) {
        ShowActivity activity = getActivity();
        
        // Only the editor activity can change a table; any other activity goes straight to
        // super.perform.
        if (activity instanceof ShowEditorActivity) {
            
            ShowEditorActivity showEditorActivity = (ShowEditorActivity) activity;
            IShapeList activeShapes = showEditorActivity.getActiveShapes();
            // Precondition: the first active shape must be a ShowTableShape, otherwise this cast
            // throws ClassCastException.
            ShowTableShape showTableShape =  (ShowTableShape) activeShapes.get(0);

            final ShowUndoSupport undoSupport = showEditorActivity.getUndoSupport();
            // The update and edit bracket must be opened before any cell is touched so that every
            // change falls inside the posted edit. It is closed later with endEdit, postEdit and
            // endUpdate, in that order.
            undoSupport.beginUpdate();
            final DrawingUndoManager drawingUndoSupport = undoSupport.drawingUndoManager;
            drawingUndoSupport.beginEdit();
            
            // The before-state copies are taken before the spans change, so the edit holds the
            // table exactly as it was.
            TableGrid beforeHeaderInfo = showTableShape.getTableGrid().copyTableGrid();
            TableElementList<TableRow> beforeTableRowList = showTableShape.getTableRowList().copyList();

            // backup selected cells' index
            ArrayList selectedCellIndices = ShowTableUtils.getSelectedCellIndices(showTableShape);
           
            
            //Merge the selected TableCell.
            TableSelectionModel tableSelectionModel = TableSelectionModel.createSelectionModel(showTableShape);        
            
            // A non-rectangular selection skips the merge entirely, but optimization, the
            // before/after copies and the edit posting below still run.
            if (tableSelectionModel.isRectangle()) {                
                final int selectedCol = tableSelectionModel.getWidth(); // an column number of selected cells
                final int selectedRow = tableSelectionModel.getHeight(); // an row number of selected cells
                // Example: a block 2 rows high and 3 columns wide sets both flags; a block 1 row
                // high and 3 wide sets only the horizontal one.
                final boolean horizontalMergeFlag = selectedCol > 1 ? true : false; // determine horizontal merge
                final boolean verticalMergeFlag = selectedRow > 1 ? true : false; // determine vertical merge
                // True only when the selection spans every row and every column of the table.
                boolean isWholeMerged = showTableShape.getRowSize() == selectedRow && showTableShape.getColumnSize() == selectedCol;
                
                // The nested loops call next() exactly height × width times, so they rely on
                // toCellList returning that many cells in row-major order.
                Iterator<TableCell> it = tableSelectionModel.toCellList().iterator();
                
                for (int i = 0; i < selectedRow; i++) {
                    for (int j = 0; j < selectedCol; j++) {
                        TableCell tableCell = it.next();
                        
                        // The top cell of each column gets the full row span; every cell below it
                        // gets span 0 and becomes a vertical continuation. With 3 selected rows,
                        // the spans are 3, 0, 0.
                        if (verticalMergeFlag) {
                            if (i == 0) {
                                tableCell.setRowSpan(selectedRow);
                            } else {
                                tableCell.setRowSpan(0);
                                tableCell.setVerticalMerge(true);
                            }
                        }
 
                        // The same rule applies across a row. In a 2×3 block, the top-left cell
                        // ends with rowSpan 2 and gridSpan 3, and the other five cells carry only
                        // merge flags and zero spans.
                        if (horizontalMergeFlag) {
                            if (j == 0) {
                                tableCell.setGridSpan(selectedCol);
                            } else {
                                tableCell.setGridSpan(0);
                                tableCell.setHorizontalMerge(true);
                            }
                        }
                        
                        
                    }
                }
                
                // get the table's line properties.
                if (isWholeMerged) {
                    // These are the top-right cell's right border and the bottom-left cell's
                    // bottom border, which are the outer edges of a whole-table merge.
                    TableElementList<TableRow> tableElementList = showTableShape.getTableRowList();
                    TableCell tableCell = tableElementList.get(0).getTableCellList().get(showTableShape.getColumnSize() - 1);
                    TableLineProperties storedRightBorderLineProperties = tableCell.getTableCellProperties().getRightBorderLineProperties();
                    if (storedRightBorderLineProperties != null) {
                        storedRightBorderLineProperties.getLineContext();
                    }
                    tableCell = tableElementList.get(showTableShape.getRowSize() - 1).getTableCellList().get(0);
                    TableLineProperties storedBottomBorderLineProperties = tableCell.getTableCellProperties().getBottomBorderLineProperties();
                    if (storedBottomBorderLineProperties != null) {
                        storedBottomBorderLineProperties.getLineContext();
                    }
                }
                
                // Call merged method for TextBody
                
                ArrayList<TableCell> mergedTableCells = TableSelectionModel.createSelectionModel(showTableShape).toCellList();

                // A fresh selection model is built after the spans are set, and one source
                // document is collected per cell it returns.
                DefaultStyledDocument[] docs = new DefaultStyledDocument[mergedTableCells.size()];
                
                for(int i = 0; i < mergedTableCells.size(); i++) {
                    TableCell cell = mergedTableCells.get(i);
                    docs[i] = cell.getTextBody().getDefaultStyledDocument();
                }
                
                // The cells' documents are combined into one document, which is bound to the table
                // shape as its owner.
                DefaultStyledDocument mergedDoc = ShowTextUtils.merge(docs);
                mergedDoc.setShapeObject(showTableShape);

                // Only the first cell, the top-left of the block, receives the combined document
                // and takes its formatter from that cell's properties. The other cells keep their
                // own documents.
                for(int i = 0; i < mergedTableCells.size(); i++) {
                    TableCell tableCell = mergedTableCells.get(i);
                    if (i == 0) {                       
                        mergedDoc.setTextFormatter(tableCell.getTableCellProperties());
                        tableCell.getTextBody().setDefaultStyledDocument(mergedDoc);
                    }
                }
            }
            
            // Optimization runs before the after-state copies so that its changes are part of the
            // redo state.
            TableOptimizeHandler.optimizingTable(showTableShape);
            
            TableGrid afterHeaderInfo = showTableShape.getTableGrid().copyTableGrid();
            TableElementList<TableRow> afterTableRowList = showTableShape.getTableRowList().copyList();
            
            // Create undoable edit and post it.
            ShowTableMergeEdit undoableEdit = new ShowTableMergeEdit(showEditorActivity, showTableShape, selectedCellIndices, 
                                                        beforeHeaderInfo, afterHeaderInfo, beforeTableRowList, afterTableRowList);
            
            // Finally
            drawingUndoSupport.endEdit();

            // The edit is posted after endEdit but before endUpdate closes the outer bracket.
            undoSupport.postEdit(undoableEdit);
            undoSupport.endUpdate();
            
            // Listeners and the slide cache are refreshed only after the undo bracket is closed.
            showTableShape.fireTableCellChangeEvent();
            
            showEditorActivity.getActiveSlideView().invalidateCache();

            if (activity instanceof ShowEditorActivity) {
                ((ShowEditorActivity) activity).closePopup();
            }
        }
        
        // Both editor and non-editor paths return the base class result.
        return super.perform(extras);        
    }  
}
