/*
 * Base for cell kinds that stores only the cell format index. Every kind test answers false and
 * every data getter returns a neutral value, while the setters record just the new format index,
 * so subclasses override whatever holds real content. clear removes format and content according
 * to bits of clearType. changeBook remaps the format index into another book by rebuilding the
 * format there.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatMgr;

public abstract class CVAbstractCell implements ICell {

    /**
     * Index into the book's CellFormatMgr; getNumberFormatStringIndex and changeCellFormatIndex
     * resolve it there.
     */
    protected short     cellFormatIndex;
    
    public CVAbstractCell() {
    }
    
    /**
     * @param book
     * @param cfIndex
     */
    public CVAbstractCell(ABook book, short cfIndex) {
        cellFormatIndex = cfIndex;
    }
    
    protected CVAbstractCell( CVAbstractCell aCell) {
        this.cellFormatIndex  = aCell.cellFormatIndex;
    }
    
    protected CVAbstractCell( short cfIndex) {
    	this.cellFormatIndex = cfIndex;
    }

    @Override
    public abstract Object clone();

    @Override
    public final short getCellFormatIndex() {
        return cellFormatIndex;
    }
    
    @Override
    public final void setCellFormatIndex( short cFormatIndex) {
        this.cellFormatIndex = cFormatIndex;
    }

    @Override
    public boolean isEmptyCell() {
        return false;
    }  

    @Override
    public boolean isBlankCell() {
        return false;
    }

    @Override
    public boolean isNumericCell() {
        return false;
    }   

    @Override
    public boolean isTextCell() {
        return false;
    }   

    @Override
    public boolean isLogicalCell() {
        return false;
    }   
 
    @Override
    public boolean isErrorCell() {
        return false;
    }
    
    @Override
    public boolean isFormulaCell() {
    	return false;
    }
    
    /**
     * Remove content or format of the current ICell.
     * If the content is cleared (bit 1 of clearType), null or a blank cell is
     * returned, otherwise this.
     */
    @Override
    public ICell clear( ABook book, int clearType, short defaultCF, boolean clearBorderLineForMerge) {
        // The format is cleared first. With clearType 3 and defaultCF 0, the check below compares
        // 0 with 0, so null is returned unless clearBorderLineForMerge is set. With clearType 1, a
        // cell formatted 5 and defaultCF 0, a blank cell with format 5 is returned.
        clearFormat( book, clearType);
        
        return ((clearType & 1) == 1)?
            getNullOrBlankCell( book, defaultCF, clearBorderLineForMerge): this;
    }
    
    @Override
    public Object getCellData( ABook book) {
        return null;
    }

    @Override
    public String getCellContent( ABook book) {
        return "";
    }

    @Override
    public double getCellDoubleData() {
        return 0.0;
    }

    @Override
    public int getSharedStringTableIndexData() {
        return -1;
    }
    
    @Override
    public String getCellTextData(final ABook book) {
        // Looks up index -1, the same index that getSharedStringTableIndexData reports here.
        return book.m_SharedStringTable.getText( -1);
    }
    
    @Override
    public String getCellTextData(final ABook book, boolean by3DRef) {
        return book.m_SharedStringTable.getText( -1);
    }

    @Override
    public byte getCellErrorData() {
        return -1;
    }

    @Override
    public boolean getCellLogicalData() {
        return false;
    }

    @Override
    public byte[] getCellFormulaData() {
        return null;
    }
    
    public final void setCellData( ABook book, short cellFormatIndex) {
        this.cellFormatIndex = cellFormatIndex;
    }
 
    @Override
    public void setCellData( ABook book, double data, short cellFormatIndex) {
        this.cellFormatIndex = cellFormatIndex;
    }
    
    @Override
    public void setSharedStringTableIndex( ABook book, int data, short cellFormatIndex) {
        this.cellFormatIndex = cellFormatIndex;
    }

    @Override
    public void setUnicodeString( ABook book, CVUnicodeString data, short cellFormatIndex) {
        this.cellFormatIndex = cellFormatIndex;
    }    

    @Override
    public void setCellData( ABook book, boolean data, short cellFormatIndex) {
        this.cellFormatIndex = cellFormatIndex;
    }

    @Override
    public void setCellData( ABook book, byte data, short cellFormatIndex) {
        this.cellFormatIndex = cellFormatIndex;
    }
    
    @Override
    public void setCellData( ABook book, byte[] compoObj, long compValue, short cellFormatIndex) {
        this.cellFormatIndex = cellFormatIndex;
    }

    @Override
    public void setCellData( ABook book, byte[] compoObj, String strValue, short cellFormatIndex) {
        this.cellFormatIndex = cellFormatIndex;
    }   
    
    /**
     * Reset CellFormatIndex if clearType includes the format (bit 2).
     * 
     * @param clearType to determine what to clear
     * @see ICell#clear
     */

    protected final void clearFormat( ABook book, int clearType) {
        // Only the bit of value 2 resets the format; other bits leave it alone.
        if ((clearType & 2) == 2) {
            cellFormatIndex = (short)0;
        }
    }
    
    /**
     * Return null or a BlankCell with current ICell's style index, which is determined by
     * the default format index and clearBorderLineForMerge boolean value.
     */
    protected final ICell getNullOrBlankCell( ABook book, short defaultCFormatIndex,
            boolean clearBorderLineForMerge) {
        // A blank cell is kept when the format differs from the default, or whenever
        // clearBorderLineForMerge is set.
        return ((cellFormatIndex == defaultCFormatIndex) && !clearBorderLineForMerge)?
            null: new CVBlankCell( book, cellFormatIndex);
    }
    
    protected final short getNumberFormatStringIndex( ABook book) {
        // Resolves this cell's CellFormat and returns its format string index, not the string
        // itself.
        return ((CellFormat)book.m_CFormatMgr.get(cellFormatIndex)).getFormat();
    }
      
    final public void changeBook( ABook srcBook, ABook destBook) {
        // Nothing changes when there is no source book or the cell stays in the same book.
        if (srcBook != null && srcBook != destBook)
            changeProperties( srcBook, destBook);
    }

    /**
     * change properties that this ICell has.
     *  
     * @param srcBook
     * @param destBook
     */
    protected void changeProperties( ABook srcBook, ABook destBook) {
        cellFormatIndex = changeCellFormatIndex( srcBook, destBook, cellFormatIndex);
    }  
    
    /**
     * Localize ICellFormatIndex. 
     * The CellFormat is not shared among ABooks. The cell font and the formatting
     * string (not formatting string index!!) of the source ABook's CellFormat are
     * mapped to the destination ABook's values.
     * 
     * @return short which represent the CellFormatIndex in the destination ABook.
     */ 
    final public static short changeCellFormatIndex( ABook srcBook, ABook destBook,
            short randomCFormatIndex)  {
        CellFormatMgr srcCellFormatMgr = srcBook.m_CFormatMgr;
        CellFormatMgr destCellFormatMgr = destBook.m_CFormatMgr;
        
        // The format and font are cloned, so remapping them leaves the source book's objects
        // unmodified.
        CellFormat newCellFormat = (CellFormat)srcCellFormatMgr.get( randomCFormatIndex).clone();
        CellFont newCellFont =    (CellFont)srcBook.getCellFontMgr().
            get( newCellFormat.getCellFont()).clone();
        
        {
        	 // The font is looked up in the destination font manager, and the index found there
        	 // replaces the source index.
        	 short newCFI = (short) (destBook.getCellFontMgr().getIndexOf( newCellFont));
        	 newCellFormat.setCellFont( newCFI);
        }
        
        {
	        // Format strings are matched by their text, since the same string may sit at a
	        // different index in each book.
	        Object oldFormat = srcBook.m_FormatStrMgr.get( newCellFormat.getFormat());
	        
	        newCellFormat.setFormat( destBook.m_FormatStrMgr.findIndex(
	                oldFormat.toString()));
        }
        
        // The remapped format is looked up in the destination format manager, and that index is
        // the result.
        return (short)destCellFormatMgr.getIndexOf(newCellFormat);
    }    
}
