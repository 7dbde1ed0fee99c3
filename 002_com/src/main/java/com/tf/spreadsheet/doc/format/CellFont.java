package com.tf.spreadsheet.doc.format;

import com.tf.common.awt.TFToolkit;
import com.tf.spreadsheet.doc.util.CcObj;

/**
 *    Font of a cell: name, size, color, underline and effects.
 */
public final class CellFont extends CcObj
{
    /**
     * Constructors without a family parameter leave this at 2, so fonts built through them report
     * family 2.
     */
    private byte family = 2;
    /** font name */
    private String familyName;
    /** font color */
    private byte   colorIndex;
    /** font size */
    private float     size;
    /**
     * Underline (0x23), outline (0x04), shadow (0x08)
     */
    private byte m_btUnderline;
    /**
     * SuperScript/SubScript, Bold, Italic, Strike
     */
    private byte m_btEffect;
    
    //-- Screen Font Size
    static private int SCR_RESOLUTION = 96;

    /**
     * Screen dots per inch used by calcScrFontSize. If the toolkit call throws, the trace is
     * printed and 96 is kept, so loading this class never fails here.
     */
    static
    {
        try {
            SCR_RESOLUTION = TFToolkit.getScreenResolution();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    //------《Constructor part》------//
    /**
     *
     * @param strFamilyName Family name for this font
     * @param nSize point size
     * @param btFontColor font color index
     * @param btUnderline underline bits
     * @param btEffect effect bits
     * @param family font family
     */
    private CellFont(String strFamilyName, float nSize, byte btFontColor, byte btUnderline, byte btEffect, byte family ) {
        // setName calls equals on the argument, so a null name throws NullPointerException in
        // every constructor.
        setName (strFamilyName);
        setSize (nSize);
        this.colorIndex  = btFontColor;
        this.m_btUnderline = btUnderline;
        this.m_btEffect = btEffect;
        this.family = family;
    }

    /**
     * Super/Sub is included in m_btEffect.
     */
    public CellFont(String strFamilyName, float nSize, byte btFontColor, boolean bBold, boolean bItalic, byte btUnderline, boolean bOutline, byte btShadow) {
        setName (strFamilyName);
        setSize (nSize);
        this.colorIndex = btFontColor;
        setBold (bBold);
        setItalic (bItalic);
        setUnderline(btUnderline);
        setStrike(bOutline);
        setScript(btShadow);
    }

    /**
     * Super/Sub is included in m_btEffect.
     */
    public CellFont(String strFamilyName, float nSize, byte btFontColor, boolean bBold, boolean bItalic, byte btUnderline, boolean bOutline, byte btShadow, byte family) {
        setName (strFamilyName);
        setSize (nSize);
        this.colorIndex = btFontColor;
        setBold (bBold);
        setItalic (bItalic);
        setUnderline(btUnderline);
        setStrike(bOutline);
        // This constructor always clears the super and sub bits, whatever the other arguments are.
        setScript((byte) 0);
        this.family = family;
    }

    /**
     * Super/Sub is included in m_btEffect.
     */
    public CellFont(String strFamilyName, float nSize, byte btFontColor, boolean bBold, boolean bItalic, byte btUnderline, boolean bOutline, boolean bSuper, boolean bSub) {
        setName (strFamilyName);
        setSize (nSize);
        this.colorIndex = btFontColor;
        setBold (bBold);
        setItalic (bItalic);
        setStrike(bOutline);
        // Both flags may be true, which leaves both script bits 0x01 and 0x02 set at once.
        setSuper(bSuper);
        setSub(bSub);
        setUnderline(btUnderline);
    }

    @Override
    public final Object clone() {
        // Goes through the private constructor so the underline and effect bytes and the family
        // are copied bit for bit, outline and shadow included.
        return new CellFont(familyName, size, colorIndex, m_btUnderline, m_btEffect, family);
    }

    //-------------------------------------//
    //------------《Getter part》------------//
    //-------------------------------------//
    public final String getName() {
        return familyName;
    }    
    
    public final byte getFontColor() {
        return colorIndex;
    }    
    
    public final int getSizeInt() {
        // Rounds half up. The plain cast only works as rounding because setSize keeps size
        // non-negative: 10.5 gives 11 and 10.4 gives 10.
        return (int) (size + 0.5);
    }    
    
    public final float getSize() {
        return size;
    }    
    
    public final boolean isBold() {
        // Effect byte layout: 0x01 super, 0x02 sub, 0x04 bold, 0x08 italic, 0x10 strike.
        return ((m_btEffect & 0x04) == 0x04);
    }    
    
    public final boolean isItalic() {
        return ((m_btEffect & 0x08) == 0x08);
    }

    /**
     * Returns true if the outline text display is set for the Font; otherwise, false.
     * @return This method returns true if the outline text display is set for the font; otherwise, false.
     */
    public final boolean isOutline() {
        // Outline and shadow live in the underline byte, next to the underline type bits that
        // getUnderline returns.
        return ((m_btUnderline & 0x04) == 0x04);
    }

    /**
     * Returns true if the shadow text display is set for the Font; otherwise, false.
     * @return This method returns true if the shadow text display is set for the font; otherwise, false.
     */
    public final boolean isShadow() {
        return ((m_btUnderline & 0x08) == 0x08);
    }    
    
    /**
     * Bold maps to 1 and italic to 2, so bold italic gives 3. Strike and the script bits are not
     * reflected.
     */
    public final int getStyle() {
        int bit = 0;

        if (isBold())
            bit |= 0x0001;

        if (isItalic())
            bit |= 0x0002;

        return bit;
    }

    /**
     * Returns underline type for Font.
     */
    public final byte getUnderline() {
        // Only bits 0x20, 0x02 and 0x01 form the underline type, so the result lies between 0 and
        // 35 and never includes outline or shadow.
        return (byte)(m_btUnderline & 0x23);
    }

    public final boolean isStrike() {
        return ((m_btEffect & 0x10) == 0x10);
    }

    public final boolean isSuper() {
        return ((m_btEffect & 0x01) == 0x01);
    }

    public final boolean isSub() {
        return ((m_btEffect & 0x02) == 0x02);
    }

    public final byte getEffect() {
    	return m_btEffect;	
    }
    
    //-------------------------------------//
    //----------[Setter/Modifier]----------//
    //-------------------------------------//
    public final void setName(String strFamilyName) {
        if (!strFamilyName.equals(familyName)) {
            this.familyName = strFamilyName;
        }
    }    
    
    public final void setFontColor(byte btFontColor) {
        this.colorIndex = btFontColor;
    }

    public final void setSize(float fSize) {
        // Sizes are clamped to 0..409. A request of 500 stores 409, and -3 stores 0.
        if (fSize < 0)
            fSize = 0;
        else if (fSize > 409.0) {
            fSize = 409.0f;
        }

        this.size = fSize;
    }
    
    public final void setBold(boolean bBold) {
        this.m_btEffect = bBold ? (byte) (this.m_btEffect | 0x04) : (byte) (this.m_btEffect & ~0x04);
    }
    
    public final void setItalic(boolean bItalic) {
        this.m_btEffect = bItalic ? (byte) (this.m_btEffect | 0x08) : (byte) (this.m_btEffect & ~0x08);
    }

    public final void setUnderline(byte btUnderline) {
        // The underline bits are cleared before OR-ing, but the argument itself is not masked.
        // Passing 0x04 or 0x08 therefore also turns on outline or shadow.
        this.m_btUnderline = (byte)((this.m_btUnderline & ~(byte)0x23) | btUnderline);
    }

    public final void setStrike(boolean bOutline) {
        this.m_btEffect = bOutline ? (byte) (this.m_btEffect | 0x10) : (byte) (this.m_btEffect & ~0x10);
    }

    private void setScript(byte btEffect) {
    	// Clears super and sub, then ORs the argument unmasked. Any bit above 0x03 in it also sets
    	// bold, italic or strike.
    	this.m_btEffect = (byte) ((this.m_btEffect & ~0x03) | btEffect);
    }

    public final void setSuper(boolean bSuper) {
        this.m_btEffect = bSuper ? (byte) (this.m_btEffect | 0x01) : (byte) (this.m_btEffect & ~0x01);
    }
    
    public final void setSub(boolean bSub) {
        this.m_btEffect = bSub ? (byte) (this.m_btEffect | 0x02) : (byte) (this.m_btEffect & ~0x02);
    }

    /**
     * According to the zoom ratio, returns Screen Font Size
     *
     * @param fZoom Zoom ratio (if normal non-zoom, zoom = 1)
     */
    public final float calcScrFontSize(float fZoom) {
        double fv;
        // Super or sub text is drawn smaller: 0.74 times when the underline type has bit 0x20 set
        // (values 33 to 35), otherwise 0.67 times.
        if (this.isSuper() || this.isSub()) {
            if (this.getUnderline() >= 33)
                fv = calcScrFontSize(size, fZoom) * 0.74;
            else
                fv = calcScrFontSize(size, fZoom) * 0.67;
        }
        else {
            fv = calcScrFontSize(size, fZoom);
        }

        return (float) fv;
    }

    public static float calcScrFontSize(float fPointFontSize, float fZoom) {
        // Converts points to pixels. At 96 dpi, 10 pt at zoom 1 gives 96 * 10 / 72 = 13.33.
        return (SCR_RESOLUTION * fPointFontSize * fZoom) / 72.0f;
    }

    /**
     * @param cccObj Comparison object
     * @return   equal or not
     */
    @Override
    public final boolean equals(Object cccObj) {
        CellFont cast = (CellFont) cccObj;
        return ((familyName.equals(cast.familyName) == true) && (size == cast.size) &&
                (colorIndex == cast.colorIndex) &&
                (m_btUnderline == cast.m_btUnderline) &&
                (m_btEffect == cast.m_btEffect) &&
                (family == cast.family) );
    }

    /**
     * Prints out the entire CellFont string
     */
    @Override
    public final String toString() {
        return "name=" + this.familyName +
                ", size=" + this.size +
                ", color=" + this.colorIndex +
                ", underline=" + this.getUnderline() +
                ", bold=" + this.isBold() +
                ", italic=" + this.isItalic() +
                ", family=" + this.family;
    }

	public final byte getFamily() {
		return family;
	}

	public final void setFamily(byte family) {
		this.family = family;
	}

}
