/*
 * Holds the state that SheetView hands to its painters for one pane of a sheet: the book, its
 * palette, the grid paint, the border formats, the sheet's limits, and the first visible row and
 * column with their pixel offsets. SheetView calls init once a sheet is known. On each refresh it
 * then calls the first-row, first-column and offset setters and assigns the row and column infos
 * directly.
 */
package com.tf.thinkdroid.calc.view;

import android.graphics.Paint;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.Palette;
import com.tf.thinkdroid.calc.view.data.ColViewInfos;
import com.tf.thinkdroid.calc.view.data.RowViewInfos;

import java.util.AbstractMap;
import java.util.HashMap;

public final class SheetFilm {

    protected CVBook book;

    protected boolean drawsGrids;
    protected Paint gridPaint;

    public AbstractMap<ICell, CellFormat> borderFormats;

    protected int sheetBg;
    protected int outerColor;

    protected int firstOffsetX;
    protected int firstOffsetY;
    
    protected int maxRow;
    protected int maxCol;
    protected Palette palette;
    protected CVSheet sheet;
    protected SheetViewGuide viewGuide;

    protected int sheetIndex;
    protected int firstRow;
    protected int firstCol;
    public RowViewInfos rowInfos;
    public ColViewInfos colInfos;

    /**
     * Pane index copied in by SheetView's constructor; init leaves it unchanged.
     */
    protected int sheetPosition;
    
    public SheetFilm() {
        super();

        // The grid paint starts with a fixed color and alpha 96, and init replaces both once a
        // sheet is known.
        gridPaint = new Paint();
        gridPaint.setColor(-7829368);
        gridPaint.setAlpha(96);

        sheetBg = -1;
        outerColor = -7829368;
    }
    
    public final int getSheetIndex() {
    	return sheetIndex;
    }
    
    public final void init(CVSheet sheet) {
        this.sheet = sheet;
        book = sheet.getBook();
        palette = book.getPalette();
        sheetIndex = sheet.getSheetIndex();
        
        // The border-format map is reused across init calls and emptied, so anyone holding the
        // borderFormats reference keeps seeing the same map; only the first call creates it.
        AbstractMap<ICell, CellFormat> oldBorderFormats = borderFormats;
        if (oldBorderFormats == null) {
            oldBorderFormats = new HashMap<ICell, CellFormat>();
        } else {
            oldBorderFormats.clear();
        }
        borderFormats = oldBorderFormats;
        
        maxRow = sheet.getMaxRow();
        maxCol = sheet.getMaxCol();
        int gridColor = sheet.getGridColor();
        // A grid color other than 56 is looked up in the book's palette and drawn at alpha 128; 56
        // gets a fixed color instead.
        if (gridColor != 56) {
            int rgb = book.getPalette().getRGB((byte)gridColor);
            gridPaint.setColor(rgb);
            gridPaint.setAlpha(128);
        } else {
            gridPaint.setColor(-3355444);
        }
        drawsGrids = sheet.isShowGridlines();
    }
    public final void setFirstCol(int firstCol) {
        this.firstCol = firstCol;
    }
    public final void setFirstOffsetX(int i) {
        this.firstOffsetX = i;
    }
    public final void setFirstOffsetY(int i) {
        this.firstOffsetY = i;
    }
    public final void setFirstRow(int i) {
        firstRow = i;
    }
    public final void setSheetBg(int color) {
        // the requested color is ignored; the background is always reset to -1
        sheetBg = -1;
    }
    
    public final void setSheetViewGuide(SheetViewGuide sheetviewguide) {
        viewGuide = sheetviewguide;
    }
}
