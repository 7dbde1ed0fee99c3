/*
 * Finds the block of cells that select-all or an auto filter should cover, starting from one cell
 * of the sheet given through setSheet. getSelectedAllRange first picks a seed range. That is the
 * start cell itself when it holds content; otherwise it is a small box next to the empty cell, or
 * a box found by searching right, down, left and up. It then widens the seed one ring at a time
 * while any neighbouring cell has content, snapping to merged areas through confirmMergedRange
 * after each ring. getExpandedAutoFilterRange reuses that result but pins its top row and its
 * columns to the range it is given.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * 인접한 콘텐츠를 해당 셀만을 focus 했을 때, merge 영역까지 포함해서 range로 선택한다.
 * 
 */
public final class CVContentRangeSelector {

    /**
     * Read once from format index 0 on first use by isExpandableCell, then reused as the baseline
     * that formatted empty cells are compared against.
     */
    private CellFormat defaultCF;
    protected CVSheet sheet;

    public final void setSheet(CVSheet sheet) {
        this.sheet = sheet;
    }

    /**
     * 빈 cell 을 판단한다. merge 된 cell 은 merge 영역의 첫 cell 로 판단한다.
     *
     * @param r     row
     * @param c     col
     * @return      비어 있거나 시트 범위 밖이면 true
     */
    private boolean isEmptyCell(int r, int c) {
        // Cells outside 0..getMaxRow and 0..getMaxCol count as empty, so the searches below can
        // step off the sheet edge, for example to row -1, without their own bounds check.
        boolean isEmpty = true;
        if((0 <= r && r <= sheet.getMaxRow()) && (0<=c && c<=sheet.getMaxCol())) {
            int index = -1;
            CVMergedCells mergedCells = sheet.getMergedCells();
            index = mergedCells.getMergeIndex(r, c);
            // A cell inside a merged area takes the content of the area's top-left cell, so every
            // cell of a filled merge reads as non-empty.
            if(index >= 0) {
                CVRange range = mergedCells.getMerge(index);
                isEmpty = sheet.isEmptyCell(range.getRow1(), range.getCol1(), true);
            } else {
                isEmpty = sheet.isEmptyCell(r, c, true);
            }
        }
        return isEmpty;
    }


    /**
     * 특정 range 에 merged cell range 보다 작은거 inner 가 있는 경우 box 범위를 밖으로 확장한다.
     *
     * @param range 대상 range
     * @return      merge 영역까지 포함한 range
     */
    private CVRange confirmMergedRange(CVRange range) {
        CVMergedCells mergedCells = sheet.getMergedCells();
        // The range is returned unchanged when no merged area touches it; otherwise it is replaced
        // by whatever getMinBounds gives for it.
        if (mergedCells.getIntersectsRange(range) != null)
            range = mergedCells.getMinBounds(range);
        return range;
    }

    /**
     * content 가 존재하거나, 비어 있어도 기본과 다른 채우기/테두리 서식을 가진 cell 인지 판단한다.
     *
     * @param r     row
     * @param c     col
     * @return      확장 대상이면 true
     */
    private boolean isExpandableCell(int r, int c) {
        boolean isExpand = true;
        // A cell with content always counts. An empty cell counts only when its fill colour or one
        // of its five border styles differs from the cached default, so a bordered but blank cell
        // still joins a block.
        if(sheet.isEmptyCell(r, c, true)) {
            CellFormat cf = sheet.getCellFormat(r, c);
            if(defaultCF == null) {
                defaultCF = sheet.getCellFormat(0);
            }

            isExpand = !(
                    cf.getFillColor() == defaultCF.getFillColor() &&
                    cf.getTopStyle() == defaultCF.getTopStyle() &&
                    cf.getBottomStyle() == defaultCF.getBottomStyle() &&
                    cf.getLeftStyle() == defaultCF.getLeftStyle() &&
                    cf.getRightStyle() == defaultCF.getRightStyle() &&
                    cf.getDiagStyle() == defaultCF.getDiagStyle());
        }
        return isExpand;
    }

