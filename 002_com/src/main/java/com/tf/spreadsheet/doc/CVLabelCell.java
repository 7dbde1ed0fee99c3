package com.tf.spreadsheet.doc;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.text.Strun;

/**
 * Label cell ( not formula cell )
 * 
 */
public final class CVLabelCell extends CVAbstractCell {

  /* index of Shared String Table. */
  private int sstIndex;

  /**
   * When set, this string takes precedence over sstIndex in getCellTextData.
   */
  private CVUnicodeString string = null;

  /*
   * clone.
   * 
   * @return cloned object.
   */
  public final Object clone() {
    return new CVLabelCell(this);
  }

  /*
   * get type of cell.
   * 
   * @return short type of this cell. (CELL_TYPE_TEXT)
   */
  public final short getType() {
    return 2;
  }

  /*
   * is text type?
   * 
   * @return boolean true text cell.
   */
  public final boolean isTextCell() {
    return true;
  }

  /**
   * Constructor of <code>CVLabelCell</code>.
   * 
   * @param book
   * @param sstIndex
   *          index of shared string.
   * @param sFmtIndex
   *          format index.
   */
  public CVLabelCell(ABook book, int sstIndex, short sFmtIndex) {
    super(book, sFmtIndex);
    this.sstIndex = sstIndex;
  }

  public CVLabelCell(ABook book, CVUnicodeString string, short sFmtIndex) {
    super(book, sFmtIndex);
    this.string = string;
  }

  /**
   * copy Constructor of <code>CVLabelCell</code>.
   * 
   * @param cell
   *          source cell.
   */
  private CVLabelCell(CVLabelCell cell) {
    super(cell);
    // The string field is copied too, so a clone of a cell built from a CVUnicodeString keeps
    // its text.
    this.sstIndex = cell.sstIndex;
    this.string = cell.string;
  }

  /**
   * get cell data.
   * 
   * @param book
   *          includes.
   * @return String text data.
   */
  public final Object getCellData(ABook book) {
    // Passes true, so the data never carries the quote prefix that getCellContent may show.
    return getCellTextData(book, true);
  }

  /**
   * get cell content.
   * 
   * @param book
   *          includes.
   * @return String text content.
   */
  public final String getCellContent(ABook book) {
    return getCellTextData(book);
  }

  /**
   * get index of Shared String Table. ( -1 : no shared string index. )
   * 
   * @return int index of shared string.
   */
  public final int getSharedStringTableIndexData() {
    return sstIndex;
  }

  /**
   * get text data.
   * 
   * @param book
   *          includes the cell.
   * @return String text data.
   */
  public final String getCellTextData(ABook book) {
    return getCellTextData(book, false);
  }

  /**
   * get text data.
   * 
   * @param book
   *          includes the cell.
   * @param removePreChar
   *          remove pre character like '
   * @return String text data.
   */
  public final String getCellTextData(ABook book, boolean removePreChar) {
    if (string != null) {
      return string.getText();
    }

    // A cell built from an sstIndex depends on that index being valid in this book's shared string
    // table.
    String ret = book.m_SharedStringTable.getText(sstIndex);

    if (removePreChar == false) {
      // check ' prefix.
      CellFormat cf = (CellFormat) book.m_CFormatMgr.get(cellFormatIndex);
      // The quote is added back only for display and content, matching the string-prefix flag of
      // the cell format.
      if (cf.isStrPrefix() == true) {
        ret = "'" + ret;
      }
    }

    return ret;
  }

  /**
   * change shared string index.
   * 
   * @param book
   * 
   * @param sstIndex
   *          index of shared string table.
   * 
   * @param sFmtIndex
   *          format index.
   */
  public final void setSharedStringTableIndex(ABook book, int sstIndex, short sFmtIndex) {
    super.setCellData(book, sFmtIndex);
    this.sstIndex = sstIndex;
    this.string = null;
  }

  public final void setUnicodeString(ABook book, CVUnicodeString string, short sFmtIndex) {
    // Unlike setSharedStringTableIndex this only changes the format index and does not call
    // setCellData.
    super.setCellFormatIndex(sFmtIndex);
    this.string = string;
  }

  public final char[] getDispCharArray(ABook book) {
    Format fmt = (Format) book.m_FormatStrMgr.get(getNumberFormatStringIndex(book));
    return book.m_FormatHandler.format(fmt.m_compiledFormat, getCellTextData(book));
  }

  protected final void changeProperties(ABook book, ABook destBook) {
    // Re-registers the string in the destination book, so sstIndex afterwards refers to the
    // destination table; font runs are remapped first because their font indices belong to the
    // source book.
    if (string != null) {
      Strun[] ownStruns = createNewStruns(book, destBook, string.getStruns());
      if (ownStruns != null) {
        string = new CVUnicodeString(string.getText(), string.getGrbit(), ownStruns);
      }
      super.changeProperties(book, destBook);
      return;
    }
    CVUnicodeString uniStr = (CVUnicodeString) book.m_SharedStringTable.get(sstIndex);
    Strun[] struns = createNewStruns(book, destBook, uniStr.getStruns());
    if (struns != null) {
      sstIndex = destBook.getSSTIndex(new CVUnicodeString(uniStr.getText(), uniStr.getGrbit(),
          struns));
    } else {
      sstIndex = destBook.getSSTIndex(uniStr);
    }
    super.changeProperties(book, destBook);
  }

  /**
   * Returns null when there are no runs; otherwise the result has one run per input run with the
   * same start and limit and a font index mapped into the destination book.
   */
  public static final Strun[] createNewStruns(ABook source, ABook dest, Strun[] orgStruns) {
    Strun[] newStruns = null;
    if (orgStruns != null) {
      newStruns = new Strun[orgStruns.length];
      CellFontMgr sourceFontMgr = source.getCellFontMgr();
      CellFontMgr destFontMgr = dest.getCellFontMgr();
      for (int i = 0; i < orgStruns.length; i++) {
        short fontIndex = orgStruns[i].m_sFontIndex;
        try {
          // A font index past the end of the source list falls back to font 0 instead of failing.
          CellFont cFont = fontIndex < sourceFontMgr.getCount() ? (CellFont) sourceFontMgr
              .get(orgStruns[i].m_sFontIndex) : (CellFont) sourceFontMgr.get(0);
          fontIndex = (short) destFontMgr.getIndexOf(cFont);
          newStruns[i] = new Strun(orgStruns[i].m_sRunStart, orgStruns[i].m_sRunLimit, fontIndex);
        } catch (Exception e) {
          TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
          // On any failure the run keeps its range but uses font 0, so one bad run does not stop
          // the copy.
          newStruns[i] = new Strun(orgStruns[i].m_sRunStart, orgStruns[i].m_sRunLimit, (short) 0);
        }
      }
    }
    return newStruns;
  }
}
