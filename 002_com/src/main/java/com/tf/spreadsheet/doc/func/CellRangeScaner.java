package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVSupBookMgr;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.CVXTIMgr;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.formula.IErr;

public final class CellRangeScaner
{
  /**
   * Scans the cells of one range, calling the listener for each selected cell on every sheet the
   * range covers; an error range throws FunctionException with code 3.
   */
  public static void scan(ABook _book, int iSheet, CVRange range, RangeScanListener listener) throws FunctionException
  {
    if (range instanceof IErr)
    {
      throw new FunctionException((byte) 3);
    }

    // 실제 계산에 참여할 셀을 구하는 구간...
    CVSupBookMgr supBookMgr = _book.m_SupBookMgr;
    CVXTIMgr xtiMgr = _book.m_xtiMgr;
    CVSupBook supBook = null;
    ABook book = _book;
    int iSheetFirst = iSheet;
    int iSheetLast = iSheet;

    // range 가 RANGE3D 이면...
    if (range instanceof CVRange3D)
    {
      // A 3D range takes its sheet span and supporting book from its XTI entry; external
      // references load the external book first.
      short xti = ((CVRange3D) range).getXtiIndex();
      CVXTI xtiInfo = (CVXTI) _book.m_xtiMgr.get(xti);
      supBook = (CVSupBook) supBookMgr.get(xtiInfo.getIndexSupBook());
      iSheetFirst = xtiInfo.getIndexTabFirst();
      iSheetLast = xtiInfo.getIndexTabLast();
      if (xtiMgr.isExternalSupbook(xti) == true)
      {
        book = supBookMgr.loadExternBook(supBook, xtiInfo.getIndexSupBook(), true);
      }
    }
    else
    {
      // for 'A1' range
      // SUPBOOK_INTERNAL
      int ifsb = book.m_SupBookMgr.getInternalSupbookIndex();
      supBook = (CVSupBook) supBookMgr.get(ifsb);
    }

    // single tells the listener whether the range spans one sheet.
    boolean single = iSheetFirst == iSheetLast ? true : false;
    for (int j = iSheetFirst; j <= iSheetLast; j++)
    {
      // Get Sheet
      // findSheet 를 해도 SUPBOOK_EXTERNAL_3D 인 경우
      // iCurrentSheet 에 해당하는 이름이 sheet_embedded 상에 존재하지 않을 수 있다
      // supBook 및 supBookSheet 를 구분하여 임시 sheet 를 얻는다
      ASheet sheet = supBookMgr.loadExternalSheet(supBook, book, j, range);

      // Sheets that cannot be loaded are skipped without error.
      if (sheet == null)
      {
        continue;
      }

      RowBlockContainer.CellSelector cellSelector = sheet.getCellSelector(listener.getScanItemInfo(),
                                                                          range.getRow1(),
                                                                          range.getCol1(),
                                                                          range.getRow2(),
                                                                          range.getCol2());

      while (cellSelector.hasNext())
      {
        listener.scaned(single, cellSelector.rowCellSelector.next());
      }
    }

  }

  /**
   * For a range of cells, do specified something.
   */
  public static interface RangeScanListener
  {
    /**
     * Get what you want to scan.
     * 
     * @return the kind of cells to scan
     */
    public byte getScanItemInfo();

    /**
     * Do something with current cell. If threw 'FunctionException', the scanning process must have be stopped.
     */
    public void scaned(boolean single, ICell cell) throws FunctionException;

  }

}
