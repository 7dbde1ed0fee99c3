/*
 * Keeps one sheet's index of which formulas depend on each row. Rows are grouped in blocks of 128
 * inside rowBlocks, an array whose first slot is block number firstIndex and which get(index,
 * true) grows at either end. Ranges spanning 100 or more rows share the single massiveRow instead
 * of per-row entries. updateFormulaRefInfo adds entries for actions 0, 2 and 3 and removes them
 * for action 1. After a removal it sets rows and blocks reporting isDefault to null and trims the
 * arrays from both ends.
 */
package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.FormulaEmbedded;
import com.tf.calc.doc.Sheet;
import com.tf.spreadsheet.doc.IRange;

/**
 * This class manages ref informations of a sheet.
 */
public final class SheetRefManager {

  /**
   * Receives the formulas whose ranges are massive, without any split by row.
   */
  PrecedentRow massiveRow = new PrecedentRow();

  private Sheet m_sheet;

  /**
   * Block number held in rowBlocks[0]; block b covers rows b*128 to b*128+127.
   */
  private int firstIndex;

  public SheetRefManager(Sheet sheet) {
    m_sheet = sheet;
  }

  /**
   * Update formula ref information.
   * @param formulaInfo
   * @param range
   * @param firstRow
   * @param actionType
   * @param observer
   */
  public final void updateFormulaRefInfo(FormulaEmbedded formulaInfo, IRange range,
      final int firstRow, int firstCol, int actionType, FormulaRefInfoObserver observer) {

    if (actionType == 1) {
      // remove actions
      if (SheetRefManager.isMassive(range)) {
        massiveRow.deleteFormulaEmbedded(firstCol, formulaInfo);
      } else {
        // Rows in the range that have no entry yet return null from get and are skipped.
        for (int row = range.getRow1(); row <= range.getRow2(); row++) {
          PrecedentRow precedentRow = this.get(row);
          if (precedentRow != null) {
            precedentRow.deleteFormulaEmbedded(firstCol, formulaInfo);
          }
        }
      }

      int firstrow1 = range.getRow1();
      int lastrow1 = range.getRow2();
      int firstrow2 = firstIndex;
      int lastrow2 = this.getLastIndex();

      // each row block holds 128 rows
      int firstDeleteFBlock = Math.max((short) (firstrow1 / 128), firstrow2);
      int lastDeleteFBlock = Math.min((short) (lastrow1 / 128), lastrow2);

      for (int b = firstDeleteFBlock; b <= lastDeleteFBlock; b++) {
        int bc = b * 128;
        int r1 = bc;
        int r2 = r1 + 128 - 1;

        int firstr1;
        int lastr2;
        // Only the first and last visited blocks are clipped to the range's rows. Blocks in
        // between are covered whole, from r1 to r2.
        if (b == firstDeleteFBlock) {
          firstr1 = Math.max(r1, firstrow1);
        } else {
          firstr1 = r1;
        }

        if (b == lastDeleteFBlock) {
          lastr2 = Math.min(r2, lastrow1);
        } else {
          lastr2 = r2;
        }

        PrecedentRowBlock rb = null;
        if (b >= firstrow2 && b <= lastrow2) {
          rb = rowBlocks[b - firstrow2];
        }

        if (rb != null) {
          // Holds rb.getLastIndex(), where -1 means the block has no rows. The offsets are clipped
          // to both the deleted rows and the block's stored span, and default rows in that span
          // are set to null.
          short firstRowIndex = (short) rb.getLastIndex();
          if (firstRowIndex != -1) {
            int ff = Math.max(rb.firstIndex, firstr1 - bc);
            int ll = Math.min(firstRowIndex, lastr2 - bc);
            for (int i = ff; i <= ll; i++) {
              if (rb.rows[i - rb.firstIndex] != null) {
                if (rb.rows[i - rb.firstIndex].isDefault()) {
                  rb.rows[i - rb.firstIndex] = null;
                }
              }
            }
          }
        }
      }

      // Second pass: each touched block drops default rows from both ends, and a block that is
      // default afterwards is removed. rowBlocks itself is then trimmed the same way.
      int lastRowIndex = this.getLastIndex();
      if (lastRowIndex != -1) {
        firstrow1 = range.getRow1();
        lastrow1 = range.getRow2();
        firstrow2 = (short) (firstrow1 / 128);
        lastrow2 = (short) (lastrow1 / 128);

        int f = Math.max(firstrow2, firstIndex);
        int l = Math.min(lastrow2, this.getLastIndex());
        for (int i = f; i <= l; i++) {
          if (rowBlocks[i - firstIndex] != null) {
            PrecedentRowBlock rb = rowBlocks[i - firstIndex];
            int lastIdx1 = rb.getLastIndex();
            int k = -1;
            int j = -1;
            if (lastIdx1 != -1) {
              int length = rb.rows.length;
              // Scans from the front, skipping nulls and nulling default rows, and stops at the
              // first row that is not default. If k reaches the length, the block has no rows
              // left.
              for (k = 0; k < length; k++) {
                if (rb.rows[k] != null) {
                  if (rb.rows[k].isDefault()) {
                    rb.rows[k] = null;
                  } else {
                    break;
                  }
                }
              }
              if (k == rb.rows.length) {
                rb.firstIndex = 0;
                rb.rows = null;
              } else {
                for (j = rb.rows.length - 1; j >= 0; j--) {
                  if (rb.rows[j] != null) {
                    if (rb.rows[j].isDefault()) {
                      rb.rows[j] = null;
                    } else {
                      break;
                    }
                  }
                }

                if (k > 0 || j < rb.rows.length - 1) {
                  // Only rows k to j are kept, and the block's firstIndex moves by k so that row
                  // offsets still map. For example, with firstIndex 3, k=2 and j=6, five rows
                  // remain and firstIndex becomes 5.
                  rb.firstIndex = (short) (k + rb.firstIndex);
                  int llen = j - k + 1;
                  int len = j - k + 1;
                  PrecedentRow[] newRows = new PrecedentRow[len];
                  System.arraycopy(rb.rows, k, newRows, 0, llen);

                  int len1 = 0;
                  int len2 = 0;
                  if (len1 + llen != newRows.length && k + llen != rb.rows.length) {
                    len1 = j;
                    len2 = rb.rows.length - j;
                    System.arraycopy(rb.rows, len1, newRows, len - len2, len2);
                  }
                  rb.rows = newRows;
                }
              }
            }

            if (rowBlocks[i - firstIndex].isDefault()) {
              rowBlocks[i - firstIndex] = null;
            }
          }
        }

        int i = 0;
        int k = -1;
        int j = -1;
        if (this.getLastIndex() != -1) {
          int length = rowBlocks.length;

          for (i = 0; i < length; i++) {
            if (rowBlocks[i] != null) {
              if (rowBlocks[i].isDefault()) {
                rowBlocks[i] = null;
              } else {
                break;
              }
            }
          }
          // When every block is empty, the manager returns to the state where getLastIndex() is
          // -1.
          if (i == rowBlocks.length) {
            firstIndex = 0;
            rowBlocks = null;
            return;
          }
          for (j = rowBlocks.length - 1; j >= 0; j--) {
            if (rowBlocks[j] != null) {
              if (rowBlocks[j].isDefault()) {
                rowBlocks[j] = null;
              } else {
                break;
              }
            }
          }

          if (i > 0 || j < rowBlocks.length - 1) {
            // firstIndex moves by i so that each kept block keeps its block number.
            firstIndex = (short) (i + firstIndex);
            int llen = j - i + 1;
            int len = j - i + 1;
            PrecedentRowBlock[] newBlocks = new PrecedentRowBlock[len];
            System.arraycopy(rowBlocks, i, newBlocks, 0, llen);

            int len1 = 0;
            int len2 = 0;
            if (len1 + llen != newBlocks.length && i + llen != rowBlocks.length) {
              len1 = j;
              len2 = rowBlocks.length - j;
              System.arraycopy(rowBlocks, len1, newBlocks, len - len2, len2);
            }
            rowBlocks = newBlocks;
          }
        }
      }

    } else {
      // non-remove actions

      if (SheetRefManager.isMassive(range)) {
        // A massive range is added once to massiveRow. Otherwise each row in the range gets an
        // entry, with rows and blocks created as needed by get(row, true).
        SheetRefManager.insertActionDistribute(massiveRow, formulaInfo, firstRow, firstCol,
            actionType, observer);
      } else {
        for (int row = range.getRow1(); row <= range.getRow2(); row++) {
          PrecedentRow precedentRow = this.get(row, true);
          SheetRefManager.insertActionDistribute(precedentRow, formulaInfo, firstRow, firstCol,
              actionType, observer);
        }
      }
    }
  }

