package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.IRange;
import com.tf.spreadsheet.doc.ISheetBounds;

/**
 * Utility which provides functions concerning range.
 */
public final class CVRangeUtil
{
  /**
   * caps a range.
   * 
   * @param cap
   *          the range to cap by
   * @param target
   *          the range to be capped
   * @return the integrous range capped by the first parameter
   */
  public static CVRange capRange(CVRange cap, CVRange target)
  {
    int r1 = Math.max(cap.getRow1(), target.getRow1());
    int r2 = Math.min(cap.getRow2(), target.getRow2());
    int c1 = Math.max(cap.getCol1(), target.getCol1());
    int c2 = Math.min(cap.getCol2(), target.getCol2());

    // null if the edge of the range is crossed
    return (r1 > r2 || c1 > c2) ? null : new CVRange(r1, c1, r2, c2);
  }

  /**
   * unions the range.
   * 
   * @param r1
   *          the range to union
   * @param r2
   *          the range to union
   * @return the unioned range
   */
  public static CVRange unionRange(CVRange r1, CVRange r2)
  {
    int r1_1 = Math.min(r1.getRow1(), r2.getRow1());
    int c1_1 = Math.min(r1.getCol1(), r2.getCol1());

    int r2_2 = Math.max(r1.getRow2(), r2.getRow2());
    int c2_2 = Math.max(r1.getCol2(), r2.getCol2());

    // An edge is relative if it is relative in either input. The constructor takes "absolute"
    // flags, hence the negation.
    boolean isRow1Rel = (r1.isRow1Rel() || r2.isRow1Rel()) ? true : false;
    boolean isRow2Rel = (r1.isRow2Rel() || r2.isRow2Rel()) ? true : false;
    boolean isCol1Rel = (r1.isCol1Rel() || r2.isCol1Rel()) ? true : false;
    boolean isCol2Rel = (r1.isCol2Rel() || r2.isCol2Rel()) ? true : false;

    return new CVRange(!isRow1Rel, r1_1, !isCol1Rel, c1_1, !isRow2Rel, r2_2, !isCol2Rel, c2_2);
  }

  /**
   * computes the range of (r1 - r2) then return the first range. if such range does not exist, then returns
   * null.
   */
  public static CVRange differenceRange(CVRange r1, CVRange r2)
  {
    // Each edge of r1 that falls inside r2 is moved to just outside r2. When r2 lies strictly
    // inside r1, r1 comes back unchanged, so this is only the first remaining piece.
    boolean overlapCol = r2.containsCol(r1);
    boolean overlapRow = r2.containsRow(r1);

    // no range
    if (overlapCol && overlapRow) return null;

    int rr1 = r1.getRow1();
    int rr2 = r1.getRow2();
    int cc1 = r1.getCol1();
    int cc2 = r1.getCol2();

    if (overlapCol)
    {
      // rr1
      if (r2.getRow1() <= r1.getRow1()
          && r1.getRow1() <= r2.getRow2())
      {
        rr1 = r2.getRow2() + 1;
      }
      // rr2
      if (r2.getRow1() <= r1.getRow2()
          && r1.getRow2() <= r2.getRow2())
      {
        rr2 = r2.getRow1() - 1;
      }
    }

    if (overlapRow)
    {
      if (r2.getCol1() <= r1.getCol1()
          && r1.getCol1() <= r2.getCol2())
      {
        cc1 = r2.getCol2() + 1;
      }
      if (r2.getCol1() <= r1.getCol2()
          && r1.getCol2() <= r2.getCol2())
      {
        cc2 = r2.getCol1() - 1;
      }
    }

    return new CVRange(rr1, cc1, rr2, cc2);
  }

  public static final boolean isOutOfBound(final IRange range, final ISheetBounds sheet)
  {
    return range.getRow1() < 0 || sheet.getMaxRow() < range.getRow1()
        || range.getRow2() < 0 || sheet.getMaxRow() < range.getRow2()
        || range.getCol1() < 0 || sheet.getMaxCol() < range.getCol1()
        || range.getCol2() < 0 || sheet.getMaxCol() < range.getCol2();
  }

  /**
   * @param ranges
   * @return
   */
  public static final CVRange[] getClonedRanges(final CVRange[] ranges)
  {
    CVRange[] clone = null;
    if (ranges != null)
    {
      clone = new CVRange[ranges.length];
      for (int i = 0; i < ranges.length; i++)
      {
        clone[i] = ranges[i] == null ? null : ranges[i].clone();
      }
    }
    return clone;
  }

