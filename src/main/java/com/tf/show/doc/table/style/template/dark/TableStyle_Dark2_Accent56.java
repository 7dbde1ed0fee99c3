package com.tf.show.doc.table.style.template.dark;

import com.tf.drawing.ColorSchemeKey;
import com.tf.show.doc.IMasterTextStyle;

/**
 * The Dark2 table style, accent 56 variant. Uses "accent5" where the base style uses its main colour, and "accent6" for the header row.
 */
public class TableStyle_Dark2_Accent56 extends TableStyle_Dark2 {

    /**
     * Only the main colour and the header row fill differ from TableStyle_Dark2; the master text
     * style is passed to it unchanged.
     */
    public TableStyle_Dark2_Accent56(IMasterTextStyle masterTextStyle) {
        super(masterTextStyle);
    }

    @Override
    protected ColorSchemeKey getMainColor() {
        return ColorSchemeKey.getKey("accent5");
    }

    @Override
    protected ColorSchemeKey getFirstRowBackgroundColor() {
        return ColorSchemeKey.getKey("accent6");
    }
}
