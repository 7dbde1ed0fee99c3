package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.Classifiable;
import com.tf.spreadsheet.doc.formula.PtgManager;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.spreadsheet.doc.util.CcObj;
import com.tf.spreadsheet.doc.util.IndexRange;

/**
 * CVRange represents a single-area range.<br/>
 * Using setter is recommended for safety.
 * 
 */
public class CVRange extends CcObj implements IMutableRange, Classifiable {

	protected byte classType;

	/**
	 * left,top cell.<br>
	 * <b>Caution</b> If you want to change this value, please do it by using setter methods. <br>
	 * Use getter methods when you need to access the value.
	 */
	public int row1;
	public short col1;

	/**
	 * right,bottom cell.<br>
	 * <b>Caution</b> If you want to change this value, please do it by using setter methods. <br>
	 * Use getter methods when you need to access the value.
	 */
	public int row2;
	public short col2;

	/**
	 * True if corresponding row is Abs
	 **/
	private boolean row1Abs = false;

	private boolean row2Abs = false;

	/**
	 * True if corresponding col is Abs
	 **/
	private boolean col1Abs = false;

	private boolean col2Abs = false;

	public CVRange() {
	    super();
    }

	/**
	 * Constructs a single area range with default cell attribute(relative)
	 * 
	 * @param top A top row index
	 * 
	 * @param left A top column index
	 * 
	 * @param bottom A bottom row index
	 * 
	 * @param right A right column index
	 **/
	public CVRange(int top, int left, int bottom, int right) {
		this.row1 = top;
		this.col1 = (short) left;
		this.row2 = bottom;
		this.col2 = (short) right;
	}

	/**
	 * Constructs a single area reference.
	 * 
	 * @param topAbs true if the top row is absolute
	 * @param top A top row index
	 * @param leftAbs true if the left col is absolute
	 * @param left A top column index
	 * @param bottomAbs true if the bottom row is absolute
	 * @param bottom A bottom row index
	 * @param rightAbs true if the right col is absolute
	 * @param right A right column index
	 **/
	public CVRange(boolean topAbs, int top, boolean leftAbs, int left, boolean bottomAbs, int bottom, boolean rightAbs, int right) {
		this.row1 = top;
		this.col1 = (short) left;
		this.row2 = bottom;
		this.col2 = (short) right;

		this.row1Abs = topAbs;
		this.row2Abs = bottomAbs;
		this.col1Abs = leftAbs;
		this.col2Abs = rightAbs;
	}

	/**
	 * Constructs a single area reference which is a signle cell.
	 * 
	 * @param rowAbs true if the row is absolute
	 * @param row the row index
	 * @param colAbs true if the col is absolute
	 * @param col an column index
	 **/
	public CVRange(boolean rowAbs, int row, boolean colAbs, int col) {
		this(rowAbs, row, colAbs, col, rowAbs, row, colAbs, col);
	}

	/**
	 * Returns an IndexRange containing row1 and row2
	 * 
	 * @return An index range containing row1 and row2
	 */
	public final IndexRange getRowRange() {
		return new IndexRange(row1, row2);
	}

	/**
	 * Returns an IndexRange containing col1 and col2
	 * 
	 * @return An index range containing col1 and col2
	 */
	public final IndexRange getColRange() {
		return new IndexRange(col1, col2);
	}

	/**
	 * Returns a row number.
	 * 
	 * @return row1 A row1
	 **/
	@Override
	public final int getRow1() {
		return row1;
	}

	/**
	 * Sets a row number. This method assures that the row1 does not exceed the row2.
	 * 
	 * @param row a row number
	 * @see #setRow1WithoutNormalize(int)
	 **/
	public final void setRow1(int row) {
		this.row1 = row;
		normalizeRows();
	}

	/**
	 * Sets a row number. This method doesn't check if the row1 exceeds the row2 or not.
	 * 
	 * @param row a row number
	 * @see #setRow1(int)
	 **/
	public final void setRow1WithoutNormalize(int row) {
		this.row1 = row;
	}

	/**
	 * Returns a column number.
	 * 
	 * @return col1
	 **/
	@Override
	public final int getCol1() {
		return col1;
	}

