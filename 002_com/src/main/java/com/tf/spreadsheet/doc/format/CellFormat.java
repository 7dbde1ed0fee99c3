/*
 * Holds one cell's formatting: a number-format index, a font index, one packed alignment int,
 * eleven border bytes, a pivot-button flag, and the fill inherited from FillPattern. The alignment
 * int packs several fields: horizontal alignment (0x3f800000), string prefix (0x40000000), reading
 * direction (0x80000000), vertical alignment (0x780000), wrap, shrink, merge, locked, hidden,
 * rotation (0x1fe0) and indent (0x1f). Each getter masks its field, and each setter clears that
 * field before ORing in the new value. Border colors only count for equality and hashing when the
 * style byte of the same side is non-zero. clone and copy produce new objects, while copyTo
 * overwrites an existing one.
 */
package com.tf.spreadsheet.doc.format;

/**
 * Cell format class
 */

public final class CellFormat extends FillPattern implements ColorValues {

    /** Format Index for number */
    public short     m_sFormat;
    /** Font Index */
    public short     m_sCellFont;
    /** Alignment (public, because of rapid access)
    * 0x3f800000 : horizontal
    * 0x00780000 : vertical
    * 0x00001fe0 : rotation, 0x0000001f : indent
     */
    public int     m_nAlignment;

    /**
     * Border style and color for Top, Bottom, Left, Right and Diagonal.
     */
    public byte      m_btTopStyle;   
    /**
     * Each color byte pairs with the style byte just before it. When a side's style is 0, equals
     * and hashCode ignore that side's color, so a leftover color on an unstyled side makes no
     * difference.
     */
    public byte      m_btTopColor;   
    public byte       m_btBottomStyle;    
    public byte       m_btBottomColor;    
    public byte       m_btLeftStyle;  
    public byte       m_btLeftColor;  
    public byte       m_btRightStyle; 
    public byte       m_btRightColor; 
    /**
     * The diagonal bits are compared and hashed no matter what the diagonal style is, unlike the
     * diagonal color.
     */
    public byte       m_btDiagGrbit;
    
    public byte       m_btDiagStyle;  
    public byte       m_btDiagColor;  
    
    /**
     * Part of equals and hashCode. clone and copyTo carry it over, but copy leaves it false.
     */
    public boolean pivotTableButton;
    
    @Override
    public final String toString(){
        return "[CellFormat] - "+ m_sFormat+","+m_sCellFont+","+m_nAlignment+","+m_btTopStyle+","+m_btTopColor
        +","+m_btBottomStyle+","+m_btBottomColor+","+m_btLeftStyle+","+m_btLeftColor
        +","+m_btRightStyle+","+m_btRightColor +m_btDiagStyle+","+m_btDiagColor+","+m_btDiagGrbit;
    }
    
    public CellFormat(short sFormat,short sCellFont, int horizontalAlignmentType,int verticalAlignmentType, boolean wrap,byte indent,
                            short orientation,boolean shrinkToFit,boolean isMergeCell,byte btTopStyle,
                            byte btTopColor,byte btBottomStyle,byte btBottomColor,byte btLeftStyle,byte btLeftColor,
                             byte btRightStyle, byte btRightColor,byte btDiagStyle,byte btDiagColor,byte btDiagGrbit,
                            byte btBackColor,byte btFillStyle, byte btFillColor,boolean isLocked,boolean isHiddenFormula,
                            boolean bStrPrefix,int textDirection)
    {
        // FillPattern keeps the background color, pattern style and pattern color. equals and
        // hashCode read those values back through super.equals and the fill fields.
        super(btBackColor, btFillStyle, btFillColor);

        this.m_sFormat=sFormat;       
        this.m_sCellFont=sCellFont;
        
        // Values are ORed in raw, so the alignment, vertical, indent and direction arguments must
        // already sit in their own bit fields. Orientation is shifted into 0x1fe0, so 0-255 fits.
        // For example, vertical 0x80000 with locked set and everything else 0 gives 0x88000.
        this.m_nAlignment = horizontalAlignmentType |
                 verticalAlignmentType |
                 (wrap ? 0x40000 : 0) |
                 (shrinkToFit ? 0x20000 : 0) |
                 (isMergeCell ? 0x10000 : 0) |
                 (isLocked ? 0x8000 : 0) |
                 (isHiddenFormula ? 0x4000 : 0) |
                 (orientation << 5) |
                 indent | 
                 textDirection;
                 
        // All eleven border bytes are set from the arguments. Nothing is checked or normalised.
        this.setBorder(btTopStyle, btTopColor, btBottomStyle, btBottomColor, btLeftStyle, btLeftColor, 
                btRightStyle, btRightColor, btDiagStyle, btDiagColor, btDiagGrbit);
        
        
        // The string-prefix bit 0x40000000 is not part of the OR above. It is added here, and only
        // when requested.
        if(bStrPrefix){ 
              this.setStrPrefix(true);
          } 
        
    }

