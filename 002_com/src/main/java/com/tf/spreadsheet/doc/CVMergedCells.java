package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.CVRangeUtil;

import java.util.Vector;

/**
 * The mergedCells in the sheet get the positions for the range<br> and the
 * determined span for each range from the mergedCells.<br> Although empty
 * cells cannot span, <br>merged cells will always be processed as a continuous
 * range.<br> There shouldn't be a range that has 0 or 1 as the number of both
 * row and col span. <br>The positions' unit for merged cells is as same as the
 * positions' unit of the sheet.
 *
 */
public final class CVMergedCells implements Cloneable {

    private CVRange tempRange = new CVRange();
    /**
     * The number of meaningful entries in m_MergeRanges. The array itself can
     * be longer than this count.
     */
    private int m_nMergeCount;
    /**
     * The merged ranges. Only the first m_nMergeCount entries are meaningful.
     */
    private CVRange[] m_MergeRanges;

    private CVMergedCells(CVRange[] clone) {
        m_nMergeCount = clone.length;
        m_MergeRanges = clone;
    }

    public CVMergedCells() {
        this(0);
    }

    private CVMergedCells(int initialLength) {
        m_nMergeCount = 0;
        m_MergeRanges = new CVRange[0];
    }

    /**
     * Gets MergeCount which is the length of merged cells.
     *
     * @return the Merge Count.
     */
    public final int getMergeCount() {
        return m_nMergeCount;
    }

    /**
     * Grows the range array by the given increment and sets the merge count
     * to the new length.
     *
     * @param increment The number is added in merged numbers.
     */
    public final void increaseMergeCount(int increment) {
        // New slots stay null until setMerge fills them. Loops bounded by the merge count, such as
        // getMergeIndex, call methods on each entry without a null check, so every new slot must
        // be set before those run.
        int new_Length = m_nMergeCount + increment;
        CVRange[] newMergeRanges = new CVRange[new_Length];
        System.arraycopy(m_MergeRanges, 0, newMergeRanges, 0, m_nMergeCount);
        m_MergeRanges = newMergeRanges;
        m_nMergeCount = new_Length;
    }

    /**
     * Adds to a new range. Merged ranges contained in the new range are
     * removed first.
     *
     * @param newMerge one in merged cells.
     */
    public final void addMerge(CVRange newMerge) {
        // A null range is ignored and nothing is removed.
        if (newMerge != null) {
            int j = 0;
            // The index only advances when nothing was removed, because removeMerge shifts the
            // later entries down into slot j. Only stored ranges that lie inside newMerge are
            // dropped; partial overlaps are kept.
            while (j < m_nMergeCount) {
                if (newMerge.contains(m_MergeRanges[j])) {
                    removeMerge(j);
                } else {
                    ++j;
                }
            }
            addMergeFast(newMerge);
        }
    }

    /**
     * Adds a new range to merged cells set. This method removed the checking
     * duplication part. Caller must ensure uniqueness himself or false positive
     * merged region is permitted.
     *
     * @param r one in merged cells.
     */
    private void addMergeFast(CVRange r) {
        // Single-cell ranges are never stored, because a merge must span more than one cell.
        if (r == null || r.isSingleCell()) {
            return;
        }

        // When full, the array grows by 8 slots. For example, 8 stored ranges grow it to 16, and
        // an empty array grows to 8.
        if (m_nMergeCount == m_MergeRanges.length) {
            int arr_len = 8;
            arr_len += m_nMergeCount;

            CVRange[] newarr = new CVRange[arr_len];
            System.arraycopy(m_MergeRanges, 0, newarr, 0, m_nMergeCount);
            m_MergeRanges = newarr;
        }
        // The instance itself is stored, so later changes to r through another reference change
        // this merge too.
        m_MergeRanges[m_nMergeCount++] = r;
    }

    /**
     * sets a new range.
     *
     * @param index where it is set.
     * @param merge one in merged cells.
     */
    public final void setMerge(int index, CVRange merge) {
        // The index is not checked against the merge count. Indices from 0 up to getMergeCount() -
        // 1 are the meaningful ones.
        m_MergeRanges[index] = merge;
    }