	/**
	 * Sets a column number. This method assures that the col1 does not exceed the col2.
	 * 
	 * @param col a col number
	 * @see #setCol1WithoutNormalize(int)
	 **/
	public final void setCol1(int col) {
		this.col1 = (short) col;
		normalizeCols();
	}

	/**
	 * Sets a column number. This method doesn't check if the col1 exceeds the col2 or not.
	 * 
	 * @param col a col number
	 * @see #setCol1(int)
	 **/
	public final void setCol1WithoutNormalize(int col) {
		this.col1 = (short) col;
	}

	/**
	 * Returns a row number.
	 * 
	 * @return row2 A row2
	 **/
	@Override
	public final int getRow2() {
		return row2;
	}

	/**
	 * Sets a row number. This method assures that the row2 does not exceed the row1.
	 * 
	 * @param row a row number
	 * @see #setRow2WithoutNormalize(int)
	 **/
	public final void setRow2(int row) {
		this.row2 = row;
		normalizeRows();
	}

	/**
	 * Sets a row number. This method doesn't check if the row2 exceeds the row1 or not.
	 * 
	 * @param row a row number
	 * @see #setRow2(int)
	 **/
	public final void setRow2WithoutNormalize(int row) {
		this.row2 = row;
	}

	/**
	 * Returns a column number.
	 * 
	 * @return col2
	 **/
	@Override
	public final int getCol2() {
		return col2;
	}

	/**
	 * Sets a column number. This method assures that the col2 does not exceed the col1.
	 * 
	 * @param col a column number
	 * @see #setCol2WithoutNormalize(int)
	 **/
	public final void setCol2(int col) {
		this.col2 = (short) col;
		normalizeCols();
	}

	/**
	 * Sets a column number. This method doesn't check if the col2 exceeds the col1 or not.
	 * 
	 * @param col a column number
	 * @see #setCol2(int)
	 **/
	public final void setCol2WithoutNormalize(int col) {
		this.col2 = (short) col;
	}

	/**
	 * Set row2Abs attribute.
	 * 
	 * @param abs true if the row2 is absolute
	 **/
	public final void setRow2Abs(boolean abs) {
		this.row2Abs = abs;
	}

	/**
	 * Set the col2 is absolute or not.
	 * 
	 * @param col true if the col2 is absolute
	 **/
	public final void setCol2Abs(boolean col) {
		this.col2Abs = col;
	}

	/**
	 * Sets rng values with the given absolute attributes. Here a single cell is assumed to be set.
	 * 
	 * @param rowAbs true if the row is absolute
	 * @param row a row number
	 * @param colAbs true if the column is absolute
	 * @param col a column number
	 **/
	public final void set(boolean rowAbs, int row, boolean colAbs, int col) {
		this.row1 = row;
		this.col1 = (short) col;

		this.row2 = this.row1;
		this.col2 = this.col1;

		this.row1Abs = rowAbs;
		this.row2Abs = rowAbs;
		this.col1Abs = colAbs;
		this.col2Abs = colAbs;
	}

	/**
	 * Sets rng values to default attributes(relative)
	 * 
	 * @param startRow a start row number
	 * @param startCol a start column number
	 * @param endRow an end row number
	 * @param endCol an end column number
	 **/
	public final void set(int startRow, int startCol, int endRow, int endCol) {
		set(false, startRow, false, startCol, false, endRow, false, endCol);
	}

	/**
	 * simple setter for a signle cell range.
	 */
	public final void set(int row, int col) {
		set(false, row, false, col, false, row, false, col);
	}

	/**
	 * Sets all coordinates and their absolute attributes, then normalizes rows and columns.
	 */
	public final void set(boolean topAbs, int top, boolean leftAbs, int left, boolean bottomAbs, int bottom, boolean rightAbs, int right) {
		this.row1 = top;
		this.col1 = (short) left;
		this.row2 = bottom;
		this.col2 = (short) right;
		this.row1Abs = topAbs;
		this.row2Abs = bottomAbs;
		this.col1Abs = leftAbs;
		this.col2Abs = rightAbs;
		normalizeRows();
		normalizeCols();
	}

