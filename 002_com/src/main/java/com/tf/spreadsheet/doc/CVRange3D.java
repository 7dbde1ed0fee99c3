package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.IErrorValues;
import com.tf.spreadsheet.doc.formula.PtgManager;

/**
 * class that represents 3d range
 */
public class CVRange3D extends CVRange implements IRange3D, IErrorValues {

	/**
	 * index of BIFF Record XTI
	 */
	protected short m_xtiIndex = -1;

	/**
	 * the index of the first sheet
	 */
	protected int m_nSheet1;

	/**
	 * the index of the last sheet
	 */
	protected int m_nSheet2;

	public CVRange3D() {
		super(0, 0, 0, 0);
		m_xtiIndex = -1;
		m_nSheet1 = m_nSheet2 = 0;
	}

	/**
	 * #ref!
	 * 
	 * @param sheetIdx
	 * @param row
	 * @param col
	 */
	public CVRange3D(int sheetIdx, int row, int col) {
		// The sheet index and cell coordinates are ignored, so this builds the same empty range as
		// the no-argument constructor.
		super(0, 0, 0, 0);
		m_xtiIndex = -1;
		m_nSheet1 = m_nSheet2 = 0;
	}

	/**
	 * sheet range reference
	 * 
	 * @param sheetIdx
	 * @param row1
	 * @param col1
	 * @param row2
	 * @param col2
	 */
	public CVRange3D(int sheetIdx, int row1, int col1, int row2, int col2) {
		super(row1, col1, row2, col2);
		m_nSheet1 = sheetIdx;
		m_nSheet2 = m_nSheet1;
	}

	/**
	 * Constructor
	 * 
	 * @param sheetIdx
	 * @param bRowAbs
	 * @param row
	 * @param bColAbs
	 * @param col
	 */
	public CVRange3D(int sheetIdx, boolean bRowAbs, int row, boolean bColAbs,
			int col) {
		super(bRowAbs, row, bColAbs, col, bRowAbs, row, bColAbs, col);
		m_nSheet1 = sheetIdx;
		m_nSheet2 = m_nSheet1;
	}

	/**
	 * Constructor
	 * 
	 * @param sheetIdx
	 * @param bRow1Abs
	 * @param row1
	 * @param bCol1Abs
	 * @param col1
	 * @param sheetIdx2
	 * @param bRow2Abs
	 * @param row2
	 * @param bCol2Abs
	 * @param col2
	 */
	public CVRange3D(int sheetIdx, boolean bRow1Abs, int row1,
			boolean bCol1Abs, int col1, int sheetIdx2, boolean bRow2Abs,
			int row2, boolean bCol2Abs, int col2) {
		super(bRow1Abs, row1, bCol1Abs, col1, bRow2Abs, row2, bCol2Abs, col2);
		m_nSheet1 = sheetIdx;
		m_nSheet2 = sheetIdx2;
	}

	/**
	 * This constructs a 3d range from an XTI index and CVRange
	 * 
	 * @param xti
	 *            XTI index
	 * @param range
	 *            CVRange
	 */
	public CVRange3D(short xti, CVRange range) {
		// CVRange stores relative flags while this constructor takes absolute flags, so each flag
		// is negated on the way in; sheet indexes stay 0 and only the XTI index is set.
		super(!range.isRow1Rel(), range.row1, !range.isCol1Rel(), range.col1,
				!range.isRow2Rel(), range.row2, !range.isCol2Rel(), range.col2);
		this.m_xtiIndex = xti;
	}

	/**
	 * ゼロオリジンのシート・インデックス
	 */
	public final int getFirstSheetIndex() {
		return m_nSheet1;
	}

	public final void setFirstSheetIndex(int sheetIndex) {
		this.m_nSheet1 = sheetIndex;
	}

	public final int getLastSheetIndex() {
		return m_nSheet2;
	}

	public final void setLastSheetIndex(int sheetIndex) {
		m_nSheet2 = sheetIndex;
	}

	public final void setSheetIndexies(int sheetIndex) {
		m_nSheet1 = m_nSheet2 = sheetIndex;
	}

	public final void setSheetIndex(int sheetIndex1, int sheetIndex2) {
		this.m_nSheet1 = sheetIndex1;
		this.m_nSheet2 = sheetIndex2;
	}

	/**
	 * ゼロオリジンのシート・インデックス
	 */
	public final void updateSheetIndex(int sheetIndex, int dwSheetIndexChange) {
		// A range starting at or after the changed sheet shifts both ends; a range that only ends
		// at or after it is stretched at its last sheet. For example, sheets 2..4 with sheetIndex
		// 3 and change +1 become 2..5.
		if (m_nSheet1 >= sheetIndex) {
			setSheetIndex(m_nSheet1 + dwSheetIndexChange, m_nSheet2 + dwSheetIndexChange);
		} else if (m_nSheet2 >= sheetIndex) {
			m_nSheet2 += dwSheetIndexChange;
		}
	}

