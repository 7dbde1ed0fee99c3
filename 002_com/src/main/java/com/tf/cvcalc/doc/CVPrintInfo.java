/*
 * Holds one sheet's page setup: margins, paper, orientation and option flags, header and footer
 * content, row and column page breaks, and print-title names. The boolean options share one short
 * bit field, and each accessor reads or sets its own bit through applyBoolToInt. Margin setters
 * raise any value below a fixed minimum up to that minimum and record that they did so. Paper and
 * orientation changes notify the owning book with a "paperChanged" sheet event, and an orientation
 * change also reloads two zoom factors from a bundled text resource keyed by the book's first cell
 * font. clonePrintInfo copies the whole setup onto another sheet.
 */
package com.tf.cvcalc.doc;

import com.tf.base.TFLog;
import com.tf.common.font.FontManager;
import com.tf.common.util.TFSystemInfo;
import com.tf.cvcalc.doc.util.CVLocalizer;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.util.CVUnitConverter;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.StringTokenizer;

public class CVPrintInfo implements IPrintInfo, Cloneable {
   private Rectangle m_PaperPrintableArea;
   private Dimension m_BarePaperSize;
   private short m_sPageStart = 1;
   private short m_sFitWidth = 1;
   private short m_sFitHeight = 1;
   /**
    * Starts at 100 in the constructor and is stored without any range check.
    */
   private int m_sScaleAdjustPercent;
   private short m_sRes;
   private short m_sVRes;
   private short m_sCopies;
   private double m_nLeftMargin;
   private double m_nRightMargin;
   private double m_nTopMargin;
   private double m_nBottomMargin;
   private double m_nHeaderMargin;
   private double m_nFooterMargin;
   /**
    * Bit field behind the option accessors: 1 grid, 4 horizontal centre, 8 vertical centre, 16
    * left-to-right, 32 landscape, 128 no colour, 256 fit to page; the masks 3072 and 12288 belong
    * to getError and getMemo.
    */
   private short m_sOption;
   /**
    * Holds a CVPaper m_ID, which is also that paper's position in ALL_PAPERS.
    */
   private short m_sPaperSize;
   private HeaderFooter m_Header;
   private HeaderFooter m_Footer;
   private CVPageBreaks m_RowBreaks;
   private CVPageBreaks m_ColBreaks;
   private boolean m_bValidInfo;
   private boolean m_bDraftQuality;
   private boolean m_bPrintHeader;
   private CVName rowTitleName;
   private CVName colTitleName;
   public static final CVPaper PAPER_B5;
   public static final CVPaper PAPER_A4;
   public static final CVPaper PAPER_B4;
   public static final CVPaper PAPER_A3;
   public static final CVPaper PAPER_LETTER;
   public static final CVPaper PAPER_LEGAL;
   public static final CVPaper PAPER_A5;
   public static final CVPaper[] ALL_PAPERS;
   public static final double DEFAULT_LR_MARGIN_IN_POINT = CVUnitConverter.MMtoPoint((double)19.0F);
   private CVSheet sheet;
   /**
    * Minimum printable margins in points (5 mm each); the margin setters never store anything
    * smaller.
    */
   private double print_LeftMargin;
   private double print_RightMargin;
   private double print_TopMargin;
   private double print_BottomMargin;
   private float print_PaperWidth;
   private float print_PaperHeight;
   /**
    * Two zoom factors, both 1.0 until initPrintZoom finds a matching resource line.
    */
   private float[] printZoomInExcel;
   /**
    * These flags are true when the matching setter had to raise its value to the minimum.
    */
   private boolean isLeftMinMargin;
   private boolean isRightMinMargin;
   private boolean isTopMinMargin;
   private boolean isBottomMinMargin;
   private boolean isHeaderMinMargin;
   private boolean isFooterMinMargin;