	/**
	 * sets rng values
	 * 
	 * @param rng a range to copy
	 **/
	public final void set(IMutableRange rng) {
		this.row1 = rng.getRow1();
		this.col1 = (short) rng.getCol1();
		this.row2 = rng.getRow2();
		this.col2 = (short) rng.getCol2();
		this.row1Abs = rng.isRow1Rel() == true ? false : true;
		this.row2Abs = rng.isRow2Rel() == true ? false : true;
		this.col1Abs = rng.isCol1Rel() == true ? false : true;
		this.col2Abs = rng.isCol2Rel() == true ? false : true;
	}

	/**
	 * Sets row1 and row2
	 * 
	 * @param row1 a start row number
	 * @param row2 an end row number
	 **/
	public final void setRows(int row1, int row2) {
		this.setRows(false, row1, false, row2);
	}

	 /**
     * Set the row1, row2 and their absolute attributes. Also, it check if the row1 is less than the row2.
     * 
     * @param row1Abs the row1 is relative if it's false.
     * @param row1 a start row (0 based)
     * @param row2Abs the row2 is relative if it's false.
     * @param row2 an end row (0 based)
     */
	public final void setRows(boolean row1Abs, int row1, boolean row2Abs, int row2) {
	    this.row1 = row1;
	    this.row2 = row2;
	    this.row1Abs = row1Abs;
	    this.row2Abs = row2Abs;
	    this.normalizeRows();
	}

	/**
	 * Sets row1 and row2 to same value.
	 * 
	 * @param row a row number
	 **/
	public final void setRows(int row) {
		this.row1 = row;
		this.row2 = row;

		this.row1Abs = false;
		this.row2Abs = false;
	}

	/**
	 * Sets col1 and col2 to same value.
	 * 
	 * @param col a column number
	 **/
	public final void setCols(int col) {
		this.col1 = (short) col;
		this.col2 = (short) col;

		this.col1Abs = false;
		this.col2Abs = false;
	}

	/**
	 * Sets col1 and col2.
	 * 
	 * @param col1 a start column number
	 * @param col2 an end column number
	 **/
	public final void setCols(int col1, int col2) {
		this.setCols(false, col1, false, col2);
	}

	/**
	 * Sets col1 and col2, their absolute attributes. Also, it checks if the col1 is less than the col2.
	 * 
	 * @param col1Abs the col1 is relative if it's false.
	 * @param col1 a start column (0 based)
	 * @param col2Abs the col2 is relative if it's false.
	 * @param col2 an end columm (0 based)
	 **/
	public final void setCols(boolean col1Abs, int col1, boolean col2Abs, int col2) {
	    this.col1 = (short) col1;
	    this.col2 = (short) col2;
	    this.col1Abs = col1Abs;
	    this.col2Abs = col2Abs;
	    this.normalizeCols();
	}

	/**
	 * Returns row1Rel.
	 * 
	 * @return Returns true when row1 is relative.
	 **/
	@Override
	public final boolean isRow1Rel() {
		return !row1Abs;
	}

	/**
	 * Returns col1Rel.
	 * 
	 * @return Returns true when col1 is relative.
	 **/
	@Override
	public final boolean isCol1Rel() {
		return !col1Abs;
	}

	/**
	 * Returns row2Rel.
	 * 
	 * @return Returns true when row2 is relative.
	 **/
	@Override
	public final boolean isRow2Rel() {
		return !row2Abs;
	}

	/**
	 * Returns col2Rel.
	 * 
	 * @return Returns true when col2 is relative.
	 **/
	@Override
	public final boolean isCol2Rel() {
		return !col2Abs;
	}

	/**
	 * @return number of rows in range
	 */
	public final int getRowCount() {
		return this.row2 - this.row1 + 1;
	}

	/**
	 * @return number of cols in range
	 */
	public final int getColCount() {
		return this.col2 - this.col1 + 1;
	}

	/**
	 * @param row a row number to check
	 * @param col a column number to check
	 * @return true if this instance refer to the exact cell
	 */
	public final boolean isTopLeft(int row, int col) {
		return this.row1 == row && this.col1 == col;
	}

	/**
	 * Compare the row part of two ranges and checks if this range contains the given range.
	 * 
	 * @param r A range to check
	 * @return true if this range is a super set of the given range's rows.
	 * @see #containsRows
	 */
	public final boolean containsRow(CVRange r) {
		return containsRows(r.row1, r.row2);
	}

