/*
 * Provides the shared commit flow for inserting table rows or columns next to the selection of the
 * first active shape, with subclasses supplying only insertAction. Commit leaves text edit mode,
 * snapshots the grid, rows and selection, runs insertAction, snapshots again and posts a
 * ShowTableInsertCellsEdit within one undo update. It then refreshes the slide's TableCellTracker,
 * copies the tracker's table view bounds back into the shape in twips, and enables or disables the
 * popup insert entries against a limit of 30 rows or columns.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGrid;
import com.tf.show.doc.table.TableRow;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.ShowTableBounds;
import com.tf.thinkdroid.show.table.ShowTableUtils;
import com.tf.thinkdroid.show.table.TableCellTracker;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowTableInsertCellsEdit;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * The super class of the row/column insert actions.
 * Subclasses implement insertAction, which invokes the matching method in 'ShowTableUtils'.
 */
public abstract class FormatShapeTableInsertCellsAction extends FormatShapeAction {

	/**
	 * @param activity the instance of the activity
	 * @param titleId the title id.
	 */
	public FormatShapeTableInsertCellsAction(ShowEditorActivity activity, int titleId) {
		super(activity, titleId);
	}

	@Override
	protected final Object selectionToData(Object selection) {
		return null;
	}

	@Override
	protected final void showContent(Context context, Object data) {
		onDecision((Integer) data);
	}