    /**
     * Takes an alignment int that is already packed and stores it unchanged. This lets clone and
     * copy keep every alignment bit, including prefix and direction, without decoding them.
     */
    private CellFormat(short sFormat,short sCellFont,int horizontalAlignment,byte btTopStyle,
                       byte btTopColor,byte btBottomStyle,byte btBottomColor,byte btLeftStyle,byte btLeftColor,
                       byte btRightStyle, byte btRightColor,byte btDiagStyle,byte btDiagColor,byte btDiagGrbit,
                       byte btBackColor,byte btPatternStyle,byte btPatternColor)
    {
        super(btBackColor, btPatternStyle, btPatternColor);
        this.m_sFormat      = sFormat;
        this.m_sCellFont    = sCellFont;
        this.m_nAlignment   = horizontalAlignment;
        this.setBorder(btTopStyle, btTopColor, btBottomStyle, btBottomColor, btLeftStyle, btLeftColor, 
            btRightStyle, btRightColor, btDiagStyle, btDiagColor, btDiagGrbit);
    }

    
    /**
     * Standard initialized CellFormat
     */
    public final static CellFormat getDefaultCellFormat() {
        // Every field is zero except these: vertical 524288 (0x80000), locked, a back color of 57
        // and a pattern color of 56. The packed alignment therefore comes out as 0x88000.
        return new CellFormat(
//          format,    font,      horizontal, vertical, wrap,  indent,   rotation,  shrink, merged
            (short) 0, (short) 0, 0,          524288,   false, (byte) 0, (short) 0, false,  false,

//          top style/color,    bottom style/color, left style/color,   right style/color
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,

//          diag style, diag color, diag grbit
            (byte) 0,   (byte) 0,   (byte) 0,

//          back color, pattern style, pattern color
            (byte) 57,  (byte) 0,      (byte) 56,

//          locked, hidden, strPrefix, text direction
            true,   false,  false,     0);
    }

    /**
     * Complete copy, including copying the instance
     *
     * @return Copy complete
     */
    @Override
    public final Object clone() {
        // Fill values are read through the FillPattern getters. The borders are passed exactly as
        // stored, so unstyled sides keep their colors.
        CellFormat clone = new CellFormat(m_sFormat, m_sCellFont, m_nAlignment,
            m_btTopStyle, m_btTopColor, m_btBottomStyle, m_btBottomColor, m_btLeftStyle,
            m_btLeftColor, m_btRightStyle, m_btRightColor, m_btDiagStyle, m_btDiagColor,
            m_btDiagGrbit, super.getFillColor(), super.getPatternType(), super.getPatternColor());
        // The private constructor does not set this flag, so it is copied by hand. Without this
        // line the clone would differ from the original under equals.
        clone.pivotTableButton = pivotTableButton;
        return clone;
    }

    /**
     * Get the format index for the number..
     *
     * @return Format index for the number
     */

    public final short getFormat() {
        return m_sFormat;
    }
    
    /**
     * Get Font index.
     *
     * @return Font Index
     */

    public final short getCellFont() {
        return m_sCellFont;
    }

    public final void setCellFont(short sCellFont) {
        this.m_sCellFont = sCellFont;
    }
    
    public final byte getIndent() {
        // Reads the low five bits (0-31), although setIndent only ever writes 0 to 15.
        return (byte) (m_nAlignment & 0x1f);
    }
    
    public final byte getTopStyle(){
        return m_btTopStyle;
    }
    
