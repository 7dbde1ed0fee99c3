package com.tf.cvcalc.doc;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.doc.filter.CVHFFilterParser;
import com.tf.cvcalc.doc.filter.IHFFilterParser;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.GroupShape;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.ColorValues;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.doc.util.IndexRange;
import com.tf.spreadsheet.doc.util.NumberParser;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * A sheet in a workbook.
 */
public class CVSheet extends ASheet implements ColorValues {
	public static Dimension m_OrgChartSizeOfChartSheet = null;

	/**
	 * A scratch pair reused by the position methods to avoid allocating an array on every search
	 * step. Its contents are valid only until the next call.
	 */
	private transient int[] m_Position = new int[2];

	protected CVAutoFilterManager autoFilterHandler;
	private CVCalcChartDoc chartDoc;
	// the chart shape of a chart sheet
	private CVHostControlShape chartShape;
	private int colLeft;
	protected CVOutlineManager colOutlineManager;
	protected CVCommentMgr commentMgr;
	private CVPaperSizeMgr m_PaperSizeMgr;
	public CVPrintInfo m_PrintInfo;

	private CVSheetProtection m_protection;

	protected CVOutlineControl outlineCtl;
	private boolean m_bShowPageBreakLineDirty = false;
	private boolean m_bShowPageBreakLIne = false;
	protected PageBreakDynamicPaper pageBreakPaper;
	protected CVOutlineManager rowOutlineManager;
	private int rowTop;


	private byte m_btGridColor = 56;
	/**
	 * See getActivePane.
	 */
	private short m_nPnnAct = 3;

	private float m_pageBreakZoomRatio = 0.6f;

	private AbstractFormulaManager m_sharedFmlMgr = new AbstractFormulaManager();

	private CVRange autoBreakRange = null;

	private int x;
	private int y;
	protected AbstractFormulaManager m_arrayFmlMgr = new AbstractFormulaManager();
	protected NumberParser m_NumParser = new NumberParser();

	@Override
	public final IHFFilterParser createHFFilterParser(byte type) {
		return new CVHFFilterParser(this, type, new Vector<UnSupportedData>());
	}

	/**
     * Create a Row, ignoring the given format index.
     * @param rowNum	a Row index
     * @param cfIndex	a Row format index
     * @param isImport	determine importFile or not
     * @return the created row
     */
    protected ARow createRow_2(short rowNum, short cfIndex, boolean isImport){
    	// The format index passed in is dropped. Every row is created with format index 0.
    	return createRow(rowNum, (short) 0, isImport);
    }

	static {
		CVApplication.getInstance();
		m_OrgChartSizeOfChartSheet = CVApplication.getOrgChartSizeOfChartSheet();
	}

	/**
	 * @param  book			parent Book
	 * @param  sheetIndex	index of this Sheet
	 */
	public CVSheet (CVBook book, int sheetIndex) {
		super (book, sheetIndex);
	}

	/**
	 * @param  book			parent Book
	 * @param  sheetIndex	index of this Sheet
	 * @param  sheetName	name of this Sheet
	 */
	public CVSheet (CVBook book, int sheetIndex, String sheetName) {
		super (book, sheetIndex, sheetName);
	}

	/*---------------------------------------------------------
	 *	Create a outline control.
	 *---------------------------------------------------------*/
	protected CVOutlineControl createOutlineControl () {
		return new CVOutlineControl(this);
	}

	/*---------------------------------------------------------
	 * Calculate the serial number of a cell. If order is row major, the serial
	 * number of a cell is accumulated from left to right in the same row. Else,
	 * the serial number is accumulated from above to below in same col.
	 * 
	 * @param row row of cell.
	 * @param col column of cell.
	 * @param bRowOrder <code>true</code> for row major order,
	 * otherwise column major order.
	 * 
	 * @return the serial number.
	 *---------------------------------------------------------*/
	private long calcSerialNumber (int row, int col, boolean bRowOrder) {
		if (bRowOrder) {
			// Row-major serial: row * (maxCol + 1) + col. With maxCol 255, cell (2, 3) gives 2 *
			// 256 + 3 = 515, so every cell in a row sorts before every cell in the next row. The
			// product is computed in int before the cast to long.
			return (long)(row * (getBook().getMaxCol() + 1) + col);
		} else {
			// Column-major serial: col * (maxRow + 1) + row. With maxRow 65535, cell (2, 3) gives
			// 3 * 65536 + 2 = 196610.
			return col * (getBook().getMaxRow() + 1) + row;
		}
	}

	/*---------------------------------------------------------
	 * Ensures that this emulation array has the capacity of
	 * having records from <code>firstRow</code> to <code>lastRow</code>.
	 *
	 * @param firstRow first row index
	 * @param lastRow last row index
	 *---------------------------------------------------------*/
	@Override
	public final void ensureCapacity (short firstRow, short lastRow) {
		// firstIndex and getLastIndex() count row blocks, not rows, in the rowBlocks array.
		int oldFirst = firstIndex;
		short oldLast = getLastIndex();

		// A last index of -1 means no blocks exist yet. The array is sized exactly to the
		// requested span.
		if (oldLast == -1) {
			// this is a brand new array. Just make it
			rowBlocks = new CVRowBlock[lastRow - firstRow + 1];
			firstIndex = firstRow;
		} else if ((lastRow >= firstIndex) && (lastRow <= oldLast)) {
			// no need to expand array
		} else {
			// need to expand array
			short newFirst = (short)Math.min(firstRow, oldFirst);
			CVRowBlock[] newList = new CVRowBlock[Math.max(oldLast, lastRow) - newFirst + 1];

			System.arraycopy(rowBlocks, 0, newList, oldFirst - newFirst, rowBlocks.length);

			rowBlocks = newList;
			firstIndex = newFirst;
		}
	}

	/*---------------------------------------------------------
	 *  Find a cell which contains some string.
	 * 
	 *  @return <code>true</code> when found.
	 *---------------------------------------------------------*/
	public final boolean find (boolean bForward, byte comboLookin, boolean bCase,
		boolean bEntire, String strFind, int nLastRow, int nLastCol) {
		/*-----------------------------------------------------
		 * Validates.
		 *-----------------------------------------------------*/

		if (getLastRow() == -1) {
			// A last row of -1 means the sheet holds no rows, so there is nothing to search.
			return false;
		}

		/*-----------------------------------------------------
		 * Saves origin active row/col.
		 *-----------------------------------------------------*/
		int activeRow = selection.getActiveRow();
		int activeCol = selection.getActiveCol();

		/*-----------------------------------------------------
		 *  Checks whether only one cell is selected.
		 *-----------------------------------------------------*/
		boolean bOnlyOneCell = false;
		CVSelection sel = selection;
		// More than one range counts as a multi-selection even if each range is a single cell, so
		// the search stays inside the selected ranges.
		if (sel.getRefCount() > 1) {
			bOnlyOneCell = false;
		} else if (sel.isSingleCell()) {
			bOnlyOneCell = true;
		} else if (getActiveRange(sel.getActiveRow(), sel.getActiveCol()).equals(sel.getRef(0))) {
			// a merged cell
			bOnlyOneCell = true;
		}

		/*-----------------------------------------------------
		 *  Searchs in populated cells.
		 *-----------------------------------------------------*/
		if ((selection.getRefCount() > 1) || !bOnlyOneCell) {
			// multi-selection
			int[] pos = getNextPositionInSelection(activeRow, activeCol, true);
			int row = pos[0];
			int col = pos[1];

			long curSerialNum = calcSerialNumber(row, col, true);
			long preSerialNum = curSerialNum;
			int orderChangeCount = 0;
			// Within a selection, one crossing is allowed before giving up. The walk always moves
			// in row order, so serials only grow until the walk wraps back to the first cell of a
			// range.
			int orderChangeLimit = 1;
			// The serial of the first visited cell marks the starting point. Each time the walk
			// steps from at or before this serial to at or after it, one full pass has ended. The
			// search gives up once the count exceeds orderChangeLimit.
			long orderChangeStandard = curSerialNum;

			// do not to find untill the condition is satisfied.
			while (!isFound(row, col, (byte)0, bEntire, bCase, strFind)) {

				// moves to the next position in selection.
				pos = getNextPositionInSelection(row, col, true);
				row = pos[0];
				col = pos[1];

				// checks order change.
				curSerialNum = calcSerialNumber(row, col, true);
				// A crossing needs the previous serial at or below the standard and the current
				// one at or above it. A wrap from a high serial to a low one is not counted by
				// itself; it is counted when the walk climbs back past the start.
				if ((preSerialNum <= orderChangeStandard)
					&& (curSerialNum >= orderChangeStandard)) {
					orderChangeCount++;
				}
				if (orderChangeCount > orderChangeLimit) {
					return false;
				}

				// updates previous serial number.
				preSerialNum = curSerialNum;
			}

			// In a multi-selection the found cell only becomes the active cell. The selected
			// ranges stay as they are.
			selection.setActiveRC(row, col);
			return true;
		} else {
			// single selection
			int[] pos = getNextPositionInSheet(activeRow, activeCol, true, nLastRow, nLastCol);
			int row = pos[0];
			int col = pos[1];

			long curSerialNum = calcSerialNumber(row, col, true);
			long preSerialNum = curSerialNum;
			int orderChangeCount = 0;
			// The sheet-wide walk allows two counted events before it stops. This is because a
			// wrap to cell (0, 0), whose serial is 0, is counted on its own in addition to
			// crossing the start.
			int orderChangeLimit = 2;
			long orderChangeStandard = curSerialNum;

			// do not to find untill the condition is satisfied.
			while (!isFound(row, col, (byte)0, bEntire, bCase, strFind)) {

				// moves to the next position in sheet.
				pos = getNextPositionInSheet(row, col, true, nLastRow, nLastCol);
				row = pos[0];
				col = pos[1];

				// checks wrapped via order change.
				curSerialNum = calcSerialNumber(row, col, true);
				// Serial 0 is cell (0, 0), the place getNextPositionInSheet jumps to after the
				// last row or column. Counting it here also ends a search whose start is near the
				// top, where the crossing test alone might not fire.
				if (((preSerialNum <= orderChangeStandard)
					&& (curSerialNum >= orderChangeStandard)) || (curSerialNum == 0)) {
					orderChangeCount++;
				}
				if (orderChangeCount > orderChangeLimit) {
					return false;
				}

				// updates previous serial number.
				preSerialNum = curSerialNum;
			}

			/*-----------------------------------------------------
			 * A found cell is not selected when the sheet
			 * protection does not allow it.
			 *-----------------------------------------------------*/
			CVSheetProtection protect = m_protection;
			// With protection enabled, a match is still reported as not found when its selection
			// is not permitted. The cell is found first and then rejected, so the search does not
			// go on to a later match.
			if (protect != null && protect.isEnabled()) {
				// Without permission 16384, no found cell may be selected at all.
				if (!protect.isPermission(16384)) {
					return false;
				}
				// Without permission 1024, only a locked cell is rejected.
				if (!protect.isPermission(1024)) {
					CellFormat cf = getCellFormat(row, col);
					if (cf.isLocked()) {
						return false;
					}
				}
			}

			/*-----------------------------------------------------
			 *  Initializes a new selection using a found row/column.
			 *-----------------------------------------------------*/ 
			initSelection(row, col);

			return true;
		}
	}