    /**
     * gets a range.
     *
     * @param index which is in merged cells.
     */
    public final CVRange getMerge(int index) {
        // The stored instance is returned, so changing it changes this set.
        return m_MergeRanges[index];
    }

    /**
     * gets merged cells.
     *
     * @return merge ranges, or null if there is none
     */
    public final CVRange[] getMerges() {
        // This scans the whole backing array rather than only the merge count, and skips null
        // slots. Slots left null by increaseMergeCount or by growth are therefore dropped from the
        // result.
        int count = 0;
        for (int i = 0; i < m_MergeRanges.length; i++) {
            if (m_MergeRanges[i] != null) {
                count++;
            }
        }
        CVRange[] merges = new CVRange[count];

        count = 0;
        for (int i = 0; i < m_MergeRanges.length; i++) {
            if (m_MergeRanges[i] != null) {
                try {
                    merges[count++] = m_MergeRanges[i];
                } catch (ArrayIndexOutOfBoundsException e) {
                    break;
                }
            }
        }

        // Callers get null rather than an empty array when nothing is stored.
        if (merges.length == 0) {
            merges = null;
        }

        return merges;
    }

    /**
     * returns merged ranges. But each range is copied.
     *
     * @return the merged ranges.
     */
    public final CVRange[] getMergesEx() {
        // Changing the returned ranges leaves the stored merges unchanged.
        return CVRangeUtil.getClonedRanges(getMerges());
    }

    /**
     * gets merged range which contain the given cell position.
     *
     * @param row
     * @param col
     * @return mergeRange returns that mergeRanges by request
     * <i>row</i>,<i>col</i>
     */
    public final CVRange getMergeRange(int row, int col) {
        int idx = getMergeIndex(row, col);

        // The stored instance is returned, not a copy.
        return (idx == -1) ? null : m_MergeRanges[idx];
    }

    /**
     * gets the merge index in the range.
     *
     * @param row
     * @param col
     * @return -1 when there isn't the merged range in the range
     */
    public final int getMergeIndex(int row, int col) {
        int mergeIndex = -1;

        // Only the first match is returned. Stored merges are expected not to overlap, so at most
        // one can contain the cell.
        for (int i = 0; i < m_nMergeCount; i++) {
            if (m_MergeRanges[i].contains(row, col)) {
                mergeIndex = i;

                break;
            }
        }

        return mergeIndex;
    }

    /**
     * returns the whole row merged cells.
     *
     * @return wholeRowMergeds
     */
    public final CVRange[] getWholeRowMergeds(ISheetBounds bounds) {
        Vector rrVect = new Vector(); // whole row ranges vector

        for (int i = 0; i < m_nMergeCount; i++) {
            // What counts as a whole row is decided by the bounds passed in.
            if (m_MergeRanges[i].isEntireRow(bounds)) {
                rrVect.addElement(m_MergeRanges[i]);
            }
        }

        CVRange rlt[] = new CVRange[rrVect.size()];
        for (int i = 0; i < rrVect.size(); i++) {
            rlt[i] = (CVRange) rrVect.elementAt(i);
        }

        return rlt;
    }

    /**
     * gets intersected ranges with the input range. It does not guarantee that
     * the given range's instances are checked with result's instances. Only
     * that they point to the same range value.
     *
     * @param rng range
     * @return ranges intersections
     */
    public final CVRange[] getIntersectedRanges(CVRange rng) {
        // Results share instances with the stored merges.
        CVRange[] rlt = null;
        if (rng == null) {
            return null;
        }

        Vector rrVect = new Vector(); // intersected ranges vector
        for (int i = 0; i < m_nMergeCount; i++) {
            if (m_MergeRanges[i] != null) {
                if (m_MergeRanges[i].intersects(rng)) {
                    rrVect.addElement(m_MergeRanges[i]);
                }
            }
        }
        rlt = new CVRange[rrVect.size()];
        for (int i = 0; i < rrVect.size(); i++) {
            rlt[i] = (CVRange) rrVect.elementAt(i);
        }

        return ((rlt.length == 0) ? null : rlt);
    }

