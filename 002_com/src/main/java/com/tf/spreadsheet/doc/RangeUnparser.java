package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.ErrorValues;
import com.tf.spreadsheet.doc.formula.IErrorValues;
import com.tf.spreadsheet.doc.formula.PtgManager;
import com.tf.spreadsheet.doc.formula.XTIUnparser;

/**
 * The RangeUnparser class provides a set of static methods
 * that convert a range to a string value of A1 style or R1C1 style.
 */
public final class RangeUnparser implements IErrorValues{
	
	/**
	 * Gets a string of the reference represented in A1 style.
	 * The style and base arguments are not used.
	 * @param bounds the sheet bounds.
	 * @param range the range.
	 * @param isR1C1 not used.
	 * @param rowBase not used.
	 * @param colBase not used.
	 * @return the string.
	 */
	public static final String getRangeString(ISheetBounds bounds, CVRange range, boolean isR1C1, int rowBase, int colBase){
		// The call always produces A1 style without base offsets, whatever arguments were passed.
		return getRangeString(bounds, range, false, 0, 0, false);
	}
	
	/**
	 * Gets a string of the reference represented in R1C1 or A1 style.
	 * @param bounds the sheet bounds.
	 * @param range the range.
	 * @param isR1C1 <code>true</code> to represent as R1C1 style if possible, otherwise to represent as A1 style.
	 * @param rowBase the row base to handle the related references as absolute references .
	 * @param colBase the column index to handle the related references as absolute references.
	 * @param cellsOnly <code>true</code> to represent without all rows and columns, otherwise to represent with all rows and columns.
	 * @return the string.
	 */
	public static final String getRangeString(ISheetBounds bounds, CVRange range, boolean isR1C1, int rowBase, int colBase, boolean cellsOnly){
		StringBuffer sb = new StringBuffer(15);
		setRangeToStringBuffer(sb, bounds, range, isR1C1, rowBase, colBase, cellsOnly);
		return sb.toString();
	}
	
	/**
	 * Gets a character array of the reference represented in R1C1 or A1 style. 
	 * @param bounds	sheet bounds
	 * @param range
	 * @param isR1C1
	 * @param rowBase
	 * @param colBase
	 * @return  a character array of the reference
	 */
	public static final char[] getRangeChars(ISheetBounds bounds, CVRange range, boolean isR1C1,int rowBase, int colBase){
		StringBuffer sb = new StringBuffer(15);
		// Whole-row and whole-column ranges keep their short forms here, because cells-only mode
		// is off.
		setRangeToStringBuffer(sb, bounds, range, isR1C1, rowBase, colBase, false);
		char[] result = new char[sb.length()];
		sb.getChars(0, sb.length(), result,0);
		return result;
	}
	
	/**
	 * Gets a string of the cell position represented in R1C1 or A1 style. 
	 * @param sb	to return result
	 * @param row
	 * @param col
	 * @param isRowRel
	 * @param isColRel
	 * @param isR1C1
	 * @param rowBase
	 * @param colBase
	 */
	private static void setCellPosToStringBuffer(StringBuffer sb, int row, int col, boolean isRowRel, boolean isColRel, boolean isR1C1, int rowBase, int colBase){
	    // R1C1 writes the row before the column (R2C3), while A1 writes the column letters before
	    // the row number (C2).
	    if(isR1C1){
	        setRowPartToStringBuffer(sb, row, isRowRel, isR1C1, rowBase);
	        setColPartToStringBuffer(sb, col, isColRel, isR1C1, colBase);
	    } else {
	        setColPartToStringBuffer(sb, col, isColRel, isR1C1, colBase);
	        setRowPartToStringBuffer(sb, row, isRowRel, isR1C1, rowBase);		
	    }
	}
	
	// the row and column bases are not used; both are taken as 0
	public static String getRangeStr(int row, int col, boolean isRowRel, boolean isColRel, boolean isR1C1, int rowBase, int colBase) {
		StringBuffer sb = new StringBuffer(7);
		setCellPosToStringBuffer(sb, row, col, isRowRel, isColRel, isR1C1, 0, 0);
        return sb.toString();
	}
	
