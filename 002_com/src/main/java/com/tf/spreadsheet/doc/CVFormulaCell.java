package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.LogicalValues;

/**
 * Formula cell class.
 * 
 */
public class CVFormulaCell extends CVAbstractCell {
	/** formula data. */
	protected byte[] formula;
	/** result of cell. */
	protected long result;
	/** result - string */
	protected String resultString;
	
	/*
	 * clone.
	 * 
	 * @return cloned object.
	 */
	public Object clone() {
		return new CVFormulaCell(this);
	}
	
	
	/*
	 * check Formula cell.
	 * 
	 * @return true formula cell.
	 */
	public final boolean isFormulaCell() {
		return true;
	}
	
	/** default constructor. */
	public CVFormulaCell() {
	}	
	
	/*
	 * copy constructor.
	 * 
	 * @param cell source cell.
	 */
	public CVFormulaCell(CVFormulaCell cell) {
		super(cell);
		// Deep-copies the formula so edits to the clone's bytes leave the source intact; a source
		// with a null formula throws here.
		this.formula = new byte[cell.formula.length];
		System.arraycopy(cell.formula, 0, formula, 0, cell.formula.length);
		this.result = cell.result;
		this.resultString = cell.resultString;
		this.rowIndex = cell.rowIndex;
		this.colIndex = cell.colIndex;
	}

	/*
	 * constructor.
	 * 
	 * @param book book includes the cell.
	 * 
	 * @param btRef formula data.
	 * 
	 * @param result result of cell.
	 * 
	 * @param sFmtIndex format index.
	 */
	public CVFormulaCell(ABook book, byte[] btRef, long result, short sFmtIndex) {
		super(book, sFmtIndex);
		this.formula = btRef;
		this.result = result;
	}

	public CVFormulaCell(ABook book, byte[] btRef, String result, short sFmtIndex) {
		super(book, sFmtIndex);
		this.formula = btRef;
		setResult(result);
	}

	/*
	 * get type of Cell.
	 * 
	 * @return short the type.
	 * 
	 * String CELL_TYPE_TEXT text cell. Double CELL_TYPE_NUMBER number cell.
	 * Boolean CELL_TYPE_LOGICAL logical cell. CVErr CELL_TYPE_ERR error cell.
	 * 
	 */
	public final short getType() {
		return getType(result);
	}

	public static short getType(long result) {
		int nRet;
		// The result packs a double: if the top 16 bits are all set, the low nibble gives a type
		// tag; any other bit pattern is read as the number itself.
		if ((result & 0xFFFF000000000000L) == 0xFFFF000000000000L) {
			// non-numeric result
			switch ((int) (result & 0x0000000F)) {
			case 0x00:
				nRet = 2; // text
				break;
			case 0x01:
				nRet = 3; // logical
				break;
			case 0x02:
				nRet = 4; // error
				break;
			case 0x03:
				nRet = 0; // empty
				break;
			default:
				// Unknown tags give 8, which no isXxxCell method tests and getCellData maps to
				// null.
				nRet = 8;
				break;
			}
		} else {
			nRet = 33; // number
		}

		return (short) nRet;
	}

	
	/*
	 * check error cell.
	 * 
	 * @return true error cell.
	 */
	public final boolean isErrorCell() {
		return getType(result) == 4;
	}

	
	/*
	 * check Logical cell.
	 * 
	 * @return true Logical cell.
	 */
	public final boolean isLogicalCell() {
		return getType(result) == 3;
	}

	/*
	 * check Number cell.
	 * 
	 * @return true Number cell.
	 */
	public final boolean isNumericCell() {
		return getType(result) == 33;
	}

	/*
	 * check Text cell.
	 * 
	 * @return true Text cell.
	 */
	public final boolean isTextCell() {
		return getType(result) == 2;
	}

	/*
	 * get cell data.
	 * 
	 * @param book.
	 * 
	 * @return Object cell data.
	 * 
	 * String cell :: String. Number cell :: Double.
	 * Logical cell :: Boolean. Error cell :: CVErr.
	 */
	public final Object getCellData(ABook book) {
		Object retData = null;
		switch (getType(result)) {
		case 0:
			break;
		case 2:
			retData = resultString;
			break;
		case 33:
			retData = new Double(getCellDoubleData());
			break;
		case 3:
			retData = getCellLogicalData(result) == true ? Boolean.TRUE : Boolean.FALSE;
			break;
		case 4:
			retData = CVErr.getErr(getCellErrorData(result));
			break;
		} // end switch
		return retData;
	}

	/*
	 * get cell content.
	 * 
	 * @param book book.
	 * 
	 * @return String content.
	 * 
	 * Text cell -> result string. Number cell -> result as double.
	 * Logical cell -> TRUE or FALSE. Error cell -> error text.
	 */
	public String getCellContent(ABook book) {
		String retData = "";
		switch (getType(result)) {
		case 0:
			break;
		case 2:
			retData = resultString;
			break;
		case 33:
			retData = String.valueOf(getCellDoubleData());
			break;
		case 3:
			retData = getCellLogicalData(result) == true ? LogicalValues.getTrue() : LogicalValues
					.getFalse();
			break;
		case 4:
			retData = new String(CVErr.getErrorChars(getCellErrorData(result)));
			break;
		} // end switch
		return retData;
	}

	
	/*
	 * get Numerical data.
	 * 
	 * @return double numerical data.
	 * 
	 * 0.0 not a Numerical cell.
	 */
	public final double getCellDoubleData() {
		double ret = 0.0;
		if (getType(result) == 33) {
			// The raw bits are reused unchanged, so a result built with Double.doubleToLongBits
			// round-trips exactly.
			ret = Double.longBitsToDouble(result);
		} 
		return ret;
	}