    /**
     * gets intersected ranges with each range of the selection. It does not
     * guarantee that the given range's instances are checked with result's
     * instances. Only that they point to the same range value.
     *
     * @param sel selection
     * @return ranges intersections
     */
    public final CVRange[] getIntersectedRanges(CVSelection sel) {
        // A merge that intersects more than one ref of the selection appears once for each ref, so
        // the result can hold duplicates.
        Vector retVector = new Vector();
        for (int i = 0; i < sel.getRefCount(); i++) {
            CVRange[] ranges = getIntersectedRanges(sel.getRef(i));
            if (ranges != null) {
                retVector.addElement(ranges);
            }
        }
        int cnt = 0;
        for (int i = 0; i < retVector.size(); i++) {
            CVRange[] ranges = (CVRange[]) retVector.elementAt(i);
            cnt += ranges.length;
        }
        CVRange[] retRanges = new CVRange[cnt];
        cnt = 0;
        for (int i = 0; i < retVector.size(); i++) {
            CVRange[] ranges = (CVRange[]) retVector.elementAt(i);
            for (int j = 0; j < ranges.length; j++) {
                retRanges[cnt++] = ranges[j];
            }
        }

        return ((retRanges.length == 0) ? null : retRanges);
    }

    /**
     * gets the merged ranges that intersect the given range only partially or
     * strictly contain it.
     *
     * @param rng range
     * @return ranges intersections
     */
    public final CVRange[] getRangesIntersectedPartiallyWith(CVRange rng) {
        CVRange[] rlt = null;
        if (rng == null) {
            return null;
        }

        Vector rrVect = new Vector(); // intersected ranges vector
        for (int i = 0; i < m_nMergeCount; i++) {
            // A merge equal to rng is left out by the second clause, because it neither crosses
            // rng's border nor strictly encloses it.
            if ((m_MergeRanges[i].isIntersectedPatiallyWith(rng))
                    || (!m_MergeRanges[i].equals(rng) && m_MergeRanges[i].contains(rng))) {
                rrVect.addElement(m_MergeRanges[i]);
            }
        }
        rlt = new CVRange[rrVect.size()];
        for (int i = 0; i < rrVect.size(); i++) {
            rlt[i] = (CVRange) rrVect.elementAt(i);
        }

        return ((rlt.length == 0) ? null : rlt);
    }

    /**
     * gets the merged ranges that intersect a range of the selection only
     * partially or strictly contain it.
     *
     * @param sel selection
     * @return ranges intersections
     */
    public final CVRange[] getRangesIntersectedPartiallyWith(CVSelection sel) {
        // As in getIntersectedRanges(CVSelection), a merge can be listed once per ref it matches.
        Vector retVector = new Vector();
        for (int i = 0; i < sel.getRefCount(); i++) {
            CVRange[] ranges = getRangesIntersectedPartiallyWith(sel.getRef(i));
            if (ranges != null) {
                retVector.addElement(ranges);
            }
        }
        int cnt = 0;
        for (int i = 0; i < retVector.size(); i++) {
            CVRange[] ranges = (CVRange[]) retVector.elementAt(i);
            cnt += ranges.length;
        }
        CVRange[] retRanges = new CVRange[cnt];
        cnt = 0;
        for (int i = 0; i < retVector.size(); i++) {
            CVRange[] ranges = (CVRange[]) retVector.elementAt(i);
            for (int j = 0; j < ranges.length; j++) {
                retRanges[cnt++] = ranges[j];
            }
        }

        return ((retRanges.length == 0) ? null : retRanges);
    }

    /**
     * returns the cloned intersected ranges with given range
     *
     * @param rng the range to check intersection
     * @return the cloned intersected ranges. null if it doesn't exist.
     */
    public final CVRange[] getIntersectedRangesEx(CVRange rng) {
        CVRange[] rlt = null;

        if (rng != null) {
            rlt = getIntersectedRanges(rng);
            if (rlt != null) {
                for (int i = 0; i < rlt.length; i++) {
                    // The array comes fresh from getIntersectedRanges, so replacing its slots with
                    // clones leaves the stored merges unchanged.
                    rlt[i] = rlt[i].clone();
                }
            }
        }

        return rlt;
    }

    /**
     * returns the first merged range that intersects the given range.
     *
     * @param range the range to check intersection
     * @return the intersecting merged range, or null if there is none
     */
    public final CVRange getIntersectsRange(CVRange range) {
        if ((range == null) || (m_MergeRanges == null)) {
            return null;
        }

        for (int i = 0; i < m_nMergeCount; i++) {
            if (m_MergeRanges[i] != null && m_MergeRanges[i].intersects(range)) {
                return m_MergeRanges[i];
            }
        }

        return null;
    }

