/*
 * Stores a sheet's rows sparsely in blocks of 128, so row r sits in block r / 128 at offset r - (r
 * / 128) * 128, and rowBlocks covers only the block window from firstIndex to getLastIndex().
 * Blocks with nothing stored in them are null slots in that window. set grows the window through
 * ensureCapacity and creates blocks on demand. get and getRowBlock return null outside the window,
 * and confirmLastRowBlock trims trailing null slots. The inner RowSelector and CellSelector are
 * cursors bound to this container: init narrows a row range to the occupied blocks, and each
 * hasNext call moves blockIndex and posOfBlock to the next match, which next, getRow or getCol
 * then read.
 */
package com.tf.spreadsheet.doc;

/**
 * ARow 的컨테이너 클래스.<br>
 * 시트의 행의 정보는 어레이로 되있습니다. 편의상, 그 어레이를 ARow 컨테이너 라고 합니다.<br>
 * Each row block holds 128 rows.
 */
public class RowBlockContainer {
    /**
     * Slot k holds block firstIndex + k; the array is null while the container holds no blocks.
     */
    protected ARowBlock[] rowBlocks;
    
    /**
     * Block index of rowBlocks[0]. It only means something while rowBlocks is non-null, and it
     * keeps its old value when confirmLastRowBlock clears the array.
     */
    protected short firstIndex;

    /**
     * 블럭에 ARow 를 설정합니다.
     * @param i index
     * @param reg ARow
     */
    public final void set(int i, ARow reg) {
        // Example: i = 300 gives block 2, which starts at row 256, so the row goes to offset 44 of
        // that block.
        short index = (short)(i / 128);
        int startIndexValue = index * 128;

        // A null reg removes a row, so with no storage there is nothing to clear and nothing is
        // allocated.
        if (reg == null && rowBlocks == null) return; // Is removing from empty object.

        // Removal never grows the array or creates a block, and the short-circuit order keeps
        // rowBlocks[index - firstIndex] from being read outside the array.
        if (reg == null && (index < firstIndex || index > getLastIndex() || rowBlocks[index - firstIndex] == null)) {
            return; // out of range
        }

        if (reg != null) {
            // Growing is only needed when the block lies outside the current window;
            // ensureCapacity keeps existing blocks at their block index.
            short lastIndex = getLastIndex();
            // ensureCapacity
            if (rowBlocks == null || index < firstIndex || index > lastIndex) {
                ensureCapacity(index);
            }

            // createRowBlock is protected, so a subclass can override it to change the kind of
            // block made here.
            if (rowBlocks[index - firstIndex] == null) {
                rowBlocks[index - firstIndex] = createRowBlock();
            }
        }

        // Removal also goes through the block's own set, with a null row; the block slot stays in
        // place even if the block becomes empty.
        rowBlocks[index - firstIndex].set(i - startIndexValue, reg);
    }

    protected ARowBlock createRowBlock() {
        return new ARowBlock();
    }

    /**
     * Uses the ARowBlock(boolean) constructor with true, unlike createRowBlock.
     */
    protected ARowBlock createRowBlockForImport() {
        return new ARowBlock(true);
    }

    public final short getLastIndex() {
        // Example: firstIndex 3 with 2 slots gives 4; an empty container gives -1.
        return (rowBlocks == null) ? -1 : (short)(firstIndex + rowBlocks.length - 1);
    }

    public final int getFirstRow() {
        // Passes the block's base row, firstIndex * 128, so the block can turn its offset into a
        // sheet row; an empty container gives 0.
        return (rowBlocks != null) ? rowBlocks[0].getFirstRow(firstIndex * 128) : 0;
    }

    public int getLastRow() {
        // The last slot's base row is (firstIndex + length - 1) * 128; an empty container gives
        // -1.
        return (rowBlocks != null) ? rowBlocks[rowBlocks.length - 1].getLastRow(
            (firstIndex + rowBlocks.length - 1) * 128) : -1;
    }

    /**
     * actual last row.
     * @param doc not used
     * @return the last row, or -1
     */
    public final int getLastRowBy(int doc) {
        // Rows above 65535 lie in block 512 or later, since 512 * 128 = 65536. In that case the
        // scan starts again at block 511, which covers rows 65408 to 65535, and takes the first
        // non-null block found going down. The doc argument is not read.
        int fi = getLastRow();

        if (fi > 65535) {
            for (short si = 511; si >= firstIndex; si--) {
                if (rowBlocks[si - firstIndex] != null) {
                    return rowBlocks[si - firstIndex].getLastRow(si * 128);
                }
            }
            return -1;
        }
        return fi;
    }

