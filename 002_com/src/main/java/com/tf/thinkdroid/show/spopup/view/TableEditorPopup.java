/*
 * Shows the table-editing tab popup and sets which of its tools are visible or enabled from the
 * current table and its cell selection. showSPopup creates the tab view through the popup manager
 * only once, using the lazily built TableEditorTab as content, then shows it and reads the first
 * active shape as a table. Whether any cell is selected controls the delete-cell item and the
 * merge and split buttons, the row and column counts gate the insert tools, and isMultiSelected,
 * also used by TableEditorTab, decides whether merge is enabled. Any exception is printed and
 * swallowed, leaving the popup in whatever state had been reached.
 */
package com.tf.thinkdroid.show.spopup.view;

import android.view.View;

import com.tf.drawing.IShapeList;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TableSelectionModel;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.table.ShowTableUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * The TableEditorPopup controls the table editing action such as row, cell, column insertion, removal, splitting and merging.
 * 
 * 
 */
public final class TableEditorPopup extends BasePopup {

	/**
	 * Created on the first getContentView call and reused afterwards, so its views persist across
	 * showings of the popup.
	 */
	private TableEditorTab tableEditorTab;// the table editor tab.
	/**
	 * Ids that name this popup's tab view and tab to the popup manager; showSPopup uses tabViewId
	 * both to look up and to show the view.
	 */
	protected int tabViewId = R.id.show_ui_table_editor_tab_view;
	protected int tabId = R.id.show_ui_table_editor_tab;
	protected boolean useListItem = false;

	/**
	 * Creates the table editor popup.
	 * 
	 * @param activity
	 */
	public TableEditorPopup(ShowEditorActivity activity) {
		super(activity);
	}

	/**
	 * gets the content view.
	 * 
	 * @return the content view.
	 */
	private TableEditorTab getContentView() {
		// Lazy creation keeps one tab instance, which is also the object whose delete-cell item
		// visibility showSPopup later changes.
		if (tableEditorTab == null) {
			tableEditorTab = new TableEditorTab(activity, useListItem);
		}
		return tableEditorTab;
	}
	
	/**
	 * Checks whether the multi-cell selection exists.
	 */
	public static boolean isMultiSelected(ShowTableShape tableShape) {

		// Counts selected cells row by row and returns true once a second one is found; a null
		// isSelected counts as not selected. Example: cells [selected, null, selected] give counts
		// 1 then 2, so the result is true; a single selected cell gives false.
		boolean isMultiSelected = false;

		int selectedCellCount = 0;

		List<TableRow> tableRowList = tableShape.getTableRowList();
		Iterator<TableRow> tableRowItr = tableRowList.iterator();
		while (tableRowItr.hasNext()) {
			TableRow tableRow = tableRowItr.next();
			Iterator<TableCell> tableCellItr = tableRow.getTableCellList().iterator();
			Boolean isCellSelected;
			while (tableCellItr.hasNext()) {
				TableCell tableCell = tableCellItr.next();
				isCellSelected = tableCell.isSelected();
				if (isCellSelected != null && isCellSelected.booleanValue() == true) {
					// Pre-increment: the first selected cell makes the count 1, the second makes
					// it 2 and sets the flag; break leaves only the current row's loop, and the
					// flag stays true through any further rows.
					if (++selectedCellCount > 1) {
						isMultiSelected = true;
						break;
					}
				}
			}
		}
		return isMultiSelected;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tf.thinkdroid.show.spopup.view.BasePopup#showSPopup()
	 */
	@Override
	protected final void showSPopup() {

		try {
			ISPopupManager sPopupManager = activity.getSPopupManager();
			if (sPopupManager != null) {
				// The tab view is created only when the manager has none for this id; later
				// showings reuse it.
				if (sPopupManager.getTabView(tabViewId) == null) {
					sPopupManager.createSingleTabView(tabViewId, tabId, R.string.show_label_edit_table, getContentView());
				}
				sPopupManager.showTabSPopup(tabViewId);

				// get the selection model
				IShapeList shapeList = activity.getActiveShapes();
				// Takes the first active shape and treats it as a table; an empty shape list
				// yields null here.
				ShowTableShape tableShape = shapeList.size() > 0 ? (ShowTableShape) shapeList.get(0) : null;

				ShowTableUtils.isMultiSelected(tableShape);
				TableSelectionModel selModel = TableSelectionModel.createSelectionModel(tableShape);
				// This one flag drives both the delete-cell item and the merge/split button
				// visibility below.
				boolean isCellSelection = selModel.hasSelection();

				// display or hide "cell" delete button
				
				if (isCellSelection) {
					getContentView().setDeleteCellItemVisibility(View.VISIBLE);
				} else {
					getContentView().setDeleteCellItemVisibility(View.GONE);
				}

				// enable or disable row and column addition tool buttons
				int rowSize = tableShape.getRowSize();
				int colSize = tableShape.getColumnSize();
				// Inserting stays enabled only below 30: a table with 29 rows enables both
				// row-insert buttons, one with 30 disables both.
				boolean enableRowAdd = rowSize < 30;
				boolean enableColAdd = colSize < 30;

				sPopupManager.setEnabled(R.id.show_action_format_shape_table_insert_row_up, enableRowAdd);
				sPopupManager.setEnabled(R.id.show_action_format_shape_table_insert_row_below, enableRowAdd);

				sPopupManager.setEnabled(R.id.show_action_format_shape_table_insert_column_left, enableColAdd);
				sPopupManager.setEnabled(R.id.show_action_format_shape_table_insert_column_right, enableColAdd);

				// display or hide merge and split cells buttons
				if (isCellSelection) {
					sPopupManager.setItemVisibility(R.id.show_action_table_merge_cells, View.VISIBLE);
					sPopupManager.setItemVisibility(R.id.show_action_table_split_cells, View.VISIBLE);
					// Merge is shown whenever cells are selected but enabled only with two or more
					// selected cells; split's enabled state is not changed here.
					sPopupManager.setEnabled(R.id.show_action_table_merge_cells, isMultiSelected(tableShape));
				} else {
					sPopupManager.setItemVisibility(R.id.show_action_table_merge_cells, View.GONE);
					sPopupManager.setItemVisibility(R.id.show_action_table_split_cells, View.GONE);
				}
			}
		} catch (Throwable th) {
            // Catches every Throwable, so a failure at any step leaves the remaining buttons
            // untouched.
            th.printStackTrace();
		}
	}
}