    /**
     * gets the minimum range that the given range can have by merged cells.
     *
     * @param range that is requested to get a merged range.
     * @return minimum range this method will change a given range and return.
     */
    public final CVRange getMinBounds(CVRange range) {
        // With no merges, the same instance is returned unchanged.
        if (m_nMergeCount == 0) {
            return range;
        }

        // expand the initial range repeatedly until no more expansion is needed
        do {
            // The passed range is changed in place and also returned. The pass repeats because a
            // union can grow the range into a merge it did not touch before. For example, A1 meets
            // A1:B2 and becomes A1:B2, and the next pass then catches B2:C3.
            tempRange.set(range);

            // for each merged range in merged range list,
            for (int j = 0; j < m_nMergeCount; j++) {
                // if the initial range (parameter) is intersected with the
                // current merged range,
                if (m_MergeRanges[j].intersects(range)) {
                    // expand the initial one as large as the merged range
                    range.union(m_MergeRanges[j]);
                }
            }
        } while (!range.equals(tempRange)); // repeat until nothing is changed
        return range;
    }

    /**
     * gets the equal range's index in the range.
     *
     * @param rng
     * @return -1 when there isn't the merged range in the range
     */
    public final int getEqualIndex(CVRange rng) {
        int mergeIndex = -1;

        for (int i = 0; i < m_nMergeCount; i++) {
            if (m_MergeRanges[i].equals(rng)) {
                mergeIndex = i;

                break;
            }
        }

        return mergeIndex;
    }

    /**
     * Removes from the designated location.
     *
     * @param index which will be removed.
     */
    private void removeMerge(int index) {
        // An index of -1, as getEqualIndex gives when nothing matches, removes nothing.
        if (index != -1) {
            // The new array keeps the old length, and the slots after the remaining merges become
            // null.
            int size = m_MergeRanges.length;

            // Removes from m_MergeRanges
            CVRange[] newMergeRanges = new CVRange[size];

            // Copies up to designated location.
            System.arraycopy(m_MergeRanges, 0, newMergeRanges, 0, index);

            // Skips the designated one and copies the rest.
            System.arraycopy(m_MergeRanges, index + 1, newMergeRanges, index,
                    m_nMergeCount - index - 1);

            // Changes mergeRanges
            m_MergeRanges = newMergeRanges;

            // Decreases labeled merged number
            --m_nMergeCount;
        }
    }

    public final void removeMerge(CVRange rng) {
        // Ranges are matched by equals, not by identity, and only the first equal entry is
        // removed.
        int idx = getEqualIndex(rng);
        removeMerge(idx);
    }

    /**
     * 내부 값들 모두 초기화
     */
    public final void removeAllMergedRanges() {
        // The count is reset and room for 8 ranges is allocated up front.
        m_nMergeCount = 0;
        m_MergeRanges = new CVRange[8];
    }

    /**
     * gets contained range for the input range. It does not guarantee that the
     * given range's instances are checked with result's instances. Only that
     * they point to the same range value.
     *
     * @param rng range
     * @return ranges
     */
    public final CVRange[] getContainedRanges(CVRange rng) {
        CVRange[] rlt = null;
        if (rng == null) {
            return null;
        }

        Vector rrVect = new Vector(); // contained ranges vector
        for (int i = 0; i < m_nMergeCount; i++) {
            // Results share instances with the stored merges.
            if (rng.contains(m_MergeRanges[i])) {
                rrVect.addElement(m_MergeRanges[i]);
            }
        }
        rlt = new CVRange[rrVect.size()];
        for (int i = 0; i < rrVect.size(); i++) {
            rlt[i] = (CVRange) rrVect.elementAt(i);
        }

        return ((rlt.length == 0) ? null : rlt);
    }

    /**
     * It checks all the merged range cells contained in the rng and removes
     * them.
     *
     * @param rng the specified range.
     */
    public final void removeContainedMerge(CVRange rng) {
        if (rng != null) {
            CVRange[] containedRanges = getContainedRanges(rng);
            removeMergedRanges(containedRanges);
        }
    }

