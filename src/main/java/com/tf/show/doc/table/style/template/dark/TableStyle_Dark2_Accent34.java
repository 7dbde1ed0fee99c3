package com.tf.show.doc.table.style.template.dark;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Dark2 table style, accent 34 variant. Uses "accent3" where the base style uses its main colour, and "accent4" for the header row.
 */
public class TableStyle_Dark2_Accent34 extends TableStyle_Dark2 {

    /**
     * Only the main colour and the header row fill differ from TableStyle_Dark2; the master text
     * style is passed to it unchanged.
     */
    public TableStyle_Dark2_Accent34(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent3");
    }

    @Override
    protected ColorSchemeKey getFirstRowBackgroundColor() {
        return ColorSchemeKey.getKey("accent4");
    }
}