  private static void insertActionDistribute(PrecedentRow pRow, FormulaEmbedded formulaInfo, int firstRow,
      int firstCol, int actionType, FormulaRefInfoObserver observer) {
    // Action codes map to PrecedentRow calls: 2 goes to addFormulaEmbedded, 3 to
    // addFormulaEmbeddedNotSort (the only one given the observer), and 0 to
    // addFormulaEmbeddedForImport. Action 1 and any other value do nothing.
    switch (actionType) {
      case 2:
        pRow.addFormulaEmbedded(firstCol, formulaInfo, firstRow);
        break;
      case 3:
        pRow.addFormulaEmbeddedNotSort(firstCol, formulaInfo, firstRow, observer);
        break;
      case 0:
        pRow.addFormulaEmbeddedForImport(firstCol, formulaInfo, firstRow);
        break;
      case 1:
      default:
        break;
    }
  }

  // rows ......
  private PrecedentRowBlock[] rowBlocks;

  public final int getLastRow() {
    int maxRow = -1;
    if (rowBlocks != null) {
      int lastBlockIndex = rowBlocks.length - 1;
      PrecedentRowBlock prBlock = rowBlocks[lastBlockIndex];
      // Last row = start row of the last block + that block's firstIndex + its row count - 1. For
      // example, with firstIndex 2, two blocks, and a last block with firstIndex 5 and 10 rows,
      // the result is 3*128+5+10-1 = 398. It stays -1 when there are no blocks or the last block
      // has no rows.
      int beginPos = (firstIndex + lastBlockIndex) * 128;
      if (prBlock.rows != null) {
        maxRow = prBlock.firstIndex + beginPos + prBlock.rows.length - 1;
      }
    }
    return maxRow;
  }