   /**
    * Defaults are 19 mm left and right, 25 mm top and bottom, 13 mm header and footer, A4 paper,
    * portrait, and scale 100.
    */
   public CVPrintInfo(CVSheet sheet) {
      this.m_Header = null;
      this.m_Footer = null;
      this.m_RowBreaks = new CVPageBreaks();
      this.m_ColBreaks = new CVPageBreaks();
      this.m_sScaleAdjustPercent = 100;
      this.m_bValidInfo = true;
      this.m_BarePaperSize = new Dimension();
      this.m_PaperPrintableArea = new Rectangle();
      // The sheet stays null until it is assigned just before initPrintZoom, which dereferences it
      // through getBook() unless running on Android.
      this.sheet = null;
      this.print_LeftMargin = CVUnitConverter.MMtoPoint((double)5.0F);
      this.print_RightMargin = CVUnitConverter.MMtoPoint((double)5.0F);
      this.print_TopMargin = CVUnitConverter.MMtoPoint((double)5.0F);
      this.print_BottomMargin = CVUnitConverter.MMtoPoint((double)5.0F);
      this.print_PaperWidth = 0.0F;
      this.print_PaperHeight = 0.0F;
      this.printZoomInExcel = new float[]{1.0F, 1.0F};
      this.isLeftMinMargin = false;
      this.isRightMinMargin = false;
      this.isTopMinMargin = false;
      this.isBottomMinMargin = false;
      this.isHeaderMinMargin = false;
      this.isFooterMinMargin = false;
      this.m_nLeftMargin = DEFAULT_LR_MARGIN_IN_POINT;
      this.m_nRightMargin = DEFAULT_LR_MARGIN_IN_POINT;
      this.m_nTopMargin = CVUnitConverter.MMtoPoint((double)25.0F);
      this.m_nBottomMargin = CVUnitConverter.MMtoPoint((double)25.0F);
      this.m_nHeaderMargin = CVUnitConverter.MMtoPoint((double)13.0F);
      this.m_nFooterMargin = CVUnitConverter.MMtoPoint((double)13.0F);
      this.sheet = sheet;
      this.m_sPaperSize = (short)PAPER_A4.m_ID;
      // Needs the sheet and the default A4 size already set, because it reads the book's fonts and
      // the landscape bit.
      this.initPrintZoom();
   }

   public final HeaderFooter getHeader() {
      return this.m_Header;
   }

   public final HeaderFooter getFooter() {
      return this.m_Footer;
   }

   /**
    * Replaces any existing header; getHeader returns null until this or createFooter's counterpart
    * has been called.
    */
   public final HeaderFooter createHeader(CVBook book) {
      this.m_Header = new HeaderFooter(book);
      return this.m_Header;
   }

   public final HeaderFooter createFooter(CVBook book) {
      this.m_Footer = new HeaderFooter(book);
      return this.m_Footer;
   }

   /**
    * Sets or clears the usedToSet bits, leaving the others alone; for example, value 5 with b
    * false and usedToSet 4 gives 5 & ~4 = 1.
    */
   private static int applyBoolToInt(boolean b, int value, int usedToSet) {
      return b ? value | usedToSet : value & ~usedToSet;
   }

   public final boolean isGrid() {
      return (this.m_sOption & 1) == 1;
   }

   public final void setGrid(boolean isGrid) {
      this.m_sOption = (short)applyBoolToInt(isGrid, this.m_sOption, 1);
   }

   public final boolean isHCenter() {
      return (this.m_sOption & 4) == 4;
   }

   public final void setHCenter(boolean isHCenter) {
      this.m_sOption = (short)applyBoolToInt(isHCenter, this.m_sOption, 4);
   }

   public final boolean isVCenter() {
      return (this.m_sOption & 8) == 8;
   }

   public final void setVCenter(boolean isVCenter) {
      this.m_sOption = (short)applyBoolToInt(isVCenter, this.m_sOption, 8);
   }

   public final boolean isLeftToRight() {
      return (this.m_sOption & 16) == 16;
   }

   public final void setLeftToRight(boolean isLeftToRight) {
      this.m_sOption = (short)applyBoolToInt(isLeftToRight, this.m_sOption, 16);
   }