    /**
     * To reserve proper indexOfLastRowBlock.
     */
    public final void confirmLastRowBlock() {
        // Nothing to do when the container is empty or its last slot already holds a block.
        if (rowBlocks == null || rowBlocks[rowBlocks.length - 1] != null) return;

        int i = rowBlocks.length - 2;
        // Walks back to the last non-null slot; blocks that are present but empty are kept.
        for (; i >= 0; i--)
            if (rowBlocks[i] != null) break;

        if (i >= 0) {
            // Example: slots [A, null, null] become [A]; firstIndex does not change, because only
            // the tail is cut.
            ARowBlock[] t = new ARowBlock[i + 1];
            System.arraycopy(rowBlocks, 0, t, 0, t.length);
            rowBlocks = t;
        } else {
            // Every slot was null, so the container goes back to its empty state and getLastIndex
            // reports -1.
            rowBlocks = null;
        }
    }

    /**
     * Returns Row.
     * @param i index
     * @return ARow
     */
    public ARow get(int i) {
        short index = (short)(i / 128);
        // A row in a missing block or outside the window reads as null rather than throwing.
        return (index < firstIndex || index > getLastIndex() || rowBlocks[index - firstIndex] == null) ? null
            : rowBlocks[index - firstIndex].get(i - index * 128);
    }

    /**
     * Returns CVCell.
     * @param row 행
     * @param col 열
     * @return Object
     */
    public final ICell get(int row, int col) {
        ARow row_ = get(row);
        // A missing row yields the shared ARow.EMPTY_CELL, not null.
        return (row_ != null) ? row_.get(col) : ARow.EMPTY_CELL;
    }

    /**
     * Returns RowBlock.
     * @param blockIndex RowBlock의 index.
     * @return row block.
     */
    public ARowBlock getRowBlock(int blockIndex) {
        // Takes a sheet-level block index, not an array position; null means the block is outside
        // the window or its slot is empty.
        return (blockIndex < firstIndex || blockIndex > getLastIndex()) ? null : rowBlocks[blockIndex - firstIndex];
    }

    /**
     * rowBlocks will have the capacity.
     * @param index
     */
    protected final void ensureCapacity(short index) {
        // First allocation: the window is just the requested block.
        if (rowBlocks == null) {
            rowBlocks = new ARowBlock[1];
            firstIndex = index;
        } else if (index < firstIndex) {
            // Grows downward. Example: firstIndex 3 with slots for blocks 3 and 4, and index 1,
            // gives a 4-slot array with the old blocks copied to positions 2 and 3, so each block
            // keeps its block index.
            ARowBlock[] t = new ARowBlock[getLastIndex() - index + 1];
            System.arraycopy(rowBlocks, 0, t, firstIndex - index, rowBlocks.length);
            rowBlocks = t;
            firstIndex = index;
        } else if (index > getLastIndex()) {
            // Grows upward: old slots keep their positions and the new trailing slots start null.
            ARowBlock[] t = new ARowBlock[index - firstIndex + 1];
            System.arraycopy(rowBlocks, 0, t, 0, rowBlocks.length);
            rowBlocks = t;
        }
    }

    /**
     * Re-initialises an existing selector in place so it can be reused; the columns are narrowed
     * to short.
     */
    public static CellSelector initCellSelector(CellSelector cs, byte flags, int r1, int c1, int r2, int c2) {
        cs.init(flags, r1, (short)c1, r2, (short)c2);
        return cs;
    }

    public final CellSelector getCellSelector(byte flags, int r1, int c1, int r2, int c2) {
        // this.new binds the selector to this container, and the selector reads rowBlocks and
        // firstIndex on every call.
        return this.new CellSelector(flags, r1, (short)c1, r2, (short)c2);
    }

    public final RowSelector getRowSelector(int r1, int r2) {
        // Passing -1 as the end column turns off the column test in hasNext.
        return this.new RowSelector(r1, r2);
    }

