/*
 * Deletes the table rows covered by the cell selection of the first active shape, or removes the
 * whole table from the slide when the selection spans every row. Row deletion brackets the change
 * with before and after copies of the grid and row list, posts a ShowTableDeleteCellsEdit inside
 * one undo update, then reselects cells in the row now at the start of the deleted range. Every
 * path ends in the parent commit.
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

public final class FormatShapeTableDeleteRowAction extends FormatShapeTableDeleteCellsAction {

	public FormatShapeTableDeleteRowAction(ShowEditorActivity activity, int titleId) {
		super(activity, R.id.show_action_format_shape_table_delete_row);
	}

	@Override
	protected final Object selectionToData(Object selection) {
		return null;
	}

	@Override
	protected final void showContent(Context context, Object data) {
		onDecision((Integer) data);
	}

	@Override
	protected final boolean commit(List<IShape> shapes, Float data, TFAction.Extras extras) {
		ShowActivity activity = getActivity();
		IShapeList shapeList = activity.getActiveShapes();
		IShape shape = null;
		// Only the first active shape is examined; with no active shape, shape stays null, the
		// instanceof test fails and only the parent commit runs.
		if (shapeList.size() > 0) {
			shape = shapeList.get(0);
		}
		if (shape instanceof ShowTableShape) {
			ShowTableShape tableShape = (ShowTableShape)shape;
			
			// Entries are {row, column} pairs; the first is read as the top row and the last as
			// the bottom-right cell, so this relies on that order and needs a non-empty selection.
			ArrayList<Integer[]> selectedItems = ShowTableUtils.getSelectedCellIndices(tableShape);
			
			int minimumRow = selectedItems.get(0)[0];
			selectedItems.get(0);
			
			int maximumRow = selectedItems.get(selectedItems.size() - 1)[0];
			int maximumCol = selectedItems.get(selectedItems.size() - 1)[1];
			TableCell lastCell = tableShape.getTableRowList().get(maximumRow).getTableCellList().get(maximumCol);
			// Adds the last cell's row span to make an exclusive end: a last cell in row 2 with
			// span 1 gives 3, so in a 3-row table a selection starting at row 0 deletes the whole
			// table.
			maximumRow += lastCell.getRowSpan().intValue();
			
			int maxRow = tableShape.getRowSize().intValue();
			boolean deleteWholeTable =  (minimumRow == 0 && maximumRow == maxRow);
			
			if (deleteWholeTable) {
				// delete table.
				ShowEditorActivity editor = (ShowEditorActivity)activity;
				ShowUndoSupport undoSupport = editor.getUndoSupport();
				if (undoSupport != null) {
					undoSupport.drawingUndoManager.beginEdit();
				}
				// The removal sits between beginEdit and endEdit so the drawing undo manager
				// records it, and the active ids are cleared because the table is no longer on the
				// slide.
				activity.getActiveSlide().getShapeList().remove(tableShape);
				activity.getCore().setActiveShapeIds(null, true);
				if (undoSupport != null) {
					undoSupport.drawingUndoManager.endEdit();
					undoSupport.drawingUndoManager.postEdit();
				}
			} else {
				//here, we delete row.
				TableGrid copyOfTableGrid = tableShape.getTableGrid().copyTableGrid();
				TableElementList<TableRow> copyTableRowList = tableShape.getTableRowList().copyList();
				
				ArrayList<Integer[]> removedCell = new ArrayList<Integer[]>();

				ShowEditorActivity editor = (ShowEditorActivity)getActivity();
				ShowUndoSupport undoSupport = editor.getUndoSupport();
				if (undoSupport != null) {
					undoSupport.beginUpdate();
				}
				
				try {
					//collect the selected cells of the first removed row.
					TableElementList<TableCell> cellList = tableShape.getTableRowList().get(minimumRow).getTableCellList();
					for(int j = 0 ; j < cellList.size(); ++j) {
						TableCell cell = cellList.get(j);
						if(cell.isSelected()) {
							Integer[] cellIndex = new Integer[2];
							cellIndex[0] = minimumRow;
							cellIndex[1] = j;
							removedCell.add(cellIndex);
						}
					}
					removeRow(tableShape, minimumRow, maximumRow);
				} catch(IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				
				TableGrid copyOfTableGrid2 = tableShape.getTableGrid().copyTableGrid();
				TableElementList<TableRow> copyTableRowList2 = tableShape.getTableRowList().copyList(); 
				if(undoSupport!=null){
					// The argument order is grid before, grid after, rows before, rows after,
					// which differs from the order ShowTableInsertCellsEdit takes.
					undoSupport.postEdit(new ShowTableDeleteCellsEdit(
							(ShowEditorActivity)activity,
							tableShape,
							copyOfTableGrid,
							copyOfTableGrid2,
							copyTableRowList,
							copyTableRowList2,
							removedCell,
							selectedItems));
					undoSupport.endUpdate();
				}
				
				try {
					int i = selectedItems.get(0)[0];
					// When the deleted rows were the last ones, the old top index equals the new
					// row count, so it steps back: deleting rows 3 and 4 of a five-row table
					// leaves three rows and reselects in row 2.
					if(i == tableShape.getRowSize()) {
						i--;
					}
					for(int j = 0 ; j < selectedItems.size(); j++) {
						// In that single row, the cell at each originally selected column is
						// reselected; any failure is printed and ignored.
						int k = selectedItems.get(j)[1];
						TableCell cell = tableShape.getTableRowList().get(i).getTableCellList().get(k);
						cell.setSelected(true);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return super.commit(shapes, data, extras);
	}

}