	/**
	 * Checks if this range includes the given row number.
	 * 
	 * @param row0 A row number to check
	 * @return true if this range contains the given row number
	 * @see #containsRows
	 */
	public final boolean containsRow(int row0) {
		return containsRows(row0, row0);
	}

	/**
	 * Checks if this range includes the given row range
	 * 
	 * @param row1 the most upper row number of the given range
	 * @param row2 thd most lower row number of the given range
	 * @return true if this range contains the given row range.
	 * @see #containsRow
	 */
	public final boolean containsRows(int row1, int row2) {
		return this.row1 <= row1 && this.row2 >= row2;
	}

	/**
	 * Compare the column part of two ranges and checks if this range contains the given range.
	 * 
	 * @param r A range to check
	 * @return true if this range is a super set of the given range's columns.
	 * @see #containsCols
	 */
	public final boolean containsCol(CVRange r) {
		return containsCols(r.col1, r.col2);
	}

	/**
	 * Checks if this range includes the given col number.
	 * 
	 * @param col0 A col number to check
	 * @return true if this range contains the given col number
	 * @see #containsCols
	 */
	public final boolean containsCol(int col0) {
		return containsCols(col0, col0);
	}

	/**
	 * Checks if this range includes the given column range
	 * 
	 * @param col1 the most upper column number of the given range
	 * @param col2 thd most lower column number of the given range
	 * @return true if this range contains the given column range.
	 * @see #containsCol
	 */
	public final boolean containsCols(int col1, int col2) {
		return this.col1 <= col1 && this.col2 >= col2;
	}

	public final boolean equalRows(int row1, int row2) {
		return this.row1 == row1 && this.row2 == row2;
	}

	public final boolean equalCols(int col1, int col2) {
		return this.col1 == col1 && this.col2 == col2;
	}

	public final boolean equalRows(CVRange rng) {
		return this.equalRows(rng.row1, rng.row2);
	}

	public final boolean equalCols(CVRange rng) {
		return this.equalCols(rng.col1, rng.col2);
	}

	/**
	 * Checks if this range contains the cross point of the given row and column
	 * 
	 * @param row0 A row number to check
	 * @param col0 A column number to check
	 * @return true if this range contains the crossing of given rows and columns
	 */
	public final boolean contains(int row0, int col0) {
		return containsRows(row0, row0) && containsCols(col0, col0);
	}

	/**
	 * Checks if this range contains the given range
	 * 
	 * @param expectedContainedRange The range to be expected contained
	 * @return true if this range contains the given range
	 */
	public final boolean contains(CVRange expectedContainedRange) {
		return contains(expectedContainedRange.row1, expectedContainedRange.col1, expectedContainedRange.row2, expectedContainedRange.col2);
	}

	/**
	 * Checks if this specified rectangle is included in this range
	 * 
	 * @param row1 Start row to check
	 * @param col1 Start column to check
	 * @param row2 End row to check
	 * @param col2 End column to check
	 * @return true if both corner cells of the rectangle are included in this range
	 */
	public final boolean contains(int row1, int col1, int row2, int col2) {
		return contains(row1, col1) && contains(row2, col2);
	}

	/**
	 * Checks if one of given ranges is contained in this range
	 * 
	 * @param expectedContainedRange An array to include a range or ranges
	 * @return true if one of given ranges is contained in this range
	 */
	public final boolean contains(CVRange[] expectedContainedRange) {
		boolean containFlag = false;

		for (CVRange r : expectedContainedRange) {
			if (contains(r)) {
				containFlag = true;
				break;
			}
		}

		return containFlag;
	}

	/**
	 * Checks if the rectangle crosses another range.
	 * 
	 * @param candidateRange Another range to check.
	 * @return true if both ranges cross each other
	 */
	@Override
	public final boolean intersects(IRange candidateRange) {
		CVRange tempRng = new CVRange(0, 0, 0, 0);

		tempRng.col1 = (short) ((this.getCol1() <= candidateRange.getCol1())? candidateRange.getCol1(): this.getCol1());
		tempRng.col2 = (short) ((this.getCol2() >= candidateRange.getCol2())? candidateRange.getCol2(): this.getCol2());
		tempRng.row1 = (this.getRow1() <= candidateRange.getRow1()) ? candidateRange.getRow1() : this.getRow1();
		tempRng.row2 = (this.getRow2() >= candidateRange.getRow2()) ? candidateRange.getRow2() : this.getRow2();

		return tempRng.row1 <= tempRng.row2 && tempRng.col1 <= tempRng.col2;
	}