	/*---------------------------------------------------------
	 *  return selected Cell
	 * @return the active cell
	 *---------------------------------------------------------*/
	public final ICell getActiveCell () {
		return getCell(selection.getActiveRow(), selection.getActiveCol());
	}
	
	
	/*---------------------------------------------------------
	 * Returns which pane is the active pane.
	 * @return the active pane
	 *---------------------------------------------------------*/
	public final short getActivePane () {return m_nPnnAct;}

	/*---------------------------------------------------------
	 * return the book of this sheet
	 *---------------------------------------------------------*/
	public final CVBook getBook () {
		return (CVBook)super.getBook();
	}

	/*---------------------------------------------------------
	 * Get the cell format of a cell.
	 * 
	 * @param cell the cell.
	 * @return Cell format
	 *---------------------------------------------------------*/
	public final CellFormat getCellFormat (ICell cell) {
		return getCellFormat (getCellFormatIndex(cell));
	}

	/*---------------------------------------------------------
	 *	return strun[] of certain cell
	 * @return Strun[]
	 *---------------------------------------------------------*/
	public final Strun[] getCellStruns (int row, int col) {
		if (get(row, col) != null) {
			return ((CVBook)super.getBook()).getStruns(get(row, col)
					.getSharedStringTableIndexData());
		} else {
			return null;
		}
	}

	public final ChartDoc getChartDoc4ChartSheet () {
		return this.chartDoc;
	}

	/*---------------------------------------------------------
	 *	return CVChartShape if the sheet is a ChartSheet
	 * @return CVChartShape
	 *---------------------------------------------------------*/
	public final CVHostControlShape getChartShapeForChartSheet () {
		// The chart shape is created lazily and only on a chart sheet, that is, when chartDoc is
		// set. On any other sheet this returns null.
		if (this.chartShape == null) {
			if (this.chartDoc != null) { // the sheet is ChartSheet
				this.chartShape = (CVHostControlShape)create(201, true, false);
				// The chart doc takes the new shape's id, and the shape takes the chart doc and
				// its drawing container. This links both directions before the shape is returned.
				this.chartDoc.setShapeId(chartShape.getShapeID());
				this.chartShape.setHostObj(this.chartDoc);
				this.chartShape.setHostDrawingContainer( chartDoc.drawingContainer );
			}
		}
		else
			return this.chartShape;
		return this.chartShape;
	}
	
	/*---------------------------------------------------------
	 *	set CVChartShape if the sheet is a ChartSheet
	 *---------------------------------------------------------*/
	public final void setChartShapeForChartSheet (CVHostControlShape shape) {
		// The shape must already carry its chart model. The check runs only when assertions are
		// enabled.
		assert (shape.getHostObj() != null) : "차트 모델이 설정되어 있지 않습니다.";
		this.chartShape = shape;
	}

	public final CellFormat getColFormat (int column) {
		return getCellFormat (getColFormatIndex(column));
	}

	/*---------------------------------------------------------
	 * Get the format index of a specified column. This index is as same as the
	 * CellFormat index of any cell in this column.
	 * 
	 * @param column Column index.
	 * @return Format index of the column.
	 *---------------------------------------------------------*/
	public final short getColFormatIndex (int column) {
		return getColFormatIndex(((CVColInfoMgr)m_ColInfos).getColInfo(column));
	}

	/*---------------------------------------------------------
	 * Get the index of the leftmost column which is displayed.
	 * 
	 * @return the column index.
	 *---------------------------------------------------------*/
	public final int getColLeft () { return colLeft; }

	public final CVCommentMgr getCommentMgr () { return commentMgr; }

	public final double getDefaultRowHeightInPoints () {
		return CVUnitConverter.twipToPoint(m_sDefaultRowHeight);
	}

	/*---------------------------------------------------------
	 * Get the first populated row of a column.
	 * 
	 * @param column an index of the column.
	 * @return the first populated row of the column.
	 *---------------------------------------------------------*/
	public final int getFirstRow (int column) {
		return getFirstRow (column, column);
	}

	/*---------------------------------------------------------
	 * @return the grid color index.
	 *---------------------------------------------------------*/
	public final byte getGridColor () { return m_btGridColor; }

	@Override
	public final CVPageBreaks getHPageBreaks () {
		return m_PrintInfo.getRowBreaks();
	}

	/*---------------------------------------------------------
	 * Get the last cell column in a row range.
	 * 
	 * @param firstRow first row index.
	 * @param lastRow last row index.
	 * 
	 * @return the last cell column of the row range.
	 *---------------------------------------------------------*/
	public final int getLastCellCol (int firstRow, int lastRow) {
		// The result is 0, not -1, when no row and no shape is found in the range, so column 0
		// stands for an empty range too.
		int lastCol = 0;

		for (int row = lastRow; row >= firstRow; row--) {
			CVRow crow = get(row);

			if (crow != null) {
				if (lastCol < crow.getLastCol()) {
					lastCol = (int)crow.getLastCol();
				}
			}
		}

		CVRCBounds aoe;
		int shapeCount = shapeList.size();

		for (int i = 0; i < shapeCount; i++) {
			CVShapeBounds shapeBounds = (CVShapeBounds)shapeList.get(i).getBounds();

			if (shapeBounds != null) {
				aoe = shapeBounds.getRcBounds();

				/*-----------------------------------------------------
				 * A shape is placed between first row and last row .
				 *-----------------------------------------------------*/
				if ((aoe.row1 >= firstRow) && (aoe.row2 <= lastRow)) {
					if (lastCol < aoe.col2) {
						lastCol = aoe.col2;
					}
				}
			}
		}

		return lastCol;
	}

	/*---------------------------------------------------------
	 * Get the last row which has cells or shapes.
	 *---------------------------------------------------------*/
	public final int getLastCellRow () {
		int lastRow = -1;

		if (rowBlocks != null) {
			// Scanning goes from the highest block downwards and stops at the first block that
			// reports a cell row, since no lower block can hold a later row.
			for (int i = rowBlocks.length - 1; i >= 0; i--) {
				if (rowBlocks[i] != null) {
					// Each block covers 128 rows, so (firstIndex + i) * 128 is the first row index
					// of block i. For example, firstIndex 2 and i = 1 give row 384.
					lastRow = Math.max(((CVRowBlock)rowBlocks[i]).getLastCellRow((firstIndex + i)
							* 128), lastRow);
					if (lastRow >= 0) {
						break;
					}
				}
			}
		}
		CVRCBounds aoe;

		// Shapes can reach below the last cell, so the result is the larger of the last cell row
		// and every shape's bottom row. With no cells and no shapes, the result is -1.
		for (int i = 0, n = shapeList.size(); i < n; i++) {
			CVShapeBounds shapeBounds = (CVShapeBounds)shapeList.get(i).getBounds();

			if (shapeBounds != null) {
				aoe = shapeBounds.getRcBounds();
				lastRow = Math.max(aoe.row2, lastRow);
			}
		}

		return lastRow;
	}

	/*---------------------------------------------------------
	 * Get the last populated cell row in this sheet.
	 * 
	 * @return the last populated row for printing.
	 *---------------------------------------------------------*/
	public final int getLastCellRowForPrint () {
		int lastRow = -1;

		if (rowBlocks != null) {
			for (int i = rowBlocks.length - 1; i >= 0; i--) {
				if (rowBlocks[i] != null) {
					// Same scan as getLastCellRow, but each block decides with the book's format
					// manager which rows count for printing.
					lastRow = Math.max(((CVRowBlock)rowBlocks[i]).getLastCellRowForPrint(((CVBook)super.getBook()).m_CFormatMgr, (firstIndex + i)
							* 128), lastRow);
					if (lastRow >= 0) {
						break;
					}
				}
			}
		}
		CVRCBounds aoe;

		for (int i = 0, n = shapeList.size(); i < n; i++) {
			CVShapeBounds shapeBounds = (CVShapeBounds)shapeList.get(i).getBounds();

			if (shapeBounds != null) {
				aoe = shapeBounds.getRcBounds();
				lastRow = Math.max(aoe.row2, lastRow);
			}
		}

		return lastRow;
	}

