package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CVColor;

/**
 * BorderProperty which contains border type and color.
 */

public final class CellFormatBorderProperty    extends CellFormatColorProperty 
{

    //-------------[Constructor part]-------------//

    /**
     * BorderProperty object which can have border style.
     * 
     * @param type property type of border
     * @param color border color
     * @param border border type
     */
    public CellFormatBorderProperty(byte type, CVColor color, byte border) {
        super(type, color);
        this.border = border;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public final CellFormatColorProperty clone() 
    {
        // Delegates to clone_2 so the copy is a CellFormatBorderProperty that keeps the border
        // style.
        return clone_2();
    }

    //-------------[Getter part]-------------//

    /**
     * Gets border type
     * 
     * @return border type
     */
    public final byte getBorder() {
        return border;
    }

    //-------------[Private part]-------------//

    /**
     * @see java.lang.Object#clone()
     */
    private CellFormatBorderProperty clone_2() {
        // The copy receives color.clone() instead of this instance's color reference.
        return new CellFormatBorderProperty(type, color.clone(),border);
    }

    @Override
    public final boolean equals(Object obj) {
        // The border style is compared only after the parent's type and color checks pass.
        return super.equals(obj) && ((CellFormatBorderProperty) obj).border == border;
    }
    
    //-------------[Member variable part]-------------//
    /**
     * border style
     */
    private byte border;
}
