package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.CellFont;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * information about each columns.
 * 
 */
public class AColInfoMgr implements Cloneable {

    /**
     * Returned by get when a range touches more than one entry, so callers can tell a mixed range
     * from an unformatted one (null); it spans index -1 to -1 and is never stored in the list.
     */
    public static final CVColInfo DIRTY_COLINFO = new CVColInfo(-1, -1, (short)0, (short) -1);

    protected ABook workBook;

    protected ASheet workSheet;

    protected List<CVColInfo> colInfos;

    /**
     * Column width counted in characters; init sets it to 8 and standardColWidth is derived from
     * it.
     */
    protected short defaultColWidth;

    /** average character width and standard column width */
    public short averageCharWidth, standardColWidth;

    public AColInfoMgr(ABook wb, ASheet ws, CellFont font) {

        workBook = wb;
        workSheet = ws;
        colInfos = new ArrayList<CVColInfo>();

        init(font);
    }

    /**
     * Copy constructor: each entry is cloned so edits to the copy's column infos leave the source
     * untouched.
     */
    public AColInfoMgr(AColInfoMgr colInfoMgr) {

        this.workBook = colInfoMgr.workBook;
        this.workSheet = colInfoMgr.workSheet;
        this.defaultColWidth = colInfoMgr.defaultColWidth;
        this.averageCharWidth = colInfoMgr.averageCharWidth;
        this.standardColWidth = colInfoMgr.standardColWidth;
        this.colInfos = new ArrayList<CVColInfo>(colInfoMgr.colInfos.size());
        for (Iterator i = colInfoMgr.colInfos.iterator(); i.hasNext();) {
            this.colInfos.add((CVColInfo) ((CVColInfo) i.next()).clone());
        }
    }

    public final void init(CellFont font) {
        defaultColWidth = 8;
        // The average width of the given font drives both the margin and the standard column
        // width.
        averageCharWidth = (short) CVApplication.getInstance().getAverageCharacterWidth(font);
        initColWidth();
    }

    private void initColWidth() {
        // Width of one character slot (margin/8 plus average width plus 1) times the character
        // count; with averageCharWidth 7 the margin is 5, so (0 + 8) * 8 = 64.
        standardColWidth = (short) ((getDefaultMargin() / 8 + (averageCharWidth + 1))
                * defaultColWidth);// A standard column width
    }

    public short getDefaultMargin() {
        // Margin grows by 2 for every 4 units of average width, plus 1; averageCharWidth 7 gives
        // ((6 / 4 + 1) * 2) + 1 = 5.
        return (short) ((((averageCharWidth - 1) / 4 + 1) * 2) + 1);
    }

    public Object clone() {
    	return new AColInfoMgr(this);
    }

    public final CVColInfo getColInfo(int colIdx) {
        return get(colIdx, colIdx);
    }

    /**
     * Relies on colInfos being sorted by first index with no overlaps, which add keeps; returns
     * null when no entry intersects the range.
     */
    public final CVColInfo get(int colFirst, int colLast) {

        CVColInfo info;
        CVColInfo theInfo = null;

        int size = colInfos.size();

        /* When the colFisrst is less than half of entire items, search from beginning. */
        if (colFirst < (size / 2 + getFirstCol())) {
            for (int i = 0; i < size; i++) {
                info = colInfos.get(i);
                if (info.intersects(colFirst, colLast)) {
                    // A second intersecting entry means the range is not uniform.
                    if (theInfo != null) {
                        return DIRTY_COLINFO;
                    }
                    theInfo = info;
                } else if (info.getFirstIndex() > colLast) {
                    break;
                }
            }
        } else {
            /* Otherwise, search from last. */
            for (int i = size - 1; i >= 0; i--) {
                info = colInfos.get(i);
                if (info.intersects(colFirst, colLast)) {
                    if (theInfo != null) {
                        return DIRTY_COLINFO;
                    }
                    theInfo = info;
                } else if (info.getLastIndex() < colFirst) {
                    break;
                }
            }
        }

        return theInfo;
    }

