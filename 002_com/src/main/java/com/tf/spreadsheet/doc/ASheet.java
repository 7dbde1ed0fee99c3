package com.tf.spreadsheet.doc;

import com.tf.base.Debug;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVGuts;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVWsBool;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.IAutoFilterManager;
import com.tf.cvcalc.doc.ICommentManager;
import com.tf.cvcalc.doc.IPageBreaks;
import com.tf.cvcalc.doc.IPrintInfo;
import com.tf.cvcalc.doc.ISheetProtection;
import com.tf.cvcalc.doc.filter.IHFFilterParser;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingModelEvent;
import com.tf.drawing.DrawingModelListener;
import com.tf.drawing.Format;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.ShapeListChangeListener;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.filter.FormatManager;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * This is an abstract sheet class.
 * 
 * 
 */
public class ASheet extends RowBlockContainer implements DrawingModelListener, IDrawingContainer, ShapeListChangeListener, ISheetBounds {

	public String m_strName = "";
	/** default row height in twips. */
	public static short DEFAULT_ROW_HEIGHT = 270;

	/** Default sheet name. Object name + sheet's index */
	public static final String SHEET_OBJ_NAME = ALocalizer.getMessage("ID_OBJECT_SHEET_NAME");

	/** The book which this sheet belongs to. */
	protected ABook book;

	/** column infomation manager. */
	protected AColInfoMgr m_ColInfos;

	/** merged cells. */
	public CVMergedCells m_MergedCells;

	/** The default cell format index of the sheet. */
	protected short cellFormatIndex;

	/** Top row. */
	protected int topRow;

	/** Left column. */
	protected int leftCol;

	/** sheet settings of ws_bool. */
	public CVWsBool m_WsBool;

	private String sheetDescription;

	/**
	 * The selection indicates current selected rectangle region.
	 * 
	 * <p>
	 * <b>Usage Tips : </b>
	 * </p>
	 * 
	 * <ol>
	 * <li>You can find active cell by {@link CVSelection#activeCell} in the
	 * {@link #selection}.</li>
	 * <li>To make the selection group (discretely selected rectangle region),
	 * use {@link CVSelection#pivotIndex} and {@link CVSelection#refs} in the
	 * {@link #selection}.</li>
	 * <ol>
	 * <li>Add rectangle region to the selection group by
	 * {@link CVSelection#newSelection(CVRange)} instead of
	 * {@link CVSelection#selection}.</li>
	 * <li>Free the group by {@link CVSelection#freezeSelection()}</li>
	 * <li>Get selection group by {@link CVSelection#getRefs()}</li>
	 * </ol>
	 * </ol>
	 * 
	 * @see com.tf.spreadsheet.doc.CVSelection
	 * @see com.tf.spreadsheet.doc.CVSelection#activeCell
	 * @see CVSelection#newSelection(CVRange)
	 * @see CVSelection#freezeSelection()
	 * @see CVSelection#getRefs()
	 * @see CVSelection#pivotIndex
	 * @see CVSelection#refs
	 * @see CVSelection#selection
	 */
	public CVSelection selection;

	/**
	 * The state of the sheet. it can be visible, hidden, and very hidden.
	 * 
	 * @see com.tf.spreadsheet.doc.CVConst#SS_VISIBLE
	 * @see com.tf.spreadsheet.doc.CVConst#SS_HIDDEN
	 * @see com.tf.spreadsheet.doc.CVConst#SS_VERY_HIDDEN
	 */
	protected byte m_btType;
	protected short m_sDefaultRowHeight = DEFAULT_ROW_HEIGHT;
	/**
	 * Option bits read in this class: 0x02 shows formulas, 0x10 shows zero values, 0x20 marks the
	 * tab as selected, and 0x400 is set by setFrozen. The initial value 0x29c has 0x10 set and
	 * 0x02, 0x20 and 0x400 clear.
	 */
	protected short m_sOptions = 0x29c;

	/** Embedded Shapes */
	protected IShapeList shapeList;

	/** table info manager */
	private TableManager m_tableMgr = new TableManager();
	/** Solver Container */
	private SolverContainer solverContainer = new SolverContainer();

	/** indicate whether <code>cell</code>'s <code>ARow</code> is default or not */
	public boolean m_bDefaultUnSynced;

	/** Index of this sheet in book. */
	private int tabIndex;

	/** Outline properties. */
	private CVGuts m_Guts;

	/** Sheet tab color index. -1 means unset. */
	private int tabColorIndex = -1;

	/**
	 * Stored only, and read back by isDefaultZeroHeight.
	 */
	private boolean m_bDefaultZeroHeight;

	/** Conditional formatting rule manager */
	private ConditionalFormattingRuleMgr conditionalFormattingRuleManager;

	/** XF zoom ratio */
	protected float m_zoomRatio = 1f;
	
	/**
	 * Replaced as a whole by setHyperlinkMgr.
	 */
	public CVHyperlinkMgr hyperlinkMgr = new CVHyperlinkMgr();
	
	private boolean autoBreakMode = true;

	/**
	 * ASheet constructor. Create shape list, column informations, cell manager,
	 * etc.
	 * 
	 * @param book
	 *            Book instance which this sheet belongs
	 * @param tabIndex the tab index on the book
	 */
	public ASheet(ABook book, int tabIndex) {
		this.init(book, tabIndex);
		// The default name is the localized object name followed by the one-based tab position,
		// for example tab index 0 gives the suffix 1.
		m_strName = SHEET_OBJ_NAME + (tabIndex + 1);
	}

	public ASheet(ABook book, int tabIndex, String name) {
		this.init(book, tabIndex);
		m_strName = name;
	}
	
	/**
	 * Initializes the members of the sheet.
	 * 
	 * @param book
	 * @param tabIndex
	 */
	public void init(ABook book, int tabIndex) {
		this.book = book;
		this.initColInfos(book);

		/* initialize the selection to active cell, A1 */
		this.selection = new CVSelection(0, 0);

		this.m_MergedCells = new CVMergedCells();
		this.shapeList = new ShapeRange();
		shapeList.addShapeListChangeListener(this);
		this.m_WsBool = new CVWsBool();
		this.m_Guts = new CVGuts();
		
		this.conditionalFormattingRuleManager = new ConditionalFormattingRuleMgr();
	}

	/**
	 * Get the name of this sheet.
	 * 
	 * @return the name of this sheet
	 */
	public final String getName() {
		return m_strName;
	}

	/**
	 * Retrieves sheet type which can be SS_WorkSheet or SS_Chart
	 * 
	 * @return the sheet type
	 * @see com.tf.spreadsheet.doc.CVConst#SS_WORK_SHEET
	 * @see com.tf.spreadsheet.doc.CVConst#SS_CHART
	 */
	public final byte getSheetType() {
		return (byte) (m_btType & 0x0F);
	}

	public final String getSheetDescription() {
		return sheetDescription;
	}

	public final void setSheetDescription(String sheetDescription) {
		this.sheetDescription = sheetDescription;
	}

	/**
	 * Tells whether a cell at the position (row, col) is a formula cell.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return if a cell is formula cell, returns true. else returns false.
	 * @see com.tf.spreadsheet.doc.ICell#isFormulaCell()
	 */
	public final boolean isCellFormula(int row, int col) {
		return get(row, col).isFormulaCell();
	}

	/**
	 * Tells whether a cell at the position (row, col) is a logical cell.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return if a cell is logical cell, returns true. else returns false.
	 * @see com.tf.spreadsheet.doc.ICell#isLogicalCell()
	 */
	public final boolean isCellLogical(int row, int col) {
		return get(row, col).isLogicalCell();
	}

	/**
	 * Tells whether a cell at the position (row, col) is a numeric cell.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return if a cell is numeric cell, returns true. else returns false.
	 * @see com.tf.spreadsheet.doc.ICell#isNumericCell()
	 */
	public final boolean isCellNumeric(int row, int col) {
		return get(row, col).isNumericCell();
	}

	/**
	 * Tells whether a cell at the position (row, col) is a empty cell.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return if a cell is empty cell, returns true. else returns false.
	 * @see com.tf.spreadsheet.doc.ICell#isEmptyCell()
	 */
	public final boolean isEmptyCell(int row, int col) {
		return isEmptyCell(getCell(row, col));
	}

	

	public static boolean isEmptyCell(ICell cell) {
		// A cell counts as empty when it is null, reports itself empty, or has type 0.
		return cell == null || cell.isEmptyCell() || cell.getType() == 0;
	}

	/**
	 * Tells whether the range contains no data cells.
	 * 
	 * @param range
	 *            the range
	 * @return if the range has no data cell, then returns true. else returns false.
	 */
	public final boolean isAllNotDataCells(CVRange range) {
		// Type 124 selects cells across the range. The range is empty when the selector yields
		// nothing.
		CellSelector sel = this.getCellSelector(
			(byte) 124, //
			range.getRow1(), (short) range.getCol1(), //
			range.getRow2(), (short) range.getCol2());
		return !sel.hasNext();
	}

	/**
	 * This method returns the ICell object in cell (row, col). <br>
	 * If there is no row, then this method will return {@link ARow#EMPTY_CELL}.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return the ICell object in cell (row, col)
	 * @see com.tf.spreadsheet.doc.ARow#get(int)
	 * @see com.tf.spreadsheet.doc.ARow#EMPTY_CELL
	 */
	public final ICell getCell(int row, int col) {
		// Rows that do not exist yield the shared ARow.EMPTY_CELL instead of null, so callers may
		// chain calls on the result.
		ARow prow = get(row);
		ICell cell;

		if (prow == null) {
			cell = ARow.EMPTY_CELL;
		} else {
			cell = prow.get(col);
		}

		return cell;
	}

	/**
	 * This method returns the display screen data, which is calculated from the
	 * cellFormat, of the cell. if there is no data, then this method will return
	 * an empty string.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * 
	 * @return the display screen data of the cell
	 */
	public final String getDisplayString(int row, int col) {
		char[] result;

		// A missing row gives an empty array, which leads to an empty string.
		if (get(row) == null) {
			result = new char[0];
		} else {
			result = get(row).getDispCharArray(this.getBook(), col);
		}

		String strResult;

		// A null array, which getDisp returns for an empty cell, also gives an empty string.
		if (result == null) {
			strResult = "";
		} else {
			StringBuffer strBuff = new StringBuffer();

			for (int i = 0; i < result.length; i++) {

				// After the marker, '_' skips one more character, 'c' skips two, and '*' skips
				// one. For any other character, only the marker and that character are dropped.
				if (result[i] == '\uffff') {

					i++;
					if (result[i] == '_') {
						i++;
					} else if (result[i] == 'c') {
						i += 2;
					} else if (result[i] == '*') {
						i++;
					}
				} else {
					strBuff.append(result[i]);
				}
			}

			strResult = strBuff.toString();
		}

		return strResult;
	}

	
	/**
	 * Get the book which this sheet belongs to.
	 * 
	 * @return the book which this sheet belongs
	 */
	public ABook getBook() {
		return book;
	}

