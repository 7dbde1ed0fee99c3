/*
 * Represents a sheet selection as the CVRegion ranges plus an active cell, kept in row1/col1 of
 * m_ptActive, and m_nCurRange, the index of the current range. Every set variant resets the
 * current index to 0. The corner-based addRange variants move the active cell to the new range's
 * top-left, while the single-cell variant advances the current index instead. copy carries the
 * ranges, the active cell and the current index; clone also carries xti. The whole-row,
 * whole-column and whole-sheet checks depend on the ISheetBounds passed in.
 */
package com.tf.spreadsheet.doc;

/**
 * 選択エリアを保持するクラス。
 * 
 * <br/>
 * 選択リージョンを構成する他のCVRegionと異なり、個々のレンジが意味を持つ。
 * 
 * 
 * 
 */
public final class CVSelection extends CVRegion implements Cloneable {

    /** アクティブなセル領域 */
    private CVRange m_ptActive = new CVRange();

    /** 現在のレンジ */
    private int m_nCurRange;

    public CVSelection() {

    }
    
    public CVSelection(int row1, int col1) {
        // init sets the active cell and then calls this class's set, which also resets the current
        // index to 0.
        init(row1, col1);
    }

    public CVSelection(int row1, int col1, int row2, int col2) {
        init(row1, col1, row2, col2);
    }
    
    /**
     * 単一レンジを追加して、リージョンを構成する
     * 
     * @param xti
     * @param firstRange
     */
    public CVSelection(int xti, CVRange firstRange) {
        super(xti, firstRange);
    }

    /**
     * 初期化付きConstructor。 主にDeepCopy用。
     */
    public CVSelection(int xti, CVRange[] rgTops) {
        super(xti, rgTops);
        // With at least one range, the active cell becomes the top-left of the first range; with
        // null or empty input it stays a default CVRange.
        if (rgTops != null && rgTops.length > 0) {
            CVRange root = rgTops[0];
            m_ptActive = new CVRange(root.row1, root.col1, root.row1, root.col1);
        }
    }

    public CVSelection(CVRange firstRange) {
        // Only the corners of firstRange are used; its absolute flags are ignored and xti stays at
        // the -1 set by the no-argument CVRegion constructor.
        this.init(firstRange.row1, firstRange.col1, firstRange.row2, firstRange.col2);
    }

    public final void init(CVRange range) {
        init(range.row1, range.col1, range.row2, range.col2);
    }

    private void init(int row1, int col1, int row2, int col2) {
        m_ptActive.set(row1, col1);
        set(row1, col1, row2, col2);
    }

    public final void init(int row1, int col1) {
        m_ptActive.set(row1, col1);
        set(row1, col1);
    }

    /**
     * copies the ranges, the active range and the current range index of this selection into 'ref'
     * 
     * @param ref
     */
    public final void copy(CVSelection ref) {
        // The base ranges are copied first. ref keeps its own active-range object and only has its
        // fields set from this one, so the two selections do not share it.
        super.copy(ref);
        ref.setActiveRange(m_ptActive);
        ref.m_nCurRange = m_nCurRange;
    }

    /**
     * 自分自身のコピーを作成する。
     */
    public final CVSelection clone() {
        // Starts from a single-cell selection at the active cell and sets xti; copy then
        // overwrites the ranges, the active cell and the current index.
        CVSelection newSel = new CVSelection(m_ptActive.row1, m_ptActive.col1);
        newSel.xti = xti;
        this.copy(newSel);
        return newSel;
    }

    /**
     * 新たに選択レンジを設定しなおす。
     * 
     * @param nActRow
     *            アクティブ行
     * @param nActCol
     *            アクティブ列
     * @param row2
     *            レンジの終了行インデックス
     * @param col2
     *            レンジの終了列インデックス
     * 
     */
    public final void init(int nActRow, int nActCol, boolean row1Abs, int row1, boolean bColAbs, int col1, boolean row2Abs, int row2, boolean col1Abs, int col2) {
        // The active cell and the range are set separately here, so the active cell may lie
        // outside the range. set also resets the current index to 0.
        m_ptActive.set(nActRow, nActCol);
        set(row1Abs, row1, bColAbs, col1, row2Abs, row2, col1Abs, col2);
    }

    /**
     * 単一セルになるようにCVRegionに単一セルレンジを追加する。 addRangeで追加されたものは、選択範囲のそのレンジを選択状態にするもの。
     * 
     * @param row
     * @param col
     */
    public final void addRange(int row, int col) {
        // Only this variant changes m_nCurRange: it adds one before the cell is added, and the
        // active cell stays where it was.
        m_nCurRange++;
        super.addRange(row, col);
    }

    public final void addRange(int row1, int col1, int row2, int col2) {
        // Leaves m_nCurRange unchanged and moves the active cell to the new range's top-left.
        super.addRange(row1, col1, row2, col2);
        m_ptActive.set(row1, col1);
    }

    public final void addRange(boolean bRow1Abs, int row1, boolean bCol1Abs, int col1, boolean bRow2Abs, int row2, boolean bCol2Abs, int col2) {
        super.addRange(bRow1Abs, row1, bCol1Abs, col1, bRow2Abs, row2, bCol2Abs, col2);
        m_ptActive.set(row1, col1);
    }

    /**
     * @return アクティブセル領域の<code>CVRange</code>
     * @see CVSelection#m_ptActive
     */
    public final CVRange getActiveRange() {
        return m_ptActive;
    }

    public final void setActiveRange(CVRange range) {
        m_ptActive.set(range);
    }

    public final void set(int row1, int col1, int row2, int col2) {
        super.set(row1, col1, row2, col2);
        // Each set variant resets the current index to 0 so that the first range is current; the
        // active cell is not touched.
        m_nCurRange = 0;
    }