	protected boolean commit(List<IShape> shapes, Float data, TFAction.Extras extras) {
		ShowEditorActivity activity = (ShowEditorActivity)getActivity();
		IShapeList shapeList = activity.getActiveShapes();
		IShape shape = null;
		if (shapeList.size() > 0) {
			shape = shapeList.get(0);
		}
		if (shape instanceof ShowTableShape) {
			ShowTableShape tableShape = (ShowTableShape)shape;
			// The slide view's tracker must be a MultiShapeBoundsTracker whose extra data is a
			// TableCellTracker; any other type throws ClassCastException here.
			MultiShapeBoundsTracker tracker = (MultiShapeBoundsTracker)getActivity().getActiveSlideView().getTracker();
			TableCellTracker detailTracker = (TableCellTracker)tracker.getExtraData();
			
			ShowModeHandler modeHandler = activity.getModeHandler();
			// Text editing is ended before the table structure changes.
			if (modeHandler.isTextEditMode()) {
				modeHandler.setTextEditMode(false, null, null, null);
			}
			
			ArrayList<Integer[]> selectedItems = ShowTableUtils.getSelectedCellIndices(tableShape);
			
			/****
			 * undo
			 */
			ShowUndoSupport undoSupport = null;
			if (getActivity() instanceof ShowEditorActivity) {
				undoSupport = ((ShowEditorActivity)getActivity()).getUndoSupport();
			}
			if (undoSupport != null) {
				undoSupport.beginUpdate();
			}
			// The before-state copies are taken after beginUpdate and before insertAction changes
			// the table.
			TableGrid copyOfTableGrid = tableShape.getTableGrid().copyTableGrid();
			TableElementList<TableRow> copyTableRowList = tableShape.getTableRowList().copyList();
			insertAction(tableShape, selectedItems);

			
			/*****
			 * undo
			 */
			TableGrid copyOfTableGrid2 = tableShape.getTableGrid().copyTableGrid();
			TableElementList<TableRow> copyTableRowList2 = tableShape.getTableRowList().copyList();
			// The selection is read again so the edit holds both the old and the post-insert
			// selection.
			ArrayList<Integer[]> selectedItems2 = ShowTableUtils.getSelectedCellIndices(tableShape);
			if (undoSupport != null) {
				undoSupport.postEdit(new ShowTableInsertCellsEdit(
						(ShowEditorActivity)getActivity(),
						tableShape,
						copyOfTableGrid,
						copyTableRowList,
						copyOfTableGrid2,
						copyTableRowList2,
						selectedItems,
						selectedItems2));
				undoSupport.endUpdate();
			}

			// This must run before the bounds below are read, because the shape's new bounds come
			// from the tracker's shared static tableBoundsHandler.
			detailTracker.updateTableCellTracker(tableShape);
			
			/*****
			 * update the shape bounds from the tracker's table bounds.
			 */
			ShowTableBounds showTableBoundsHandler = TableCellTracker.tableBoundsHandler;
			// The view bounds are in pixels; each value is converted to twips and rounded to an
			// int for the shape's Rectangle.
			int x = Math.round(ShowUtils.pixelToTwip(showTableBoundsHandler.tableViewBounds.getX()));
			int y = Math.round(ShowUtils.pixelToTwip(showTableBoundsHandler.tableViewBounds.getY()));
			int w = Math.round(ShowUtils.pixelToTwip(showTableBoundsHandler.tableViewBounds.getWidth()));
			int h = Math.round(ShowUtils.pixelToTwip(showTableBoundsHandler.tableViewBounds.getHeight()));
			Rectangle newBounds = new Rectangle(x, y, w, h);
			tableShape.setBounds(
					new RectangularBounds(newBounds));

			
			/****
			 * update popup's 'enabled' property. if row/col size >= 30, those action must not be
			 * applied.
			 */
			ISPopupManager popupManager = activity.getSPopupManager();
			
			int rowCount = tableShape.getRowSize().intValue();
			int colCount = tableShape.getColumnSize().intValue();
			
			// The insert entries stay enabled only while the count is under 30: a table that has
			// just reached 30 rows has both row-insert entries disabled and deselected, while the
			// column entries follow the column count separately.
			boolean enable = rowCount < 30;
			popupManager.setEnabled(R.id.show_action_format_shape_table_insert_row_up, enable);
			popupManager.setEnabled(R.id.show_action_format_shape_table_insert_row_below, enable);
			if(!enable){
				popupManager.setSelected(R.id.show_action_format_shape_table_insert_row_up, false);
				popupManager.setSelected(R.id.show_action_format_shape_table_insert_row_below, false);
			}
			
			enable = colCount < 30;
			popupManager.setEnabled(R.id.show_action_format_shape_table_insert_column_left, enable);
			popupManager.setEnabled(R.id.show_action_format_shape_table_insert_column_right, enable);
			if(!enable){
				popupManager.setSelected(R.id.show_action_format_shape_table_insert_column_left, false);
				popupManager.setSelected(R.id.show_action_format_shape_table_insert_column_right, false);
			}
		}
		// Returns true whether or not a table was active.
		return true;
	}

	@Override
	protected boolean commit(List shapes, Object data, TFAction.Extras extras) {
		// Casts data to Float; null passes through, and any other type throws ClassCastException.
		return commit(shapes, (Float) data, extras);
	}
		
	/**
	 * Inserts rows or columns next to the selected cells.
	 */
	protected abstract void insertAction(ShowTableShape shape, ArrayList<Integer[]> selectedItems);
	
	/**
	 * Returns {min, max} of the chosen pair index (0 for row, 1 for column) across all selected
	 * cells, or {0, 0} for an empty selection; cells at columns 2, 4 and 3 with bound 1 give {2,
	 * 4}.
	 */
	protected static Integer[] getSelectedBounds(ArrayList<Integer[]> selectedItems, int bound) {
		Integer[] btw;
		int size = selectedItems.size();
		if (size == 0) {
			btw = new Integer[2];
			btw[0] = 0;
			btw[1] = 0;
		} else {
			int min = Integer.MAX_VALUE, max = 0;
			for (Integer[] items : selectedItems) {
				int item = items[bound];
				min = (min > item) ? item : min;
				max = (max < item) ? item : max;
			}
			btw = new Integer[2];
			btw[0] = min;
			btw[1] = max;
		}
		return btw;
	}

}