	/**
	 * This method returns the CellFormat object in a position (row, col).
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return the CellFormat object in a position (row, col)
	 * @see com.tf.spreadsheet.doc.format.CellFormat
	 */
	public final CellFormat getCellFormat(int row, int col) {
		return getCellFormat(getCellFormatIndex(row, col));
	}

	/**
	 * Returns the index of CellFormat object in a position (row, col).
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return the index of CellFormat object in a position (row, col).
	 */
	public final short getCellFormatIndex(int row, int col) {
		ARow prow = get(row);
		short formatIndex;

		// A missing row falls back to the column format, or to index 0 if the column has no info.
		if (prow == null) {
			CVColInfo colInfo = this.getColInfoMgr().getColInfo(col);
			formatIndex = colInfo == null ? 0 : getColFormatIndex(colInfo);
		} else {
			formatIndex = getCellFormatIndex(row, col, prow, prow.get(col));
		}

		return formatIndex;
	}

	/**
	 * Gets the index of CellFormat for cell. (row, col)
	 * 
	 * @param row
	 *            row number of the cell
	 * @param col
	 *            column number of the cell
	 * @param prow
	 *            ARow object. row can be any
	 * @param pCell
	 *            the cell
	 * @return CellFormat index
	 */
	public final short getCellFormatIndex(int row, int col, ARow prow, ICell pCell) {
		CVColInfo colInfo = this.getColInfoMgr().getColInfo(col);
		return getCellFormatIndexFor(prow, colInfo, pCell);
	}

	/**
	 * Returns the cell format index for a cell.
	 * 
	 * @param prow
	 *            the ARow which the cell belongs to.
	 * @param cellColumnInfo
	 *            column infomation of the column which a cell is.
	 * @param pCell
	 *            the cell
	 * 
	 * @return the cell format index for a cell.
	 */
	public final short getCellFormatIndexFor(ARow prow, CVColInfo cellColumnInfo, ICell pCell) {
		short index;

		if (pCell.isEmptyCell()) {
			if (prow != null && prow.isFormatted()) {
				// prow cannot be null here because the condition above checked it, so only the
				// row's own index is used.
				index = prow == null ? cellFormatIndex : prow.getCellFormatIndex();
			} else {
				index = cellColumnInfo == null ? 0 : getColFormatIndex(cellColumnInfo);
			}
		} else {
			index = getCellFormatIndex(pCell);
		}

		return index;
	}

	/**
	 * This method return the CellFormat object at the given cellFormatIndex.
	 * 
	 * @param cellFormatIndex
	 *            The index of CellFormat object.
	 * 
	 * @return The CellFormat of the given cellFormatIndex.
	 * 
	 * @see com.tf.spreadsheet.doc.format.CellFormatMgr#get(int)
	 */
	public final CellFormat getCellFormat(final int cellFormatIndex) {
		final CellFormatMgr mgr = this.getBook().m_CFormatMgr;
		return (CellFormat) mgr.get(cellFormatIndex);
	}

	/**
	 * This method return the column information of a sheet.
	 * 
	 * @return The column information of a sheet.
	 */
	public AColInfoMgr getColInfoMgr() {
		return this.m_ColInfos;
	}

	/**
	 * Returns the cell format index of a column, or the default format index of
	 * the sheet if there is no column information.
	 * 
	 * @param cellColumnInfo
	 *            A CVColInfo instance to check cell format
	 * @return int Cell format index
	 */
	public final short getColFormatIndex(final CVColInfo cellColumnInfo) {
		// A null column info yields the sheet default, not 0. The callers above handle null
		// themselves and return 0 instead.
		return cellColumnInfo == null ? this.cellFormatIndex : cellColumnInfo.getCellFormatIndex();
	}

	/**
	 * Returns a default format index of the sheet
	 * 
	 * @return the default format index
	 */
	public final short getCellFormatIndex() {
		return this.cellFormatIndex;
	}

	/**
	 * Gets cell format index if cell is formated or returns the default value if
	 * it is not.
	 * 
	 * @param pCell
	 *            A ICell instance to get format index
	 * @return newFormat index
	 */
	public final short getCellFormatIndex(final ICell pCell) {
		if (pCell == null || pCell.isEmptyCell()) {
			return this.cellFormatIndex;
		} else {
			return pCell.getCellFormatIndex();
		}
	}

	/**
	 * gets the data of the cell
	 * 
	 * @param row
	 *            the position of the row
	 * @param col
	 *            the position of the column
	 * @return Returns the value of the Cell according to its type
	 */
	public final Object getCellData(final int row, final int col) {
		return get(row, col).getCellData(this.getBook());
	}

	/**
	 * gets the type of the cell
	 * 
	 * @param row
	 *            the position of the row
	 * @param col
	 *            the position of the column
	 * @return Returns the type of the Cell.
	 */
	public final short getCellType(int row, int col) {
		short type;

		// A missing row has type 0.
		if (get(row) == null) {
			type = 0;
		} else {
			type = get(row).getCellType(col);
		}

		return type;
	}

	/**
	 * This method will return the index of this ASheet in the ABook object. This
	 * method will find the this in the ABook.
	 * 
	 * @return the index of this ASheet in the ABook object
	 */
	public final int getSheetIndex() {
		int index = book.getSheetCount() - 1;
		while (index >= 0) {
			if (this.book.getSheet(index) == this) {
				break;
			}
			index--;
		}

		return index;
	}

	/**
	 * This method returns the cell enumerator which enumerates the cells of the
	 * given type from the first row to the last row.
	 * 
	 * @return the cell enumerator
	 */
	public final CellSelector getCellSelector(byte cellType) {
		return new CellSelector(cellType, this.getFirstRow(), (short) 0, this.getLastRow(), this
				.book.getMaxCol());
	}

	/**
	 * This method returns the cell enumerator which enumerates a row.
	 * 
	 * @param row
	 *            the row
	 * @return the cell enumerator which enumerates a row.
	 */
	public final CVRowCellSelector getRowCellSelector(ARow row, byte cellType) {
		return new CVRowCellSelector(row, cellType, (short) 0, this.book
				.getMaxCol());
	}

	public final RowSelector getRowSelector() {
		return new RowSelector(this.getFirstRow(), this.getLastRow());
	}

	/**
	 * 
	 * Inits column informations in the sheet.
	 */
	protected void initColInfos(ABook book) {
		// Font 0 of the book becomes the base font of the columns.
		m_ColInfos = new AColInfoMgr(book, this, (CellFont) book.getCellFontMgr().get(0));
	}

	/**
	 * Utility method. Returns the numeric data, whose type is {@link CVConst#DT_DOUBLE}
	 * , of <code>cell</code> as a double.
	 * <p>
	 * <b>NOTE : </b>If the given cell is empty cell, then this method will return
	 * 0.0. This method will assume that <code>cell</code> is the numeric cell.<br>
	 * 
	 * 
	 * @param row
	 *            the row number of a cell
	 * @param col
	 *            the col number of a cell
	 * 
	 * @return the numeric data, whose type is {@link CVConst#DT_DOUBLE}, of <code>cell</code> as
	 *         a double
	 * 
	 * @see com.tf.spreadsheet.doc.ICell#getCellDoubleData()
	 */
	public final double getCellNumericData(int row, int col) {
		// An empty cell gives 0.0 without calling the cell.
		return isEmptyCell(row, col) ? 0.0 : get(row, col).getCellDoubleData();
	}

	/**
	 * Get the desired Row Array specified by row parameter. If the Row Array is
	 * null, or appropriate capacity, creates new one.
	 * 
	 * @param row
	 *            Desired Row Array position
	 */
	public ARow newRow(int row) {
		row = row < 0 ? 0 : row;

		// 128 rows per block
		short rowBlockIndex = (short) (row / 128);

		if (rowBlocks != null) {
			// The block lies before the first stored block. The array is grown first, and only
			// then is firstIndex moved, so the slot arithmetic below uses the new origin.
			if (rowBlockIndex - firstIndex < 0) {
				ensureCapacity(rowBlockIndex);
				firstIndex = rowBlockIndex;
			} else if (rowBlockIndex - firstIndex >= rowBlocks.length) {
				// An allocated but zero-length array carries no origin yet, so the requested block
				// becomes the first one.
				if (firstIndex == 0 && rowBlocks.length == 0) {
					firstIndex = rowBlockIndex;
				}
				ensureCapacity(rowBlockIndex);
			}
		} else {
			ensureCapacity(rowBlockIndex);
		}

		// Slots can be null for ranges that have no rows. The block is created on demand.
		if (rowBlocks[rowBlockIndex - firstIndex] == null) {
			rowBlocks[rowBlockIndex - firstIndex] = createRowBlock();
		}

		int initRow = rowBlockIndex * 128;

		return rowBlocks[rowBlockIndex - firstIndex].newRow(row - initRow, m_sDefaultRowHeight,
			m_bDefaultUnSynced);
	}

	/**
	 * Get the desired Row Array specified by row parameter. If the Row Array is
	 * null, or appropriate capacity, creates new one. It is used in import process
	 * 
	 * @param row
	 *            Desired Row Array position
	 */
	public ARow newRow(int row, int height, int options) {
		row = row < 0 ? 0 : row;

		short rowBlockIndex = (short) (row / 128);

		if (rowBlocks != null) {
			if (rowBlockIndex - firstIndex < 0) {
				ensureCapacity(rowBlockIndex);
				firstIndex = rowBlockIndex;
			} else if (rowBlockIndex - firstIndex >= rowBlocks.length) {
				if (firstIndex == 0 && rowBlocks.length == 0) {
					firstIndex = rowBlockIndex;
				}
				ensureCapacity(rowBlockIndex);
			}
		} else {
			ensureCapacity(rowBlockIndex);
		}

		if (rowBlocks[rowBlockIndex - firstIndex] == null) {
			rowBlocks[rowBlockIndex - firstIndex] = createRowBlock();
		}

		int initRow = rowBlockIndex * 128;

		return rowBlocks[rowBlockIndex - firstIndex].newRow(row - initRow, m_sDefaultRowHeight,
			m_bDefaultUnSynced, height, options);
	}