    public final void set(int row, int col) {
        super.set(row, col);
        m_nCurRange = 0;
    }

    public final void set(boolean row1Abs, int row1, boolean col1Abs, int col1, boolean row2Abs, int row2, boolean col2Abs, int col2) {
        super.set(row1Abs, row1, col1Abs, col1, row2Abs, row2, col2Abs, col2);
        m_nCurRange = 0;
    }

    /**
     * @return 現在の選択状態にあるレンジ (どのレンジが選択されているかを分析するのに利用される)
     */
    public final CVRange getCurRef() {
        // Negative indexes, indexes past the end and any index on an empty list yield null instead
        // of an exception.
        return (0 > m_nCurRange || m_nCurRange >= list.size()) ? null : this.getRef(m_nCurRange);
    }

    /**
     * @return 現在の選択状態にあるレンジのインデックス (どのレンジが選択されているかを分析するのに利用される)
     */
    public final int getCurRange() {
        return m_nCurRange;
    }

    /**
     * @param nCurRange 現在の選択状態にあるレンジのインデックス
     */
    public final void setCurRange(int nCurRange) {
        m_nCurRange = nCurRange;
    }

    /**
     * @return 単一のセルインデックスに対する選択が行われているか否か
     */
    public final boolean isSingleCell() {
        // True only when there is exactly one range and the range reached through the current
        // index is a single cell.
        return getRefCount() == 1 && getCurRef().isSingleCell();
    }

    /**
     * 複数の選択状態内のすべての選択が単一セルレンジか否かを判定
     */
    public final boolean isAllSingleCell() {
        // Returns true for an empty range list.
        for (CVRange range : list) {
            if (!range.isSingleCell())
                return false;
        }

        return true;
    }

    /**
     * @return アクティブセルの行インデックス
     */
    public final int getActiveRow() {
        return m_ptActive.row1;
    }

    /**
     * @return アクティブセルの列インデックス
     */
    public final int getActiveCol() {
        return m_ptActive.col1;
    }

    public final void setActiveRC(int nRow, int nCol) {
        m_ptActive.set(nRow, nCol);
    }

    /**
     * すべての選択範囲からこの時点の列インデックスを含むものを検索し、見つかった場合は<code>true</code>、そうでない場合は<code>false</code>を返す。
     * 
     * @param col
     *            検索される列インデックス
     * @return colの列インデックスの列を含むレンジがあれば<code>true</code>
     */
    public final boolean isWholeColContain(ISheetBounds sheetBounds, int col) {
        // Only ranges that isEntireCol reports as full columns count. For example, a full-column
        // range over columns 2 to 4 makes col 3 return true.
        for (CVRange r : list) {
            if (r.isEntireCol(sheetBounds)) {
                if (r.col1 <= col && r.col2 >= col)
                    return true;
            }
        }
        return false;
    }

    public final boolean hasWholeRows(ISheetBounds sheetBounds) {
        for (CVRange r : list) {
            if (r.isEntireRow(sheetBounds)) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasWholeCols(ISheetBounds sheetBounds) {
        for (CVRange r : list) {
            if (r.isEntireCol(sheetBounds)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isWholeSheet(ISheetBounds sheetBounds) {
        // Requires exactly one range, and that range must cover the whole sheet.
        return getRefCount() == 1 && getRef(0).isWholeSheet(sheetBounds);
    }

    /**
     * 複数選択のレンジ情報を設定する。最後のレンジがアクティブレンジとなるよう、アクティブRCも設定すること。
     * 
     * @param ranges
     */
    public void setRefsEx(CVRange[] ranges) {
        // ranges must not be empty, because index length - 1 is read after setRefs; an empty array
        // throws ArrayIndexOutOfBoundsException. The last range becomes current and its top-left
        // becomes the active cell, so three ranges give a current index of 2.
        this.setRefs(ranges);
        int pos = ranges.length - 1;
        m_nCurRange = pos;
        m_ptActive.set(ranges[pos].row1, ranges[pos].col1);
    }

    /**
     * 指定された範囲のレンジのいずれかと交差するか否かを返す。
     * 
     * @param test
     * @return
     */
    public final boolean intersects(CVRange test) {
        // A null test returns false; otherwise the scan stops at the first range that overlaps.
        if (test != null) {
            for (CVRange r : list) {
                if (r.intersects(test)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[SELECTION INTERNAL STATE START]-------------------\n");
        buf.append("Sheet Index : " + xti + "\n");
        buf.append("Current Range Index : " + m_nCurRange + "\n");
        buf.append("Active Row Index : " + getActiveRow() + "\n");
        buf.append("Active Col Index : " + getActiveCol() + "\n");
        int n = 0;
        for (CVRange r : list) {
            buf.append(n + " : ");
            buf.append(r.toString());
            buf.append('\n');
            n++;
        }
        buf.append("[SELECTION INTERNAL STATE END]---------------------\n");
        return buf.toString();
    }
    
    public final boolean equals(Object obj) {
    	
		boolean flag = false;
		// Region equality (the same xti and the same ranges) is checked first. A CVSelection must
		// also match the active row, the active column and the current index; the other corner of
		// the active range is not compared.
		boolean regionEq = super.equals(obj);
    	
		if(obj instanceof CVSelection) {
			CVSelection selection = (CVSelection) obj;
	    	
			if(regionEq
	    	   && m_ptActive.row1 == selection.getActiveRow()
	    	   && m_ptActive.col1 == selection.getActiveCol()
	    	   && m_nCurRange == selection.m_nCurRange) {
	    		flag = true;
	    	}
		}
    	
    	return flag;
    }
}