	/*---------------------------------------------------------
	 * Get the last column, starting from startCol, whose horizontal
	 * alignment in the row is still "across".
	 * @param row row index
	 * @param startCol column index to start from
	 * @return the last such column index
	 *---------------------------------------------------------*/
	public final int getLastHacrossColIndex (int row, int startCol) {
		int endCol = ((CVBook)super.getBook()).getMaxCol();
		CellFormat cf;

		for (int i = startCol; i <= endCol; i++) {
			cf = getCellFormat(row, i);
			// The scan stops at the first column whose horizontal alignment is not 268435456 and
			// returns the column before it. If startCol itself differs, the result is startCol -
			// 1. If no column differs up to the book's last column, that last column is returned.
			if (cf.getHAlign() != 268435456) {
				endCol = i - 1;
				break;
			}
		}

		return endCol;
	}

	/*---------------------------------------------------------
	 * Get the last populated row of a column.
	 * 
	 * @param column an index of the column.
	 * 
	 * @return a the last populated row.
	 * @see #getLastRow(int, int, int)
	 *---------------------------------------------------------*/
	public final int getLastRow (int column) {
		return getLastRow(getFirstRow(), column, column);
	}

	/*---------------------------------------------------------
	 * Get the last populated rows from start column to end column.
	 * 
	 * @param firstColumn an index of the start column.
	 * @param lastColumn an index of the end column.
	 * 
	 * @return a the last populated row.
	 * @see #getLastRow(int, int, int)
	 *---------------------------------------------------------*/
	public final int getLastRow (int firstColumn, int lastColumn) {
		return getLastRow(getFirstRow(), firstColumn, lastColumn);
	}

	/*---------------------------------------------------------
	 * Get the last populated rows from start column to end column.
	 * 
	 * @param startRow a row index which is used as start position of search.
	 * @param startColumn an index of the start column.
	 * @param endColumn an index of the end column.
	 * 
	 * @return a the last populated row.
	 *---------------------------------------------------------*/
	public final int getLastRow (int startRow, int startColumn, int endColumn) {
		return getLastRow(startRow, startColumn, endColumn, true);
	}

	private int getNextNonNullRowIndex (int startRow, int endRow) {
		for (int rowIndex = startRow; rowIndex <= endRow; rowIndex++) {
			if (get(rowIndex) != null) {
				return rowIndex;
			}
		}
		// lastRow + 1 is the "not found" signal. Callers test for row > endRow.
		return	endRow + 1;
	}

	/**
	 * This returns the shared m_Position array, which is overwritten on every call. A caller must
	 * read both values before the next call to either position method.
	 */
	private int[] getNextPositionInSelection (int row, int col, boolean bRowOrder) {
		int orgRangeIdx = selection.getCurRange();
		CVRange orgRange = selection.getRef(orgRangeIdx);
		int firstRow = orgRange.getRow1();
		int firstCol = orgRange.getCol1();
		// The last row and column are clamped to the populated extent of the sheet, so the walk
		// never visits empty trailing rows or columns of a whole-column or whole-row selection.
		int lastRow = (getLastRow() < orgRange.getRow2()) ? getLastRow() : orgRange.getRow2();
		int lastCol = (getLastCol() < orgRange.getCol2()) ? getLastCol() : orgRange.getCol2();

		CVRange ref;
		// At the clamped last cell, the walk moves to the first cell of the next range, wrapping
		// from the last range to range 0. The selection's current range is changed as a side
		// effect.
		if ((row == lastRow) && (col == lastCol)) {
			int idx = orgRangeIdx + 1;

			if (idx >= selection.getRefCount()) {
				idx = 0;
			}
			// moves to first cell of the next selection range.
			selection.setCurRange(idx);
			ref = selection.getCurRef();
			row = ref.getRow1();
			col = ref.getCol1();
			m_Position[0] = row;
			m_Position[1] = col;
		} else {
			if (bRowOrder) {
				// moves to next row if needed.
				if (col >= lastCol) {
					// Rows with no row object are skipped. If none is left up to lastRow, the
					// result is lastRow + 1, and the walk wraps to the top-left of the same range.
					row = getNextNonNullRowIndex(row + 1, lastRow);
					if (row > lastRow) {
						row = firstRow;
						col = firstCol;
					} else {
						col = firstCol;
					}
				} else {
					col += 1;
				}
			} else {
				// moves to next column if needed.
				if (row >= lastRow) {
					// The column-order branch is not reached from find, which always passes row
					// order. Here only rows are skipped for emptiness, never columns.
					col += 1;
					if (col > lastCol) {
						row = firstRow;
						col = firstCol;
					} else {
						row = firstRow;
					}
				} else {
					row = getNextNonNullRowIndex(row + 1, lastRow);
				}
			}
			m_Position[0] = row;
			m_Position[1] = col;
		}
		return	m_Position;
	}

	/**
	 * Same walk as getNextPositionInSelection, but over the whole sheet from (0, 0) to (nLastRow,
	 * nLastCol). It leaves the selection untouched. It also writes into the shared m_Position
	 * array.
	 */
	private int[] getNextPositionInSheet (int row, int col, boolean bRowOrder,
		int nLastRow, int nLastCol) {
		if (bRowOrder) {
			// moves to next row if needed.
			if (col >= nLastCol) {
				// Rows without a row object are skipped, so empty rows cost one scan step rather
				// than one step per column.
				row = getNextNonNullRowIndex(row + 1, nLastRow);
				if (row > nLastRow) {
					row = 0;
					col = 0;
				} else {
					col = 0;
				}
			} else {
				col += 1;
			}
		} else {
			// moves to next column if needed.
			if (row >= nLastRow) {
				col += 1;
				if (col > nLastCol) {
					row = 0;
					col = 0;
				} else {
					row = 0;
				}
			} else {
				row = getNextNonNullRowIndex(row + 1, nLastRow);
			}
		}
		m_Position[0] = row;
		m_Position[1] = col;
		return	m_Position;
	}

	/*---------------------------------------------------------
	 * Get the fine format options of sheet.
	 * 
	 * @return the propeties of sheet.
	 *---------------------------------------------------------*/
	public final short getOptions () {return this.m_sOptions;}

	/*---------------------------------------------------------
	 * return orgSizeOfChartSheet
	 * @return orgSizeOfChartSheet
	 *---------------------------------------------------------*/
	public static Dimension getOrgChartSizeOfChartSheet () {
		return m_OrgChartSizeOfChartSheet;
	}

	/**
	 * 
	 * @return this.m_PaperSizeMgr
	 */
	public final CVPaperSizeMgr getPaperSizeMgr () {
		return this.m_PaperSizeMgr;
	}

	/*---------------------------------------------------------
	 * getter
	 * @return CVPrintInfo m_PrintInfo
	 *---------------------------------------------------------*/
	public final CVPrintInfo getPrintInfo () {
		return this.m_PrintInfo;
	}


	final public CVSheetProtection getProtection () {
		return m_protection;
	}


	/*---------------------------------------------------------
	 * return the format of a row
	 * @param row the row
	 * @return CellFormat of the row
	 *---------------------------------------------------------*/
	public final CellFormat getRowFormat (CVRow row) {
		return getCellFormat (getRowFormatIndex(row));
	}

	public final CellFormat getRowFormat (int row) {
		return getCellFormat (getRowFormatIndex(row));
	}

	/*---------------------------------------------------------
	 * @return CellFormatIndex
	 *---------------------------------------------------------*/
	public final short getRowFormatIndex (CVRow row) {
		return (row == null) ? getCellFormatIndex() : row.getCellFormatIndex();
	}

	/*---------------------------------------------------------
	 * @return CellFormatIndex
	 *---------------------------------------------------------*/
	public final short getRowFormatIndex (int row) {
		return getRowFormatIndex(get(row));
	}

	private short getRowHeight (int row) {
		return getRowHeight(get(row));
	}

	public final int getRowHeightInPixels (int index) {
		return CVUnitConverter.twipToPixel(getRowHeight(index));
	}

	/*---------------------------------------------------------
	 * return Row Height (Point)
	 * @param row
	 *---------------------------------------------------------*/
	public final double getRowHeightInPoints (int row) {
		return CVUnitConverter.twipToPoint(getRowHeight(row));
	}

	public final int getRowTop () { return rowTop; }

	/**
	 * Every shape is counted. A group counts once for itself and once for each of its descendants,
	 * at any depth.
	 */
	public final int getShapeCount () {
		int temp = 0;
		for (int i = 0; i < this.shapeList.size(); i++) {
			temp++;
			if ((this.shapeList.get(i) instanceof GroupShape)) {
				temp += getGroupShapeCount((GroupShape)this.shapeList.get(i));
			}
		}
		return temp;
	}

	private int getGroupShapeCount (GroupShape shape) {
		int temp = 0;
		for (int i = 0; i < shape.getChildren().size(); i++) {
			temp++;
			if (shape.getChild(i) instanceof GroupShape) {
				// Nested groups add their own descendants recursively, so a group of two shapes
				// inside a group counts 3 for the inner part.
				temp = temp + getGroupShapeCount((GroupShape)shape.getChild(i));
			}
		}
		return temp;
	}

	/*---------------------------------------------------------
	 * @return the default row height in pixels at the given zoom
	 *---------------------------------------------------------*/
	public final short getViewDefaultRowHeight (float zoom) {
		// The pixel height is scaled by the zoom and rounded half up. For example, 20 pixels at
		// 0.6 is 12.0 + 0.5, which truncates to 12.
		return (short)(CVUnitConverter.twipToPixel(getDefaultRowHeight()) * zoom + 0.5);
	}