    /**
     * It checks all the merged range cells intersecting the rng and removes
     * them.
     *
     * @param rng the specified range.
     */
    public final void removeIntersectedMerge(CVRange rng) {
        if (rng != null) {
            CVRange[] intersectedRanges = getIntersectedRanges(rng);
            removeMergedRanges(intersectedRanges);
        }
    }

    /**
     * removes the array of ranges.
     *
     * @param ranges should be removed.
     */
    public final void removeMergedRanges(CVRange[] ranges) {
        if (ranges != null) {
            for (int i = 0; i < ranges.length; i++) {
                // Each range is removed by value, so a range with no equal stored merge is
                // skipped.
                removeMerge(ranges[i]);
            }
        }
    }

    /**
     * unions mergedCells into this.
     *
     * @param mcells the mergedCells is added.
     */
    public final void add(CVMergedCells mcells) {
        // mcells must not be null. Its ranges are added through addMerge, so stored merges
        // contained in them are replaced.
        CVRange[] ranges = mcells.getMerges();
        addMergedRanges(ranges);
    }

    /**
     * adds the array of ranges.
     *
     * @param ranges should be added.
     */
    public final void addMergedRanges(CVRange[] ranges) {
        if (ranges != null) {
            for (int i = 0; i < ranges.length; i++) {
                addMerge(ranges[i]);
            }
        }
    }

    /**
     * pushes down the merges.
     *
     * @param eo eo
     * @param count count
     */
    public final void pushDown(int eo, int count) {
        // Rows are inserted at eo. Merges starting at or after eo shift down, and merges
        // straddling eo grow. For example, with eo=5 and count=2, rows 5..7 become 7..9 and rows
        // 3..6 become 3..8.
        for (int i = 0; i < m_nMergeCount; i++) {
            if (m_MergeRanges[i].row1 >= eo) {
                m_MergeRanges[i].setRows(m_MergeRanges[i].row1 + count,
                        m_MergeRanges[i].row2 + count);
            } else if (m_MergeRanges[i].row2 >= eo) {
                m_MergeRanges[i].setRow2(m_MergeRanges[i].row2 + count);
            }
        }
    }

    /**
     * pushes to right the merges.
     *
     * @param eo eo
     * @param count count
     */
    public final void pushRight(int eo, int count) {
        // This is the column counterpart of pushDown. For example, with eo=4 and count=1, cols
        // 4..6 become 5..7 and cols 2..4 become 2..5.
        for (int i = 0; i < m_nMergeCount; i++) {
            if (m_MergeRanges[i].col1 >= eo) {
                m_MergeRanges[i].setCols(m_MergeRanges[i].col1 + count,
                        m_MergeRanges[i].col2 + count);
            } else if (m_MergeRanges[i].col2 >= eo) {
                m_MergeRanges[i].setCol2(m_MergeRanges[i].col2 + count);
            }
        }
    }

    /**
     * pulls up the merges.
     *
     * @param eo eo
     * @param count count
     */
    public final void pullUp(int eo, int count) {
        int dc;
        for (int i = 0; i < m_nMergeCount; i++) {
            // Rows eo..eo+count-1 are deleted. A merge that starts below that block just shifts
            // up. For example, with eo=5 and count=3, rows 10..12 become 7..9.
            if (m_MergeRanges[i].row1 > eo
                    && m_MergeRanges[i].row1 > eo + count - 1) {
                m_MergeRanges[i].setRows(m_MergeRanges[i].row1 - count,
                        m_MergeRanges[i].row2 - count);
            } else if (m_MergeRanges[i].row2 >= eo) {
                // A merge that starts inside the deleted block is first moved to start at eo with
                // its row count kept, and dc becomes the number of its rows that were deleted. For
                // example, rows 6..9 become 5..8 with dc=2, and then 5..6. The row count is read
                // before row1 moves.
                if (m_MergeRanges[i].row1 > eo) {
                    dc = count - (m_MergeRanges[i].row1 - eo);
                    m_MergeRanges[i].setRow2(m_MergeRanges[i].getRowCount()
                            + eo - 1);
                    m_MergeRanges[i].setRow1(eo);
                } else {
                    dc = count;
                }
                // dc is capped at the rows actually deleted from the merge. For example, rows 3..6
                // with eo=5 and count=3 give dc=2 and end as 3..4.
                if (m_MergeRanges[i].row2 < eo + dc - 1) {
                    dc = m_MergeRanges[i].row2 - eo + 1;
                }
                // If every row of the merge was deleted, the merge is removed. For example, rows
                // 5..6 with eo=5 and count=3 are removed.
                if (m_MergeRanges[i].getRowCount() == dc) {
                    removeMerge(i);
                    --i; // due to removeMerge
                } else {
                    m_MergeRanges[i].setRow2(m_MergeRanges[i].row2 - dc);
                }
            }
        }
    }

