/*
 * Removes redundant rows and columns from a table model. A row is removed when every one of its
 * cells is vertically merged, and a column when every one of its cells is horizontally merged. The
 * removed height or width is added to the neighbour above or to the left, and the span of the cell
 * that covers it is reduced. A final pass clears the selection flag on merged cells whose spanning
 * anchor cell is not selected.
 */
package com.tf.thinkdroid.show.table;

import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.type.STCoordinate;

public final class TableOptimizeHandler {

	public enum OptimizeEvidence {
		Full, DummyRow, DummyColumn
	};

	private ShowTableShape table;

	private TableOptimizeHandler(ShowTableShape table) {
		this.table = table;
	}

	/**
	 * Scans leftward from the column before curColIndex and returns the first index whose cell has
	 * gridSpan > 1, or curColIndex itself if none is found; e.g. spans [1,3,1,1] with curColIndex
	 * 3 returns 1.
	 */
	private static Integer getGridSpanCellIndex(TableElementList<TableRow> tableRowList, int curRowIndex,
			int curColIndex) {

		for (int index = curColIndex - 1; index >= 0; index--) {
			if (tableRowList.get(curRowIndex).getTableCellList().get(index).getGridSpan() > 1) {
				curColIndex = index;
				break;
			}
		}

		return curColIndex;
	}

	/**
	 * Vertical counterpart of getGridSpanCellIndex: walks up column curColIndex to the nearest
	 * cell with rowSpan > 1, else returns curRowIndex.
	 */
	private static Integer getRowSpanCellIndex(TableElementList<TableRow> tableRowList, int curRowIndex, int curColIndex) {

		for (int index = curRowIndex - 1; index >= 0; index--) {
			if (tableRowList.get(index).getTableCellList().get(curColIndex).getRowSpan() > 1) {
				curRowIndex = index;
				break;
			}
		}

		return curRowIndex;
	}

	/**
	 * column delete
	 */
	private void optimizeByCol() {

		TableCell cell;
		TableRow tableRow;
		TableElementList<TableRow> rowList = table.getTableRowList();
		boolean isHorizontalMerge = false;

		TableElementList<TableGridColumn> columnList;
		// Visits columns from last to first so that removing a grid column and its cells does not
		// shift the indices still to be checked.
		for (int colIndex = table.getColumnSize() - 1; colIndex >= 0; colIndex--) {

			//check horizontal merge
			isHorizontalMerge = true;
			for (TableRow _tableRow : rowList) {
				cell = _tableRow.getTableCellList().get(colIndex);
				if (!cell.isHorizontalMerge()) {
					isHorizontalMerge = false;
					break;
				}
			}

			if (isHorizontalMerge) {

				//set width
				columnList = table.getTableGrid().getGridColumnList();
				// The removed column's width is added to its left neighbour, e.g. widths 100 and
				// 50 become a single 150.
				Long targetWidth = columnList.get(colIndex).getWidth().getValue();
				Long width = columnList.get(colIndex - 1).getWidth().getValue() + targetWidth;
				table.getTableGrid().removeGridColumn(colIndex);
				columnList.get(colIndex - 1).setWidth(STCoordinate.valueOf(width));

				//set gridSpan
				rowList = table.getTableRowList();
				for (int rowIndex = 0; rowIndex < rowList.size(); rowIndex++) {
					tableRow = rowList.get(rowIndex);
					// The cell spanning into this column loses one grid unit before the merged
					// cell at colIndex is dropped from the row.
					Integer colIdx = getGridSpanCellIndex(rowList, rowIndex, colIndex);
					cell = tableRow.getTableCellList().get(colIdx);
					Integer gridSpan = cell.getGridSpan();
					if (gridSpan > 1) {
						cell.setGridSpan(gridSpan - 1);
					} else
						cell.setGridSpan(1);

					tableRow.removeTableCell(colIndex);
				}
			}
		}
	}

	/**
	 * row delete
	 */
	private void optimizeByRow() {

		TableElementList<TableRow> rowList = table.getTableRowList();
		boolean isVerticalMerge = false;
		Long targetHeight;
		
		// Walks rows bottom-up for the same reason as optimizeByCol: removals never disturb rows
		// not yet visited.
		for (int rowIndex = rowList.size() - 1; rowIndex >= 0; rowIndex--) {

			//check vertical merge
			isVerticalMerge = true;
			for (TableCell _tableCell : rowList.get(rowIndex).getTableCellList()) {
				if (!_tableCell.isVerticalMerge()) {
					isVerticalMerge = false;
					break;
				}
			}

			if (isVerticalMerge) {

				//set height
				rowList = table.getTableRowList();
				targetHeight = rowList.get(rowIndex).getRowHeight().getValue();
				Long height = rowList.get(rowIndex - 1).getRowHeight().getValue() + targetHeight;
				rowList.get(rowIndex - 1).setRowHeight(STCoordinate.valueOf(height));

				//set rowSpan
				TableCell cell = null;
				Integer rowSpan;
				TableElementList<TableCell> tcList = rowList.get(rowIndex).getTableCellList();
				for (int colIndex = 0; colIndex < tcList.size(); colIndex++) {
					int rowIdx = getRowSpanCellIndex(rowList, rowIndex, colIndex);
					cell = rowList.get(rowIdx).getTableCellList().get(colIndex);
					rowSpan = cell.getRowSpan();
					
					// A span of 3 becomes 2, while a span of 2 (or less) becomes 0 rather than 1,
					// so the anchor no longer records a vertical span.
					if (rowSpan > 2) {
						cell.setRowSpan(rowSpan - 1);
					} else
						cell.setRowSpan(0);
				}
				// Removed only after the span updates, because getRowSpanCellIndex reads this
				// row's cells and the rows above it.
				rowList.remove(rowIndex);
			}
		}
	}

	public static void optimizingTable(ShowTableShape table) {

		// With evidence fixed at Full, rows are always optimized before columns.
		OptimizeEvidence evidence = OptimizeEvidence.Full;

		TableOptimizeHandler optimizeHandler = new TableOptimizeHandler(table);

		switch (evidence) {
		case Full:
			optimizeHandler.optimizeByRow();
			optimizeHandler.optimizeByCol();
			break;
		case DummyRow:
			optimizeHandler.optimizeByRow();
			break;
		case DummyColumn:
			optimizeHandler.optimizeByCol();
			break;
		default:
			break;
		}

		TableCell cell;
		TableRow tableRow;
		boolean doCheck;
		TableElementList<TableRow> rowList = optimizeHandler.table.getTableRowList();

		for (int i = 0; i < rowList.size(); i++) {
			tableRow = rowList.get(i);
			TableElementList<TableCell> tcList = tableRow.getTableCellList();
			for (int j = 0; j < tcList.size(); j++) {
				cell = tcList.get(j);
				doCheck = true;
				// A selected merged cell keeps its selection only if the anchor found by the
				// horizontal, then the vertical, span search is selected as well.
				if (cell.isSelected()) {
					if (cell.isHorizontalMerge()) {
						//Cell Index
						int index = getGridSpanCellIndex(rowList, i, j);
						if (!tcList.get(index).isSelected())
							doCheck = false;
					}
					if (doCheck) {
						if (cell.isVerticalMerge()) {
							//Row Index
							int rowIndex = getRowSpanCellIndex(rowList, i, j);
							if (!rowList.get(rowIndex).getTableCellList().get(j).isSelected()) {
								doCheck = false;
							}
						}
					}
					if (!doCheck) {
						cell.setSelected(false);
					}
				}
			}
		}
	}
}