	/**
	 * Checks if the rectangle crosses another rectangle.
	 * 
	 * @param candidateRng Another range to check.
	 * @return true if both range crosses each other.
	 */
	public final boolean intersects(CVRange candidateRng) {
		CVRange tempRng = new CVRange(0, 0, 0, 0);
		tempRng.intersect(this, candidateRng);
		return tempRng.row1 <= tempRng.row2 && tempRng.col1 <= tempRng.col2;
	}

	/**
	 * Checks if the range is fully included in the same row as the range we want. Also, not included in cut/pasted
	 * range. The result:<br>
	 * - toCheck conflicts with the current range. So the current range won't be cut/pasted.
	 * 
	 * @param toCheck the range we want to check
	 * @return true if a current range is fully included in the range we want.
	 * @see #intersects(CVRange)
	 */
	public final boolean intersectsForCutPasteRow(CVRange toCheck) {
		return toCheck.containsRow(this) && this.intersectCols(toCheck.col1, toCheck.col2) && (toCheck.col1 < this.col1 || toCheck.col2 > this.col2);
	}

	/**
	 * Checks if the range is fully included in the same col as the range we want. Also, not included in cut/pasted
	 * range. The result:<br>
	 * - toCheck conflicts with the current range. So the current range won't be cut/pasted.
	 * 
	 * @param toCheck the range we want to check
	 * @return true if a current range is fully included in the range we want.
	 * @see #intersects(CVRange)
	 */
	public final boolean intersectsForCutPasteCol(CVRange toCheck) {
		return toCheck.containsCol(this) && this.intersectRows(toCheck.row1, toCheck.row2) && (toCheck.row1 < this.row1 || toCheck.row2 > this.row2);
	}

	/**
	 * Checks the rectange included in specified rectangle. checks the baseRng til MaxRow & MaxCol
	 * 
	 * @param row1 the row number of the top left point
	 * @param col1 the column number of the top left point
	 * @param row2 the row number of the bottom right point
	 * @param col2 the column number of the bottom right point
	 * @return true if the rectangle is included either fully or partially in the specified rectangle range
	 * @see #intersects(CVRange)
	 */
	public final boolean intersects(int row1, int col1, int row2, int col2) {
		return (this.row1 <= row2 && this.row2 >= row1 && this.col1 <= col2 && this.col2 >= col1);
	}

	/**
	 * Check the row range included in this range
	 * 
	 * @param row1 Row offset 1
	 * @param row2 Row offset 2
	 * @return true if the any part of the row range included in this range
	 * @see #intersects(CVRange)
	 */
	public final boolean intersectRows(int row1, int row2) {
		return this.row1 <= row2 && this.row2 >= row1;
	}

	/**
	 * Check the col range included in this range
	 * 
	 * @param col1 Column offset 1
	 * @param col2 Column offset 2
	 * @return true if the any part of the col range included in this range
	 * @see #intersects(CVRange)
	 */
	public final boolean intersectCols(int col1, int col2) {
		return this.col1 <= col2 && this.col2 >= col1;
	}

	/**
	 * Checks whether this range is intersected with the given range partially.
	 * 
	 * @param rng A range to check with this one
	 * @return true if this range is intersected potentially while it does not contain the other range.
	 */
	public final boolean isIntersectedPatiallyWith(CVRange rng) {
		return intersects(rng) && !this.equals(rng) && !this.contains(rng) && !rng.contains(this);
	}

	/**
	 * Checks if this range is expressing a whole column. <br>
	 * eg. A:A or A1:A1048576 with Excel2007
	 * 
	 * @param rule version-specific rule
	 * @return check result
	 **/
	public final boolean isEntireCol(ISheetBounds rule) {
		return row1 == 0 && row2 == rule.getMaxRow();
	}