    public final int getFirstCol() {
        // An empty list reports 0 here but -1 from getLastCol.
        return colInfos.size() != 0 ? colInfos.get(0).getFirstIndex() : 0;
    }

    public final int getLastCol() {
        return colInfos.size() == 0 ? -1 : colInfos.get(colInfos.size() - 1).getLastIndex();
    }

    public short getViewColWidth(int colIdx, float zoom) {

        double width;
        CVColInfo colInfo = get(colIdx, colIdx);

        if (colInfo == null) {
            width = getViewStandardColWidth(zoom);
        } else {
            // The 0.5 rounds to the nearest pixel when cast to short; hidden columns take no width
            // at all.
            width = colInfo.isHidden() ? 0 : colInfo.getSize() * zoom + 0.5;
        }
        return (short) width;
    }

    public short getViewStandardColWidth(float zoom) {
        return (short) (standardColWidth * zoom + 0.5);
    }

    public ABook getBook() {
        return workBook;
    }

    public ASheet getSheet() {
        return workSheet;
    }

    public final double getAverageCharWidth() {
        return (averageCharWidth);
    }

    /**
     * Entries that follow the standard width are resized too, so they keep matching it.
     */
    public final void setStandardColWidth(short width) {

        standardColWidth = width;
        for (Iterator i = colInfos.iterator(); i.hasNext();) {
            CVColInfo cols = (CVColInfo) i.next();
            if (cols.isStandardWidthApplied()) {
                cols.setSize(width);
            }
        }
    }

    public final short getStandardColWidth() {
        return standardColWidth;
    }

    /**
     * Returns the last column of the rightmost entry with a nonzero cell format index, or -1 if
     * there is none.
     */
    public final int getLastFormattedCol() {

        if (colInfos.size() != 0) {
            for (int i = colInfos.size() - 1; i >= 0; i--) {
                CVColInfo colInfo = colInfos.get(i);
                if (colInfo.getCellFormatIndex() != 0) {
                    return colInfo.getLastIndex();
                }
            }
            return -1;
        }
        return -1;
    }

    public final short getColWidth(int colIdx) {
        return getColWidth(get(colIdx, colIdx));
    }

    public short getColWidth(CVColInfo colInfo) {
        // A column without an entry uses the standard width.
        return colInfo == null ? standardColWidth : colInfo.getSize();
    }

    public final int getColCount() {
        return colInfos.size();
    }

    /**
     * Changing the character count recomputes standardColWidth but does not resize existing
     * entries.
     */
    public final void setDefaultColWidth(short width) {

        defaultColWidth = width;
        initColWidth();
    }