    /**
     * auto filter를 위해 확장된 range를 돌려준다.

     * @param range 기준 range
     * @return  expanded range
     */
    public final CVRange getExpandedAutoFilterRange(CVRange range) {
        CVRange ret = null;
        if(sheet == null) {
            ret = null;
        } else {
            // The search starts from the top-left cell of the given range only.
            ret = getSelectedAllRange(range.getRow1(), range.getCol1());
            // When no block is found, getSelectedAllRange returns null and the start cell alone is
            // used.
            if (ret == null)
                ret = new CVRange(range.getRow1(), range.getCol1(), range.getRow1(), range.getCol1());
            // Only the bottom row of the found block survives; its top row and both columns are
            // replaced by those of the given range. For example, range (2,1)-(2,3) with found
            // block (0,0)-(9,4) gives (2,1)-(9,3).
            ret.setRow1(range.getRow1());
            ret.setCols(range.getCol1(), range.getCol2());
        }
        return ret;
    }

    /**
     * ctrl+A 가 적용된 위치에 따라서 적절하게 선택된 범위를 돌려준다.
     *
     * @param r     목표 row
     * @param c     목표 column
     * @return      ctrl+A 가 적용된 위치에 따라서 적절하게 선택된 범위
     */
    public final CVRange getSelectedAllRange(int r, int c) {
        CVRange ret = null;
        if(sheet == null) {
            ret = null;
        } else {
            CVRange range = new CVRange(r, c, r, c);
            // The range is always a single cell here, so step 01 runs exactly when the start cell
            // is empty. A start cell with content goes straight to the growth in step 02.
            if (range.isSingleCell() && sheet.isEmptyCell(range.getRow1(), range.getCol1(), true)) {
                // step 01.

                int orgR = range.getRow1();
                int orgC = range.getCol1();
                range = null;

                // The emptiness of the right, lower and lower-right neighbours decides how the
                // seed is chosen; neighbours beyond the sheet count as empty.
                boolean isR = isEmptyCell(orgR, orgC + 1);
                boolean isB = isEmptyCell(orgR + 1, orgC);
                boolean isRB = isEmptyCell(orgR + 1, orgC + 1);

                // No content touches the start cell on the right, below or diagonally, or the
                // sheet edge cuts those cells off. So four searches look further away in turn:
                // rightward, downward, leftward and upward, each running only when the earlier
                // ones found nothing.
                if ((orgR == sheet.getMaxRow() && orgC == sheet.getMaxCol())
                        || (orgR == sheet.getMaxRow() && isR)
                        || (orgC == sheet.getMaxCol() && isB)
                        || (isR && isB && isRB)) {
                    // align: 0 = 찾지 못함, 1 = 영역 확정, 2 = 다음 줄로 넘어가 계속 찾는다.
                    CVRange expandRange = null;
                    int sr = orgR - 1;
                    int er = orgR + 1;
                    int sc = orgC - 1;
                    int ec = orgC + 1;
                    // The rightward search runs only when the upper-right neighbour (orgR-1,
                    // orgC+1) has content, and its scan starts one column further out, at orgC+2.
                    boolean isC = isEmptyCell(sr, ec);
                    int align = 0;
                    if (!isC) {
                        ec++;
                        while (true) {
                            int tr = sr;
                            // Walks rows orgR-1..orgR+1 of column ec and stops at the first
                            // non-empty cell. A hit below the top row fixes a box from orgR-1 down
                            // to that row. A hit in the top row also takes the next row when that
                            // cell is expandable; otherwise it skips two rows and marks align 2.
                            while (tr <= er) {
                                if (isEmptyCell(tr, ec)) {
                                    tr++;
                                    continue;
                                }
                                if (tr != sr) {
                                    expandRange = new CVRange(sr, orgC, tr, ec);
                                    expandRange = confirmMergedRange(expandRange);
                                    align = 1;
                                    break;
                                }
                                if (!isExpandableCell(tr + 1, ec)) {
                                    align = 2;
                                    tr += 2;
                                    continue;
                                }
                                expandRange = new CVRange(sr, orgC, tr + 1, ec);
                                expandRange = confirmMergedRange(expandRange);
                                align = 1;
                                break;
                            }
                            // With align 2 and no later hit in the column, the scan moves one
                            // column right. A column with no content at all ends the search with
                            // no box.
                            if (align != 2)
                                break;
                            align = 0;
                            ec++;
                        }
                    }
                    if (expandRange == null) {
                        // The downward search mirrors the rightward one. It is gated on the
                        // lower-left neighbour (orgR+1, orgC-1), scans columns orgC-1..orgC+1
                        // starting at row orgR+2, and moves one row down on align 2; its boxes run
                        // from row orgR down to the hit.
                        sr = orgR + 1;
                        er = orgR;
                        sc = orgC - 1;
                        ec = orgC + 1;
                        isB = isEmptyCell(sr, sc);
                        align = 0;
                        if (!isB) {
                            sr++;
                            while (true) {
                                int tc = sc;
                                while (tc <= ec) {
                                    if (isEmptyCell(sr, tc)) {
                                        tc++;
                                        continue;
                                    }
                                    if (tc != sc) {
                                        expandRange = new CVRange(er, sc, sr, tc);
                                        expandRange = confirmMergedRange(expandRange);
                                        align = 1;
                                        break;
                                    }
                                    if (!isExpandableCell(sr, tc + 1)) {
                                        align = 2;
                                        tc += 2;
                                        continue;
                                    }
                                    expandRange = new CVRange(er, sc, sr, tc + 1);
                                    expandRange = confirmMergedRange(expandRange);
                                    align = 1;
                                    break;
                                }
                                if (align != 2)
                                    break;
                                align = 0;
                                sr++;
                            }
                        }
                    }
                    if (expandRange == null) {
                        // The leftward search is gated on the cell directly above the start cell.
                        // It scans rows orgR-1..orgR+1 starting in the start cell's own column and
                        // moves one column left on align 2; its boxes end at column orgC.
                        sr = orgR - 1;
                        er = orgR + 1;
                        sc = orgC;
                        isC = isEmptyCell(sr, orgC);
                        align = 0;
                        if (!isC) {
                            while (true) {
                                int tr = sr;
                                while (tr <= er) {
                                    if (isEmptyCell(tr, sc)) {
                                        tr++;
                                        continue;
                                    }
                                    if (tr != sr) {
                                        expandRange = new CVRange(sr, sc, tr, orgC);
                                        expandRange = confirmMergedRange(expandRange);
                                        align = 1;
                                        break;
                                    }
                                    if (!isExpandableCell(tr + 1, sc)) {
                                        align = 2;
                                        tr += 2;
                                        continue;
                                    }
                                    expandRange = new CVRange(sr, sc, tr + 1, orgC);
                                    expandRange = confirmMergedRange(expandRange);
                                    align = 1;
                                    break;
                                }
                                if (align != 2)
                                    break;
                                align = 0;
                                sc--;
                            }
                        }
                    }
                    if (expandRange == null) {
                        // The upward search is gated on the left neighbour (orgR, orgC-1). It
                        // scans columns orgC-1..orgC+1 in row orgR-1 and moves one row up on align
                        // 2; its boxes end at row orgR.
                        sr = orgR - 1;
                        er = orgR;
                        sc = orgC - 1;
                        ec = orgC + 1;
                        isR = isEmptyCell(orgR, sc);
                        int align2 = 0;
                        if (!isR) {
                            while (true) {
                                int tc = sc;
                                while (tc <= ec) {
                                    if (isEmptyCell(sr, tc)) {
                                        tc++;
                                        continue;
                                    }
                                    if (tc != sc) {
                                        expandRange = new CVRange(sr, sc, er, tc);
                                        expandRange = confirmMergedRange(expandRange);
                                        align2 = 1;
                                        break;
                                    }
                                    if (!isExpandableCell(sr, tc + 1)) {
                                        align2 = 2;
                                        tc += 2;
                                        continue;
                                    }
                                    expandRange = new CVRange(sr, sc, er, tc + 1);
                                    expandRange = confirmMergedRange(expandRange);
                                    align2 = 1;
                                    break;
                                }
                                if (align2 != 2)
                                    break;
                                align2 = 0;
                                sr--;
                            }
                        }
                    }

                    // Stays null when none of the four searches hits, which makes the method
                    // return the whole sheet below.
                    range = expandRange;
                } else if (isRB && (isR || isB)) {
                    if (!isR) {
                        range = new CVRange(orgR, orgC, orgR, orgC + 1);
                        range = confirmMergedRange(range);
                    } else {
                        range = new CVRange(orgR, orgC, orgR + 1, orgC);
                        range = confirmMergedRange(range);
                    }
                } else {
                    // The lower-right neighbour has content, or both the right and lower ones do,
                    // so the seed is the 2x2 box with the start cell at its top-left.
                    range = new CVRange(orgR, orgC, orgR + 1, orgC + 1);
                    range = confirmMergedRange(range);
                }
            }

            // step 02.
            if (range != null) {
                // range2 collects one ring of growth while range keeps the previous bounds, so the
                // loop can tell when a pass changed nothing.
                CVRange range2 = new CVRange(range.getRow1(), range.getCol1(),range.getRow2(), range.getCol2());

                // Each flag says whether that edge moved in the last pass. All start true so that
                // the first pass scans every side in full.
                boolean isT = true;
                boolean isB = true;
                boolean isL = true;
                boolean isR = true;
                while (true) {
                    CVRow row = null;
                    int r1 = range.getRow1() - 1;
                    int r2 = range.getRow2() + 1;
                    int c1 = range.getCol1() - 1;
                    int ec = range.getCol2() + 1;

                    if (0 <= r1) {
                        row = sheet.get(r1);
                        // The row above is examined only when the sheet holds that row and its
                        // intersects call is true for columns c1..ec.
                        if (row != null
                                && row.intersects(c1, ec)) {
                            if (isT) {
                                for (int tc = c1; tc <= ec; ++tc) {
                                    if (!isEmptyCell(r1, tc)) {
                                        range2.setRow1(r1);
                                        break;
                                    }
                                }
                            } else {
                                // The top edge did not move, so the rest of this row was scanned
                                // in an earlier pass; only the corner cells brought in by a moved
                                // left or right edge are new.
                                if (isL && !isEmptyCell(r1, c1))
                                    range2.setRow1(r1);
                                if (isR && !isEmptyCell(r1, ec))
                                    range2.setRow1(r1);
                            }
                        }
                    }

                    row = null;
                    if (r2 <= sheet.getMaxRow()) {
                        row = sheet.get(r2);
                        if (row != null
                                && row.intersects(c1, ec)) {
                            if (isB) {
                                for (int tc = c1; tc <= ec; ++tc) {
                                    if (!isEmptyCell(r2, tc)) {
                                        range2.setRow2(r2);
                                        break;
                                    }
                                }
                            } else {
                                if (isL && !isEmptyCell(r2, c1))
                                    range2.setRow2(r2);
                                if (isR && !isEmptyCell(r2, ec))
                                    range2.setRow2(r2);
                            }
                        }
                    }

                    if (0 <= c1) {
                        if (isL) {
                            // r1 and r2 may lie off the sheet here; such cells read as empty and
                            // never extend the range.
                            for (int tr = r1; tr <= r2; ++tr) {
                                if (!isEmptyCell(tr, c1)) {
                                    range2.setCol1(c1);
                                    break;
                                }
                            }
                        } else {
                            if (isT && !isEmptyCell(r1, c1))
                                range2.setCol1(c1);
                            if (isB && !isEmptyCell(r2, c1))
                                range2.setCol1(c1);
                        }
                    }


                    if (ec <= sheet.getMaxCol()) {
                        if (isR) {
                            while (true) {
                                // Scans column ec from r1 down to r2 and extends col2 at the first
                                // non-empty cell. r1 is advanced in place and is not read again in
                                // this pass.
                                if (r1 <= r2) {
                                    if (isEmptyCell(r1, ec)) {
                                        r1++;
                                        continue;
                                    }
                                    range2.setCol2(ec);
                                    break;
                                }

                                break;
                            }
                        } else {
                            if (isT && !isEmptyCell(r1, ec))
                                range2.setCol2(ec);
                            if (isB && !isEmptyCell(r2, ec))
                                range2.setCol2(ec);
                        }
                    }

                    // Snapping to merged areas can grow range2 further, and the next pass then
                    // checks the new edges.
                    range2 = confirmMergedRange(range2);
                    // Growth stops once a pass, merge snapping included, leaves the bounds
                    // unchanged.
                    if (range.equals(range2))
                        break;
                    isL = isR = false;
                    // Only edges that moved get full scans in the next pass.
                    isT = range.getRow1() != range2.getRow1();
                    isB = range.getRow2() != range2.getRow2();
                    isL = range.getCol1() != range2.getCol1();
                    isR = range.getCol2() != range2.getCol2();
                    range.set(range2.getRow1(), range2.getCol1(),range2.getRow2(), range2.getCol2());
                }

                // A block that never grew beyond one cell gives null, which
                // getExpandedAutoFilterRange turns back into that single cell.
                if (range.isSingleCell())
                    ret = null;
                else
                    ret = range;
            } else {
                // No seed was found near an empty start cell, so the whole sheet from (0,0) to the
                // maxima is returned.
                ret = new CVRange(0, 0, sheet.getMaxRow(), sheet.getMaxCol());
            }
        }
        return ret;
    }
}