   public final boolean isLandscape() {
      return (this.m_sOption & 32) == 32;
   }

   /**
    * Unlike most option setters, this one also reloads the zoom factors for the new orientation
    * and always fires "paperChanged".
    */
   public final void setLandscape(boolean isLandscape) {
      this.m_sOption = (short)applyBoolToInt(isLandscape, this.m_sOption, 32);
      // The size passed is the current one, so setPaperSize fires no event here; the explicit
      // event below covers the orientation change.
      this.setPaperSize(this.m_sPaperSize);
      this.initPrintZoom();
      this.sheet.getBook().fireSheetEvent(this.sheet, "paperChanged", (String)null, (Object)null);
   }

   public final boolean isNoColor() {
      return (this.m_sOption & 128) == 128;
   }

   public final void setNoColor(boolean isNocolor) {
      this.m_sOption = (short)applyBoolToInt(isNocolor, this.m_sOption, 128);
   }

   public final boolean isFitToPage() {
      return (this.m_sOption & 256) == 256;
   }

   public final void setFitToPage(boolean isFitToPage) {
      this.m_sOption = (short)applyBoolToInt(isFitToPage, this.m_sOption, 256);
   }

   public final short getPaperSize() {
      return this.m_sPaperSize;
   }

   /**
    * Fires "paperChanged" only when the id actually changes, so setting the same size twice sends
    * a single event.
    */
   private void setPaperSize(short size) {
      if (size != this.m_sPaperSize) {
         this.m_sPaperSize = size;
         this.sheet.getBook().fireSheetEvent(this.sheet, "paperChanged", (String)null, (Object)null);
      }

   }

   /**
    * Maps an external paper index to an id; for example, 9 finds PAPER_A4 and stores id 1. An
    * index that matches no paper leaves the size unchanged.
    */
   public final void setPaperIndex(short index) {
      CVPaper[] papers = ALL_PAPERS;

      for(int i = 0; i < papers.length; ++i) {
         if (papers[i].m_Index == (byte)index) {
            this.setPaperSize((short)papers[i].m_ID);
         }
      }

   }

   /**
    * Works only because ALL_PAPERS is ordered by id: size 1 reads ALL_PAPERS[1], which is A4, and
    * returns 9. An id outside 0 to 6 would go past the end of the array.
    */
   public final short getPaperIndex() {
      return (short)ALL_PAPERS[this.m_sPaperSize].m_Index;
   }

   public final short getPageStart() {
      return this.m_sPageStart;
   }

   public final void setPageStart(short ps) {
      this.m_sPageStart = ps;
   }

   public final short getFitWidth() {
      return this.m_sFitWidth;
   }

   public final void setFitWidth(short fitWidth) {
      this.m_sFitWidth = fitWidth;
   }

   public final short getFitHeight() {
      return this.m_sFitHeight;
   }

   public final void setFitHeight(short fitHeight) {
      this.m_sFitHeight = fitHeight;
   }

   public final short getRes() {
      return this.m_sRes;
   }

   public final void setRes(short res) {
      this.m_sRes = res;
   }

   public final short getVRes() {
      return this.m_sVRes;
   }

   public final void setVRes(short vres) {
      this.m_sVRes = vres;
   }

   public final short getCopies() {
      return this.m_sCopies;
   }

   public final void setCopies(short nums) {
      this.m_sCopies = nums;
   }

   public final double getLeftMargin() {
      return this.m_nLeftMargin;
   }

   /**
    * The value is compared directly with the point-based minimum, so it is handled in points; for
    * example, 10 points is stored as about 14.17 points (5 mm) and the min flag is set.
    */
   public final void setLeftMargin(double mm) {
      if (this.print_LeftMargin > mm) {
         this.m_nLeftMargin = this.print_LeftMargin;
         this.isLeftMinMargin = true;
      } else {
         this.m_nLeftMargin = mm;
         this.isLeftMinMargin = false;
      }

   }

   public final double getRightMargin() {
      return this.m_nRightMargin;
   }