	// always yields the relative column letters in A1 style
	public static String getColPartString(int col, boolean isColRel, boolean isR1C1, int colBase) {
		StringBuffer sb = new StringBuffer(7);
		setColPartToStringBuffer(sb, col, true, false, 0);
        return sb.toString();
	}
	
	/**
	 * Gets a string of the range represented in R1C1 or A1 style. 
	 * @param sb	to return result
	 * @param bounds
	 * @param range
	 * @param isR1C1
	 * @param rowBase
	 * @param colBase
	 * @param cellsOnly
	 */
	private static void setRangeToStringBuffer(StringBuffer sb, ISheetBounds bounds, 
		CVRange range, boolean isR1C1, int rowBase, int colBase, boolean cellsOnly)  {	
		// A null range leaves the buffer unchanged, so callers get an empty string, or only the
		// sheet prefix in the 3D case.
		if (range != null) {
			int r1, c1, r2, c2;
			boolean isRow1Rel, isCol1Rel;
			boolean isRow2Rel, isCol2Rel;
			
			r1 = range.getRow1();
			c1 = range.getCol1();
			isRow1Rel = range.isRow1Rel();
			isCol1Rel = range.isCol1Rel();
			r2 = range.getRow2();
			c2 = range.getCol2();
			isRow2Rel = range.isRow2Rel();
			isCol2Rel = range.isCol2Rel();
			
			byte classType = range.getClassType();
			
			// Class type 0 counts as a reference only for a single cell. For the ref, refN and
			// 3D-ref class types, a one-cell range collapses to a single position in the branch
			// below.
			boolean isRef = ((classType == 0 && 
					          range.isSingleRow() && 
					          range.isSingleCol()) || 
					          PtgManager.isPtgRef(classType) ||
					          PtgManager.isPtgRefN(classType) ||
					          PtgManager.isPtgRef3d(classType));
			
			// In cells-only mode the whole-row and whole-column forms are never used, and the
			// class type is ignored.
			if(cellsOnly) { // don't use all row or all column
				if(r1 == r2 && 
				   isRow1Rel == isRow2Rel && 
				   c1 == c2 && 
				   isCol1Rel == isCol2Rel) {
					setCellPosToStringBuffer(sb, r1, c1, isRow1Rel, isCol1Rel, isR1C1, rowBase, colBase);
				} else {
					setCellPosToStringBuffer(sb, r1, c1, isRow1Rel, isCol1Rel, isR1C1, rowBase, colBase);
					sb.append(':');
					setCellPosToStringBuffer(sb, r2, c2, isRow2Rel, isCol2Rel, isR1C1, rowBase, colBase);					
				}
			} else { // use all row or all column
				// A range from row 0 through the last sheet row is written as whole columns, for
				// example A:C. This check runs before the whole-row check, so a range covering the
				// entire sheet is written as columns.
				if(r1 == 0 && r2 == bounds.getMaxRow()) {
					setColPartToStringBuffer(sb, c1, isCol1Rel, isR1C1, colBase);
					sb.append(':');
					setColPartToStringBuffer(sb, c2, isCol2Rel, isR1C1, colBase);
				} else if(c1 == 0 && c2 == bounds.getMaxCol()){
					setRowPartToStringBuffer(sb, r1, isRow1Rel, isR1C1, rowBase);
					sb.append(':');
					setRowPartToStringBuffer(sb, r2, isRow2Rel, isR1C1, rowBase);
				} else if(isRef && 
						  r1 == r2 && 
						  isRow1Rel == isRow2Rel && 
						  c1 == c2 && 
						  isCol1Rel == isCol2Rel) {
					setCellPosToStringBuffer(sb, r1, c1, isRow1Rel, isCol1Rel, isR1C1, rowBase, colBase);
				} else {
					setCellPosToStringBuffer(sb, r1, c1, isRow1Rel, isCol1Rel, isR1C1, rowBase, colBase);
					sb.append(':');
					setCellPosToStringBuffer(sb, r2, c2, isRow2Rel, isCol2Rel, isR1C1, rowBase, colBase);					
				}
			}
		}
	}
	
