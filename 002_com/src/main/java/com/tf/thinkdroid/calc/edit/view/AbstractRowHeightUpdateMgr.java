/*
 * Computes row heights in twips from font metrics, cell formats and column formats, for the rows
 * in each range of a region. update must run first: it binds the sheet and default font, records
 * each column info's format height, and keeps the tallest as m_sMaxColHeight. It then sends
 * whole-sheet and whole-column ranges to updateRowHeightForWholeCols and all other ranges to
 * updateRowHeight. Subclasses build on getDesiredRowHeight and on the measuring helpers, which all
 * share one Paint and FontMetrics whose style each call overwrites.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.graphics.Paint;
import android.util.SparseIntArray;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVColInfoMgr;
import com.tf.cvcalc.doc.CVRow;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;

public abstract class AbstractRowHeightUpdateMgr {

	protected CVBook m_book;
    protected com.tf.calc.doc.Sheet m_sheet;
    /**
     * For each recorded column info, its array index (as a byte) and its format height; only the
     * first m_sColInfoCount entries are filled.
     */
    private byte[] m_btayColInfoNum;
    private short[] m_sayColInfoHeight;
    private short m_sColInfoCount;
    protected boolean isUpdated;
    /**
     * Height floor for every row: the tallest column-info format height, or a sheet default when
     * none is above zero.
     */
    protected short m_sMaxColHeight;
    protected Paint tempP;
    protected Paint.FontMetrics tempFm;
    protected CellFont defaultCellFont;
    /**
     * Cache from format index to height in twips; get returning -1 marks a miss.
     */
    private SparseIntArray cellFormatHeightMap;
    /**
     * One cell horizontal margin at the default font size, not doubled.
     */
    float defaultMargin;
    
    public AbstractRowHeightUpdateMgr(CVBook book) {
        m_book = null;
        m_sheet = null;
        m_btayColInfoNum = null;
        m_sayColInfoHeight = null;
        cellFormatHeightMap = new SparseIntArray();
        
        tempP = new Paint();
        tempFm = new Paint.FontMetrics();
        
        m_book = book;
        isUpdated = false;
        tempP.setTextSize(CellFont.calcScrFontSize(CellFontMgr.INIT_FONT_SIZE, 1.0F));
        defaultMargin = PaintUtils.calcCellHorizontalMargin(tempP, 1.0F);
    }
    
    /**
     * this does not take care of margin(top + bottom)
     * @param tempP
     * @return line height in twips
     */
    private int getHeight(Paint tempP){
    	Paint.FontMetrics tempFm = this.tempFm;
    	tempP.getFontMetrics(tempFm);
    	// Android ascent is negative, so leading minus ascent plus descent is the full line
    	// height; e.g. ascent -10, descent 3, leading 1 gives 14 px before conversion to twips.
    	float deltaFromAscentToBaseLine = tempFm.leading - tempFm.ascent;
    	return (int)CVUnitConverter.pixelToTwip(deltaFromAscentToBaseLine + tempFm.descent);
    }
    
    /**
     * get height of the highest run
     * @param cellformat
     * @param struns
     * @return
     */
    protected final int getDesiredHeight(CellFormat cellformat, Strun struns[]) {
    	PaintUtils.injectBasicStyles(tempP, m_sheet.getCellFont(cellformat), 1.0F);
        // Starts from the cell format's font so that text before the first run also counts; the
        // Paint is left styled with the last run's font.
        int designH = Math.max(-1, getHeight(tempP));
        for(int j = 0; j < struns.length; j++) {
            PaintUtils.injectBasicStyles(tempP, (CellFont)m_book.getCellFontMgr().get(struns[j].m_sFontIndex), 1.0F);
        	designH = Math.max(designH, getHeight(tempP));
        }

        return designH;
    }  
    
    protected final short getDesiredRowHeight(int row) {
        CVRow colRow = m_sheet.get(row);
        short newH;
        
        // A missing row still gets the column-format floor.
        if(colRow == null) {
            newH = m_sMaxColHeight;
        } else {
        	short maxCellH = getMaxCellHeight(colRow, row);
        	
        	short maxh;
        	// Only a formatted row contributes its own format height; the result is the largest of
        	// that, the floor and getMaxCellHeight.
        	if(colRow.isFormatted()) {
        		maxh = getRowHeightOfCellFormat(colRow.getCellFormatIndex());
        	} else {
        		maxh = 0;
        	}
        	
        	newH = (short)Math.max(Math.max(maxh, m_sMaxColHeight), maxCellH);
        }
        
        return newH;
    }
    
    /**
     * get cell's width except its left + right margin
     * @param cellformat
     * @param realWidth
     * @return width except margin
     */
    protected final int getMarginIgnoredWidth(CellFormat cellformat, int realWidth){
    	PaintUtils.injectBasicStyles(tempP, m_sheet.getCellFont(cellformat), 1.0F);
    	// Both margins are taken at the cell's font size; e.g. a realWidth of 100 with a margin of
    	// 4 returns 92.
    	float margin = PaintUtils.calcCellHorizontalMargin(tempP, 1.0F) * 2.0F;
    	
    	return (int)(realWidth - margin);
    }

    protected abstract short getMaxCellHeight(CVRow row, int rowIdx);
    
    protected final short getMaxColInfoHeight(CVRow row, int rowIdx) {
        short firstC = row.getFirstCol();
        short lastC = row.getLastCol();
        short maxH = 0;
        short colInfoCount = m_sColInfoCount;
        
        for(int i = 0; i < colInfoCount; i++) {
            byte colIdx = m_btayColInfoNum[i];
            // A column info's height counts where its stored index lies outside the row's cell
            // extent or where the row has no cell there; otherwise that entry is skipped.
            boolean consider = colIdx < firstC || colIdx > lastC || m_sheet.getCell(rowIdx, colIdx) == null;
            if(consider) {
				maxH = (short)Math.max(maxH, m_sayColInfoHeight[i]);
			}
        }

        return maxH;
    }
    
    public final boolean isUpdated() {
        return isUpdated;
    }
    
    protected abstract void updateRowHeight(int row1, int row2);
    
    protected abstract void updateRowHeightForWholeCols(CVRange cvrange);
    
    protected final short getRowHeightOfCellFormat(short nFormatIndex){
    	short height = 0;
    	// Each format index is measured at most once per instance: the map is private and filled
    	// only here, so entries carry over to later update calls.
    	int cached = cellFormatHeightMap.get(nFormatIndex, -1);
    	if(cached >= 0){
    		height = (short)cached;
    	} else {
    		CellFormat cFormat = m_sheet.getCellFormat(nFormatIndex);
        	CellFont cellFont = m_sheet.getCellFont(cFormat);
        	// The default font maps straight to the sheet's default row height.
        	if(cellFont == defaultCellFont){
        		height = m_sheet.getDefaultRowHeight();
        	} else {
        		PaintUtils.injectBasicStyles(tempP, cellFont, 1.0F);
        		Paint.FontMetrics fm = tempFm;
        		tempP.getFontMetrics(fm);
        		// Top plus bottom align margins, converted to twips and rounded by adding 0.5
        		// before the short cast.
        		height = (short)(CVUnitConverter.pixelToTwip(PaintUtils.getTopAlignMargin(fm, cellFont) + 
        				PaintUtils.getBottomAlignMargin(fm, cellFont)) + 0.5);
        	}
        	cellFormatHeightMap.put(nFormatIndex, height);
    	}
    	
    	return height;
    }
    
    /**
     * height of wrapped text drawn in the cell's font
     */
    protected final int getWrappedDesiredHeight(ICell cell,	CellFormat formatter, int width) {
    	PaintUtils.injectBasicStyles(tempP, m_sheet.getCellFont(formatter), 1.0F);
    	// The usable line width is the cell width minus both margins.
    	int editWidth = (int)(width - (PaintUtils.calcCellHorizontalMargin(tempP, 1.0F)) * 2.0F);
    	char[] chars = m_sheet.getDisp(cell, formatter.getFormat());
    	int runWidth = 0;
    	int newCharIdx = 1;
    	
    	for(int i = 0; i < chars.length; i++){
    		if(chars[i] == '\n'){
    			newCharIdx++;
    			runWidth = 0;
    		}else{
    			int w = (int) tempP.measureText(chars, i, 1);
    			runWidth += w;
    			if(runWidth > editWidth){
    				newCharIdx++;
    				runWidth = w;
    			}
    		}
    	}
    	
    	// Line count times one line height of the cell's font.
    	return newCharIdx * getHeight(tempP);
    }
    
    /**
     * height of wrapped text whose runs may use different fonts
     * 
     * @param cell
     * @param formatter
     * @param width
     * @param struns
     * @return
     */
    protected final int getWrappedDesiredHeight(ICell cell, CellFormat formatter, int width, Strun struns[]) 
    {
    	char ch[] = m_sheet.getDisp(cell, formatter.getFormat());
    	int designH = 0;;
    	Paint p = tempP;
    	int runWidth = 0; //length of runs on a line
    	int lineH = 0; //height of line
    	// Text before the first run wraps in the cell format's font; without such text, lineH
    	// starts at -1 so the first run's height replaces it.
    	if(struns[0].m_sRunStart > 0) {
            PaintUtils.injectBasicStyles(p, m_sheet.getCellFont(formatter), 1.0F);
            lineH = getHeight(p);
            for(int i = 0; i < struns[0].m_sRunStart; i++){
            	if(ch[i] == '\n'){
            		designH += lineH;
            		runWidth = 0;
            	}else{
        			runWidth = (int) (runWidth + p.measureText(ch, i, 1));
        			if(runWidth > width){
        				designH += lineH;
        				runWidth = 0;
        			}
            	}
            }
        }else{
        	designH = 0;
        	lineH = -1;
        }
    	
    	int len = struns.length;
    	CellFontMgr fontContainer = m_book.getCellFontMgr();
        for(int j = 0; j < len; j++) {
            PaintUtils.injectBasicStyles(p, (CellFont)fontContainer.get(struns[j].m_sFontIndex), 1.0F);
            // lineH only grows, so each break adds the tallest line height met so far, not just
            // that line's height.
            lineH = Math.max(lineH, getHeight(p));
            int startIdx = struns[j].m_sRunStart;
            int nextStartIdx = j != len - 1 ? struns[j + 1].m_sRunStart : ch.length;
            for(int i = startIdx; i < nextStartIdx; i++){
            	if(ch[i] == '\n'){
            		designH += lineH;
            		runWidth = 0;
            	}else{
        			runWidth = (int) (runWidth + p.measureText(ch, i, 1));
        			// Here width is used as given with no margin taken off, and an overflow resets
        			// runWidth to 0 rather than to the overflowing char's width.
        			if(runWidth > width){
        				designH += lineH;
        				runWidth = 0;
        			}
            	}
            }
        }

        // The last, unterminated line is added once at the end.
        return designH + lineH;
    }
    
    /**
     * updating all row
     */
    public final void update(CVRegion region) {
        int cvregionSheetIdx = region.getSheetIndex(m_book);
        m_sheet = (com.tf.calc.doc.Sheet)m_book.getSheet(cvregionSheetIdx);
        defaultCellFont = m_sheet.getCellFont(m_sheet.getDefaultFormat());
        CVColInfoMgr colInfos = m_sheet.getColInfoMgr();
        int colInfoCount = colInfos.getColCount();
        // Arrays are sized for all infos, but only non-null infos are recorded, in order, and
        // colCount counts them.
        m_btayColInfoNum = new byte[colInfoCount];
        m_sayColInfoHeight = new short[colInfoCount];
        short maxFontHeight = 0;
        int colCount = 0;
        
        for(int i = 0; i < colInfoCount; i++) {
            CVColInfo colInfo = colInfos.getColInfoAtOfInfoArray(i);
            if(colInfo != null) {
                m_btayColInfoNum[colCount] = (byte)i;
                short fontHeight = getRowHeightOfCellFormat(colInfo.getCellFormatIndex());
                if(maxFontHeight < fontHeight){
					maxFontHeight = fontHeight;
				}
                m_sayColInfoHeight[colCount] = fontHeight;
                colCount++;
            }
        }

        // When no column info height is above zero, the floor is the larger of the sheet default
        // row height and the sheet's own format height.
        if(maxFontHeight == 0) {
            m_sMaxColHeight = (short)Math.max(
            					Math.max(
            							m_sheet.getDefaultRowHeight(), 
            							getRowHeightOfCellFormat(m_sheet.getCellFormatIndex())), 
            					maxFontHeight);
        } else {
            m_sMaxColHeight = maxFontHeight;
        }
        m_sColInfoCount = (short)colCount;
        int refCount = region.getRefCount();
        
        for(int i = 0; i < refCount; i++) {
            CVRange cvrange = region.getRef(i);
            // A whole-sheet range and any other full-column range go to the whole-column path.
            if(cvrange.isWholeSheet(m_book) || cvrange.isEntireCol(m_book)) {
                updateRowHeightForWholeCols(cvrange);
                continue;
            }
            if(!cvrange.isEntireCol(m_book)) {
            	cvrange.isEntireRow(m_book);
				// Every other range is handled through its row span.
				updateRowHeight(cvrange.getRow1(), cvrange.getRow2());
			}
        }
    }
}