   public final void setRightMargin(double mm) {
      if (this.print_RightMargin > mm) {
         this.m_nRightMargin = this.print_RightMargin;
         this.isRightMinMargin = true;
      } else {
         this.m_nRightMargin = mm;
         this.isRightMinMargin = false;
      }

   }

   public final double getTopMargin() {
      return this.m_nTopMargin;
   }

   public final void setTopMargin(double mm) {
      if (this.print_TopMargin > mm) {
         this.m_nTopMargin = this.print_TopMargin;
         this.isTopMinMargin = true;
      } else {
         this.m_nTopMargin = mm;
         this.isTopMinMargin = false;
      }

   }

   public final double getBottomMargin() {
      return this.m_nBottomMargin;
   }

   public final void setBottomMargin(double mm) {
      if (this.print_BottomMargin > mm) {
         this.m_nBottomMargin = this.print_BottomMargin;
         this.isBottomMinMargin = true;
      } else {
         this.m_nBottomMargin = mm;
         this.isBottomMinMargin = false;
      }

   }

   public final double getHeaderMargin() {
      return this.m_nHeaderMargin;
   }

   /**
    * Returns 0 instead of the stored minimum when setHeaderMargin had to clamp the value.
    */
   public final double getZeroBaseHeaderMargin() {
      return this.isHeaderMinMargin ? (double)0.0F : this.m_nHeaderMargin;
   }

   /**
    * The header margin is clamped against the top minimum, just as the footer margin is clamped
    * against the bottom minimum.
    */
   public final void setHeaderMargin(double margin) {
      if (this.print_TopMargin > margin) {
         this.m_nHeaderMargin = this.print_TopMargin;
         this.isHeaderMinMargin = true;
      } else {
         this.m_nHeaderMargin = margin;
         this.isHeaderMinMargin = false;
      }

   }

   public final double getFooterMargin() {
      return this.m_nFooterMargin;
   }

   public final double getZeroBaseFooterMargin() {
      return this.isFooterMinMargin ? (double)0.0F : this.m_nFooterMargin;
   }

   public final void setFooterMargin(double margin) {
      if (this.print_BottomMargin > margin) {
         this.m_nFooterMargin = this.print_BottomMargin;
         this.isFooterMinMargin = true;
      } else {
         this.m_nFooterMargin = margin;
         this.isFooterMinMargin = false;
      }

   }

   public final CVPageBreaks getRowBreaks() {
      return this.m_RowBreaks;
   }

   public final CVPageBreaks getColBreaks() {
      return this.m_ColBreaks;
   }

   /**
    * Returns only bits 10 and 11 of the option field.
    */
   public final short getError() {
      return (short)(this.m_sOption & 3072);
   }

   /**
    * ORs the bits in and never clears them; setMemo works the same way, so earlier bits survive
    * later calls.
    */
   public final void setError(short error) {
      this.m_sOption |= error;
   }

   public final short getMemo() {
      return (short)(this.m_sOption & 12288);
   }

   public final void setMemo(short memo) {
      this.m_sOption |= memo;
   }

   public final void setScaleAdjustPercent(int nPercent) {
      this.m_sScaleAdjustPercent = nPercent;
   }

   public final int getScaleAdjustPercent() {
      return this.m_sScaleAdjustPercent;
   }

   public final boolean isValidInfo() {
      return this.m_bValidInfo;
   }

   public final void setValidInfo(boolean valid) {
      this.m_bValidInfo = valid;
   }

   public final boolean isDraftQuality() {
      return this.m_bDraftQuality;
   }

   public final void setDraftQaulity(boolean draft) {
      this.m_bDraftQuality = draft;
   }

   public final boolean isPrintHeader() {
      return this.m_bPrintHeader;
   }

   public final void setPrintHeader(boolean printHeader) {
      this.m_bPrintHeader = printHeader;
   }

   public final void setRowTitleName(CVName name) {
      this.rowTitleName = name;
   }

   public final void setColTitleName(CVName name) {
      this.colTitleName = name;
   }

