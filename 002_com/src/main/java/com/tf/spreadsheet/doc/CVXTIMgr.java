/*
 * Keeps the list of CVXTI entries, each a supbook index with a first and last sheet tab, and keeps
 * the entries of the internal supbook in step with sheet edits. Lookups build a probe CVXTI for
 * the inherited getIndexOf. insertSheet, deleteSheet and moveSheet rewrite tab bounds in place and
 * skip entries of other supbooks. The CVSupBookMgr supplies the internal index on each use and the
 * book for the parser and unparser.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.XTIParser;
import com.tf.spreadsheet.doc.formula.XTIUnparser;
import com.tf.spreadsheet.doc.util.CcObjMgr;

import java.util.ArrayList;
import java.util.List;

public final class CVXTIMgr
  extends CcObjMgr
{
  private CVSupBookMgr supbookMgr;
  private XTIParser xtiParser;
  XTIUnparser xtiUnparser;
  
  /**
   * The manager must be non-null and already hold its book, since both are read here.
   */
  public CVXTIMgr(CVSupBookMgr cvsupbookmgr)
  {
    supbookMgr = cvsupbookmgr;
    
    xtiParser = new XTIParser(supbookMgr.book);
    xtiUnparser = new XTIUnparser(supbookMgr.book);
  }
  
  public final int size()
  {
    return getCount();
  }
  
  public final int getIndexOfInternal(int nSheet)
  {
    return getIndexOfInternal(nSheet, nSheet);
  }
  
  /**
   * Looks up the internal supbook's entry for tabs tabFirst..tabLast by equality with a fresh
   * CVXTI; the one-argument form passes the same sheet twice.
   */
  public final int getIndexOfInternal(int tabFirst, int tabLast)
  {
    return getIndexOf(new CVXTI(supbookMgr.getInternalSupbookIndex(), tabFirst, tabLast));
  }
  
  public final int getIndexOf(int nSupBook, int tabFirst, int tabLast)
  {
    return getIndexOf(new CVXTI(nSupBook, tabFirst, tabLast));
  }
  
  /**
   * Only internal-supbook entries change. A single-tab entry on the deleted sheet becomes
   * -1..-1. Later bounds shift down, so deleting 2 turns both 2..5 and 3..5 into 2..4. Entries
   * ending before the sheet are untouched.
   */
  public final void deleteSheet(int sheet)
  {
    for (int xtiIndex = 0; xtiIndex < getCount(); xtiIndex++)
    {
      CVXTI xti = (CVXTI)get(xtiIndex);
      if (xti.m_nIndexSupBook != supbookMgr.getInternalSupbookIndex()) {
        continue;
      }
      int tabFirst = xti.m_nIndexTabFirst;
      int tabLast = xti.m_nIndexTabLast;
      // A range that ends on the deleted sheet loses its last tab, so 1..3 with sheet 3 deleted
      // becomes 1..2.
      if (tabLast == sheet)
      {
        if (tabFirst == tabLast)
        {
          tabLast = -1;
          tabFirst = tabLast;
        }
        else
        {
          tabLast--;
        }
      }
      else if (tabLast > sheet) {
        if (tabFirst <= sheet) {
          tabLast--;
        } else if (tabFirst > sheet) {
          tabLast--;tabFirst--;
        }
      }
      xti.m_nIndexTabFirst = tabFirst;
      xti.m_nIndexTabLast = tabLast;
    }
  }
  
  /**
   * Every bound at or after the insert point moves up one. Inserting at 2 turns 2..5 into 3..6 and
   * 0..2 into 0..3, while 0..1 stays.
   */
  public final void insertSheet(int sheet)
  {
    for (int xtiIndex = 0; xtiIndex < getCount(); xtiIndex++)
    {
      CVXTI xti = (CVXTI)get(xtiIndex);
      if (xti.m_nIndexSupBook == supbookMgr.getInternalSupbookIndex())
      {
        int tabFirst = xti.m_nIndexTabFirst;
        int tabLast = xti.m_nIndexTabLast;
        if (tabFirst >= sheet) {
          tabFirst++;
        }
        if (tabLast >= sheet) {
          tabLast++;
        }
        xti.m_nIndexTabFirst = tabFirst;
        xti.m_nIndexTabLast = tabLast;
      }
    }
  }
  
  /**
   * Maps a sheet's old index to its new one when sheet from moves right to to. With from 1 and to
   * 4, sheet 1 becomes 4, sheets 2..4 become 1..3 and others stay.
   */
  private static int getSheetAtMoveRight(int from, int to, int sheet)
  {
    if ((from <= sheet) && (sheet <= to)) {
      if (sheet == from) {
        sheet = to;
      } else {
        sheet--;
      }
    }
    return sheet;
  }
  
  /**
   * Mirror for a move left: with from 4 and to 1, sheet 4 becomes 1 and sheets 1..3 become 2..4.
   */
  private static int getSheetAtMoveLeft(int from, int to, int sheet)
  {
    if ((to <= sheet) && (sheet <= from)) {
      if (sheet == from) {
        sheet = to;
      } else {
        sheet++;
      }
    }
    return sheet;
  }
  
  /**
   * Returns the list indexes of the entries whose bounds changed, in ascending order.
   */
  public final List<Integer> moveSheet(int from, int to)
  {
    ArrayList<Integer> changedXTIList = new ArrayList<>();
    for (int xtiIndex = 0; xtiIndex < getCount(); xtiIndex++)
    {
      CVXTI xti = (CVXTI)get(xtiIndex);
      if (xti.m_nIndexSupBook != supbookMgr.getInternalSupbookIndex()) {
        continue;
      }
      int tabFirst = xti.m_nIndexTabFirst;
      int tabLast = xti.m_nIndexTabLast;
      if (tabFirst == tabLast) {
        if (from < to)
        {
          tabLast = getSheetAtMoveRight(from, to, tabFirst);
          tabFirst = tabLast;
        }
        else
        {
          tabLast = getSheetAtMoveLeft(from, to, tabFirst);
          tabFirst = tabLast;
        }
      }
      else if (from < to)
      {
        // When the moved sheet is the range's first tab and lands at or past its last, the first
        // bound is kept, so 1..3 with sheet 1 moved to 5 becomes 1..2.
        if ((from != tabFirst) || (to < tabLast)) {
          tabFirst = getSheetAtMoveRight(from, to, tabFirst);
        }
        tabLast = getSheetAtMoveRight(from, to, tabLast);
      }
      else
      {
        // Mirror case: 2..4 with sheet 4 moved to 0 keeps the last bound 4 and gives 3..4.
        if ((from != tabLast) || (to > tabFirst)) {
          tabLast = getSheetAtMoveLeft(from, to, tabLast);
        }
        tabFirst = getSheetAtMoveLeft(from, to, tabFirst);
      }
      if ((tabFirst != xti.m_nIndexTabFirst) || (tabLast != xti.m_nIndexTabLast)) {
        changedXTIList.add(Integer.valueOf(xtiIndex));
      }
      xti.m_nIndexTabFirst = tabFirst;
      xti.m_nIndexTabLast = tabLast;
    }
    return changedXTIList;
  }
  
  public final boolean isExternalSupbook(int xti)
  {
    CVXTI xtiObj = (CVXTI)get(xti);
    if (supbookMgr.getInternalSupbookIndex() != xtiObj.m_nIndexSupBook) {
      return true;
    }
    return false;
  }
  
  public final XTIParser getXTIParser()
  {
    return xtiParser;
  }
  
  public final XTIUnparser getXTIUnparser()
  {
    return xtiUnparser;
  }
}
