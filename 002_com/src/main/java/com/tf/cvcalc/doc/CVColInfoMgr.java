/*
 * Keeps a sheet's per-column layout records (width, hidden, collapsed, outline level, format
 * index) in the inherited colInfos list, each record covering a run of columns from its first to
 * its last index. Reads go through getColInfo or a direct list walk, and columns without a record
 * fall back to standardColWidth. In show-formulas mode, widths and margins are doubled on read and
 * halved on write, so stored sizes stay in normal-mode pixels. Range edits (clear, delete, insert,
 * hide, resize) walk the list in index order and split any record that straddles a range boundary,
 * so only the covered columns change. Width and hidden changes end by firing a "sizeChanged" event
 * on the book's active sheet.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.AColInfoMgr;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.util.IndexRange;

public final class CVColInfoMgr extends AColInfoMgr {

    /**
     * Shared marker record whose first and last indexes are -1, with size 0 and option -1, so it
     * covers no real column.
     */
    public static final CVColInfo DIRTY_COLINFO = new CVColInfo(-1, -1, (short) 0, (short) -1);

    /**
     * Copy Constructor
     * 
     * @param colInfoMgr
     */
    private CVColInfoMgr(CVColInfoMgr colInfoMgr) {
        // The base class duplicates the state; copy() then points the duplicate at another sheet.
        super(colInfoMgr);
    }

    /**
     * Constructor
     * 
     * @param workBook
     * @param workSheet
     * @param cellFont
     */
    public CVColInfoMgr(CVBook workBook, CVSheet workSheet, CellFont cellFont) {
        super(workBook, workSheet, cellFont);
    }

    /** {@inheritDoc} */
    @Override
    public final short getDefaultMargin() {
        // In show-formulas mode the margin is doubled, e.g. a margin of 3 pixels becomes 6.
        if (((CVSheet) getSheet()).isShowFormulas()) {
            return (short) (super.getDefaultMargin() * 2);
        } else {
            return super.getDefaultMargin();
        }
    }

    /**
     * Returns cell margin size (in Chars)
     * 
     * @return cell margin
     */
    public final double getDefaultMarginInChars() {
        // The possibly doubled margin is halved again inside getCharsFromPixels, so the char count
        // equals the normal-mode margin in chars.
        return getCharsFromPixels(getDefaultMargin());
    }

    /**
     * Converts a pixel size to a char count, taking show formulas mode into account
     */
    public final double getCharsFromPixels(short sPixels) {
        boolean isShowFormulas = ((CVSheet) getSheet()).isShowFormulas();
        // The mode is read from the sheet on every call, so results follow toggles of show
        // formulas without any cached state.
        return getCharsFromPixels(sPixels, isShowFormulas);
    }

    /**
     * Converts a pixel size to a char count; halves the size first in show formulas mode
     */
    private final double getCharsFromPixels(short sPixels, boolean isShowFormulas) {
        if (isShowFormulas) {
            // Integer halving of a short truncates, so an odd size such as 7 pixels becomes 3.
            sPixels /= 2;
        }

        // Floating-point division by the inherited average char width, e.g. 64 pixels at width 8
        // gives 8.0 chars.
        return (double) sPixels / averageCharWidth;
    }

    private short getViewStandardColWidth(float fScaleFactor, boolean isShowFormulas) {
        // The base scaled width is doubled as a double and only then truncated to short.
        double stdColWidth = super.getViewStandardColWidth(fScaleFactor);
        if (isShowFormulas) {
            stdColWidth *= 2;
        }
        return (short) stdColWidth;
    }

    /** {@inheritDoc} */
    @Override
    public final short getViewStandardColWidth(float fScaleFactor) {
        boolean isShowFormulas = ((CVSheet) getSheet()).isShowFormulas();
        return getViewStandardColWidth(fScaleFactor, isShowFormulas);
    }

    /**
     * Sets standard column width in Chars
     * 
     * @param dStdColWidthCharCount
     */
    public final void setStandardColWidthInChars(double dStdColWidthCharCount) {
        // Rounds to the nearest pixel: at char width 7, 8.43 chars gives 59.01 + 0.5, which is
        // cast down to 59. No show-formulas halving happens here, so the value is stored as given.
        setStandardColWidth((short) ((averageCharWidth * dStdColWidthCharCount) + 0.5));
    }

    /**
     * Returns the column width, doubled when formulas are shown.
     * 
     * @see com.tf.spreadsheet.doc.AColInfoMgr#getColWidth(com.tf.spreadsheet.doc.CVColInfo)
     */
    @Override
    public final short getColWidth(CVColInfo cci) {
        // The base width is the stored normal-mode size, and *= on the short narrows the doubled
        // value back to short.
        short colWidth = super.getColWidth(cci);
        boolean isShowFormulas = ((CVSheet) getSheet()).isShowFormulas();
        if (isShowFormulas) {
            colWidth *= 2;
        }

        return colWidth;
    }

    /**
     * Return the width of a column which is ignored hidden
     * 
     * @param nIndex
     * @return
     */
    public final short getColWidthIgnoreHidden(int nIndex) {
        short width;
        // A column with no record reports the standard width. A hidden column reports its stored
        // size instead of 0.
        CVColInfo cci = getColInfo(nIndex);
        if (cci == null) {
            width = standardColWidth;
        } else {
            width = cci.getSizeIgnoreHidden();
        }

        boolean isShowFormulas = ((CVSheet) getSheet()).isShowFormulas();
        if (isShowFormulas) {
            width *= 2;
        }

        return width;
    }

    /**
     * @param firstIndex
     * @param lastIndex
     * @return the sum of columns' width which are ignored hidden from firstIndex to lastIndex
     */
    public final int getAggregateColWidthIgnoreHIdden(int firstIndex, int lastIndex) {
        // Both ends are inclusive, and each column is looked up on its own. If firstIndex is
        // greater than lastIndex, the loop never runs and 0 is returned.
        int width = 0;
        for (int i = firstIndex; i <= lastIndex; i++) {
            width += getColWidthIgnoreHidden(i);
        }
        return width;
    }

    /** {@inheritDoc} */
    @Override
    public final short getViewColWidth(int index, float fScaleFactor) {
        CVColInfo cci = getColInfo(index);
        boolean isShowFormulas = ((CVSheet) getSheet()).isShowFormulas();
        return getViewColWidth(cci, fScaleFactor, isShowFormulas);
    }

    /**
     * Caculate colwidth according to isShowFomulas
     * 
     * @param cci
     * @param fScaleFactor
     * @param isShowFormulas
     * @return
     */
    private short getViewColWidth(CVColInfo cci, float fScaleFactor, boolean isShowFormulas) {
        // Resolution order: no record uses the scaled standard width, a hidden record gives 0, and
        // any other record is scaled and rounded. For example, size 64 at factor 1.5 gives 96.5,
        // doubled in show-formulas mode to 193.
        double size;
        if (cci == null) {
            size = getViewStandardColWidth(fScaleFactor, isShowFormulas);
        } else {
            if (cci.isHidden()) {
                return 0;
            }

            size = (cci.getSize() * fScaleFactor) + 0.5d;
            if (isShowFormulas) {
                size *= 2;
            }
        }

        return (short) size;
    }

    /**
     * Returns column width only when column is not hidden, the column width depends on
     * getStandardColWidth()
     * 
     * @param index
     *            the column index
     * @return column size computed in char count
     */
    public final double getViewColWidthInChars(int index) {
        CVColInfo cci = getColInfo(index);
        // Scale 1 and show-formulas false give the stored width whatever the sheet mode is, so the
        // char count is mode-independent; a hidden column yields 0 chars.
        short colWidth = getViewColWidth(cci, 1, false); // Absolute Width
        return getCharsFromPixels(colWidth, false);
    }

    /**
     * Form the specified column, get format index
     * 
     * @param col
     */
    public final short getColFormatIndex(int col) {
        CVColInfo colInfo = get(col, col);
        // A column without a record reports format index 0.
        return (colInfo == null) ? 0 : colInfo.getCellFormatIndex();
    }

    /**
     * Returns standard column width when normal mode (non-formula drawing) (in Chars)
     */
    public final double getStandardColWidthInChars() {
        // Passing false skips the show-formulas halving, so the stored standard width converts
        // directly.
        return getCharsFromPixels(standardColWidth, false);
    }

    /**
     * 
     * @param nColumn
     */
    public final CVColInfo getColInfoAtOfInfoArray(int nColumn) {
        // nColumn is a position in the record list, not a column number; positions at or past the
        // end give null.
        return (nColumn < colInfos.size()) ? colInfos.get(nColumn) : null;
    }

    /**
     * whether there is a column formated over <code>lIndex</code> column
     * 
     * @param lIndex
     *            the upper bound of column index
     * @return true if there is a column formated over <code>lIndex</code> column otherwise
     *         returns false
     */
    public final boolean isClean(short lIndex) {
        // Returns true when there are no records or when no record reports isDefault(lIndex), and
        // stops at the first record that does.
        if (colInfos.size() != 0) {
            boolean result = true;
            for (int i = 0; i < colInfos.size(); i++) {
                CVColInfo colInfo = colInfos.get(i);
                if (colInfo.isDefault(lIndex)) {
                    result = false;
                    break;
                }
            }

            return result;
        }

        return true;
    }

    /**
     * Set hidden cvColInfo.
     * 
     * @param info
     * @param hidden
     * @param resized
     */
    private static void setHidden(CVColInfo info, boolean hidden, boolean resized) {
        // Every hide or show clears fit-to-data and passes resized through as the second flag of
        // setResized.
        info.setHidden(hidden);
        info.setResized(true, resized);
        info.setFitToData(false);
    }

    /**
     * get the allocated column info
     * 
     * @param col
     * @return
     */
    public final CVColInfo newColInfo(int col) {
        // Makes sure one record covers exactly col. With no record, a standard-width single-column
        // record is added. For a record 3..7 and col 5, split(5) leaves 3..4 and 5..7, then
        // split(6) leaves 5..5 and 6..7, and the 5..5 record is returned.
        CVColInfo info = getColInfo(col);
        if (info == null) {
            info = new CVColInfo(col, col, standardColWidth, (short) 0);
            setColInfo(info);
        } else {
            if (info.size() > 1) {
                if (info.getFirstIndex() < col) {
                    split(col);
                    // After a split the original object keeps the left part, so the record now
                    // covering col is fetched again.
                    info = getColInfo(col);
                }
                if (info.getLastIndex() > col) {
                    split(col + 1);
                }
            }
        }
        return info;
    }

    /**
     * add the specified column info to the column info array.
     * 
     * @param info
     */
    public final void setColInfo(CVColInfo info) {
        // Null is ignored; placement in the list is left to the inherited add.
        if (info != null) {
            add(info);
        }
    }

    /**
     * Returns a copy of this Object.
     * 
     * @return a clone of this instance.
     */
    @Override
    public final Object clone() {
        return new CVColInfoMgr(this);
    }

    public final CVColInfoMgr copy(CVSheet sheet) {
        // The duplicate is built with the copy constructor and then rebound to the given sheet.
        CVColInfoMgr clone = (CVColInfoMgr) clone();
        clone.workSheet = sheet;
        return clone;
    }

    /**
     * if there is not default column info, use the standard colum info
     */
    private void clearColInfo(CVColInfo cvColInfo, short nAttr) {
        // After the attribute is cleared, a record that still differs from the default for nAttr
        // and the standard width is reset to the standard size with option 0.
        cvColInfo.clear(nAttr);
        if (!cvColInfo.isDefault(nAttr, standardColWidth)) {
            cvColInfo.setSize(standardColWidth);
            cvColInfo.setOption((short) 0);
        }
    }

    /**
     * clear the given attribute of the column infos in the given range
     */
    public final void clear(short nAttr, IndexRange range) {
        // Clears nAttr only over the range, splitting records so parts outside it keep their
        // values. For example, a record 2..9 with range 4..6 becomes 2..3, 4..6 (cleared) and
        // 7..9.
        if (colInfos.size() <= 0) {
            return;
        }

        CVColInfo cvColInfo;
        for (int i = 0; i < colInfos.size(); i++) {
            cvColInfo = colInfos.get(i);
            if (range.firstIndex < cvColInfo.getFirstIndex()) { // colInfo firstIndex가
                                                                // 크면
                if (range.lastIndex < cvColInfo.getFirstIndex()) { // lastIndex < colInfo
                                                                    // firstIndex
                    if (i == (colInfos.size() - 1)) { // index가 마지막이면
                        // The range ends before this record, and it is the last one, so nothing
                        // further can overlap.
                        return;
                    } else {
                        continue;
                    }
                } else {
                    if (range.lastIndex < cvColInfo.getLastIndex()) { // lastIndex < colInfo
                                                                        // lastIndex
                        CVColInfo dupCci = (CVColInfo) cvColInfo.clone();
                        dupCci.setLastIndex(range.lastIndex);
                        clearColInfo(dupCci, nAttr);
                        // The clone covers the record's start up to range.lastIndex and is
                        // cleared. It is inserted before the original, which then starts after the
                        // range. For example, record 5..9 with range 3..6 gives a cleared 5..6 and
                        // an untouched 7..9.
                        colInfos.add(i, dupCci);
                        cvColInfo.setFirstIndex(range.lastIndex + 1);
                        return;
                    } else if (range.lastIndex == cvColInfo.getLastIndex()) { // lastIndex ==
                                                                                // colInfo
                                                                                // lastIndex
                        clearColInfo(cvColInfo, nAttr);
                        return;
                    } else { // lastIndex > colInfo lastIndex
                        // The range runs past this record, so the whole record is cleared and the
                        // walk moves on to the next one.
                        clearColInfo(cvColInfo, nAttr);
                    }
                }
            } else if (range.firstIndex == cvColInfo.getFirstIndex()) { // firstIndex ==
                                                                        // colInfo fisrtIndex
                if (range.lastIndex < cvColInfo.getLastIndex()) { // lastIndex < colInfo
                                                                    // lastIndex
                    CVColInfo dupCci = (CVColInfo) cvColInfo.clone();
                    dupCci.setLastIndex(range.lastIndex);
                    clearColInfo(dupCci, nAttr);
                    colInfos.add(i, dupCci);
                    cvColInfo.setFirstIndex(range.lastIndex + 1);
                    return;
                } else if (range.lastIndex == cvColInfo.getLastIndex()) { // lastIndex ==
                                                                            // colInfo
                                                                            // lastIndex
                    clearColInfo(cvColInfo, nAttr);
                    return;
                } else { // lastIndex > colInfo lastIndex
                    clearColInfo(cvColInfo, nAttr);
                }
            } else { // firstIndex > colInfo firstIndex
                // This record ends before the range starts, so it is skipped.
                if (range.firstIndex > cvColInfo.getLastIndex()) { // firstIndex > colInfo lastIndex
                    if (i == (colInfos.size() - 1)) { // index가 마지막이면
                        return;
                    } else {
                        continue;
                    }
                } else { // firstIndex > colInfo, firstIndex <= colInfo
                    if (range.lastIndex < cvColInfo.getLastIndex()) { // lastIndex < colInfo
                                                                        // lastIndex
                        CVColInfo dupCci1 = (CVColInfo) cvColInfo.clone();
                        dupCci1.setLastIndex(range.firstIndex - 1);
                        // Inserting the left piece at i pushes the original to i + 1, which is why
                        // the right piece goes to i + 2 and keeps the list in index order.
                        colInfos.add(i, dupCci1);

                        CVColInfo dupCci2 = (CVColInfo) cvColInfo.clone();
                        dupCci2.setFirstIndex(range.lastIndex + 1);
                        colInfos.add(i + 2, dupCci2);

                        cvColInfo.setFirstIndex(range.firstIndex);
                        cvColInfo.setLastIndex(range.lastIndex);
                        clearColInfo(cvColInfo, nAttr);
                        return;
                    } else { // lastIndex > colInfo lastIndex
                        if (range.lastIndex >= cvColInfo.getLastIndex()) {
                            CVColInfo dupCci = (CVColInfo) cvColInfo.clone();
                            dupCci.setLastIndex(range.firstIndex - 1);
                            // The left piece keeps its values, and the original, now starting at
                            // range.firstIndex, is the part that gets cleared.
                            colInfos.add(i, dupCci);
                            cvColInfo.setFirstIndex(range.firstIndex);
                            clearColInfo(cvColInfo, nAttr);
                            if (range.lastIndex == cvColInfo.getLastIndex()) { // lastIndex ==
                                                                                // colInfo
                                                                                // lastIndex
                                return;
                            } else { // lastIndex > colInfo lastIndex
                                // skip the column info that was just cleared
                                i++;
                                continue;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * delete the column info in the given bound
     * 
     * @param range
     */
    public final void delete(IndexRange range) {
        // Removes the columns in the range from the records, trimming or splitting the ones that
        // overlap. Every record after the range is then moved by minus the range size. For
        // example, a record 2..9 with range 4..6 becomes 2..3 plus a clone 7..9, and move(-3) is
        // applied to the clone.
        CVColInfo cvColInfo;
        CVColInfo dupCci;
        int i = 0;

        if (colInfos.size() <= 0) {
            return;
        }

        for (i = 0; i < colInfos.size(); i++) {
            cvColInfo = colInfos.get(i);
            if (range.firstIndex < cvColInfo.getFirstIndex()) { // firstIndex < colInfo
                                                                // firstIndex
                if (range.lastIndex < cvColInfo.getFirstIndex()) { // lastIndex < colinfo
                                                                    // firstIndex
                    break;
                } else if (range.lastIndex < cvColInfo.getLastIndex()) { // lastIndex < colInfo
                                                                            // lastIndex
                    cvColInfo.setFirstIndex(range.lastIndex + 1);
                    // The trimmed record now starts at range.lastIndex + 1, and because the loop
                    // breaks without advancing i, it is also moved by the tail loop.
                    break;
                } else if (range.lastIndex == cvColInfo.getLastIndex()) { // lastIndex == colInfo
                                                                            // lastIndex
                    colInfos.remove(i);
                    break;
                } else { // lastIndex > colInfo lastIndex
                    colInfos.remove(i);
                    // After a removal the next record slides into position i, so i is stepped back
                    // for the loop increment to revisit it.
                    i--;
                    continue;
                }
            } else if (range.firstIndex == cvColInfo.getFirstIndex()) { // firstIndex ==
                                                                        // firstIndex
                if (range.lastIndex < cvColInfo.getLastIndex()) { // lastIndex < colInfo
                                                                    // lastIndex
                    cvColInfo.setFirstIndex(range.lastIndex + 1);
                    break;
                } else if (range.lastIndex == cvColInfo.getLastIndex()) { // lastIndex ==
                                                                            // colInfo
                                                                            // lastIndex
                    colInfos.remove(i);
                    break;
                } else { // lastIndex > colInfo lastIndex
                    colInfos.remove(i);
                    // Same step-back as above; there is no continue, but the loop end follows
                    // directly.
                    i--;
                }
            } else { // firstIndex > colInfo firstIndex
                if (range.firstIndex > cvColInfo.getLastIndex()) { // firstIndex > colInfo
                                                                    // lastIndex
                    if (i == (colInfos.size() - 1)) { // index가 마지막이면
                        // The range lies past the last record, so i is set to the list size and
                        // the tail loop moves nothing.
                        i++;
                        break;
                    } else {
                        continue;
                    }
                } else { // firstIndex <= colInfo lastIndex
                    if (range.lastIndex < cvColInfo.getLastIndex()) { // lastIndex < colInfo
                                                                        // lastIndex
                        // new column info 생성
                        dupCci = (CVColInfo) cvColInfo.clone();
                        cvColInfo.setLastIndex(range.firstIndex - 1);
                        dupCci.setFirstIndex(range.lastIndex + 1);

                        // column info 추가
                        colInfos.add(i + 1, dupCci);
                        // i now points at the right-hand clone, so moving starts there and leaves
                        // the left part in place.
                        i++;
                        break;
                    } else if (range.lastIndex >= cvColInfo.getLastIndex()) { // lastIndex >= colInfo
                                                                                // lastIndex
                        cvColInfo.setLastIndex(range.firstIndex - 1);
                        if (range.lastIndex == cvColInfo.getLastIndex()) { // lastIndex == colInfo
                                                                            // lastIndex
                            i++;
                            break;
                        } else { // lastIndex > colInfo lastIndex
                            continue;
                        }

                    }
                }
            }
        }

        // i is the position of the first record lying after the deleted columns; it and every
        // later record are moved.
        int moveSize = -range.getSize();
        while (i < colInfos.size()) {
            cvColInfo = colInfos.get(i);
            cvColInfo.move(moveSize);
            i++;
        }
    }

    /**
     * insert the column info in the given bound
     * 
     * @param range
     */
    public final void insert(IndexRange range) {
        // Opens a gap for the range. A record holding range.firstIndex is split there, and every
        // record from the insertion point on is moved by the range size. For example, a record
        // 2..9 with insert range 4..5 becomes 2..3 plus 4..9, and the loop then stops at 4..9,
        // which is moved by 2.
        CVColInfo cvColInfo;
        CVColInfo dupCci;
        int i = 0;

        if (colInfos.size() <= 0) {
            return;
        }

        for (i = 0; i < colInfos.size(); i++) {
            cvColInfo = colInfos.get(i);
            if (range.firstIndex <= cvColInfo.getFirstIndex()) { // firstIndex <= colInfo firstIndex
                // i is left at the first record starting at or after the insertion point, and
                // moving begins there.
                break;
            } else if (range.firstIndex <= cvColInfo.getLastIndex()) {
                // column info 생성
                dupCci = (CVColInfo) cvColInfo.clone();
                cvColInfo.setLastIndex(range.firstIndex - 1);
                dupCci.setFirstIndex(range.firstIndex);

                // colInfo 추가
                colInfos.add(i + 1, dupCci);

                if (range.lastIndex <= cvColInfo.getLastIndex()) { // lastindex <= colInfo lastIndex
                    break;
                }
            }
        }

        int moveSize = range.getSize();
        while (i < colInfos.size()) {
            cvColInfo = colInfos.get(i);
            cvColInfo.move(moveSize);
            i++;
        }

    }

    /**
     * set column hidden
     * 
     * @param col1
     * @param col2
     * @param hidden
     * @param resized
     */
    private void setColHidden(int col1, int col2, boolean hidden, boolean resized) {
        // Hides or shows columns col1..col2, aligning records to the range by splitting. Gaps
        // between records get new standard-width records, and after the walk a tail record is
        // added only when hiding. Without a record, a column reads as visible at standard width.
        int start;
        int end = col2;
        CVColInfo colInfo;

        // A reversed range returns before any change and fires no event.
        if (col1 > col2) {
            return;
        }
        start = col1;

        int i;
        for (i = 0; i < colInfos.size(); i++) {
            colInfo = colInfos.get(i);

            if (colInfo.getFirstIndex() == start) {
                if (colInfo.getLastIndex() == end) {
                    // aaaaaaaaa 1
                    //////////// XXXXX 2
                    setHidden(colInfo, hidden, resized);
                    if (colInfo.isHidden())
                        ;
                    break;
                } else if (colInfo.getLastIndex() > end) {
                    // aaaaaaaa 1
                    ////////// XXX 2
                    split(i, end + 1);
                    setHidden(colInfo, hidden, resized);
                    break;
                } else {// aaa 1
                    //// xxxxxxxx 2
                    setHidden(colInfo, hidden, resized);
                    // Only part of the range is covered so far, so start moves past this record
                    // and the walk continues.
                    start = colInfo.getLastIndex() + 1;
                    if (colInfo.isHidden())
                        ;
                }
            } else if (colInfo.getFirstIndex() > start) {// ////xxxxxxxx 1
                // aaaaaa 2
                if (colInfo.getFirstIndex() == end) {
                    // A standard-width record fills the gap from start up to just before this
                    // record. start then moves to the record's first index so the record can match
                    // the equal-first-index case.
                    CVColInfo nci = new CVColInfo(start, colInfo.getFirstIndex() - 1, standardColWidth, (short) 0);
                    start = colInfo.getFirstIndex();
                    setHidden(nci, hidden, resized);
                    this.add(nci);
                } else if(colInfo.getFirstIndex() <= end ){// //xxxxxxxx 1
                    // //aaaa 2
                    CVColInfo nci = new CVColInfo(start, colInfo.getFirstIndex() - 1, standardColWidth, (short) 0);
                    start = colInfo.getFirstIndex();
                    setHidden(nci, hidden, resized);
                    this.add(nci);
                }else{//colInfo.getFirstIndex() > end
                    // This record lies wholly past the range, so the walk stops with i pointing at
                    // it for the tail check below.
                    break;
                }
            } else {
                // A record starting before start that reaches it is split at start, so a later
                // pass sees a record beginning exactly at start; records ending before start are
                // left alone.
                if (colInfo.getLastIndex() == start) {// ////aaaaaaaa 1
                    // ////xxxx
                    split(i, start);
                } else if (colInfo.getLastIndex() > start) {// ////aaaaaaaa
                    // 1
                    // ////xxx
                    split(i, start);
                }
            }
        }

        // The tail record covers whatever is left of start..end when no later record begins inside
        // the range. When a break followed an exact or split match, i points at a record starting
        // at start, so nothing is added.
        if (hidden && (i >= colInfos.size() || colInfos.get(i).getFirstIndex() > end)) {
            CVColInfo nci = new CVColInfo(start, end, standardColWidth, (short)0);
            setHidden(nci, hidden, resized);
            this.add(nci);
        }
        // Fired on each call, so the public selection overload fires this once per reference and
        // once more after its loop.
        fireCellDataChangedEvent();
    }

    
    /**
     * The event always names the book's active sheet, whichever sheet this manager belongs to.
     */
    private void fireCellDataChangedEvent() {
        ((CVBook) getBook()).fireSheetEvent(((CVBook) getBook()).getActiveSheet(),
                "sizeChanged", null, null);
    }

    public final void setColHidden(CVSelection selection, boolean hidden) {
        for (int i = 0; i < selection.getRefCount(); i++) {
            // hidden is passed as the resized flag too, so hiding and showing mark the records
            // with the same value.
            setColHidden(selection.getRef(i).col1, selection.getRef(i).col2, hidden, hidden);
        }
        fireCellDataChangedEvent();
    }

    /**
     * @param range
     * @param collapsed
     */
    public final void setColCollapsedUnhide(CVRange range, boolean collapsed) {
        // For each outline group found for the range, clears the collapsed flag on one column's
        // record. That is the group's last column when column sums are on the right, else the
        // group's first index minus 2; for example, group 4..7 gives column 7 or column 2.
        boolean sumColRight = ((CVBook) getBook()).getActiveSheet().getWsBool().colSumsRight;
        CVGroupArray groups = ((CVBook) getBook()).getActiveSheet().getOutlineCtl().getGroupsWithRange(range, false);
        int i = 0;
        // groups.top is used as the number of groups to visit.
        while (i < groups.top) {
            CVGroup group = groups.get(i);
            int colInColInfo;

            if (sumColRight) {
                colInColInfo = group.getLast();
            } else {
                colInColInfo = group.getFirst() - 2;
            }

            // A column without a record is skipped; no record is created here.
            if (getColInfo(colInColInfo) != null) {
                if (getColInfo(colInColInfo).isCollapsed()) {
                    getColInfo(colInColInfo).setCollapsed(false);
                }
            }
            i++;
        }
    }

    /**
     * collapsed the columns and get the colInfo if it has a level
     * 
     * @param col
     * @param collapsed
     */
    public final void setColCollapsed(int col, boolean collapsed) {
        // The adjacent column is col + 1 when sums are on the right and col - 1 otherwise.
        // Requests at the book's last column or at column 0 return without change.
        boolean sumRight = ((CVBook) getBook()).getActiveSheet().getWsBool().colSumsRight;

        int adJCol;

        if (sumRight) {
            if (col >= workBook.getMaxCol()) {
                return;
            }
            adJCol = col + 1;
        } else {
            if (col <= 0) {
                return;
            } else {
                adJCol = col - 1;
            }
        }

        CVColInfo cinfo = getColInfo(col);
        CVColInfo adjCinfo = getColInfo(adJCol);

        // The adjacent column gets its own single-column record, either newly added or split out
        // of a wider one, so setting collapsed affects only that column.
        if (adjCinfo == null) {
            adjCinfo = new CVColInfo(adJCol, adJCol, standardColWidth, (short) 0);
            this.add(adjCinfo);
        } else if (adjCinfo.size() > 1) {
            newColInfo(adJCol);
            adjCinfo = getColInfo(adJCol);
        }

        // The adjacent column is marked collapsed only when col has a record with a higher outline
        // level. For example, col 5 at level 2 beside column 6 at level 1 marks column 6.
        if (cinfo != null) {
            if (cinfo.getOutlineLevel() > ((adjCinfo == null) ? 10 : adjCinfo.getOutlineLevel())) {
                adjCinfo.setCollapsed(true);
            }
        }
    }

    /**
     * split a(an) column(columns) have been grouped.
     * 
     * @param col
     */
    public final void split(int col) {
        // Looks for the record holding col, scanning from the front when col is below the first
        // column plus half the record count, and from the back otherwise. The scan is skipped when
        // getLastCol() reports -1, and nothing changes if no record holds col.
        int index = -1;

        if (getLastCol() != -1) {
            if (col < (getFirstCol() + (colInfos.size() / 2))) {
                for (int i = 0; i < colInfos.size(); i++) {
                    CVColInfo ci = colInfos.get(i);
                    if (ci.intersects(col, col)) {
                        index = i;
                        break;
                    }
                }
            } else {
                for (int i = colInfos.size() - 1; i >= 0; i--) {
                    CVColInfo ci = colInfos.get(i);
                    if (ci.intersects(col, col)) {
                        index = i;
                        break;
                    }
                }
            }
        }

        if (index >= 0) {
            split(index, col);
        }

    }

    /**
     * split a column(row) at 'col' column(row)
     * 
     * @param index
     * @param col
     */
    public final void split(int index, int col) {
        // The clone takes col..last and the original keeps first..col-1. The clone is inserted
        // right after the original to keep index order; for example, 3..7 split at 5 gives 3..4
        // and 5..7. With col equal to the record's first index, the original is left with a last
        // index below its first.
        if (index < colInfos.size()) {
            CVColInfo cci = colInfos.get(index);
            CVColInfo dupCci;

            dupCci = (CVColInfo) cci.clone();
            dupCci.setFirstIndex(col);
            cci.setLastIndex(col - 1);
            colInfos.add(index + 1, dupCci);
        }
    }

    /**
     * set column width
     * 
     * @param colInfo
     * @param width
     */
    private static void setColWidth(CVColInfo colInfo, short width, boolean bShowFormula) {
        // Setting a width also unhides the column and clears fit-to-data.
        colInfo.setResized(true, false);
        colInfo.setFitToData(false);
        colInfo.setSize(width);
        colInfo.setHidden(false);
    }

    /**
     * set column width
     * 
     * @param col1
     * @param col2
     * @param width
     */
    public final void setColWidth(int col1, int col2, short width) {
        boolean bShowFormulas = ((CVSheet)getSheet()).isShowFormulas();
        setColWidth(col1, col2, width, bShowFormulas);
    }
    
    /**
     * set column width
     * 
     * @param col1
     * @param col2
     * @param width
     */
    private void setColWidth(int col1, int col2, short width, boolean bShowFormulas) {
        int start;
        int end = col2;
        CVColInfo colInfo;
        CVColInfo nci;

        // A width of 0 is handled as hiding. setColHidden already fires the event, so this path
        // fires it twice.
        if (width == 0) { // hidden
            setColHidden(col1, col2, true, true);
            fireCellDataChangedEvent();
            return;
        }

        if (bShowFormulas) {
            // The width is halved so the stored size is in normal-mode pixels, matching the
            // doubling on read. For example, 120 is stored as 60 and read back as 120, while 121
            // also reads back as 120.
            width = (short)(width / 2); 
        }
        
        start = col1;
        int i = 0;

        for (i = 0; i < colInfos.size(); i++) {
            colInfo = colInfos.get(i);

            if (colInfo.getFirstIndex() == start) {
                if (colInfo.getLastIndex() == end) {
                    // aaaaaaaaa 1
                    //////////// XXXXX 2
                    setColWidth(colInfo, width, false);
                    break;
                } else if (colInfo.getLastIndex() > end) {
                    // aaaaaaaa 1
                    ////////// XXX 2
                    split(i, end + 1);
                    setColWidth(colInfo, width, false);
                    break;
                } else {// aaa 1
                    //// xxxxxxxx 2
                    setColWidth(colInfo, width, false);
                    start = colInfo.getLastIndex() + 1;
                    // Only part of the range is covered so far, so start moves past this record
                    // and the walk goes on.
                    continue;
                }
            } else if (colInfo.getFirstIndex() > start) {// ////xxxxxxxx 1
                // aaaaaa 2
                if (colInfo.getFirstIndex() == end) {
                    // A gap record runs from start to just before this record, and start then
                    // jumps to that record's first index, as in setColHidden.
                    nci = new CVColInfo(start, colInfo.getFirstIndex() - 1, standardColWidth, (short) 0);
                    start = colInfo.getFirstIndex();
                    setColWidth(nci, width, false);
                    this.add(nci);
                } else if(colInfo.getFirstIndex() <= end ){// //xxxxxxxx 1
                    // //aaaa 2
                    nci = new CVColInfo(start, colInfo.getFirstIndex() - 1, standardColWidth, (short) 0);
                    start = colInfo.getFirstIndex();
                    setColWidth(nci, width, false);
                    this.add(nci);
                }
            } else {// ////aaaaaaaaa 1
                    // /////XXXXX 2
                if (colInfo.getLastIndex() == start) {// ////aaaaaaaa 1
                    // ////xxxx
                    split(i, start);
                } else if (colInfo.getLastIndex() > start) {// ////aaaaaaaa
                    // 1
                    // ////xxx
                    split(i, start);
                }
            }

        }
        // Unlike hiding, the tail record is added for widths whether or not a later record exists,
        // whenever no remaining record starts inside the range.
        if (i >= colInfos.size() || colInfos.get(i).getFirstIndex() > end) {
            nci = new CVColInfo(start, end, standardColWidth, (short) 0);
            nci.setHidden(false);
            setColWidth(nci, width, false);
            this.add(nci);
        }
        fireCellDataChangedEvent();
    }

    /**
     * @param selection
     * @param width
     */
    public final void setColWidth(CVSelection selection, short width) {
        // The mode is read once for the whole selection; each reference's call fires its own
        // event.
        boolean bShowFormulas = ((CVSheet)getSheet()).isShowFormulas();        
        for (int i = 0; i < selection.getRefCount(); i++) {
            setColWidth(selection.getRef(i).col1, selection.getRef(i).col2, width, bShowFormulas);
        }
    }
}