  private short getLastIndex() {
    // Block number of the last slot, or -1 when no blocks are stored.
    return rowBlocks == null ? (short) (-1) : (short) (firstIndex + rowBlocks.length - 1);
  }

  /**
   * Lookup only: this never creates rows and returns null when the row has no entry.
   */
  public final PrecedentRow get(final int index) {
    return this.get(index, false);
  }

  private PrecedentRow get(final int index, boolean add) {
    PrecedentRow ret = null;
    // Block number for the row; for example, row 300 is in block 2 at offset 44.
    short newFirst = (short) (index / 128);
    boolean b = getLastIndex() == -1 ? false : (newFirst >= firstIndex) && (newFirst <= getLastIndex());
    b = b ? (rowBlocks[newFirst - firstIndex] != null) : false;
    if (!b) {
      if (add == true) {
        // When add is set, the array grows to cover the block. The first block sets firstIndex. An
        // earlier block prepends slots and shifts the old ones: with blocks 3 and 4 stored, asking
        // for block 1 gives size 4 with the old blocks at slots 2 and 3. A later block appends
        // slots.
        if (rowBlocks == null) {
          int size = 1;
          rowBlocks = new PrecedentRowBlock[size];
          firstIndex = newFirst;
        } else if (newFirst < firstIndex) {
          int newsize = (getLastIndex() - newFirst) + 1;
          PrecedentRowBlock[] temp = new PrecedentRowBlock[newsize];
          int start = firstIndex - newFirst;
          System.arraycopy(rowBlocks, 0, temp, start, rowBlocks.length);
          rowBlocks = temp;
          firstIndex = newFirst;
        } else if (newFirst > getLastIndex()) {
          int newlast = newFirst - firstIndex + 1;
          PrecedentRowBlock[] temp = new PrecedentRowBlock[newlast];
          System.arraycopy(rowBlocks, 0, temp, 0, rowBlocks.length);
          rowBlocks = temp;
        }
      } else {
        return ret;
      }
    }
    if (rowBlocks[newFirst - firstIndex] == null) {
      if (add == true) {
        rowBlocks[newFirst - firstIndex] = new PrecedentRowBlock();
      } else {
        return ret;
      }
    }
    // Row number where this block starts, used to turn index into an offset within the block.
    int col = newFirst * 128;
    ret = rowBlocks[newFirst - firstIndex].get(index - col);

    if ((ret == null) && (add == true)) {
      PrecedentRowBlock block = rowBlocks[newFirst - firstIndex];
      int rowIndex = index - col;
      if (block.get(rowIndex) == null) {
        PrecedentRow newRow = new PrecedentRow();
        if (newRow == null) {
          if (rowIndex - block.firstIndex < block.rows.length) {
            if (rowIndex - block.firstIndex < 0) {
              block.ensureCapacity(rowIndex);
              block.rows[block.firstIndex] = newRow;
            } else {
              block.rows[rowIndex - block.firstIndex] = newRow;
            }
          }
        } else {
          // ensureCapacity runs when the block has no rows array or the offset lies outside its
          // span, so that the store below stays inside rows.
          if (block.rows == null || rowIndex < block.firstIndex || rowIndex - block.firstIndex >= block.rows.length) {
            block.ensureCapacity(rowIndex);
          }
          block.rows[rowIndex - block.firstIndex] = newRow;
        }
        block.get(rowIndex);
      }
      ret = rowBlocks[newFirst - firstIndex].get(index - col);
    }
    return ret;
  }

  @Override
  public final String toString() {
    return m_sheet.toString();
  }

  /**
   * Check if the range is massive.
   * @param range
   * @return
   */
  private static boolean isMassive(IRange range) {
    // The range is massive when row2 minus row1 is at least 100. For example, rows 0 to 99 give 99
    // and are not massive, while rows 0 to 100 are.
    return (range.getRow2() - range.getRow1()) >= 100;
  }

}