  /**
   * Returns CVRange which includes every CVRange's cell.
   */
  public final static CVRange getMaxRange(CVRange[] rng)
  {
    CVRange maxRange = null;

    // An empty array throws here. Otherwise rng[0] is cloned, so the caller's ranges are never
    // changed.
    if (rng.length == 0)
    {
      maxRange = rng[0];
    }
    else
    {
      maxRange = rng[0].clone();

      for (int i = 1; i < rng.length; i++)
      {
        maxRange.union(rng[i]);
      }
    }
    return maxRange;
  }

  /**
   * compute the union of multiple ranges.
   * 
   * @param ranges
   *          the ranges.
   * @return a CVRange that encloses the specified range(s). <code>null</code> if <code>ranges</code> is
   *         <code>null</code>.
   */
  public static final CVRange getUnifiedRange(IRange[] ranges)
  {
    // clone the 1st range
    if (null == ranges)
    {
      return null;
    }

    // OPT faster instantiation ... if there's only one range.
    CVRange unified = new CVRange(ranges[0].getRow1(), ranges[0].getCol1(), ranges[0].getRow2(), ranges[0].getCol2());

    if (1 == ranges.length)
    {
      return unified;
    }

    // OPT memberwise union A-range operations.
    CVRange range = new CVRange();

    for (int i = 1; i < ranges.length; i++) // from 2nd to last range
    {
      if (ranges[i] instanceof CVRange)
      {
        unified.union((CVRange) ranges[i]);
      }
      else
      {
        range.set(ranges[i].getRow1(), ranges[i].getCol1(), ranges[i].getRow2(), ranges[i].getCol2());

        unified.union(range);
      }
    }
    return unified;
  }

  /**
   * Moves the relative edges of the range forward by the given offsets, wrapping around the table bounds.
   */
  public final static void makeRangeAbsolutePosition(ABook book, CVRange range, int offsetRow, int offsetCol)
  {
    if (offsetRow != 0)
    {
      int maxRow = book.getMaxRow();

      if (range.isRow1Rel())
      {
        int row1 = getRangeAbsolutePosition(range.getRow1(), offsetRow, maxRow);

        range.setRow1WithoutNormalize(row1);
      }

      if (range.isRow2Rel())
      {
        int row2 = getRangeAbsolutePosition(range.getRow2(), offsetRow, maxRow);

        range.setRow2WithoutNormalize(row2);
      }
    }

    if (offsetCol != 0)
    {
      short maxCol = book.getMaxCol();

      if (range.isCol1Rel())
      {
        int col1 = getRangeAbsolutePosition(range.getCol1(), offsetCol, maxCol);

        range.setCol1WithoutNormalize(col1);
      }

      if (range.isCol2Rel())
      {
        int col2 = getRangeAbsolutePosition(range.getCol2(), offsetCol, maxCol);

        range.setCol2WithoutNormalize(col2);
      }
    }
  }

  /**
   * Moves the relative edges of the range back by the given offsets, wrapping around the table bounds.
   */
  public final static void makeRangeOffsetPosition(ABook book, CVRange range, int offsetRow, int offsetCol)
  {
    if (offsetRow != 0)
    {
      int maxRow = book.getMaxRow();

      if (range.isRow1Rel())
      {
        int row = getRangeOffsetPosition(range.getRow1(), offsetRow, maxRow);

        range.setRow1WithoutNormalize(row);
      }

      if (range.isRow2Rel())
      {
        int row = getRangeOffsetPosition(range.getRow2(), offsetRow, maxRow);

        range.setRow2WithoutNormalize(row);
      }
    }

    if (offsetCol != 0)
    {
      short maxCol = book.getMaxCol();

      if (range.isCol1Rel())
      {
        int col = getRangeOffsetPosition(range.getCol1(), offsetCol, maxCol);

        range.setCol1WithoutNormalize(col);
      }

      if (range.isCol2Rel())
      {
        int col = getRangeOffsetPosition(range.getCol2(), offsetCol, maxCol);

        range.setCol2WithoutNormalize(col);
      }
    }
  }

  private final static int getRangeOffsetPosition(int position, int offset, int maxPosition)
  {
    if (offset != 0)
    {
      int po = position - offset;
      // A result of exactly 0 gives position 0. A negative result wraps around
      // from the end. For example, with maxPosition 9, position 2 and offset 5 gives -3 + 10 = 7.
      if (po >= 0)
      {
        position = po;
      }
      else if (po < 0)
      {
        position = po + maxPosition + 1;
      }
    }
    return position;
  }

  private final static int getRangeAbsolutePosition(int position, int offset, int maxPosition)
  {
    if (offset != 0)
    {
      // Wraps past the end back to the start. For example, with maxPosition 9, position 8 and
      // offset 3 gives 11 - 10 = 1.
      position += offset;

      if (position > maxPosition)
      {
        position -= maxPosition + 1;
      }
    }
    return position;
  }