    public final byte getTopColor(){
        return m_btTopColor;
    }
    
    public final byte getBottomStyle(){
        return m_btBottomStyle;
    }
    
    public final byte getBottomColor(){
        return m_btBottomColor;
    }
    
    public final byte getLeftStyle(){
        return m_btLeftStyle;
    }
    
    public final byte getLeftColor(){
        return m_btLeftColor;
    }
    
    public final byte getRightStyle(){
        return m_btRightStyle;
    }
    
    public final byte getRightColor(){
        return m_btRightColor;
    }
    
    public final byte getDiagStyle(){
        return m_btDiagStyle;
    }
    
    public final byte getDiagColor(){
        return m_btDiagColor;
    }
    
    public final byte getDiagGrbit(){
        return m_btDiagGrbit;
    }

    /**
     * @return    alignment
     */
    public final int getAlign() {
        return m_nAlignment;
    }
    
    /**
     * @return    Horizontal Alignment
     */
    public final int getHAlign() {
        // The value stays in its bit position and is not shifted down. Callers compare it with
        // constants already positioned inside 0x3f800000.
        return m_nAlignment & 0x3f800000;
    }

    /**
     * @return   Vertical Alignment
     */
    public final int getVAlign() {
        return m_nAlignment & 0x780000;
    }

    /**
     * @return    reading direction.
     */
    public final int getDirection() {
        // This is the sign bit, so the result is either 0 or Integer.MIN_VALUE. A set direction
        // therefore reads as a negative number.
        return m_nAlignment & 0x80000000;
    }

    /**
     * @return    true, returns if the text is wrapped.
     */
    public final boolean iswrap() {
        return (m_nAlignment & 0x40000) == 0x40000;
    }
    
    /**
     * @return    true, returns if the text is reduced to fit the size.
     */
    public final boolean isShrink() {
        return (m_nAlignment & 0x20000) == 0x20000;
    }
    
    /**
     * @return    Merged or not
     */
    public final boolean isMerged() {
        return (m_nAlignment & 0x10000) == 0x10000;
    }
    
    /**
     * @return Returns the rotation angle of the text
     */
    public final short getRotate() {
        // Shifts the 8-bit field down. For example, an alignment of 0x1fe0 gives 255, and 0x00a0
        // gives 5.
        return (short) ((m_nAlignment & 0x1fe0) >>> 5); 
    }

    public final boolean isLocked() {
        // Locked (0x8000) and hidden (0x4000) are separate bits. The default format sets locked
        // only.
        return (m_nAlignment & 0x8000) == 0x8000;
    }

    public final boolean isHidden() {
        return (m_nAlignment & 0x4000) == 0x4000;
    }
    
    /**
     * @param nNewVal Number format index
     */
    public final void setFormat(short nNewVal) {  
         m_sFormat = nNewVal;    
    }
    
    /**
     * Lock on or off
     *
     * @param bNewVal Lock on, off setting
     */
    public final void setLocked(boolean bNewVal) 
    {
        if (bNewVal)
        {
            this.m_nAlignment |=  0x8000;
        }
        else
        {
            this.m_nAlignment &=  ~0x8000;
        }
    }

    
    /**
     * Hides the formula or shows it again
     *
     * @param bNewVal hidden or not
     */
    public final void setHidden(boolean bNewVal) {
        if (bNewVal)
        {
            this.m_nAlignment |= 0x4000;
        }
        else
        {
            this.m_nAlignment &= ~0x4000;
        }
    }
    
    /**
     * Set the merged property
     *
     * @param bNewVal value for merged or not
     */
    public final void setMerged(boolean bNewVal) {
        if (bNewVal)
        {
            this.m_nAlignment |= 0x10000;
        }
        else
        {
            this.m_nAlignment &= ~0x10000;
        }
    }
    
    /**
     * @param bNewVal Wrapping Flag
     */
    public final void setWrap(boolean bNewVal) {
        if (bNewVal)
        {
            this.m_nAlignment |= 0x40000;
        }
        else
        {
            this.m_nAlignment &= ~0x40000;
        }
    }