	/*---------------------------------------------------------
	 * Get the height of the row in a view.
	 * 
	 * @param index the row index.
	 * 
	 * @return the height of the row in a view.
	 *---------------------------------------------------------*/
	public final int getViewRowHeight (int index) {
		return getViewRowHeight(index, getZoomRatio(), false);
	}

	@Override
	public final CVPageBreaks getVPageBreaks () {
		return m_PrintInfo.getColBreaks();
	}

	/*---------------------------------------------------------
	 * return x
	 * @return x
	 *---------------------------------------------------------*/
	public final int getX () { return this.x; }

	/*---------------------------------------------------------
	 * return y
	 * @return y
	 *---------------------------------------------------------*/
	public final int getY () { return this.y; }

	/*---------------------------------------------------------
	 * return	the zoomfactor of Display Mode.
	 *---------------------------------------------------------*/
	public final double getZoomFactor () { return getZoomRatio(); }

	/*---------------------------------------------------------
	 * return	the zoomratio of Display Mode.
	 *---------------------------------------------------------*/
	@Override
	public final float getZoomRatio () {
		// In page-break preview the separate page-break zoom applies; otherwise the normal zoom
		// does. Both the getters and the setters follow the page-break flag, bit 1 of m_sOptions.
		return isShowPageBreaks() ? m_pageBreakZoomRatio : super.getZoomRatio();
	}

	public final float getNormalZoomRatio () {
		return m_zoomRatio;
	}

	public final float getPageBreakZoomRatio () {
		return m_pageBreakZoomRatio;
	}

	/**
	 * @return the zoom ratio in percent
	 */
	public final int getZoomRatioPercent () {
		// The percent is rounded, so 0.6 gives 60 and 0.333 gives 33.
		return isShowPageBreaks() ? Math.round(m_pageBreakZoomRatio * 100) : Math.round(m_zoomRatio * 100);
	}

	/**
	 *@return zoom scale by Dimension type
	 */
	public final Dimension getZoomRecord () {
		// The zoom is reduced to a fraction of lowest terms by the greatest common divisor of the
		// percent and 100. For example, 0.75 gives 75/100, the divisor is 25, and the result is
		// 3/4; 1.5 gives 150/100, which becomes 3/2.
		int scale = Math.round(getZoomRatio() * 100);
		int div = 100;
		int temp = 0;
		int a = Math.max(scale, div);
		int b = Math.min(scale, div);

		// Greatest Common Divisor
		while (b > 0) {
		    temp = a % b;
		    a = b; 
		    b = temp;
		}
		
		// aspect ratio
		return new Dimension(scale / a, div / a);
	}

	@Override
	public final void init (ABook book, int nSheetIndex) {
		super.init(book, nSheetIndex);

		m_PrintInfo = new CVPrintInfo(this);
		pageBreakPaper = new PageBreakDynamicPaper(this);
		m_PaperSizeMgr = new CVPaperSizeMgr(this);
		m_protection = new CVSheetProtection(false, this);
		outlineCtl = createOutlineControl();
		initCommentMgr();
	}

	protected void initCommentMgr () {
		commentMgr = new CVCommentMgr(this);
	}

	public void setCodeName (String codeName) {
		// code names are ignored
	}

	/*---------------------------------------------------------
	 * Sets the print titles of this sheet from a "Print_Titles" name.
	 *---------------------------------------------------------*/
	public final void setTitleName (CVName name, CVRegion region) {
		// Only a name called "Print_Titles" with a formula is handled. Any other name leaves the
		// print info unchanged.
		if (name.getFormula() != null) {
			if (name.getName().equals("Print_Titles")) {
				CVRegion titles = region;

				// When no region is given, it is computed from the name's formula, and the result
				// is stored on the name. If the computation throws or yields null, the print
				// titles are left unset.
				if (titles == null) {
					try {
						titles = (CVRegion)
							((CVBook)super.getBook()).getFormulaManager().getFormulaCalculator()
								.calcDefinedNames(
									name.getName(),
									name.getFormula(),
									getSheetIndex());
						if (titles == null) {
							return;
						} else {
							name.setResult(titles);
						}
					} catch (Exception excp) {
						// the titles cannot be calculated
						return;
					}
				}
				
				for (int i = 0; i < titles.getRefCount(); i++) {
					CVRange titleRef = titles.getRef(i);
					int startRow = titleRef.getRow1();
					int endRow = titleRef.getRow2();
					int startCol = titleRef.getCol1();
					int endCol = titleRef.getCol2();

					// A reference spanning every row (whole columns) sets the column titles. A
					// reference spanning every column (whole rows) sets the row titles. Anything
					// else is only traced.
					if ((startRow == 0) && (endRow == book.getMaxRow())) {
						m_PrintInfo.setColTitleName(name);
					} else if ((startCol == 0) && (endCol == book.getMaxCol())) {
						m_PrintInfo.setRowTitleName(name);
					} else {
						TFLog.trace(TFLog.Category.CALC, "CVSheet setBuiltInName");
					}
				}
			}
		}
	}

	public static void clearTitleName (CVName name, CVRegion titles) {
		// Both formula and result are cleared, but only when titles are given and the name is
		// "Print_Titles".
		if (titles != null) {
			if (name.getName().equals("Print_Titles")) {
				name.setFormula(null);
				name.setResult(null);
			}
		}
	}

	/*---------------------------------------------------------
	 * Initializes colInfos.
	 *---------------------------------------------------------*/
	@Override
	protected final void initColInfos (ABook book) {
		m_ColInfos = new CVColInfoMgr((CVBook)super.getBook(), this, (CellFont)((CVBook)super.getBook()).
			getCellFontMgr().get(0));
	}

	public final void initSelection (CVSelection copySel, int row, int col) {
		CVSelection oldSelection = copySel.clone();
		// For a merged cell the whole merge range becomes the selection. A listener gets a copy of
		// the old selection, so it sees the state from before the change.
		if (getCellFormat(row, col).isMerged()) {
			copySel.init(m_MergedCells.getMergeRange(row, col));
		} else {
			copySel.init(row, col);
		}

		_fireSelectionChange(oldSelection, copySel);
	}
	
	/*---------------------------------------------------------
	 * Initializes selection using row, col.
	 * 
	 * @param row row.
	 * @param col column.
	 *---------------------------------------------------------*/
	public final void initSelection (int row, int col) {
		initSelection(selection, row, col);
	}

	/*---------------------------------------------------------
	 * @return always <code>false</code>.
	 *---------------------------------------------------------*/
	public static boolean isArabic () { return false; }

	/*---------------------------------------------------------
	 * @return <code>true</code> if current split is a column
	 *---------------------------------------------------------*/
	public final boolean isColDomainFrozen () {
		// A column split counts only while frozen and with a non-zero x.
		return (isFrozen() && (x != 0)) ? true : false;
	}

	/*---------------------------------------------------------
	 * Get the default header RGB option of the sheet.
	 * @return the default header RGB option.
	 *---------------------------------------------------------*/
	public final boolean isDefaultHdrRGB () {
		return (m_sOptions & 0x80) == 0x80;
	}

	/*---------------------------------------------------------
	 * This check if a cell is empty: it does not exist, is empty,
	 * or is a blank cell without formula.
	 * 
	 * @param row 	the row of the cell.
	 * @param col 	the col of teh cell.
	 * @param bIncludeFormat		not used.
	 * 
	 * @return true if this cell is empty.
	 *---------------------------------------------------------*/
	public final boolean isEmptyCell (int row, int col, boolean bIncludeFormat) {
		ICell cell = getCell(row, col);

		// A cell counts as empty if it is missing, reports itself empty, or has type 0 without a
		// formula. bIncludeFormat has no effect.
		return ((cell == null)
			|| cell.isEmptyCell() || ((cell.getType() == 0) && !cell.isFormulaCell()));
	}

	public boolean isFound (int row, int col, byte comboLookin, boolean bEntire,
		boolean bCase, String strFind) {
		/*-----------------------------------------------------
		 * Gets current range and cell.
		 *-----------------------------------------------------*/
		CVRange activeRange = getActiveRange(row, col);

		/*-----------------------------------------------------
		 * Returns only the range's top left cell.
		 *-----------------------------------------------------*/
		if ((row != activeRange.getRow1()) || (col != activeRange.getCol1())) {
			return false;
		}
		ICell cell = getCell(row, col);

		/*-----------------------------------------------------
		 * Validates.
		 *-----------------------------------------------------*/
		if (strFind.length() == 0) {
			return cell.isEmptyCell();
		}
		if (cell.isEmptyCell()) {
			return false;
		}

		/*-----------------------------------------------------
		 * Compares a string.
		 *-----------------------------------------------------*/
		String cellText;

		// Type 2 cells are compared by their shared-string text. Every other cell is compared by
		// the text of its double value, so 5 is matched as "5.0". Searching "5.0" entire finds it,
		// but searching "5" entire does not.
		if (cell.getType() == 2) {
			cellText = ((CVBook)super.getBook()).m_SharedStringTable.getText(cell.getSharedStringTableIndexData()).toString();
		} else {
			cellText = new Double(cell.getCellDoubleData()).toString();
		}

		String findText = new String(strFind);

		/*-----------------------------------------------------
		 * Upper the characters if case insenstieve.
		 *-----------------------------------------------------*/
		if (!bCase) {
			findText = strFind.toUpperCase();
			cellText = cellText.toUpperCase();
		}

		boolean bStringFind = false;

		// An entire search needs the whole cell text to be equal. Otherwise any substring match
		// counts.
		if (bEntire) {
			bStringFind = cellText.equals(findText);
		} else {
			bStringFind = (cellText.indexOf(findText) != -1);
		}
		return bStringFind;
	}