   /**
    * Returns null if Object.clone fails; otherwise returns a copy bound to the given sheet.
    */
   public final Object clonePrintInfo(CVSheet sheet) {
      CVPrintInfo printInfo = null;

      try {
         // The shallow copy shares every reference, so the mutable members below are replaced with
         // their own copies.
         printInfo = (CVPrintInfo)super.clone();
         printInfo.sheet = sheet;
         if (this.m_BarePaperSize != null) {
            printInfo.m_BarePaperSize = (Dimension)this.m_BarePaperSize.clone();
         }

         if (this.m_PaperPrintableArea != null) {
            printInfo.m_PaperPrintableArea = (Rectangle)this.m_PaperPrintableArea.clone();
         }

         // Each title name is registered again in the target book for the target sheet's index, so
         // the copy refers to its own name entry rather than the source's.
         CVNameMgr nameMgr = sheet.getBook().getNameMgr();
         if (this.rowTitleName != null) {
            printInfo.rowTitleName = nameMgr.get(nameMgr.add(this.rowTitleName.getName(), sheet.getSheetIndex(), this.rowTitleName.getRegion(), false));
         }

         if (this.colTitleName != null) {
            printInfo.colTitleName = nameMgr.get(nameMgr.add(this.colTitleName.getName(), sheet.getSheetIndex(), this.colTitleName.getRegion(), false));
         }

         // Copies only the headers and footers that exist; a null header or footer stays null in
         // the copy.
         if (this.m_Header != null) {
            printInfo.m_Header = (HeaderFooter)this.m_Header.clone();
         }

         if (this.m_Footer != null) {
            printInfo.m_Footer = (HeaderFooter)this.m_Footer.clone();
         }

         if (this.m_RowBreaks != null) {
            printInfo.m_RowBreaks = (CVPageBreaks)this.m_RowBreaks.clone();
         }

         if (this.m_ColBreaks != null) {
            printInfo.m_ColBreaks = (CVPageBreaks)this.m_ColBreaks.clone();
         }
      } catch (CloneNotSupportedException e) {
         TFLog.trace(TFLog.Category.CALC, "[CVPrintInfo::clone()] Clone Failed");
      }

      return printInfo;
   }

   /**
    * Loads the two zoom factors that match the book's first cell font, reading the landscape or
    * portrait resource as the orientation requires.
    */
   private void initPrintZoom() {
      // On Android nothing is read, so the factors keep their current values.
      if (!TFSystemInfo.isAndroidSystem()) {
         Locale localeX = new Locale("en", "US");
         CellFont font = (CellFont)this.sheet.getBook().getCellFontMgr().get(0);
         String m_FontName = font.getName();
         // The size is truncated to an int before matching, so a 10.5 point font matches lines for
         // size 10.
         int m_FontSize = (int)font.getSize();
         String zoomFileName = "/com/tf/cvcalc/doc/resources/PreviewZoomList";
         // The factors are never reset before reading, so if no line matches, the values from an
         // earlier call or the 1.0 defaults remain.
         if (this.isLandscape()) {
            zoomFileName = "/com/tf/cvcalc/doc/resources/PreviewZoomListLand";
         }

         InputStream fis = null;

         try {
            fis = CVPrintInfo.class.getResourceAsStream(zoomFileName + ".txt");
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader buffered = new BufferedReader(isr);

            label92:
            while(true) {
               String value = buffered.readLine();
               if (value != null) {
                  // Skips blank lines and lines starting with '#'.
                  if (value.length() == 0 || value.startsWith("#")) {
                     continue;
                  }

                  // Each line: font family | font size | zoom values; the last matching line wins
                  for(StringTokenizer stok = new StringTokenizer(value, "|"); stok.hasMoreTokens(); ) {
                     // The inner loop uses up every token, so this outer loop runs once per line.
                     String[] item = new String[stok.countTokens()];

                     for(int idx = 0; stok.hasMoreTokens(); ++idx) {
                        item[idx] = stok.nextToken().trim();
                     }

                     FontManager.checkValid();
                     // A line matches when its first field equals the family name of the book's
                     // font and its second field equals the truncated size.
                     if (FontManager.fontManagerImpl.getFamilyName(m_FontName).equals(item[0])) {
                        String fontSize = "" + m_FontSize;
                        if (item[1].equals(fontSize)) {
                           this.printZoomInExcel[0] = Float.parseFloat(item[2]);
                           this.printZoomInExcel[1] = Float.parseFloat(item[3]);
                        }
                     }
                  }

                  continue;
               }
               break label92;
            }
         } catch (Exception ex) {
            TFLog.error(TFLog.Category.CALC, ex.getMessage(), ex);
         } finally {
            try {
               if (fis != null) {
                  fis.close();
               }
            } catch (IOException e) {
            }

         }
      }

   }