    /**
     * pulls left the merges.
     *
     * @param eo eo
     * @param count count
     */
    public final void pullLeft(int eo, int count) {
        // This is the column counterpart of pullUp. For example, with eo=2 and count=2, cols 3..6
        // first become 2..5 with dc=1, and end as 2..4.
        int dc;
        for (int i = 0; i < m_nMergeCount; i++) {
            if (m_MergeRanges[i].col1 > eo && m_MergeRanges[i].col1 > eo + count - 1) {
                m_MergeRanges[i].setCols(m_MergeRanges[i].col1 - count,
                        m_MergeRanges[i].col2 - count);
            } else if (m_MergeRanges[i].col2 >= eo) {
                if (m_MergeRanges[i].col1 > eo) {
                    dc = count - (m_MergeRanges[i].col1 - eo);
                    m_MergeRanges[i].setCol2(m_MergeRanges[i].getColCount()
                            + eo - 1);
                    m_MergeRanges[i].setCol1(eo);
                } else {
                    dc = count;
                }
                if (m_MergeRanges[i].col2 < eo + dc - 1) {
                    dc = m_MergeRanges[i].col2 - eo + 1;
                }
                // A merge whose columns were all deleted is removed, and i steps back so that the
                // shifted entry is checked.
                if (m_MergeRanges[i].getColCount() == dc) {
                    removeMerge(i);
                    --i; // due to removeMerge
                } else {
                    m_MergeRanges[i].setCol2(m_MergeRanges[i].col2 - dc);
                }

            }
        }
    }

    /**
     * When copying according to the range is done, CVRange is copied deeply.
     *
     * @return object that copies deeply.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The array is sized to exactly the merge count, so the clone's next add grows it by 8.
        CVRange[] cloneRanges = new CVRange[m_nMergeCount];
        for (int i = 0; i < m_nMergeCount; i++) {
            cloneRanges[i] = m_MergeRanges[i].clone();
        }
        return new CVMergedCells(cloneRanges);
    }

    /**
     * returns the merged cells that is fully contained in the passed rng.
     *
     * @param rng range to get contained merges.
     * @return the merged cells contained in rng.
     */
    public final CVMergedCells getContainedMergedCells(CVRange rng) {
        CVMergedCells mcells = new CVMergedCells();
        int cnt = m_nMergeCount;
        for (int i = 0; i < cnt; i++) {
            CVRange mr = m_MergeRanges[i];
            if (rng.contains(mr)) {
                // addMergeFast keeps the same instances as this set, so the result shares them.
                mcells.addMergeFast(mr);
            }
        }
        return mcells;
    }

    /**
     * gathers the contained merged ranges of each range in the selection.
     * duplication of contained merged ranges is ignored.
     *
     * @param sel the selection.
     * @return merged ranges contained in the selection.
     */
    public final CVRange[] getContainedMergedCells(CVSelection sel) {
        CVMergedCells mrngs = new CVMergedCells();
        for (int i = 0; i < sel.getRefCount(); i++) {
            CVRange rng = sel.getRef(i);
            CVMergedCells mcells = getContainedMergedCells(rng);
            // This goes through addMerge rather than addMergeFast, so that merges reached through
            // more than one ref are not stored twice.
            mrngs.addMergedRanges(mcells.getMerges());
        }
        return mrngs.getMerges();
    }