	/*---------------------------------------------------------
	 * @return <code>true</code> 이면 Frozen
	 *---------------------------------------------------------*/
	public final boolean isFrozen () {
		return (m_sOptions & 0x400) == 0x400;
	}

	/*---------------------------------------------------------
	 * @return <code>true</code> if the frozen-no-split option is set
	 *---------------------------------------------------------*/
	public final boolean isFrozenNoSplit () {
		return (m_sOptions & 0x800) == 0x800;
	}

	/*---------------------------------------------------------
	 * @return <code>true</code> 이면 Protected sheet
	 *---------------------------------------------------------*/
	public final boolean isProtected () {
		return (m_btType & 0x40) == 0x40;
	}

	/*---------------------------------------------------------
	 * @return <code>true</code> if current split is a row
	 *---------------------------------------------------------*/
	public final boolean isRowDomainFrozen () {
		return (isFrozen() && (y != 0)) ? true : false;
	}

	/*---------------------------------------------------------
	 * @return <code>true</code> 이면 Grid 보여야 됨.
	 *---------------------------------------------------------*/
	public final boolean isShowGridlines () {
		return (m_sOptions & 4) == 4;
	}

	/*---------------------------------------------------------
	 * Get the show outline symbols option. This is a sheet option which defines
	 * whether showing the outline symbols of a group.
	 * 
	 * @return <code>true</code> if show outline symbols.
	 *---------------------------------------------------------*/
	public final boolean isShowOutlineSymbols () {
		return (m_sOptions & 0x200) == 0x200;
	}

	/*---------------------------------------------------------
	 * @return <code>true</code> 이면 show page break
	 *---------------------------------------------------------*/
	public final boolean isShowPageBreaks () {
		return (m_sOptions & 1) == 1;
	}

	/*---------------------------------------------------------
	 * @return <code>true</code> 이면 row col hdr 보여야 됨.
	 *---------------------------------------------------------*/
	public final boolean isShowRowColHdr () {
		return (m_sOptions & 8) == 8;
	}

	/*---------------------------------------------------------
	 * @return <code>true</code> if the sheet is split and not frozen
	 *---------------------------------------------------------*/
	public final boolean isSplit () {
		// A frozen sheet is never reported as split, even with a non-zero x or y.
		return (isFrozen()) ? false : ((x != 0) || (y != 0));
	}

	/*---------------------------------------------------------
	 * @return <code>true</code> if this sheet is visible
	 *---------------------------------------------------------*/
	public final boolean isVisibleSheet () {
		return (m_sOptions & 0x1000) == 0x1000;
	}

	/*---------------------------------------------------------
	 * Set a pane that is active.
	 * 
	 * @param activePane
	 *            the activePane to set
	 * @see #getActivePane()
	 *---------------------------------------------------------*/
	@Override
	public final void setActivePane (short activePane) {
		m_nPnnAct = activePane;
	}

	/*---------------------------------------------------------
	 * Sets the right-to-left option of the sheet.
	 *---------------------------------------------------------*/
	public final void setArabic (boolean bboolean) {
		if (bboolean) {
			m_sOptions |= 0x100;
		} else {
			// The cast to short keeps the inverted mask in the 16-bit options field, so only bit
			// 0x100 is cleared.
			m_sOptions &= (short)~0x100;
		}
	}

	/*---------------------------------------------------------
	 * Does a dereference. This method deletes all cells included in the range.
	 * 
	 * @param range the range.
	 * @param curRegionRange current region range.
	 *---------------------------------------------------------*/
	public void dereference (CVRange range, CVRange curRegionRange) {
		int fRow = getFirstRow();
		int lRow = getLastRow();

		int fRow1 = range.getRow1();
		int lRow2 = range.getRow2();
		// The work is limited to rows that both exist and lie in the range. Missing rows are
		// skipped.
		int start = Math.max(fRow, fRow1);
		int end = Math.min(lRow, lRow2);

		// delete cells one by one.
		for (int i = start; i <= end; i++) {
			CVRow cRow = get(i);

			if (cRow == null) {
				continue;
			}
			// Rows outside the current region lose every cell in the range. Rows inside it pass
			// the region, so that removeCellsInRange can treat the overlapping cells differently.
			if ((curRegionRange == null) || !curRegionRange.containsRows(i, i)) {
				cRow.removeCellsInRange(range);
			} else {
				cRow.removeCellsInRange(range, curRegionRange);
			}
		}

		// Column info is cleared only when the range covers whole columns.
		if (range.isEntireCol(getBook())) {
			IndexRange ir = null;
			if ((range != null) && (curRegionRange != null)) {
				// When the range overlaps the region's columns without containing them, only the
				// part outside the region is cleared. For example, range columns 2..8 with region
				// columns 5..10 clear columns 2..4. Range columns 6..12
				// with region columns 5..10 clear 11..12.
				if (!curRegionRange.containsCol(range) 
					&& range.intersectCols(curRegionRange.getCol1(), curRegionRange.getCol2())) {
					if (range.getCol1() < curRegionRange.getCol1()) {
						ir = new IndexRange(range.getCol1(), curRegionRange.getCol1() - 1);
					} else {
						ir = new IndexRange(curRegionRange.getCol2() + 1, range.getCol2());
					}
				} else {
					ir = range.getColRange();
				}
			} else {
				ir = range.getColRange();
			}
			((CVColInfoMgr)m_ColInfos).clear((short)0, ir);
		}
	}

	/*---------------------------------------------------------
	 * Set format index of exist CellFormat.
	 * 
	 * @param cellFormatIndex the index of CellFormat.
	 *---------------------------------------------------------*/
	public final void setCellFormatIndex (short cellFormatIndex) {
		this.cellFormatIndex = cellFormatIndex ;
		// Listeners are told about a cell data change because the sheet-wide default format
		// affects every cell that has none of its own.
		fireEvent("cellData", null, null);
	}

	/*---------------------------------------------------------
	 * Sets the format index of the worksheet when the range changes
	 * the worksheet property.
	 *---------------------------------------------------------*/
	public final void setCellFormatIndexOfWorkSheet (CVRange range, short index) {
		// The sheet's default format changes only when the range is one that changes the worksheet
		// property.
		if (range.isToChangeWorkSheetProperty(getBook())) {
			this.cellFormatIndex = index;
		}
	}

	/*---------------------------------------------------------
	 *	set strun[] of certain cell when string is modified
	 *---------------------------------------------------------*/
	public final void setCellStruns (int row, int col, Strun[] struns) {
		String cellTextData;
		CVUnicodeString uniStr;
		String newCellTextData;

		// get(row, col) must return a cell here. For a text cell with a string prefix, the first
		// character of its text is dropped before the runs are applied.
		if ((get(row, col).isTextCell()) && getCellFormat(row, col).isStrPrefix()) {
			cellTextData = getCellTextData(row, col);

			// A prefixed text of one character or less leaves the cell unchanged.
			if (cellTextData.length() <= 1) {
				return;
			}
			newCellTextData = cellTextData.substring(1);
		} else {
			newCellTextData = getCellTextData(row, col);
		}

		// The text and runs are stored as a shared string, and the cell keeps its current format
		// index.
		uniStr = new CVUnicodeString(newCellTextData, struns);
		setCellData(row, col,
					((CVBook)super.getBook()).m_SharedStringTable.getIndexOf(uniStr), 
					getCellFormatIndex(row, col));
	}

	/*---------------------------------------------------------
	 * Set the column info.
	 * 
	 * @param colInfoMgr The column info to set.
	 *---------------------------------------------------------*/
	public final void setColInfos (CVColInfoMgr colInfoMgr) {
		m_ColInfos = colInfoMgr;
		fireEvent("miscModified", null, null);
	}

	/*---------------------------------------------------------
	 * Set the index of the leftmost column which will be displayed.
	 * 
	 * @param nColLeft The index of the leftmost column which will be displayed.
	 *---------------------------------------------------------*/
	@Override
	public final void setColLeft (int nColLeft) {

		int noldX = colLeft;

		colLeft = nColLeft;

		fireEvent("colLeft", noldX, colLeft);
	}

	/**
	 * This sets the column without firing an event, for callers that report one combined change.
	 */
	public final void _setColLeft (int nColLeft) {

		int noldX = colLeft;

		colLeft = nColLeft;

	}

	/*---------------------------------------------------------
	 * set default header rgb options
	 * 
	 * @param bboolean
	 *---------------------------------------------------------*/
	public final void setDefaultHdrRGB (boolean bboolean) {
		if (bboolean) {
			m_sOptions |= 0x80;
		} else {
			m_sOptions &= (short)~0x80;
		}
	}

	public final void setFrozenWithEvent (boolean bFrozen, int margin, int freezeRow) {

		// Nothing happens unless the frozen state actually changes. x and colLeft both become
		// margin, and y and rowTop both become freezeRow, through the silent setters. After that,
		// one "sheetFrozen" event is fired.
		if (isFrozen() != bFrozen) {
			this.setFrozen(bFrozen);

			int noldX = x;

			x = margin;
			_setColLeft(margin);

			int noldY = y;

			y = freezeRow;
			_setRowTop(freezeRow);

			fireEvent("sheetFrozen", !bFrozen, bFrozen);
		}
	}

	/*---------------------------------------------------------
	 * Clears the freeze no split option.
	 * 
	 * @param bboolean not used; the option is always cleared.
	 *---------------------------------------------------------*/
	public final void setFrozenNoSplit (boolean bboolean) {
		// The argument is ignored, and the flag is cleared even when true is passed.
		m_sOptions &= (short)~0x800;
	}

