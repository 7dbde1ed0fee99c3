package com.tf.thinkdroid.calc.edit.view;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.thinkdroid.calc.util.CalcUtils;

/**
 * This is a class for updating the column widths with the width of the cell data
 */
public final class ColWidthUpdateMgr extends AbstractColWidthUpdateMgr {

    /**
     * a constructor
     * @param book a book
     */
    public ColWidthUpdateMgr(CVBook book, boolean isArabic) {
        super(book, isArabic);
    }

    /**
     * return the cloned CVColInfoMgr
     */
    @Override
    protected final CVColInfoMgr createColWidthTable(Sheet sheet) {
        // The clone gives a separate width table, so widths measured for fitting do not touch the
        // sheet's own column infos until setDesiredColWidth copies them across.
        return (CVColInfoMgr) m_colInfos.clone();
    }

    /**
     * return the column width size to be set.
     * @param row a row index
     * @param col a column index
     * @return the current width if the data is not fitted, or a desired pixel width
     */
    @Override
    protected final int getDesiredColWidth(int row, int col) {
        // Empty, blank and multi-column merged cells all count as not fitted and keep the current
        // width.
        boolean isDataEmpty = false; // the data is not fitted ( empty, blank or merged over columns )
        CellFormat fmt = m_sheet.getCellFormat(row, col);
        if (m_sheet.isCellEmpty(row, col) || m_sheet.isCellBlank(row, col)) {
            isDataEmpty = true;
        }

        // a merged cell is only fitted when its range is a single column
        if (fmt.isMerged()) {
            CVRange mr = m_sheet.getMergedCells().getMergeRange(row, col);
            // A merged cell with no range found, or a range over two or more columns, cannot give
            // one column its width.
            if (mr == null || mr.getColCount() != 1) {
                isDataEmpty = true;
            }
        }

        int newWidth = 0;
        if (isDataEmpty) {
            // the value does not exist, so just get the current width as a new width.
            newWidth = m_sheet.getColInfoMgr().getColWidth(col);
        } else {
            // This width holds unless the cell is measured below, so wrap cells, text cells and
            // cells with no display string keep the current width.
            newWidth = m_sheet.getColInfoMgr().getColWidth(col);

            // a wrap cell, a text cell or the alignment 268435456 keeps the current width
            ICell cell = m_sheet.getCell(row, col);
            if (!CalcUtils.isWrap(cell, fmt) && !cell.isTextCell() && //
                fmt.getHAlign() != 268435456) {
                // get the string to measure
                char[] str = m_sheet.getDisp(cell, fmt.getFormat());
                if (str != null) {
                    // the default cell margin, rounded
                    int defCellMargin = (int) (defaultMargin + 0.5F);

                    Strun[] richtext = m_sheet.getCellStruns(row, col);
                    // The margin is added once whatever the text. If defaultMargin is 3.6, it
                    // rounds to 4, and a string measuring 40 gives 44.
                    newWidth = defCellMargin + (richtext == null ? getDesiredWidth(str, fmt) : getDesiredWidth(str, fmt, richtext));
                }
            }
        }

        return newWidth;
    }

    /**
     * set the column width size to the specific column. If the column is not
     * hidden, we get the desired width of the col and set it to the column
     * info. isUpdated is set if it is changed in this method.
     * @param col a col index
     */
    @Override
    protected final void setDesiredColWidth(int col) {
        // 1. get a current colinfo
        CVColInfo cvcolinfo = m_colInfos.getColInfo(col);
        CVColInfoMgr colInfoMgr = m_sheet.getColInfoMgr();
        // With no column info yet, one is made only when the fitted width is wider than the
        // standard width, so narrower data never makes an explicit entry.
        if (cvcolinfo == null) {
            // a column info is not exist.
            // we only create a column info for the columns whose desired
            // width is larger than the standard width.
            if (col <= m_book.getMaxCol()) {
                short savedColWidth = this.getColWidth(col);
                // get a current width.
                short curColWidth = savedColWidth;
                // A width of 0 means hidden, so no info is made for it.
                if (curColWidth != 0) { // curColWidth is not hidden
                    int standardcolwidth = colInfoMgr.getStandardColWidth();
                    if (curColWidth > standardcolwidth) {
                        colInfoMgr.setColWidth(col, col, curColWidth);
                        cvcolinfo = colInfoMgr.getColInfo(col);
                        // The new entry is marked fit-to-data so later fits may overwrite it.
                        cvcolinfo.setFitToData(true);
                        isUpdated = true;
                    }
                }
            }
        } else if (!cvcolinfo.isHidden()) {
            // 2. if cvcolinfo is not hidden, get a new width and set it
            // to a current width table.
            short savedColWidth = this.getColWidth(col);
            // 3. get a current width.
            short curColWidth = savedColWidth;

            // 4. compare the two width(if the colinfo is fitToData, overwrite the colinfo)
            if ((!cvcolinfo.isResized() || cvcolinfo.isFitToData()) && //
                curColWidth != cvcolinfo.getSize()) {
                // 5. set a new width.(if the width is changed, the
                // flag is updated)
                cvcolinfo.setSize(curColWidth, m_sheet.isShowFormulas());
                isUpdated = true;
            }
        }
    }
}
