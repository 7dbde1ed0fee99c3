package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.formula.LogicalValues;

/**
 * logical cell. ( TRUE or FALSE )
 * 
 */
public final class CVLogicalCell extends CVAbstractCell {

	private boolean value;

	
	/*
	 * clone.
	 * 
	 * @return cloned object.
	 */
	public final Object clone() {
		return new CVLogicalCell(this);
	}

	
	/**
	 * Type 3 matches the logical code that CVFormulaCell.getType uses.
	 */
	public final short getType() {
		return 3;
	}

	public final boolean isLogicalCell() {
		return true;
	}

	/*
	 * constructor.
	 * 
	 * @param bValue true or false.
	 * 
	 * @param sFmtIndex format index.
	 */
	public CVLogicalCell(ABook book, boolean bValue, short sFmtIndex) {
		super(book, sFmtIndex);
		this.value = bValue;
	}

	
	/*
	 * copy constructor.
	 * 
	 * @param cell source cell.
	 */
	private CVLogicalCell(CVLogicalCell cell) {
		super(cell);
		this.value = cell.value;
	}

	
	/*
	 * get cell data.
	 * 
	 * @param book book includes.
	 * 
	 * @return boolean logical data.
	 */
	public final Object getCellData(ABook book) {
		// Returns the shared Boolean constants, so callers get the same instance for equal values.
		return value ? Boolean.TRUE : Boolean.FALSE;
	}

	
	/*
	 * get logical data.
	 * 
	 * @return boolean logical data.
	 */
	public final boolean getCellLogicalData() {
		return value;
	}
	
	
	/*
	 * get cell content.
	 * 
	 * @return logical content. (TRUE or FALSE)
	 */
	public final String getCellContent(ABook book) {
		// Content uses the shared TRUE/FALSE text from LogicalValues, while display text goes
		// through the cell's number format.
		return value ? LogicalValues.getTrue() : LogicalValues.getFalse();
	}

	public final char[] getDispCharArray(ABook book) {
		Format fmt = (Format) book.m_FormatStrMgr.get(getNumberFormatStringIndex(book));
		return book.m_FormatHandler.format(fmt.m_compiledFormat, value);
	}

	/*
	 * set cell data.
	 * 
	 * @param book book includes the cell.
	 * 
	 * @param value logical data.
	 * 
	 * @param sFmtIndex format index.
	 * 
	 */
	public final void setCellData(ABook book, boolean value, short sFmtIndex) {
		// Refreshes the base cell data with the new format before storing the value.
		super.setCellData(book, sFmtIndex);
		this.value = value;
	}
}