	/*---------------------------------------------------------
	 * @param nGridColor
	 *---------------------------------------------------------*/
	@Override
	public final void setGridColor (byte nGridColor) { m_btGridColor = nGridColor; }

	/*---------------------------------------------------------
	 * Sets the column index of the leftmost column in the window.
	 * 
	 * @param lLeftCol The column index of the leftmost column visible in the window
	 * @see #getLeftCol()
	 *---------------------------------------------------------*/
	@Override
	public final void setLeftCol (int lLeftCol) {
		int noldX = leftCol;

		leftCol = lLeftCol;

		fireEvent("leftCol", noldX, leftCol);
	}

	public final void _setLeftCol (int newLeftCol) {
		leftCol = newLeftCol;
	}

	/*---------------------------------------------------------
	 * Set the fine format flags of a sheet.
	 * 
	 * @param sheetOpts The properties of sheet.
	 *---------------------------------------------------------*/
	public final void setOptions (short sheetOpts) {
		m_sOptions = sheetOpts;
	}

	/*---------------------------------------------------------
	 * setter
	 * @param CVPrintInfo printInfo
	 *---------------------------------------------------------*/
	public final void setPrintInfo (CVPrintInfo printInfo) {
		this.m_PrintInfo = printInfo;
	}

	public final void setProtected (boolean bboolean) {
		if (bboolean) {
			// Protecting a sheet also sets the book-wide protect flag. Unprotecting leaves that
			// flag as it is.
			m_btType |= 0x40;
			((CVBook)super.getBook()).bookSheetProtect = true;
		} else {
			m_btType &= (byte)~0x40;
		}
	}

	public final void setRemoveSplit (boolean bboolean) {
		if (bboolean) {
			m_sOptions |= 0x8000;
		} else {
			m_sOptions &= (short)~0x8000;
		}
	}

	public final void _setRowTop (int newRowTop) {
		int noldY = rowTop;

		this.rowTop = newRowTop;
	}

	/*---------------------------------------------------------
	 * set rowTop
	 *---------------------------------------------------------*/
	@Override
	public final void setRowTop (int nrowTop) {
		int noldY = rowTop;

		rowTop = nrowTop;
		fireEvent("rowTop", noldY, rowTop);
	}

	/*---------------------------------------------------------
	 * @param bShowFormulas State of the showFormula option to set.
	 *---------------------------------------------------------*/
	@Override
	public final void setShowFormulas (boolean bShowFormulas) {
		// The event fires only on an actual change. The old value is boxed before the flag is
		// flipped.
		if (bShowFormulas != isShowFormulas()) {
			Boolean bOld = isShowFormulas();

			if (bShowFormulas) {
				m_sOptions |= 2;
			} else {
				m_sOptions &= (short)~2;
			}
			fireEvent("showFormulas", bOld, bShowFormulas);
		}
	}

	/*---------------------------------------------------------
	 * @param bGridlines State of the showGridlines option to set.
	 *---------------------------------------------------------*/
	@Override
	public final void setShowGridlines (boolean bGridlines) {
		if (bGridlines) {
			m_sOptions |= 4;
		} else {
			m_sOptions &= (short)~4;
		}
	}

	/*---------------------------------------------------------
	 * Set the show outline symbols option. This is a sheet option which defines
	 * whether showing the outline symbols of a group.
	 * 
	 * @param bShowOutlineSymbols <code>true</code> if show outline symbols.
	 *---------------------------------------------------------*/
	@Override
	public final void setShowOutlineSymbols (boolean bShowOutlineSymbols) {
		if (bShowOutlineSymbols) {
			m_sOptions |= 0x200;
			// Turning the symbols on builds the row and column outline managers if they are
			// missing. Turning them off keeps existing managers.
			makeRowOutlineManager();
			makeColOutlineManager();
		} else {
			m_sOptions &= (short)~0x200;
		}
	}

	/*---------------------------------------------------------
	 * @param bPageBreaks State of the show page breaks option to set.
	 *---------------------------------------------------------*/
	@Override
	public final void setShowPageBreaks (boolean bPageBreaks) {
		// The event fires only on an actual change. getZoomRatio then switches to the other mode's
		// zoom.
		if (bPageBreaks != isShowPageBreaks()) {
			Boolean old = isShowPageBreaks();

			if (bPageBreaks) {
				m_sOptions |= 1;
			} else {
				m_sOptions &= (short)~1;
			}
			fireEvent("pageBreak", old, bPageBreaks);
		}
	}

	public final void showPageBreakLine () {
		// The line is shown only while the dirty flag is clear. This method never sets the dirty
		// flag or clears the shown flag.
		if (!m_bShowPageBreakLineDirty) {
			m_bShowPageBreakLIne = true;
		}
	}

	/*---------------------------------------------------------
	 * @param bShowRowColHdr State of showRowColHdr option to set.
	 *---------------------------------------------------------*/
	@Override
	public final void setShowRowColHdr (boolean bShowRowColHdr) {
		if (bShowRowColHdr) {
			m_sOptions |= 8;
		} else {
			m_sOptions &= (short)~8;
		}
	}

	@Override
	public final void setShowZeroValues (boolean bShowZeroValues) {
		if (bShowZeroValues) {
			m_sOptions |= 0x10;
		} else {
			m_sOptions &= (short)~0x10;
		}
	}

	/*---------------------------------------------------------
	 * Sets the row index of the topmost row in the window.
	 * 
	 * @param itopRow The row index of the topmost row visible in the window
	 * @see #getTopRow()
	 *---------------------------------------------------------*/
	@Override
	public final void setTopRow (int itopRow) {
		int noldY = topRow;

		topRow = itopRow;
		fireEvent("topRow", noldY, topRow);
	}

	public final void _setTopRow (int newTopRow) {
		topRow = newTopRow;
	}

	/*---------------------------------------------------------
	 * Set the visiblity option of a sheet.
	 * 
	 * @param bboolean If <code>true</code> then sheet is visible.
	 *---------------------------------------------------------*/
	public final void setVisibleSheet (boolean bboolean) {
		if (bboolean) {
			m_sOptions |= 0x1000;
		} else {
			m_sOptions &= (short)~0x1000;
		}
	}

	/*---------------------------------------------------------
	 * set multisheet selection status. bSelected <code>true</code> if this sheet is a member of
	 * a multi sheet selection. Thus this sheet shows as a
	 * selected sheet in the sheet tab.
	 * 
	 * @param bSelected <code>true</code> for a multisheet selection.
	 *---------------------------------------------------------*/
	@Override
	public final void setSelectedSheetTab (boolean bSelected) {
		if (bSelected) {
			m_sOptions |= 0x20;
		} else {
			m_sOptions &= (short)~0x20;
		}
		// The event fires even if the flag already had that value. The underscore variant below
		// changes the flag without an event.
		fireEvent("multiSheetSelectionChanged", null, null);
	}

	public final void _setSelectedSheetTab (boolean bSelected) {
		if (bSelected) {
			m_sOptions |= 0x20;
		} else {
			m_sOptions &= (short)~0x20;
		}
	}

	/*---------------------------------------------------------
	 * set x
	 * 
	 * @param nX
	 *---------------------------------------------------------*/
	@Override
	public final void setX (int nX) {
		int noldX = x;

		x = nX;
		fireEvent("x", noldX, x);
	}

	/*---------------------------------------------------------
	 * set y
	 * 
	 * @param nY
	 *---------------------------------------------------------*/
	@Override
	public final void setY (int nY) {
		int noldY = y;

		y = nY;
		fireEvent("y", noldY, y);
	}

	/*---------------------------------------------------------
	 * @param ratio New <code>zoomRatio</code>.
	 *---------------------------------------------------------*/
	public final void setZoomRatio (float ratio) {
		Float noldRatio;

		// Only the zoom of the current display mode changes. The event carries the old and new
		// value of that mode.
		if (isShowPageBreaks()) {
			noldRatio = new Float(m_pageBreakZoomRatio);
			m_pageBreakZoomRatio = ratio;
		} else {
			noldRatio = new Float(m_zoomRatio);
			m_zoomRatio = ratio;
		}

		fireEvent("zoom", noldRatio, new Float(ratio));
	}

	@Override
	public final void _setZoomRatio (float ratio) {
		// This updates the current mode's zoom like setZoomRatio, but fires no event.
		if (isShowPageBreaks()) {
			m_pageBreakZoomRatio = ratio;
		} else {
			m_zoomRatio = ratio;
		}
	}

	public final void setPageBreakZoomRatio (float ratio) {
		m_pageBreakZoomRatio = ratio;
	}

	/**
	 * @param num
	 * @param den
	 */
	public final void setZoomRatio (int num, int den) {
		// The ratio is computed in float before being stored; for example, 3 and 4 give 0.75. A
		// den of 0 yields an infinite or NaN ratio rather than an exception.
		_setZoomRatio((float)num / den);
	}

	public final void setNormalZoomRatio (float ratio) {
		m_zoomRatio = ratio;
	}

	@Override
	public String toString() {
		return "SheetName=" + m_strName;
	}
	
	public final CVAutoFilterManager getAutoFilterManager () {
		return autoFilterHandler;
	}

	public final void setAutoFilterManager (CVAutoFilterManager autoFilterHandler) {
		this.autoFilterHandler = autoFilterHandler;
	}

	public final AbstractFormulaManager getSharedFormulaManager() {
		return m_sharedFmlMgr;
	}

	public final boolean isRowBelow () {
		return m_WsBool.rowSumsBelow;
	}