    public final RowSelector getRowSelector(int r1, int c1, int r2, int c2) {
        return this.new RowSelector(r1, (short)c1, r2, (short)c2);
    }

    /**
     * Cursor over the stored rows between two row numbers, in ascending order, optionally limited
     * to rows that intersect a column span. Call hasNext once before each next or getRow, because
     * hasNext is what moves the cursor.
     */
    public final class RowSelector {

        /**
         * Sheet-level index of the current block; -1 after init means there is nothing to visit.
         */
        private short blockIndex = -1;

        /**
         * Offset, inside the current block, of the row found last; a negative value makes hasNext
         * start at the block's first index.
         */
        private short posOfBlock = (short)-1;

        private short col1, col2;

        /**
         * toIndex is the last block to visit and limitIndexOfLastCellBlock is the last offset
         * allowed in it; -1 in the limit means no row qualifies in that block.
         */
        private short toIndex, limitIndexOfLastCellBlock;

        /**
         * Hidden rows are skipped only when this is true; init resets it to false.
         */
        private boolean ignoreHidden;

        protected RowSelector(int arow, int brow) {
            init(arow, (short)0, brow, (short)-1);
        }

        protected RowSelector(int arow, short acol, int brow, short bcol) {
            init(arow, acol, brow, bcol);
        }