    /**
     * @param bNewVal Shrink Flag
     */
    public final void setShrink(boolean bNewVal) {
        if (bNewVal)
        {
            this.m_nAlignment |= 0x20000;
        }
        else
        {
            this.m_nAlignment &= ~0x20000;
        }
    }

    /**
     * @param nNewVal Vertical Alignment Type
     */
    public final void setVAlign(int nNewVal) {
        // The old vertical field is cleared first. nNewVal must lie inside 0x780000, because any
        // other bits are ORed in unchanged.
        this.m_nAlignment &= ~0x780000;
        this.m_nAlignment |= nNewVal;
    }

    /**
     * @param nNewVal Horizontal Alignment Type
     */
    public final void setHAlign(int nNewVal) {
        // 0xc07fffff is the complement of 0x3f800000, so this clears only the horizontal field.
        // The prefix and direction bits are kept.
        this.m_nAlignment &= 0xc07fffff;
        this.m_nAlignment |= nNewVal;
    }
    
    /**
     * @param nNewVal Rotation angle
     */
    public final void setRotate(int nNewVal) {
        this.m_nAlignment &= ~0x1fe0;
        // nNewVal should be 0-255. A larger value shifted by 5 reaches bit 13 and above, outside
        // the rotation field.
        this.m_nAlignment |= (nNewVal << 5);
    }
    
    public final boolean isStrPrefix(){
        // The prefix bit lies just above the horizontal field, so setHAlign's clear mask leaves it
        // intact.
        return (m_nAlignment & 0x40000000) == 0x40000000;
    }
    
    public final void setStrPrefix(boolean bStrPrefix){
        if(bStrPrefix){
            this.m_nAlignment |= 0x40000000;
        } else {
            this.m_nAlignment &= ~0x40000000;
        }
    }
    
    public final void setLeftColor(byte btVal){
        this.m_btLeftColor = btVal;
    }
    
    public final void setLeftStyle(byte btVal){
        this.m_btLeftStyle = btVal;
    }
    
    public final void setTopColor(byte btVal){
        this.m_btTopColor = btVal;
    }
    
    public final void setTopStyle(byte btVal){
        this.m_btTopStyle = btVal;
    }
    
    public final void setRightColor(byte btVal){
        this.m_btRightColor = btVal;
    }
    
    public final void setRightStyle(byte btVal){
        this.m_btRightStyle = btVal;
    }
    
    public final void setBottomColor(byte btVal){
        this.m_btBottomColor = btVal;
    }
    
    public final void setBottomStyle(byte btVal){
        this.m_btBottomStyle = btVal;
    }
    
    public final void setDiagColor(byte btVal){
        this.m_btDiagColor = btVal;
    }
    
    public final void setDiagStyle(byte btVal){
        this.m_btDiagStyle = btVal;
    }
    
    public final void setDiagGrbit(byte btVal){
        this.m_btDiagGrbit = btVal;
    }
    
    public final void setBorder(byte btTopStyle, byte btTopColor, byte btBottomStyle, byte btBottomColor,
            byte btLeftStyle, byte btLeftColor, byte btRightStyle, byte btRightColor, byte btDiagStyle,
            byte btDiagColor, byte btDiagGrbit){
        
        m_btTopStyle = btTopStyle;
        m_btTopColor = btTopColor;
        
        m_btBottomStyle = btBottomStyle;
        m_btBottomColor = btBottomColor;
        
        m_btLeftStyle = btLeftStyle;
        m_btLeftColor = btLeftColor;
        
        m_btRightStyle = btRightStyle;
        m_btRightColor = btRightColor;
        
        m_btDiagStyle = btDiagStyle;
        m_btDiagColor = btDiagColor;
        
        m_btDiagGrbit = btDiagGrbit;
    }

    public final boolean isBorderSetted() {
        // Any non-zero byte counts here, including a color on a side whose style is 0. equals
        // treats such a format as having no border on that side.
        return m_btTopStyle != 0 || m_btTopColor != 0 || m_btBottomStyle != 0 || m_btBottomColor != 0
                || m_btLeftStyle != 0 || m_btLeftColor != 0 || m_btRightStyle != 0 || m_btRightColor != 0
                || m_btDiagStyle != 0 || m_btDiagColor != 0 || m_btDiagGrbit != 0;
    }
    