   static {
      // Arguments are id, external index, display name, media name, and width and height in
      // points.
      PAPER_B5 = new CVPaper(0, 13, "B5", "iso-b5", CVUnitConverter.MMtoPoint((double)176.0F), CVUnitConverter.MMtoPoint((double)250.0F));
      PAPER_A4 = new CVPaper(1, 9, "A4", "iso-a4", CVUnitConverter.MMtoPoint((double)210.0F), CVUnitConverter.MMtoPoint((double)297.0F));
      PAPER_B4 = new CVPaper(2, 12, "B4", "iso-b4", CVUnitConverter.MMtoPoint((double)250.0F), CVUnitConverter.MMtoPoint((double)353.0F));
      PAPER_A3 = new CVPaper(3, 8, "A3", "iso-a3", CVUnitConverter.MMtoPoint((double)297.0F), CVUnitConverter.MMtoPoint((double)420.0F));
      // Letter and Legal are given in inches, and the other papers in millimetres.
      PAPER_LETTER = new CVPaper(4, 1, "Letter", "na-letter", CVUnitConverter.iNtoPoint(8.5F), CVUnitConverter.iNtoPoint(11.0F));
      PAPER_LEGAL = new CVPaper(6, 5, "Legal", "na-legal", CVUnitConverter.iNtoPoint(8.5F), CVUnitConverter.iNtoPoint(14.0F));
      PAPER_A5 = new CVPaper(5, 11, "A5", "iso-a5", CVUnitConverter.MMtoPoint((double)148.0F), CVUnitConverter.MMtoPoint((double)210.0F));
      // Legal has id 6 and A5 has id 5, so this order keeps each paper at the position equal to
      // its id, which getPaperIndex depends on.
      ALL_PAPERS = new CVPaper[]{PAPER_B5, PAPER_A4, PAPER_B4, PAPER_A3, PAPER_LETTER, PAPER_A5, PAPER_LEGAL};
   }

   /**
    * Describes one paper size: its id, its external index, its display name (returned by toString)
    * and its size in whole points.
    */
   public static final class CVPaper {
      byte m_ID;
      public byte m_Index;
      private String m_Name;
      private String m_PaperSize;
      int m_nWidthInPoint;
      int m_nHeightInPoint;

      public CVPaper(int id, int index, String name, String paperSize, double nWidthInPoint, double nHeightInPoint) {
         this.m_ID = (byte)id;
         this.m_Index = (byte)index;
         this.m_Name = name;
         this.m_PaperSize = paperSize;
         // Casting to int truncates the sizes; for example, A4's width of about 595.3 points is
         // stored as 595.
         this.m_nWidthInPoint = (int)nWidthInPoint;
         this.m_nHeightInPoint = (int)nHeightInPoint;
      }

      public final byte getIndex() {
         return this.m_Index;
      }

      public final String toString() {
         return this.m_Name;
      }
   }

   /**
    * Holds the left, centre and right sections of a header or footer as arrays of elements, with
    * the book used to render them as text.
    */
   public static final class HeaderFooter implements Cloneable {
      protected CVHFInfoElement[] m_CenterPart;
      protected CVHFInfoElement[] m_LeftPart;
      protected CVHFInfoElement[] m_RightPart;
      protected CVBook m_Book;