    /**
     * returns whether this CVMergedCells contains the whole rows
     *
     * @return <i>true</i> if contains whole rows, <i>false</i> if not
     */
    public final boolean hasWholeRows(ISheetBounds bounds) {
        boolean hasWholeRows = false;
        for (int i = 0; i < m_nMergeCount; i++) {
            // What counts as a whole row depends on the bounds passed in.
            if (m_MergeRanges[i].isEntireRow(bounds)) {
                hasWholeRows = true;
                break;
            }
        }
        return hasWholeRows;
    }

    /**
     * returns whether this CVMergedCells contains the whole columns
     *
     * @return <i>true</i> if contains whole cols, <i>false</i> if not.
     */
    public final boolean hasWholeCols(ISheetBounds bounds) {
        boolean hasWholeCols = false;
        for (int i = 0; i < m_nMergeCount; i++) {
            if (m_MergeRanges[i].isEntireCol(bounds)) {
                hasWholeCols = true;
                break;
            }
        }
        return hasWholeCols;
    }

    /**
     * When it takes toString, all information included in this class prints
     * out.<br>
     * Each information of the mergedCells is must.
     *
     * @return the desinated string value that includes all internal
     * information
     */
    @Override
    public final String toString() {
        String newLine = System.getProperty("line.separator");
        StringBuffer sb = new StringBuffer("[CVMergedCells] Count : ");
        sb.append(m_nMergeCount);
        sb.append(newLine);
        for (int i = 0; i < m_nMergeCount; i++) {
            sb.append("[").append(i);
            sb.append("] ").append(m_MergeRanges[i]);
        }
        return sb.toString();
    }

    /**
     * Updates the merged ranges contained in 'oldRange' because the range is
     * moved to (startRow, startCol).
     *
     * @param oldRange The range prior to movement
     * @param startRow The row to which the 'range' is moved.
     * @param startCol The column to which the 'range' is moved.
     */
    public final void updateRangeForCutAndPaste(CVRange oldRange, int startRow,
            int startCol) {
        for (int i = 0; i < m_nMergeCount; i++) {

            // Only merges fully inside oldRange move, and each keeps its offset from oldRange's
            // top-left. For example, oldRange starting at row 2, col 3, moved to (10, 5) takes a
            // merge at (4, 3) to (12, 5).
            if (oldRange.contains(m_MergeRanges[i])) {
                int x = m_MergeRanges[i].row1 - oldRange.row1;
                int y = m_MergeRanges[i].col1 - oldRange.col1;
                m_MergeRanges[i].moveTo(x + startRow, y + startCol);
            }
        }
    }

    /**
     * If the range is intersected with the range included in merged cells,
     * return true.
     *
     * @param rng the range to check; false if null
     * @return intersected
     */
    public final boolean isIntersectedRange(CVRange rng) {
        boolean intersectedRange = false;

        // A null range gives false.
        if (rng != null) {
            for (int i = 0; i < m_nMergeCount; i++) {
                if (m_MergeRanges[i].intersects(rng)) {
                    intersectedRange = true;
                    break;
                }
            }
        }

        return intersectedRange;
    }

    /**
     * If the range is intersected with the range included in merged cells,
     * return true.
     *
     * @param startRow
     * @param startCol
     * @param endRow
     * @param endCol
     * @return intersected
     */
    public final boolean isIntersectedRange(int startRow, int startCol, int endRow, int endCol) {
        boolean intersectedRange = false;

        for (int i = 0; i < m_nMergeCount; i++) {
            if (m_MergeRanges[i].intersects(startRow, startCol, endRow, endCol)) {
                intersectedRange = true;
                break;
            }
        }

        return intersectedRange;
    }

    /**
     * Gets true if a merged range intersects the range only partially or
     * strictly contains it.
     *
     * @param rng range
     * @return the flag
     */
    public final boolean isRangesIntersectedPartiallyWith(CVRange rng) {
        boolean isPatiallyIntersected = false;
        if (rng == null) {
            return false;
        }

        // The same test as getRangesIntersectedPartiallyWith(CVRange), stopping at the first
        // match.
        for (int i = 0; i < m_nMergeCount; i++) {
            if ((m_MergeRanges[i].isIntersectedPatiallyWith(rng))
                    || (!m_MergeRanges[i].equals(rng) && m_MergeRanges[i].contains(rng))) {
                isPatiallyIntersected = true;
                break;
            }
        }

        return isPatiallyIntersected;
    }
}
