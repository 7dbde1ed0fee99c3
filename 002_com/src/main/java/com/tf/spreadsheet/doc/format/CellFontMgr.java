package com.tf.spreadsheet.doc.format;

import com.tf.common.font.FontManager;
import com.tf.spreadsheet.doc.util.CcObjMgr;

/**
 *    Class for default font and default font size settings
 */

public final class CellFontMgr extends CcObjMgr implements ColorValues {

 
    /**
     * Read once when the class loads; every manager seeds its first font with this size.
     */
    public final static int INIT_FONT_SIZE = FontMap.getDefaultFontSize();
    
    private String defaultFontName = FontManager.getDefaultFontNameForCalc();
    
    public CellFontMgr() {
        CellFont newCCCObj[] = new CellFont[1];
        // Index 0 always holds the default font: the default name, the initial size, color index
        // 56, and no bold, italic, underline or strike.
        newCCCObj[0] = new CellFont(defaultFontName, (short) INIT_FONT_SIZE, (byte) 56, false, false, (byte) 0, false,(byte) 0);
        setValue(newCCCObj, 1);
    }

    /*
     * Gets font name
     */
    public final String getInitFontName() {
        return defaultFontName;
    }

    /*
     * Change Font Size, and returns the index of the modified Font.
     * 
     * @param prevFont Font to be modified
     * @param fLevel Change Level
     */
    public final short changeFontSize(short prevFont, float fLevel) {
        CellFont prevCellFnt = (CellFont)get(prevFont);
        CellFont newCellFnt = (CellFont)prevCellFnt.clone();
        
        // Only the clone is resized; the font stored at prevFont stays unchanged. setSize clamps
        // the result, so 10 pt with level 1.5 gives 15 pt.
        newCellFnt.setSize(prevCellFnt.getSize() * fLevel);

        short newFnt = (short)getIndexOf(newCellFnt);
        
        return newFnt;
    }
    
}
