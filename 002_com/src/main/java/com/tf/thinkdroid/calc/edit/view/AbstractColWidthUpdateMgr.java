/*
 * Grows column widths so that cell contents fit, for every range of a region on one sheet.
 * updateColWidth resolves the sheet and gets a working width table from the subclass's
 * createColWidthTable. It raises each visible column to the largest getDesiredColWidth found in
 * visible rows, then splits multi-column column infos where the new widths differ. Finally it
 * hands each touched column to setDesiredColWidth. The getDesiredWidth helpers measure text with
 * the shared Paint and read m_sheet, so they only work once updateColWidth has set it.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.graphics.Paint;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

public abstract class AbstractColWidthUpdateMgr {

	protected CVBook m_book;
    protected Sheet m_sheet;
    /**
     * Working width table from createColWidthTable; getColWidth reads it, and the first pass only
     * ever raises its entries.
     */
    protected CVColInfoMgr m_colWidth;
    /**
     * Column infos of the current sheet, used to skip hidden columns and to split infos in the
     * second pass.
     */
    protected CVColInfoMgr m_colInfos;
    protected boolean isUpdated;
    protected boolean isMultiple;
    protected Paint tempP;
    protected Paint.FontMetrics tempFm;
    /**
     * Twice the cell horizontal margin at the default font size, i.e. left plus right.
     */
    float defaultMargin;
    
    public AbstractColWidthUpdateMgr(CVBook book) {
    	this(book, false);
    }
    
    /**
     * @param book
     * @param isMultiple if true, only the first row of each range is measured
     */
    public AbstractColWidthUpdateMgr(CVBook book, boolean isMultiple) {
    	m_book = null;
        m_sheet = null;
        m_colWidth = null;
        m_colInfos = null;
        
        tempP = new Paint();
        tempFm = new Paint.FontMetrics();
        
        m_book = book;
        isUpdated = false;
        this.isMultiple = isMultiple;
        tempP.setTextSize(CellFont.calcScrFontSize(CellFontMgr.INIT_FONT_SIZE, 1.0F));
        defaultMargin = PaintUtils.calcCellHorizontalMargin(tempP, 1.0F) * 2.0F;
    }
    
    protected abstract CVColInfoMgr createColWidthTable(com.tf.calc.doc.Sheet sheet);
    protected abstract int getDesiredColWidth(int row, int col);
    protected short getColWidth(int col) {
        return m_colWidth.getColWidth(col);
    }
    
    
    /**
     * Sums text widths run by run: text before the first run in the cell format's font, then each
     * run from its start to the next run's start (or the string end) in the run's own font. The
     * total starts at -1 and is truncated to int after each addition, and struns must hold at
     * least one element. Example: a 5-char string with runs at 0 and 3 measures chars 0-2 and 3-4,
     * each in its run's font.
     */
    protected final int getDesiredWidth(char str[], CellFormat cellformat, Strun struns[]) {
        int width = -1;
        if(struns[0].m_sRunStart > 0) {
            PaintUtils.injectBasicStyles(tempP, m_sheet.getCellFont(cellformat), 1.0F);
            width = (int)(-1.0F + tempP.measureText(str, 0, struns[0].m_sRunStart));
        }
        
        for(int j = 0; j < struns.length; j++) {
            PaintUtils.injectBasicStyles(tempP, (CellFont)m_book.getCellFontMgr().get(struns[j].m_sFontIndex), 1.0F);
            int runEnd = j != struns.length - 1 ? struns[j + 1].m_sRunStart : str.length;
            width = (int)((float)width + tempP.measureText(str, struns[j].m_sRunStart, runEnd - struns[j].m_sRunStart));
        }

        return width;
    }

    /**
     * Width of the whole string in the cell's font alone, truncated to int.
     */
    protected final int getDesiredWidth(char str[], CellFormat cellformat) {
        PaintUtils.injectBasicStyles(tempP, m_sheet.getCellFont(cellformat), 1.0F);
        return (int)tempP.measureText(str, 0, str.length);
    }  
    
    protected abstract void setDesiredColWidth(int col);
    
    /**
     * apply new col width
     */
    public final void updateColWidth(CVRegion region) {
        int sheetIndex = region.getSheetIndex(m_book);
        m_sheet = (Sheet)m_book.getSheet(sheetIndex);
        m_colInfos = m_sheet.getColInfoMgr();
        m_colWidth = createColWidthTable(m_sheet);
        int refCount = region.getRefCount();
        
        for(int refIdx = 0; refIdx < refCount; refIdx++) {
            CVRange cvrange = region.getRef(refIdx);
            int col1 = cvrange.getCol1();
            int col2 = cvrange.getCol2();
            int firstRow;
            int lastRow;
            
			// A whole-column range is bounded by the rows holding data in col1..col2; otherwise
			// the range rows are clamped to the sheet's used rows. With isMultiple only firstRow
			// is visited.
			if (cvrange.isEntireCol(m_sheet)) {
                firstRow = m_sheet.getFirstRow(col1, col2);
                lastRow = (isMultiple ? firstRow : m_sheet.getLastRow(col1, col2));
            } else {
            	firstRow = Math.max(m_sheet.getFirstRow(), cvrange.getRow1());
                lastRow = (isMultiple ? firstRow : Math.min(m_sheet.getLastRow(), cvrange.getRow2()));
            }

            for(int row = firstRow; row <= lastRow; row++) {
                CVRow colRow = m_sheet.get(row);
                
				if (colRow == null || colRow.isHidden()) {
                    continue;
                }
                // Only columns inside both the row's cell extent and the range are measured.
                int startCol = Math.max(colRow.getFirstCol(), col1);
                int endCol = Math.min(colRow.getLastCol(), col2);
                int col = startCol;

				while (col <= endCol) {
					// Columns whose column info is hidden keep their current width.
					if (!(m_colInfos.getColInfo(col) != null && m_colInfos
							.getColInfo(col).isHidden())) {
						short desiredWidth = (short) getDesiredColWidth(row, col);
						// Widths only grow: a smaller desired width never shrinks a column.
						if (desiredWidth > getColWidth(col)) {
							m_colWidth.setColWidth(col, col, desiredWidth);
						}
					}
					col++;
				}
            }
        }

        // The second pass recomputes the same row bounds per range to find which columns to split
        // and commit.
        int refCount2 = region.getRefCount();
        
        for(int refIdx = 0; refIdx < refCount2; refIdx++) {
            CVRange ref = region.getRef(refIdx);
            int col1 = ref.getCol1();
            int col2 = ref.getCol2();
            int firstRow;
            int lastRow;

			if (ref.isEntireCol(m_sheet)) {
                firstRow = m_sheet.getFirstRow(col1, col2);
                lastRow = (isMultiple ? firstRow : m_sheet.getLastRow(col1, col2));
            } else {
            	firstRow = Math.max(m_sheet.getFirstRow(), ref.getRow1());
                lastRow = (isMultiple ? firstRow : Math.min(m_sheet.getLastRow(), ref.getRow2()));
            }
            // Starts as an empty span: if no visible row exists, maxCol stays -1 and the commit
            // loop below does nothing.
            int maxCol = -1;
            int minCol = m_book.getMaxCol();

			for (int row = firstRow; row <= lastRow; row++) {
				CVRow netRow = m_sheet.get(row);
				if (netRow != null && !netRow.isHidden()) {
					// minCol takes the smallest start and maxCol the largest end over the rows, so
					// the span is the union of the row extents within the range.
					minCol = Math.min(minCol, Math.max(netRow.getFirstCol(), col1));

					maxCol = netRow.getLastCol() != -1 ? Math.max(maxCol,
							Math.min(netRow.getLastCol(), col2)) : maxCol;
				}
			}

            for(int infoIdx = 0; infoIdx < m_colInfos.getColCount(); infoIdx++) {
                CVColInfo cvcolinfo = m_colInfos.getColInfoAtOfInfoArray(infoIdx);
                // Infos ending before minCol are skipped, and the first info starting past maxCol
                // ends the scan.
                if(cvcolinfo.getLastIndex() >= minCol) {
	                if(cvcolinfo.getFirstIndex() > maxCol) {
						break;
					}
					// An info covering a single column needs no split.
					if (cvcolinfo == null
							|| cvcolinfo.getFirstIndex() == cvcolinfo
									.getLastIndex()) {
						continue;
					}
					int colIdx = cvcolinfo.getFirstIndex();
					int prevWidth = -1;

					// split the col info wherever the width changes inside its range
					while (colIdx <= cvcolinfo.getLastIndex()) {
						// E.g. an info covering columns 3..6 with widths 100, 100, 150, 150 gets
						// split called at column 5, the first column whose width differs from its
						// left neighbour.
						if (colIdx != cvcolinfo.getFirstIndex()
								&& prevWidth != getColWidth(colIdx)) {
							m_colInfos.split(infoIdx, colIdx);
						}
						prevWidth = getColWidth(colIdx);
						colIdx++;
					}
                }
            }

            // Every column in the union span is committed through the subclass, including columns
            // whose width did not change.
            for(int col = minCol; col <= maxCol; col++) {
                setDesiredColWidth(col);
            }
        }
    }
}