    /**
     * Inserts newInfo and trims, splits or removes overlapping entries so the list stays sorted
     * and non-overlapping; the new entry wins wherever ranges overlap.
     */
    public final void add(CVColInfo newInfo) {
        CVColInfo colInfo;

        if (this.colInfos.size() > 0) {
            // general cases
            for (int i = 0; i < this.colInfos.size(); i++) {
                colInfo = this.colInfos.get(i);

                // insert in between
                if (newInfo.getFirstIndex() < colInfo.getFirstIndex()) {

                    // A.i
                    if (newInfo.getLastIndex() < colInfo.getFirstIndex()) {
                        // into position i
                        // add this entry
                        this.colInfos.add(i, newInfo);
                        return;
                    } // end of A.i

                    // A.ii
                    else if (newInfo.getLastIndex() < colInfo.getLastIndex()) {
                        // into position i
                        // add this entry
                        this.colInfos.add(i, newInfo);
                        // edit colInfo firstCol to new firstCol
                        colInfo.setFirstIndex(newInfo.getLastIndex() + 1);
                        return;

                    } // end of A.ii

                    // A.iii
                    else if (newInfo.getLastIndex() == colInfo.getLastIndex()) {
                        // replace colInfo
                        this.colInfos.set(i, newInfo);
                        return;
                    }

                    // special case for column spanning existing columns
                    // A.iv
                    // col span existing range (potentially this will
                    // overwrite
                    // all existing (old) records
                    else if (newInfo.getLastIndex() > colInfo.getLastIndex()) {

                        // remove the covered entry and check the same position again
                        this.colInfos.remove(i--);

                        // reached end of the list
                        if (i == this.colInfos.size() - 1) {
                            this.colInfos.add(newInfo);
                            return;
                        }
                    } // end of A.iv

                } // end of: if insert in between

                // B
                // potentially will expand to one (or more) columns
                else if (newInfo.getFirstIndex() == colInfo.getFirstIndex()) {

                    // B.i
                    if (newInfo.getLastIndex() == colInfo.getLastIndex()) {
                        // replace colInfo
                        this.colInfos.set(i, newInfo);
                        // No need to split or change anything else
                        return;
                    } // end of B.i

                    // B.ii
                    else if (newInfo.getLastIndex() < colInfo.getLastIndex()) {
                        // // ............////////////////
                        // // ===========:::::::::::::::::
                        colInfo.setFirstIndex(newInfo.getLastIndex() + 1);
                        // // ....................////////
                        // // =================:::::::::::
                        // No need to split anything else
                        this.colInfos.add(i, newInfo);
                        return;

                    } // end of B.ii

                    // B.iii
                    else if (newInfo.getLastIndex() > colInfo.getLastIndex()) {
                        // remove the covered entry and check the same position again
                        this.colInfos.remove(i--);

                        // reached end of the list
                        if (i == this.colInfos.size() - 1) {
                            this.colInfos.add(newInfo);
                            return;
                        }
                    } // end of B.iii
                } // end of B:
                else if (newInfo.getFirstIndex() > colInfo.getFirstIndex()) {

                    // C.i
                    if (newInfo.getFirstIndex() > colInfo.getLastIndex()) {

                        // append at the end of the list, otherwise check the next entry
                        if (i == this.colInfos.size() - 1) {
                            this.colInfos.add(newInfo);
                            return;
                        } else {
                            continue;
                        }
                    } // end of C.i

                    // C.ii
                    else if (newInfo.getLastIndex() == colInfo.getLastIndex()) {
                        // change lastCol of colInfo to
                        // newColInfo's firstCol -1
                        colInfo.setLastIndex(newInfo.getFirstIndex() - 1);
                        this.colInfos.add(i + 1, newInfo);
                        return;
                    } // end of C.ii

                    // C.iii
                    else if (newInfo.getLastIndex() < colInfo.getLastIndex()) {
                        // ///////...............
                        // =======.......:::::::::::::

                        CVColInfo tempInfo = (CVColInfo) colInfo.clone();
                        colInfo.setLastIndex(newInfo.getFirstIndex() - 1);

                        this.colInfos.add(i + 1, newInfo);

                        // add the remaining part of the split entry
                        tempInfo.setFirstIndex(newInfo.getLastIndex() + 1);
                        this.colInfos.add(i + 2, tempInfo);
                        return;
                    } // end of C.iii

                    // C.iv
                    // col span existing range (potentially this will overwrite)
                    // all existing (old) records
                    else if (newInfo.getLastIndex() > colInfo.getLastIndex()) {

                        // The head of colInfo before newInfo is kept; later overlapping entries
                        // are dealt with as the loop goes on.
                        colInfo.setLastIndex(newInfo.getFirstIndex() - 1);

                        // reached end of the list
                        if (i == this.colInfos.size() - 1) {
                            this.colInfos.add(newInfo);
                            return;
                        }
                    } // end of C.iv

                } // end of C:
            } // end of for
        } else {
            this.colInfos.add(newInfo);
        }
    } // end of add(... )
}