        private void init(int arow, short acol, int brow, short bcol) {
            int i;

            // A negative end row gives an empty selector.
            if (brow < 0) {
                blockIndex = -1;
                return;
            }
            // arow becomes the larger row, brow the smaller one
            if (arow < brow) {
                i = arow;
                arow = brow;
                brow = i;
            }

            // Initializing.
            posOfBlock = (short)-1;
            ignoreHidden = false;
            limitIndexOfLastCellBlock = -1;
            col1 = acol;
            col2 = bcol;

            // No blocks are stored, so there is nothing to visit.
            i = getLastIndex();
            if (i == -1) {
                blockIndex = -1;
                return;
            }

            short lastBlockIndex = (short)i;
            // Example: rows 300 and 130 give start block 1 and end block 2, with fromRow 2 and
            // toRow 44 below.
            blockIndex = (short)(brow / 128);
            toIndex = (short)(arow / 128);

            // The range lies wholly before or wholly after the stored window.
            if (rowBlocks == null || toIndex < firstIndex || blockIndex > lastBlockIndex) {
                blockIndex = -1;
                return;
            }
            int toRow = arow - toIndex * 128;
            int fromRow = brow - blockIndex * 128;
            // A range inside the single last block that ends before that block's first index, or
            // inside the single first block that starts after its last index, holds no rows.
            if ((blockIndex == lastBlockIndex && toIndex == lastBlockIndex && getRowBlock(lastBlockIndex).getFirstIndex() > toRow) || (toIndex == firstIndex && blockIndex == firstIndex && getRowBlock(
                firstIndex).getLastIndex() < fromRow)) {
                blockIndex = -1;
                return;
            }

            // When the range starts before the window, begin one before the first block's first
            // index, so the first increment in hasNext lands on that index.
            if (blockIndex < firstIndex) {
                blockIndex = firstIndex;
                posOfBlock = (short)(rowBlocks[0].getFirstIndex() - 1);
            }

            // When the range ends past the window, stop at the last stored block's last index.
            if (toIndex > lastBlockIndex) {
                toIndex = lastBlockIndex;
                limitIndexOfLastCellBlock = (short)rowBlocks[lastBlockIndex - firstIndex].getLastIndex();
            }

            // The start was not clamped, so look for the first non-null block from the start block
            // onward.
            if (posOfBlock == -1) {
                for (i = blockIndex; i <= toIndex; i++) {
                    if (rowBlocks[i - firstIndex] != null) {
                        // A later block is visited from its beginning.
                        if (i != blockIndex) {
                            blockIndex = (short)i;
                            posOfBlock = (short)(rowBlocks[i - firstIndex].getFirstIndex() - 1);
                            break;
                        } else if (rowBlocks[i - firstIndex].getLastIndex() >= fromRow) {
                            blockIndex = (short)i;
                            posOfBlock = (short)(Math.max(rowBlocks[i - firstIndex].getFirstIndex(), fromRow) - 1);
                            break;
                        } else if (i == toIndex) {
                            blockIndex = (short)i;
                            posOfBlock = (short)rowBlocks[i - firstIndex].getLastIndex();
                            break;
                        }
                    }
                }
            }

            // In the same way, search back from the end block for the last non-null block and the
            // last offset to allow in it. If nothing matches, the limit stays -1 and hasNext stops
            // on reaching the end block.
            if (limitIndexOfLastCellBlock == -1) {
                for (i = toIndex; i >= blockIndex; i--) {
                    if (rowBlocks[i - firstIndex] != null) {
                        if (i != toIndex) {
                            toIndex = (short)i;
                            limitIndexOfLastCellBlock = (short)rowBlocks[i - firstIndex].getLastIndex();
                            break;
                        } else if (rowBlocks[i - firstIndex].getFirstIndex() <= toRow) {
                            toIndex = (short)i;
                            limitIndexOfLastCellBlock = (short)Math.min(rowBlocks[i - firstIndex].getLastIndex(), toRow);
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Moves to the next non-null block no later than toIndex and resets the offset so that
         * block's first row is read next; false means the range is used up.
         */
        private boolean searchNextBlock(short index) {
            if (index <= getLastIndex()) {
                for (; index <= toIndex; index++) {
                    if (rowBlocks[index - firstIndex] != null) {
                        blockIndex = index;
                        posOfBlock = (short)-1;
                        return true;
                    }
                }
            }
            return false;
        }

        public final boolean hasNext() {
            ARowBlock block = null;
            ARow row = null;
            short lastIndexOfBlock;

            // A blockIndex of -1 from init fails this test whenever firstIndex is not negative, so
            // an empty selector returns false.
            if (blockIndex >= firstIndex) {
                while (true) {
                    block = rowBlocks[blockIndex - firstIndex];
                    if (block == null) {
                        if (!searchNextBlock((short)(blockIndex + 1))) return false;
                        continue;
                    }
                    // The end block is bounded by the limit computed in init. Other blocks run to
                    // their own last index, and a block that reports -1 there is skipped.
                    if (blockIndex == toIndex) {
                        if ((lastIndexOfBlock = limitIndexOfLastCellBlock) == -1) {
                            return false;
                        }
                    } else {
                        if ((lastIndexOfBlock = (short)block.getLastIndex()) == -1) {
                            if (!searchNextBlock((short)(blockIndex + 1))) return false;
                            continue;
                        }
                    }

                    // The current block is used up.
                    if (posOfBlock == lastIndexOfBlock) {
                        if (!searchNextBlock((short)(blockIndex + 1))) return false;
                    } else {
                        // The cursor advances even when the row is then rejected, so the loop goes
                        // on until it finds a match or reaches the end.
                        if (posOfBlock < 0) posOfBlock = (short)block.getFirstIndex();
                        else ++posOfBlock;

                        row = block.get(posOfBlock);
                        // A col2 of -1 turns off the column test.
                        if (row != null && (col2 == -1 || row.intersects(col1, col2))
                            && (!row.isHidden() || !ignoreHidden)) return true;
                    }
                }
            }
            return false;
        }

        public final ARow next() {
            // Reads the row that hasNext stopped on, without moving; it must follow a hasNext that
            // returned true.
            return rowBlocks[blockIndex - firstIndex].get(posOfBlock);
        }

        public final int getRow() {
            // Example: block 2 at offset 44 gives row 300.
            return blockIndex * 128 + posOfBlock;
        }
    }

    /**
     * Cursor over the cells of a rectangle of rows and columns. It walks rows in ascending order
     * and hands each one to a CVRowCellSelector, whose position getCol reports. Bit 1 of type
     * decides whether rows with nothing stored are visited too.
     */
    public final class CellSelector {

        private short blockIndex = -1;

        private short posOfBlock = (short)-1;

        private short col1, col2;

        private short toIndex, limitIndexOfLastRowBlock;

        /**
         * With bit 1 set, every row position in the range is visited, stored or not; the whole
         * value is also passed to each CVRowCellSelector.
         */
        private byte type;

        /**
         * Cell cursor for the current row. It is created once, re-initialised for later rows, and
         * dropped by init.
         */
        public CVRowCellSelector rowCellSelector = null;

        public boolean ignoreHidden;

        private int row2;

        protected CellSelector(byte type, int row1, short col1, int row2, short col2) {
            init(type, row1, col1, row2, col2);
        }

        protected final void init(byte type, int row1, short col1, int row2, short col2) {
            int i;
            rowCellSelector = null;

            // A negative end row or end column gives an empty selector; this test runs before the
            // swaps below.
            if (row2 < 0 || col2 < 0) {
                blockIndex = -1;
                return;
            }
            if (row1 > row2) {
                i = row1;
                row1 = row2;
                row2 = i;
            }
            if (col1 > col2) {
                // swap
                short s = col2;
                col2 = col1;
                col1 = s;
            }

            this.type = type;
            this.col1 = col1;
            this.col2 = col2;
            this.row2 = row2;

            short lastBlockIndex;
            blockIndex = (short)(row1 / 128);
            toIndex = (short)(row2 / 128);

            // Empty cells are included, so every row of the range is visited.
            if ((type & 1) == 1) {
                // Example: rows 130 to 300 give block 1 with posOfBlock 1, and end block 2 with
                // limit 44. hasNextEmpty increments first, so row 130 comes first. Block existence
                // is never checked in this mode.
                posOfBlock = (short)(row1 - blockIndex * 128 - 1);
                limitIndexOfLastRowBlock = (short)(row2 - toIndex * 128);
                return;
            }

            // -2 marks a start that has not been found yet. It is kept apart from -1, which a
            // start one before offset 0 can produce.
            posOfBlock = -2;
            limitIndexOfLastRowBlock = -1;
            lastBlockIndex = getLastIndex();

            if (lastBlockIndex == -1) {
                blockIndex = -1;
                return;
            }

            if (rowBlocks == null || toIndex < firstIndex || blockIndex > lastBlockIndex) {
                blockIndex = -1;
                return;
            }
            int toRow = row2 - toIndex * 128;
            int fromRow = row1 - blockIndex * 128;
            if ((blockIndex == lastBlockIndex && toIndex == lastBlockIndex && getRowBlock(lastBlockIndex).getFirstIndex() > toRow) || (toIndex == firstIndex && blockIndex == firstIndex && getRowBlock(
                firstIndex).getLastIndex() < fromRow)) {
                blockIndex = -1;
                return;
            }

            // Clamping the end first keeps the forward search below from passing the last stored
            // block.
            if (toIndex > lastBlockIndex) {
                toIndex = lastBlockIndex;
                limitIndexOfLastRowBlock = (short)rowBlocks[lastBlockIndex - firstIndex].getLastIndex();
            }

            // A range that starts before the window begins just before the first block's first
            // index.
            if (blockIndex < firstIndex) {
                blockIndex = firstIndex;
                posOfBlock = (short)(rowBlocks[0].getFirstIndex() - 1);
            } else {
                if (posOfBlock == -2) {
                    // Unlike RowSelector, a start block with no row at or after fromRow is passed
                    // over in favour of later blocks; if none is found, the selector is empty.
                    for (i = blockIndex; i <= toIndex; i++) {
                        if (rowBlocks[i - firstIndex] != null) {
                            if (i != blockIndex) {
                                blockIndex = (short)i;
                                posOfBlock = (short)(rowBlocks[i - firstIndex].getFirstIndex() - 1);
                                break;
                            } else if (rowBlocks[i - firstIndex].getLastIndex() >= fromRow) {
                                blockIndex = (short)i;
                                posOfBlock = (short)(Math.max(rowBlocks[i - firstIndex].getFirstIndex(), fromRow) - 1);
                                break;
                            }
                        }
                    }
                }

                if (posOfBlock == -2) {
                    // none exist
                    blockIndex = -1;
                    return;
                }
            }

            if (limitIndexOfLastRowBlock == -1) {
                // Finds the last non-null block and the last offset allowed in it, as in
                // RowSelector.
                for (i = toIndex; i >= blockIndex; i--) {
                    if (rowBlocks[i - firstIndex] != null) {
                        if (i != toIndex) {
                            toIndex = (short)i;
                            limitIndexOfLastRowBlock = (short)rowBlocks[i - firstIndex].getLastIndex();
                            break;
                        } else if (rowBlocks[i - firstIndex].getFirstIndex() <= toRow) {
                            toIndex = (short)i;
                            limitIndexOfLastRowBlock = (short)Math.min(rowBlocks[i - firstIndex].getLastIndex(), toRow);
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Same as RowSelector.searchNextBlock: moves to the next non-null block up to toIndex and
         * restarts its offset.
         */
        private boolean searchNextBlock(short index) {
            if (index <= getLastIndex()) {
                for (; index <= toIndex; index++) {
                    if (rowBlocks[index - firstIndex] != null) {
                        blockIndex = index;
                        posOfBlock = (short)-1;
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean hasNextEmpty() {
            short lastIndexOfBlock = -1;
            ARowBlock block = null;
            ARow row = null;

            while (true) {
                // Cells left in the current row come first.
                if (rowCellSelector != null && rowCellSelector.hasNext()) return true;
                else {
                    ++posOfBlock;
                    // Blocks before the end block are walked through all offsets from 0 to 127,
                    // whether or not they exist.
                    if (blockIndex < toIndex) lastIndexOfBlock = 127;
                    else lastIndexOfBlock = limitIndexOfLastRowBlock;
                    if (posOfBlock > lastIndexOfBlock) {
                        // Moving to the next block starts at offset 0.
                        posOfBlock = 0;
                        ++blockIndex;
                        if (blockIndex > toIndex) {
                            return false;
                        }
                    }
                    row = null;

                    int lastIndex = getLastIndex();
                    // Positions with no stored row, including missing blocks and offsets outside
                    // the block's first and last index, are passed on as a null row so their cells
                    // can still be visited.
                    if (lastIndex < 0 || blockIndex < firstIndex || blockIndex > lastIndex || (block = rowBlocks[blockIndex - firstIndex]) == null || posOfBlock < block.getFirstIndex() || posOfBlock > block.getLastIndex()) {
                        row = null;
                    } else {
                        row = block.get(posOfBlock);
                        // Hidden rows are skipped before any cell selector is set up.
                        if (ignoreHidden && row != null && row.isHidden()) continue;
                    }
                    if (rowCellSelector == null) {
                        rowCellSelector = new CVRowCellSelector(row, type, col1, col2);
                    } else rowCellSelector.init(row, type, col1, col2);
                    return rowCellSelector.hasNext();
                }
            }
        }

        /**
         * Hidden rows are skipped when ignoreHidden is set.
         * @return Whether it has next value.
         */
        public final boolean hasNext() {
            // Empty-inclusive mode uses its own walk over every row position.
            if ((type & 1) == 1) return hasNextEmpty();

            ARowBlock block = null;
            ARow row = null;
            short lastIndexOfBlock = -1;

            // Finish the current row's cells before moving the row cursor.
            if (rowCellSelector != null && rowCellSelector.hasNext()) return true;

            if (blockIndex >= firstIndex) {
                while (true) {
                    block = rowBlocks[blockIndex - firstIndex];
                    if (block == null) {
                        if (!searchNextBlock((short)(blockIndex + 1))) return false;
                        continue;
                    }
                    if (blockIndex == toIndex) {
                        if ((lastIndexOfBlock = limitIndexOfLastRowBlock) == -1) {
                            return false;
                        }
                    } else {
                        if ((lastIndexOfBlock = (short)block.getLastIndex()) == -1) {
                            if (!searchNextBlock((short)(blockIndex + 1))) return false;
                            continue;
                        }
                    }

                    if (posOfBlock == lastIndexOfBlock) {
                        if (!searchNextBlock((short)(blockIndex + 1))) return false;
                    } else {
                        if (posOfBlock < 0) posOfBlock = (short)block.getFirstIndex();
                        else ++posOfBlock;

                        row = block.get(posOfBlock);
                        // Missing rows, and hidden rows while ignoreHidden is set, are passed
                        // over, as are rows whose cell selector yields nothing.
                        if (row != null && (!ignoreHidden || !row.isHidden())) {

                            if (rowCellSelector != null) rowCellSelector.init(row, type, col1, col2);
                            else rowCellSelector = new CVRowCellSelector(row, type, col1, col2);
                            if (rowCellSelector.hasNext()) return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * It assumes that hasNext() is true.
         * @return the current row
         */
        public final int getRow() {
            // Same layout as RowSelector: block index times 128, plus the offset.
            return blockIndex * 128 + posOfBlock;
        }

        public final short getCol() {
            // Column of the current cell, read from the row cell selector, so hasNext must have
            // returned true first.
            return (short)rowCellSelector.pos;
        }
    }
}