    /**
     * Set Indent, from 0 to 15 
     *
     * @param nIndent Indent value
     */
    public final void setIndent(int nIndent) {
        // Values outside 0-15 are dropped silently, leaving the alignment untouched.
        if (nIndent < 0 || nIndent > 15)        
            return;

        // horizontal alignment 0x2000000 is kept, any other one becomes 0x800000
        if ((m_nAlignment & 0x2000000) == 0x2000000) {
            m_nAlignment &= 0xc07fffff;
            m_nAlignment |= 0x2000000;
        } else {
            m_nAlignment &= 0xc07fffff;
            m_nAlignment |= 0x800000;
        }

        // Example: with alignment 0x1000005 and setIndent(3), bit 0x2000000 is clear, so the
        // horizontal field becomes 0x800000, giving 0x800005. The indent is then replaced, giving
        // 0x800003. A horizontal value of 0x3000000 would be reduced to 0x2000000.
        m_nAlignment &= ~0x1f;
        m_nAlignment |= nIndent;
    }

    /**
     * Return a cloned object
     *
     * @return Cloned object
     */
    public final CellFormat copy() {
        // Same result as clone, except that pivotTableButton is not copied and so stays false.
        // This constructor also reads the fill fields directly rather than through getters.
        return new CellFormat(m_sFormat, m_sCellFont, m_nAlignment,
                                m_btTopStyle, m_btTopColor, m_btBottomStyle, m_btBottomColor,
                                m_btLeftStyle, m_btLeftColor, m_btRightStyle, m_btRightColor,
                                m_btDiagStyle, m_btDiagColor, m_btDiagGrbit, m_btFillColor,
                                m_btPatternType, m_btPatternColor);
    }

