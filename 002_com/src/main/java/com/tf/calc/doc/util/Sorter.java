/*
 * Sorts the rows of a sheet range (or its columns when not vertical) in place by an ordered list
 * of key rules. The first rule orders the whole span with an exchange sort, and each later rule
 * re-sorts only the runs the previous rule left tied. Callers construct a Sorter, call addRule at
 * least once, then call sort. During each pass m_Paths records where every original row or column
 * ended up, and comments, hyperlinks and formula references are then moved by it. Rows of outline
 * groups are skipped while comparing and re-attached beside their marker rows afterwards, and
 * borders are restored to their original positions.
 */
package com.tf.calc.doc.util;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.OutlineControl;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.StaticOptions;
import com.tf.calc.doc.edit.AutoFill;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.exception.NonSortableException;
import com.tf.calc.doc.formula.calculation.FormulaRefHandler;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVGroup;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.formula.AFormulaInfoExtractor;
import com.tf.spreadsheet.doc.formula.CVByteReadWriter;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;
import com.tf.spreadsheet.doc.formula.PtgManager;
import com.tf.spreadsheet.doc.util.Collator;
import com.tf.spreadsheet.doc.util.MutableInteger;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * the data sorter.
 * it provides the method to sort the range by the added sorting rules.
 */
public final class Sorter {

    /** constructor */
    public Sorter(Sheet sheet, String[] customSeries, boolean isVertical, boolean matchCase) {
        // The book is kept as a Book so the formula, format-string and format-handler managers
        // used by the comparison and formula code can be reached directly.
        m_Sheet = sheet;
        m_Book = (Book)sheet.getBook();
        m_CustomSeries = customSeries;
        m_IsVertical = isVertical;
        m_MatchCase = matchCase;
    }

    /**
     * creates a sorter without a sheet, which ignores the case difference.
     * the argument is not used.
     */
    public Sorter(boolean useless) {
        // Leaves the sheet, book and custom series null. sort dereferences m_Sheet at once and so
        // needs the other constructor. Methods that read only m_CustomSeries, m_MatchCase and the
        // shared collator, such as compareValueWithAllCustomSeries, still work on this instance.
        m_MatchCase = false;
    }

    /**
     * add a sorting rule.
     * rules are applied in the order they are added.
     */
    public final void addRule(SortingRule rule) {
        // Rule 0 is applied by sort to the whole span, and rule k only within runs that were tied
        // under rule k-1, so the order of calls sets the key priority.
        m_rules.addElement(rule);
    }

    /**
     * sort the given range.
     *
     * @param range   the range to be sorted.
     */
    public final void sort(CVRange range) throws NonSortableException, CircularRefException {
        // Validates and clamps the range, checks that its merged blocks share one size, and
        // snapshots borders. It then runs the rule passes and finally writes the saved borders
        // back cell by cell. A null range is rejected with the same NO_LIST key as a range equal
        // to the block getActiveRange reports at its own top-left cell.
        if (range == null) {
            throw new NonSortableException("NO_LIST");    //$NON-NLS-1$
        }

        if (range.equals(m_Sheet.getActiveRange(range.getRow1(), range.getCol1()))) {
            throw new NonSortableException("NO_LIST");    //$NON-NLS-1$
        }

        // Clamps the bottom and right edges to the sheet's last row and column as reported by
        // getLastRow and getLastCol, never below 0. Example: a selection ending at row 65535 on a
        // sheet whose last row is 40 is cut to row 40, so the exchange loops do not walk rows
        // beyond it.
        int last = range.getRow2();
        int rc = Math.max(m_Sheet.getLastRow(), 0);
        range.setRow2(last >= rc ? rc : last);
        last = range.getCol2();
        rc = Math.max(m_Sheet.getLastCol(), 0);
        range.setCol2(last >= rc ? rc : last);

        int startRow = range.getRow1();
        int startCol = range.getCol1();
        int endRow = range.getRow2();
        int endCol = range.getCol2();

        // The size of the merged area at the top-left cell becomes the step of every compare and
        // swap loop. Example: a merge 2 rows tall and 1 column wide gives m_nCellSizeY 2, so rows
        // are compared and swapped 2 apart.
        CellFormat cf = m_Sheet.getCellFormat(startRow, startCol);
        CVMergedCells mergedCells = m_Sheet.getMergedCells();
        if (cf.isMerged()) {
            // the start cell is merged.
            CVRange mergeRange = mergedCells.getMergeRange(startRow, startCol);
            m_nCellSizeX = mergeRange.getCol2() - mergeRange.getCol1() + 1;
            m_nCellSizeY = mergeRange.getRow2() - mergeRange.getRow1() + 1;
        } else { // if
            m_nCellSizeX = 1;
            m_nCellSizeY = 1;
        }

        // Every block on that step grid must be a merged area of exactly the same size, or the
        // rows could not be swapped as whole blocks. Example: a single unmerged cell inside a
        // range of 2-row merges fails here with INVALID_MERGED_CELL.
        for (int r = startRow; r <= endRow; r += m_nCellSizeY) {
            for (int c = startCol; c <= endCol; c += m_nCellSizeX) {
                CVRange subRange = m_Sheet.getActiveRange(r, c);
                if (((subRange.getRow2() - subRange.getRow1() + 1) != m_nCellSizeY)
                        || ((subRange.getCol2() - subRange.getCol1() + 1) != m_nCellSizeX)) {
                    throw new NonSortableException("INVALID_MERGED_CELL");    //$NON-NLS-1$
                }
            }
        } // for

        // index is 0 base.
        BorderInfo[][] arBorderInfo = new BorderInfo[endRow - startRow + 1][endCol - startCol
                + 1];
        byte[][] date = new byte[endRow - startRow + 1][endCol - startCol + 1];

        // Snapshots the eleven border attributes of every cell before any data moves. This
        // snapshot is what lets the restore loop below give each position its original borders,
        // whatever the swaps did to the cells' formats.
        for (int i = 0; i < endRow - startRow + 1; i++) {
            for (int j = 0; j < endCol - startCol + 1; j++) {
                arBorderInfo[i][j] = new BorderInfo();

                BorderInfo cellBI = arBorderInfo[i][j];
                CellFormat cellCF = m_Sheet.getCellFormat(startRow + i, startCol + j);
                cellBI.m_btTopStyle = cellCF.getTopStyle();
                cellBI.m_btTopColor = cellCF.getTopColor();
                cellBI.m_btBottomStyle = cellCF.getBottomStyle();
                cellBI.m_btBottomColor = cellCF.getBottomColor();
                cellBI.m_btLeftStyle = cellCF.getLeftStyle();
                cellBI.m_btLeftColor = cellCF.getLeftColor();
                cellBI.m_btRightStyle = cellCF.getRightStyle();
                cellBI.m_btRightColor = cellCF.getRightColor();
                cellBI.m_btDiagStyle = cellCF.getDiagStyle();
                cellBI.m_btDiagColor = cellCF.getDiagColor();
                cellBI.m_btDiagGrbit = cellCF.getDiagGrbit();

                date[i][j] = (byte)(m_Sheet.isCellDateFormat(startRow + i, startCol + j) ? 1 : 0);

            } // for
        } // for

// <BEGIN> sorting according to rules
        Vector vEqualPairs = m_IsVertical
                ? sortLimitedRange(startRow, endRow, range, 0)
                : sortLimitedRange(startCol, endCol, range, 0);
        // Later rules run only when a second rule exists. sortByRules then recurses over the tied
        // runs that the first pass returned.
        if (m_rules.size() >= 2) {
            sortByRules(1, vEqualPairs, range);
        }
// <END> sorting according to rules

        // restores the borders of the cells.
        for (int r = 0; r < endRow - startRow + 1; r++) {
            for (int c = 0; c < endCol - startCol + 1; c++) {
                BorderInfo cellBI = arBorderInfo[r][c];
                int row = startRow + r;
                int col = startCol + c;
                // Each position gets a copy of its current format with only the saved borders
                // replaced. getIndexOf on that copy yields the format-table index that setCellData
                // stores, so the other format parts stay as the sort left them.
                CellFormatMgr cellFmtMgr = ((Book)m_Sheet.getBook()).m_CFormatMgr;
                CellFormat cellFmt = m_Sheet.getCellFormat(row, col).copy();

                cellFmt.setBorder(
                    cellBI.m_btTopStyle, cellBI.m_btTopColor,
                    cellBI.m_btBottomStyle, cellBI.m_btBottomColor,
                    cellBI.m_btLeftStyle, cellBI.m_btLeftColor,
                    cellBI.m_btRightStyle, cellBI.m_btRightColor,
                    cellBI.m_btDiagStyle, cellBI.m_btDiagColor, cellBI.m_btDiagGrbit);

                short cellFmtIndex = (short)cellFmtMgr.getIndexOf(cellFmt);
                m_Sheet.setCellData(row, col, cellFmtIndex);
            } // for
        } // for
    }

    /**
     * sort the array by rules recursively.
     */
    private void sortByRules(int index, Vector vEqualPairs, CVRange range)
            throws CircularRefException {
        // Recursion ends once index passes the last rule. For each tied run (x is the first index,
        // y the last) the run is re-sorted by rule index, and the runs still tied under it go to
        // the next rule. Example: with rules on columns B then C, rows 3..6 that tie on B are
        // re-sorted by C, and ties on C inside them go to a third rule if one exists.
        if (index < m_rules.size()) {
            for (int j = 0; j < vEqualPairs.size(); j++) {
                Point area = (Point)vEqualPairs.elementAt(j);
                Vector vPairs = sortLimitedRange(area.x, area.y, range, index);
                sortByRules(index + 1, vPairs, range);
            }
        }
    }

//sorting with groups

    CVGroup[] groupInRange;
    /**
     * For the current pass, m_Paths[k] is the row (or column) that now holds the content found at
     * m_nStartIndex + k before the pass. It starts as the identity, exchange swaps entries, and
     * comments, hyperlinks and formulas are moved by it. Example: rows 10..12 holding C, A, B end
     * as [12, 10, 11], since C moved from 10 to 12.
     */
    private transient int[] m_Paths;

    /**
     * Returns the last group in array order whose span from getFirst() - 1 to getLast() inclusive
     * contains path_index, or null if none does. The group's own rows are getFirst() - 1 to
     * getLast() - 1, as saveGroup reads them, so the span also covers the index right after them.
     * Example: first 5 and last 8 match indices 4 to 8.
     */
    private static CVGroup getIncludeIGroup(CVGroup[] group, int path_index) {
        CVGroup group2 = null;
        for (int i = 0; i < group.length; i++) {
            if (path_index >= (group[i].getFirst() - 1) && path_index <= (group[i].getLast())) {
                group2 = group[i];
            }
        }
        return group2;
    }

    /**
     * Appends to passIndex, as index + 1, every row (or column) of the range whose outline level
     * is deeper than the range's start level, advancing passIndexnum. The +1 keeps 0 free as the
     * end marker that the comparison loops stop at. Example: start level 0 with rows 4 and 5 at
     * level 1 stores 5 and 6. A row or column without a record adds nothing.
     */
    private void groupExcludeListSave(CVRange range) {
        int target_level = getStartLevel(range);
        int start = range.getRow1();
        int end = range.getRow2();
        if (m_IsVertical) {
            for (int i = start; i <= end; i++) {
                if (m_Sheet.get(i) != null) {
                    if ((target_level + 1) <= (m_Sheet.get(i).getOutlineLevel())) {
                        passIndexnum++;
                        passIndex[passIndexnum] = i + 1;
                    }
                }
            }
        } else if (!m_IsVertical) {
            int colstart = range.getCol1();
            int colend = range.getCol2();
            for (int i = colstart; i <= colend; i++) {
                if (m_Sheet.getColInfoMgr().getColInfo(i) != null) {
                    if ((target_level + 1) <= (m_Sheet.getColInfoMgr().getColInfo(i)
                            .getOutlineLevel())) {
                        passIndexnum++;
                        passIndex[passIndexnum] = i + 1;
                    }
                }
            }
        }

    }