	/**
	 * Inputs values.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param formatIndex
	 *            Cell format index.
	 * @param bSetHeight
	 *            A boolean state to change a row's size.
	 * 
	 */
	public final void setCellData(int row, int col, short formatIndex, final boolean bSetHeight) {
		final ARow rowArray = this.get(row);
		this.setCellData(rowArray, row, col, formatIndex, true);
	}

	/**
	 * Inputs values.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param formatIndex
	 *            cell format index.
	 * @param bUseFormat
	 *            A boolean state.
	 * 
	 */
	public final void setCellData(final ARow rowArray, final int row, final int col,
			short formatIndex, final boolean bUseFormat) {
		if (bUseFormat) {
			if (rowArray != null) {
				rowArray.setCellData(this.book, col, formatIndex);
			} else {
				final ARow desiredRow = this.getDesiredRow(row);
				desiredRow.setCellData(this.book, col, formatIndex);
			}
		} else {
			this.setCellData(rowArray, row, col, formatIndex);
		}
	}

	/**
	 * Inputs values.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param formatIndex
	 * 
	 * 
	 */
	public final void setCellData(int row, int col, short formatIndex) {
		ARow rowArray = this.get(row);
		this.setCellData(rowArray, row, col, formatIndex);
	}

	/**
	 * Inputs values.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param rowArray
	 *            ARow object.
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param formatIndex
	 * 
	 * 
	 */
	private void setCellData(final ARow rowArray, final int row, final int col,
			short formatIndex) {
		if (rowArray != null && rowArray.isFormatted()) {
			rowArray.setCellData(this.getBook(), col, formatIndex);
		} else {
			if (rowArray != null) {
				final ICell cell = rowArray.get(col);
				if (!cell.isEmptyCell()) {
					rowArray.setCellData(this.getBook(), col, formatIndex);
					return;
				}
			}
			final CVColInfo colInfo = this.m_ColInfos.getColInfo(col);
			if (colInfo != null) {
				// If the column already carries this format, the cell inherits it and no row is
				// created.
				if (colInfo.getCellFormatIndex() != formatIndex) {
					ARow newRow = this.newRow(row);
					// The new row already has this format index. The manager is asked for an index
					// for a copy of the format together with the row's index, and the cell is
					// stored with the index that comes back.
					if (newRow.getCellFormatIndex() == formatIndex) {
						CellFormatMgr mgr = this.getBook().m_CFormatMgr;
						formatIndex = (short) mgr.getIndexOf((CellFormat) mgr.get(formatIndex)
								.clone(), newRow.getCellFormatIndex());
					}
					newRow.setCellData(this.getBook(), col, formatIndex);
				}
			} else {
				// With no column info, a cell whose effective format and the sheet default both
				// equal the new index needs no row.
				if (this.getCellFormatIndex(row, col) == formatIndex
						&& this.cellFormatIndex == formatIndex)
					return;
				ARow desiredRow = this.getDesiredRow(row);
				desiredRow.setCellData(this.getBook(), col, formatIndex);
			}
		}
	}

	/**
	 * Inputs values.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param rowArray
	 *            ARow object.
	 * @param cci
	 *            column infomation.
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param formatIndex
	 *            Cell's format index.
	 * 
	 * 
	 */
	public final void setCellData(final ARow rowArray, final CVColInfo cci, final int row,
			final int col, short formatIndex) {
		if (rowArray != null && rowArray.isFormatted()) {
			rowArray.setCellData(this.book, col, formatIndex);
		} else {
			if (rowArray != null) {
				final ICell cell = rowArray.get(col);
				if (!cell.isEmptyCell()) {
					rowArray.setCellData(this.book, col, formatIndex);
					return;
				}
			}
			if (cci != null) {
				if (cci.getCellFormatIndex() != formatIndex) {
					ARow newRow = this.newRow(row);
					if (newRow.getCellFormatIndex() == formatIndex) {
						CellFormatMgr mgr = this.book.m_CFormatMgr;
						formatIndex = (short) mgr.getIndexOf((CellFormat) mgr.get(formatIndex)
								.clone(), newRow.getCellFormatIndex());
					}
					newRow.setCellData(this.book, col, formatIndex);
				}
			} else {
				if (this.getCellFormatIndex(row, col) == formatIndex
						&& this.cellFormatIndex == formatIndex)
					return;
				ARow desiredRow = this.getDesiredRow(row);
				desiredRow.setCellData(this.book, col, formatIndex);
			}
		}
	}

	/**
	 * Get last row index from startRow, min column and max column.
	 * 
	 * @param startRow
	 *            Start row from which search.
	 * @param minCol
	 *            Minimum column to be calculated
	 * @param maxCol
	 *            Maximum column to be calculated
	 * 
	 * @return int Last row index
	 */
	public final int getLastRow(final int startRow, final int minCol, final int maxCol,
			final boolean bCheckFormat) {
		int nLastRow = this.getLastRow();

		// -1 means the sheet holds no rows at all.
		if (nLastRow == -1) {
			// no element
			return nLastRow;
		}
		
		final int nFirstRow = Math.max(this.getFirstRow(), startRow);

		if (minCol != 0 || maxCol != this.book.getMaxCol()) {
			final short nFirstBlockIndex = (short) (nFirstRow / 128);
			short blockIndex;
			for (blockIndex = (short) (rowBlocks.length - 1); blockIndex >= 0; blockIndex--) {
				int nLastIndex = (firstIndex + blockIndex);
				if (nLastIndex < nFirstBlockIndex) {
					break;
				}

				if (rowBlocks[blockIndex] != null) {
					// The second argument is the first row of the block, which is block index
					// times 128.
					nLastRow = rowBlocks[blockIndex].getLastRow(
						(firstIndex + blockIndex) * 128, minCol, maxCol, true);
					if (nLastRow >= 0) {
						// A last row before startRow means no row from startRow on touches the columns.
						return nLastRow >= nFirstRow ? nLastRow : -1;
					}
				}
			}

			// No block had a row touching the requested columns.
			nLastRow = -1;
		} else if (nFirstRow > nLastRow) {
			nLastRow = -1;
		}

		return nLastRow;
	}