	/**
	 * Checks if this range is expressing a whole row. <br>
	 * eg. 1:1 or A1:XFD1 with Excel2007
	 * 
	 * @param rule version-specific rule
	 * @return check result
	 **/
	public final boolean isEntireRow(ISheetBounds rule) {
		return col1 == 0 && col2 == rule.getMaxCol();
	}

	/**
	 * Checks if this range is expressing a whole sheet.
	 * 
	 * @param rule A version-specific rule
	 * @return true, if the range is expressing whole sheet.
	 **/
	public final boolean isWholeSheet(ISheetBounds rule) {
		return isEntireCol(rule) && isEntireRow(rule);
	}

	/**
	 * Checks if the range contains a whole sheet or a half part of a whole sheet or more.<br>
	 * In other words, The range having the range becomes more than a half of a whole sheet.
	 * 
	 * @param rule A version-specific rule
	 * @return true, if the range having this range becomes more than a half of a whole sheet.
	 * @see #isWholeSheet(ISheetBounds)
	 **/
	public final boolean isToChangeWorkSheetProperty(ISheetBounds rule) {
		return isWholeSheet(rule)
		|| (this.col1 <= rule.getMaxCol() / 2 && this.col2 == rule.getMaxCol())
		|| (this.row1 <= rule.getMaxRow() / 2 && this.row2 == rule.getMaxRow());
	}

    /**
     * Return true if the upper row and lower row is the same.
     * 
     * @return same row
     **/
    public final boolean isSingleRow() {
        return this.row1 == this.row2;
    }

    /**
     * Return true if the left column and right column is the same.
     * 
     * @return same column
     **/
    public final boolean isSingleCol() {
        return this.col1 == this.col2;
    }

	/**
	 * This tells you that the range means just a single cell or not. This method is the strictest check for a single
	 * cell.
	 * 
     * @return single cell
	 */
    public boolean isSingleCell() {
        return isSingleRow() && isSingleCol();
    }

	private void normalizeRows() {
	    if (this.row1 > this.row2) {
	        int tmp = this.row1;
	        this.row1 = this.row2;
	        this.row2 = tmp;
	    }
    }

    private void normalizeCols() {
        if (this.col1 > this.col2) {
            short tmp = this.col1;
            this.col1 = this.col2;
            this.col2 = tmp;
        }
    }

	/**
	 * Make up this area so as to be overlapped each other.
	 * 
	 * @param a Range a
	 * @param b Range b
	 **/
	public final void intersect(CVRange a, CVRange b) {
		col1 = (a.col1 <= b.col1) ? b.col1 : a.col1;
		col1Abs = !a.isCol1Rel() && !b.isCol1Rel();
		col2 = (a.col2 >= b.col2) ? b.col2 : a.col2;
		col2Abs = !a.isCol2Rel() && !b.isCol2Rel();
		row1 = (a.row1 <= b.row1) ? b.row1 : a.row1;
		row1Abs = !a.isRow1Rel() && !b.isRow1Rel();
		row2 = (a.row2 >= b.row2) ? b.row2 : a.row2;
		row2Abs = !a.isRow2Rel() && !b.isRow2Rel();
	}

	@Override
    public CVRange clone() {
		return new CVRange(!isRow1Rel(), row1, !isCol1Rel(), col1, !isRow2Rel(), row2, !isCol2Rel(), col2);
	}