	/**
	 * Get the string of Row part.
	 * @param sb The StringBuffer to return
	 * @param r	 Row Number
	 * @param isRel If <code>true</code>, this part is relative.
	 * @param isR1C1 <code> true </code> to represent as R1C1 style if possible, otherwise to represent as A1 style.
	 * @param rowBase The row index to handle the related references as absolute references
	 */
	public static void setRowPartToStringBuffer(StringBuffer sb, int r, boolean isRel, boolean isR1C1, int rowBase){
		if (isR1C1) {
			sb.append('R');
			if (isRel) {
				// A relative R1C1 row equal to the base is written as a bare R, and any other row
				// gets a signed offset, for example row 5 with base 3 gives R[2]. Absolute rows
				// are written 1-based.
				if (r - rowBase != 0) {
					sb.append('[');
					sb.append(r-rowBase);
					sb.append(']');
				}
			} else {
				sb.append(r+1);
			}
		} else {	
			if (!isRel) sb.append('$');
			sb.append(r+1);
		}
	}
	
	/**
	 * Get the string of Col part.
	 * @param sb The StringBuffer to return
	 * @param c	 Col Number
	 * @param isRel	If <code>true</code>, this part is relative.
	 * @param isR1C1 <code>true</code> to represent as R1C1 style if possible, otherwise to represent as A1 style.
	 * @param colBase The column index to handle the related references as absolute references
	 */
	public static void setColPartToStringBuffer(StringBuffer sb, int c, boolean isRel, boolean isR1C1, int colBase){
		if (isR1C1) {
			sb.append('C');
			if (isRel) {
				// A zero column offset is written as a bare C, matching the row rule.
				if (c - colBase != 0) {
					sb.append('[');
					sb.append(c-colBase);
					sb.append(']');
				}
			} else {
				sb.append(c+1);
			}			
		} else {
			if (!isRel) sb.append('$');
			int n = sb.length();
		
			// column letters: 0 -> A, 25 -> Z, 26 -> AA, ...
			while(c>=26){	
				// Bijective base-26 digits are inserted at the same offset n, so each new letter
				// lands before the ones already written. Subtracting 1 after the division makes 26
				// map to AA rather than BA. For example, 27 gives B, then 27/26-1 = 0 gives A, so
				// the result is AB.
				sb.insert(n, (char)((c % 26)+0x41));
				c = (c / 26)-1;
			}
			sb.insert(n, (char)(c + 0x41));
		}
	}

	/**
	 * Gets a string of the book reference represented in A1 style.
	 * The style and base arguments are not used.
	 * @param book the book.
	 * @param range the book range.
	 * @param isR1C1 not used.
	 * @param rowBase not used.
	 * @param colBase not used.
	 * @return the string.
	 */
	public static final String getRef3DString(ABook book, CVRange3D range, boolean isR1C1, int rowBase, int colBase){
		// The call always produces A1 style and uses the book's own XTI unparser.
		return getRef3DString(book, book.m_xtiMgr.getXTIUnparser(), range, false, 0, 0);
	}
	
	/**
	 * Gets a string of the book reference represented in R1C1 or A1 style.
	 * @param book the book .
	 * @param unparser the XTI unparser of this book.
	 * @param range the book range.
	 * @param isR1C1 <code>true</code> to represent as R1C1 style if possible, otherwise to represent as A1 style.
	 * @param rowBase the row base to handle the related references as absolute references .
	 * @param colBase the column index to handle the related references as absolute references.
	 * @return the string.
	 */
	public static final String getRef3DString(ABook book, XTIUnparser unparser, CVRange3D range, boolean isR1C1, int rowBase, int colBase){
		StringBuffer sb = new StringBuffer(30);
		if (range != null) {
			short xti = range.getXtiIndex();
			CVXTI xtiObj = (CVXTI)book.m_xtiMgr.get(xti);
			
			// A deleted sheet replaces the sheet name and the '!' delimiter with an error string,
			// and the range text is still appended after it.
			if(xtiObj.hasDeletedSheet()) {
				sb.append(ErrorValues.ERROR_CHARS[5]);
			} else {
				sb.append(unparser.unparse(xti));	// get linked XTI string
				sb.append('!');								// append sheet delimiter			
			}
			// The book is passed as the sheet bounds for the whole-row and whole-column checks.
			setRangeToStringBuffer(sb, book, range, isR1C1, rowBase, colBase, false);
		}
		return sb.toString();
	}
}