	public final boolean isColRight () {
		return m_WsBool.colSumsRight;
	}

	public final void setRowHidden (int row1, int row2, boolean hide) {
		for (int i = row1; i <= row2; i++) {
			// newRow creates any missing row, so hiding rows materialises them.
			newRow(i).setHidden(hide);
		}
		// the collapsed status of the neighbouring row follows the hidden state
		this.setRowCollapsed(row1, row2, hide);
	}

	/**
	 * Hides or shows the rows of a selection.
	 */
	public final void setRowHidden (CVSelection backupSel, boolean hide, boolean menuHidden) {
		int refCount = backupSel.getRefCount();
		int firstRow = -1;
		int lastRow = -1;
		short defaultHeight;

		if (hide) {
			for (int i = 0, n = backupSel.getRefCount(); i < n; i++) {
				CVRange ref = backupSel.getRef(i);

				// For a whole-column reference, hiding sets the default row height to 0 so that
				// rows without a row object are hidden too. Existing rows between the first and
				// last row are then marked hidden.
				if (ref.isEntireCol(getBook())) {
					setDefaultRowHeightInTwips((short)0);
					firstRow = getFirstRow();
					lastRow = getLastRow();
					for (int row = firstRow; row <= lastRow; row++) {
						CVRow cRow = get(row);
						if (cRow != null) {
							cRow.setHidden(true);
						}
					}
					this.setRowCollapsed(backupSel, hide, false);
				} else {
					firstRow = ref.getRow1();
					setRowHidden(firstRow, ref.getRow2(), true);

					// When hiding reaches row 0, the top row is reset to 0 with an event.
					if (firstRow == 0) {
						setTopRow(firstRow);
					}
				}
			}
		} else {
			defaultHeight = getDefaultRowHeight();

			// Unhiding first restores a default height of 0 to DEFAULT_ROW_HEIGHT. Otherwise rows
			// without their own height would stay invisible.
			if (defaultHeight == 0) {
				defaultHeight = DEFAULT_ROW_HEIGHT;
				setDefaultRowHeightInTwips(defaultHeight);
			}

			for (int i = 0; i < refCount; i++) {
				CVRange ref = backupSel.getRef(i);
				int start = Math.max(getFirstRow(), ref.getRow1());
				int end = Math.min(getLastRow(), ref.getRow2());
				int row = start;

				for (; row <= end; row++) {
					CVRow cRow = get(row);
					if (cRow != null) {
						cRow.setHidden(hide);
						// A row hidden by a size of 0 gets the default height back, so it shows
						// again.
						if (cRow.getSize() == 0) {
							cRow.setSize(defaultHeight);
						}
					}
				}
				if (start == 0) {
					setTopRow(start);
				}
			}

			this.setRowCollapsed(backupSel, hide, false);
		}

		// The auto filter is told after the row flags change, so its own state follows the same
		// selection.
		CVAutoFilterManager autoFilterHandler = this.autoFilterHandler;
		if (autoFilterHandler != null) {
			if (hide) {
				autoFilterHandler.hide(backupSel);
			} else {
				autoFilterHandler.unhide(backupSel);
			}
		}
		// The selection is stamped with this sheet's reference index before the event fires.
		backupSel.setXti(CVBaseUtility.getXti(this));
		fireEvent("cellData", null, null);
	}

	private void setRowCollapsed (CVSelection backupSel, boolean hide, boolean groupwise) {
		for (int i = 0; i < backupSel.getRefCount(); i++) {
			CVRange ref = backupSel.getRef(i);
			int startRow = ref.getRow1();
			int endRow = ref.getRow2();

			if (hide) {
				this.setRowCollapsed(startRow, endRow, hide);
			} else {
				// On unhide, each group overlapping the range has its summary row uncollapsed.
				// Outline groups store row + 1 as their first index and the row where the level
				// drops as their last. So with summaries below, getLast() is the row just after
				// the group. With summaries above, getFirst() - 2 is the row just before it.
				CVGroupArray groupArr = getOutlineCtl().getGroupsWithRange(ref, true);
				boolean row_below = this.isRowBelow();

				if (!groupwise) {
					for (int j = 0; j < groupArr.top; j++) {
						CVGroup group = groupArr.get(j);
						CVRow row = null;

						if (row_below) {
							row = get(group.getLast());
						} else {
							row = get(group.getFirst() - 2);
						}

						if ((row != null) && row.isCollapsed()) {
							row.setCollapsed(false);
						}
					}
				} else {
					// The groupwise path uses the row right after or right before the range
					// itself. The row before is clamped to 0.
					int rowIndex = 0;

					if (row_below) {
						rowIndex = endRow + 1;
					} else {
						rowIndex = startRow - 1;

						if (rowIndex < 0) {
							rowIndex = 0;
						}
					}

					if ((get(rowIndex) != null) && get(rowIndex).isCollapsed()) {
						get(rowIndex).setCollapsed(false);
					}
				}
			}
		}
	}

	private void setRowCollapsed (int startRow, int endRow, boolean hide) {
		int nNeighbourRow = 0;

		// With summaries below, the neighbour is the row after endRow, and nothing happens at the
		// last row of the book.
		if (this.isRowBelow()) {
			if (endRow >= getBook().getMaxRow()) {
				return;
			}

			nNeighbourRow = endRow + 1;
		} else {
			// With summaries above, the neighbour is the row before startRow, and startRow becomes
			// the source row. Nothing happens at row 0.
			if (startRow <= 0) {
				return;
			}

			nNeighbourRow = startRow - 1;
			endRow = startRow;
		}

		CVRow srcRow = get(endRow);
		CVRow row = get(nNeighbourRow);

		if (srcRow != null) {
			// A missing neighbour row is created, so the collapse flag has somewhere to live.
			if (row == null) {
				row = newRow(nNeighbourRow);
			}
			// The neighbour is collapsed only when the source row is nested deeper. This keeps
			// rows of the same level from marking each other.
			if (srcRow.getOutlineLevel() > row.getOutlineLevel()) {
				row.setCollapsed(hide);
			}
		}
	}

	/*---------------------------------------------------------
	 * Get the outline control.
	 * @return the outline control.
	 *---------------------------------------------------------*/
	public final CVOutlineControl getOutlineCtl () {
		return outlineCtl;
	}

	public final CVOutlineManager getColOutlineManager () { return colOutlineManager; }

	/*---------------------------------------------------------
	 * Make a col outline manager within this sheet and set outline of sheet into it.
	 * If col outline manager has been created already, return it.
	 * 
	 * @return a col outline manager.
	 *---------------------------------------------------------*/
	public CVOutlineManager makeColOutlineManager () {
		if (colOutlineManager == null) {
			colOutlineManager = new CVOutlineManager
				((CVColInfoMgr)m_ColInfos);
		}
		return colOutlineManager;
	}

	/*---------------------------------------------------------
	 * Remove the col outline manager from the sheet.
	 *---------------------------------------------------------*/
	public final void removeColOutlineManager () {
		colOutlineManager = null;
	}

	public final CVOutlineManager getRowOutlineManager () { return rowOutlineManager; }

	/*---------------------------------------------------------
	 * Remove the row outline manager from the sheet.
	 *---------------------------------------------------------*/
	public final void removeRowOutlineManager () {
		rowOutlineManager = null;
	}

	/*---------------------------------------------------------
	 * Make a row outline manager within this sheet. If row outline manager has been
	 * created already, return it.
	 * @return a row outline manager.
	 *---------------------------------------------------------*/
	public CVOutlineManager makeRowOutlineManager () {
		if (rowOutlineManager == null) {
			rowOutlineManager = new CVOutlineManager();
		}
		return rowOutlineManager;
	}

	/**
	 * This builds the row or column outline from the levels stored on rows or column infos. Groups
	 * use the 1-based numbering from init.
	 */
	public class CVOutlineManager {

		/**
		 * This create outline and initialize it for object.
		 */
		public CVOutlineManager () {
			// The outline must exist before init fills its level lists, so the no-argument init
			// runs first.
			this.init();
			this.init(CVSheet.this, CVSheet.this.getFirstRow(), CVSheet.this.getLastRow());
		}

		/**
		 * This initializes outline. Outline creation information stack is used for
		 * creating outline. This iterates a range of rows from the sheet, and pushes
		 * information of group, which is the consecutive rows sharing same level, that
		 * information has start position and level. When a row with a lower level
		 * or a missing row is met, the information is popped and a group is created.
		 * Set maxLevel of outline, when visited a row which has level bigger than that.
		 */
		protected final void init (CVSheet sheet, int startRow, int endRow) {
			// stack for creating outline
			Stack<OutlineCreateInfo> stack = new Stack<OutlineCreateInfo>();

			// creates outline once iterating a range of rows
			for (int row = startRow; row <= endRow; row++) {
				// iterates a every row which is available
				CVRow curRow = sheet.get(row);

				if (curRow != null) {
					byte level = curRow.getOutlineLevel();

					if (stack.size() > 0) { // compares top level of stack with the level of a row
						OutlineCreateInfo ci = stack.peek();

						// A lower level closes every open group above it. The stack keeps one
						// entry per open level, from level 1 upwards.
						if (level < ci.level) {
							/*-----------------------------------------------------
							 * where a range of row depth creates an group and
							 * an outline level of stack is set below number.
							 *-----------------------------------------------------*/
							setGroupFromStack(stack, level, row);
						} else if (level > ci.level) {
							/*-----------------------------------------------------
							 * if an outline level of rows has changed into top level
							 * stack is pushed along with information of outline level.
							 *-----------------------------------------------------*/
							if (level > outline.maxLevel) // setting max outline level
							{
								outline.maxLevel = level;
							}
							// A jump of several levels at once pushes one entry for each skipped
							// level. All of them start at the same row.
							for (byte i = (byte)(ci.level + 1); i <= level; i++) {
								stack.push(new OutlineCreateInfo(i, row + 1));
							}
						}
					} else // this is a first outline.
					{
						if (level > 0) {
							/*-----------------------------------------------------
							 * setting max outline level
							 *-----------------------------------------------------*/
							if (level > outline.maxLevel) {
								outline.maxLevel = level;
							}

							/*-----------------------------------------------------
							 * stack can push only in proportion to the outline
							 * level of curRow obtained using 'for loop'.
							 *-----------------------------------------------------*/
							for (byte i = 1; i <= level; i++) {
								stack.push(new OutlineCreateInfo(i, row + 1));
							}
						}
					}
				} else { // when this spot is null, setting group with the data in stack.
					setGroupFromStack(stack, 0, row);
				}
			}

			/*-----------------------------------------------------
			 * All remaining groups are generated once level 0 is reached.
			 *-----------------------------------------------------*/
			setGroupFromStack(stack, 0, endRow + 1);
		}