    /**
     * Copy values of current instance to a new parameter instance.
     *
     * @param cf : The object where the values of the current instance may be copied
     */
    public final void copyTo(CellFormat cf)
    {
        // copy local variables in the global variable order
        short      sMyLocalFormat     = this.m_sFormat;
        short      sMyLocalFont       = this.m_sCellFont;
        int        nMyLocalAlignment  = this.m_nAlignment;
        byte            btMyTopStyle       = this.m_btTopStyle;
        byte            btMyTopColor       = this.m_btTopColor;
        byte        btMyBottomStyle    = this.m_btBottomStyle;
        byte        btMyBottomColor    = this.m_btBottomColor;
        byte        btMyLeftStyle      = this.m_btLeftStyle;
        byte        btMyLeftColor      = this.m_btLeftColor;
        byte        btMyRightStyle     = this.m_btRightStyle;
        byte        btMyRightColor     = this.m_btRightColor;
        byte        btMyDiagStyle      = this.m_btDiagStyle;
        byte        btMyDiagColor      = this.m_btDiagColor;
        byte        btMyDiagGrbit      = this.m_btDiagGrbit;
        byte        btMyFillColor      = this.m_btFillColor;
        byte        btMyPatternType    = this.m_btPatternType;
        byte        btMyPatternColor   = this.m_btPatternColor;

        // The target must be non-null, and every field it has is overwritten, pivotTableButton and
        // the fill included. The values are read into locals before any write, so passing this as
        // the target leaves it unchanged.
        cf.m_sFormat = sMyLocalFormat;
        cf.m_sCellFont = sMyLocalFont;
        cf.m_nAlignment = nMyLocalAlignment;
        cf.m_btTopStyle = btMyTopStyle;
        cf.m_btTopColor = btMyTopColor;
        cf.m_btBottomStyle = btMyBottomStyle;
        cf.m_btBottomColor = btMyBottomColor;
        cf.m_btLeftStyle = btMyLeftStyle;
        cf.m_btLeftColor = btMyLeftColor;
        cf.m_btRightStyle = btMyRightStyle;
        cf.m_btRightColor = btMyRightColor;
        cf.m_btDiagStyle = btMyDiagStyle;
        cf.m_btDiagColor = btMyDiagColor;
        cf.m_btDiagGrbit = btMyDiagGrbit;
        cf.m_btFillColor = btMyFillColor;
        cf.m_btPatternType = btMyPatternType;
        cf.m_btPatternColor = btMyPatternColor;
        cf.pivotTableButton = this.pivotTableButton;
    }

    
    /**
     * Overridden method
     *
     * @param obj Comparison object
     * @return Equal or not
     */
    @Override
    public final boolean equals(Object obj) {
        CellFormat cf    = (CellFormat) obj;

        // obj must be a CellFormat, because any other type throws ClassCastException at the cast.
        // Styles are compared before colors, so checking only this side's style keeps the test
        // symmetric.
        return super.equals(obj) &&
                (m_sFormat == cf.m_sFormat) &&
                (m_sCellFont == cf.m_sCellFont) &&
                (m_nAlignment == cf.m_nAlignment) &&
                (m_btTopStyle == cf.m_btTopStyle) &&
                ((m_btTopStyle == 0) || ((m_btTopColor == cf.m_btTopColor))) &&
                (m_btBottomStyle == cf.m_btBottomStyle) &&
                ((m_btBottomStyle == 0) || ((m_btBottomColor == cf.m_btBottomColor))) &&
                (m_btLeftStyle == cf.m_btLeftStyle) &&
                ((m_btLeftStyle == 0) || ((m_btLeftColor == cf.m_btLeftColor))) &&
                (m_btRightStyle == cf.m_btRightStyle) &&
                ((m_btRightStyle == 0) || ((m_btRightColor == cf.m_btRightColor))) &&
                (m_btDiagStyle == cf.m_btDiagStyle) &&
                ((m_btDiagStyle == 0) || ((m_btDiagColor == cf.m_btDiagColor))) &&
                (m_btDiagGrbit == cf.m_btDiagGrbit) &&
                pivotTableButton==cf.pivotTableButton;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Mirrors equals: a side's color is hashed as 0 when its style is 0, so formats that
        // equals treats as equal get the same hash. Fields are combined in order with the
        // multiplier 31.
        result = 31 * result + m_sFormat;
        result = 31 * result + m_sCellFont;
        result = 31 * result + m_nAlignment;
        result = 31 * result + m_btFillColor;
        result = 31 * result + m_btPatternType;
        result = 31 * result + m_btPatternColor;
        result = 31 * result + m_btTopStyle;
        result = 31 * result + (m_btTopStyle == 0 ? 0 : m_btTopColor);
        result = 31 * result + m_btLeftStyle;
        result = 31 * result + (m_btLeftStyle == 0 ? 0 : m_btLeftColor);
        result = 31 * result + m_btRightStyle;
        result = 31 * result + (m_btRightStyle == 0 ? 0 : m_btRightColor);
        result = 31 * result + m_btBottomStyle;
        result = 31 * result + (m_btBottomStyle == 0 ? 0 : m_btBottomColor);
        result = 31 * result + m_btDiagStyle;
        result = 31 * result + (m_btDiagStyle == 0 ? 0 : m_btDiagColor);
        result = 31 * result + m_btDiagGrbit;
        // Boolean hash codes are 1231 for true and 1237 for false.
        result = 31 * result + (pivotTableButton ? Boolean.TRUE : Boolean.FALSE).hashCode();
        return result;
    }
    
    
    /**
     * Calculate whether or not the cell is to be printed.
     * Checks for a border, a merge or a fill.
     *
     * @return Whether or not it is printed
     */
    public final boolean canPrint() {
        // Styles are tested with > 0, so a negative style byte does not count. Border colors, the
        // diagonal and the alignment (other than the merge bit) never make a cell printable.
        return (m_btBottomStyle > 0 ||
                m_btLeftStyle > 0 ||
                m_btRightStyle > 0 ||
                m_btTopStyle > 0 ||
                isMerged() ||
                getPatternType() != 0 );
    }
    
    public final static boolean isRotate(int prevAngle) {
        // Both 0 and 255 count as no rotation. Any other value of the 8-bit rotation field counts
        // as rotated.
        return prevAngle != 0 && prevAngle != 255;
    }

    /**
     * @return the pivotTableButton
     */
    public final boolean isPivotTableButton() {
        return pivotTableButton;
    }

    /**
     * @param pivotTableButton the pivotTableButton to set
     */
    public final void setPivotTableButton(boolean pivotTableButton) {
        this.pivotTableButton = pivotTableButton;
    }
}