	/*
	 * get text data.
	 * 
	 * @param book book includes the cell.
	 * 
	 * @return String text data.
	 */
	public final String getCellTextData(ABook book) {
		return (getType(result) == 2) ? resultString : super.getCellTextData(book);
	}

	public final String getCellTextData(ABook book, boolean removePreChar) {
		return (getType(result) == 2) ? resultString : super.getCellTextData(
				book, removePreChar);
	}

	/*
	 * get error code.
	 * 
	 * @return byte error code.
	 * 
	 */
	public final byte getCellErrorData() {
		return getCellErrorData(result);
	}

	public static byte getCellErrorData(long result) {
		byte errCode;
		if (getType(result) == 4) {
			// The error code sits in bits 16 to 23; for example 0xFFFF000000070002 gives code 7.
			errCode = (byte) ((result & 0x0000000000FF0000L) >> 16);
		} else {
			// -1 means the result is not an error.
			errCode = -1;
		}
		return errCode;
	}

	
	/*
	 * get logical data.
	 * 
	 * @return boolean logical data.
	 * 
	 * ture Logical cell ( true ). false Logical cell ( false ).
	 * 
	 * false not a logical cell.
	 */
	public final boolean getCellLogicalData() {
		return getCellLogicalData(result);
	}

	public static boolean getCellLogicalData(long result) {
		boolean ret = false;
		if (getType(result) == 3) {
			// Only the byte in bits 16 to 23 equal to 1 counts as TRUE; for example
			// 0xFFFF000000010001 is TRUE and 0xFFFF000000000001 is FALSE.
			ret = ((result & 0x0000000000FF0000L) == 0x0000000000010000L);
		}
		return ret;
	}

	
	/*
	 * get cell Formula data.
	 * 
	 * @return byte[] formula data.
	 * 
	 */
	public final byte[] getCellFormulaData() {
		return formula;
	}

	/*
	 * set cell data.
	 * 
	 * @param book book includes the cell.
	 * 
	 * @param btFmla formula data.
	 * 
	 * @param result result .
	 * 
	 * @param sFmtIndex format index.
	 * 
	 */
	public final void setCellData(ABook book, byte[] btFmla, long result, short sFmtIndex) {
		super.setCellData(book, sFmtIndex);
		this.formula = btFmla;
		this.result = result;
	}

	/*
	 * set cell data.
	 * 
	 * @param book book includes the cell.
	 * 
	 * @param btFmla formula data.
	 * 
	 * @param result result as string.
	 * 
	 * @param sFmtIndex format index.
	 * 
	 */
	public final void setCellData(ABook book, byte[] btFmla, String result, short sFmtIndex) {
		super.setCellData(book, sFmtIndex);
		this.formula = btFmla;
		// A null string keeps the previous result and resultString rather than clearing them.
		if (result != null) {
			setResult(result);
		}		
	}

	public void setFormulaValue(ABook book, Object value) {
		
	}
	

	public final byte[] getFormula() {
		return formula;
	}

	public final long getResult() {
		return result;
	}

	public final String getResultString() {
		return resultString;
	}

	protected final void setResult(String result) {
		// This value has tag 0, so getType reports text and the text itself is read from
		// resultString.
		this.result = 0xFFFF000000000000L;
		this.resultString = result;
	}


	public final char[] getDispCharArray(ABook book) {
		char[] ret = null;
		Format fmt;
		switch (getType(result)) {
		case 0:
		// Empty and unknown types both display as an empty array, never null.
		default:
			ret = new char[0];
			break;
		case 2:
			fmt = (Format) book.m_FormatStrMgr.get(getNumberFormatStringIndex(book));
			ret = book.m_FormatHandler.format(fmt.m_compiledFormat, resultString);
			break;
		case 33:
			fmt = (Format) book.m_FormatStrMgr.get(getNumberFormatStringIndex(book));
			ret = book.m_FormatHandler.format(fmt.m_compiledFormat, getCellDoubleData(), book
					.getOptions().is1904Date());
			break;
		case 3:
			fmt = (Format) book.m_FormatStrMgr.get(getNumberFormatStringIndex(book));
			ret = book.m_FormatHandler.format(fmt.m_compiledFormat, getCellLogicalData(result));
			break;
		case 4:
			// Error values skip the number format and always show the error text.
			ret = CVErr.getErrorChars(getCellErrorData(result));
			break;
		} // end switch
		return ret;
	}
	
	
	/** row index of cell.
	 *  (index: 0 ~ )
	 */
	protected int rowIndex;
	/**  col index of cell.
	 * (index: 0 ~ )
	 */	 
 	protected short colIndex; 
 	
 	/*
 	 * get row index.
 	 * @return row index of cell
 	 * (index: 0 ~ )
 	 */
 	public final int getRowIndex() {
 		return rowIndex;
 	}
 	
 	/*
 	 * get col index.
 	 * @return col index of cell
 	 * (index: 0 ~ )
 	 */
 	public final int getColIndex() {
 		return colIndex;
 	}
}