		// For column manager
		public CVOutlineManager (CVColInfoMgr colInfos) {
			// Columns are grouped the same way as rows, over the column-info manager's first and
			// last column.
			this.init();
			init(colInfos, colInfos.getFirstCol(), colInfos.getLastCol());
		}

		protected final void init (CVColInfoMgr colInfos, int firstColIndex, int lastColIndex) {
			// stack for creating outline
			Stack<OutlineCreateInfo> stack = new Stack<OutlineCreateInfo>();

			// creates outline once iterating a range of cols
			for (int col = firstColIndex; col <= lastColIndex; col++) {
				// iterates a every col which is available
				CVColInfo curCol = colInfos.getColInfo(col);

				if (curCol != null) {
					byte level = curCol.getOutlineLevel();

					if (stack.size() > 0) { // compares top level of stack with the level of a col
						OutlineCreateInfo ci = stack.peek();

						if (level < ci.level) {
							/*-----------------------------------------------------
							 * where a range of col depth can create an group and
							 * an outline level of stack is set below number.
							 *-----------------------------------------------------*/
							setGroupFromStack(stack, level, col);
						} else if (level > ci.level) {
							/*-----------------------------------------------------
							 * if an outline level of col has changed into top level
							 * stack is pushed along with the information of outline level.
							 *-----------------------------------------------------*/
							if (level > outline.maxLevel) // setting max outline level
							{
								outline.maxLevel = level;
							}
							for (byte i = (byte)(ci.level + 1); i <= level; i++) {
								stack.push(new OutlineCreateInfo(i, col + 1));
							}
						}
					} else // this is a first outline.
					{
						if (level > 0) {
							/*-----------------------------------------------------
							 * Setting max outline level
							 *-----------------------------------------------------*/
							if (level > outline.maxLevel) {
								outline.maxLevel = level;
							}

							/*-----------------------------------------------------
							 * stack can push only in proportion to the outline
							 * level of curCol obtained using 'for loop'.
							 *-----------------------------------------------------*/
							for (byte i = 1; i <= level; i++) {
								stack.push(new OutlineCreateInfo(i, col + 1));
							}
						}
					}
				} else { // when this spot is null, setting group with the data in stack.
					setGroupFromStack(stack, 0, col);
				}
			}

			/*-----------------------------------------------------
			 * All remaining groups are generated once level 0 is reached.
			 *-----------------------------------------------------*/
			setGroupFromStack(stack, 0, lastColIndex + 1);
		}

		/**
		 * Pops every entry above the given level from the stack and creates a group
		 * from its start point to the given end index.
		 */
		private void setGroupFromStack (Stack<OutlineCreateInfo> stack, int level, int index) {
			// Entries are popped down to, but not including, the given level. Groups are added to
			// their level list in order of closing, which at each level is also the order of their
			// start.
			while ((stack.size() != 0) && (stack.peek().level > level)) {
				// stack pops if its level is the top level.
				OutlineCreateInfo prevci = stack.pop();
				// A group is generated using level and from the start point to end point of cells.
				outline.get(prevci.level).add(new CVGroup(prevci.start, index, prevci.level));
			}
		}

		private void init () {
			outline = new CVOutline();
		}

		/**
		 * This searches, level by level, the groups of the outline which
		 * intersect the given group. If blExpand is true, the checked range
		 * is widened by one on each side.
		 * 
		 * @return outline which has the intersecting groups.
		 */
		public final CVOutline getIntersectedOutline (CVGroup checkGroup, boolean blExpand) {
			/*-----------------------------------------------------
			 * making groups combined by level simmilar to original outline.
			 *-----------------------------------------------------*/
			List<ArrayList<CVGroup>> temp = new ArrayList<ArrayList<CVGroup>>(outline.maxLevel);
			List<CVGroup> levelgroup = new LinkedList<CVGroup>();

			// iterates number of original outline's maxLevel
			for (int i = 1; i <= outline.maxLevel; i++) {
				int start = checkGroup.getFirst(); // start position of group region under checking
				int end = checkGroup.getLast(); // end position

				// Widening by one on each side also picks up groups that only touch the checked
				// group.
				if (blExpand == true) {
					start--;
					end++;
				}

				/*-----------------------------------------------------
				 * Fill the levelgroup with the intersecting groups
				 * of this level.
				 *-----------------------------------------------------*/
				for (int j = 0; j < outline.get(i).size(); j++) {
					CVGroup sourceGroup = outline.get(i).get(j);
					// The early break relies on each level's groups being ordered by start, as
					// init adds them.
					if (sourceGroup.getLast() >= start) {
						if (sourceGroup.getFirst() > end) { // no more comparing, because it passes.
							break;
						} else {
							levelgroup.add(sourceGroup);
						}
					}
				}

				/*-----------------------------------------------------
				 * levelgroup is added to temp for each level.
				 *-----------------------------------------------------*/
				if (levelgroup.size() > 0) {
					temp.add(new ArrayList<CVGroup>(levelgroup));
					levelgroup.clear();
				} else {
					break;
				}
			}

			/*-----------------------------------------------------
			 * copy temp to an array
			 *-----------------------------------------------------*/
			List<CVGroup>[] glistArray = new List[temp.size()];

			temp.toArray(glistArray);

			// The returned outline has as many levels as matched before the first gap. Level lists
			// hold the same group objects as this outline.
			return new CVOutline((byte)glistArray.length, glistArray);
		}

		public final CVOutline getOutline () { return outline; }

		/*---------------------------------------------------------
		 * This class is to collect information which is needed to create a outline
		 * group. {start, level} is a data of outline creation.
		 *---------------------------------------------------------*/
		private final class OutlineCreateInfo {
			byte level;
			int start;

			public OutlineCreateInfo (byte level, int start) {
				this.level = level;
				this.start = start;
			}
		}

		protected CVOutline outline;
	} // end of inner class OutlineManager

	public final CVColInfoMgr getColInfoMgr () {
		return (CVColInfoMgr)m_ColInfos;
	}

	@Override
	protected CVRowBlock createRowBlock() {
		return new CVRowBlock();
	}
	
	@Override
	protected CVRowBlock createRowBlockForImport() {
		return new CVRowBlock(true);
	}
	
	/**
     *  Get Row by row index.
     * 
     *  @param row index of the row.
     *  
     * @return Row object of corresponding row index.
     */
    @Override
    public final CVRow get(int row){
    	return (CVRow)super.get(row);
    }

	@Override
	public final CVRowBlock getRowBlock (int rowIndex) {
		return (CVRowBlock)super.getRowBlock(rowIndex);
	}

	/**
     * Create a Row
     * @param row
     * @return the created row
     */
    @Override
    public final CVRow newRow(int row){
    	return (CVRow)super.newRow(row);
    }
    
    /**
     * @param rowIndex
     * @param cfIndex
     * @param isImport
     * @return the created row
     */
    @Override
    public final CVRow newRow(int rowIndex, int cfIndex, int isImport){
    	return (CVRow)super.newRow(rowIndex, cfIndex, isImport);
    }
    
	/**
     * fire Event for interact with Application
     * @param eventKey
     * @param oldValue
     * @param newValue
     */
    @Override
    public void fireEvent(String	eventKey, Object oldValue, Object newValue){
    	super.fireEvent(eventKey, oldValue, newValue);
    }
    
    /**
     * Create a Row
     * @param rowIndex
     * @param cfIdx
     * @param isImport
     * @return the created row
     */
    protected CVRow createRow(short rowIndex, short cfIdx, boolean isImport){
    	return new CVRow(rowIndex, cfIdx, isImport);
    }

	/**
	 * @return cvArrayFormats
	 */
	public final AbstractFormulaManager getArrayFormulaManager() {
		return m_arrayFmlMgr;
	}
	
	/**
	 * @param doc to set doc
	 */
	@Override
	public final void setChartDoc4ChartSheet (ChartDoc doc) {
		// A document of any other type is ignored, and the previous chart doc is kept.
		if (doc instanceof CVCalcChartDoc) {
			this.chartDoc = (CVCalcChartDoc)doc;
		}
	}

	/**
	 * @param region to manage
	 * @return IAutoFilterManager
	 */
	@Override
	public IAutoFilterManager createAutoFilterManager(CVRange region) {
	    // This replaces any existing manager with one built for the given region.
	    autoFilterHandler = new CVAutoFilterManager(this, region, false);
	    return autoFilterHandler;
	}

	/**
	 * Returns an instance about NumberParser.
	 * @return an instance about NumberParser
	 */
	public final NumberParser getNumParser() {
		return m_NumParser;
	}

}