	public final boolean isSingleCell() {
		// A range spanning several sheets is never a single cell, even when its rows and columns
		// cover one cell.
		return m_nSheet1 == m_nSheet2 && super.isSingleCell();
	}

	public final short getXtiIndex() {
		return m_xtiIndex;
	}

	public final void setXtiIndex(int xti) {
		// Only the low 16 bits of the XTI index are kept.
		m_xtiIndex = (short) xti;
	}

	public boolean equals(Object obj) {
		boolean result = false;

		if (obj instanceof CVRange3D) {
			CVRange3D third = (CVRange3D) obj;
			// Two 3D ranges match when both the XTI index and the pair of sheet indexes agree,
			// and the cell area must match as well.
			if (m_xtiIndex == third.m_xtiIndex && (m_nSheet1 == third.m_nSheet1 && m_nSheet2 == third.m_nSheet2)) {
				result = super.equals(obj);
			}
		} else if (obj instanceof CVRange) {
			result = super.equals(obj);
		}

		return result;
	}

	/**
	 * 自分自身のコピーを作成する。
	 * 
	 * @return 自分自身のコピー
	 */
	public CVRange3D clone() {
		// Flags are negated because the constructor takes absolute flags while the getters report
		// relative ones.
		CVRange3D range = new CVRange3D(m_nSheet1, !isRow1Rel(), row1,
				!isCol1Rel(), col1, m_nSheet2, !isRow2Rel(), row2,
				!isCol2Rel(), col2);
		range.m_xtiIndex = m_xtiIndex;
		return range;
	}

	/**
	 * 自分自身をエラー・レンジに変換する。
	 */
	final public Object toErrorRange() {
		// The error copy keeps the sheets, coordinates, XTI index and class type, so only the type
		// of the reference changes.
		CVRange3D range3D = new CVRange3DErr(m_nSheet1, !isRow1Rel(), row1,
				!isCol1Rel(), col1, m_nSheet2, !isRow2Rel(), row2,
				!isCol2Rel(), col2);
		range3D.m_xtiIndex = m_xtiIndex;
		range3D.setClassType(getClassType());
		return range3D;
	}

	/**
	 * @see com.tf.spreadsheet.doc.IRange3D#getFirstSheetIndex(com.tf.spreadsheet.doc .IXTIContainer)
	 */
	public final int getFirstSheetIndex(IXTIContainer container) {
		return container.getFirstSheetIndex(m_xtiIndex);
	}

	/**
	 * @see com.tf.spreadsheet.doc.IRange3D#getLastSheetIndex(com.tf.spreadsheet.doc .IXTIContainer)
	 */
	public final int getLastSheetIndex(IXTIContainer container) {
		return container.getLastSheetIndex(m_xtiIndex);
	}

	/**
	 * @see com.tf.spreadsheet.doc.IRange3D#containSheet(int,
	 *      com.tf.spreadsheet.doc.IXTIContainer)
	 */
	public final boolean containSheet(int sheetIndex, IXTIContainer container) {
		return getFirstSheetIndex(container) <= sheetIndex
				&& sheetIndex <= getLastSheetIndex(container);
	}

	/**
	 * @see com.tf.spreadsheet.doc.IRange#getRange(com.tf.spreadsheet.doc.ImmutableRangeFactory)
	 */
	public final IRange getRange(ImmutableRangeFactory factory) {
		// The factory is keyed by the XTI index, not by the sheet indexes held here.
		return (isSingleCell()) ? factory.create(m_xtiIndex, row1, col1)
				: factory.create(m_xtiIndex, row1, col1, row2, col2);
	}
	
	protected void initClassType(byte classType) {
		// A class type that is already a 3D ref or area token is kept; otherwise it falls back to
		// 58 for a single cell and 59 for an area.
		if(PtgManager.isPtgArea3d(classType) || PtgManager.isPtgRef3d(classType))
			this.classType = classType;
		else if(isSingleCell())
			this.classType = 58;
		else
			this.classType = 59;
	}
	
	@Override
	public String toString() {
		
		StringBuilder result = new StringBuilder();
		result.append(m_nSheet1);
		result.append(" ");
		result.append("[Range]");
		
		// Only the first sheet index is printed, even when the range spans several sheets.
		result.append(RangeUnparser.getRangeString(BigSheetBounds.INSTANCE, this, false, 0, 0));
		
		return result.toString();

	}
	
}
