/*
 * Implements a sheet row whose cells live in an array covering columns firstCol..lastCol, so
 * column c is cells[c - firstCol]. A lastCol of -1 marks a row with no cell window. Column insert
 * and delete shift or resize that window through copyObjList, and ensureCapacity widens it.
 * Setting data reuses an existing formula cell or installs a new FormulaCell. The clear methods
 * remove contents, formats or both over a column span. They take the format a cell should keep
 * from the row when the row is formatted, and otherwise from ColFormatInfos. Most mutators end
 * with shrink.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVBlankCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.util.IndexRange;

public final class Row extends CVRow {
    public Row(final short row, final short format, boolean flag) {
        super(row, format, flag);
    }

    public Row(final short row, final short format, final boolean flag, final int start, final int end) {
        super(row, (short) 0, flag, start, end);
    }

    private Row(final Row row) {
        super(row);
    }

    @Override
    public final void setCellData(final ABook aBook, final int sheetIndex, final int row, final int col, final byte[] formula, final long value, final byte type, final short cellFormatIndex) {
        // An existing formula cell is updated in place; anything else at the column is replaced by
        // a new FormulaCell.
        final ICell cell = this.get(col);
        if (cell.isFormulaCell()) {
            aBook.getSheet(sheetIndex);
            cell.setCellData(aBook, formula, value, cellFormatIndex);
        } else {
            this.set(col, new FormulaCell(aBook, sheetIndex, row, col, formula, value, type, cellFormatIndex));
        }
    }

    @Override
    public final void setCellData(final ABook aBook, final int sheetIndex, final int row, final int col, final byte[] formula, final String value, final byte type, final short cellFormatIndex) {
        final ICell cell = this.get(col);
        if (cell.isFormulaCell()) {
            aBook.getSheet(sheetIndex);
            cell.setCellData(aBook, formula, value, cellFormatIndex);
        } else {
            this.set(col, new FormulaCell(aBook, sheetIndex, row, col, formula, value, type, cellFormatIndex));
        }
    }

    @Override
    protected final void removeCellsInRange(final CVRange cvRange) {
        // The span is clamped to both the row window and the range, and empty cells are left
        // alone.
        for (int start = Math.max(this.firstCol, cvRange.getCol1()), min = Math.min(this.lastCol, cvRange.getCol2()), i = start; i <= min; ++i) {
            if (!this.get(i).isEmptyCell()) {
                this.set(i, null);
            }
        }
        this.shrink();
    }

    @Override
    protected final void removeCellsInRange(final CVRange cvRange, final CVRange excludedRange) {
        for (int start = Math.max(this.firstCol, cvRange.getCol1()), min = Math.min(this.lastCol, cvRange.getCol2()), i = start; i <= min; ++i) {
            // A null excludedRange excludes nothing.
            if ((excludedRange == null || !excludedRange.containsCol(i)) && !this.get(i).isEmptyCell()) {
                this.set(i, null);
            }
        }
        this.shrink();
    }

    @Override
    public final Object clone() {
        final Row row = new Row(this);
        super.copy(row);
        return row;
    }

    public final void delete(final IndexRange indexRange) {
        this.delete(indexRange.firstIndex, indexRange.lastIndex);
    }

    /**
     * Four cases: the span covers the whole window (the row is reset); the span starts at or
     * before firstCol; the span starts inside the window; the span lies past lastCol (only
     * shrink). Example for the second case: window 5..10, delete 3..6 gives count 4 and remaining
     * 4. copyObjList(2, 0, 4, 4, 4) moves columns 7..10 to the front, and the window becomes 3..6.
     */
    public final void delete(final int first, final int last) {
        if (first <= this.firstCol && last >= this.lastCol) {
            this.init();
        } else if (first <= this.firstCol) {
            final int count = last - first + 1;
            if (last >= this.firstCol) {
                final int remaining = this.lastCol - last;
                this.copyObjList(last - this.firstCol + 1, 0, remaining, remaining, remaining);
                this.firstCol = (short) first;
            } else {
                // The span lies wholly left of the window, so the window slides left by the number
                // of deleted columns.
                this.firstCol -= (short) count;
            }
            this.lastCol -= (short) count;
        } else if (first <= this.lastCol) {
            // Example: window 2..10, delete 4..6 gives count 3 and offset 2. copyObjList(0, 0, 2,
            // 5, 6) keeps columns 2 and 3, then copies old columns 7..10 to positions 2..5, and
            // lastCol becomes 7.
            final int min = Math.min(this.lastCol, last);
            final int count = min - first + 1;
            final int offset = first - this.firstCol;
            if (last < this.lastCol) {
                this.copyObjList(0, 0, offset, last - this.firstCol + 1, offset + (this.lastCol - last));
            } else {
                this.copyObjList(0, 0, offset, offset, offset);
            }
            this.lastCol -= (short) count;
        }
        this.shrink();
    }

    /**
     * Example: window 2..5, insert 3..4 gives count 2 and size 4. copyObjList(0, 0, 1, 1, 6) keeps
     * column 2 and moves old columns 3..5 to positions 3..5, i.e. columns 5..7, leaving two null
     * slots. An insert past lastCol leaves the row unchanged.
     */
    public final void insert(final int first, final int last) {
        final int count = last - first + 1;
        final int size = this.lastCol - this.firstCol + 1;
        if (first <= this.firstCol) {
            this.firstCol += (short) count;
            this.lastCol += (short) count;
        } else if (first <= this.lastCol) {
            this.copyObjList(0, 0, first - this.firstCol, first - this.firstCol, size + count);
            this.lastCol += (short) count;
        }
    }

    /**
     * Only ever widens. Existing cells keep their column because they are copied at offset
     * firstCol - min. Example: window 4..6 and ensureCapacity(2, 8) gives a 7-slot array, old
     * cells at indexes 2..4, and window 2..8.
     */
    private void ensureCapacity(final int first, final int last) {
        if (this.firstCol > first || this.lastCol < last) {
            final int min = Math.min(first, this.firstCol);
            final ICell[] cells = new ICell[Math.max(this.lastCol, last) - min + 1];
            System.arraycopy(super.cells, 0, cells, this.firstCol - min, this.cells.length);
            super.cells = cells;
            this.firstCol = (short) min;
            // The new lastCol equals max(old lastCol, last), since the array length was sized to
            // reach it.
            this.lastCol = (short) (min + super.cells.length - 1);
        }
    }

    @Override
    protected final void copyObjList(final int srcPos, final int destPos, final int length, final int tailPos, final int newSize) {
        // newSize sets the new window width; the caller adjusts firstCol and lastCol to match.
        final ICell[] cells = new ICell[newSize];
        System.arraycopy(super.cells, srcPos, cells, destPos, length);
        // the cells from tailPos onward are moved to the end of the new array
        if (destPos + length != cells.length && srcPos + length != super.cells.length) {
            System.arraycopy(super.cells, tailPos, cells, newSize - (super.cells.length - tailPos), super.cells.length - tailPos);
        }
        super.cells = cells;
    }

    public final CVRow clear(final CVSheet cvSheet, final int flags, final short formatIndex, final IndexRange indexRange) {
        // A span from column 0 to the sheet's max column counts as the whole row; otherwise only
        // the given columns are cleared.
        return (indexRange.firstIndex == 0 && indexRange.lastIndex == cvSheet.getMaxCol()) ? this.clear(cvSheet, 1, formatIndex) : this.clear(cvSheet.getBook(), 1, formatIndex, indexRange.firstIndex, indexRange.lastIndex);
    }

    public final CVRow clear(final CVSheet cvSheet, final int flags, final short formatIndex) {
        // With flag bit 0x2 set and column info not clean for formatIndex, the span is widened to
        // cover both the row's cells and the column-formatted columns.
        return ((flags & 0x2) == 0x2 && !cvSheet.getColInfoMgr().isClean(formatIndex)) ? this.clear(cvSheet.getBook(), flags, formatIndex, Math.min(this.getFirstCol(), cvSheet.getColInfoMgr().getFirstCol()), Math.max(this.getLastCol(), cvSheet.getColInfoMgr().getLastCol())) : this.clear(cvSheet.getBook(), flags, formatIndex, this.getFirstCol(), this.getLastCol());
    }

    /**
     * Empty slots get a blank cell only when bit 0x2 is set and formatIndex is nonzero; other
     * cells are replaced by what their own clear returns.
     */
    private CVRow clear(final CVBook cvBook, final int flags, final short formatIndex, final int first, final int last) {
        Row row = this;
        for (int j = first; j <= last; ++j) {
            final ICell cell = this.get(j);
            if (cell.isEmptyCell()) {
                if ((flags & 0x2) == 0x2 && formatIndex != 0) {
                    this.set(j, new CVBlankCell(cvBook, (short) 0));
                }
            } else {
                this.set(j, cell.clear(cvBook, flags, formatIndex, false));
            }
        }
        this.shrink();
        // Returning null tells the caller the row has become default for formatIndex and can be
        // dropped.
        if (this.isDefault(formatIndex)) {
            row = null;
        }
        return row;
    }

    public final void clearContents(final CVBook cvBook, final ColFormatInfos colFormatInfos, final int first, final int last) {
        for (int i = Math.max(first, this.firstCol), end = Math.min(last, this.lastCol); i <= end; ++i) {
            // Blank cells are kept. A content cell whose format differs from the row's format (or
            // the column's when the row is unformatted) becomes a blank holding that format, so
            // its formatting survives; otherwise the slot is emptied.
            if (super.cells[i - this.firstCol] != null && !super.cells[i - this.firstCol].isBlankCell()) {
                final short formatIndex = this.isFormatted() ? this.getCellFormatIndex() : colFormatInfos.getCellFormatIndex(i);
                if (super.cells[i - this.firstCol].getCellFormatIndex() != formatIndex) {
                    super.cells[i - this.firstCol] = new CVBlankCell(cvBook, super.cells[i - this.firstCol].getCellFormatIndex());
                } else {
                    super.cells[i - this.firstCol] = null;
                }
            }
        }
        this.shrink();
    }

    public final void clearContents(final CVBook cvBook, final ColFormatInfos colFormatInfos) {
        this.clearContents(cvBook, colFormatInfos, this.firstCol, this.lastCol);
    }

    public final void clearFormats(final CVBook cvBook, final short formatIndex, final ColFormatInfos colFormatInfos, int first, int last) {
        // A span as wide as the sheet clears the row's own format. The span is then recomputed
        // from the row window, widened by the column formats when they are not default.
        if (last - first == cvBook.getMaxCol()) {
            this.clear(formatIndex);
            if (colFormatInfos.isDefault()) {
                first = this.getFirstCol();
                last = this.getLastCol();
            } else {
                first = Math.min(this.getFirstCol(), colFormatInfos.startCol);
                last = Math.max(this.getLastCol(), colFormatInfos.getLastCol());
            }
        }
        if (this.isFormatted()) {
            // On a formatted row every column in the span gets a slot, each existing cell's format
            // is reset to 0, and empty slots get a blank only when the row format index is
            // nonzero.
            this.ensureCapacity(first, last);
            for (int i = first; i <= last; ++i) {
                if (super.cells[i - this.firstCol] == null) {
                    if (this.getCellFormatIndex() != 0) {
                        super.cells[i - this.firstCol] = new CVBlankCell(cvBook, (short) 0);
                    }
                } else {
                    super.cells[i - this.firstCol].setCellFormatIndex((short) 0);
                }
            }
        } else {
            int max;
            int min;
            final IndexRange cellFomratBounds = colFormatInfos.getCellFomratBounds(first, last);
            // No column formats in the span and no cells: only the option is reset.
            if (cellFomratBounds == null && this.lastCol == -1) {
                this.option = 0;
                return;
            }
            if (cellFomratBounds == null) {
                max = Math.max(this.firstCol, first);
                min = Math.min(this.lastCol, last);
            } else if (this.lastCol == -1) {
                final int firstIndex = cellFomratBounds.firstIndex;
                final int lastIndex = cellFomratBounds.lastIndex;
                this.ensureCapacity(firstIndex, lastIndex);
                max = firstIndex;
                min = lastIndex;
            } else {
                final int max2 = Math.max(this.firstCol, first);
                final int min2 = Math.min(this.lastCol, last);
                // The span is the union of the clamped row span and the column-format bounds, so
                // formatted columns outside the row window are covered.
                max = Math.min(max2, cellFomratBounds.firstIndex);
                min = Math.max(min2, cellFomratBounds.lastIndex);
                this.ensureCapacity(max, min);
            }
            for (int j = max; j <= min; ++j) {
                if (super.cells[j - this.firstCol] == null) {
                    if (colFormatInfos.getCellFormatIndex(j) != 0) {
                        super.cells[j - this.firstCol] = new CVBlankCell(cvBook, (short) 0);
                    }
                } else if (super.cells[j - this.firstCol].getCellFormatIndex() != 0) {
                    // A blank cell left with column format 0 carries nothing, so it is removed
                    // instead of being reset.
                    if (super.cells[j - this.firstCol].isBlankCell() && colFormatInfos.getCellFormatIndex(j) == 0) {
                        super.cells[j - this.firstCol] = null;
                    } else {
                        super.cells[j - this.firstCol].setCellFormatIndex((short) 0);
                    }
                }
            }
        }
        this.option = 0;
        this.shrink();
    }

    public final void clearAll(final CVBook cvBook, final short formatIndex, final ColFormatInfos colFormatInfos, int first, int last) {
        if (last - first == cvBook.getMaxCol()) {
            this.clear(formatIndex);
            if (colFormatInfos.isDefault()) {
                first = this.getFirstCol();
                last = this.getLastCol();
            } else {
                first = Math.min(this.getFirstCol(), colFormatInfos.startCol);
                last = Math.max(this.getLastCol(), colFormatInfos.getLastCol());
            }
        }
        boolean formatted = false;
        if (formatIndex != 0 || this.isFormatted()) {
            formatted = true;
        }
        // Skipped when the span misses the row window, formatIndex is 0, the row is unformatted
        // and column formats are default.
        if ((last >= this.firstCol && first <= this.lastCol) || formatted || !colFormatInfos.isDefault()) {
            if (this.isFormatted()) {
                this.ensureCapacity(first, last);
                for (int i = first; i <= last; ++i) {
                    // Contents are discarded for every column in the span; a blank with format 0
                    // is left only when the row format index is nonzero.
                    if (this.getCellFormatIndex() != 0) {
                        super.cells[i - this.firstCol] = new CVBlankCell(cvBook, (short) 0);
                    } else {
                        super.cells[i - this.firstCol] = null;
                    }
                }
            } else {
                int max;
                int min;
                final IndexRange cellFomratBounds = colFormatInfos.getCellFomratBounds(first, last);
                if (cellFomratBounds == null && this.lastCol == -1) {
                    return;
                }
                if (cellFomratBounds == null) {
                    max = Math.max(this.firstCol, first);
                    min = Math.min(this.lastCol, last);
                } else if (this.lastCol == -1) {
                    final int firstIndex = cellFomratBounds.firstIndex;
                    final int lastIndex = cellFomratBounds.lastIndex;
                    this.ensureCapacity(firstIndex, lastIndex);
                    max = firstIndex;
                    min = lastIndex;
                } else {
                    final int max2 = Math.max(this.firstCol, first);
                    final int min2 = Math.min(this.lastCol, last);
                    max = Math.min(max2, cellFomratBounds.firstIndex);
                    min = Math.max(min2, cellFomratBounds.lastIndex);
                    this.ensureCapacity(max, min);
                }
                for (int j = max; j <= min; ++j) {
                    if (super.cells[j - this.firstCol] == null) {
                        if (colFormatInfos.getCellFormatIndex(j) != 0) {
                            super.cells[j - this.firstCol] = new CVBlankCell(cvBook, (short) 0);
                        }
                    } else if (colFormatInfos.getCellFormatIndex(j) == 0) {
                        super.cells[j - this.firstCol] = null;
                    } else {
                        super.cells[j - this.firstCol] = new CVBlankCell(cvBook, (short) 0);
                    }
                }
            }
            this.shrink();
        }
    }
}