    /**
     * Even positions hold saveGroup's list for one group, and the odd position after each holds
     * that group's marker. The marker's rowIndex is what exchange swaps during the sort and what
     * lastGroupsort matches afterwards. sortLimitedRange empties the list after each pass.
     */
    ArrayList groupInfo = new ArrayList();// group1 cells, group1 end info, group2 cells, group2 end info, ...

    /**
     * Records one group's rows (getFirst() - 1 to getLast() - 1) across the range's columns, or
     * its columns across the range's rows when sorting horizontally, as entries of cell, outline
     * level and index. Cells come from getCell, so non-empty ones are clones and formulas lose
     * their registration until setCell places them. lastGroupsort replays entries with a running
     * counter in this same nesting order.
     */
    private ArrayList saveGroup(CVGroup group, CVRange range) {
        ArrayList group1_info = new ArrayList();
        for (int i = (group.getFirst() - 1); i <= (group.getLast() - 1); i++) {
            if (m_IsVertical) {
                for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                    ICell cell = getCell(i, col);
                    byte level = m_Sheet.get(i).getOutlineLevel();
                    GroupBeforeInfo gbinfo = new GroupBeforeInfo(cell, level, i);
                    group1_info.add(gbinfo);
                }

            } else if (!m_IsVertical) {
                for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                    ICell cell = getCell(row, i);
                    byte level;
                    // A column without column info counts as level 0.
                    if (m_Sheet.getColInfoMgr().getColInfo(i) == null) {
                        level = 0;
                    } else {
                        level = m_Sheet.getColInfoMgr().getColInfo(i).getOutlineLevel();
                    }

                    GroupBeforeInfo gbinfo = new GroupBeforeInfo(cell, level, i);
                    group1_info.add(gbinfo);
                }
            }

        }
        return group1_info;
    }

    /**
     * Skip list for the comparison loops. Entries are index + 1 of rows or columns to leave out,
     * in the order groupExcludeListSave added them, and the first 0 ends the list.
     * sortLimitedRange swaps in a fresh zeroed array after each pass.
     */
    int[] passIndex = new int[65536];

    /**
     * Slot of the last filled passIndex entry; -1 means none yet, so the first increment writes
     * slot 0.
     */
    int passIndexnum = -1;

    /**
     * When true, a row pass runs without group handling: initGroup is skipped and exchange leaves
     * the group markers alone. isGroupSortPass sets it at each row pass that finds groups.
     */
    boolean groupSortPass = true;

    /**
     * Copied from the sheet at each pass. True makes save take the row just after a group as its
     * marker, and makes lastGroupsort place the group directly before that marker; false uses the
     * row just before the group and places the group after it.
     */
    boolean isRowbelow = true;

    /**
     * Column counterpart of isRowbelow, copied from the sheet each pass. It chooses the marker
     * column in saveCol and the placement side in lastGroupsortCol.
     */
    boolean isColRight = true;

    /** whether the group handling is skipped while sorting rows. */
    private boolean isGroupSortPass(CVRange range) {
        // Only a range whose start level is 0 can skip group handling. The first row at level 1
        // decides: group handling is skipped only if that row's group begins at least two rows
        // below the range's first row, that is row1 + 2 < getFirst(). A missing group, or no row
        // at level 1, means no skip. Example: row1 3 and a group whose first is 6 skips; with
        // first 5 it does not.
        boolean result = false;
        int target_level = getStartLevel(range);
        if (target_level > 0) {
            return result;
        } else {
            int start = range.getRow1();
            int end = range.getRow2();

            for (int i = start; i <= end; i++) {
                if (m_Sheet.get(i) != null) {
                    if ((target_level + 1) == (m_Sheet.get(i).getOutlineLevel())) {
                        CVGroup group = getIncludeIGroup(groupInRange, i);
                        if (group != null) {
                            if ((range.getRow1() + 2) < group.getFirst()) {
                                result = true;
                                return result;
                            }
                        }
                        return result;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Collects the groups that must travel with the sort into groupInfo. After filling passIndex,
     * it walks the range and saves each group whose row sits one level below the start level,
     * jumping to the group's end so its rows are not saved twice. A group lying just outside the
     * range is also saved when the checks below raise flg.
     */
    private void initGroup(CVGroup[] groups, CVRange range) {

        int target_level = getStartLevel(range);
        int start = range.getRow1();
        int end = range.getRow2();
        int abovedata_num = 0;
        boolean flg = false;

// groupListに含まれないgroup保存
        groupExcludeListSave(range);

        // firstLevel and aboveLevel compare the range's first row with the row above it; a row
        // without a record counts as level 0.
        byte firstLevel;
        if (m_Sheet.get(start) != null) {
            firstLevel = m_Sheet.get(start).getOutlineLevel();
        } else {
            firstLevel = 0;
        }
        byte aboveLevel;
        if (m_Sheet.get(start - 1) != null) {
            aboveLevel = m_Sheet.get(start - 1).getOutlineLevel();
        } else {
            aboveLevel = 0;
        }

        // detail mode
        if ((firstLevel == target_level) && (target_level < aboveLevel)) {
            // When the range starts at the target level and the row just above it is deeper, the
            // range begins right after a group. flg is raised only when that row (start - 1, for
            // start of at least 2) is exactly one level deeper, and abovedata_num remembers it so
            // its group is saved as well.
            abovedata_num = start - 1;
            for (int i = start - 1; i > 0; i--) {
                if (m_Sheet.get(start - 1).getOutlineLevel() == target_level + 1) {
                    flg = true;
                    break;
                }
            }
        }

        // With markers before their groups (isRowbelow false), a range that ends at the target
        // level with a deeper row right after it is followed by a group. The scan finds the first
        // row from end + 1 at target level + 1 and flags that group for saving.
        if (!isRowbelow) {
            byte lastLevel;
            if (m_Sheet.get(end) != null) {
                lastLevel = m_Sheet.get(end).getOutlineLevel();
            } else {
                lastLevel = 0;
            }
            byte belowLevel;
            if (m_Sheet.get(end + 1) != null) {
                belowLevel = m_Sheet.get(end + 1).getOutlineLevel();
            } else {
                belowLevel = 0;
            }
            if ((lastLevel == target_level) && (target_level < belowLevel)) {
                for (int i = end + 1; i < 65536; i++) {
                    if (m_Sheet.get(i).getOutlineLevel() == target_level + 1) {
                        abovedata_num = i;
                        flg = true;
                        break;
                    }
                }
            }
        }

        // A row one level below the target starts a group: save returns the group's getLast(), and
        // the loop's increment moves past it. A pending flg group is saved first, and i is reset
        // to start so that, after the increment, the walk continues from start + 1.
        for (int i = start; i <= end; i++) {
            if ((m_Sheet.get(i) != null && (target_level + 1) == (m_Sheet.get(i).getOutlineLevel()))
                    || flg) {
                if (flg) {
                    CVGroup group = getIncludeIGroup(groups, abovedata_num + 1);
                    save(group, range, i);
                    i = start;
                    flg = false;
                } else if (!flg) {
                    CVGroup group = getIncludeIGroup(groups, i);

                    i = save(group, range, i);

                }
            }
        }
    }

    /**
     * Saves one group and returns the index the caller's walk resumes from, group.getLast(); a
     * null group leaves i unchanged and saves nothing. Besides the group's rows it stores a
     * marker: the row at getLast() when isRowbelow is set, otherwise the row at getFirst() - 2.
     * The marker's cell comes from the range's first column. Example: first 5, last 8 with
     * isRowbelow saves rows 4..7 and marker row 8.
     */
    private int save(CVGroup group, CVRange range, int i) {

        if (group != null) {
            ArrayList group1_info = saveGroup(group, range);

            i = group.getLast();

            if (isRowbelow) {
                ICell celldata1_end = getCell(i, range.getCol1());
                byte level1_end = m_Sheet.get(i).getOutlineLevel();
                GroupBeforeInfo gbinfo1_end = new GroupBeforeInfo(celldata1_end, level1_end, i);
                groupInfo.add(group1_info);
                groupInfo.add(gbinfo1_end);
            } else {
                ICell celldata1_end = getCell(group.getFirst() - 2, range.getCol1());
                byte level1_end = m_Sheet.get(group.getFirst() - 2).getOutlineLevel();
                GroupBeforeInfo gbinfo1_end = new GroupBeforeInfo(celldata1_end, level1_end,
                        group.getFirst() - 2);
                groupInfo.add(group1_info);
                groupInfo.add(gbinfo1_end);
            }
        }

        return i;
    }

    /**
     * Column counterpart of initGroup, working on column info, where a column without info counts
     * as level 0. Unlike the row version, the look-back scan moves leftwards from start - 1 to the
     * nearest column at target level + 1. The look-ahead scan stops before getMaxCol().
     */
    private void initGroupCol(CVGroup[] groups, CVRange range) {

        int target_level = getStartLevel(range);
        int start = range.getCol1();
        int end = range.getCol2();
        int abovedata_num = 0;
        boolean flg = false;

// groupListに含まれないgroup保存
        groupExcludeListSave(range);

        byte firstLevel;
        if (m_Sheet.getColInfoMgr().getColInfo(start) != null) {
            firstLevel = m_Sheet.getColInfoMgr().getColInfo(start).getOutlineLevel();
        } else {
            firstLevel = 0;
        }
        byte aboveLevel;
        if (m_Sheet.getColInfoMgr().getColInfo(start - 1) != null) {
            aboveLevel = m_Sheet.getColInfoMgr().getColInfo(start - 1).getOutlineLevel();
        } else {
            aboveLevel = 0;
        }
        // detail mode
        if ((firstLevel == target_level) && (target_level < aboveLevel)) {
            abovedata_num = start - 1;
            for (int i = start - 1; i > 0; i--) {
                if (m_Sheet.getColInfoMgr().getColInfo(i).getOutlineLevel() == target_level + 1) {
                    abovedata_num = i;
                    flg = true;
                    break;
                }
            }
        }

        if (!isColRight) {
            byte lastLevel;
            if (m_Sheet.getColInfoMgr().getColInfo(end) != null) {
                lastLevel = m_Sheet.getColInfoMgr().getColInfo(end).getOutlineLevel();
            } else {
                lastLevel = 0;
            }
            byte belowLevel;
            if (m_Sheet.getColInfoMgr().getColInfo(end + 1) != null) {
                belowLevel = m_Sheet.getColInfoMgr().getColInfo(end + 1).getOutlineLevel();
            } else {
                belowLevel = 0;
            }
            if ((lastLevel == target_level) && (target_level < belowLevel)) {
                int r_num = m_Sheet.getMaxCol();
                for (int i = end + 1; i < r_num; i++) {
                    if (m_Sheet.getColInfoMgr().getColInfo(i).getOutlineLevel() == target_level + 1) {
                        abovedata_num = i;
                        flg = true;
                        break;
                    }
                }
            }
        }

        // Same walk as in initGroup. Because && binds tighter than ||, the test reads as (info
        // exists and level is target + 1) or flg.
        for (int i = start; i <= end; i++) {
            if ((m_Sheet.getColInfoMgr().getColInfo(i) != null)
                    && ((target_level + 1) == (m_Sheet.getColInfoMgr().getColInfo(i)
                            .getOutlineLevel())) || flg) {
                if (flg) {
                    CVGroup group = getIncludeIGroup(groups, abovedata_num + 1);
                    saveCol(group, range, i);
                    i = start;
                    flg = false;
                } else if (!flg) {
                    CVGroup group = getIncludeIGroup(groups, i);
                    i = saveCol(group, range, i);

                }
            }
        }

    }

    /**
     * Column counterpart of save. The marker is column getLast() when isColRight is set, otherwise
     * column getFirst() - 2; its cell is read from the range's first row and its level from column
     * info, 0 when missing.
     */
    private int saveCol(CVGroup group, CVRange range, int i) {

        if (group != null) {
            ArrayList group1_info = saveGroup(group, range);

            i = group.getLast();

            if (isColRight) {
                ICell celldata1_end = getCell(range.getRow1(), i);

                byte level1_end;
                if (m_Sheet.getColInfoMgr().getColInfo(i) != null) {
                    level1_end = m_Sheet.getColInfoMgr().getColInfo(i).getOutlineLevel();
                } else {
                    level1_end = 0;
                }
                GroupBeforeInfo gbinfo1_end = new GroupBeforeInfo(celldata1_end, level1_end, i);
                groupInfo.add(group1_info);
                groupInfo.add(gbinfo1_end);
            } else {
                ICell celldata1_end = getCell(range.getRow1(), group.getFirst() - 2);
                byte level1_end;
                if (m_Sheet.getColInfoMgr().getColInfo(group.getFirst() - 2) != null) {
                    level1_end = m_Sheet.getColInfoMgr().getColInfo(group.getFirst() - 2)
                            .getOutlineLevel();
                } else {
                    level1_end = 0;
                }
                GroupBeforeInfo gbinfo1_end = new GroupBeforeInfo(celldata1_end, level1_end,
                        group.getFirst() - 2);
                groupInfo.add(group1_info);
                groupInfo.add(gbinfo1_end);
            }

        }
        return i;
    }

    /**
     * Decides whether the range is exactly one outline group plus its marker, returning that group
     * so sortLimitedRange can narrow the pass to the group's own rows, or null. The edge index
     * named startpoint must have a record and sit one level below the range's start level; the
     * bound of its group chosen below must then equal the opposite edge, held in start.
     */
    private CVGroup isOnlyGroupSort(CVRange range, CVGroup[] groups) {
        CVGroup flag = null;

        int start;
        if (m_IsVertical) {
            start = range.getRow1();
        } else {
            start = range.getCol1();
        }
        int end;
        if (m_IsVertical) {
            end = range.getRow2();
        } else {
            end = range.getCol2();
        }
        int last_level = getStartLevel(range);

        CVRow row = null;
        CVColInfo colInfo = null;
        int startpoint;
        // When isRowbelow (isColRight for columns) is set, the swap makes startpoint the range's
        // first index and start its last; otherwise startpoint is the last index and start the
        // first.
        if (m_IsVertical) {
            if (isRowbelow) {
                int tmp = end;
                end = start;
                start = tmp;
            }
            startpoint = end;
            row = m_Sheet.get(startpoint);
            if (row == null) {
                return flag;
            }
        } else {
            if (isColRight) {
                int tmp = end;
                end = start;
                start = tmp;
            }
            startpoint = end;
            colInfo = m_Sheet.getColInfoMgr().getColInfo(startpoint);
            if (colInfo == null) {
                return flag;
            }
        }

        byte level;
        if (m_IsVertical) {
            level = row.getOutlineLevel();
        } else {
            level = colInfo.getOutlineLevel();
        }
        if (level == last_level + 1) {
            CVGroup group = getIncludeIGroup(groups, startpoint);
            int last;
            if (m_IsVertical) {
                last = group.getLast();
            } else {
                last = group.getLast();
            }
            // The bound is getFirst() - 2 for rows when isRowbelow is false, or when it is true
            // but isColRight is false; otherwise it is getLast(). Example, rows with both flags
            // set: range rows 3..6 with rows 3..5 at level 1 and row 6 at level 0, group first 4
            // and last 6. Row 3 is at level 0 + 1, and getLast() 6 equals the last row, so the
            // group is returned and the pass is cut to rows 3..5.
            int first;
            if (m_IsVertical && !isRowbelow) {
                first = group.getFirst() - 2;
            } else if (m_IsVertical && !isColRight) {
                first = group.getFirst() - 2;
            } else {
                first = last;
            }

            if (first == start) {
                flag = group;
            }
        }

        return flag;
    }

    /**
     * Clears the hidden flag of every column in the range, one single-column selection at a time.
     * exchange refuses to swap hidden columns, so clearing the flags before the column loop lets
     * every column of the range take part.
     */
    private void colInfoDivide(CVRange range) {
        int col1 = range.getCol1();
        int col2 = range.getCol2();

        CVColInfoMgr colInfoMgr = m_Sheet.getColInfoMgr();
        for (int i = col1; i <= col2; i++) {
            colInfoMgr.setColHidden(new CVSelection(0, i, 0, i), false);
        }
    }

    /**
     * sort the range [startIndex, endIndex] by the rule at the given index.<br>
     * this method is called in {@link #sort(CVRange)} and {@link #sortByRules}.
     *
     * @param RuleIndex  the index of the sorting rule
     *
     * @return  the Vector which stores the boundary indices of equal values.
     */
    private Vector sortLimitedRange(
            int startIndex,
            int endIndex,
            CVRange range,
            int RuleIndex) throws CircularRefException {
        // One pass of the exchange sort with rule RuleIndex over startIndex..endIndex, which are
        // rows when vertical and columns otherwise. It resets m_Paths, works out the outline
        // groups touching the range, compares and swaps, then re-attaches saved groups and moves
        // formulas, comments and hyperlinks by m_Paths. It returns the runs still tied on this
        // rule's key. It may shrink range to one group, and later rules see that smaller range.
        this.m_nStartIndex = startIndex;

        m_Paths = new int[(endIndex - startIndex) + 1];
        for (int i = 0; i < m_Paths.length; i++) {
            m_Paths[i] = (i + startIndex);
        }

        // nFieldNumber is an absolute sheet index: the key column when sorting rows, the key row
        // when sorting columns.
        SortingRule rule = (SortingRule)m_rules.elementAt(RuleIndex);
        boolean bDirection = rule.m_bDirection;
        int nFieldNumber = rule.m_nFieldNumber;

        CVGroup[] group;

        // The array from the outline control may end in null entries; the filter below stops at
        // the first one.
        group = ((OutlineControl)m_Sheet.getOutlineCtl()).getGroupsWithRange(range, m_IsVertical).data;
        isRowbelow = m_Sheet.isRowBelow();
        isColRight = m_Sheet.isColRight();

        ArrayList list = new ArrayList();
        // A group is kept unless both getFirst() - 1 and getLast() - 1 lie more than one index
        // past the range's end.
        int noGroupEnd = range.getRow2() + 1;
        if (!m_IsVertical) {
            noGroupEnd = range.getCol2() + 1;
        }
        for (int i = 0; i < group.length; i++) {
            CVGroup group1 = group[i];
            if (group[i] == null) {
                break;
            } else {
                if (group1.getLast() - 1 <= noGroupEnd || group1.getFirst() - 1 <= noGroupEnd) {
                    list.add(group1);
                }
            }
        }
        CVGroup[] group2 = new CVGroup[list.size()];
        for (int i = 0; i < list.size(); i++) {
            group2[i] = (CVGroup)list.get(i);
        }
        groupInRange = group2;
        if (groupInRange.length != 0) {
            // When the range is exactly one group plus its marker, the pass shrinks to the group's
            // rows. The end drops to getLast() - 1, and when either marker flag is false the start
            // moves to getFirst() - 1. The range object is changed too, so the comment and
            // hyperlink moves and all later rules use the new bounds.
            CVGroup groupChoose = isOnlyGroupSort(range, groupInRange);
            if (groupChoose != null) {
                if (m_IsVertical) {
                    endIndex = groupChoose.getLast() - 1;
                    range.setRow2(endIndex);
                } else {
                    endIndex = groupChoose.getLast() - 1;
                    range.setCol2(endIndex);
                }

                if (!isRowbelow || !isColRight) {
                    if (m_IsVertical) {
                        startIndex = groupChoose.getFirst() - 1;
                        range.setRow1(startIndex);
                    } else {
                        startIndex = groupChoose.getFirst() - 1;
                        range.setCol1(startIndex);
                    }
                }

            }

            // For rows, group handling runs only when isGroupSortPass does not skip it. For
            // columns, groups are always collected and the range's columns are unhidden first.
            if (m_IsVertical) {
                CVGroup[] group3 = groupInRange;
                groupSortPass = isGroupSortPass(range);
                if (!groupSortPass) {
                    initGroup(groupInRange, range);
                }
            } else {

                initGroupCol(groupInRange, range);
                colInfoDivide(range);
            }
        }

// comparison (cell type 0: empty, 3: logical)
        if (m_IsVertical) {
            // For each position i, every later position j is compared with it and swapped in when
            // j should come first, so after the inner loop i holds the first key in rule order of
            // the rest. Steps equal the merged-block size. Example ascending with keys 3, 1, 2 at
            // rows 10..12: i=10 swaps with 11, giving 1, 3, 2; i=11 swaps with 12, giving 1, 2, 3.
            for (int i = startIndex; i < endIndex; i += m_nCellSizeY) {
                // Steps i over skipped rows. Entries are added in increasing order, so one scan
                // crosses a run of consecutive skipped rows. Example: entries 6 and 7 move i from
                // 5 to 6 and then from 6 to 7.
                for (int j = 0; j < passIndex.length; j++) {
                    if (passIndex[j] == 0) {
                        break;
                    }
                    i = (i == passIndex[j] - 1) ? i + 1 : i;
                } // for

                // Key of position i: null for an empty cell and a Boolean for a logical cell. A
                // non-numeric date-formatted cell gives its display string when a custom series is
                // set; any other cell gives text or a Double from getCellValue. When both cells
                // are non-empty and at least one is an error, compareErr decides the pair before
                // these values are used.
                short type1 = m_Sheet.getCellType(i, nFieldNumber);
                Object obj1 = null;
                if (type1 != 0) {
                    obj1 = (type1 == 3)
                            ? new Boolean(m_Sheet.getCellLogicalData(i, nFieldNumber))
                            : isNumberAndNeedToBeString(i, nFieldNumber) ? m_Sheet.getDisplayString(i, nFieldNumber) : getCellValue(i,
                                    nFieldNumber);
                } // if

                // j skips the same passIndex rows, and if skipping pushes j past endIndex the
                // inner scan ends.
                for (int j = i + m_nCellSizeY; j <= endIndex; j += m_nCellSizeY) {
                    for (int k = 0; k < passIndex.length; k++) {
                        if (passIndex[k] == 0) {
                            break;
                        } else if (j == passIndex[k] - 1) {
                            j++;
                        }

                    }
                    if (endIndex < j) {
                        break;
                    }
                    short type2 = m_Sheet.getCellType(j, nFieldNumber);
                    Object obj2 = null;
                    if (type2 != 0) {
                        obj2 = (type2 == 3) ? new Boolean(m_Sheet
                                .getCellLogicalData(j, nFieldNumber)) : isNumberAndNeedToBeString(j,
                                nFieldNumber) ? m_Sheet.getDisplayString(j, nFieldNumber) : getCellValue(
                                j, nFieldNumber);
                    } // if

                    // compareErr must run first because it sets completeInErrCheck, and only when
                    // that flag comes back false does compare replace diff. Example: an error key
                    // against a number key gives 1, so the error moves after the number in either
                    // direction.
                    int diff = compareErr(type1, type2);

                    if (!completeInErrCheck) {
                        diff = compare(obj1, obj2, bDirection);
                    }
                    // After a swap the new occupant of i is re-read, so the remaining j are
                    // compared with the current front key rather than the one that moved away.
                    // exchange returns without swapping when a row is hidden, and the re-read then
                    // yields the same value.
                    if (diff > 0) {
                        exchange(i, j, range, m_IsVertical);
                        type1 = m_Sheet.getCellType(i, nFieldNumber);
                        obj1 = null;
                        if (type1 != 0) {
                            obj1 = (type1 == 3)
                                    ? new Boolean(m_Sheet.getCellLogicalData(i, nFieldNumber))
                                    : isNumberAndNeedToBeString(i, nFieldNumber) ? m_Sheet.getDisplayString(i, nFieldNumber) : getCellValue(
                                            i, nFieldNumber);
                        } // if
                    } // if
                } // for
            } // for
        } else {
            // Same exchange sort over columns: the key cell is in row nFieldNumber, so the row and
            // column arguments are reversed throughout.
            for (int i = startIndex; i < endIndex; i += m_nCellSizeX) {
                for (int j = 0; j < passIndex.length; j++) {
                    if (passIndex[j] == 0) {
                        break;
                    }
                    i = (i == passIndex[j] - 1) ? i + 1 : i;
                } // for
                short type1 = m_Sheet.getCellType(nFieldNumber, i);
                Object obj1 = null;
                if (type1 != 0) {
                    obj1 = (type1 == 3)
                            ? new Boolean(m_Sheet.getCellLogicalData(nFieldNumber, i))
                            : isNumberAndNeedToBeString(nFieldNumber, i) ? m_Sheet.getDisplayString(nFieldNumber, i) : getCellValue(
                                    nFieldNumber, i);
                } // if
                for (int j = i + m_nCellSizeX; j <= endIndex; j += m_nCellSizeX) {
                    for (int k = 0; k < passIndex.length; k++) {
                        if (passIndex[k] == 0) {
                            break;
                        } else if (j == passIndex[k] - 1) {
                            j++;
                        }

                    }
                    if (endIndex < j) {
                        break;
                    }
                    short type2 = m_Sheet.getCellType(nFieldNumber, j);
                    Object obj2 = null;
                    if (type2 != 0) {
                        obj2 = (type2 == 3) ? new Boolean(m_Sheet
                                .getCellLogicalData(nFieldNumber, j)) : isNumberAndNeedToBeString(
                                nFieldNumber, j) ? m_Sheet.getDisplayString(nFieldNumber, j) : getCellValue(
                                nFieldNumber, j);
                    } // if

                    int diff = compareErr(type1, type2);

                    if (!completeInErrCheck) {
                        diff = compare(obj1, obj2, bDirection);
                    }
                    if (diff > 0) {
                        exchange(i, j, range, m_IsVertical);
                        type1 = m_Sheet.getCellType(nFieldNumber, i);
                        obj1 = null;
                        if (type1 != 0) {
                            obj1 = (type1 == 3)
                                    ? new Boolean(m_Sheet.getCellLogicalData(nFieldNumber, i))
                                    : isNumberAndNeedToBeString(nFieldNumber, i) ? m_Sheet.getDisplayString(nFieldNumber, i) : getCellValue(
                                            nFieldNumber, i);
                        } // if
                    } // if
                } // for
            } // for
        } // if
        // A fresh zeroed array restores the 0 end marker for the next pass.
        passIndex = new int[65536];// reinit passIndex

        // Saved groups are put back beside their moved markers, then groupInfo is emptied so the
        // next pass starts without them.
        if (groupInfo != null && m_IsVertical) {
            lastGroupsort(range);
            groupInfo.clear();
        } else if (groupInfo != null && !m_IsVertical) {
            lastGroupsortCol(range);
            groupInfo.clear();
        }

        // printPaths only writes a trace. The updates that follow read m_Paths, so they must run
        // after the sort loop and before the next pass rebuilds it; the tied runs are read from
        // the sorted cells last.
        printPaths();
        updateAllFormula(range, startIndex, endIndex);
        updateComments(range);
        updateHyperlink(range);
        return getEqualPairs(startIndex, endIndex, nFieldNumber);
    }

    /**
     * moves hyperlinks to the sorted positions.
     */
    private void updateHyperlink(CVRange range) {
        // Moves every hyperlink anchored in the range to the m_Paths target of its row (or
        // column). All moves are collected before any is applied; moving in place could let a link
        // already moved to a later row be found and moved again when the scan reaches that row.
        // Example: with start 10, a link at row 10 and m_Paths[0] = 12 is re-added at row 12.
        CVHyperlinkMgr hyperMgr = m_Sheet.getHyperlinkMgr();
        ArrayList tempLst = new ArrayList();
        for (int row = range.getRow1(); row <= range.getRow2(); row++) {
            for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                CVHyperlink target = hyperMgr.get(row, col);
                if (target != null) {
                    int newRow, newCol;
                    if (m_IsVertical) {
                        int pathIndex = row - m_nStartIndex;
                        newRow = m_Paths[pathIndex];
                        newCol = col;
                    } else {
                        int pathIndex = col - m_nStartIndex;
                        newCol = m_Paths[pathIndex];
                        newRow = row;
                    } // if, else

                    if (row != newRow || col != newCol) {
                        tempLst.add(new MoveHyperlinkUnit(target, newRow, newCol));
                    } // if
                } // if
            } // if
        } // for, for

        // Each link is removed and a clone is added with a one-cell range at its target, so a link
        // that covered several cells ends up covering one.
        for (int i = 0; i < tempLst.size(); i++) {
            MoveHyperlinkUnit unit = (MoveHyperlinkUnit)tempLst.get(i);
            CVHyperlink hlnk = unit.hlnk;
            int newRow = unit.newRow;
            int newCol = unit.newCol;

            hyperMgr.remove(hlnk);

            CVHyperlink newHlnk = hlnk.clone();
            newHlnk.setRange(new CVRange(newRow, newCol, newRow, newCol));
            hyperMgr.add(newHlnk);
        } // for
    }

    /** last group sorting */
    private void lastGroupsort(CVRange range) {
        // Puts each saved group back beside its marker after the sort. The outer loop walks rows
        // from the range start to one past its end. When a marker's rowIndex is the current row,
        // the rows between the group's saved place and the marker shift by the group's height, and
        // the saved cells and levels fill the gap. The group lands directly before the marker when
        // isRowbelow is set, otherwise directly after it.
        for (int currentRow = range.getRow1(); currentRow <= range.getRow2() + 1; currentRow++) {
            for (int i = 1; i < groupInfo.size(); i += 2) {
                GroupBeforeInfo gbi1 = (GroupBeforeInfo)groupInfo.get(i);
                int targetRow = gbi1.rowIndex;
                if (currentRow == targetRow) {
                    ArrayList group_info = (ArrayList)groupInfo.get(i - 1);
                    GroupBeforeInfo start_gbi = (GroupBeforeInfo)group_info.get(0);
                    GroupBeforeInfo end_gbi = (GroupBeforeInfo)group_info
                            .get(group_info.size() - 1);
                    // group_length_a is the group's height: its entry count divided by the range's
                    // column count, since saveGroup stored one entry per row and column.
                    // group_length_b and group_length_c are the current first and last saved rows,
                    // which groupInfoChange keeps up to date as rows shift.
                    int group_length_a = group_info.size() / range.getColCount();
                    int group_length_b = start_gbi.rowIndex;
                    int group_length_c = end_gbi.rowIndex;

                    // The marker now lies above the saved rows. Example with isRowbelow: saved
                    // rows 5..6 (height 2) and marker at row 2. Rows 4, 3, 2 are copied to 6, 5,
                    // 4, bottom first so nothing is overwritten before it is read. The group then
                    // fills rows 2..3, and the marker sits at row 4.
                    if (currentRow < group_length_b) {
                        // up
                        if (isRowbelow) {
                            // groupInfoChange runs before each row is copied so that the saved
                            // indices of every group follow the physical move.
                            for (int j = group_length_b - 1; j >= currentRow; j--) {
                                groupInfoChange(j, group_length_a, true);
                                for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                                    ICell celldata1_start = getCell(j, col);
                                    byte level = m_Sheet.get(j).getOutlineLevel();
                                    setCell(j + group_length_a, col, celldata1_start);
                                    m_Sheet.get(j + group_length_a).setOutlineLevel(level);
                                }
                            }
                            int k = 0;
                            for (int row = currentRow; row < currentRow + group_length_a; row++) {
                                for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                                    GroupBeforeInfo groupinfo = (GroupBeforeInfo)group_info
                                            .get(k);
                                    ICell celldata1_start = groupinfo.cell;
                                    byte level = groupinfo.level;
                                    setCell(row, col, celldata1_start);
                                    groupinfo.rowIndex = row;
                                    m_Sheet.get(row).setOutlineLevel(level);
                                    k++;
                                }
                            }
                        } else if (!isRowbelow) {
                            // With the marker before its group, the marker row itself stays: the
                            // rows after it up to the saved start move down, and the group fills
                            // the rows from currentRow + 1.
                            for (int j = group_length_b - 1; j > currentRow; j--) {
                                groupInfoChange(j, group_length_a, true);
                                for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                                    ICell celldata1_start = getCell(j, col);
                                    byte level = m_Sheet.get(j).getOutlineLevel();
                                    setCell(j + group_length_a, col, celldata1_start);
                                    m_Sheet.get(j + group_length_a).setOutlineLevel(level);
                                }
                            }
                            int k = 0;
                            for (int row = currentRow + 1; row < currentRow + group_length_a + 1; row++) {
                                for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                                    GroupBeforeInfo groupinfo = (GroupBeforeInfo)group_info.get(k);
                                    ICell celldata1_start = groupinfo.cell;
                                    byte level = groupinfo.level;
                                    setCell(row, col, celldata1_start);
                                    groupinfo.rowIndex = row;
                                    m_Sheet.get(row).setOutlineLevel(level);
                                    k++;
                                }
                            }
                        }
                    } else {
                        // down

                        if (isRowbelow) {
                            // The marker now lies below the saved rows. Example with isRowbelow:
                            // saved rows 1..2 and marker at row 5. Rows 3 and 4 move up to 1 and 2
                            // in ascending order, then the group fills rows 3..4 just above the
                            // marker.
                            for (int j = group_length_c + 1; j < currentRow; j++) {
                                groupInfoChange(j, group_length_a, false);
                                for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                                    ICell celldata1_start = getCell(j, col);
                                    byte level = m_Sheet.get(j).getOutlineLevel();
                                    setCell(j - group_length_a, col, celldata1_start);
                                    m_Sheet.get(j - group_length_a).setOutlineLevel(level);
                                }
                            }
                            int k = 0;
                            for (int j = 0; j < group_length_a; j++) {
                                for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                                    GroupBeforeInfo groupinfo = (GroupBeforeInfo)group_info.get(k);
                                    ICell celldata1_start = groupinfo.cell;
                                    byte level = groupinfo.level;
                                    setCell(Math.abs(currentRow - group_length_a + j), col,
                                            celldata1_start);
                                    groupinfo.rowIndex = Math.abs(currentRow - group_length_a + j);
                                    m_Sheet.get(Math.abs(currentRow - group_length_a + j))
                                            .setOutlineLevel(level);
                                    k++;
                                }
                            }
                        } else if (!isRowbelow) {
                            // Without isRowbelow the marker row moves up too, since j runs through
                            // currentRow, and the group fills the rows right after the marker's
                            // new position.
                            for (int j = group_length_c + 1; j <= currentRow; j++) {
                                groupInfoChange(j, group_length_a, false);
                                for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                                    ICell celldata1_start = getCell(j, col);
                                    byte level = m_Sheet.get(j).getOutlineLevel();
                                    setCell(j - group_length_a, col, celldata1_start);
                                    m_Sheet.get(j - group_length_a).setOutlineLevel(level);
                                }
                            }
                            int k = 0;
                            for (int j = 0; j < group_length_a; j++) {
                                for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                                    GroupBeforeInfo groupinfo = (GroupBeforeInfo)group_info.get(k);
                                    ICell celldata1_start = groupinfo.cell;
                                    byte level = groupinfo.level;
                                    setCell(Math.abs(currentRow - group_length_a + j + 1), col,
                                            celldata1_start);
                                    groupinfo.rowIndex = Math.abs(currentRow - group_length_a + j
                                            + 1);
                                    m_Sheet.get(Math.abs(currentRow - group_length_a + j + 1))
                                            .setOutlineLevel(level);
                                    k++;
                                }
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * Column counterpart of lastGroupsort. The loop variable currentRow walks columns, the group's
     * width is its entry count divided by the range's row count, and outline levels are read from
     * and written to column info.
     */
    private void lastGroupsortCol(CVRange range) {
        CVColInfoMgr colInfoMgr = m_Sheet.getColInfoMgr();
        for (int currentRow = range.getCol1(); currentRow <= range.getCol2() + 1; currentRow++) {
            for (int i = 1; i < groupInfo.size(); i += 2) {
                GroupBeforeInfo gbi1 = (GroupBeforeInfo)groupInfo.get(i);
                int targetRow = gbi1.rowIndex;
                if (currentRow == targetRow) {
                    ArrayList group_info = (ArrayList)groupInfo.get(i - 1);
                    GroupBeforeInfo start_gbi = (GroupBeforeInfo)group_info.get(0);
                    GroupBeforeInfo end_gbi = (GroupBeforeInfo)group_info
                            .get(group_info.size() - 1);
                    int group_length_a = group_info.size() / range.getRowCount();
                    int group_length_b = start_gbi.rowIndex;
                    int group_length_c = end_gbi.rowIndex;

                    if (currentRow < group_length_b) {
                        // up
                        if (isColRight) {
                            for (int j = group_length_b - 1; j >= currentRow; j--) {
                                groupInfoChange(j, group_length_a, true);
                                for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                                    ICell celldata1_start = getCell(row, j);
                                    byte level = colInfoMgr.getColInfo(j).getOutlineLevel();
                                    setCell(row, j + group_length_a, celldata1_start);
                                    colInfoMgr.getColInfo(j + group_length_a).setOutlineLevel(
                                            level);
                                }
                            }
                            int k = 0;
                            for (int col = currentRow; col < currentRow + group_length_a; col++) {
                                for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                                    GroupBeforeInfo groupinfo = (GroupBeforeInfo)group_info
                                            .get(k);
                                    ICell celldata1_start = groupinfo.cell;
                                    byte level = groupinfo.level;
                                    setCell(row, col, celldata1_start);
                                    groupinfo.rowIndex = col;
                                    colInfoMgr.getColInfo(col).setOutlineLevel(level);
                                    k++;
                                }
                            }
                        } else if (!isColRight) {
                            for (int j = group_length_b - 1; j > currentRow; j--) {
                                groupInfoChange(j, group_length_a, true);
                                for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                                    ICell celldata1_start = getCell(row, j);
                                    byte level = colInfoMgr.getColInfo(j).getOutlineLevel();
                                    setCell(row, j + group_length_a, celldata1_start);
                                    m_Sheet.getColInfoMgr().getColInfo(j + group_length_a)
                                            .setOutlineLevel(level);
                                }
                            }
                            int k = 0;
                            for (int col = currentRow + 1; col < currentRow + group_length_a + 1; col++) {
                                for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                                    GroupBeforeInfo groupinfo = (GroupBeforeInfo)group_info.get(k);
                                    ICell celldata1_start = groupinfo.cell;
                                    byte level = groupinfo.level;
                                    setCell(row, col, celldata1_start);
                                    groupinfo.rowIndex = col;
                                    colInfoMgr.getColInfo(col).setOutlineLevel(level);
                                    k++;
                                }
                            }
                        }
                    } else {
                        // down

                        if (isColRight) {
                            for (int j = group_length_c + 1; j < currentRow; j++) {
                                groupInfoChange(j, group_length_a, false);
                                for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                                    ICell celldata1_start = getCell(row, j);
                                    setCell(row, j - group_length_a, celldata1_start);
                                    byte level = colInfoMgr.getColInfo(j).getOutlineLevel();
                                    m_Sheet.getColInfoMgr().getColInfo(j - group_length_a);
                                    m_Sheet.getColInfoMgr().getColInfo(j - group_length_a)
                                            .setOutlineLevel(level);
                                }
                            }
                            int k = 0;
                            for (int j = 0; j < group_length_a; j++) {
                                for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                                    GroupBeforeInfo groupinfo = (GroupBeforeInfo)group_info.get(k);
                                    ICell celldata1_start = groupinfo.cell;
                                    byte level = groupinfo.level;
                                    setCell(row, Math.abs(currentRow - group_length_a + j),
                                            celldata1_start);
                                    groupinfo.rowIndex = Math.abs(currentRow - group_length_a + j);
                                    colInfoMgr.getColInfo(Math.abs(currentRow - group_length_a + j))
                                            .setOutlineLevel(level);
                                    k++;
                                }
                            }
                        } else if (!isColRight) {
                            for (int j = group_length_c + 1; j <= currentRow; j++) {
                                groupInfoChange(j, group_length_a, false);
                                for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                                    ICell celldata1_start = getCell(row, j);
                                    byte level = colInfoMgr.getColInfo(j).getOutlineLevel();
                                    setCell(row, j - group_length_a, celldata1_start);
                                    colInfoMgr.getColInfo(j - group_length_a).setOutlineLevel(level);
                                }
                            }
                            int k = 0;
                            for (int j = 0; j < group_length_a; j++) {
                                for (int row = range.getRow1(); row <= range.getRow2(); row++) {
                                    GroupBeforeInfo groupinfo = (GroupBeforeInfo)group_info.get(k);
                                    ICell celldata1_start = groupinfo.cell;
                                    byte level = groupinfo.level;
                                    setCell(row, Math.abs(currentRow - group_length_a + j + 1),
                                            celldata1_start);
                                    groupinfo.rowIndex = Math.abs(currentRow - group_length_a + j
                                            + 1);
                                    colInfoMgr.getColInfo(
                                            Math.abs(currentRow - group_length_a + j + 1))
                                            .setOutlineLevel(level);
                                    k++;
                                }
                            }
                        }
                    }

                }

            }

        }
    }

    /**
     * Rewrites every saved index equal to changeNum, in both the group lists (even positions) and
     * the markers (odd positions). The new value is changeNum + num_row when flg is true,
     * otherwise changeNum - num_row. Example: changeNum 4, num_row 2 and flg true turn every 4
     * into 6.
     */
    private void groupInfoChange(int changeNum, int num_row, boolean flg) {
        for (int i = 0; i < groupInfo.size(); i += 2) {
            ArrayList group = (ArrayList)groupInfo.get(i);
            for (int j = 0; j < group.size(); j++) {
                GroupBeforeInfo groupinfo = (GroupBeforeInfo)group.get(j);
                if (changeNum == groupinfo.rowIndex) {
                    if (flg) {
                        groupinfo.rowIndex = changeNum + num_row;
                    } else if (!flg) {
                        groupinfo.rowIndex = changeNum - num_row;
                    }
                }

            }

        }
        for (int i = 1; i < groupInfo.size(); i += 2) {
            GroupBeforeInfo gbinfo = (GroupBeforeInfo)groupInfo.get(i);
            if (changeNum == gbinfo.rowIndex) {
                if (flg) {
                    gbinfo.rowIndex = changeNum + num_row;
                } else if (!flg) {
                    gbinfo.rowIndex = changeNum - num_row;
                }
            }
        }
    }

    /**
     * get cell values by the row and column indexes.
     */
    private Object getCellValue(int row, int col) {
        // A text cell gives its text; any cell that isCellText rejects comes back as a Double of
        // its numeric data. The sort loop builds null or a Boolean for empty and logical cells
        // before it would call this.
        Object obj = m_Sheet.isCellText(row, col) ? m_Sheet.getCellTextData(row, col)
                : new Double(m_Sheet.getCellNumericData(row, col));
        return obj;
    }

    /** updates comments */
    private void updateComments(CVRange range) {
        // Moves each comment anchored in the range to its m_Paths target, re-creating it there and
        // moving its shape's anchor by the same distance. Every old comment is removed before any
        // new one is stored. Storage is keyed by position, so a moved comment stored at a cell
        // whose old comment was still waiting would be deleted when that removal ran.
        CVCommentMgr commentMgr = m_Sheet.getCommentMgr();
        ArrayList moveCommentLst = new ArrayList();

        for (int row = range.getRow1(); row <= range.getRow2(); row++) {
            for (int col = range.getCol1(); col <= range.getCol2(); col++) {
                CVComment targetComment = commentMgr.getComment(row, col);
                if (targetComment != null) {
                    int newRow, newCol;

                    if (m_IsVertical) {
                        int pathIndex = row - m_nStartIndex;
                        newRow = m_Paths[pathIndex];
                        newCol = col;
                    } else {
                        int pathIndex = col - m_nStartIndex;
                        newCol = m_Paths[pathIndex];
                        newRow = row;
                    } // if, else

                    if (row != newRow || col != newCol) {
                        moveCommentLst.add(new MoveCommentUnit(targetComment, newRow, newCol));
                    } // if
                } // if
            } // for
        } // for

        List moveCommentNewCommentLst = new ArrayList(moveCommentLst.size());
        for (int i = 0; i < moveCommentLst.size(); i++) {
            MoveCommentUnit unit = (MoveCommentUnit)moveCommentLst.get(i);
            CVComment curComment = unit.comment;

            // if current comment position is already new position, then don't move
            if (curComment.row == unit.newRow && unit.comment.col == unit.newCol) {
                continue;
            } // if

            // remove current comment at the old comment position
            CVComment oldCmt = unit.comment;
            MutableInteger oldCmtPtg = CVCommentMgr.getCommentKey(oldCmt);
            commentMgr.storage.remove(oldCmtPtg);
            commentMgr.fireEvent(false, oldCmt);

            // create a comment and then add a comment at the new position.
            int newRow = unit.newRow;
            int newCol = unit.newCol;
            IShape shape = curComment.shape;
            CVComment newCmt = new CVComment(curComment.objID, newRow, newCol, curComment.author,
                    shape);
            newCmt.row = newRow;
            newCmt.col = (short)newCol;
            moveCommentNewCommentLst.add(newCmt);

            // move shape anchor position
            CVShapeBounds bounds = (CVShapeBounds)shape.getBounds();
            CVRCBounds rcBounds = bounds.getRcBounds();
            CVRange range2 = new CVRange(rcBounds.row1, rcBounds.col1, rcBounds.row2, rcBounds.col2);
            int rowDiff = newRow - curComment.row;
            int colDiff = newCol - curComment.col;
            range2.moveTo(range2.getRow1() + rowDiff, range2.getCol1() + colDiff);

            rcBounds = new CVRCBounds(range2.getRow1(), rcBounds.rowOffset1, range2.getCol1(),
                    rcBounds.colOffset1, range2.getRow2(), rcBounds.rowOffset2, range2.getCol2(),
                    rcBounds.colOffset2);
            bounds = new CVShapeBounds(rcBounds);
            shape.setBounds(bounds);
        } // for

        for (Iterator iter = moveCommentNewCommentLst.iterator(); iter.hasNext();) {
            CVComment newCmt = (CVComment)iter.next();
            MutableInteger newCmtPtg = CVCommentMgr.getCommentKey(newCmt);
            commentMgr.storage.put(newCmtPtg, newCmt);
            commentMgr.fireEvent(true, newCmt);
        } // for
    }

    /**
     * An unit to move a comment during sort.
     */
    private final class MoveCommentUnit {
        /**
         * The comment to move, still carrying its pre-sort row and column.
         */
        CVComment comment;

        /**
         * Target cell taken from m_Paths.
         */
        int newRow, newCol;

        public MoveCommentUnit(CVComment comment, int newRow, int newCol) {
            this.comment = comment;
            this.newRow = newRow;
            this.newCol = newCol;
        }
    }

    /** An unit to move a hyperlink during sort. */
    private final class MoveHyperlinkUnit {
        /**
         * The hyperlink to move; it is removed and replaced by a clone at the target.
         */
        CVHyperlink hlnk;

        int newRow, newCol;

        public MoveHyperlinkUnit(CVHyperlink hlnk, int newRow, int newCol) {
            this.hlnk = hlnk;
            this.newRow = newRow;
            this.newCol = newCol;
        }
    }

    /** formula cells on the [startIndex, endIndex] range are updated, after sort. */
    private final void updateAllFormula(CVRange range, int startIndex, int endIndex) {
        // Collects every formula cell in the sorted span whose formula stays within this workbook.
        // Each is paired with its move distance along the sort axis: its m_Paths entry minus its
        // recorded index from getRowIndex or getColIndex. adjustReferenceIfFormula then shifts
        // their relative references by that distance. Example: recorded row 11 with m_nStartIndex
        // 10 and m_Paths[1] = 10 gives offset -1.
        int startRow = m_IsVertical ? startIndex : range.getRow1();
        int endRow = m_IsVertical ? endIndex : range.getRow2();
        int startCol = m_IsVertical ? range.getCol1() : startIndex;
        int endCol = m_IsVertical ? range.getCol2() : endIndex;

        ArrayList onSheetFormulaLst = new ArrayList();

        for (int row = startRow; row <= endRow; row++) {
            for (int col = startCol; col <= endCol; col++) {
                if (m_Sheet.isCellFormula(row, col)) {
                    // if current cell is a formula, then the formula will be updated.
                    FormulaCell fCell = (FormulaCell)m_Sheet.getCell(row, col);

                    if (isLocalFormula(fCell.getFormula())) {
                        FormulaMoveInfo formulaMoveInfo;
                        if (m_IsVertical) {
                            int rowIndex = fCell.getRowIndex();
                            int pathIndex = rowIndex - m_nStartIndex;
                            int rowOffset = m_Paths[pathIndex] - rowIndex;
                            formulaMoveInfo = new FormulaMoveInfo(fCell, rowOffset);
                        } else {
                            int colIndex = fCell.getColIndex();
                            int pathIndex = colIndex - m_nStartIndex;
                            int colOffset = m_Paths[pathIndex] - colIndex;
                            formulaMoveInfo = new FormulaMoveInfo(fCell, colOffset);
                        } // if, else

                        onSheetFormulaLst.add(formulaMoveInfo);
                    } // if
                } // if
            } // for
        } // for

        adjustReferenceIfFormula(onSheetFormulaLst, m_IsVertical);
    }

    /**
     * Returns whether the formula is not referenced external resources. Book ref or
     * external ref are external.
     *
     * @param formula the formula to test
     * @return whether the formula is local
     */
    private boolean isLocalFormula(byte[] formula) {
        // if formula refers to an external book, then it's not a local formula.
        if (AFormulaInfoExtractor.isExternBookRef(m_Book, formula)) {
            return false;
        } // if

        // The formula is evaluated with no context only to read externRef. A LabelFormulaException
        // from that trial counts as local, so such formulas are still adjusted.
        try {
            if (m_Book.getFormulaRefHandler().calculator.calc(null, formula).externRef) {
                return false;
            } // if
        } catch (LabelFormulaException e) {
            return true;
        } // try, catch
        return true;
    }

    /**
     * this is an unit to move {@link FormulaCell}s during sort.
     */
    private final class FormulaMoveInfo {
        FormulaCell fc;

        /**
         * Distance to add along the sort axis, rows when vertical and columns otherwise; it may be
         * negative.
         */
        int offset;

        public FormulaMoveInfo(FormulaCell fc, int offset) {
            this.fc = fc;
            this.offset = offset;
        }
    }

    /**
     * Prints paths for debugging.
     */
    private final void printPaths() {

        // Writes one trace line per m_Paths entry in the form "k -> index"; no state changes.
        TFLog.trace(TFLog.Category.CALC, "- Paths -----------------------------------"); //$NON-NLS-1$

        for (int i = 0; i < m_Paths.length; i++) {
            TFLog.trace(TFLog.Category.CALC, "[" + i + "] -> " + m_Paths[i]); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    /**
     * <p>
     * when a custom series is used, a non-numeric cell with a date format
     * should be regarded as a String type. this method returns the fact.
     * </p>
     * @return true if sort operation should regard the cell as String.
     */
    private boolean isNumberAndNeedToBeString(int index, int f) {
        // Without a custom series the answer is always false.
        if (m_CustomSeries == null) {
            return false;
        }

        boolean needToBeContainedInCustomSeries = false;

        // Only non-numeric cells qualify. The format string is resolved to a basic format index,
        // and a date or date-time format makes the key compare as the cell's display string, so it
        // can match a custom-series entry.
        if (!m_Sheet.isCellNumeric(index, f)) {
            CellFormat fmt = m_Sheet.getCellFormat(index, f);
            Format fmStr = (Format)m_Book.m_FormatStrMgr.get(fmt.getFormat());

            int formatIndex = m_Book.m_FormatHandler.getBasicFormatIndex(fmStr.m_compiledFormat);

            if (CVFormatHandler.isDate(formatIndex) || CVFormatHandler.isDateAndTime(formatIndex)) {
                needToBeContainedInCustomSeries = true;
            } else {
                needToBeContainedInCustomSeries = false;
            }
        }

        return needToBeContainedInCustomSeries;
    }

    /**
     * get the starting index and ending index of same values from [start, end].
     *
     * @return  the boundary indices of same values.
     */
    private Vector getEqualPairs(int start, int end, int field) {
        // Returns one Point per run of two or more consecutive equal keys in the sorted span, x
        // the first index and y the last. Equality is equals() on getCellValue, so text must match
        // exactly, case included. temp starts as a fresh Object that no value equals. The scan
        // stops at the first empty key cell. Example: keys A, A, B, B, B at rows 10..14 give (10,
        // 11) and (12, 14).
        Point pair;
        Vector v = new Vector();

        boolean flagEqual = false;
        int startEqual = 0;
        Object temp = new Object();

        if (m_IsVertical) {
            for (int i = start; i <= end; i++) {
                if (m_Sheet.isEmptyCell(i, field)) {
                    return v;
                }

                Object value = getCellValue(i, field);

                if (!temp.equals(value)) {
                    if (flagEqual) {
                        pair = new Point(startEqual, i - 1);
                        v.addElement(pair);
                    }
                    flagEqual = false;
                    startEqual = i;
                } else if (i == end) { // else if
                    pair = new Point(startEqual, i);
                    v.addElement(pair);
                    flagEqual = true;
                } else { // else
                    flagEqual = true;
                }
                temp = value;
            } // for
        } else {
            for (int i = start; i <= end; i++) {
                // cell type 0 is an empty cell.
                if (m_Sheet.getCellType(field, i) == 0) {
                    return v;
                }
                Object value = getCellValue(field, i);

                if (!temp.equals(value)) {
                    if (flagEqual) {
                        pair = new Point(startEqual, i - 1);
                        v.addElement(pair);
                    }
                    flagEqual = false;
                    startEqual = i;
                } else if (i == end) { // else if
                    pair = new Point(startEqual, i);
                    v.addElement(pair);
                    flagEqual = true;
                } else { // else
                    flagEqual = true;
                }
                temp = value;
            } // for

        }

        return v;
    }

    /**
     * gets the {@link #m_Paths} index of a given number. if a given number is
     * not included in {@link #m_Paths}, then it returns 0.
     *
     * @param num   a given number
     * @return the {@link #m_Paths} index, if a given number is not included in {@link #m_Paths}, then it returns 0.
     */
    private final int getPathIndex(int num) {
        // Linear search for the m_Paths slot holding num, which is the original offset of the
        // content now at num. Because exchange only swaps entries, each index of the span appears
        // once; the fallback 0 and its trace line are reached only for an index not in m_Paths.
        for (int i = 0, len = m_Paths.length; i < len; i++) {
            if (m_Paths[i] == num) {
                return i;
            }
        } // for

        TFLog.trace(TFLog.Category.CALC, "[Sorter::getPathIndex] Abnormal State"); //$NON-NLS-1$
        return 0;
    }

    /**
     * Exchanges two rectangular data.
     */
    private final void exchange(int col1, int col2, CVRange range, boolean vertical)
            throws CircularRefException {
        // Swaps whole row col1 with row col2 across the range's columns, or, when vertical is
        // false, column col1 with col2 across its rows, whatever the parameter names say. If a row
        // or column involved is hidden the call returns before m_Paths changes; for rows this
        // check applies only when both rows have records. Group markers at either index are
        // swapped as well.
        boolean groupInfoChanged = false;
        int path_index1 = getPathIndex(col1);
        int path_index2 = getPathIndex(col2);
        if (vertical) {
            // if rows to be exchanged are hidden, then return w/o exchanging.
            CVRow row1 = m_Sheet.get(col1);
            CVRow row2 = m_Sheet.get(col2);
            if (row1 != null && row2 != null) {
                if (row1.isHidden() || row2.isHidden()) {
                    return;
                } // if
            } // if
        } else {
            // if cols to be exchanged are hidden, then return w/o exchanging.
            CVColInfo colInfo1 = m_Sheet.getColInfoMgr().getColInfo(col1);
            CVColInfo colInfo2 = m_Sheet.getColInfoMgr().getColInfo(col2);
            if ((colInfo1 != null && colInfo1.isHidden()) || (colInfo2 != null && colInfo2.isHidden())) {
                return;
            } // if
        } // else

        // exchanges paths information of two cells.
        m_Paths[path_index1] = col2;
        m_Paths[path_index2] = col1;

        int startRow = range.getRow1();
        int startCol = range.getCol1();
        int endRow = range.getRow2();
        int endCol = range.getCol2();

        if (!vertical) {
            for (; startRow <= endRow; startRow++) {
                // groupInfoChanged limits the marker swap to the first pass of this loop; a second
                // pass would swap the markers straight back.
                if (groupInfo != null) {
                    for (int i = 1; i < groupInfo.size(); i += 2) {
                        GroupBeforeInfo groupinfo = (GroupBeforeInfo)groupInfo.get(i);
                        if (groupinfo.rowIndex == col1 && !groupInfoChanged) {
                            groupinfo.rowIndex = col2;
                        } else if (groupinfo.rowIndex == col2 && !groupInfoChanged) {
                            groupinfo.rowIndex = col1;
                        }
                    }
                    groupInfoChanged = true;
                }

                // getCell returns a clone for a non-empty cell, so tmp stays valid after setCell
                // overwrites that position.
                ICell tmp = getCell(startRow, col1);
                setCell(startRow, col1, getCell(startRow, col2));
                setCell(startRow, col2, tmp);
            }
        } else {
            for (; startCol <= endCol; startCol++) {
                // For rows, markers are swapped only while group handling is active for this pass.
                if (groupInfo != null && !groupSortPass) {
                    for (int i = 1; i < groupInfo.size(); i += 2) {
                        GroupBeforeInfo groupinfo = (GroupBeforeInfo)groupInfo.get(i);
                        if (groupinfo.rowIndex == col1 && !groupInfoChanged) {
                            groupinfo.rowIndex = col2;
                        } else if (groupinfo.rowIndex == col2 && !groupInfoChanged) {
                            groupinfo.rowIndex = col1;
                        }
                    }
                    groupInfoChanged = true;
                }

                ICell tmp = getCell(col1, startCol);
                setCell(col1, startCol, getCell(col2, startCol));
                setCell(col2, startCol, tmp);
            }
        }
    }

    /** this holds relationship to (new)cell and the source cell */
    private HashMap cellMap = new HashMap(10);

    /**
     * returns the cell as the value.
     *
     * @param index   the row index
     * @param field   the column index
     * @return the value
     */
    private ICell getCell(int index, int field) {
        // Returns a cell to be placed elsewhere. A missing or empty cell comes back as the same
        // reference, while a non-empty cell is cloned. For a formula cell the original's reference
        // registration is removed first, since setCell registers the copy where it lands. Each
        // returned object is recorded in cellMap under its source, and any Throwable passes
        // through rethrow unchanged.
        try {
            ICell result = m_Sheet.get(index, field);

            if (result == null || result.isEmptyCell()) {
                // if EmptyCell, return by ref;
                if (cellMap.containsKey(result)) {
                    // when empty cell has been sorted, there are some cases that
                    // same EmptyCell may be used more than once. so we store them ,
                    // and reuse it.
                    ArrayList emptyCellArray = (ArrayList)cellMap.get(result);
                    emptyCellArray.add(result);
                } else {
                    ArrayList emptyCellArray = new ArrayList(3);
                    emptyCellArray.add(result);
                    cellMap.put(result, emptyCellArray);
                }
            } else {
                // if NonEmptyCell, return by copy, and store the copy-source.
                if (result.isFormulaCell()) {
                    // if the origin is a formula, it is still in the target range
                    // so we must cancel the formula registering effect on
                    // FormulaRefHandler.
                    m_Sheet.removeFormulaRefInfo((FormulaCell)result);
                }
                ICell tmpResult = result;
                result = (ICell)result.clone();

                if (cellMap.containsKey(tmpResult)) {
                    // reuse case
                    ArrayList noneEmptyCellArray = (ArrayList)cellMap.get(tmpResult);
                    noneEmptyCellArray.add(result);
                } else {
                    ArrayList noneEmptyCellArray = new ArrayList(3);
                    noneEmptyCellArray.add(result);
                    cellMap.put(tmpResult, noneEmptyCellArray);
                }

            } // if, else

            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Sets cell data on a given location.
     *
     * @param row   the destination row index
     * @param col   the destination column index
     * @param tmp   a cell for updating the cell
     */
    private void setCell(int row, int col, ICell tmp) {
        // tmp may be null, as getCell returns for a position without data, and only the formula
        // step tests for it. A formula is fetched back from the sheet, registered and recalculated
        // at its new position, pairing with getCell's removal of the source registration.
        m_Sheet.setCellData(row, col, tmp);

        // regsiters formula.
        if (tmp != null && tmp.isFormulaCell()) {
            FormulaCell fCell = (FormulaCell)m_Sheet.get(row, col);
            m_Sheet.addFormulaRefInfo(fCell);
            fCell.generateResult(m_Sheet.getBook());
        }
    }

    /**
     * Updates formula cells which are in a moved range.
     *
     * @param formulas  formula cells and moving offset.
     * @param isVertical    whether cells will be moved vertically.
     */
    private void adjustReferenceIfFormula(ArrayList formulas, boolean isVertical) {
        // deletes formula ref info of formula cells.
        FormulaRefHandler formulaRefHandler = m_Book.getFormulaRefHandler();
        // Every listed cell is unregistered before any is changed, so no registration refers to a
        // position or reference about to change; each cell is registered again after its own
        // update. A null entry ends the method early, in this loop or the next.
        for (int i = 0; i < formulas.size(); i++) {
            FormulaMoveInfo moveInfo = (FormulaMoveInfo)formulas.get(i);
            if (moveInfo == null) {
                return;
            }

            FormulaCell fCell = moveInfo.fc;
            formulaRefHandler.deleteFormulaRefInfo(fCell);
        }

        // Updates formula cells. and then add registers updated formula cells.
        try {
            // For each cell: move its recorded row or column by the offset, rewrite the relative
            // parts of its reference tokens by the same offset, recalculate, and register. A
            // LabelFormulaException from a recalculation ends the whole method.
            for (int i = 0; i < formulas.size(); i++) {
                FormulaMoveInfo moveInfo = (FormulaMoveInfo)formulas.get(i);
                if (moveInfo == null) {
                    return;
                }

                // 1. gets a formula cell.
                FormulaCell fCell = moveInfo.fc;

                // 2. gets the formula's content.
                byte[] formula = fCell.getFormula();
                if (formula == null) {
                    continue;
                }

                // 3. updates formula cell location.
                int curRow = fCell.getRowIndex();
                int curCol = fCell.getColIndex();
                int colOffset = 0, rowOffset = 0;
                if (isVertical) {
                    rowOffset = moveInfo.offset;
                } else {
                    colOffset = moveInfo.offset;
                } // if, else
                fCell.setRowIndex(curRow + rowOffset);
                fCell.setColIndex(curCol + colOffset);

                // 4. updates ref formula element.
                ABook book = m_Book;
                CVByteReadWriter rw = new CVByteReadWriter(book, formula);
                // The token stream starts with a 2-byte length, so the tokens end that many bytes
                // after the header. Example: a length of 7 stops the walk at position 9.
                int sz = rw.readShort() + 2;

                // 5. moves references.
                try {
                    // updates current formula.
                    while (rw.getPos() < sz) {
                        // Each token is consumed in full so the reader stays aligned. Reference
                        // and area tokens, plain and 3-D, get the offset on their relative parts,
                        // name tokens skip their 2-byte index, and skipElsePtg passes the rest. A
                        // failure is only traced, and the cell is still recalculated.
                        byte ptg = rw.readByte();
                        if (PtgManager.isPtgRef(ptg)) {
                            // a ref is not moved by sort if it is in a moved range.
                            // so here we always adjust relative ref ignoring whether
                            // it's inside or outside.
                            CVFormulaModifier.updateRelativeRef(book.m_xtiMgr, rw, 0, 0,
                                    colOffset, rowOffset, false, false);
                        } else if (PtgManager.isPtgArea(ptg)) {
                            CVFormulaModifier.updateRelativeAreaForSort(rw, colOffset,
                                    rowOffset, false);
                        } else if (PtgManager.isPtgRef3d(ptg)) {
                            CVFormulaModifier.updateRelativeRef(book.m_xtiMgr, rw, 0, 0,
                                    colOffset, rowOffset, true, false);
                        } else if (PtgManager.isPtgArea3d(ptg)) {
                            CVFormulaModifier.updateRelativeAreaForSort(rw, colOffset,
                                    rowOffset, true);
                        } else if (PtgManager.isPtgName(ptg)) {
                            rw.movePos(2); // nameIndex
                        } else {
                            CVFormulaModifier.skipElsePtg(rw, ptg);
                        } // if, else if, else if, else
                    } // while
                } catch (Exception ex) {
                    TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
                } // try, catch

                // 6. recalculates the formula, then registers it to FormulaRefHandler.
                fCell.setFormulaValue(m_Book, m_Book.getFormulaManager().getFormulaCalculator()
                        .calc(100, null, fCell.getFormula(), fCell.getSheetIndex(),
                                fCell.getRowIndex(), fCell.getColIndex()));

                formulaRefHandler.addFormulaRefInfo(fCell);
            }
        } catch (LabelFormulaException e) {
            return;
        }
    }

    /**
     * First index of the current pass; m_Paths slot k belongs to index m_nStartIndex + k.
     */
    private transient int m_nStartIndex;

    /**
     * Width and height of the merged block at the range's top-left, set by sort and used as the
     * loop steps in sortLimitedRange; both are 1 when that cell is not merged.
     */
    private transient int m_nCellSizeX = 1, m_nCellSizeY = 1;

    /**
     * Set by compareErr and read right after it: true when compareErr's result is final for the
     * pair.
     */
    private transient boolean completeInErrCheck = false;

    /**
     * compares two entities. the rules are as follows. (the cell priority：number > text > empty
     * cell)<br>
     * ・number and string: compares according to the type priority.<br>
     * ・string and string: compares according to the collator.<br>
     * ・number and number: compares according to the sizes of them.<br>
     * ・empty cells are placed last.
     *
     * @param obj1
     *            an entity to be compared.
     * @param obj2
     *            the other entity to be compared.
     * @param bDirection
     *            the sorting direction.
     * @return  a negative: obj1 < obj2<br>
     *            0: obj1 = obj2<br>
     *            a positive: obj1 > obj2
     */
    private int compare(Object obj1, Object obj2, boolean bDirection) {
        // 0. pre-compare data types.
        int result = getTypePriority(obj1, bDirection) - getTypePriority(obj2, bDirection);

        // Different type priorities decide at once and are not negated, because getTypePriority
        // already encodes the direction; only equal-priority pairs reach the code below. Example
        // ascending: a String (1) against a Double (0) gives 1, so the number is placed first.
        if (result == 0) {
            // 1. in case that both keys are contained in custom series.
            if (m_CustomSeries != null) {
                // Custom-series matching works on strings: numbers go through getTruncatedNumber
                // and everything else is upper-cased. Listed values come before unlisted ones, two
                // listed values follow their list positions, and two unlisted values fall back to
                // compareWithoutCustomList. Example: series {Low, Mid, High} without match case
                // puts MID (1) before HIGH (2), giving -1.
                String value1 = (obj1 instanceof Double)
                        ? getTruncatedNumber((Double)obj1)
                        : obj1.toString().toUpperCase();

                String value2 = (obj2 instanceof Double)
                        ? getTruncatedNumber((Double)obj2)
                        : obj2.toString().toUpperCase();

                int index1 = getIndexFromCustomSeries(value1);
                int index2 = getIndexFromCustomSeries(value2);

                if (index1 == -1) {
                    if (index2 == -1) {
                        // 2. compares obj1 and obj2 without custom list,
                        // because both keys are not contained in the custom list.
                        result = compareWithoutCustomList(obj1, obj2);
                    } else {
                        result = 1;
                    }
                } else {
                    if (index2 == -1) {
                        result = -1;
                    } else {
                        result = index1 - index2;
                    }
                } // if

            } else {
                // compares obj1 and obj2 without custom list,
                result = compareWithoutCustomList(obj1, obj2);
            } // if, else

            // Descending flips every same-priority result, including the listed-before-unlisted
            // rule, so in descending order unlisted values come first.
            if (!bDirection) {
                result = -result;
            }
        }

        return result;
    }

    /**
     * it trys to compare two values with each custom lists.
     * in case both of the given values are contained in a same custom list,
     * then it returns the difference of their indices.
     * or in case only one of the values is contained in a custom list,
     * then the contained one comes first.
     * or in case the values are not included in any custom list,
     * then it returns the value, which is computed by calling {@link #compareWithoutCustomList(Object,Object)}.
     *
     * @param obj1  a value to be compared
     * @param obj2  a value to be compared to
     * @return it compares two values with all custom lists in CV.
     */
    public final int compareValueWithAllCustomSeries(Object obj1, Object obj2) {
        // Tries every user-defined list parsed by AutoFill from StaticOptions, in order. The first
        // list holding either value decides: both present returns their index difference, and one
        // present puts that one first. If no list holds either, compareWithoutCustomList decides.
        // Each list is assigned to m_CustomSeries in turn and stays there afterwards, which
        // affects later compare calls on this instance.
        AutoFill af = new AutoFill();
        af.setAddedUserDefinedListItems(StaticOptions.getCustomList());
        String[][] allCustomSeries = af.m_ParsedUserDefinedListItems;
        int result = 0;

        for (int i = 0; i < allCustomSeries.length; i++) {
            m_CustomSeries = allCustomSeries[i];
            String value1 = (obj1 instanceof Double)
                    ? getTruncatedNumber((Double)obj1)
                    : obj1.toString().toUpperCase();

            String value2 = (obj2 instanceof Double)
                    ? getTruncatedNumber((Double)obj2)
                    : obj2.toString().toUpperCase();

            int index1 = getIndexFromCustomSeries(value1);
            int index2 = getIndexFromCustomSeries(value2);

            if (index1 != -1 || index2 != -1) {
                if (index1 != -1 && index2 != -1) {
                    return index1 - index2;
                }

                if (index1 != -1) {
                    result = -1;
                    break;
                }

                if (index2 != -1) {
                    result = 1;
                    break;
                }

            } // if
        } // for

        if (result == 0) {
            return compareWithoutCustomList(obj1, obj2);
        }

        return result;
    }

    /**
     * it returns the priority of type of an object.
     *
     * @param obj   a target object
     * @param bDirection    the direction of sort
     * @return the priority of type of an object
     */
    private static byte getTypePriority(Object obj, boolean bDirection) {
        // Lower priority sorts first. Ascending: number 0, text 1, anything else such as Boolean
        // 2. Descending: anything else 0, text 1, number 2. Null and the empty string stay at 3 in
        // both directions, so empty keys always go last.
        int priority = 3;
        if (bDirection) {
            // ascending is number, string, others, empty
            if (obj == null || obj.equals("")) //$NON-NLS-1$
            {
                // NOTHING
                ;
            } else if (obj instanceof Double) {
                priority = 0;
            } else if (obj instanceof String) {
                priority = 1;
            } else {
                priority = 2;
            }
        } else {
            // descending is others, string, number, empty
            if (obj == null || obj.equals("")) //$NON-NLS-1$
            {
                // NOTHING
                ;
            } else if (obj instanceof Double) {
                priority = 2;
            } else if (obj instanceof String) {
                priority = 1;
            } else {
                priority = 0;
            }
        }
        return (byte)priority;
    }

    /**
     * compares contained objects to be compared, without custom lists.<br>
     * cases when objs are not same type, are as follow.
     *
     *   ・number > string
     *   ・boolean > others
     *
     * @param obj1  an object to be compared.
     * @param obj2  an object to be compared to.
     * @return it compares an obj1 with obj2, without custom lists.
     */
    private final int compareWithoutCustomList(Object obj1, Object obj2) {
        // Lowest first: within Booleans false before true, any Boolean after any non-Boolean,
        // numbers by value, text before numbers, and text by collator. The mixed-type branches
        // matter to callers that skip getTypePriority, such as compareValueWithAllCustomSeries. A
        // null on either side gives 0.
        int result = 0;

        // both are contained objects not blank cells.
        if (obj1 != null && obj2 != null) {
            if (obj1 instanceof Boolean && obj2 instanceof Boolean) {
                boolean bObj1 = ((Boolean)obj1).booleanValue();
                boolean bObj2 = ((Boolean)obj2).booleanValue();

                if (bObj1 && !bObj2) {
                    result = 1;
                } else if (bObj1 == bObj2) {
                    result = 0;
                } else {
                    result = -1;
                }
            } // if

            else if (obj1 instanceof Boolean) {
                result = 1;
            } // else if

            else if (obj2 instanceof Boolean) {
                result = -1;
            } // else if

            else if (obj1 instanceof Double && obj2 instanceof Double) {
                double diff = (((Double)obj1).doubleValue() - ((Double)obj2).doubleValue());

                if (diff < 0) {
                    result = -1;
                } else if (diff == 0) {
                    result = 0;
                } else {
                    result = 1;
                }
            } // else if

            else if (obj1 instanceof Double && obj2 instanceof String) {
                result = 1;
            } // else if

            else if (obj1 instanceof String && obj2 instanceof Double) {
                result = -1;
            } // else if

            // both are contained objects are string.
            else {
                // Two one-character strings that both appear in specialOrder compare by their
                // positions there; a longer string, or a character not in the list, goes to the
                // collator. Example: "-" against "#" gives 0 - 3 = -3.
                String value1 = obj1.toString().toUpperCase();
                String value2 = obj2.toString().toUpperCase();
                int priority1, priority2;

                // get the priority of the first characer
                priority1 = (value1.length() == 0) ? -1 : getSpecialCharPriority(value1.charAt(0));
                priority2 = (value2.length() == 0) ? -1 : getSpecialCharPriority(value2.charAt(0));

                if (value1.length() == 1 && value2.length() == 1) {
                    // priorities are decided in the above process.
                } else {
                    priority1 = priority2 = -1;
                }

                if (priority1 != -1 && priority2 != -1) {
                    result = priority1 - priority2;
                } else {
                    // The collator is the application-wide one kept in the shared static field,
                    // and its case sensitivity is set again on every call. With match case the
                    // original strings are compared; without it the upper-cased copies are.
                    collator = CVApplication.getCollator();

                    if (m_MatchCase) {
                        collator.setCaseSensitive(true);
                        result = collator.compare(obj1, obj2);
                        if (result == 0) {
                            String value1_ = obj1.toString();
                            String value2_ = obj2.toString();
                            result = -collator.compare(value1_, value2_);
                        }
                    } //
                    else {
                        collator.setCaseSensitive(false);
                        result = collator.compare(value1, value2);
                    } // if
                } // if
            } // if
        } // if

        return result;
    }

    /**
     * it truncates a number and returns a string.
     * this method is used for comparison of two values.
     *
     * @param num
     *            truncated number
     * @return it truncates a number and returns a string.
     */
    private static String getTruncatedNumber(Double num) {
        // Drops trailing zeros after the decimal point, and then the point itself once nothing
        // follows it, so a number can match a series entry written without decimals. Example: 3.0
        // gives "3.0", then "3.", then "3"; 2.5 stays "2.5".
        String snum = num.toString();
        int dotIndex = snum.indexOf('.');

        if (dotIndex != -1) {
            StringBuffer buf = new StringBuffer(snum);
            boolean flag = false;

            while (!flag) {
                char ch = buf.charAt(buf.length() - 1);
                if (ch == '0') {
                    buf.setLength(buf.length() - 1);
                } else if (ch == '.') {
                    buf.setLength(buf.length() - 1);
                    flag = true;
                } else {
                    flag = true;
                }
            }

            snum = buf.toString();
        }

        return snum;
    }

    /**
     * compares error types.<br>
     * ・an error is greater than the other non-empty types<br>
     * ・error = error.
     *
     * @param type1   a type1 to be compared
     * @param type2   a type2 to be compared
     * @return it compares error types.
     */
    private final int compareErr(short type1, short type2) {
        // Decides only pairs of two non-empty cells where at least one is an error (type 4): an
        // error goes after a non-error, and two errors tie. Every other pair clears
        // completeInErrCheck so the caller uses compare. The result is never negated, so errors go
        // last among non-empty values in both directions. Example: an error against a non-error
        // gives 1 with the flag still set.
        int result = 0;
        completeInErrCheck = true;

        // cell type 0 is an empty cell, 4 is an error cell.
        if (type1 != 0 && type2 != 0) {
            if (type1 == 4) {
                if (type2 != 4) {
                    result = 1;
                } // if

            } else if (type2 == 4) {
                result = -1;
            } else {
                completeInErrCheck = false;
            } // if, else
        } else {
            completeInErrCheck = false;
        } // if, else

        return result;
    }

    /**
     * this array shows that first-character priority from highest to lowest.
     * (a-z = A-Z)
     */
    public final static char specialOrder[] = {
        '-',
        '_',
        '!',
        '#',
        '$',
        '%',
        '&',
        '(',
        ')',
        '*',
        '@',
        '^',
        '+',
        '=',
    };

    /**
     * it determines a priority of a special character by looking for {@link #specialOrder}
     *
     * @param ch    a source character you want to know character's priority
     * @return it returns a priority of a special character or -1 if the given character is not contained in a special character list.
     */
    private static int getSpecialCharPriority(char ch) {
        // The position in specialOrder is the priority, so a lower value sorts first: '-' is 0 and
        // '=' is 13.
        for (int i = 0; i < specialOrder.length; i++) {
            if (ch == specialOrder[i]) {
                return i;
            } // if
        } // for

        return -1;
    }

    /**
     * get the index from the custom series.
     */
    private int getIndexFromCustomSeries(String value) {
        // Compares value exactly with each entry, upper-casing the entries unless m_MatchCase is
        // set, and returns the first matching position. It returns -1 when nothing matches or no
        // series is set.
        if (m_CustomSeries != null) {
            for (int i = 0; i < m_CustomSeries.length; i++) {
                String series = m_CustomSeries[i];

                if (!m_MatchCase) {
                    series = series.toUpperCase();
                }

                if (series.equals(value)) {
                    return i;
                }
            }

            return -1;
        }

        return -1;
    }

    /**
     * Gets a start level on a range.
     *
     * @param range
     * @return the start level
     */
    private int getStartLevel(CVRange range) {
        /*
         * the outline level is at most 8,
         * so the level value is initialized by 8.
         */
        byte maxLevel = 8;
        // Returns the smallest outline level among the range's rows, or its columns when sorting
        // horizontally, where a column without info counts as 0. Example: rows at levels 2, 1, 2
        // give 1. The group code saves and moves the groups one level deeper than this.
        int start, end, groupMinLevel;
        byte tempRowLevel = 0;
        start = range.getRow1();
        end = range.getRow2();
        if (m_IsVertical) {
            for (int i = start; i <= end; i++) {
                if (m_Sheet.get(i) != null) {
                    tempRowLevel = m_Sheet.get(i).getOutlineLevel();
                }

                groupMinLevel = tempRowLevel;

                if (maxLevel > groupMinLevel) {
                    maxLevel = (byte)groupMinLevel;
                }
            }
        }

        if (!m_IsVertical) {
            int startCol = range.getCol1();
            int endCol = range.getCol2();

            for (int i = startCol; i <= endCol; i++) {
                byte tempColLevel;
                if (m_Sheet.getColInfoMgr().getColInfo(i) != null) {
                    tempColLevel = m_Sheet.getColInfoMgr().getColInfo(i).getOutlineLevel();
                } else {
                    tempColLevel = 0;
                }
                groupMinLevel = tempColLevel;

                if (maxLevel > groupMinLevel) {
                    maxLevel = (byte)groupMinLevel;
                }

            }
        }
        return maxLevel;
    }

    /**
     * holds the border styles and colors of a cell.
     */
    private final class BorderInfo {

        /**
         * セルの上境界線のスタイル番号。
         */
        byte m_btTopStyle;

        /**
         * セルの下境界線のスタイル番号。
         */
        byte m_btBottomStyle;

        /**
         * セルの左境界線のスタイル番号。
         */
        byte m_btLeftStyle;

        /**
         * セルの右境界線のスタイル番号。
         */
        byte m_btRightStyle;

        /**
         * セルの対角線のスタイル番号。
         */
        byte m_btDiagStyle;

        /**
         * セルの上境界線の色番号。
         */
        byte m_btTopColor;

        /**
         * セルの下境界線の色番号。
         */
        byte m_btBottomColor;

        /**
         * セルの左境界線の色番号。
         */
        byte m_btLeftColor;

        /**
         * セルの右境界線の色番号。
         */
        byte m_btRightColor;

        /**
         * セルの対角線の色番号。
         */
        byte m_btDiagColor;

        /**
         * セルの対角線の種類。
         */
        byte m_btDiagGrbit;

    }

    /**
     * The choice of the sorting rule. this class is used in {@link #addRule} method.
     */
    public static final class SortingRule {
        /** the index of the key row or column. */
        int m_nFieldNumber;

        /** ascentant order if it is true, otherwise it's a descentant order. */
        boolean m_bDirection;

        /**
         * creates a sorting rule. a key column and direction are specified.
         *
         * @param fieldNumber
         *            the index of the key row or column.
         * @param direction
         *            ascentant order if it is true, otherwise it's a descentant order.
         */
        public SortingRule(int fieldNumber, boolean direction) {
            // fieldNumber is an absolute sheet index, not one relative to the sorted range.
            this.m_bDirection = direction;
            this.m_nFieldNumber = fieldNumber;
        }
    }

    /**
     * rethrows a Throwable without declaring it.
     *
     * @param t
     *            the Throwable, never be null.
     * @return never returns normally
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast to T, inferred at the call in getCell, lets any Throwable, checked
        // ones included, leave getCell unchanged without a throws clause. The declared return type
        // only lets callers write throw rethrow(t).
        throw (T)t;
    }

    /** the collator used to compare strings. */
    private static transient Collator collator = null;

    /**
     * the list of sorting rules.<br>
     */
    private Vector m_rules = new Vector(3);

    /**
     * the custom series of string.
     */
    private String[] m_CustomSeries = null;

    /** the target sheet. */
    private Sheet m_Sheet = null;

    /** the target book. */
    private Book m_Book = null;

    /**
     * the sorting direction. if it is true, the rows are sorted (top to bottom),
     * otherwise the columns are sorted (left to right).
     */
    private boolean m_IsVertical = true;

    /**
     * whether the case difference matters. if it is false, it ignores the case difference.
     */
    private boolean m_MatchCase = true;
}