      public HeaderFooter(CVBook book) {
         this.m_Book = book;
      }

      public final CVHFInfoElement[] getLeft() {
         return this.m_LeftPart;
      }

      public final void setLeft(CVHFInfoElement[] left) {
         this.m_LeftPart = left;
      }

      public final CVHFInfoElement[] getCenter() {
         return this.m_CenterPart;
      }

      public final void setCenter(CVHFInfoElement[] center) {
         this.m_CenterPart = center;
      }

      public final CVHFInfoElement[] getRight() {
         return this.m_RightPart;
      }

      public final void setRight(CVHFInfoElement[] right) {
         this.m_RightPart = right;
      }

      /**
       * Copies each element of each section; a null section stays null, and the book reference is
       * shared with the original.
       */
      public final Object clone() {
         CVHFInfoElement[] left = null;
         CVHFInfoElement[] center = null;
         CVHFInfoElement[] right = null;
         HeaderFooter hf = null;

         try {
            hf = (HeaderFooter)super.clone();
            // Each element is cloned, so changing an element in the copy does not affect the
            // original.
            if (this.m_LeftPart != null) {
               left = new CVHFInfoElement[this.m_LeftPart.length];

               for(int i = 0; i < left.length; ++i) {
                  left[i] = (CVHFInfoElement)this.m_LeftPart[i].clone();
               }
            }

            if (this.m_CenterPart != null) {
               center = new CVHFInfoElement[this.m_CenterPart.length];

               for(int i = 0; i < this.m_CenterPart.length; ++i) {
                  center[i] = (CVHFInfoElement)this.m_CenterPart[i].clone();
               }
            }

            if (this.m_RightPart != null) {
               right = new CVHFInfoElement[this.m_RightPart.length];

               for(int i = 0; i < this.m_RightPart.length; ++i) {
                  right[i] = (CVHFInfoElement)this.m_RightPart[i].clone();
               }
            }

            hf.m_LeftPart = left;
            hf.m_CenterPart = center;
            hf.m_RightPart = right;
         } catch (CloneNotSupportedException e) {
            TFLog.trace(TFLog.Category.CALC, "[CVPrintInfo.HeaderFooter] Clone Failed");
         }

         return hf;
      }

      /**
       * Builds a one-line summary by joining the rendered text of the three sections.
       */
      public final String toString() {
         String result;
         // The localized "none" text is used only when all three sections are null; sections that
         // exist but render as empty give an empty string.
         if (this.m_LeftPart == null && this.m_CenterPart == null && this.m_RightPart == null) {
            result = CVLocalizer.getMessage("ID_COMBOITEM_NONE");
         } else {
            StringBuilder left = new StringBuilder();
            StringBuilder center = new StringBuilder();
            StringBuilder right = new StringBuilder();
            if (this.m_LeftPart != null) {
               for(int i = 0; i < this.m_LeftPart.length; ++i) {
                  left.append(CVHFInfoElement.HFElem2String(this.m_Book, this.m_LeftPart[i], false));
               }
            }

            if (this.m_CenterPart != null) {
               for(int i = 0; i < this.m_CenterPart.length; ++i) {
                  center.append(CVHFInfoElement.HFElem2String(this.m_Book, this.m_CenterPart[i], false));
               }
            }

            if (this.m_RightPart != null) {
               for(int i = 0; i < this.m_RightPart.length; ++i) {
                  right.append(CVHFInfoElement.HFElem2String(this.m_Book, this.m_RightPart[i], false));
               }
            }

            String leftS = left.toString();
            String centerS = center.toString();
            String rightS = right.toString();
            // Places ", " only between sections that are not empty; for example, left "A", centre
            // "" and right "C" give "A, C", and left "", centre "B" and right "C" give "B, C".
            result = leftS + (!leftS.equals("") && (!centerS.equals("") || !rightS.equals("")) ? ", " : "") + centerS + (!centerS.equals("") && !rightS.equals("") ? ", " : "") + rightS;
         }

         return result;
      }
   }
}