	/**
	 * Checks if the two objects are same or not, just like the other Object.equals() based method. <br>
	 * This compares only rows and columns, not a flag which check a relative address.
	 * 
	 * @param obj an object to compare
	 **/
	@Override
    public boolean equals(Object obj) {
		boolean result = false;
		
		if (obj instanceof CVRange) {
			CVRange rng = (CVRange) obj;
			if (equalRows(rng) && equalCols(rng)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Expands the range to cover both ranges.
	 * 
	 * @param rng the range to cover
	 */
	public final void union(CVRange rng) {
		this.setRow1(Math.min(this.row1, rng.row1));
		this.setCol1(Math.min(this.col1, rng.col1));
		this.setRow2(Math.max(this.row2, rng.row2));
		this.setCol2(Math.max(this.col2, rng.col2));
	}

	/**
	 * moves this range to the specified location
	 * 
	 * @param row0 the new top row
	 * @param col0 the new left column
	 */
	public final void moveTo(int row0, int col0) {
		int tmpRowCnt = this.getRowCount();
		int tmpColCnt = this.getColCount();
        set(!isRow1Rel(), row0, !isCol1Rel(), col0, !isRow2Rel(), (row0 + tmpRowCnt - 1), !isCol2Rel(), (col0 + tmpColCnt - 1));
	}

	/**
	 * moves this range by the specified offset
	 * 
	 * @param rowOffset the row offset
	 * @param colOffset the column offset
	 */
	public final void moveBy(int rowOffset, int colOffset) {
		set(row1Abs, (row1 + rowOffset), col1Abs, (col1 + colOffset), row2Abs, (row2 + rowOffset), col2Abs, (col2 + colOffset));
	}

	/**
	 * This method is to check the range is out of bound or not
	 *
	 * @param rule a checking rule, it is depend on the document versions.
	 * @return the range is out of bound or not.
	 */
	public final boolean isOutOfBound(ISheetBounds rule) {
		return CVRangeUtil.isOutOfBound(this, rule);
	}

	/**
	 * This method checks whether the range is empty or negative.
	 *
	 * @param rule the range will be checked with the rule, it is depend on the document versions
	 * @return true when the range is out of bound or empty or negative
	 */
	public final boolean isIllegal(ISheetBounds rule) {
		return CVRangeUtil.isOutOfBound(this, rule) || row2 < row1 || col2 < col1;
	}

	/**
	 * This method to validate the CVRange, let it in bound, the CVRange will be set out of bound location to in remum
	 * location
	 *
	 * @param rule a checking rule, it is depend on the document versions.
	 */
	public final void validate(ISheetBounds rule) {
		if (row1 < 0) {
			setRow1(0);
		}
		if (rule.getMaxRow() < row2) {
			setRow2(rule.getMaxRow());
		}
		if (col1 < 0) {
			setCol1(0);
		}
		if (rule.getMaxCol() < col2) {
			setCol2(rule.getMaxCol());
		}
	}

	/**
	 * Returns A1 String expressing current range.
	 * 
	 * @return A1 String of this range
	 */
	@Override
    public String toString() {
        return "[Range]" + RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, this, false, 0, 0);
	}

	/**
	 * Extract the range beneath top visible row. The only beneathness of visibility depends on row insertion. <br>
	 * Row1 must not be visible.
	 * 
	 * @param means a sheet
	 * @return this - (the intersection part)
	 */
	public final CVRange extractRangeBeneathTopRow(ASheet means) {
		if (row1 < means.getFirstRow()) { // Row1 isn't visible
			if (row2 < means.getFirstRow()) {
				return this.clone(); // to the top of this range isn't visible
			} else {
				return new CVRange(true, row1, true, col1, true, means.getFirstRow() - 1, true, col2);
			}
		}
		return null;
	}

	/**
	 * Extract the range between top visible row and the last row<br>
	 * Row1 always means visible. The top row, the last row and row1 always mean visible.
	 * 
	 * @param means a sheet
	 * @return this - (the intersection part)
	 */
	public final CVRange extractRangeBetweenTopRowAndLastRow(ASheet means) {
		if (row1 < means.getFirstRow()) { // Row1 isn't visible
			CVRange rng; // intersection with it and top and max
			if (row2 >= means.getFirstRow()) { // Row1 is above TopRow, but Row2 is intersected with here
				if (means.getFirstRow() <= row2 && row2 <= means.getLastRow()) {
					rng = new CVRange(true, means.getFirstRow(), true, col1, true, row2, true, col2);
				} else { // Row2 is out of visible range
					rng = new CVRange(true, means.getFirstRow(), true, col1, true, means.getLastRow(), true, col2);
				}
			} else { // no intersection
				rng = null;
			}
			return rng;
		} else {
			if (means.getFirstRow() <= row1 && row1 <= means.getLastRow()) { // Row1 is inside visible range
				if (row2 <= means.getLastRow()) {
					return clone();
				} else { // Row2 is out of visible range
					return new CVRange(true, row1, true, col1, true, means.getLastRow(), true, col2);
				}
			} else {
				return null;
			} // Row1 is below LastRow
		}
	}

	/**
	 * Extract the range which must be beneath the maximum visible row. <br>
	 * If Row1 is more than the max(last), Row2 may be the same or higher than the row.
	 * 
	 * @param means a sheet
	 * @return an intersection range or null
	 */
	public final CVRange extractRangeAboveLastRow(ASheet means) {
		if (row1 <= means.getLastRow() && row2 > means.getLastRow()) { // Row1 is higher, row2 is lower
			return new CVRange(true, means.getLastRow() + 1, true, col1, true, row2, true, col2);
		}
		return null;
	}

	/**
	 * Whether this range and another one have the same row and col count, or not.
	 */
	public final boolean isSameSize(CVRange another) {
		return this.getRowCount() == another.getRowCount() && this.getColCount() == another.getColCount();
	}

	public final boolean isAboluteReference() {
		return !isRow1Rel() && !isCol1Rel() && !isRow2Rel() && !isCol2Rel();
	}
	
	public final void setAbsoluteReference(boolean absoluteReference) {
		this.row1Abs = absoluteReference;
		this.row2Abs = absoluteReference;
		this.col1Abs = absoluteReference;
		this.col2Abs = absoluteReference;
	}

    public IRange getRange(ImmutableRangeFactory rfactory) {
        return (isSingleCell()) ? rfactory.create(row1, col1) : rfactory.create(row1, col1, row2, col2);
    }

	/**
     * Sets Class(ref/value/array) of the tPtg for this class. If the class isn't set already, it sets a default class.
     * 
     * @param pClassType the class should be set to nClassType if the nClassType is tPtgClass except tPtg, otherwise a
     *            default class will be used.
     * @see com.tf.spreadsheet.doc.formula.Classifiable#setClassType(byte)
     */
	@Override
	public final void setClassType(byte pClassType) {
		if (classType == '\u0000') {
            initClassType(pClassType);
		}

		// Change the class to the set one.
		if (pClassType - 0x60 >= 0) {
			toArray();
		} else if (pClassType - 0x40 >= 0) {
			toValue();
		} else {
			toReference();
		}
	}

	protected void initClassType(byte pClassType) {
	    if (PtgManager.isPtgArea(pClassType) || PtgManager.isPtgRef(pClassType)
	            || PtgManager.isPtgAreaN(pClassType) || PtgManager.isPtgRefN(pClassType)) {
	        classType = pClassType;
	    } else {
	        if (isSingleCell()) {
	            classType = 0x24; // defaults
	        } else {
	            classType = 0x25;
	        }
	    }
	}

	/**
	 * Converts the class type to Class Array.
	 * 
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#toArray()
	 */
	@Override
	public final void toArray() {
		classType = (byte) ((classType & ~0x60) | 0x60);
	}

	/**
	 * Converts the class type to Class Value.
	 * 
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#toValue()
	 */
	@Override
	public final void toValue() {
		classType = (byte) ((classType & ~0x60) | 0x40);
	}

	/**
	 * Converts the class type to Class Ref.
	 * 
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#toReference()
	 */
	@Override
	public final void toReference() {
		classType = (byte) ((classType & ~0x60) | 0x20);
	}

	/**
	 * Checks if the class type is Class Ref or not.
	 * 
	 * @return True if the class type is Class Ref otherwise False.
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#isReference()
	 */
	@Override
	public final boolean isReference() {
		return (classType & 0x60) == 0x20;
	}

	/**
	 * Checks if the class type is Class Value or not.
	 * 
	 * @return True if the class type is Class Value otherwise False.
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#isValue()
	 */
	@Override
	public final boolean isValue() {
		return (classType & 0x60) == 0x40;
	}

	/**
	 * Checks if the class type is Class Array or not.
	 * 
	 * @return True if the class type is Class Array otherwise False.
	 * @see com.tf.spreadsheet.doc.formula.Classifiable#isArray()
	 */
	@Override
	public final boolean isArray() {
		return (classType & 0x60) == 0x60;
	}

	/**
	 * Returns the class.
	 * 
	 * @return the class.
	 */
	@Override
	public final byte getClassType() {
		return classType;
	}
}
