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

/**
 * Undoable record of a table cell split; keeps both the row list and grid from before and after so
 * either state can be reapplied whole.
 */
public class ShowTableSplitEdit extends SUndoableEdit {
	private static final long serialVersionUID = 1L;

	private ShowTableShape table;

	// if undo this undoable edit, apply this table grid
	private TableGrid previousTableGrid;
	// apply this table grid for redo this undoable edit
	private TableGrid nextTableGrid;

	// if undo this undoable edit, apply this row list
	private TableElementList<TableRow> previousTableRowList;
	// apply this row list for redo this undoable edit
	private TableElementList<TableRow> nextTableRowList;

	// indices of the selected cells, used to restore the selection on undo
	// and redo. Each entry has the form {selectedRow, selectedColumn},
	// e.g. {2, 3}
	private ArrayList<Integer[]> selectedIndices;
	/**
	 * Number of pieces each selected row was split into; multiplies the selected row span on redo.
	 */
	private int rowSplitCount;
	private int colSplitCount;

	public ShowTableSplitEdit(ShowEditorActivity container, ShowTableShape table,
	        ArrayList<Integer[]> selectedIndices, int rowSplitCount, int colSplitCount,
	        TableGrid previousTG, TableGrid nextTG, TableElementList<TableRow> previousRL,
	        TableElementList<TableRow> nextRL) {

		super(container);
		this.table = table;
		this.previousTableGrid = previousTG;
		this.nextTableGrid = nextTG;
		this.previousTableRowList = previousRL;
		this.nextTableRowList = nextRL;
		this.selectedIndices = selectedIndices;
		this.rowSplitCount = rowSplitCount;
		this.colSplitCount = colSplitCount;
	}

	/**
	 * Must run after the selection is reset so the tracker and the merge-cells item reflect the
	 * new cell selection.
	 */
	private void updateAfterAction() {
		// update TableCellTracker
		MultiShapeBoundsTracker tracker =
		        (MultiShapeBoundsTracker) this.activity.getActiveSlideView().getTracker();
		((TableCellTracker) tracker.getExtraData()).updateTableCellTracker(table);
		
		// update ActionBar's Merge Cells Controller
		activity.getSPopupManager().setEnabled(
				R.id.show_action_table_merge_cells,
				ShowTableUtils.isMultiSelected(table));
	}

	@Override
	public final void redo() {
		super.redo();

		// apply table row list
		table.setTableRowList(nextTableRowList);

		// apply table grid
		table.setTableGrid(nextTableGrid);

		// do table optimizing for recalculate row span of cells
		TableOptimizeHandler.optimizingTable(table);

		// Clears every cell first so cells selected before the split do not stay selected
		// alongside the new range.
		ShowTableUtils.setAllCellSelected(table, false);

		// set selection
		Integer[] startIndices = selectedIndices.get(0);
		// The first and last entries are taken as the corners of the selection, so the list is
		// expected in row-major order and non-empty.
		Integer[] endIndices = selectedIndices.get(selectedIndices.size() - 1);

		Integer startRowIndex = startIndices[0];
		Integer startColumnIndex = startIndices[1];
		Integer endRowIndex = endIndices[0];
		Integer endColumnIndex = endIndices[1];

		// because this undo part for 'table split'
		// boundary should remain by splited count
		int rowBoundary = endRowIndex - startRowIndex + 1;
		int colBoundary = endColumnIndex - startColumnIndex + 1;

		// The split enlarges the selected block; e.g. a 2x1 selection split into 3 rows and 2
		// columns becomes 6 rows by 2 columns of selected cells.
		rowBoundary *= rowSplitCount;
		colBoundary *= colSplitCount;

		for (int i = startRowIndex; i < (startRowIndex + rowBoundary); i++) {
			for (int j = startColumnIndex; j < (startColumnIndex + colBoundary); j++) {
				TableCell selectedCell = table.getTableRowList().get(i).getTableCellList().get(j);
				selectedCell.setSelected(true);
			}
		}
		
		this.updateAfterAction();
	}

	@Override
	public final void undo() {
		super.undo();

		// apply previous table row list
		table.setTableRowList(previousTableRowList);

		// apply previous table grid
		table.setTableGrid(previousTableGrid);

		// do table optimizing for recalculate row span of cells
		TableOptimizeHandler.optimizingTable(table);

		ShowTableUtils.setAllCellSelected(table, false);

		// set selection
		for (Integer[] selectedIndex : selectedIndices) {
			Integer rowIndex = selectedIndex[0];
			Integer columnIndex = selectedIndex[1];

			TableCell selectedCell = table.getTableRowList().get(rowIndex).getTableCellList().get(columnIndex);
			selectedCell.setSelected(true);
		}
		
		this.updateAfterAction();
	}
}