	/**
	 * Inputs values. data type is DT_STR.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param strData
	 *            Unicode data.
	 * @param formatIndex
	 * 
	 */
	public final void setCellData(int row, int col, CVUnicodeString strData, short formatIndex) {
		getDesiredRow(row).setCellData(this.getBook(), col, strData, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_INT.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param intData
	 *            integer data.
	 * @param formatIndex
	 * 
	 */
	public final void setCellData(int row, int col, int intData, short formatIndex) {
		setRowCellData(getDesiredRow(row), col, intData, formatIndex);
	}

	/**
	 * Inputs values while a file is read: the row being read is passed in, so it is not looked up
	 * again; without it the row is found or made by its index.
	 */
	public final void setCellData(final ARow rowArray, final int row, final int col, double numData, short formatIndex) {
		setRowCellDataDouble(rowArray != null ? rowArray : getDesiredRow(row), col, numData, formatIndex);
	}

	/**
	 * Inputs a shared string table index (DT_INT) into the row being read.
	 * @see #setCellData(ARow, int, int, double, short)
	 */
	public final void setCellData(final ARow rowArray, final int row, final int col, int intData, short formatIndex) {
		setRowCellData(rowArray != null ? rowArray : getDesiredRow(row), col, intData, formatIndex);
	}

	/**
	 * Inputs a boolean (DT_BOOL) into the row being read.
	 * @see #setCellData(ARow, int, int, double, short)
	 */
	public final void setCellData(final ARow rowArray, final int row, final int col, boolean boolData, short formatIndex) {
		setRowCellDataBoolean(rowArray != null ? rowArray : getDesiredRow(row), col, boolData, formatIndex);
	}

	/**
	 * Inputs an error code into the row being read.
	 * @see #setCellData(ARow, int, int, double, short)
	 */
	public final void setCellData(final ARow rowArray, final int row, final int col, byte errorData, short formatIndex) {
		setRowCellDataByte(rowArray != null ? rowArray : getDesiredRow(row), col, errorData, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_INT.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow object.
	 * @param col
	 *            Column number.
	 * @param intData
	 *            integer data.
	 * @param formatIndex
	 * 
	 */
	public final void setRowCellData(ARow row, int col, int intData, short formatIndex) {
		row.setCellData(this.getBook(), col, intData, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_BOOL.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param boolData
	 *            boolean data.
	 * @param formatIndex
	 * 
	 */
	public final void setCellData(int row, int col, boolean boolData, short formatIndex) {
		setRowCellDataBoolean(getDesiredRow(row), col, boolData, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_BOOL.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow object.
	 * @param col
	 *            Column number.
	 * @param boolData
	 *            boolean data.
	 * @param formatIndex
	 * 
	 */
	public final void setRowCellDataBoolean(ARow row, int col, boolean boolData, short formatIndex) {
		row.setCellData(this.getBook(), col, boolData, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_ERROR.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param errorData
	 *            error type.
	 * @param formatIndex
	 * 
	 */
	public final void setCellData(int row, int col, byte errorData, short formatIndex) {

		setRowCellDataByte(getDesiredRow(row), col, errorData, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_ERROR.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow object.
	 * @param col
	 *            Column number.
	 * @param errorData
	 *            error type.
	 * @param formatIndex
	 * 
	 */
	public final void setRowCellDataByte(ARow row, int col, byte errorData, short formatIndex) {
		row.setCellData(this.getBook(), col, errorData, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_FORMULA.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param arrRpnFormula
	 *            RPN formula.
	 * @param cachedValue
	 *            cached value
	 * @param cellType
	 *            cached value type.
	 * @param formatIndex
	 * 
	 */
	public final void setCellData(int row, int col, byte[] arrRpnFormula, long cachedValue,
			byte cellType, short formatIndex) {
		// The formula is stored with this sheet's current position in the book, found by a linear
		// search.
		int sheetIndex = this.getSheetIndex();
		this.getDesiredRow(row).setCellData(this.getBook(), sheetIndex, row, col, arrRpnFormula,
				cachedValue, cellType, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_FORMULA.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param arrRpnFormula
	 *            RPN formula.
	 * @param cachedValue
	 *            cached value
	 * @param cellType
	 *            cached value type.
	 * @param formatIndex
	 * 
	 */
	public final void setCellData(int row, int col, byte[] arrRpnFormula, String cachedValue,
			byte cellType, short formatIndex) {
		int sheetIndex = this.getSheetIndex();
		this.getDesiredRow(row).setCellData(this.getBook(), sheetIndex, row, col, arrRpnFormula,
				cachedValue, cellType, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_DOUBLE.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param numData
	 *            Double value data.
	 * @param formatIndex
	 * 
	 */
	public final void setCellData(int row, int col, double numData, short formatIndex) {

		setRowCellDataDouble(getDesiredRow(row), col, numData, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_DOUBLE.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow object.
	 * @param col
	 *            Column number.
	 * @param numData
	 *            Double value data.
	 * @param formatIndex
	 * 
	 */
	public final void setRowCellDataDouble(ARow row, int col, double numData, short formatIndex) {
		row.setCellData(this.getBook(), col, numData, formatIndex);
	}

	/**
	 * Inputs values. data type is DT_DOUBLE.
	 * <p>
	 * This method must not be called from user sides, because it has too many
	 * parameters and calls whole calculation and adjustment method.
	 * 
	 * @param row
	 *            ARow number.
	 * @param col
	 *            Column number.
	 * @param numData
	 *            Double value data.
	 * @param formatIndex
	 * 
	 * @param bSetHeight
	 *            Boolean state to change a row's size.
	 * 
	 */
	public final void setCellData(int row, int col, double numData, short formatIndex, boolean bSetHeight) {
		ARow rowObj = getDesiredRow(row);
		rowObj.setCellData(this.getBook(), col, numData, formatIndex, false);
	}

	/**
	 * Sets Cell's data.
	 * 
	 * @param row
	 *            Row index
	 * @param col
	 *            Column index
	 * @param cell
	 *            ICell instance
	 */
	public final void setCellData(int row, int col, ICell cell) {
		getDesiredRow(row).setCellData(col, cell);
	}

	/**
	 * It is common code for getting row. If requested row is null, it creates a
	 * row.
	 * 
	 * @param row
	 *            Row number.
	 * @return ARow
	 * @see #setCellData(ARow, CVColInfo, int, int, short)
	 * @see #setCellData(int, int, short)
	 */
	private ARow getDesiredRow(int row) {
		ARow rowObj = this.get(row);

		// Rows are created lazily with the sheet's default height and sync flag, and are then read
		// back through get().
		if (rowObj == null) {
			this.set(row, this.createRow(m_sDefaultRowHeight, (short) 0, this.m_bDefaultUnSynced));
			rowObj = this.get(row);
		}

		return rowObj;
	}

	protected ARow createRow(short size, short options, boolean synced) {
		// The options argument is not passed on, and the new row always gets options 0.
		return new ARow(size, (short) 0, synced);
	}

	/**
	 * 
	 * return the default row height
	 */
	public final short getDefaultRowHeight() {
		return m_sDefaultRowHeight;
	}

	/**
	 * If false, it means that rows follow the user's change, else if true, it
	 * means that rows don't follow. if true, when default row height is changed, the
	 * height of the unsynced row must not change. else if false, the height of the
	 * row must change.
	 */
	public final boolean isDefaultUnSynced() {
		return m_bDefaultUnSynced;
	}

	/**
	 * Tells whether a column index of col is hidden or not. If AColInfo object
	 * is null, then returns false.
	 * 
	 * @param col
	 *            The index of a column
	 * @return if a column index of col is hidden, then returns true; else
	 *         returns false
	 */
	public final boolean isHiddenCol(int col) {
		CVColInfo colInfo = this.getColInfoMgr().getColInfo(col);
		return colInfo == null ? false : colInfo.isHidden();
	}

	/**
	 * Tells whether a row index of row is hidden or not. If ARow object is
	 * null, then returns false.
	 * 
	 * @param row
	 *            The index of a row
	 * @return if a row index of row is hidden, then returns true; else returns
	 *         false
	 */
	public final boolean isHiddenRow(int row) {
		ARow prow = get(row);
		return prow == null ? false : prow.isHidden();
	}

	

	/**
	 * Tells whether a cell at the position (row, col) is a text cell.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return if a cell is text cell, returns true. else returns false.
	 * @see com.tf.spreadsheet.doc.ICell#isTextCell()
	 */
	public final boolean isCellText(int row, int col) {
		return get(row, col).isTextCell();
	}

	/**
	 * This method returns the data of the cell, how this method can guess the
	 * whether cell type is string type or not?<br>
	 * <br>
	 * Please, not that this method will return the text data. But, if the given
	 * cell is not the text cell, then it will return null. Without acquiring
	 * previous ICell type, you can not call a certain method. For example, if the
	 * cell whose type is {@link CVConst#DT_DOUBLE}, then you should call the
	 * {@link ICell#getCellDoubleData()} method for getting the double data of
	 * the cell.<br>
	 * <br>
	 * This method return the same value of the following code : <br>
	 * <br>
	 * <code>
	 * 
	 * if (cell != null &amp;&amp; cell.isTextCell()) {
	 * 
	 * ...&nbsp;&nbsp;return cell.getCellTextData(book);
	 *  
	 * &nbsp;&nbsp;} else {
	 *  
	 * ...&nbsp;&nbsp;return null;
	 *  
	 * &nbsp;&nbsp;}
	 * </code>
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return the data of the cell if the data is text cell; else return null
	 * @see com.tf.spreadsheet.doc.ICell#getCellTextData(ABook)
	 */
	public final String getCellTextData(int row, int col) {
		return get(row, col).getCellTextData(book);
	}

	/**
	 * This method returns the data of the cell, how this method can guess the
	 * whether cell type is string type or not?<br>
	 * <br>
	 * Please, not that this method will return the text data. But, if the given
	 * cell is not the text cell, then it will return null. Without acquiring
	 * previous ICell type, you can not call a certain method. For example, if the
	 * cell whose type is {@link CVConst#DT_DOUBLE}, then you should call the
	 * {@link ICell#getCellDoubleData()} method for getting the double data of
	 * the cell.<br>
	 * <br>
	 * This method return the same value of the following code : <br>
	 * <br>
	 * <code>
	 * 
	 * if (cell != null &amp;&amp; cell.isTextCell()) {
	 * 
	 * ...&nbsp;&nbsp;return cell.getCellTextData(book);
	 *  
	 * &nbsp;&nbsp;} else {
	 *  
	 * ...&nbsp;&nbsp;return null;
	 *  
	 * &nbsp;&nbsp;}
	 * </code>
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * @param bFormula
	 *            whether data should be formula or not
	 * @return the data of the cell if the data is text cell; else return null
	 * @see com.tf.spreadsheet.doc.ICell#getCellTextData(ABook)
	 */
	public final String getCellTextData(int row, int col, boolean bFormula) {
		return get(row, col).getCellTextData(book, bFormula);
	}

	

	/**
	 * Tells whether a cell at the position (row, col) is an error cell.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return if a cell is error cell, returns true. else returns false.
	 * @see com.tf.spreadsheet.doc.ICell#isErrorCell()
	 */
	public final boolean isCellError(int row, int col) {
		return get(row, col).isErrorCell();
	}

	/**
	 * This method returns the error data of {@link ICell} object.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return the error data of {@link ICell} object
	 * @see com.tf.spreadsheet.doc.ICell#getCellErrorData()
	 */
	public final byte getCellErrorData(int row, int col) {
		// An empty cell gives -1 instead of being asked for error data.
		return isEmptyCell(row, col) ? -1 : get(row, col).getCellErrorData();
	}

	/**
	 * Tells whether just return the logical data of a cell or not. Even if the
	 * given cell is not the logical cell, then it will try to convert the
	 * numeric data into the logical data. if (ASheet.isEmptyCell(row,
	 * col)), then this method will return false.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return the logical data of a cell
	 * @see com.tf.spreadsheet.doc.ICell#getCellLogicalData()
	 */
	public final boolean getCellLogicalData(int row, int col) {
		// An empty cell gives false without calling the cell.
		return isEmptyCell(row, col) ? false : get(row, col).getCellLogicalData();
	}

	/**
	 * This method returns the string representation of a cell data.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return the string representation of a cell data
	 */
	public final String getCellContent(int row, int col) {
		ARow prow = get(row);
		// A missing row gives an empty string.
		return prow == null ? "" : prow.getCellContent(this, col);
	}

	/**
	 * Tells whether a cell at the position (row, col) is a blank cell.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return if a cell is blank cell, returns true. else returns false.
	 * @see com.tf.spreadsheet.doc.ICell#isBlankCell()
	 */
	public final boolean isCellBlank(int row, int col) {
		return get(row, col).isBlankCell();
	}

	/**
	 * Tells whether a cell at the position (row, col) is an empty cell.
	 * 
	 * @param row
	 *            the row number of the cell
	 * @param col
	 *            the col number of the cell
	 * 
	 * @return if a cell is empty cell, returns true. else returns false.
	 * @see com.tf.spreadsheet.doc.ICell#isEmptyCell()
	 */
	public final boolean isCellEmpty(int row, int col) {
		return get(row, col).isEmptyCell();
	}

	/**
	 * Following method will find the first row whose is not empty cell. If
	 * there is no data cell, then this method will return 0.
	 * 
	 * @param minCol
	 *            The column number of where to start
	 * @param maxCol
	 *            The column number of where to end
	 * @return the row number does not have empty cell. If all the cells have the
	 *         empty data cell, then this method will return 0.
	 */
	public final int getFirstRow(final int minCol, final int maxCol) {
		return getFirstRow(minCol, maxCol, true);
	}

	/**
	 * Same as {@link #getFirstRow(int, int)}.
	 */
	public final int getFirstRow(final int minCol, final int maxCol,
			final boolean bCheckFormat) {
		int row = 0;

		final int lastIndex = this.getLastIndex();
		if (lastIndex == -1) {
			return row;
		}

		for (int k = 0; k < this.rowBlocks.length; k++) {
			if (this.rowBlocks[k] != null) {
				int nRow = this.rowBlocks[k].getFirstRow(
					(this.firstIndex + k) * 128, minCol, maxCol, true);
				if (nRow >= 0) {
					return nRow;
				}
			}
		}
		return row;
	}

	/**
	 * This method will set the name of the this ASheet object.
	 * 
	 * @param strName
	 *            The name of the sheet
	 */
	public final void setName(final String strName) {
		final String propertyName = "sheetName";

		this.m_strName = strName;

		this.fireEvent(propertyName, null, null);
	}

	/**
	 * All sheet events go through the book.
	 */
	public void fireEvent(final String propertyName, final Object oldValue, final Object newValue) {
		this.getBook().fireSheetEvent(this, propertyName, oldValue, newValue);
	}

	/**
	 * This method will return the first column number which is not empty.
	 * 
	 * @return the first column number which is not empty
	 */
	public final short getFirstCol() {
		return this.getFirstCol(0, this.book.getMaxRow());
	}

	/**
	 * The minimum column is taken over the existing rows in the clamped row range, starting from
	 * the maximum column of the book.
	 */
	public final short getFirstCol(int minRow, int maxRow) {
		short nMinCol = this.book.getMaxCol();
		int row = getFirstRow();
		int lastRow = Math.min(maxRow, this.getLastRow());
		minRow = Math.max(minRow, row);
		int nMinCandidate;
		ARow r;
		for (; minRow <= lastRow; minRow++) {
			r = this.get(minRow);
			if (r != null) {
				nMinCandidate = r.getFirstCol();
					nMinCol = (short) (nMinCol > nMinCandidate ? nMinCandidate : nMinCol);
			}
		}

		nMinCandidate = this.getColInfoMgr().getFirstCol();
			nMinCandidate = Math.max(nMinCol, nMinCandidate);

		nMinCol = (short) Math.min(nMinCol, nMinCandidate);

		return nMinCol;
	}

	/**
	 * This method will return the last column number which is not empty.
	 * 
	 * @return the last column number which is not empty
	 */
	public final short getLastCol() {
		return getLastCol(0, this.book.getMaxRow());
	}

	/**
	 * Starts from the last formatted column in the column info, then takes the largest last column
	 * of any row in the range.
	 */
	public final short getLastCol(int startRow, int lastRow) {
		int lastCol = this.getColInfoMgr().getLastFormattedCol();
		RowSelector selector = this.getRowSelector(startRow, 0, lastRow, this.book.getMaxCol());
		while (selector.hasNext()) {
			ARow r = selector.next();
			if (r.getLastCol() > lastCol) {
				lastCol = r.getLastCol();
			}
		}
		return (short) lastCol;
	}

	/**
	 * This method will return the index of the last column which has a cell
	 * 
	 * @return The index of the last column which has a cell
	 */
	public final int getLastCellCol() {
		int lastCol = 0;
		int last;

		if (rowBlocks != null) {
			for (int i = 0; i < this.rowBlocks.length; i++) {
				if (this.rowBlocks[i] != null) {
					last = this.rowBlocks[i].getLastCellCol();

					if (last > lastCol) {
						lastCol = last;
					}
				}
			}
		}

		CVShapeBounds bounds;
		CVRCBounds rcbound;
		IShape shape;
		for (int i = 0, size = this.shapeList.size(); i < size; i++) {
			shape = this.shapeList.get(i);
			bounds = (CVShapeBounds) shape.getBounds();
			if (bounds != null) {
				rcbound = bounds.getRcBounds();
				last = rcbound.col2;

				if (lastCol < last) {
					lastCol = last;
				}
			}
		}

		return lastCol;
	}

	/**
	 * This method puts the top row of the sheet.
	 * 
	 * @param topRow
	 *            top row
	 */
	public void setTopRow(final int topRow) {
	}

	/**
	 * Returns top row of the sheet.
	 * 
	 * @return top row
	 */
	public final int getTopRow() {
		return this.topRow;
	}

	/**
	 * Puts the left column of the sheet.
	 * 
	 * @param leftCol
	 *            The left column of the sheet
	 */
	public void setLeftCol(final int leftCol) {
	}

	/**
	 * Returns left column of the sheet.
	 * 
	 * @return The left column of the sheet
	 */
	public final int getLeftCol() {
		return this.leftCol;
	}

	/**
	 * Tells whether a zero value must be shown or not.
	 * 
	 * @return if a zero value is shown, returns true. otherwise returns false.
	 */
	public final boolean isShowZeroValues() {
		return (this.m_sOptions & 0x10) == 0x10;
	}

	/**
	 * Tells whether Selected Sheet or not. In other words, this method can guess whether
	 * tab is selected or not.
	 * 
	 * @return If a sheet tab is selected returns true, otherwise returns false.
	 */
	public final boolean isSelectedTab() {
		return (this.m_sOptions & 0x20) == 0x20;
	}

	/**
	 * Returns TableManager class instance.
	 * 
	 * @return TableManager class instance
	 */
	public final TableManager getTableManager() {
		return this.m_tableMgr;
	}

	/**
	 * Returns merged cells data.
	 * 
	 * @return CVMergedCells instance
	 */
	public final CVMergedCells getMergedCells() {
		return this.m_MergedCells;
	}

	/**
	 * Returns the range of a cell. It will be active range if the cell is
	 * merged and be default range, [row, column, row, column], if not.
	 * 
	 * @param row
	 *            Row index
	 * @param col
	 *            Column index
	 * @return CVRange instance
	 */
	public final CVRange getActiveRange(final int row, final int col) {
		CVRange range = null;

		// The merge table is consulted only when the cell format says the cell is merged. The
		// returned range is a copy, so callers may change it.
		if (this.getCellFormat(row, col).isMerged()) {
			range = m_MergedCells.getMergeRange(row, col);
		}

		if (range == null) {
			return new CVRange(row, col, row, col);
		} else {
			return range.clone();
		}
	}

	/**
	 * Returns the zoom ratio of the sheet.
	 * 
	 * @return float
	 */
	public float getZoomRatio() {
		return m_zoomRatio;
	}

	/**
	 * Puts the type of the sheet.
	 * 
	 * @param type
	 *            The type of the sheet
	 * 
	 */
	public final void setSheetType(byte type) {
		this.m_btType = (byte) (this.m_btType & 0xF0 | type);
	}

	/**
	 * Gets a state of a sheet.
	 * 
	 * @return One of SS_VISIBLE, SS_HIDDEN, SS_VERY_HIDDEN.
	 */
	public final byte getState() {
		return (byte) (this.m_btType & 0x30);
	}

	/**
	 * This method returns the information of current selected region.
	 * 
	 * @return the information of current selected region
	 */
	public final CVSelection getSelection() {
		return this.selection;
	}

	/**
	 * Sets selection information and fires the selection change event to the
	 * listeners.
	 * 
	 * @param sel
	 *            The information of current selected region.
	 */
	public final void setSelection(final CVSelection sel) {
		CVSelection oldSel = null;

		// oldSel stays null when sel is null.
		if (sel != null) {
			oldSel = selection.clone();
		}

		selection = sel;
		// The selection is tagged with this sheet's reference index before listeners see it.
		if (sel != null) {
			selection.setXti(CVBaseUtility.getXti(this));
		}

		/* fires the listener */
		this._fireSelectionChange(oldSel, sel);
	}

	/*
	 * Fires the selection change event.
	 */
	public final void _fireSelectionChange(CVSelection startSel, CVSelection endSel) {

		this.fireEvent("selction", startSel, endSel);
	}

	/**
	 * Sets a boolean state to an ARow's synced state which show whether a row
	 * follows change of attribute of default row.
	 * 
	 * @param bUnsync
	 *            A boolean value to unsync.
	 */
	public final void setDefaultUnSynced(final boolean bUnsync) {
		this.m_bDefaultUnSynced = bUnsync;
	}

	/**
	 * Shrinks the row blocks and removes the blocks whose rows are all default rows.
	 */
	public final void packAfterLoad() {
		if (rowBlocks != null) {
			for (int i = 0; i < rowBlocks.length; i++) {
				if (rowBlocks[i] != null) {
					rowBlocks[i].shrink();
					if (rowBlocks[i].isDefault()) {
						rowBlocks[i] = null;
					}
				}
			}

			/* pack */
			this.pack();
		}
	}
	
	/**
	 * Removes the leading and trailing blocks whose rows are all default rows.
	 */
	public final void pack() {

		int first = 0;
		int last = 0;
		if (this.getLastIndex() != -1) {
			// calc first, last
			int amount = rowBlocks.length;
			first = amount;
			for (int i = 0; i < amount; i++) {
				
				if (rowBlocks[i] != null) {					
					if (rowBlocks[i].isDefault()) {
						rowBlocks[i] = null;
					} else {
						first = i;
						break;
					}
				}
			} // end for
			
			// Every block was empty or default, so the container goes back to the no-rows state: a
			// null array with firstIndex 0.
			if (first == rowBlocks.length) {
				rowBlocks = null;
				this.firstIndex = (short) 0;
				return;
			}

			for (int i = rowBlocks.length - 1; i >= 0; i--) {
				if (rowBlocks[i] != null) {					
					if (rowBlocks[i].isDefault()) {
						rowBlocks[i] = null;
					} else {
						last = i;
						break;
					}
				}
			} // end for
			
			// Nothing was trimmed at either end, so the array is kept as it is.
			if (first <= 0 && last >= rowBlocks.length - 1) {
				return;
			}
			
			this.firstIndex += first;
			// Keeps blocks first..last inclusive and moves firstIndex by the number of leading
			// blocks dropped. For example, firstIndex 2 with first 1 and last 3 gives a
			// three-block array starting at block index 3.
			ARowBlock[] tmpBlocks = new ARowBlock[last - first + 1];
			System.arraycopy(rowBlocks, first, tmpBlocks, 0, last - first + 1);
			// This second copy runs only when the trimmed length differs from the new array's
			// length, and that never happens because the array was just sized to that length.
			if (((last - first + 1) + 0) != tmpBlocks.length && (first + (last - first + 1)) != this.rowBlocks.length) {
				System.arraycopy(rowBlocks, last, tmpBlocks, (last - first + 1) - (rowBlocks.length - last), rowBlocks.length - last);
			}
			rowBlocks = tmpBlocks;
		}

		return;
	}

	/**
	 * Sets a state of a sheet.
	 * 
	 * @param state
	 *            A state of a sheet.
	 */
	public final void setState(byte state) {
		// The mask 0xCF clears only the two state bits, and the type bits are kept. state is OR-ed
		// in as given, so it should use only bits 0x30.
		this.m_btType = (byte) (this.m_btType & 0xCF | state);

		this.fireEvent("sheetVisibility", null, null);
	}

	/**
	 * Gets a tab index on the book.
	 * 
	 * @return the tab index
	 */
	public final int getTabIndex() {
		return tabIndex;
	}

	/**
	 * Sets a tab index on the book.
	 * 
	 * @param tabIndex
	 *            the tab index
	 */
	public final void setTabIndex(final int tabIndex) {
		this.tabIndex = tabIndex;
	}

	/**
	 * Initialize parameters before load and create Row Array for each Row Block.
	 * 
	 * @param firstRow
	 *            First row
	 * @param lastRow
	 *            Last row
	 * 
	 * @see #ensureCapacity(int, int)
	 */
	public final void initRowsBeforeLoad(int firstRow, int lastRow) {
		ensureCapacity(firstRow, lastRow);

		if (rowBlocks != null) {
			for (int i = 0; i < rowBlocks.length; i++) {
				rowBlocks[i] = createRowBlockForImport();
			}
		}
	}

	/**
	 * Check and expands the rowBlocks array capacity
	 * @param minRow new minimal row
	 * @param maxRow new maximal row
	 * 
	 * @see #createRowBlock()
	 */
	public final void ensureCapacity(int minRow, int maxRow) {
		if (maxRow == -1) {
			rowBlocks = null;
			firstIndex = 0;
			return;
		}

		// Rows map to blocks of 128. For example, rows 100..300 give blocks 0..2.
		short first = (short) (minRow / 128);
		short last = (short) (maxRow / 128);

		ensureCapacity(first, last);
	}

	/**
	 * Checks and expands the rowBlocks array capacity
	 * @param min new minimal block index
	 * @param max new maximal block index
	 * 
	 * @see #createRowBlock()
	 */
	public void ensureCapacity(short min, short max) {
		final short lastIndex = getLastIndex();
		// With no blocks yet, the array is sized exactly to min..max and firstIndex becomes min.
		if (lastIndex == -1) {
			rowBlocks = new ARowBlock[max - min + 1];
			this.firstIndex = min;
		} else if (min < this.firstIndex || max > lastIndex) {
			int newFirst = Math.min(min, this.firstIndex);
			int newLast = Math.max(lastIndex, max);

			final ARowBlock[] newRowBlocks = new ARowBlock[newLast - newFirst + 1];
			System.arraycopy(this.rowBlocks, 0, newRowBlocks, this.firstIndex - newFirst, this.rowBlocks.length);

			this.rowBlocks = newRowBlocks;
			this.firstIndex = (short) newFirst;
		}

	}

	/**
	 * @return the drawing group container
	 */
	public final IDrawingGroupContainer getDrawingGroupContainer() {
		return getBook();
	}

	/**
	 * @return the shape list
	 */
	public final IShapeList getShapeList() {
		return this.shapeList;
	}

	/**
	 * @return the solver container
	 */
	public final SolverContainer getSolverContainer() {
		return this.solverContainer;
	}

	/**
	 * @return a id for a shape.
	 */
	public final long increaseLastShapeID() {
		return getBook().drawingIDMap.increaseLastShapeID(this);
	}

	/**
	 * @return the last shape ID.
	 */
	public final int getLastShapeID() {
		return getBook().drawingIDMap.getLastShapeID(this);
	}

	/**
	 * @param idx
	 * @return the color
	 */
	public final Color getSchemeColor(int idx) {
		ABook book = this.getBook();
		if (book.m_Theme != null) {
			MSOColor msoColor = book.m_Theme.getColorScheme().getMSOColor(idx);
			if (msoColor != null) {
				return msoColor.toRGBColor(this, 0xFF);
			}
		}

		final byte paletteIdx = FormatManager.getPaletteIndex(idx);

		return book.getPalette().getColor(paletteIdx);
	}

	/**
	 * This method is implemented for {@link com.tf.drawing.IDrawingContainer}.
	 */
	public final IShape findShape(final long id) {
		final int size = this.shapeList.size();
		IShape result;
		IShape shape;
		for (int i = 0; i < size; i++) {
			shape = this.shapeList.get(i);
			if (shape instanceof IDrawingContainer) {
				result = ((IDrawingContainer) shape).findShape(id);
				if (result != null) {
					return result;
				}
			} else if (shape.getShapeID() == id) {
				return shape;
			}
		}

		return null;
	}

	/**
	 * @param shapeType
	 * @param setID
	 * @param setDefaultsProperty
	 * @return the shape
	 */
	public final IShape create(int shapeType, boolean setID, boolean setDefaultsProperty) {
		
		IShape shape;
		// host control shape
		if(shapeType == 201) {
			shape = new CVHostControlShape();
		} else {
			shape = new CVAutoShape();
		}

		shape.setShapeType(shapeType);
		shape.setContainer(this);

		// The ID counter is raised first and then read back, so the shape gets the new last ID.
		if (setID == true) {
			increaseLastShapeID();
			shape.setShapeID(getLastShapeID());
		}

		if (setDefaultsProperty == true) {
			// Each shape gets its own copy of the book defaults, so later edits do not change the
			// shared defaults.
			shape.putAllFrom((Format) getBook().getDefaultProperties().copy());
		}

		// Type 202 has rotation disabled.
		if (shapeType == 202) {
			// text box has to be fixed
			((DefaultShape) shape).setRotateOK(false);
		}

		return shape;
	}


	/**
	 * This method is implemented for
	 * {@link com.tf.drawing.IDrawingContainer}.
	 */
	public final IClientBounds createClientBounds(Rectangle rc) {
		int x1Row, x2Row, x1Col, x2Col;
		int y1Row, y2Row, y1Col, y2Col;
		
		if(rc.x < 0) {
			rc.x = 0;
		}
		
		if(rc.y < 0) {
			rc.y = 0;
		}
		
		int x1Pixels, y1Pixels;
		x1Pixels = CVUnitConverter.twipToPixel(rc.x);
		y1Pixels = (int) CVUnitConverter.twipToPixel((double) rc.y);
		int widthPixels = CVUnitConverter.twipToPixel(rc.width);
		if(widthPixels <= 0) {
			widthPixels = 1;
		}
		int heightPixels = (int) CVUnitConverter.twipToPixel((double) rc.height);
		if(heightPixels <= 0) {
			heightPixels = 1;
		}
		int y2Pixels = y1Pixels + heightPixels;
		
		// The same two-slot array is reused for each lookup. Slot 0 holds the row or column, and
		// slot 1 holds the offset inside it.
		int[] rowNOffset = new int[2];
		
		CVShapeBounds.calcRowNOffset(this, 1f, 0, y1Pixels, rowNOffset);
		y1Row = rowNOffset[0];
		y1Col = rowNOffset[1];
		
		CVShapeBounds.calcRowNOffset(this, 1f, 0, y2Pixels, rowNOffset);
		y2Row = rowNOffset[0];
		y2Col = rowNOffset[1];
		
		
		// 65535 is the last valid row
		if(y2Row > 65535) {
	        CVShapeBounds.calcRowNOffset(this, 1f, 0, CVShapeBounds.calcY(0, 65535, 255, this, 1f) - heightPixels, rowNOffset);		
			y1Row = rowNOffset[0];
			y1Col = rowNOffset[1];
		
			y2Row = 65535;
			y2Col = 255;
        }
		
		// Column lookups also write into the array named rowNOffset. Despite the variable names,
		// x1Row and x2Row hold column indexes.
		CVShapeBounds.calcColNOffset(this, 1f, 0, x1Pixels, rowNOffset);		
		x1Row = rowNOffset[0];
		x1Col = rowNOffset[1];
		
		
		int x2Pixels = x1Pixels + widthPixels;
		CVShapeBounds.calcColNOffset(this, 1f, 0, x2Pixels, rowNOffset);		
		x2Row = rowNOffset[0];
		x2Col = rowNOffset[1];
		
		// The same pinning applies horizontally. The end goes to the last column at offset 1023,
		// and the start moves back by the width.
		if(x2Row > getBook().getMaxCol()) {
			x2Row = getBook().getMaxCol();
			x2Col = 1023;
			
			CVShapeBounds.calcColNOffset(this, 1f, 0, CVShapeBounds.calcX(0, x2Row, x2Col, this, 1f) - widthPixels, rowNOffset);		
			x1Row = rowNOffset[0];
			x1Col = rowNOffset[1];
		}
		
		CVRCBounds rcBound = new CVRCBounds(y1Row, y1Col, x1Row, x1Col, y2Row, y2Col, x2Row, x2Col);
		IClientBounds bounds = new CVShapeBounds(rcBound);
		
		return bounds;
	}

	/**
	 * This method is like {@link #createClientBounds(Rectangle)}.
	 * 
	 * @param row1
	 * @param dy
	 * @param col1
	 * @param dx
	 * @param width
	 * @param height
	 * @return the client bounds
	 */
	public final IClientBounds createClientBounds(final int row1, int dy, final int col1, int dx, final int width, final int height) {
		int x1Col, x1Row, x2Col, x2Row;
		int y1Col, y1Row, y2Col, y2Row;
		
		int x1Pixels, y1Pixels;
		
		if(dx < 0) { dx = 0; } 		
		if(dy < 0) { dy = 0; }
				
		x1Pixels = (int) (this.getColInfoMgr().getViewColWidth(col1, this.getZoomRatio()) * (dx/1024.0));
		y1Pixels = (int) (this.getViewRowHeight(row1, this.getZoomRatio(), false) * (dy/256.0));		
		
		int widthPixels = (int) CVUnitConverter.twipToPixel((double) width);
		if(widthPixels <= 0) {
			widthPixels = 1;
		}
		int heightPixels = (int) CVUnitConverter.twipToPixel((double) height);
		if(heightPixels <= 0) {
			heightPixels = 1;
		}
		int y2Pixels = y1Pixels + heightPixels;
		
		int[] rowNOffset = new int[2];
		
		// The end row is searched from row1, and the offset is the pixel distance from the top of
		// row1.
		CVShapeBounds.calcRowNOffset(this, 1f, row1, y2Pixels, rowNOffset);
		y2Row = rowNOffset[0];
		y2Col = rowNOffset[1];
		
		
		// 65535 is the last valid row
		if(y2Row > 65535) {
			y2Row = 65535;
			y2Col = 255;
			
	        CVShapeBounds.calcRowNOffset(this, 1f, 0, CVShapeBounds.calcY(0, 65535, 255, this, 1f) - heightPixels, rowNOffset);		
			y1Row = rowNOffset[0];
			y1Col = rowNOffset[1];
		} else {
			y1Row = row1;
			y1Col = dy;
        }
		
		int x2Pixels = x1Pixels + widthPixels;
		CVShapeBounds.calcColNOffset(this, 1f, col1, x2Pixels, rowNOffset);		
		x2Row = rowNOffset[0];
		x2Col = rowNOffset[1];
		
		if(x2Row > getBook().getMaxCol()) {
			x2Row = getBook().getMaxCol();
			x2Col = 1023;
			
			CVShapeBounds.calcColNOffset(this, 1f, 0, CVShapeBounds.calcX(0, x2Row, x2Col, this, 1f) - widthPixels, rowNOffset);		
			x1Row = rowNOffset[0];
			x1Col = rowNOffset[1];
		} else {
			x1Row = col1;
			x1Col = dx;
		}

		CVRCBounds rcBound = new CVRCBounds(y1Row, y1Col, x1Row, x1Col, y2Row, y2Col, x2Row, x2Col);

		return new CVShapeBounds(rcBound);

	}

	/**
	 * This method is implemented for
	 * {@link com.tf.drawing.IDrawingContainer}.
	 */
	public final IClientTextbox createClientTextbox(IShape shape) {
		return new CVTextObject();
	}

	/**
	 * This method is implemented for
	 * {@link com.tf.drawing.IDrawingContainer}.
	 */
	public final IShape getBackground() {
		return null;
	}

	/**
	 * This method is implemented for 
	 * {@link com.tf.drawing.IDrawingContainer}.
	 */
	public final void setBackground(IShape background) {
	}

	/**
	 * This methods must fire a sheet event.
	 */
	public void listChanged(final ShapeListChangeEvent evt) {
		final int type = evt.getType();
		String evtPropertyName = "shapeListChanged";
		IShape expectedSheetOldValue = null;
		IShape expectedSheetNewValue = null;
		final IShape evtShape = type == 2 ? evt.getShapeList().get(evt.getIndex()) : evt.getOldShape();

		switch (type) {
			case 0:
				// shape added: drawing model listener
				addListenerToShape(evtShape);
				expectedSheetNewValue = evtShape;
				break;
			case 1:
				// shape removed: drawing model listener
				evtShape.removeModelListener(IShape.SELECTION, this);
				evtShape.removeModelListener(IShape.BOUNDS, this);
				evtShape.removeModelListener(IShape.ROTATION, this);
				evtShape.removeModelListener(IShape.PROPERTIES, this);
				evtShape.removeModelListener(IShape.FILL_FORMAT, this);
				evtShape.removeModelListener(IShape.LINE_FORMAT, this);
				evtShape.removeModelListener(IShape.FLIP_H, this);
				evtShape.removeModelListener(IShape.FLIP_V, this);
				evtShape.removeModelListener(IShape.EFFECT_LIST, this);
				evtShape.removeModelListener(IShape.BLIP_FORMAT, this);
				evtShape.removeModelListener(IShape.TEXT_FORMAT, this);
				evtShape.removeModelListener(IShape.GEOTEXT_FORMAT, this);
				evtShape.removeModelListener(IShape.CLIENT_TEXTBOX, this);
				evtShape.removeModelListener(IShape.HIDDEN, this);
				expectedSheetOldValue = evtShape;
				break;
			case 2:
				expectedSheetNewValue = evtShape;
				break;
			default:
				break;
		}
		this.getBook().fireSheetEvent(this, evtPropertyName, expectedSheetOldValue,
				expectedSheetNewValue);
	}

	/**
	 * @param evtShape
	 */
	public final void addListenerToShape(final IShape evtShape) {
		evtShape.addModelListener(IShape.SELECTION, this);
		evtShape.addModelListener(IShape.BOUNDS, this);
		evtShape.addModelListener(IShape.ROTATION, this);

		evtShape.addModelListener(IShape.PROPERTIES, this);
		evtShape.addModelListener(IShape.FILL_FORMAT, this);
		evtShape.addModelListener(IShape.LINE_FORMAT, this);
		evtShape.addModelListener(IShape.FLIP_H, this);
		evtShape.addModelListener(IShape.FLIP_V, this);
		evtShape.addModelListener(IShape.EFFECT_LIST, this);
		evtShape.addModelListener(IShape.BLIP_FORMAT, this);
		evtShape.addModelListener(IShape.TEXT_FORMAT, this);
		evtShape.addModelListener(IShape.GEOTEXT_FORMAT, this);
		evtShape.addModelListener(IShape.CLIENT_TEXTBOX, this);
		evtShape.addModelListener(IShape.HIDDEN, this);
	}

	/**
	 * This method is implemented for 
	 * {@link com.tf.drawing.DrawingModelListener}.
	 */
	public final void propertyChanged(DrawingModelEvent evt) {

		final IShape shape;
		String evtProperty;
		IShape expectedOldValue = null;
		Object expectedNewValue = null;

		final IShape.Key key = evt.getKey();

		if (key == IShape.SELECTION) {
			shape = (IShape) evt.getSource();
			// The hook runs before the sheet event fires, so overrides see the new selection state
			// first.
			shapeSelectionChanged(shape);
			if (shape.isSelected()) {
				expectedNewValue = shape;
			} else {
				expectedOldValue = shape;
			}

			Debug.println("Calc Shape ",
					"asheet propertyChanged SHEET_SHAPE_SELECTION_CHANGED");

			evtProperty = "shapeSelection";
		} else if (key == IShape.BOUNDS) {
			evtProperty = "shapeBounds";
			expectedNewValue = evt.getSource();
		} else if (key == IShape.PROPERTIES || key == IShape.FILL_FORMAT
				|| key == IShape.LINE_FORMAT || key == IShape.EFFECT_LIST
				|| key == IShape.BLIP_FORMAT || key == IShape.TEXT_FORMAT
				|| key == IShape.GEOTEXT_FORMAT || key == IShape.CLIENT_TEXTBOX
				|| key == IShape.HIDDEN) {
			evtProperty = "shapeProperties";
			expectedNewValue = evt.getSource();
		} else if (key == IShape.ROTATION) {
			evtProperty = "shapeRotation";
			expectedNewValue = evt.getSource();
		} else if (key == IShape.FLIP_H || key == IShape.FLIP_V) {
			evtProperty = "shapeFlipChanged";
			expectedNewValue = evt.getSource();
		} else {
			// Reached for a key registered on a shape that has no branch above.
			throw new IllegalArgumentException("Unknown event key : " + key);
		}

		this.fireEvent(evtProperty, expectedOldValue, expectedNewValue);
	}

	/**
	 * Called when the selection state of a shape changes, before the event is
	 * fired. Subclasses may override.
	 */
	protected void shapeSelectionChanged(IShape selectedShape) {
	}

	/**
	 * Returns max row count.
	 * 
	 * @return max row count
	 */
	public final int getMaxRow() {
		return this.getBook().getMaxRow();
	}

	/**
	 * Returns max column count.
	 * 
	 * @return max column count
	 */
	public final short getMaxCol() {
		return this.getBook().getMaxCol();
	}

	/**
	 * gets a string representation according to the given format<br>
	 * 
	 * @param pCell
	 *            the cell
	 * @param nFormatIndex
	 *            the index of the format that will be used
	 * @return the string representation for that cell, or null if the cell is empty
	 */
	public final char[] getDisp(ICell pCell, short nFormatIndex) {
		char[] result;
		// An empty or null cell gives null, not an empty array.
		if (pCell == null || pCell.isEmptyCell()) {
			result = null;
		} else {
			//
			// if the flag for displaying formulas is true,
			// we will take the GENERAL format index for
			// suitable representation
			//
			if (this.isShowFormulas()) {
				nFormatIndex = 0;
			}

			final CVFormatHandler handler = this.getBook().m_FormatHandler;

			// string cell
			if (pCell.getType() == 2) {
				final com.tf.spreadsheet.doc.format.Format dispFormat = (com.tf.spreadsheet.doc.format.Format) this.getBook().m_FormatStrMgr.get(nFormatIndex);
				String strData;

				if (pCell.isFormulaCell()) {
					strData = pCell.getCellTextData(this.getBook());
				} else {
					strData = this.getBook().getTextFromSST(pCell.getSharedStringTableIndexData());
				}

				CellFormat cfmt = this.getCellFormat(pCell.getCellFormatIndex());
				// Rotated text is trimmed before formatting.
				String strText = (CellFormat.isRotate(cfmt.getRotate())) ? CVBaseUtility
						.trim(strData) : strData;
						result = handler.format(
								dispFormat.m_compiledFormat, strText);
			} else if (CVBaseUtility.isNumberCell(pCell.getType())) {
				// to take care of the numeric values, such as percentage, time
				// and date data.
				final com.tf.spreadsheet.doc.format.Format dispFormat = (com.tf.spreadsheet.doc.format.Format) this.getBook().m_FormatStrMgr.get(nFormatIndex);
				result = handler.format(
						dispFormat.m_compiledFormat, pCell.getCellDoubleData(), this.getBook()
								.getOptions().is1904Date(), this.isShowZeroValues());
			} else if (pCell.getType() == 3) {
				// boolean cell
				final com.tf.spreadsheet.doc.format.Format dispFormat = (com.tf.spreadsheet.doc.format.Format) this.getBook().m_FormatStrMgr.get(nFormatIndex);
				result = handler.format(
						dispFormat.m_compiledFormat, pCell.getCellLogicalData());
			} else if (pCell.getType() == 4) {
				// to take care of the error values, such as DIV0
				result = CVErr.getErrorChars(pCell.getCellErrorData());
			} else {
				result = new char[0];
			}
		}
		return result;
	}

	/**
	 * Tells whether formulas are to be displayed instead of values or not.
	 * 
	 * @return if formulas are to be displayed, else return false.
	 */
	public final boolean isShowFormulas() {
		return (this.m_sOptions & 0x02) == 0x02;
	}

	/**
	 * Gets a sum of pixel values between the startCol and endCol.
	 * 
	 * @param startCol
	 *            A start column
	 * @param endCol
	 *            A end column
	 * @param zoomRatio
	 * @return int A sum of pixel values
	 */
	public final int getPixelsBetweenCols(int startCol, int endCol, float zoomRatio) {
		int sum = 0;
		while (startCol < endCol) {
			//
			// Add the real column width, with default column width,
			// and column infomation applied.
			//
			sum += this.getColInfoMgr().getViewColWidth(startCol, zoomRatio);

			startCol++;
		}

		return sum;
	}

	/**
	 * Returns a sum of pixel values between the (startRow) and (endRow - 1).
	 * 
	 * @param startRow
	 *            A start row index to calculate
	 * @param endRow
	 *            A end row index to calculate
	 * 
	 * @return A sum of pixel values between start and end row
	 */
	public final int getPixelsBetweenRows(int startRow, int endRow, float zoomRatio, boolean countHidden) {
		int sum = 0;

		while (startRow < endRow) {
			// Always passes bSwappable as true, so the countHidden argument has no effect on the
			// sum.
			sum += getViewRowHeight(startRow, zoomRatio, true);

			startRow++;
		}

		return sum;
	}

	/**
	 * Returns the view row height from the row.
	 * 
	 * @param row
	 * @param zoomRatio
	 * @return the height of the row
	 */
	public final int getViewRowHeight(int row, float zoomRatio) {
		return this.getViewRowHeight(row, zoomRatio, false);
	}

	/**
	 * Returns the view row height from the row.
	 * 
	 * @param row
	 * @param zoomRatio
	 * @param bSwappable
	 *            is the value of row swappable for adding to other zoom ratio's
	 *            value.
	 * @return the height of the row
	 */
	public final int getViewRowHeight(int row, float zoomRatio, boolean bSwappable) {
		// With bSwappable the sheet's hidden state is ignored, so sums across rows stay the same
		// for any sheet state.
		boolean hidden = bSwappable ? false : isHidden();
		ARow rowObj = null;
		if (!hidden) {
			// considering the hidden row
			rowObj = get(row);

			if (rowObj != null) {
				hidden = rowObj.isHidden();
			}
		}
		return (int) ((hidden ? 0 : CVUnitConverter.twipToPixel(this.getRowHeight(rowObj)) * zoomRatio) + 0.5);
	}

	/**
	 * Returns a height of this row, or the default row height if the row is null.
	 * 
	 * @return A height of this row.
	 */
	public final short getRowHeight(ARow prow) {
		// A missing row takes the sheet default height in twips.
		return (prow == null) ? m_sDefaultRowHeight : prow.getSize();
	}

	/**
	 * Gets a sum of width values between startCol and endCol.
	 * 
	 * @param startCol
	 *            A start column index
	 * @param endCol
	 *            A end column index
	 * @return int A sum of width values
	 */
	public final int getColWidthInPixels(int startCol, int endCol) {
		int sum = 0;
		while (startCol <= endCol) {
			sum += this.getColInfoMgr().getColWidth(startCol);

			startCol++;
		}

		return sum;
	}

	/**
	 * Tells whether this sheet is hidden or not.
	 * 
	 * @return if this sheet is hidden, returns true. else returns false.
	 */
	public final boolean isHidden() {
		final byte sheetState = this.getState();

		return sheetState == 32 || sheetState == 48;
	}

	
	/**
	 * Returns a cell font object of a cell format.
	 * 
	 * @param format
	 *            the cell format
	 * 
	 * @return the cell font object
	 */
	public final CellFont getCellFont(final CellFormat format) {
		return (CellFont) (book.getCellFontMgr ().get (format.getCellFont()));
	}

	/**
	 * Gets ws_bool
	 * 
	 * @return the ws_bool settings
	 */
	public final CVWsBool getWsBool() {
		return this.m_WsBool;
	}

	/**
	 * Get tab color index. -1 means unset.
	 * 
	 * @return sheet tab color index
	 */
	public final int getTabColorIndex() {
		return tabColorIndex;
	}

	
	public final boolean isDefaultZeroHeight() {
		return m_bDefaultZeroHeight;
	}

	/**
	 * Get sheet's outline properties.
	 * 
	 * @return sheet's outline properties
	 */
	public final CVGuts getGuts() {
		return this.m_Guts;
	}

	

	/**
	 * Set tab color index.
	 * 
	 * @param tabColorIndex
	 *            tab color index
	 */
	public final void setTabColorIndex(final int tabColorIndex) {
		this.tabColorIndex = tabColorIndex;
	}

	
	
	public final void setFrozen(boolean frozen) {
		// Only bit 0x400 changes, and the other option bits are kept.
		if(frozen) {
			m_sOptions |= 0x400;
		} else {
			m_sOptions &= ~(0x400);
		}
	}
	
	
	public final void setDefaultRowHeightInTwips(final short rowHeight) {
		m_sDefaultRowHeight = rowHeight;
	}

	public final void setDefaultZeroHeight(boolean m_bDefaultZeroHeight) {
		this.m_bDefaultZeroHeight = m_bDefaultZeroHeight;
	}

	public final void setAutoBreakMode(boolean autoBreakMode) {
		this.autoBreakMode = autoBreakMode;
	}

	public final boolean isAutoBreakMode() {
		return autoBreakMode;
	}

	/**
	 * Returns the hyperlink manager.
	 * @return the hyperlink manager.
	 */
	public final CVHyperlinkMgr getHyperlinkMgr() {
		return hyperlinkMgr;
	}

	public final void setHyperlinkMgr(CVHyperlinkMgr hyperlinkMgr) {
		this.hyperlinkMgr = hyperlinkMgr;
	}
	
	/**
	 * Adds ChartDoc to chart formulas.
	 * @param pChartDoc the chart
	 */
	public void addChartFormula(ChartDoc pChartDoc) {
		// not implemented
	}
	
	/**
	 * Removes Chart formula from chart sheet
	 */
	public void removeChartFormula() {
		// not implemented
	}
	

	/**
	 * Set selected sheet tab state
	 * 
	 * @param state
	 */
	public void setSelectedSheetTab(boolean state) {
		// not implemented
	}
	
	/**
	 * Sets grid color value to view handler.
	 * @param colorIndex
	 */
	public void setGridColor(byte colorIndex) {
		// not implemented		
	}
	
	/**
	 * Sets the selection to show formulas
	 * 
	 * @param bShow whether to show formulas or not
	 */
	public void setShowFormulas(boolean bShow){
		//not implemented
	}
	
	/**
	 * Tells whether row/column header is to be displayed or not.
	 * 
	 * @param bDisplay
	 *            if it is true, the header is to be displayed.
	 *            else, not.
	 */
	public void setShowRowColHdr(boolean bDisplay){
		//not implemented
	}
	
	/**
	 * Tells if zero value must be shown or not.
	 * 
	 * @param bShow
	 *            if zero value must be shown, then this value must be true
	 *            else it is false;
	 */
	public void setShowZeroValues(boolean bShow){
		//not implemented
	}
	
	/**
	 * Tells whether to show outline symbols or not
	 * 
	 * @param bShow
	 *            true to show the outline symbols, false to hide them
	 */
	public void setShowOutlineSymbols(boolean bShow){
		//not implemented
	}
	
	/**
	 * Puts the value to show or hide the grid lines.
	 * 
	 * @param bGridline
	 *            if bGridline is true, we show the grid lines on the screen,
	 *            otherwise hide the grid.
	 */
	public void setShowGridlines(final boolean bGridline){
		//not implemented
	}
	
	/**
	 * Puts the value whether to show or hide the pagebreaks.
	 * 
	 * @param bPageBreak
	 *            if bPageBreak is true, we show the pagebreaks on the screen,
	 *            otherwise hide pagebreaks.
	 */
	public void setShowPageBreaks(final boolean bPageBreak){
		//not implemented
	}
	
	/**
	 * Puts the zoom ratio of the sheet.
	 * 
	 * @param zoomRatio
	 *            The zoom ratio is new value of ZoomRatio.
	 * 
	 *            It expresses the percent value. For example, if the value
	 *            (percent)is set to 100. then zoomRatio must be 1.0
	 */
	public void _setZoomRatio(float zoomRatio){
		this.m_zoomRatio = zoomRatio;
	}
	
	/**
	 * Puts an X coordinate of selected chart sheet(view)
	 * @param x the x coordinate
	 */
	public void setX(int x){
		//not implemented
	}
	
	/**
	 * Puts an Y coordinate of selected chart sheet(view).
	 * @param y the y coordinate
	 */
	public void setY(int y){
		//not implemented
	}	
	
	public void setColLeft(int value){
		//not implemented
	}
	
	public void setRowTop(int value){
		//not implemented
	}

	/**
	 * Puts the active pane.
	 * @param activePaneType
	 *            the pane type which sheet has.
	 * 
	 */
	public void setActivePane(short activePaneType){
		//not implemented
	}
	
	/**
	 * Sets chart doc for chart sheet
	 * @param pChartDoc the chart doc
	 */
	public void setChartDoc4ChartSheet(ChartDoc pChartDoc){
		//not implemented
	}
	
	public IPrintInfo getPrintInfo(){
		return null;
	}
	
	public ICommentManager getCommentMgr(){
		return null;
	}
	
	
	/**
	 * Gets horizontal page break
	 * 
	 * @return horizontal page breaks
	 */
	
	public IPageBreaks getHPageBreaks() {
		return null;
	}
	
	/**
	 * Gets vertical page breaks
	 * @return vertical page break
	 */
	public IPageBreaks getVPageBreaks(){
		return null;
	}
	
	/**
	 * Gets the protection object for this sheet
	 * 
	 * @return the protection object
	 */
	public ISheetProtection getProtection(){
		return null;
	}
	
	/**
	 * 
	 * Returns some information about autofilter.
	 * if there is no autofilter in this sheet, it returns null.
	 * 
	 * @return IAutoFilterManager  or null
	 */
	public IAutoFilterManager getAutoFilterManager(){
		return null;
	}
	
	public IAutoFilterManager createAutoFilterManager(CVRange range) {
		return null;
	}
	
	/**
	 * Create header and footer FilterParser for Import & Export
	 * for specific file format
	 * 
	 * @param version
	 * @return IHFFilterParser
	 */
	public IHFFilterParser createHFFilterParser(byte version) {
		return null;
	}
	
	public final ConditionalFormattingRuleMgr getConditionalFormattingRuleManager() {
		return this.conditionalFormattingRuleManager;
	}
}
