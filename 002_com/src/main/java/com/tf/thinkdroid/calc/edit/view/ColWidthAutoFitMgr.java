/*
 * Auto-fits spreadsheet column widths as the concrete AbstractColWidthUpdateMgr.
 * getDesiredColWidth measures one cell's displayed text, wrapped or not, and returns the needed
 * width with margin and indent. getColWidth reads a width back from the m_colWidth table.
 * setDesiredColWidth writes a non-zero width into the sheet's column info, marks the column as fit
 * to data and sets isUpdated.
 */
package com.tf.thinkdroid.calc.edit.view;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

/**
 * This class automatically fits a column width. 
 */
public final class ColWidthAutoFitMgr extends AbstractColWidthUpdateMgr {

    /**
     * Creates an instance of this class.
     * 
     * @param m_book the book
     */
    public ColWidthAutoFitMgr(CVBook m_book) {
        super(m_book);
    }

    /**
     * @see com.tf.thinkdroid.calc.edit.view.AbstractColWidthUpdateMgr#createColWidthTable(com.tf.calc.doc.Sheet)
     */
    protected final CVColInfoMgr createColWidthTable(Sheet sheet) {
        // The width table starts from the book's font at index 0.
        return new CVColInfoMgr(m_book, sheet, (CellFont)m_book.getCellFontMgr().get(0));
    }

    /**
     * @see com.tf.thinkdroid.calc.edit.view.AbstractColWidthUpdateMgr#getColWidth(int)
     */
    protected final short getColWidth(int col) {
        CVColInfo colInfo = m_colWidth.getColInfo(col);
        // 0 means the table has no entry, and setDesiredColWidth then changes nothing.
        return colInfo != null ? colInfo.getSize() : 0;
    }