  /**
   * First, every merged range that shares rows with another and starts inside it is trimmed so it
   * starts after that range's right edge. This changes mergedCells in place.
   */
  public static final void split(CVRange cellRef, CVRegion mergedCells, CVRegion split)
  {
    // correct rightedge
    for (int i = 0; i < mergedCells.getRefCount(); i++)
    {
      CVRange ref1 = mergedCells.getRef(i);

      for (int j = 0; j < mergedCells.getRefCount(); j++)
      {
        if (j != i)
        {
          CVRange ref2 = mergedCells.getRef(j);

          if (ref1.containsRow(ref2))
          {
            if (ref1.intersectCols(ref2.getCol1(), ref2.getCol2()))
            {
              if (!ref1.containsCol(ref2))
              {
                if (ref2.getCol1() > ref1.getCol1())
                {
                  ref2.setCol1(ref1.getCol2() + 1);
                }
              }
            }
          }
        }
      }
    }

    split((byte) -1, cellRef, mergedCells, cellRef.getCol1(), cellRef.getCol2(), cellRef.getRow1(), cellRef.getRow2(), split);
  }

  /**
   * Splits the columns x1..x2 of rows y1..y2 around the merged cells and adds the pieces to <code>split</code>.
   * 
   * @return the last column covered by the split pieces
   */
  private static int split(byte wrapSide, CVRange cellRef, CVRegion mergedCells, int x1, int x2, int y1, int y2, 
      CVRegion split)
  {
    // vr covers the current rows and is used only to test which merged cells overlap them.
    CVRange vr = new CVRange();

    vr.setRows(y1, y2);
    vr.setCols(x1);

    int mergePos = -1;

    int s = x1; // latest split position

    int wt;
    for (wt = x1; wt <= x2; wt++)
    {
      // search range under wt
      for (int i = 0; i < mergedCells.getRefCount(); i++)
      {
        CVRange r = mergedCells.getRef(i);

        int r1 = Math.max(r.getRow1(), cellRef.getRow1());
        int r2 = Math.min(r.getRow2(), cellRef.getRow2());

        if (!vr.intersectRows(r1, r2))
        {
          continue;
        }

        int c1 = Math.max(r.getCol1(), cellRef.getCol1());
        int c2 = Math.min(r.getCol2(), cellRef.getCol2());

        // check the position of split
        if (c1 == wt)
        {
          // add range until previous
          if (wt - 1 >= s)
          {
            CVRange srange = new CVRange(y1, s, y2, wt - 1);
            split.addRange(srange);
          }

          // for up
          if (r1 > y1)
          {
            if (wrapSide == 0)
            {
              mergePos = Math.max(split((byte) 0, cellRef, mergedCells, wt, c2, y1, r1 - 1, split), mergePos);

              if (c2 > x2 && r2 < y2)
              {
                mergePos = Math.max(split(
                    (byte) -1, cellRef, mergedCells, x2 + 1, c2, r2 + 1, cellRef.getRow2(), split), mergePos);
              }
            }
            else
            {
              mergePos = Math.max(split(
                  (byte) 0, cellRef, mergedCells, wt, Math.min(c2, x2), y1, r1 - 1, split), mergePos);
            }
          }

          // for down
          if (r2 < y2)
          {
            if (wrapSide == 1)
            {
              mergePos = Math.max(split((byte) 1, cellRef, mergedCells, wt, c2, r2 + 1, y2, split), mergePos);

              if (c2 > x2 && r1 > y1)
              {
                mergePos = Math.max(split(
                    (byte) -1, cellRef, mergedCells, x2 + 1, c2, cellRef.getRow1(), r1 - 1, split), mergePos);
              }
            }
            else
            {
              mergePos = Math.max(split(
                  (byte) 1, cellRef, mergedCells, wt, Math.min(c2, x2), r2 + 1, y2, split), mergePos);
            }
          }

          // merge left and part
          if (mergePos == -1)
          {
            // Scanning jumps past the merged cell, or past the farthest column a recursion
            // covered, and x2 grows so the output rectangle takes in the whole merged cell.
            x2 = Math.max(x2, c2);
            wt = c2;

            s = c2 + 1; // update next start position
          }
          else
          {
            x2 = Math.max(x2, mergePos);
            wt = mergePos;

            s = mergePos + 1; // update next start position
          }
        }
      }
    }

    // add range until end
    if (s <= x2)
    {
      // wt is one past the last scanned column after the loop, so it is stepped back to mark the
      // last column.
      CVRange srange = new CVRange(y1, s, y2, --wt);
      split.addRange(srange);
    }

    return mergePos != -1 ? mergePos : x2;
  }
}