    /**
     * @see com.tf.thinkdroid.calc.edit.view.AbstractColWidthUpdateMgr#getDesiredColWidth(int, int)
     */
    protected final int getDesiredColWidth(int row, int col) {
        CellFormat format = m_sheet.getCellFormat(row, col);
        
        boolean isSourceCell = false;
        
        // Only a cell with content counts, and a merged cell only when its range covers a single
        // column; any other cell returns 0.
        if (!m_sheet.isCellEmpty(row, col) && !m_sheet.isCellBlank(row, col)) {
            if (format.isMerged()) {
                CVRange range = m_sheet.getMergedCells().getMergeRange(row, col);
                if (range != null && range.getColCount() == 1) {
                    isSourceCell = true;
                }
            } else {
                isSourceCell = true;
            }
        }
        
        if (!isSourceCell) {
            return 0;
        }
        
        // Starts from the column's current width, which is returned, plus the indent, when the
        // text is not measured below.
        int calculatedW = m_sheet.getColInfoMgr().getColWidth(col);
        
        ICell cell = m_sheet.getCell(row, col);
        char[] disp = m_sheet.getDisp(cell, format.getFormat());
        
        // 268435456: horizontal alignment "center across selection"
        if (disp != null && format.getHAlign() != 268435456) {
            // The margin is rounded to whole pixels; w is the room for text, and passing it starts
            // a new line when wrapping.
            int margin = (int)(defaultMargin + 0.5f);
            int w = calculatedW - margin;
            
            boolean isWrap = CalcUtils.isWrap(cell, format);
            Strun[] strun = m_sheet.getCellStruns(row, col);
            int width;
            
            //WRAP
            if(isWrap) {
                int lineWidth;
                int maxWidth;
                if (strun != null) {
                    lineWidth = 0;
                    // maxWidth starts at -1 and is only raised at line ends, so text without a
                    // break gets its width from lineWidth alone.
                    maxWidth = -1;
                    // text before the first run uses the cell font
                    if (strun[0].m_sRunStart > 0) {
                        PaintUtils.injectBasicStyles(tempP, m_sheet.getCellFont(format), 1.0f);
                        for (int k = 0; k < strun[0].m_sRunStart; k++) {
                            if (disp[k] == '\n') {
                                maxWidth = Math.max(maxWidth, lineWidth);
                                lineWidth = 0;
                            } else {
                                // Greedy per-character wrap: a line ends at '\n' or as soon as its
                                // width passes w, and the width including the overflowing
                                // character is recorded. Example: w 50 and characters 20 wide give
                                // 60 after three characters, so 60 is kept and a new line starts.
                                lineWidth = (int)(lineWidth + tempP.measureText(disp, k, 1));
                                if (lineWidth > w) {
                                    maxWidth = Math.max(maxWidth, lineWidth);
                                    lineWidth = 0;
                                }
                            }
                        }
                    }
                    for (int k = 0; k < strun.length; k++) {
                        // Each run is measured with its own font from the book's font manager, and
                        // the last run reaches the end of disp.
                        PaintUtils.injectBasicStyles(tempP, (CellFont)m_book.getCellFontMgr().get(strun[k].m_sFontIndex), 1.0f);
                        int end = k == strun.length - 1 ? disp.length : (int)strun[k + 1].m_sRunStart;
                        for (int pos = strun[k].m_sRunStart; pos < end; pos++) {
                            if (disp[pos] == '\n') {
                                maxWidth = Math.max(maxWidth, lineWidth);
                                lineWidth = 0;
                            } else {
                                lineWidth = (int)(lineWidth + tempP.measureText(disp, pos, 1));
                                if (lineWidth > w) {
                                    maxWidth = Math.max(maxWidth, lineWidth);
                                    lineWidth = 0;
                                }
                            }
                        }
                    }
                } else {
                    PaintUtils.injectBasicStyles(tempP, m_sheet.getCellFont(format), 1.0f);
                    lineWidth = 0;
                    maxWidth = -1;
                    for (int k = 0; k < disp.length; k++) {
                        if (disp[k] == '\n') {
                            maxWidth = Math.max(maxWidth, lineWidth);
                            lineWidth = 0;
                        } else {
                            lineWidth = (int)(lineWidth + tempP.measureText(disp, k, 1));
                            if (lineWidth > w) {
                                maxWidth = Math.max(maxWidth, lineWidth);
                                lineWidth = 0;
                            }
                        }
                    }
                }
                // The widest line is the result, the last line (after the final break) included.
                width = Math.max(maxWidth, lineWidth);
            //NO WRAP
            } else {

                // Unwrapped text is measured as one line by getDesiredWidth, using the runs' fonts
                // when the cell has any.
                if(strun != null)
                    width = getDesiredWidth(disp, format, strun);
                else
                    width = getDesiredWidth(disp, format);
            }
            
            calculatedW = width + margin;
        }

        // The indent margin is added in every case, including when the current column width was
        // kept.
        return (int)(calculatedW + PaintUtils.getIndentMargin(format.getIndent(), 1.0f));
    }

    /**
     * @see com.tf.thinkdroid.calc.edit.view.AbstractColWidthUpdateMgr#setDesiredColWidth(int)
     */
    protected final void setDesiredColWidth(int col) {
        // m_colInfos has no entry while the column still has the default width.
        CVColInfo colInfo = m_colInfos.getColInfo(col);
        if (colInfo == null) {
            // the column width is the default width.
            short width = getColWidth(col);
            // Only a non-zero width that differs from the standard width creates an entry, and the
            // code then expects m_colInfos to return that entry for the fit-to-data flag.
            if (width != 0 && width != m_sheet.getColInfoMgr().getStandardColWidth()) {
                m_sheet.getColInfoMgr().setColWidth(col, col, width);
                
                m_colInfos.getColInfo(col).setFitToData(true);
                isUpdated = true;
            }

        } else if (!colInfo.isHidden()) { 
            // Reached only for visible columns; the size, resized flag and fit-to-data flag change
            // only when the new width differs from the stored size.
            short width = getColWidth(col);

            if (width != 0) {
                if (width != colInfo.getSize()) {
                    colInfo.setSize(width, m_sheet.isShowFormulas());
                    colInfo.setResized(true, false);
                    colInfo.setFitToData(true);
                    isUpdated = true;
                }                        
            }
        }

    }

}
